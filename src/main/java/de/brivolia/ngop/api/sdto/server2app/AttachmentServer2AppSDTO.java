package de.brivolia.ngop.api.sdto.server2app;

/**
 * bean containing the details of an attachment
 */
public class AttachmentServer2AppSDTO {

    private String uuid;
    private String mimeType;

    public AttachmentServer2AppSDTO() {
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
