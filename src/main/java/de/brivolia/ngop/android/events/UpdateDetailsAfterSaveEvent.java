package de.brivolia.ngop.android.events;

/**
 * this event is sent by the {@link DetailsActivity} after a data object was created in the database
 * 
 * Result: The listeners will sync the {@link AbstractDetailsFragment} with the (new) data object, so it can be processed inside the {@link AbstractDetailsFragment} and be shown to the user.
 */
public class UpdateDetailsAfterSaveEvent {

}
