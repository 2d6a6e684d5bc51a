/*
 * Pairs a dokumentationId with an attachmentId. Through BaseRevisionSDTO, each pairing also
 * carries id, revision, revisionType and isLatest.
 */
package de.brivolia.ngop.api.sdto.sync.entity;

public class DokumentationAttachmentSDTO extends BaseRevisionSDTO {

    private Long dokumentationId;
    private Long attachmentId;

    public DokumentationAttachmentSDTO() {
    }

    public Long getDokumentationId() {
        return dokumentationId;
    }

    public void setDokumentationId(Long dokumentationId) {
        this.dokumentationId = dokumentationId;
    }

    public Long getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(Long attachmentId) {
        this.attachmentId = attachmentId;
    }
}
