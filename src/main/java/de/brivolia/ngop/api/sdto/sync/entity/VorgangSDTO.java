/*
 * Carries one process: a unique number, a name, start and end dates, a duration, a parent process
 * ID for nesting and an order ID, plus version data from BaseEntityVersionSDTO.
 */
package de.brivolia.ngop.api.sdto.sync.entity;

import java.util.Date;

public class VorgangSDTO extends BaseEntityVersionSDTO {
	private String einmaligeNr;
	private String name;
	private Date datumStart;
	private Date datumEnde;
	/**
	 * This is a primitive int, unlike the other fields: it cannot be null and reads as 0 when
	 * never set, so a real 0 cannot be told apart from a missing value.
	 */
	private int dauer;
	private Long parentVorgangId;
	private Long auftragId;

	public String getEinmaligeNr() {
		return einmaligeNr;
	}

	public void setEinmaligeNr(String einmaligeNr) {
		this.einmaligeNr = einmaligeNr;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Date getDatumStart() {
		return datumStart;
	}

	public void setDatumStart(Date datumStart) {
		this.datumStart = datumStart;
	}

	public Date getDatumEnde() {
		return datumEnde;
	}

	public void setDatumEnde(Date datumEnde) {
		this.datumEnde = datumEnde;
	}

	public int getDauer() {
		return dauer;
	}

	public void setDauer(int dauer) {
		this.dauer = dauer;
	}

	public Long getParentVorgangId() {
		return parentVorgangId;
	}

	public void setParentVorgangId(Long parentVorgangId) {
		this.parentVorgangId = parentVorgangId;
	}

	public Long getAuftragId() {
		return auftragId;
	}

	public void setAuftragId(Long auftragId) {
		this.auftragId = auftragId;
	}
}
