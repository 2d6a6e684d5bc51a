package de.brivolia.ngop.api.sdto.save.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * SDTO for {@link Merkmal}.
 *
 * This entity is created/changed on the server and not in the app. The serverId must be set for this entity.
 *
 */
public class MerkmalTempSDTO extends BaseTmpSDTO {

    private String type = MerkmalTempSDTO.class.getSimpleName();

    /**
     * Typed as AbstractSDTO, so any SDTO subclass is accepted.
     */
    private List<AbstractSDTO> objektMerkmalList;

    public MerkmalTempSDTO() {
    }

    public MerkmalTempSDTO(String type, List<AbstractSDTO> objektMerkmalList) {
        this.type = type;
        this.objektMerkmalList = objektMerkmalList;
    }

    public List<AbstractSDTO> getObjektMerkmalList() {
        // When null, each call returns a fresh empty list that is not stored, so adding to it has
        // no effect.
        return (objektMerkmalList != null) ? objektMerkmalList : new ArrayList<>();
    }

    public void setObjektMerkmalList(List<AbstractSDTO> objektMerkmalList) {
        this.objektMerkmalList = objektMerkmalList;
    }

    public String getType() {
        return type;
    }
}
