/*
 * Holds the credentials sent to log in, plus a flag for whether the client is an app and a version
 * string; JAXB reads and writes it as a mutable bean through its getter and setter pairs.
 */
package de.brivolia.ngop.api.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.PUBLIC_MEMBER )
public class AuthenticationLoginDTO {
	private String username;
	private String password;
	private Boolean isApp;
	private String version;

	/**
	 * Defaults avoid nulls: empty strings for text and isApp false.
	 */
	public AuthenticationLoginDTO() {
		this.username = "";
		this.password = "";
		this.isApp = false;
		this.version = "";
	}
	
	/**
	 * The two-argument form fixes isApp to false and version to an empty string.
	 */
	public AuthenticationLoginDTO(String username, String password) {
		this.username = username;
		this.password = password;
		this.isApp = false;
		this.version = "";
	}
	
	public AuthenticationLoginDTO(String username, String password, Boolean isApp, String version) {
		this.username = username;
		this.password = password;
		this.isApp = isApp;
		this.version = version;
	}
	
	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
	
	public Boolean getIsApp() {
		return this.isApp;
	}
	
	public void setIsApp(Boolean isApp) {
		this.isApp = isApp;
	}
	
	public void setVersion(String version) {
		this.version = version;		
	}
	
	public String getVersion() {
		return version;
	}
}
