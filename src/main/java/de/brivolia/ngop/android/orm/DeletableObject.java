package de.brivolia.ngop.android.orm;

/**
 * Simple interface for a deletable object, so that we can save a list of not yet deleted objects
 */
public interface DeletableObject {
	
	/**
	 * Takes a Boolean object, so null is accepted as well as true and false.
	 */
	public void setDeleted(Boolean deleted);

}
