package de.brivolia.ngop.android.orm;

/**
 * Interface for reusing common properties among table-entities that are securable by revisions
 * <br /> Differing from {@link RevisionableSinglePrimaryKeyObject}
 * it can be used for revisions that are referencing a join-table
 */
public interface RevisionableMultiPrimaryKeyObject extends
		SynchronizableMultiPrimaryKeysObejct {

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
	 * Defined flag which determines whether this row is the latest revison or
	 * not
	 * 
	 * @return whether this row is the latest revision
	 */
	public Boolean getIsLatest();

}
