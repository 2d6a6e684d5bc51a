package de.brivolia.ngop.android.orm.generated;

import android.content.Context;

import de.greenrobot.dao.DaoException;
import de.brivolia.ngop.android.R;

import java.text.SimpleDateFormat;

// KEEP INCLUDES END
public class NqLog {

    /**
     * Log entry with an optional link to an Aufgabe through AufgabeId.
     */
    private Long localId;
    private String message;
    private String userMessage;
    private Integer type;
    private java.util.Date date;
    private Long AufgabeId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient NqLogDao myDao;

    private Aufgabe aufgabe;
    private Long aufgabe__resolvedKey;


    // KEEP FIELDS - put your custom fields here
    // KEEP FIELDS END

    public NqLog() {
    }

    public NqLog(Long localId) {
        this.localId = localId;
    }

    public NqLog(Long localId, String message, String userMessage, Integer type, java.util.Date date, Long AufgabeId) {
        this.localId = localId;
        this.message = message;
        this.userMessage = userMessage;
        this.type = type;
        this.date = date;
        this.AufgabeId = AufgabeId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getNqLogDao() : null;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public java.util.Date getDate() {
        return date;
    }

    public void setDate(java.util.Date date) {
        this.date = date;
    }

    public Long getAufgabeId() {
        return AufgabeId;
    }

    public void setAufgabeId(Long AufgabeId) {
        this.AufgabeId = AufgabeId;
    }

    /** To-one relationship, resolved on first access. */
    public Aufgabe getAufgabe() {
        // Same caching as the other to-one links: it reloads when AufgabeId differs from the
        // recorded key, and a null key reloads on every call.
        Long __key = this.AufgabeId;
        if (aufgabe__resolvedKey == null || !aufgabe__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AufgabeDao targetDao = daoSession.getAufgabeDao();
            Aufgabe aufgabeNew = targetDao.load(__key);
            synchronized (this) {
                aufgabe = aufgabeNew;
            	aufgabe__resolvedKey = __key;
            }
        }
        return aufgabe;
    }

    public void setAufgabe(Aufgabe aufgabe) {
        synchronized (this) {
            this.aufgabe = aufgabe;
            // An Aufgabe whose id is null leaves the key null, so the next get loads again and
            // drops the passed object.
            AufgabeId = (aufgabe == null) ? null : aufgabe.getId();
            aufgabe__resolvedKey = AufgabeId;
        }
    }

    /**
    * Convenient call for {@link AbstractDao#delete(Object)}.
    * Entity must attached to an entity context.
    */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
    * Convenient call for {@link AbstractDao#update(Object)}.
    * Entity must attached to an entity context.
    */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
    * Convenient call for {@link AbstractDao#refresh(Object)}.
    * Entity must attached to an entity context.
    */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    // KEEP METHODS - put your custom methods here
    
    /** 
     *  Gib den Inhalt des Logs in einer formatierten Darstellung für die E-Mail zurück. 
     * */
    public String getEmailFormated(Context context) {
    	// The context supplies the date pattern from resources. The date must be set before this
    	// is called.
    	StringBuilder sb = new StringBuilder("");
    	
    	sb.append("- Fehler: ");
    	// A null message is printed as the text "null".
    	sb.append("\n    " + getUserMessage());    	

    	sb.append("\n\n - Beschreibung: ");
    	sb.append("\n    " + getMessage());
    	
    	sb.append("\n\n - Datum: ");
    	sb.append("\n    " + new SimpleDateFormat(context.getString(R.string.date_format_german)).format(getDate()));
    	
    	// Needs an attached session even when AufgabeId is null. The second call reuses the cache
    	// only when the key is non-null.
    	if(getAufgabe() != null) {
	    	sb.append("\n\n - Aufgabe: ");
	    	sb.append("\n    " + getAufgabe().getAufgabennummer());
    	}
		
		return sb.toString();
    }

    
    @Override
    public String toString() { return userMessage; }
    // KEEP METHODS END

}
