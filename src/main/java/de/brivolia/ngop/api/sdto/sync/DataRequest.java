package de.brivolia.ngop.api.sdto.sync;

/**
 * Asks for the data of one entity: its id, and the entity version or revision wanted where the
 * entity has one (null otherwise).
 */
public class DataRequest {

    protected Long id;
    protected Long entityVersion;
    protected Integer revision;

    public DataRequest() {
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
