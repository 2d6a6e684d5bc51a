package de.brivolia.ngop.android.events;

/**
 * results event of the database layer after updating {@link de.brivolia.ngop.android.orm.generated.File}
 * the Begehung {@link de.brivolia.ngop.android.orm.generated.Aufgabe}
 * this event is also raised when all photos for previous updated {@link de.brivolia.ngop.android.orm.generated.Objekt} are taken
 * so it's handler actually must decide if an upload should be started
 */
public class BegehungAufgabeUpdateEvent {
}
