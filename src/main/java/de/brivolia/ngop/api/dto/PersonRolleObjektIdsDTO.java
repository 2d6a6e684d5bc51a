package de.brivolia.ngop.api.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Bean für DTO einer Pojo.
 * Stellt eine Relation zwischen einer Person und einer Rolle an einem bestimmten Objekt dar.
 * Die Referenzen zu Objekt, Rolle und Person sind Ids.
 *
 */
@XmlAccessorType(XmlAccessType.PUBLIC_MEMBER)
@XmlRootElement
public final class PersonRolleObjektIdsDTO
{
    private Long personId;
    /**
     * rolleId is a primitive int and reads 0 when never set, while personId and objektId stay null
     * until set. Test it against 0, not null.
     */
    private int rolleId;
    private Long objektId;

    public Long getPersonId()
    {
        return personId;
    }

    public void setPersonId( final Long personId )
    {
        this.personId = personId;
    }

    public int getRolleId()
    {
        return rolleId;
    }

    public void setRolleId( final int rolleId )
    {
        this.rolleId = rolleId;
    }

    public Long getObjektId()
    {
        return objektId;
    }

    public void setObjektId( final Long objektId )
    {
        this.objektId = objektId;
    }
}
