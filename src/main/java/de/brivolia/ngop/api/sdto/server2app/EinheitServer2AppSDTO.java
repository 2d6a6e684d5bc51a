package de.brivolia.ngop.api.sdto.server2app;

import java.util.Date;
import java.util.List;

/**
 * bean containing the details of a unit
 */
public final class EinheitServer2AppSDTO {

    /**
     * Not derived from AbstractObjektServer2AppSDTO, so this class carries its own id field.
     */
    private Long id;
    private String bezeichnung;
    /**
     * The underscore is part of the bean property name, abnahme_datum, which name-based mapping
     * must match exactly.
     */
    private Date abnahme_datum;
    /**
     * Rooms are referenced by id only; no raum objects are held here.
     */
    private List<Long> raumIds;
    private List<MangelServer2AppSDTO> mangelList;

    /**
     * Returns the id property.
     * 
     * @return id
     */
    public Long getId() {
        return id;
    }

    /**
     * Sets the id property with the given away.
     * 
     * @param id
     */
    public void setId(final Long id) {
        this.id = id;
    }

    /**
     * Returns the bezeichnung property.
     * 
     * @return bezeichnung
     */
    public String getBezeichnung() {
        return bezeichnung;
    }

    /**
     * Sets the bezeichnung property with the given away.
     * 
     * @param bezeichnung
     */
    public void setBezeichnung(final String bezeichnung) {
        this.bezeichnung = bezeichnung;
    }

    /**
     * Returns the abnahme_datum property.
     * 
     * @return abnahme_datum
     */
    public Date getAbnahme_datum() {
        return abnahme_datum;
    }

    /**
     * Sets the abnahme_datum property with the given away.
     * 
     * @param abnahme_datum
     */
    public void setAbnahme_datum(final Date abnahme_datum) {
        this.abnahme_datum = abnahme_datum;
    }

    /**
     * Returns the raumIds property.
     * 
     * @return raumIds
     */
    public List<Long> getRaumIds() {
        return raumIds;
    }

    /**
     * Sets the raumIds property with the given away.
     * 
     * @param raumIds
     */
    public void setRaumIds(final List<Long> raumIds) {
        this.raumIds = raumIds;
    }

    /**
     * Returns the mangelList property.
     * 
     * @return mangelList
     */
    public List<MangelServer2AppSDTO> getMangelList() {
        return mangelList;
    }

    /**
     * Sets the mangelList property with the given away.
     * 
     * @param mangelList
     */
    public void setMangelList(List<MangelServer2AppSDTO> mangelList) {
        // Stores the list as given, null included. It does not write einheitId into the entries,
        // unlike the list setters of the object classes.
        this.mangelList = mangelList;
    }
}
