/*
 * Persistent entity, built on the greenDAO library, that holds one field entry of a status
 * transition: a name, a required flag, an ordering value and typed value slots for a date, string,
 * integer, entity id and boolean, linked to a task id and a status-transition id. A DaoSession
 * injected through __setDaoSession supplies the entity's own DAO for delete, update and refresh.
 * The same session lazily loads the linked Statusuebergang and finds a GenerischesFeld by name
 * within a workflow. Names containing a dot are read as static fields of the form prefix.property,
 * whose type comes from fixed per-prefix tables and whose value comes from a given Aufgabe or
 * ObjektMerkmal. convertToNewFeldSaveSDTO copies the stored values into a FeldSaveSDTO.
 */
package de.brivolia.ngop.android.orm.generated;

import de.greenrobot.dao.DaoException;
import de.brivolia.ngop.android.GenereischesFeldTypEnum;
import de.brivolia.ngop.android.orm.SynchronizableSinglePrimaryKeyObject;
import de.brivolia.ngop.api.sdto.save.entity.FeldSaveSDTO;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class StatusuebergangFeld implements Serializable, SynchronizableSinglePrimaryKeyObject {

	/**
	 * Local primary key; getId returns it as the single key required by
	 * SynchronizableSinglePrimaryKeyObject.
	 */
	private Long localId;
	/**
	 * Either a generic field name or a static "prefix.property" name; isStaticFeld,
	 * getstaticFeldType and getStaticFeldValue all parse this value.
	 */
	private java.lang.String feldName;
	private Boolean isRequired;
	private Integer sortierung;
	private java.util.Date datumGeaendert;
	private java.util.Date dateValue;

	private String stringValue;

	private Integer intValue;
	private Long entityIDValue;
	private Boolean boolValue;
	private Long aufgabeId;
	/**
	 * Foreign key that getStatusuebergang compares against statusuebergang__resolvedKey to decide
	 * whether the cached object is still valid.
	 */
	private Long StatusuebergangId;

	/**
	 * Transient, so a deserialized instance has no session and counts as detached until
	 * __setDaoSession is called again.
	 */
	private transient DaoSession daoSession;
	private transient StatusuebergangFeldDao myDao;
	private Statusuebergang statusuebergang;
	/**
	 * Key for which the statusuebergang field was last loaded or set; null means nothing has been
	 * resolved yet.
	 */
	private Long statusuebergang__resolvedKey;

	public StatusuebergangFeld() {
	}

	public StatusuebergangFeld(Long localId) {
		this.localId = localId;
	}

	/**
	 * Sets every persisted column at once; daoSession and the cached Statusuebergang stay unset.
	 */
	public StatusuebergangFeld(Long localId, java.lang.String feldName, Boolean isRequired,
							   Integer sortierung, java.util.Date datumGeaendert,
							   java.util.Date dateValue, String stringValue, Integer intValue,
							   Long entityIDValue, Boolean boolValue, Long aufgabeId,
							   Long StatusuebergangId) {

		this.localId = localId;
		this.feldName = feldName;
		this.isRequired = isRequired;
		this.sortierung = sortierung;
		this.datumGeaendert = datumGeaendert;
		this.dateValue = dateValue;
		this.stringValue = stringValue;
		this.intValue = intValue;
		this.entityIDValue = entityIDValue;
		this.boolValue = boolValue;
		this.aufgabeId = aufgabeId;
		this.StatusuebergangId = StatusuebergangId;
	}

	/**
	 * called by internal mechanisms, do not call yourself.
	 */
	public void __setDaoSession(DaoSession daoSession) {
		this.daoSession = daoSession;
		// Passing null detaches the entity: myDao becomes null as well, so delete, update and
		// refresh then throw DaoException.
		myDao = daoSession != null ? daoSession.getStatusuebergangFeldDao() : null;
	}

	public Long getLocalId() {
		return localId;
	}

	public void setLocalId(Long localId) {
		this.localId = localId;
	}

	public java.lang.String getFeldName() {
		return feldName;
	}

	public void setFeldName(java.lang.String feldName) {
		this.feldName = feldName;
	}

	public Boolean getIsRequired() {
		return isRequired;
	}

	public void setIsRequired(Boolean isRequired) {
		this.isRequired = isRequired;
	}

	public Integer getSortierung() {
		return sortierung;
	}

	public void setSortierung(Integer sortierung) {
		this.sortierung = sortierung;
	}

	public java.util.Date getDatumGeaendert() {
		return datumGeaendert;
	}

	public void setDatumGeaendert(java.util.Date datumGeaendert) {
		this.datumGeaendert = datumGeaendert;
	}

	public java.util.Date getDateValue() {
		return dateValue;
	}

	public void setDateValue(java.util.Date dateValue) {
		this.dateValue = dateValue;
	}

	public String getStringValue() {
		return stringValue;
	}

	public void setStringValue(String stringValue) {
		this.stringValue = stringValue;
	}

	public Integer getIntValue() {
		return intValue;
	}

	public void setIntValue(Integer intValue) {
		this.intValue = intValue;
	}

	public Long getEntityIDValue() {
		return entityIDValue;
	}

	public void setEntityIDValue(Long entityIDValue) {
		this.entityIDValue = entityIDValue;
	}

	public Boolean getBoolValue() {
		return boolValue;
	}

	public void setBoolValue(Boolean boolValue) {
		this.boolValue = boolValue;
	}

	public Long getAufgabeId() {
		return aufgabeId;
	}

	public void setAufgabeId(Long aufgabeId) {
		this.aufgabeId = aufgabeId;
	}

	public Long getStatusuebergangId() {
		return StatusuebergangId;
	}

	public void setStatusuebergangId(Long StatusuebergangId) {
		this.StatusuebergangId = StatusuebergangId;
	}

	/** To-one relationship, resolved on first access. */
	public Statusuebergang getStatusuebergang() {
		Long __key = this.StatusuebergangId;
		// Reloads only when nothing is cached yet or the foreign key changed since the last
		// resolve, for example after setStatusuebergangId(7) while 3 is cached; otherwise the
		// cached object is returned with no query.
		if ((this.statusuebergang__resolvedKey == null)
				|| (!this.statusuebergang__resolvedKey.equals(__key))) {

			// The detached check sits inside the branch, so a detached entity can still return an
			// already resolved object.
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}

			// The load runs outside the synchronized block; only the object and its resolved key
			// are written together under the lock, so other synchronized code never sees one
			// without the other.
			Statusuebergang statusuebergangNew = daoSession.getStatusuebergangDao().load(__key);

			synchronized (this) {
				this.statusuebergang = statusuebergangNew;
				statusuebergang__resolvedKey = __key;
			}
		}
		return statusuebergang;
	}

	public void setStatusuebergang(Statusuebergang Statusuebergang) {
		synchronized (this) {
			this.statusuebergang = Statusuebergang;
			// Keeps the foreign key and the resolved key in step with the object, so the next
			// getStatusuebergang returns this object instead of reloading; a null argument clears
			// the foreign key as well.
			StatusuebergangId = Statusuebergang == null ? null : Statusuebergang.getId();
			statusuebergang__resolvedKey = StatusuebergangId;
		}
	}

	/** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
	public void delete() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		// The three convenience methods below all go through myDao, which exists only after
		// __setDaoSession received a non-null session.
		myDao.delete(this);
	}

	/** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
	public void update() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.update(this);
	}

	/** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
	public void refresh() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.refresh(this);
	}

	/**
	 * Creates an entity with no localId and no value slots; all other fields stay null until set.
	 */
	public StatusuebergangFeld(String feldName, Boolean isRequired, Integer sortierung,
							   Long statusuebergangId) {
		this.feldName = feldName;
		this.isRequired = isRequired;
		this.sortierung = sortierung;
		// Sets only the foreign key, so the first getStatusuebergang call loads the object through
		// the session.
		this.setStatusuebergangId(statusuebergangId);
	}

	@Override
	public Long getId() {
		return this.getLocalId();
	}

	/********** Belongs to StatusuebergangFeld ********************/

	/** Returns boolean indicating if this is a static Feld
	 */
	public boolean isStaticFeld() {
		// Any dot marks a static field; feldName must be non-null, since contains is called on it
		// directly.
		return this.getFeldName().contains(".");
	}

	/** Gets the GenerischesFeld that belongs to this StatusuebergangFeld.
	 * The generischesFeld belongs to a workflow, so it is searched by name within
	 * the workflow of the given statusuebergang.
	 */
	public GenerischesFeld getGenerischesFeld(Statusuebergang statusUebergang) {
		// Uses daoSession directly, without the detached check of the other methods, so a session
		// must be set. greenDAO's unique() gives null when no GenerischesFeld matches the name and
		// workflow id, and throws when more than one does.
		GenerischesFeld genFeld = daoSession.getGenerischesFeldDao().queryBuilder()
				.where(GenerischesFeldDao.Properties.Name.eq(this.getFeldName()),
						GenerischesFeldDao.Properties.WorkflowId
								.eq(statusUebergang.getWorkflowId()))
				.unique();

		return genFeld;
	}

	/** Aufgabe properties with their Feld types.
	 * */
	private Map<String, GenereischesFeldTypEnum> getAufgabeProperties() {

		// A new LinkedHashMap is built on every call, so callers may change the returned map, and
		// iteration follows insertion order.
		Map<String, GenereischesFeldTypEnum> aufgabenProperties = new LinkedHashMap<>();
		aufgabenProperties.put("stichwort", GenereischesFeldTypEnum.STRING);
		aufgabenProperties.put("aufgabennummer", GenereischesFeldTypEnum.INTEGER);
		aufgabenProperties.put("beschreibungIntern", GenereischesFeldTypEnum.STRING);
		aufgabenProperties.put("beschreibungExtern", GenereischesFeldTypEnum.STRING);
		aufgabenProperties.put("statusName", GenereischesFeldTypEnum.STRING);
		aufgabenProperties.put("personAuftraggeber", GenereischesFeldTypEnum.STRING);
		aufgabenProperties.put("personAuftragnehmer", GenereischesFeldTypEnum.STRING);
		aufgabenProperties.put("previousStatusName", GenereischesFeldTypEnum.STRING);
		aufgabenProperties.put("aufforderung", GenereischesFeldTypEnum.BOOLEAN);
		aufgabenProperties.put("frist", GenereischesFeldTypEnum.DATE);

		return aufgabenProperties;
	}

	/** ObjektMerkmal properties with their Feld types.
	 * */
	private Map<String, GenereischesFeldTypEnum> getObjektMerkmalProperties() {

		// Keys here are looked up after the "objektMerkmal." prefix.
		Map<String, GenereischesFeldTypEnum> merkmaleProperties = new LinkedHashMap<>();
		merkmaleProperties.put("pruefungsnummer", GenereischesFeldTypEnum.INTEGER);
		merkmaleProperties.put("sollwert", GenereischesFeldTypEnum.STRING);
		merkmaleProperties.put("sollwertquelle", GenereischesFeldTypEnum.STRING);
		merkmaleProperties.put("pruefanforderung", GenereischesFeldTypEnum.BOOLEAN);
		merkmaleProperties.put("anzahlAttachments", GenereischesFeldTypEnum.INTEGER);
		merkmaleProperties.put("datumErstellt", GenereischesFeldTypEnum.DATE);
		merkmaleProperties.put("datumGeaendert", GenereischesFeldTypEnum.DATE);
		merkmaleProperties.put("pruefzeitraumStart", GenereischesFeldTypEnum.DATE);
		merkmaleProperties.put("pruefzeitraumEnde", GenereischesFeldTypEnum.DATE);

		return merkmaleProperties;
	}

	/** Objekt properties with their Feld types.
	 * */
	private Map<String, GenereischesFeldTypEnum> getObjektProperties() {

		// Keys here are looked up after the "objekt." prefix.
		Map<String, GenereischesFeldTypEnum> objektProperties = new LinkedHashMap<>();
		objektProperties.put("name", GenereischesFeldTypEnum.STRING);
		objektProperties.put("datumErstellt", GenereischesFeldTypEnum.DATE);
		objektProperties.put("objektStatus", GenereischesFeldTypEnum.INTEGER);
		objektProperties.put("notesid", GenereischesFeldTypEnum.STRING);

		return objektProperties;
	}

	/** Merkmal properties with their Feld types.
	 * */
	private Map<String, GenereischesFeldTypEnum> getMerkmalProperties() {

		// Every key in this table, including the dates and counts, maps to STRING.
		Map<String, GenereischesFeldTypEnum> merkmalProperties = new LinkedHashMap<>();
		merkmalProperties.put("name", GenereischesFeldTypEnum.STRING);
		merkmalProperties.put("bewertung", GenereischesFeldTypEnum.STRING);
		merkmalProperties.put("countInspectableObjektMerkmale", GenereischesFeldTypEnum.STRING);
		merkmalProperties.put("countPruefungen", GenereischesFeldTypEnum.STRING);
		merkmalProperties.put("countNegPruefungen", GenereischesFeldTypEnum.STRING);
		merkmalProperties.put("aktiv", GenereischesFeldTypEnum.STRING);
		merkmalProperties.put("datumErstellt", GenereischesFeldTypEnum.STRING);
		merkmalProperties.put("datumGeaendert", GenereischesFeldTypEnum.STRING);
		merkmalProperties.put("masseinheit", GenereischesFeldTypEnum.STRING);

		return merkmalProperties;
	}

	/** Pruefbaustein properties with their Feld types.
	 * */
	private Map<String, GenereischesFeldTypEnum> getPruefbausteinProperties() {

		// Used for every prefix that matches none of the four named ones.
		Map<String, GenereischesFeldTypEnum> pruefbausteinProperties = new LinkedHashMap<>();
		pruefbausteinProperties.put("name", GenereischesFeldTypEnum.STRING);
		pruefbausteinProperties.put("aktiv", GenereischesFeldTypEnum.BOOLEAN);
		pruefbausteinProperties.put("pruefAnleitung", GenereischesFeldTypEnum.STRING);
		pruefbausteinProperties.put("pruefHaeufigkeit", GenereischesFeldTypEnum.STRING);
		pruefbausteinProperties.put("pruefMittel", GenereischesFeldTypEnum.STRING);
		pruefbausteinProperties.put("toleranzHinweis", GenereischesFeldTypEnum.STRING);
		pruefbausteinProperties.put("datumErstellt", GenereischesFeldTypEnum.DATE);
		pruefbausteinProperties.put("datumGeaendert", GenereischesFeldTypEnum.DATE);
		pruefbausteinProperties.put("benutzerErstellt", GenereischesFeldTypEnum.STRING);
		pruefbausteinProperties.put("benutzerGeaendert", GenereischesFeldTypEnum.STRING);

		return pruefbausteinProperties;
	}

	public String getstaticFeldType() {
		// Splits on a literal dot and keeps only the first two parts: "aufgabe.frist" gives prefix
		// "aufgabe" and key "frist", and "a.b.c" gives key "b". The name must contain a dot, or
		// index 1 does not exist.
		String feldPrefix = this.getFeldName().split("\\.")[0];
		String propertyKey = this.getFeldName().split("\\.")[1];

		// Each branch scans its table for an exact, case-sensitive key match and returns that
		// enum's getValue(); for "aufgabe.frist" this is the DATE entry's value.
		if (feldPrefix.equals("aufgabe")) {
			for (Map.Entry<String, GenereischesFeldTypEnum> entry : getAufgabeProperties()
					.entrySet()) {

				if (entry.getKey().equals(propertyKey)) {
					return entry.getValue().getValue();
				}
			}
		}
		else if (feldPrefix.equals("objekt")) {
			for (Map.Entry<String, GenereischesFeldTypEnum> entry : getObjektProperties()
					.entrySet()) {
				if (entry.getKey().equals(propertyKey)) {
					return entry.getValue().getValue();
				}
			}
		}
		else if (feldPrefix.equals("objektMerkmal")) {
			for (Map.Entry<String, GenereischesFeldTypEnum> entry : getObjektMerkmalProperties()
					.entrySet()) {
				if (entry.getKey().equals(propertyKey)) {
					return entry.getValue().getValue();
				}
			}
		}
		else if (feldPrefix.equals("merkmal")) {
			for (Map.Entry<String, GenereischesFeldTypEnum> entry : getMerkmalProperties()
					.entrySet()) {
				if (entry.getKey().equals(propertyKey)) {
					return entry.getValue().getValue();
				}
			}
		}
		else { //assumed it is "Prüfbaustein"
			for (Map.Entry<String, GenereischesFeldTypEnum> entry : getPruefbausteinProperties()
					.entrySet()) {
				if (entry.getKey().equals(propertyKey)) {
					return entry.getValue().getValue();
				}
			}
		}

		// Fallback for keys found in no table, for example "aufgabe.unbekannt", which is typed as
		// STRING.
		return GenereischesFeldTypEnum.STRING.getValue();
	}

	/** Gets the static Feld Value like "aufgabe.stichwort" or "objektMerkmal.sollwert"
	 * from the given Aufgabe or ObjektMerkmal, or null if the property is not supported.
	 */
	public Object getStaticFeldValue(Aufgabe aufgabe, ObjektMerkmal objektMerkmal) {
		// Same two-part split as getstaticFeldType, with the same need for a dot in the name.
		String feldPrefix = this.getFeldName().split("\\.")[0];
		String propertyKey = this.getFeldName().split("\\.")[1];

		// When aufgabe is null, an "aufgabe." name skips this branch and the next three and
		// reaches the final else, where none of its keys match, so null is returned.
		if (feldPrefix.equals("aufgabe") && aufgabe != null) {
			if (propertyKey.equals("stichwort")) {
				return aufgabe.getStichwort();
			}
			else if (propertyKey.equals("aufgabennummer")) {
				return aufgabe.getAufgabennummer();
			}
			else if (propertyKey.equals("beschreibungIntern")) {
				return aufgabe.getBeschreibungIntern();
			}
			else if (propertyKey.equals("beschreibungExtern")) {
				return aufgabe.getBeschreibungExtern();
			}
			else if (propertyKey.equals("frist")) {
				return aufgabe.getDatumFrist();
			}
		}
		else if (feldPrefix.equals("objekt")) {
			if (propertyKey.equals("name")) {
				return aufgabe.getObjekt().getName();
			}
			else if (propertyKey.equals("datumErstellt")) {
				return aufgabe.getObjekt().getDatumErstellt();
			}
			else if (propertyKey.equals("objektStatus")) {
				return aufgabe.getObjekt().getObjektStatus();
			}
		}
		else if (feldPrefix.equals("objektMerkmal") && objektMerkmal != null) {
			if (propertyKey.equals("sollwert")) {
				return objektMerkmal.getSollwert();
			}
			else if (propertyKey.equals("sollwertquelle")) {
				return objektMerkmal.getSollwertquelle();
			}
			else if (propertyKey.equals("pruefanforderung")) {
				return objektMerkmal.getPruefanforderung();
			}
			else if (propertyKey.equals("datumErstellt")) {
				return objektMerkmal.getDatumErstellt();
			}
			else if (propertyKey.equals("datumGeaendert")) {
				return objektMerkmal.getDatumGeaendert();
			}
			else if (propertyKey.equals("pruefzeitraumStart")) {
				// The table keys pruefzeitraumStart and pruefzeitraumEnde are read from the
				// Vorgang period getters.
				return objektMerkmal.getVorgangZeitraumStart();
			}
			else if (propertyKey.equals("pruefzeitraumEnde")) {
				return objektMerkmal.getVorgangZeitraumEnde();
			}
		}
		else if (feldPrefix.equals("merkmal")) {
			if (propertyKey.equals("name")) {
				return objektMerkmal.getMerkmalVersioned().getName();
			}
			else if (propertyKey.equals("bewertung")) {
				return objektMerkmal.getMerkmalVersioned().getBewertung();
			}
			else if (propertyKey.equals("aktiv")) {
				return objektMerkmal.getMerkmalVersioned().getIsAktiv();
			}
			else if (propertyKey.equals("datumErstellt")) {
				return objektMerkmal.getMerkmalVersioned().getDatumErstellt();
			}
			else if (propertyKey.equals("masseinheit")) {
				return objektMerkmal.getMerkmalVersioned().getMasseinheit();
			}
		}
		else { //Prüfbaustein
			if (propertyKey.equals("name")) {
				return objektMerkmal.getMerkmalVersioned().getPruefbausteinVersioned().getName();
			}
			else if (propertyKey.equals("aktiv")) {
				return objektMerkmal.getMerkmalVersioned().getPruefbausteinVersioned()
						.getIsAktiv();
			}
			else if (propertyKey.equals("pruefAnleitung")) {
				return objektMerkmal.getMerkmalVersioned().getPruefbausteinVersioned()
						.getPruefanleitung();
			}
			else if (propertyKey.equals("pruefMittel")) {
				return objektMerkmal.getMerkmalVersioned().getPruefbausteinVersioned()
						.getPruefmittel();
			}
			else if (propertyKey.equals("toleranzHinweis")) {
				return objektMerkmal.getMerkmalVersioned().getPruefbausteinVersioned()
						.getToleranzhinweis();
			}
		}

		// Also reached for table keys that have no getter case, such as "aufgabe.statusName" or
		// "objektMerkmal.pruefungsnummer".
		return null;
	}

	/********** /Belongs to StatusuebergangFeld *******************/

	public FeldSaveSDTO convertToNewFeldSaveSDTO() {
		// Builds a fresh DTO on each call; the entity itself is not changed.
		FeldSaveSDTO saveFeldSDTO = new FeldSaveSDTO();
		saveFeldSDTO.setFeldname(this.getFeldName());
		saveFeldSDTO.setDateValue(this.getDateValue());
		saveFeldSDTO.setBoolValue(this.getBoolValue());
		saveFeldSDTO.setStringValue(this.getStringValue());
		saveFeldSDTO.setDatumGeaendert(this.getDatumGeaendert());
		// The local task id is always sent as the app id.
		saveFeldSDTO.setAufgabeAppId(this.getAufgabeId());

		// The task id is unboxed for this comparison, so it must be non-null here. Only a positive
		// id is also sent as the server id: 42 fills both app id and server id, while -5 fills
		// only the app id.
		if (this.getAufgabeId() > 0) {
			saveFeldSDTO.setAufgabeServerId(this.getAufgabeId());
		}
		// The local StatusuebergangId is sent as the status transition's server id without any
		// check.
		saveFeldSDTO.setStatusuebergangServerId(this.getStatusuebergangId());
		saveFeldSDTO.setEntityIDValue(this.getEntityIDValue());
		// A stored entity id takes precedence over the integer slot: with entityIDValue 12 and
		// intValue 3 the DTO carries 12 and a null int value, and with no entity id it carries 3.
		if (this.getEntityIDValue() != null) {
			saveFeldSDTO.setIntValue(null);
		}
		else {
			saveFeldSDTO.setIntValue(this.getIntValue());
		}

		return saveFeldSDTO;
	}
}
