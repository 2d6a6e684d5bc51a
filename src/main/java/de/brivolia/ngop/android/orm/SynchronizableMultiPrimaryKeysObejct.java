package de.brivolia.ngop.android.orm;

/**
 * Interface for reusing common properties among table-entities that are able to be synchronized among system
 */
public interface SynchronizableMultiPrimaryKeysObejct {

	 /**
     * Gets the first Id of the joining table corresponding to the entity
     * 
     * @return the first foreign key
     */
    public Long getForeignKeyOne();

    /**
     * Gets the second Id of the joining table corresponding to the entity
     * 
     * @return the second foreign key
     */
    public Long getForeignKeyTwo();
}
