package de.brivolia.ngop.android.events;

/**
 * results event of the database layer after updating {@link de.brivolia.ngop.android.orm.generated.File}
 * the Dokumentation {@link de.brivolia.ngop.android.orm.generated.Aufgabe} and all its Auftragsobjekte
 * this event is also raised when all data was loaded from the database
 */
public class DokumentUpdatedEvent {

}
