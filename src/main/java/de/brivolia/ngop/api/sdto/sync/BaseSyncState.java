package de.brivolia.ngop.api.sdto.sync;

/**
 * Sync state keyed by up to two ids and a revision.
 */
public class BaseSyncState {

    protected Long firstId;
    protected Long secondId;
    protected Integer revision;

    public BaseSyncState() {
    }

    public BaseSyncState(Long firstId, Long secondId, Integer revision) {
        this.firstId = firstId;
        this.secondId = secondId;
        this.revision = revision;
    }
}
