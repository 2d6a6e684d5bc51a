package de.brivolia.ngop.api.sdto.sync.entity;

/**
 * Sync transfer object for a Workflow.
 */
public class WorkflowSDTO extends BaseSDTO {

    private String name;

    public String getName() {
        return name;
    }
}
