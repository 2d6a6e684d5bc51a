/*
 * Links a company ID to a trade ID as a plain bean, with version data from BaseEntityVersionSDTO;
 * both IDs are nullable and unchecked.
 */
package de.brivolia.ngop.api.sdto.sync.entity;

public class ProjektFirmaGewerkSDTO extends BaseEntityVersionSDTO {

	private Long firmaId;
	private Long gewerkId;

	public Long getFirmaId() {
		return firmaId;
	}

	public void setFirmaId(Long firmaId) {
		this.firmaId = firmaId;
	}

	public Long getGewerkId() {
		return gewerkId;
	}

	public void setGewerkId(Long gewerkId) {
		this.gewerkId = gewerkId;
	}
}
