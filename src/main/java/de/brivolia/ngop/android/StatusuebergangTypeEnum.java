/*
 * Two status transition kinds, each tied to a fixed string that getValue returns.
 */
package de.brivolia.ngop.android;

/**
 * Enum Types for the status transition.
 */
public enum StatusuebergangTypeEnum {
    STATUSUEBERGANG("StatusuebergangManuellSDTO"),
    PRUEFUNG("StatusuebergangPruefungSDTO");

    private final String value;

    StatusuebergangTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
