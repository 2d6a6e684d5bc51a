/*
 * Complaint data with an id, a FirmaDTO, two deadlines, an aktiv flag, an object status, an
 * anerkennungsstatus text and notesid. Only frist is copied through Joda; every other accessor
 * passes values through unchanged.
 */
package de.brivolia.ngop.api.dto;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.joda.time.DateTime;

/**
 * Bean für DTO einer Pojo.
 *
 */
@XmlAccessorType(XmlAccessType.PUBLIC_MEMBER)
@XmlRootElement
public final class ReklamationDTO
{
    private Long id;
    private FirmaDTO firma;
    private Date frist;
    /**
     * Boolean wrapper, so it is null when never set.
     */
    private Boolean aktiv;
    private ObjektStatusDTO reklaobjektstatus;
    private String anerkennungsstatus; 
    private String notesid;
    private Date fristKunde;

    public Long getId()
    {
        return id;
    }

    public void setId( final Long id )
    {
        this.id = id;
    }

    public FirmaDTO getFirma()
    {
        return firma;
    }

    public void setFirma( final FirmaDTO firma )
    {
        this.firma = firma;
    }

    /**
     * Returns a fresh Date built via Joda DateTime with the same milliseconds, so the stored
     * deadline cannot be changed through the result; null stays null.
     */
    public Date getFrist() {
        return frist != null ? new DateTime(frist).toDate() : null;
    }

    /**
     * Keeps its own copy of the given Date; a Date at 5000 ms becomes a new Date at 5000 ms.
     */
    public void setFrist(Date frist) {
        this.frist = frist != null ? new DateTime(frist).toDate() : null;
    }
    
    public Boolean getAktiv()
    {
        return aktiv;
    }

    public void setAktiv( final Boolean aktiv )
    {
        this.aktiv = aktiv;
    }

    public ObjektStatusDTO getReklaobjektstatus()
    {
        return reklaobjektstatus;
    }

    public void setReklaobjektstatus( final ObjektStatusDTO reklaobjektstatus )
    {
        this.reklaobjektstatus = reklaobjektstatus;
    }

    public String getNotesid()
    {
        return notesid;
    }

    public void setNotesid( final String notesid )
    {
        this.notesid = notesid;
    }

    public String getAnerkennungsstatus()
    {
        return anerkennungsstatus;
    }

    public void setAnerkennungsstatus( final String anerkennungsstatus )
    {
        this.anerkennungsstatus = anerkennungsstatus;
    }

    /**
     * Unlike frist, fristKunde is stored and handed out as the same Date object, so callers who
     * edit it change this bean.
     */
    public Date getFristKunde() {
        return fristKunde;
    }

    public void setFristKunde(Date fristKunde) {
        this.fristKunde = fristKunde;
    }
}
