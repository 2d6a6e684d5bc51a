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

    public String getUuid() {
        return uuid;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public Long getFileSizeInKB() {
        return fileSizeInKB;
    }

    public Date getDatumErstellt() {
        return datumErstellt;
    }
}
