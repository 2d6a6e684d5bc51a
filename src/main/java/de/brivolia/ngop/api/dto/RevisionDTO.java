package de.brivolia.ngop.api.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Transfer object of the web API; only its type is used here.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.PUBLIC_MEMBER )
public class RevisionDTO {
}
