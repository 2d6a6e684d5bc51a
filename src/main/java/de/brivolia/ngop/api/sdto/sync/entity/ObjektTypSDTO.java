/*
 * Read-only holder for an object type's active flag, name, short code and hierarchy level id, on
 * top of the versioned sync base it extends.
 */
package de.brivolia.ngop.api.sdto.sync.entity;

/**
 * Sync transfer object for an ObjektTyp, versioned through entityVersion.
 */
public class ObjektTypSDTO extends BaseEntityVersionSDTO {

    /**
     * A boxed Boolean, so the getter returns null while the value is unset.
     */
    private Boolean isAktiv;
    private String name;
    private String kuerzel;
    private Long objektTypHierarchieebeneId;

    public Boolean getIsAktiv() {
        return isAktiv;
    }

    public String getName() {
        return name;
    }

    public String getKuerzel() {
        return kuerzel;
    }

    public Long getObjektTypHierarchieebeneId() {
        return objektTypHierarchieebeneId;
    }
}
