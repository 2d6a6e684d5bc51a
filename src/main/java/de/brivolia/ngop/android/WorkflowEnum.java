/*
 * Four workflow types, each tied to a fixed string that getValue returns. Some strings contain
 * spaces, for example "Interne Reklamation", so any comparison with them must match exactly.
 */
package de.brivolia.ngop.android;

/**
 * Enum contains the possible workflow types with their values.
 */
public enum WorkflowEnum {

    BAUHERRENAUFTRAG("Bauherrenauftrag"),
    INTERNE_REKLAMATION("Interne Reklamation"),
    AUFFORDERUNG_ZUR_MANGELBEHEBUNG("Aufforderung zur Mangelbehebung"),
    ERWERBERREKLAMATION("Erwerberreklamation");

    private final String value;

    WorkflowEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
