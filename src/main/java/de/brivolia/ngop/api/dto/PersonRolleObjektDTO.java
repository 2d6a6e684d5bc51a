/*
 * Holds the full PersonDTO, RolleDTO and object DTO of one assignment plus its own id, all passed
 * through unchanged by plain getter/setter pairs.
 */
package de.brivolia.ngop.api.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Bean für DTO einer Pojo.
 * Stellt eine Relation zwischen einer Person und einer Rolle an einem bestimmten Objekt dar.
 *
 */
@XmlAccessorType(XmlAccessType.PUBLIC_MEMBER)
@XmlRootElement
public final class PersonRolleObjektDTO
{
    private PersonDTO person;
    private RolleDTO rolle;
    /**
     * Declared as AbstractObjektDTO, which ProjektDTO, RaumDTO, UnternehmenDTO and
     * UnternehmensgruppeDTO extend, so an instance of any of them can be stored.
     */
    private AbstractObjektDTO objekt;
    /**
     * Key of the assignment itself, separate from the keys inside person, rolle and objekt.
     */
    private Long id;

    public PersonDTO getPerson()
    {
        return person;
    }

    public void setPerson( final PersonDTO person )
    {
        this.person = person;
    }

    public RolleDTO getRolle()
    {
        return rolle;
    }

    public void setRolle( final RolleDTO rolle )
    {
        this.rolle = rolle;
    }

    public AbstractObjektDTO getObjekt()
    {
        return objekt;
    }

    public void setObjekt( final AbstractObjektDTO objekt )
    {
        this.objekt = objekt;
    }

    public Long getId()
    {
        return id;
    }

    public void setId( final Long id )
    {
        this.id = id;
    }

}
