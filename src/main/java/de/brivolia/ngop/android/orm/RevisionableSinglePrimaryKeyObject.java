package de.brivolia.ngop.android.orm;

/**
 * Interface for reusing common properties among table-entities that are securable by revisions
 * <br /> Differing from {@link RevisionableMultiPrimaryKeyObject} 
 * it can be used for revisions that refers to a single primary key not defined by multiple primary keys
 */
public interface RevisionableSinglePrimaryKeyObject 
	extends SynchronizableSinglePrimaryKeyObject{
	
	/**
     * Returns the revision index
     * 
     * @return the revision index
     */
    public Integer getRevision();
    
    /**
     * Returns the revision type
     * 
     * @return the revision type
     */
    public Integer getRevisionType();
    
    /**
     * Defined flag which determines whether this row is the latest revison or not
     * 
     * @return whether this row is the latest revision
     */
    public Boolean getIsLatest();
}
