/*
 * Builds the crash report text for a failure around an AuftragSaveRequest, dumping both the
 * request and the server response as JSON. The description has a header with the label, then a
 * REQUEST section and a RESPONSE section, each naming its object and either its JSON or a NULL
 * notice.
 */
package de.brivolia.ngop.android.hockeyapp;

import android.util.Log;

import com.google.gson.Gson;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.api.sdto.save.AuftragSaveRequest;
import de.brivolia.ngop.api.sdto.save.AuftragSaveResponse;

/**
 * this is a special crash manager, which sends additional information about an auftragSaveRequest
 * which might be the reason for the crash
 *
 * the information should help the exception to be reproducible
 *
 */
public class SaveRequestCrashManagerListener extends SuperCrashManager {

    private String name;
    private AuftragSaveRequest auftragSaveRequest;
    private AuftragSaveResponse auftragSaveResponse;

    public SaveRequestCrashManagerListener(String name, AuftragSaveRequest auftragSaveRequest, AuftragSaveResponse auftragSaveResponse) {
        this.name = name;
        this.auftragSaveRequest = auftragSaveRequest;
        this.auftragSaveResponse = auftragSaveResponse;
    }

    @Override
    public String getDescription() {
        Log.d(App.SilentCrashManagerListener.class.getName(), "getDescription: entry point");

        // Gson serializes the whole object graph, so the report contains every field of the
        // request and response, which can make the description large.
        Gson gson = new Gson();
        StringBuilder additionalInfo = new StringBuilder("Uncaught Exception: " + name);

        additionalInfo.append("\n\n##REQUEST:\n\n");

        additionalInfo.append("Save Request ");
        // For a null request the text reads "Save Request was NULL!" followed by its own newline
        // and then the two newlines before the RESPONSE heading.
        if (auftragSaveRequest != null) {
            additionalInfo.append(gson.toJson(auftragSaveRequest));
        } else {
            additionalInfo.append("was NULL!\n");
        }

        additionalInfo.append("\n\n##RESPONSE:\n\n");
        additionalInfo.append("Save Response ");
        // A null response ends the description with "was NULL!" and no newline, matching the JSON
        // case, which also ends without one.
        if (auftragSaveResponse != null) {
            additionalInfo.append(gson.toJson(auftragSaveResponse));
        } else {
            additionalInfo.append("was NULL!");
        }
        return additionalInfo.toString();
    }
}
