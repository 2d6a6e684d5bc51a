/*
 * Builds the report text for a handled failure in which an attachment file linked to a
 * Dokumentation was missing while saving. The constructor stores both objects, and getDescription
 * lists the attachment's identifying data followed by the owning Dokumentation id.
 */
package de.brivolia.ngop.android.hockeyapp;

import android.util.Log;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.orm.generated.Attachment;
import de.brivolia.ngop.android.orm.generated.Dokumentation;

/**
 * crash manager, which sends additional information about a missing Attachment associated
 * to a Dokumentation. The information should help resolve an attachment file that is missing.
 *
 */
public class SavingMissingAttachmentCrashManagerListener extends SuperCrashManager {

    private Attachment attachment;
    private Dokumentation dokumentation;

    public SavingMissingAttachmentCrashManagerListener(Attachment attachment, Dokumentation dokumentation) {
        this.attachment = attachment;
        this.dokumentation = dokumentation;
    }

    @Override
    public String getDescription() {
        Log.d(App.SilentCrashManagerListener.class.getName(), "getDescription: entry point");

        StringBuilder additionalInfo = new StringBuilder();
        // The header says "Caught Exception" and carries the attachment UUID, unlike the other
        // listeners' "Uncaught" header with a free label; attachment and dokumentation are both
        // dereferenced, so neither may be null.
        additionalInfo.append("Caught Exception - Saving missing attachment: " + attachment.getUuid() + "\n");
        additionalInfo.append("Attachment ID: " + attachment.getId() + "\n");
        additionalInfo.append("Attachment File Name: " + attachment.getFileName() + "\n");
        additionalInfo.append("Attachment Local URL: " + attachment.getLocalUrl() + "\n");
        additionalInfo.append("Attachment Mime Type: " + attachment.getMimeType() + "\n");
        // The creation date helps tell whether the file vanished soon after capture or much later;
        // it prints as "null" if unset.
        additionalInfo.append("Attachment Creation Date: " + attachment.getDatumErstellt() + "\n");
        additionalInfo.append("Related Dokumentation ID: " + dokumentation.getId());
        return additionalInfo.toString();
    }

}
