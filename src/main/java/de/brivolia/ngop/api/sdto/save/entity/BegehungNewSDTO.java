/*
 * Holds a new Begehung: a note, a creation date, the ids of the Einheit, Begehungstyp and
 * Objekttyp, and three lists of ids, plus the app id and revision from BaseSDTO. Unlike the list
 * getters in DokumentationNewSDTO, these getters return the stored list unchanged, so a list that
 * was never set comes back as null.
 */
package de.brivolia.ngop.api.sdto.save.entity;

import java.util.Date;
import java.util.List;

/**
 * SDTO for {@link Begehung}.
 */
public class BegehungNewSDTO  extends BaseSDTO {
	
	private String notiz;

	private Date datumErstellt;
	
	private Long einheitId;
	
	private Long begehungstypId;
	
	private Long objekttypId;

	private List<Long> objektmangelfreiIdList;

	/**
	 * Linked Aufgabe entries are referenced through two lists, server ids here and app ids in
	 * aufgabeAppIdList, so finding every linked Aufgabe means reading both lists.
	 */
	private List<Long> aufgabeServerIdList;

	private List<Long> aufgabeAppIdList;

	/**
	 * getClass() makes a subclass report its own simple name; setType can replace the value.
	 */
	private String type = getClass().getSimpleName();

	public String getNotiz() {
		return notiz;
	}

	public void setNotiz(String notiz) {
		this.notiz = notiz;
	}

	public String getType() {
		return type;
	}
	
	public void setType(String type) {
		this.type = type;
	}

	public Date getDatumErstellt() {
		return datumErstellt;
	}

	public void setDatumErstellt(Date datumErstellt) {
		this.datumErstellt = datumErstellt;
	}

	public Long getEinheitId() {
		return einheitId;
	}

	public void setEinheitId(Long einheitId) {
		this.einheitId = einheitId;
	}

	public Long getBegehungstypId() {
		return begehungstypId;
	}

	public void setBegehungstypId(Long begehungstypId) {
		this.begehungstypId = begehungstypId;
	}

	public Long getObjekttypId() {
		return objekttypId;
	}

	public void setObjekttypId(Long objekttypId) {
		this.objekttypId = objekttypId;
	}

	public List<Long> getObjektmangelfreiIdList() {
		return objektmangelfreiIdList;
	}

	public void setObjektmangelfreiIdList(List<Long> objektmangelfreiIdList) {
		this.objektmangelfreiIdList = objektmangelfreiIdList;
	}

	public List<Long> getAufgabeServerIdList() {
		return aufgabeServerIdList;
	}

	public void setAufgabeServerIdList(List<Long> aufgabeServerIdList) {
		this.aufgabeServerIdList = aufgabeServerIdList;
	}

	public List<Long> getAufgabeAppIdList() {
		return aufgabeAppIdList;
	}

	public void setAufgabeAppIdList(List<Long> aufgabeAppIdList) {
		this.aufgabeAppIdList = aufgabeAppIdList;
	}
}
