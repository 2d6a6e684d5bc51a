package de.brivolia.ngop.android.orm;

import de.brivolia.ngop.api.sdto.server2app.AbstractObjektServer2AppSDTO;

import java.io.Serializable;
import java.util.Date;

/**
 * Base class for the properties "name", "date_created", "date_changed", "active",
 * "status" and "platzhalter", which subclasses of this class may override with their
 * own implementation.
 *
 */
public class AbstractObjekt implements Serializable, Objekt {
	

    /**
     * unique id / primary key
     */
    private Long id;
    /**
     * name of objekt
     */
    private String name;
    /**
     * date of creation
     */
    private Date datumErstellt;
    /**
     * date of last change
     */
    private Date datumGeaendert;
    /**
     * flag whether objekt is active or not
     */
    private Boolean aktiv;
    
	/**
	 * Defines the status of the object
	 */
	private Integer status;
	
	/**
	 * Defines object is dummy object or not.
	 */
	private Boolean platzhalter;

    /**
     * All fields stay null; the setters fill them in later.
     */
    public AbstractObjekt() {
    }

    public AbstractObjekt(Long id) {
        this.id = id;
    }

    /**
     * Stores every value as given, nulls included; nothing is checked or defaulted.
     */
    public AbstractObjekt(Long id, String name, Date datumErstellt, Date datumGeaendert, Boolean aktiv, Integer status, Boolean platzhalter) {
        this.id = id;
        this.name = name;
        this.datumErstellt = datumErstellt;
        this.datumGeaendert = datumGeaendert;
        this.aktiv = aktiv;
        this.status = status;
        this.platzhalter = platzhalter;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long getId() {
        return id;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setName(String name) {
        this.name = name;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Date getDatumErstellt() {
        return datumErstellt;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setDatumErstellt(Date datumErstellt) {
        this.datumErstellt = datumErstellt;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Date getDatumGeaendert() {
        return datumGeaendert;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setDatumGeaendert(Date datumGeaendert) {
        this.datumGeaendert = datumGeaendert;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Boolean getAktiv() {
        return aktiv;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setAktiv(Boolean aktiv) {
        this.aktiv = aktiv;
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Integer getStatus() {
		return status;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setStatus(Integer status) {
		this.status = status;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Boolean getPlatzhalter() {
		return platzhalter;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setPlatzhalter(Boolean platzhalter) {
		this.platzhalter = platzhalter;
	}
	
    /**
     * Copies through the setters, not the fields, so a subclass that overrides a setter sees these
     * calls during construction, before its own fields are initialised. A null sdto throws
     * NullPointerException on the first getter call.
     */
    public AbstractObjekt(AbstractObjektServer2AppSDTO sdto) {
        this.setId(sdto.getId());
        this.setName(sdto.getName());
        this.setDatumErstellt(sdto.getDatumErstellt());
        this.setDatumGeaendert(sdto.getDatumGeaendert());
        this.setAktiv(sdto.getAktiv());
        this.setStatus(sdto.getStatus());
        this.setPlatzhalter(sdto.getPlatzhalter());
    }

    @Override
    public String toString() {
        // Returns the name field directly, so an object without a name yields null rather than a
        // string, and callers that print it must allow for that.
        return this.name;
    }

}
