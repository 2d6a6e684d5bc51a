package de.brivolia.ngop.api.sdto.sync;

/**
 * State of one entity as the server reports it: id with entity version or revision, and the
 * new/deleted flags of SyncStateBase.
 */
public class SyncServerState extends SyncStateBase {

	protected Long id;
	protected Long entityVersion;
	protected Integer revision;

	public SyncServerState() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getEntityVersion() {
		return entityVersion;
	}

	public void setEntityVersion(Long entityVersion) {
		this.entityVersion = entityVersion;
	}

	public Integer getRevision() {
		return revision;
	}

	public void setRevision(Integer revision) {
		this.revision = revision;
	}

}
