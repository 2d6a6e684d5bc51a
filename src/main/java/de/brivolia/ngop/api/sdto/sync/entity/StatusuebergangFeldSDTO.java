/*
 * Describes one input field of a status transition: its name, a sort position, a required flag and
 * a type string, all nullable.
 */
package de.brivolia.ngop.api.sdto.sync.entity;

/**
 * Definiert Felder innerhalb eines Statusuebergang.
 */
public class StatusuebergangFeldSDTO {
	private String feldname;
	private Integer sortierung;
	private Boolean isRequired;
	private String type;

	public String getFeldname() {
		return feldname;
	}

	public void setFeldname(String feldname) {
		this.feldname = feldname;
	}

	/**
	 * Accessor-based bean mapping names this property required, not isRequired; a null result
	 * means the flag is unset.
	 */
	public Boolean getRequired() {
		return isRequired;
	}

	public void setRequired(Boolean required) {
		isRequired = required;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Integer getSortierung() {
		return sortierung;
	}

	public void setSortierung(Integer sortierung) {
		this.sortierung = sortierung;
	}
}
