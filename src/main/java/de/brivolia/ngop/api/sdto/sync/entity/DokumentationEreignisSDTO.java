/*
 * Pairs a dokumentationId with an ereignisId. Unlike the other Dokumentation link types shown, it
 * is versioned through entityVersion rather than through revision fields.
 */
package de.brivolia.ngop.api.sdto.sync.entity;

public class DokumentationEreignisSDTO extends BaseEntityVersionSDTO {

    private Long dokumentationId;
    private Long ereignisId;

    public DokumentationEreignisSDTO() {
    }

    public Long getDokumentationId() {
        return dokumentationId;
    }

    public void setDokumentationId(Long dokumentationId) {
        this.dokumentationId = dokumentationId;
    }

    public Long getEreignisId() {
        return ereignisId;
    }

    public void setEreignisId(Long ereignisId) {
        this.ereignisId = ereignisId;
    }
}
