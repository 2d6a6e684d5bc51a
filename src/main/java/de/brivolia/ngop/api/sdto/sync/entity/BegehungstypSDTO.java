/*
 * Mutable holder of a name, an aufnahmezeitpunkt string and a workflowId, plus the inherited id
 * and entityVersion.
 */
package de.brivolia.ngop.api.sdto.sync.entity;

public class BegehungstypSDTO extends BaseEntityVersionSDTO {

    private String name;

    /**
     * Kept as a String; nothing here parses or checks its content.
     */
    private String aufnahmezeitpunkt;

    private Long workflowId;

    public BegehungstypSDTO() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAufnahmezeitpunkt() {
        return aufnahmezeitpunkt;
    }

    public void setAufnahmezeitpunkt(String aufnahmezeitpunkt) {
        this.aufnahmezeitpunkt = aufnahmezeitpunkt;
    }

    public Long getWorkflowId() {
        return workflowId;
    }

    public void setWorkflowId(Long workflowId) {
        this.workflowId = workflowId;
    }
}
