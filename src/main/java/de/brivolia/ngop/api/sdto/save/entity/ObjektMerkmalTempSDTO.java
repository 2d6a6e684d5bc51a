package de.brivolia.ngop.api.sdto.save.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * SDTO for {@link ObjektMerkmal}.
 *
 * This entity is created/changed on the server and not in the app. The serverId must be set for this entity.
 *
 */
public class ObjektMerkmalTempSDTO extends BaseTmpSDTO {

    private String type = ObjektMerkmalTempSDTO.class.getSimpleName();

    /**
     * Typed as AbstractSDTO, so a MerkmalNewSDTO, MerkmalTempSDTO or MerkmalDummySDTO all fit;
     * callers must check the concrete class.
     */
    private AbstractSDTO merkmal;
    private List<PruefungNewSDTO> pruefungList;

    public ObjektMerkmalTempSDTO() {
    }

    public ObjektMerkmalTempSDTO(String type, AbstractSDTO merkmal, List<PruefungNewSDTO> pruefungList) {
        this.type = type;
        this.merkmal = merkmal;
        this.pruefungList = pruefungList;
    }

    public List<PruefungNewSDTO> getPruefungList() {
        // Null yields a fresh, unstored empty list; add items through setPruefungList instead.
        return (pruefungList != null) ? pruefungList : new ArrayList<>();
    }

    public void setPruefungList(List<PruefungNewSDTO> pruefungList) {
        this.pruefungList = pruefungList;
    }

    public AbstractSDTO getMerkmal() {
        return merkmal;
    }

    public void setMerkmal(AbstractSDTO merkmal) {
        this.merkmal = merkmal;
    }

    public String getType() {
        return type;
    }
}
