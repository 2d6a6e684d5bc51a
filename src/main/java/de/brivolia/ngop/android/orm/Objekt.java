package de.brivolia.ngop.android.orm;

import java.util.Date;

/**
 * Objekt Interface for predefined properties: "name", "date_created", "date_changed",
 * "active", "status" and "platzhalter".
 *
 */
public interface Objekt {

    /**
     * returns ID of the object
     *
     * @return ID
     */
    public Long getId();

    /**
     * sets ID of object
     *
     * @param id
     *            ID
     */
    public void setId(Long id);

    /**
     * Returns name of object.
     *
     * @return name
     */
    public String getName();

    /**
     * Sets name of object.
     *
     * @param name
     *            name to set
     */
    public void setName(String name);

    /**
     * Returns creation date.
     *
     * @return creation date
     */
    public Date getDatumErstellt();

    /**
     * Sets creation date.
     *
     * @param datumErstellt
     *            creation date to set
     */
    public void setDatumErstellt(Date datumErstellt);

    /**
     * Returns date of last change.
     *
     * @return date of last change
     */
    public Date getDatumGeaendert();

    /**
     * Sets date of last change.
     *
     * @param datumGeaendert
     *            date of last change
     */
    public void setDatumGeaendert(Date datumGeaendert);

    /**
     * Returns flag whether object is active or not.
     *
     * @return flag
     */
    public Boolean getAktiv();

    /**
     * Sets flag whether object is active or not.
     *
     * @param aktiv
     *            flag
     */
    public void setAktiv(Boolean aktiv);

    /**
     * Defines the status of the object.
     *
     * @return status
     */
    public Integer getStatus();

    /**
     * Defines the status of the object.
     *
     * @param status
     *            status to set
     */
    public void setStatus(Integer status);

	/**
	 * Defines object is dummy object or not.
	 * 
	 * @return dummy object flag.
	 */
	public Boolean getPlatzhalter();
	
	/**
	 * Defines object is dummy object or not.
	 * 
	 * @param platzhalter dummy object flag to set.
	 */
	public void setPlatzhalter(Boolean platzhalter);
	
}
