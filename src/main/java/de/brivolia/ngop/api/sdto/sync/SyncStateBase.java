package de.brivolia.ngop.api.sdto.sync;

/**
 * Sync state of one entity or relation: the server flags it new or deleted. The client names the
 * kind of state it sends in type (the simple class name); the flags stay null then.
 */
public class SyncStateBase {

	protected Boolean isNew;
	protected Boolean isDeleted;
	protected String type;

	public SyncStateBase() {
	}

	public SyncStateBase(Boolean isNew, Boolean isDeleted) {
		this.isNew = isNew;
		this.isDeleted = isDeleted;
	}

	public SyncStateBase(String type) {
		this.type = type;
	}

	public Boolean getIsNew() {
		return isNew;
	}

	public Boolean getIsDeleted() {
		return isDeleted;
	}

}
