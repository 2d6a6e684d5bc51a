/*
 * Adds a Long id to SyncStateBase, set through either base constructor form, flags or text.
 */
package de.brivolia.ngop.api.sdto.sync;

public class SyncStateId extends SyncStateBase {

	protected Long id;
	
	public SyncStateId(Boolean isNew, Boolean isDeleted, Long id) {
		super(isNew, isDeleted);
		this.id = id;
	}
	
	public SyncStateId(Long id, String text) {
		super(text);
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Copies only the two flags into a new SyncStateBase; the id is dropped.
	 */
	public SyncStateBase toSyncStateBase() {
		return new SyncStateBase(getIsNew(), getIsDeleted());
	}
	
}
