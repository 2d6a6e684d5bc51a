// Stand-in for com.radaee.util.RadaeePDFManager of the RadaeePDF SDK (vendor SDK, not served): no licence server; every activation is refused.
package com.radaee.util;

import android.content.Context;
import android.util.Log;

public class RadaeePDFManager {

    private boolean debugMode;

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /** Always refused: this stand-in holds no licence check and grants none. */
    public boolean activateLicense(Context context, int licenseType, String companyName, String mail, String key) {
        if (debugMode) Log.d("RadaeePDFManager", "activateLicense: refused");
        return false;
    }
}
