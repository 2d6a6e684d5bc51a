package de.brivolia.ngop.api.sdto.server2app;

/**
 * bean containing the details of an attachment
 */
public class AttachmentServer2AppSDTO {

    private String uuid;
    private String mimeType;

    public String getUuid() {
        return uuid;
    }

    public String getMimeType() {
        return mimeType;
    }
}
