/*
 * Extends SyncStateId with a revision and a revisionType, both boxed Integers kept exactly as
 * passed, null included. The two constructors mirror SyncStateId's flag and text forms and set
 * both values after the super call. The inherited toSyncStateBase discards them along with the id.
 */
package de.brivolia.ngop.api.sdto.sync;

public class SyncStateIdRevision extends SyncStateId {
	
	protected Integer revision;
	protected Integer revisionType;
	
	public SyncStateIdRevision(Boolean isNew, Boolean isDeleted, Long id, Integer revision, Integer revisionType) {
		super(isNew, isDeleted, id);
		this.revision = revision;
		this.revisionType = revisionType;
	}
	
	public SyncStateIdRevision(Long id, Integer revision, Integer revisionType, String text) {
		super(id, text);
		this.revision = revision;
		this.revisionType = revisionType;
	}

	public Integer getRevision() {
		return revision;
	}

	public void setRevision(Integer revision) {
		this.revision = revision;
	}

	public Integer getRevisionType() {
		return revisionType;
	}

	public void setRevisionType(Integer revisionType) {
		this.revisionType = revisionType;
	}
	
	

}
