/*
 * Describes a Reklamation sent by the app: the Firma it targets, a Frist date, active and
 * Aufforderung flags, and an id. It reaches the server through the openedReklamation field of a
 * Prüfungsaktivität.
 */
package de.brivolia.ngop.api.sdto.app2server;

import java.util.Date;

public class ReklamationApp2ServerSDTO {

    private Boolean aktiv;

    private Boolean aufforderung;

    /**
     * The underscore in firma_Id carries into the accessor names getFirma_Id and setFirma_Id, and
     * so into any bean-based property name derived from them.
     */
    private Long firma_Id;

    private Date frist;

    private Long id;

    public Long getFirma_Id() {
        return firma_Id;
    }

    public void setFirma_Id(Long firma_Id) {
        this.firma_Id = firma_Id;
    }

    public Date getFrist() {
        return frist;
    }

    public void setFrist(Date frist) {
        this.frist = frist;
    }

    public Boolean getAktiv() {
        return aktiv;
    }

    public void setAktiv(Boolean aktiv) {
        this.aktiv = aktiv;
    }

    public Boolean getAufforderung() {
        return aufforderung;
    }

    public void setAufforderung(Boolean aufforderung) {
        this.aufforderung = aufforderung;
    }

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
