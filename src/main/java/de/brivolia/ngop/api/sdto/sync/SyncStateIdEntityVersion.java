/*
 * Extends SyncStateId with an entityVersion. Each constructor forwards to the matching SyncStateId
 * constructor and then stores the version. toSyncStateBase is inherited, so converting drops the
 * version as well as the id.
 */
package de.brivolia.ngop.api.sdto.sync;

public class SyncStateIdEntityVersion extends SyncStateId {
	
	protected Long entityVersion;
	
	public SyncStateIdEntityVersion(Boolean isNew, Boolean isDeleted, Long id, Long entityVersion) {
		super(isNew, isDeleted, id);
		this.entityVersion = entityVersion;
	}
	
	public SyncStateIdEntityVersion(Long id, Long entityVersion, String text) {
		super(id, text);
		this.entityVersion = entityVersion;
	}

	public Long getEntityVersion() {
		return entityVersion;
	}

	public void setEntityVersion(Long entityVersion) {
		this.entityVersion = entityVersion;
	}

}
