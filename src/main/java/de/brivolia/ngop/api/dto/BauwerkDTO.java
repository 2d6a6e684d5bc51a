/*
 * Adds no members to AbstractObjektDTO; it gives Bauwerk its own JAXB root element type.
 */
package de.brivolia.ngop.api.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.PUBLIC_MEMBER )
public final class BauwerkDTO extends AbstractObjektDTO {
	
}
