package de.brivolia.ngop.api.sdto.sync.entity;

/**
 * Bildet ein Objekt in einem Gebäude anhand der Entität 'Objekt' ab.
 */
public final class ObjektSDTO extends BaseEntityVersionSDTO {
	private String name;
	private Integer objektstatus;
	private String lokalisierungszusatz;
	private String modellId;
	/**
	 * Holds only the id of the parent. It stays null when no parent is set.
	 */
	private Long parentObjektId;
	private Long objektTypId;
	/**
	 * Boxed Boolean, so null is a third state beside true and false. Callers must check for null
	 * before unboxing.
	 */
	private Boolean isAktiv;
	private Integer sortierung;

	/**
	 * @return Bezeichnung/ Stockwerk
	 */
	public String getName() {
		return name;
	}

	/**
	 * Integer, so an unset order is null rather than zero. Any sorting has to place nulls
	 * explicitly.
	 */
	public Integer getSortierung() {
		return sortierung;
	}

	public void setSortierung(Integer sortierung) {
		this.sortierung = sortierung;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Status des Objekts.
	 *
	 * @return Integer-Wert für den Status des Objekts
	 */
	public Integer getObjektstatus() {
		return objektstatus;
	}

	public void setObjektstatus(Integer objektstatus) {
		this.objektstatus = objektstatus;
	}

	/**
	 * @return Lokalisierungs-Zusatz; bspw. Beschreibung Position
	 */
	public String getLokalisierungszusatz() {
		return lokalisierungszusatz;
	}

	public void setLokalisierungszusatz(String lokalisierungszusatz) {
		this.lokalisierungszusatz = lokalisierungszusatz;
	}

	/**
	 * @return Model-Id
	 */
	public String getModellId() {
		return modellId;
	}

	public void setModellId(String modellId) {
		this.modellId = modellId;
	}

	/**
	 * @return Objekt-Id des übergeordneten Objekts
	 */
	public Long getParentObjektId() {
		return parentObjektId;
	}

	public void setParentObjektId(Long parentObjektId) {
		this.parentObjektId = parentObjektId;
	}

	/**
	 * @return Typ-Id des Objekts
	 */
	public Long getObjektTypId() {
		return objektTypId;
	}

	public void setObjektTypId(Long objektTypId) {
		this.objektTypId = objektTypId;
	}

	/**
	 * @return AKTIV-Flag
	 */
	public Boolean getIsAktiv() {
		return isAktiv;
	}

	public void setIsAktiv(Boolean isAktiv) {
		this.isAktiv = isAktiv;
	}
}
