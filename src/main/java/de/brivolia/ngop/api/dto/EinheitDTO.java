/*
 * Mutable JAXB bean for an Einheit: id, bezeichnung, rollenTyp, the erwerber name and id, a list
 * of objekt ids, and an abnahmeDatum with its abnahmePerson. The date accessors pass values
 * through Joda DateTime and back to a new java.util.Date, so the Date stored and the Date returned
 * are never the instance handed in.
 */
package de.brivolia.ngop.api.dto;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.joda.time.DateTime;

@XmlRootElement @XmlAccessorType(XmlAccessType.PUBLIC_MEMBER )
public final class EinheitDTO {

    private Long id;
    private String bezeichnung;
    private String erwerber;
    private String rollenTyp;
    private Long erwerberId;
    private List<Long> objektIds;
    private Date abnahmeDatum;
    private PersonDTO abnahmePerson;
    
    
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
    
    public String getBezeichnung() {
        return bezeichnung;
    }

    public void setBezeichnung(String bezeichnung) {
        this.bezeichnung = bezeichnung;
    }

    public String getErwerber() {
        return erwerber;
    }

    public void setErwerber(String erwerber) {
        this.erwerber = erwerber;
    }

    public String getRollenTyp() {
        return rollenTyp;
    }

    public void setRollenTyp(String rollenTyp) {
        this.rollenTyp = rollenTyp;
    }

    public List<Long> getObjektIds() {
        return objektIds;
    }

    public void setObjektIds(List<Long> objektIds) {
        this.objektIds = objektIds;
    }

	public Long getErwerberId() {
		return erwerberId;
	}

	public void setErwerberId(Long erwerberId) {
		this.erwerberId = erwerberId;
	}
    
	/**
	 * Returns a new Date for the same millisecond instant, so a caller changing it does not alter
	 * the stored value; null stays null.
	 */
	public Date getAbnahmeDatum() {
		return this.abnahmeDatum != null ? new DateTime(abnahmeDatum).toDate() : null;
	}
	
	/**
	 * Copies the incoming Date the same way, so later changes to the caller's Date do not reach
	 * this bean; null clears the field.
	 */
	public void setAbnahmeDatum(Date date) {
		if (date != null) {
			this.abnahmeDatum = new DateTime(date).toDate();
		} else {
			this.abnahmeDatum = null;
		}
	}

	public PersonDTO getAbnahmePerson() {
		return abnahmePerson;
	}
	
	public void setAbnahmePerson(PersonDTO person) {
		this.abnahmePerson = person;
	}
}
