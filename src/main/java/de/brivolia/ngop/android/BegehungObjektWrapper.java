/*
 * Mutable holder pairing an Objekt with its counts of open and closed Aufgaben; values are stored
 * as given, without validation.
 */
package de.brivolia.ngop.android;

import de.brivolia.ngop.android.orm.generated.Objekt;

public class BegehungObjektWrapper {
    private Objekt objekt;
    /**
     * Boxed, so a count may be null; unboxing a null count into an int throws
     * NullPointerException.
     */
    private Integer openAufgabenCount;
    private Integer closedAufgabenCount;

    public BegehungObjektWrapper(Objekt objekt, Integer openAufgabenCount, Integer closedAufgabenCount) {
        this.objekt = objekt;
        this.openAufgabenCount = openAufgabenCount;
        this.closedAufgabenCount = closedAufgabenCount;
    }

    public Objekt getObjekt() {
        return objekt;
    }

    public void setObjekt(Objekt objekt) {
        this.objekt = objekt;
    }

    public Integer getOpenAufgabenCount() {
        return openAufgabenCount;
    }

    public void setOpenAufgabenCount(Integer openAufgabenCount) {
        this.openAufgabenCount = openAufgabenCount;
    }

    public Integer getClosedAufgabenCount() {
        return closedAufgabenCount;
    }

    public void setClosedAufgabenCount(Integer closedAufgabenCount) {
        this.closedAufgabenCount = closedAufgabenCount;
    }
}
