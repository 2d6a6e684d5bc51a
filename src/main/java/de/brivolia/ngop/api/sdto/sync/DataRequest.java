package de.brivolia.ngop.api.sdto.sync;

/**
 * Asks for the data of one entity: its id, and the entity version or revision wanted where the
 * entity has one (null otherwise).
 */
public class DataRequest {

    protected Long id;
    protected Long entityVersion;
    protected Integer revision;

    public void setId(Long id) {
        this.id = id;
    }

    public void setEntityVersion(Long entityVersion) {
        this.entityVersion = entityVersion;
    }

    public void setRevision(Integer revision) {
        this.revision = revision;
    }
}
