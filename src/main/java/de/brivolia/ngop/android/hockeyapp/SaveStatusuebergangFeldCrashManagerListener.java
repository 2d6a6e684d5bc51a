/*
 * Builds the crash report text for a failure while saving a StatusuebergangFeld value for a new
 * Aufgabe. The constructor captures the field, the Aufgabe and the chosen option id;
 * getDescription lists the field's identity, all its value slots and the related ids.
 */
package de.brivolia.ngop.android.hockeyapp;

import android.util.Log;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.orm.generated.Aufgabe;
import de.brivolia.ngop.android.orm.generated.StatusuebergangFeld;

/**
 * this is a special crash manager, which sends additional information about an exception
 * which occurred during saveStatusuebergangFelder.
 *
 * the information should help the exception to be reproducible
 *
 */
public class SaveStatusuebergangFeldCrashManagerListener extends SuperCrashManager {

    private String name;
    private StatusuebergangFeld suFeld;
    private Aufgabe newAufgabe;
    private Long feldOptionId;


    public SaveStatusuebergangFeldCrashManagerListener(String name, StatusuebergangFeld suFeld, Aufgabe newAufgabe, Long feldOptionId) {
        this.name = name;
        this.suFeld = suFeld;
        this.newAufgabe = newAufgabe;
        this.feldOptionId = feldOptionId;
    }

    @Override
    public String getDescription() {
        Log.d(App.SilentCrashManagerListener.class.getName(), "getDescription: entry point");

        StringBuilder additionalInfo = new StringBuilder();
        additionalInfo.append("Uncaught Exception: " + name + "\n");
        // suFeld and newAufgabe are read without null checks, so both must be non-null; only
        // feldOptionId may be null and then prints as "null".
        additionalInfo.append("SU Feld ID: " + suFeld.getId() + "\n");
        additionalInfo.append("SU Feld Name: " + suFeld.getFeldName()+ "\n");
        // All four value getters are printed whatever type the field uses, so unused slots show as
        // null or their default; which one is set tells the field's type.
        additionalInfo.append("SU Bool value: " + suFeld.getBoolValue()+ "\n");
        additionalInfo.append("SU Int value: " + suFeld.getIntValue()+ "\n");
        additionalInfo.append("SU String value: " + suFeld.getStringValue()+ "\n");
        additionalInfo.append("SU EntityID value: " + suFeld.getEntityIDValue()+ "\n");

        // The Statusuebergang id is taken from the field itself, not from the Aufgabe, so a
        // mismatch between the two is visible in the report.
        additionalInfo.append("Statusuebergang ID: " + suFeld.getStatusuebergangId()+ "\n");
        additionalInfo.append("Aufgabe ID: " + newAufgabe.getId() + "\n");
        additionalInfo.append("Feld Option ID: " + feldOptionId);

        return additionalInfo.toString();
    }
}
