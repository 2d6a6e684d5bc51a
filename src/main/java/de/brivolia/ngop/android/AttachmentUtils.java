/*
 * Shared MIME type strings and the attachment size limit; several values end in a slash or dot and
 * so match a family of types only as prefixes.
 */
package de.brivolia.ngop.android;

public class AttachmentUtils {

    public static final String MIMETYPE_IMAGE = "image/";
    public static final String MIMETYPE_AUDIO = "audio/";
    public static final String MIMETYPE_VIDEO = "video/";
    public static final String MIMETYPE_PDF = "application/pdf";
    public static final String MIMETYPE_WORD = "application/msword";
    public static final String MIMETYPE_ODS = "application/vnd.oasis.opendocument.";
    public static final String MIMETYPE_EXCEL = "application/vnd.ms-excel";
    // Maximal erlaubte Dateigröße für Anhänge = 10 MB.
    public static final long MAX_ATTACHMENT_SIZE = 10 * 1024 * 1024;
}
