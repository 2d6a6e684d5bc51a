/*
 * Pairs an einheitId with an objektId. It extends nothing, so it has no id, version or revision
 * fields of its own.
 */
package de.brivolia.ngop.api.sdto.sync.entity;

public class EinheitObjektSDTO {

    private Long einheitId;
    private Long objektId;

    public EinheitObjektSDTO() {
    }

    public Long getEinheitId() {
        return einheitId;
    }

    public void setEinheitId(Long einheitId) {
        this.einheitId = einheitId;
    }

    public Long getObjektId() {
        return objektId;
    }

    public void setObjektId(Long objektId) {
        this.objektId = objektId;
    }
}
