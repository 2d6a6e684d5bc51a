/*
 * Builds the report text for a handled exception, optionally enriched with the current Auftrag
 * from the App and a free text. The four constructors cover each combination of these optional
 * parts; getDescription joins a heading, the general section, the exception message and the
 * additional section.
 */
package de.brivolia.ngop.android.hockeyapp;

import android.util.Log;

import de.brivolia.ngop.android.App;

public class SimpleCrashManagerListener extends SuperCrashManager {

    private final Exception exception;
    private final App app;
    private final String additionalInfo;

    /**
     * Missing parts are stored as null for app and "" for additionalInfo, which is what the two
     * helper methods test for.
     */
    public SimpleCrashManagerListener(Exception e) {
        exception = e;
        app = null;
        additionalInfo = "";
    }

    public SimpleCrashManagerListener(Exception e, App app) {
        exception = e;
        this.app = app;
        additionalInfo = "";
    }

    public SimpleCrashManagerListener(Exception e, String additionalInfo) {
        exception = e;
        app = null;
        this.additionalInfo = additionalInfo;
    }

    public SimpleCrashManagerListener(Exception e, App app, String additionalInfo) {
        exception = e;
        this.app = app;
        this.additionalInfo = additionalInfo;
    }


    @Override
    public String getDescription() {
        Log.d(App.SilentCrashManagerListener.class.getName(), "getDescription: entry point");

        // exception must be non-null; a null message prints as "null". Example with app set,
        // Auftrag 7 and no extra text: heading, "Current Auftrag: 7", blank line, "Exception
        // message:" and the message.
        return "Caught Exception:\n\n" +
                appendGeneralInformation() +
                "Exception message:\n" + exception.getMessage() +
                appendAdditionalInformation();
    }

    private String appendGeneralInformation(){
        // Both the App and its current Auftrag must be present, otherwise the whole general
        // section is left out rather than printing a null id.
        if (app != null && app.getCurrentAuftrag() != null){
            return "General information:" + "\nCurrent Auftrag: " + app.getCurrentAuftrag().getId() + "\n\n";
        }else{
            return "";
        }
    }

    private String appendAdditionalInformation(){
        // An empty string drops the section entirely; additionalInfo must be non-null since
        // isEmpty is called on it directly.
        if (!additionalInfo.isEmpty()){
            return "\n\nAdditional information:\n\n" + additionalInfo;
        }else{
            return "";
        }

    }

}
