/*
 * Builds the crash report text for a failure while an Aufgabe is being created, recording the
 * creation inputs so the failure can be reproduced. The constructor captures the inputs and
 * getDescription turns them into one line each, reducing every entity to its id.
 */
package de.brivolia.ngop.android.hockeyapp;

import android.util.Log;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.orm.generated.Auftrag;
import de.brivolia.ngop.android.orm.generated.Firma;
import de.brivolia.ngop.android.orm.generated.Gewerk;

/**
 * this is a special crash manager, which sends additional information about an Aufgabe, before it was
 * created by user interaction (dokumentieren, KontrollPruefung,...)
 *
 * the information should help the exception to be reproducible
 *
 */
public class CreatingAufgabeCrashManagerListener extends SuperCrashManager {

    private String name;
    private Long auftragId;
    private Firma auftragNehmer;
    private Gewerk gewerk;
    private Firma auftragGeber;
    private Auftrag baseAuftrag;

    /**
     * Any argument may be null; getDescription checks each entity before reading its id, and
     * String.valueOf turns a null auftragId or name into the text "null".
     */
    public CreatingAufgabeCrashManagerListener(String name, Long auftragId, Firma auftragNehmer, Gewerk gewerk, Firma auftragGeber, Auftrag baseAuftrag) {
        this.name = name;
        this.auftragId = auftragId;
        this.auftragNehmer = auftragNehmer;
        this.gewerk = gewerk;
        this.auftragGeber = auftragGeber;
        this.baseAuftrag = baseAuftrag;
    }

    @Override
    public String getDescription() {
        Log.d(App.SilentCrashManagerListener.class.getName(), "getDescription: entry point");

        StringBuilder additionalInfo = new StringBuilder();
        additionalInfo.append("Uncaught Exception: " + name + "\n");
        additionalInfo.append("Auftrag ID: " + String.valueOf(auftragId) + "\n");
        // Null entities print as the literal "null" instead of throwing, so a report for an
        // Aufgabe without Gewerk reads "Gewerk Id: null".
        additionalInfo.append("AuftragNehmer Id: " + (auftragNehmer != null ? String.valueOf(auftragNehmer.getId()) : "null") + "\n");
        additionalInfo.append("Gewerk Id: " + (gewerk != null ? String.valueOf(gewerk.getId()) : "null") + "\n");
        additionalInfo.append("AuftragGeber Id: " + (auftragGeber != null ? String.valueOf(auftragGeber.getId()) : "null") + "\n");
        // The last line gets no trailing newline, so the description ends directly after the
        // BaseAuftrag id.
        additionalInfo.append("BaseAuftrag Id: " + (baseAuftrag != null ? String.valueOf(baseAuftrag.getId()) : "null"));
        return additionalInfo.toString();
    }
}
