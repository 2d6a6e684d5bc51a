/*
 * Carries abnahmeDatum and benutzerAbgenommen for an entity changed on the app, along with the
 * server id, app id and app revision it inherits through BaseUpdateSDTO.
 */
package de.brivolia.ngop.api.sdto.save.entity;

import java.util.Date;

/**
 * SDTO for {@link AbgenommeneEinheit}.
 *
 */
public class AbgenommeneEinheitSDTO extends BaseUpdateSDTO {

    /**
     * Defaults to "AbgenommeneEinheitSDTO" and has no setter, so only the three-argument
     * constructor can replace it; passing null there leaves it null.
     */
    private String type = AbgenommeneEinheitSDTO.class.getSimpleName();

    private Date abnahmeDatum;
    private String benutzerAbgenommen;

    public AbgenommeneEinheitSDTO() {
    }

    public AbgenommeneEinheitSDTO(String type, Date abnahmeDatum, String benutzerAbgenommen) {
        this.type = type;
        this.abnahmeDatum = abnahmeDatum;
        this.benutzerAbgenommen = benutzerAbgenommen;
    }

    public Date getAbnahmeDatum() {
        return abnahmeDatum;
    }

    public void setAbnahmeDatum(Date abnahmeDatum) {
        this.abnahmeDatum = abnahmeDatum;
    }

    public String getBenutzerAbgenommen() {
        return benutzerAbgenommen;
    }

    public void setBenutzerAbgenommen(String benutzerAbgenommen) {
        this.benutzerAbgenommen = benutzerAbgenommen;
    }

    public String getType() {
        return type;
    }
}
