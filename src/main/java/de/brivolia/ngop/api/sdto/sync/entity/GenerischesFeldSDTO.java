package de.brivolia.ngop.api.sdto.sync.entity;

import java.util.List;

/**
 * Sync transfer object for a GenerischesFeld of a Workflow with its options. initialValue holds
 * the value alone, or its type followed by the value.
 */
public class GenerischesFeldSDTO extends BaseEntityVersionSDTO {

    private String name;
    private String typ;
    private Long workflowId;
    private String[] initialValue;
    private List<GenerischesFeldOptionSDTO> optionList;

    public String getName() {
        return name;
    }

    public String getTyp() {
        return typ;
    }

    public Long getWorkflowId() {
        return workflowId;
    }

    public String[] getInitialValue() {
        return initialValue;
    }

    public List<GenerischesFeldOptionSDTO> getOptionList() {
        return optionList;
    }
}
