/*
 * Final JAXB root type that adds nothing to AbstractObjektDTO; its constructor only runs the base
 * constructor.
 */
package de.brivolia.ngop.api.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Bean für DTO einer Pojo.
 *
 */
@XmlAccessorType(XmlAccessType.PUBLIC_MEMBER)
@XmlRootElement
public final class RaumDTO extends AbstractObjektDTO
{

    public RaumDTO()
    {
        super();
    }

}
