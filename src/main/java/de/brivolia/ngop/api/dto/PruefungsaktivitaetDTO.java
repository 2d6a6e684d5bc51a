/*
 * Record of one test activity: result as Boolean and as text, istwert, note, creation date, tester
 * as id and as name, the sollwert key, an opened and a closed ReklamationDTO, and attachments.
 * Every accessor stores or returns its argument as is, including the Date and the attachment list,
 * so nothing here validates or links fields and the caller decides what belongs together.
 */
package de.brivolia.ngop.api.dto;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Bean für DTO eines Pojo.
 *
 */
@XmlAccessorType(XmlAccessType.PUBLIC_MEMBER)
@XmlRootElement
public final class PruefungsaktivitaetDTO
{
    private Long id;
    /**
     * Boolean wrapper, so besides true and false it can be null when no result is set;
     * pruefergebnis holds a separate text result that is not derived from it.
     */
    private Boolean ergebnis;
    private String istwert;
    private String notiz;
    /**
     * Stored and returned as the same Date object, unlike ObjektMerkmalDTO.getDatum, so changing
     * the returned Date changes this bean.
     */
    private Date datumErstellt;
    /**
     * personId and pruefer both describe the tester and are set independently.
     */
    private Long personId;
    private String pruefer;
    private Long sollwertId;
    /**
     * Either complaint may be null; nothing here requires one of them to be set.
     */
    private ReklamationDTO openedReklamation;
    private ReklamationDTO closedReklamation;
    private String pruefergebnis;
    private List<AttachmentDTO> attachments;

    public Long getId()
    {
        return id;
    }

    public void setId( final Long id )
    {
        this.id = id;
    }

    public Boolean getErgebnis()
    {
        return ergebnis;
    }

    public void setErgebnis( final Boolean ergebnis )
    {
        this.ergebnis = ergebnis;
    }

    public String getPruefergebnis()
    {
        return pruefergebnis;
    }

    public void setPruefergebnis( final String pruefergebnis )
    {
        this.pruefergebnis = pruefergebnis;
    }

    public String getIstwert()
    {
        return istwert;
    }

    public void setIstwert( final String istwert )
    {
        this.istwert = istwert;
    }

    public String getNotiz()
    {
        return notiz;
    }

    public void setNotiz( final String notiz )
    {
        this.notiz = notiz;
    }

    public Date getDatumErstellt()
    {
        return datumErstellt;
    }

    public void setDatumErstellt( final Date datumErstellt )
    {
        this.datumErstellt = datumErstellt;
    }

    public Long getPersonId()
    {
        return personId;
    }

    public void setPersonId( final Long personId )
    {
        this.personId = personId;
    }

    public String getPruefer()
    {
        return pruefer;
    }

    public void setPruefer( final String pruefer )
    {
        this.pruefer = pruefer;
    }

    public Long getSollwertId()
    {
        return sollwertId;
    }

    public void setSollwertId( final Long sollwertId )
    {
        this.sollwertId = sollwertId;
    }

    public ReklamationDTO getOpenedReklamation()
    {
        return openedReklamation;
    }

    public void setOpenedReklamation( final ReklamationDTO openedReklamation )
    {
        this.openedReklamation = openedReklamation;
    }

    public ReklamationDTO getClosedReklamation()
    {
        return closedReklamation;
    }

    public void setClosedReklamation( final ReklamationDTO closedReklamation )
    {
        this.closedReklamation = closedReklamation;
    }

    public List<AttachmentDTO> getAttachments()
    {
        return attachments;
    }

    public void setAttachments( final List<AttachmentDTO> attachments )
    {
        this.attachments = attachments;
    }

}
