package de.brivolia.ngop.android.orm;

/**
 * Interface for reusing common properties among table-entities that are able to be synchronized among system
 */
public interface SynchronizableSinglePrimaryKeyObject {

	/**
	 * Returns the Id of an entity
	 * 
	 * @return the id
	 */
	public Long getId();
}
