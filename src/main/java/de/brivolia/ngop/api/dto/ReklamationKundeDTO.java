/*
 * Flat, all-text view of a complaint: apart from the Long id and the attachment list, every field,
 * including eingangsdatum, frist and fristKunde, is a String, so dates arrive already formatted
 * and nothing here parses or checks them. JAXB binds getter/setter pairs; the id pair is split,
 * with setId placed near the end, but still forms a pair.
 */
package de.brivolia.ngop.api.dto;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Bean für DTO einer Pojo.
 *
 */
@XmlAccessorType(XmlAccessType.PUBLIC_MEMBER)
@XmlRootElement
public final class ReklamationKundeDTO
{
    /**
     * The only key kept; Bauwerk, Ebene and Raum travel as text without ids.
     */
    private Long id;
    private String eingang;
    private String eingangsdatum;
    private String bauwerk;
    private String ebene;
    private String raum;
    /**
     * These underscore names are bound through getEinheit_erwerber/setEinheit_erwerber and
     * getReb_status/setReb_status, so renaming a field alone does not change the bound property;
     * the accessor pair must be renamed too.
     */
    private String einheit_erwerber;
    private String reb_status;
    private String anerkennungsstatus;     
    private String inhalt;
    private String miu;
    /**
     * frist and fristKunde are text here, whereas ReklamationDTO holds the same-named values as
     * Date, so moving values between the two needs explicit formatting.
     */
    private String frist;
    private String fristKunde;
    private List<AttachmentDTO> attachments;

    public Long getId()
    {
        return id;
    }

    public String getEingang()
    {
        return eingang;
    }

    public void setEingang( final String eingang )
    {
        this.eingang = eingang;
    }

    public String getEingangsdatum()
    {
        return eingangsdatum;
    }

    public void setEingangsdatum( final String eingangsdatum )
    {
        this.eingangsdatum = eingangsdatum;
    }

    public String getBauwerk()
    {
        return bauwerk;
    }

    public void setBauwerk( final String bauwerk )
    {
        this.bauwerk = bauwerk;
    }

    public String getEbene()
    {
        return ebene;
    }

    public void setEbene( final String ebene )
    {
        this.ebene = ebene;
    }

    public String getRaum()
    {
        return raum;
    }

    public void setRaum( final String raum )
    {
        this.raum = raum;
    }

    public String getEinheit_erwerber()
    {
        return einheit_erwerber;
    }

    public void setEinheit_erwerber( final String einheit_erwerber )
    {
        this.einheit_erwerber = einheit_erwerber;
    }

    public String getReb_status()
    {
        return reb_status;
    }

    public void setReb_status( final String reb_status )
    {
        this.reb_status = reb_status;
    }

    public String getAnerkennungsstatus()
    {
        return anerkennungsstatus;
    }

    public void setAnerkennungsstatus( final String anerkennungsstatus )
    {
        this.anerkennungsstatus = anerkennungsstatus;
    }

    public String getInhalt()
    {
        return inhalt;
    }

    public void setInhalt( final String inhalt )
    {
        this.inhalt = inhalt;
    }

    public String getMiu()
    {
        return miu;
    }

    public void setMiu( final String miu )
    {
        this.miu = miu;
    }

    public String getFrist()
    {
        return frist;
    }

    public void setFrist( final String frist )
    {
        this.frist = frist;
    }

    public void setId( final Long id )
    {
        this.id = id;
    }

    /**
     * Stores and returns the list reference itself; a null list stays null.
     */
    public List<AttachmentDTO> getAttachments()
    {
        return attachments;
    }

    public void setAttachments( final List<AttachmentDTO> attachments )
    {
        this.attachments = attachments;
    }

    public String getFristKunde()
    {
        return fristKunde;
    }

    public void setFristKunde( final String fristKunde )
    {
        this.fristKunde = fristKunde;
    }
}
