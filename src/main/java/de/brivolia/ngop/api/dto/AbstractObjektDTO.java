package de.brivolia.ngop.api.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Base of the Objekt DTOs (Projekt, Bauwerk, Ebene, Raum, Bauteil, ...).
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.PUBLIC_MEMBER )
public abstract class AbstractObjektDTO {
}
