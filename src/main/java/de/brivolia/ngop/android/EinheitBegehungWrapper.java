/*
 * Pairs a Begehung with a needsSync flag, both set in the constructor and read or changed through
 * plain accessors; the class holds no other state and no logic.
 */
package de.brivolia.ngop.android;

import de.brivolia.ngop.android.orm.generated.Begehung;

public class EinheitBegehungWrapper {

    private Begehung begehung;
    private boolean needsSync;

    public EinheitBegehungWrapper(Begehung begehung, boolean needsSync) {
        this.begehung = begehung;
        this.needsSync = needsSync;
    }

    public Begehung getBegehung() {
        return begehung;
    }

    public void setBegehung(Begehung begehung) {
        this.begehung = begehung;
    }

    public boolean getNeedsSync() {
        return needsSync;
    }

    public void setNeedsSync(boolean needsSync) {
        this.needsSync = needsSync;
    }

}
