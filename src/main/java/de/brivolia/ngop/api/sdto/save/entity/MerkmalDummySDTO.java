/*
 * Wraps objektMerkmalList under a type name with no ids at all, because it extends AbstractSDTO
 * directly; the getter returns null when the list was never set.
 */
package de.brivolia.ngop.api.sdto.save.entity;

import java.util.List;

/**
 * SDTO for {@link Merkmal}.
 *
 */
public class MerkmalDummySDTO extends AbstractSDTO {

    private String type = MerkmalDummySDTO.class.getSimpleName();

    private List<AbstractSDTO> objektMerkmalList;

    public List<AbstractSDTO> getObjektMerkmalList() {
        return objektMerkmalList;
    }

    public void setObjektMerkmalList(List<AbstractSDTO> objektMerkmalList) {
        this.objektMerkmalList = objektMerkmalList;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
