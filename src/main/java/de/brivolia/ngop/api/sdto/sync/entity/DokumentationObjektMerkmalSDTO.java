/*
 * Pairs a dokumentationId with an objektMerkmalId and inherits id, revision, revisionType and
 * isLatest from BaseRevisionSDTO; both link ids are null until set.
 */
package de.brivolia.ngop.api.sdto.sync.entity;

public class DokumentationObjektMerkmalSDTO extends BaseRevisionSDTO {

    private Long dokumentationId;
    private Long objektMerkmalId;

    public DokumentationObjektMerkmalSDTO() {
    }

    public Long getDokumentationId() {
        return dokumentationId;
    }

    public void setDokumentationId(Long dokumentationId) {
        this.dokumentationId = dokumentationId;
    }

    public Long getObjektMerkmalId() {
        return objektMerkmalId;
    }

    public void setObjektMerkmalId(Long objektMerkmalId) {
        this.objektMerkmalId = objektMerkmalId;
    }
}
