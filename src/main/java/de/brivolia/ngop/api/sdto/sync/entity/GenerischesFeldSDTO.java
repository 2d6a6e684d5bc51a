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

    public GenerischesFeldSDTO() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTyp() {
        return typ;
    }

    public void setTyp(String typ) {
        this.typ = typ;
    }

    public Long getWorkflowId() {
        return workflowId;
    }

    public void setWorkflowId(Long workflowId) {
        this.workflowId = workflowId;
    }

    public String[] getInitialValue() {
        return initialValue;
    }

    public void setInitialValue(String[] initialValue) {
        this.initialValue = initialValue;
    }

    public List<GenerischesFeldOptionSDTO> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<GenerischesFeldOptionSDTO> optionList) {
        this.optionList = optionList;
    }
}
