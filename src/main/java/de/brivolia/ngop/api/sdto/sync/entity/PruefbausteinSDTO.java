/*
 * Describes an inspection module: an active flag, a name and three text fields for instructions,
 * tolerance note and test equipment, plus revision data from BaseRevisionSDTO. Each field is
 * stored and returned unchanged.
 */
package de.brivolia.ngop.api.sdto.sync.entity;

public class PruefbausteinSDTO extends BaseRevisionSDTO {
	/**
	 * Can be null as well as true or false; unboxing a null here to boolean throws
	 * NullPointerException.
	 */
	private Boolean isAktiv;
	private String name;
	private String pruefanleitung;
	private String toleranzhinweis;
	private String pruefmittel;

	public Boolean getIsAktiv() {
		return isAktiv;
	}

	public void setIsAktiv(Boolean isAktiv) {
		this.isAktiv = isAktiv;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPruefanleitung() {
		return pruefanleitung;
	}

	public void setPruefanleitung(String pruefanleitung) {
		this.pruefanleitung = pruefanleitung;
	}

	public String getToleranzhinweis() {
		return toleranzhinweis;
	}

	public void setToleranzhinweis(String toleranzhinweis) {
		this.toleranzhinweis = toleranzhinweis;
	}

	public String getPruefmittel() {
		return pruefmittel;
	}

	public void setPruefmittel(String pruefmittel) {
		this.pruefmittel = pruefmittel;
	}
}
