/*
 * Builds the crash report text for a failure while saving an attachment of a Dokumentation. The
 * constructor stores a label and the Attachment, and getDescription writes one line per attachment
 * property, from id to size.
 */
package de.brivolia.ngop.android.hockeyapp;

import android.util.Log;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.orm.generated.Attachment;

/**
 * this is a special crash manager, which sends additional information about Attachments attached
 * to a Dokumentation.
 *
 * The information should help the exception to be reproducible
 *
 */
public class SaveAttachmentCrashManagerListener extends SuperCrashManager {

    private String name;
    private Attachment attachment;


    public SaveAttachmentCrashManagerListener(String name, Attachment attachment) {
        this.name = name;
        this.attachment = attachment;
    }

    @Override
    public String getDescription() {
        Log.d(App.SilentCrashManagerListener.class.getName(), "getDescription: entry point");

        StringBuilder additionalInfo = new StringBuilder();
        additionalInfo.append("Uncaught Exception: " + name + "\n");
        // The attachment itself must be non-null because it is read without a check; a null
        // property such as a missing local URL prints as "null" through string concatenation.
        additionalInfo.append("Attachment ID: " + attachment.getId() + "\n");
        additionalInfo.append("Attachment UUID: " + attachment.getUuid() + "\n");
        additionalInfo.append("Attachment File Name: " + attachment.getFileName()+ "\n");
        additionalInfo.append("Attachment Mime Type: " + attachment.getMimeType()+ "\n");
        additionalInfo.append("Attachment Local URL: " + attachment.getLocalUrl()+ "\n");
        additionalInfo.append("Attachment Size: " + attachment.getSize());

        return additionalInfo.toString();
    }
}
