/*
 * Permission kinds, each carrying a fixed integer code from 0 to 5, read through getValue.
 */
package de.brivolia.ngop.android;

public enum Berechtigungen {
    VIEW_PRUEFANLEITUNG(0),
    VIEW_CREATE_FOTOS_DOC_FOR_AUFGABE(1),
    VIEW_CREATE_FOTOS(2),
    VIEW_CREATE_DOC(3),
    CREATE_BEGEHUNG(4),
    CREATE_AUFGABEN(5);

    private final int value;
    Berechtigungen(int value){
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
