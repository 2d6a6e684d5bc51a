package de.brivolia.ngop.api.sdto.sync.entity;

import java.util.Date;

/**
 * Sync transfer object for an uploaded file; the file itself is fetched by uuid.
 */
public class AttachmentSDTO extends BaseSDTO {

    private String uuid;
    private String fileName;
    private String mimeType;
    private Long fileSizeInKB;
    private Date datumErstellt;

    public AttachmentSDTO() {
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public Long getFileSizeInKB() {
        return fileSizeInKB;
    }

    public void setFileSizeInKB(Long fileSizeInKB) {
        this.fileSizeInKB = fileSizeInKB;
    }

    public Date getDatumErstellt() {
        return datumErstellt;
    }

    public void setDatumErstellt(Date datumErstellt) {
        this.datumErstellt = datumErstellt;
    }
}
