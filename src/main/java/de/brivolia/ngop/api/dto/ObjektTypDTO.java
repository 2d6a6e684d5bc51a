/*
 * JAXB-bindable holder for an object type with id, klarname, name and hierarchie, each exposed
 * through a plain getter/setter pair.
 */
package de.brivolia.ngop.api.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Bean für DTO eines Pojo.
 *
 */
@XmlAccessorType(XmlAccessType.PUBLIC_MEMBER)
@XmlRootElement
public final class ObjektTypDTO
{
    /**
     * Primitive int, so an unset id reads as 0 and can never be null, unlike the Integer
     * hierarchie, which stays null until set.
     */
    private int id;
    private String klarname;
    private Integer hierarchie;
    private String name;


    public int getId()
    {
        return id;
    }

    public void setId( final int id )
    {
        this.id = id;
    }

    public String getKlarname()
    {
        return klarname;
    }

    public void setKlarname( final String klarname )
    {
        this.klarname = klarname;
    }

    public Integer getHierarchie()
    {
        return hierarchie;
    }

    public void setHierarchie( final Integer hierarchie )
    {
        this.hierarchie = hierarchie;
    }

    public String getName()
    {
        return name;
    }

    public void setName( final String name )
    {
        this.name = name;
    }

}
