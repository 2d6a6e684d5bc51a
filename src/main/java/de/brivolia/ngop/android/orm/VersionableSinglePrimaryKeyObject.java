package de.brivolia.ngop.android.orm;

/**
 * Interface for reusing common properties among table-entities that are able to
 * be versionable
 */
public interface VersionableSinglePrimaryKeyObject extends SynchronizableSinglePrimaryKeyObject {

    /**
     * Gives the version of an entity
     * 
     * @return the version of an entity
     */
    public Long getEntityVersion();
}
