/*
 * One Sollwert sent together with a new Merkmal: the Bauteil it applies to, its target value as
 * text, a Prüfanforderung flag and its Prüfungsaktivitäten. NewSollwertApp2ServerSDTO extends it
 * with a merkmalId for standalone use.
 */
package de.brivolia.ngop.api.sdto.app2server;

import java.util.List;

public class NewMerkmalSollwertApp2ServerSDTO {

    private Long bauteilId;

    private String sollwert;

    private Boolean pruefanforderung;

    /**
     * Null unless sent. Each entry uses the base activity type without a sollwertId, since the
     * enclosing Sollwert identifies it.
     */
    private List<NewSollwertPruefungsaktivitaetApp2ServerSDTO> pruefungsaktivitaeten;

    public Long getBauteilId() {
        return bauteilId;
    }

    public void setBauteilId(Long bauteilId) {
        this.bauteilId = bauteilId;
    }

    public String getSollwert() {
        return sollwert;
    }

    public void setSollwert(String sollwert) {
        this.sollwert = sollwert;
    }

    public Boolean getPruefanforderung() {
        return pruefanforderung;
    }

    public void setPruefanforderung(Boolean pruefanforderung) {
        this.pruefanforderung = pruefanforderung;
    }

    public List<NewSollwertPruefungsaktivitaetApp2ServerSDTO> getPruefungsaktivitaeten() {
        return pruefungsaktivitaeten;
    }

    public void setPruefungsaktivitaeten(List<NewSollwertPruefungsaktivitaetApp2ServerSDTO> pruefungsaktivitaeten) {
        this.pruefungsaktivitaeten = pruefungsaktivitaeten;
    }
}
