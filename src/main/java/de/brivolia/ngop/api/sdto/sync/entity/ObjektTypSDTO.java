package de.brivolia.ngop.api.sdto.sync.entity;

/**
 * Sync transfer object for an ObjektTyp, versioned through entityVersion.
 */
public class ObjektTypSDTO extends BaseEntityVersionSDTO {

    private Boolean isAktiv;
    private String name;
    private String kuerzel;
    private Long objektTypHierarchieebeneId;

    public ObjektTypSDTO() {
    }

    public Boolean getIsAktiv() {
        return isAktiv;
    }

    public void setIsAktiv(Boolean isAktiv) {
        this.isAktiv = isAktiv;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKuerzel() {
        return kuerzel;
    }

    public void setKuerzel(String kuerzel) {
        this.kuerzel = kuerzel;
    }

    public Long getObjektTypHierarchieebeneId() {
        return objektTypHierarchieebeneId;
    }

    public void setObjektTypHierarchieebeneId(Long objektTypHierarchieebeneId) {
        this.objektTypHierarchieebeneId = objektTypHierarchieebeneId;
    }
}
