/*
 * Adds a revision and a revisionType to the two-key relationship state, in parallel with
 * SyncStateIdRevision for single ids. Each constructor hands the flags or the text, plus both
 * keys, to SyncStateRelationship and then stores the two Integers unchanged, so null is accepted
 * for either. The getters return these values and the setters replace them without checks.
 */
package de.brivolia.ngop.api.sdto.sync;

public class SyncStateRelationshipRevision extends SyncStateRelationship {

	
	protected Integer revision;
	protected Integer revisionType;
	
	public SyncStateRelationshipRevision(Boolean isNew, Boolean isDeleted, Long foreignKeyOne, Long foreignKeyTwo, Integer revision, Integer revisionType) {
		super(isNew, isDeleted, foreignKeyOne, foreignKeyTwo);
		this.revision = revision;
		this.revisionType = revisionType;
	}
	
	public SyncStateRelationshipRevision(Long foreignKeyOne, Long foreignKeyTwo, Integer revision, Integer revisionType, String text) {
		super(foreignKeyOne, foreignKeyTwo, text);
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
