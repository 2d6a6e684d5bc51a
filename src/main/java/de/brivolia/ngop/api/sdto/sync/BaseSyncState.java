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

    public Long getFirstId() {
        return firstId;
    }

    public void setFirstId(Long firstId) {
        this.firstId = firstId;
    }

    public Long getSecondId() {
        return secondId;
    }

    public void setSecondId(Long secondId) {
        this.secondId = secondId;
    }

    public Integer getRevision() {
        return revision;
    }

    public void setRevision(Integer revision) {
        this.revision = revision;
    }
}
