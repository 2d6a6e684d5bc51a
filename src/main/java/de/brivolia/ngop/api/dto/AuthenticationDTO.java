/*
 * Carries the outcome of a login as an immutable value: user name, user and person ids, the user
 * token with its expiry, and the authority names. Every field is final and there are no setters,
 * so JAXB, set to PUBLIC_MEMBER access, reads it through the public getters.
 */
package de.brivolia.ngop.api.dto;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.joda.time.DateTime;

@XmlRootElement
@XmlAccessorType (XmlAccessType.PUBLIC_MEMBER )
public final class AuthenticationDTO {
	private final String username;
	private final Long userId;
	private final Long personId;
	private final String usertoken;
	private final DateTime usertokenExpirationDate;
	private final List<String> authorities;

	// The no-arg constructor, which JAXB requires, yields empty strings, null ids and expiry, and
	// an empty mutable authority list.
	public AuthenticationDTO() {
		this.username = "";
		this.userId = null;
		this.personId = null;
		this.usertoken = "";
		this.usertokenExpirationDate = null;
		this.authorities = new ArrayList<String>();
	}

	// Keeps the given authorities list itself, so later changes to the caller's list show through
	// getAuthorities.
	public AuthenticationDTO(String username, Long userId, Long personId, String usertoken, DateTime usertokenExpirationDate, List<String> authorities) {
		this.username = username;
		this.userId = userId;
		this.personId = personId;
		this.usertoken = usertoken;
		this.usertokenExpirationDate = usertokenExpirationDate;
		this.authorities = authorities;
	}
	
	public String getUsertoken() {
		return this.usertoken;
	}

	public String getUsername() {
		return username;
	}

	// Returns the Joda DateTime as ISO 8601 text, or the literal "expired" when no expiry is set,
	// so this getter never returns null.
	public String getUsertokenExpirationDate() {
		if (this.usertokenExpirationDate != null) {
			return this.usertokenExpirationDate.toString();
		} else {
			return "expired";
		}
	}
	
	public Long getUserId() {
		return userId;
	}
	
	public Long getPersonId() {
		return personId;
	}

	public List<String> getAuthorities() {
		return authorities;
	}
}
