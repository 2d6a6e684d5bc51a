package de.brivolia.ngop.api.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Error body of the REST server: {"code": internal code of RestErrorCode, "message": text}. It is
 * an Exception so the sync tasks can keep it among their other errors.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.PUBLIC_MEMBER )
public class ErrorResponseDTO extends Exception {

	private int code;
	private String message;

	public int getCode() {
		return code;
	}

	@Override
	public String getMessage() {
		return message;
	}
}
