package de.brivolia.ngop.api.sdto.sync;

/**
 * State of one entity as the server reports it: id with entity version or revision, and the
 * new/deleted flags of SyncStateBase.
 */
public class SyncServerState extends SyncStateBase {

	protected Long id;
	protected Long entityVersion;
	protected Integer revision;

	public Long getId() {
		return id;
	}

	public Long getEntityVersion() {
		return entityVersion;
	}

	public Integer getRevision() {
		return revision;
	}

}
