package de.brivolia.ngop.api.sdto.sync.entity;

/**
 * Sync transfer object for a Workflow.
 */
public class WorkflowSDTO extends BaseSDTO {

    private String name;

    public WorkflowSDTO() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
