/*
 * Ordering depends only on the attachment, so the Dokumentation never affects sort order, and a
 * null attachment on either side makes compareTo throw.
 */
package de.brivolia.ngop.android;

import androidx.annotation.NonNull;

import de.brivolia.ngop.android.orm.generated.Attachment;
import de.brivolia.ngop.android.orm.generated.Dokumentation;

import java.io.Serializable;

/**
 * Wrapper für ein Attachment mit der zugehörigen Dokumentation,
 * sortierbar nach dem Erstellungsdatum des Attachments.
 */

public class AttachmentDokumentationWrapper implements Serializable, Comparable<AttachmentDokumentationWrapper>{

    private Attachment attachment;
    private Dokumentation dokumentation;

    public AttachmentDokumentationWrapper(Attachment attachment, Dokumentation dokumentation) {
        this.attachment = attachment;
        this.dokumentation = dokumentation;
    }

    public Attachment getAttachment() {
        return attachment;
    }

    public void setAttachment(Attachment attachment) {
        this.attachment = attachment;
    }

    public Dokumentation getDokumentation() {
        return dokumentation;
    }

    public void setDokumentation(Dokumentation dokumentation) {
        this.dokumentation = dokumentation;
    }

    /**
     * Sorts ascending by creation date; undated attachments come before dated ones, and two
     * undated ones compare equal. Example: dated vs undated returns 1, placing the dated one
     * after.
     */
    @Override
    public int compareTo(@NonNull AttachmentDokumentationWrapper another) {
        if (attachment.getDatumErstellt() != null && another.attachment.getDatumErstellt() != null) {
            return attachment.getDatumErstellt().compareTo(another.attachment.getDatumErstellt());
        } else if (attachment.getDatumErstellt() != null && another.attachment.getDatumErstellt() == null) {
            return 1;
        }else if (attachment.getDatumErstellt() == null && another.attachment.getDatumErstellt() != null) {
            return -1;
        }else {
            return 0;
        }
    }
}
