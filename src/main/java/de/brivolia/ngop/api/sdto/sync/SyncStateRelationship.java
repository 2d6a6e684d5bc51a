/*
 * Identifies a sync state by a pair of foreign keys instead of a single id, extending
 * SyncStateBase. One constructor takes the isNew and isDeleted flags and the other a text,
 * matching SyncStateBase's two forms, and both then store the keys. Unlike SyncStateId, it offers
 * no conversion back to a bare SyncStateBase.
 */
package de.brivolia.ngop.api.sdto.sync;

public class SyncStateRelationship extends SyncStateBase {

	protected Long foreignKeyOne;
	protected Long foreignKeyTwo;
	
	public SyncStateRelationship(Boolean isNew, Boolean isDeleted, Long foreignKeyOne, Long foreignKeyTwo) {
		super(isNew, isDeleted);
		this.foreignKeyOne = foreignKeyOne;
		this.foreignKeyTwo = foreignKeyTwo;
	}
	
	public SyncStateRelationship(Long foreignKeyOne, Long foreignKeyTwo, String text) {
		super(text);
		this.foreignKeyOne = foreignKeyOne;
		this.foreignKeyTwo = foreignKeyTwo;
	}

	public Long getForeignKeyOne() {
		return foreignKeyOne;
	}

	public void setForeignKeyOne(Long foreignKeyOne) {
		this.foreignKeyOne = foreignKeyOne;
	}

	public Long getForeignKeyTwo() {
		return foreignKeyTwo;
	}

	public void setForeignKeyTwo(Long foreignKeyTwo) {
		this.foreignKeyTwo = foreignKeyTwo;
	}
	
}
