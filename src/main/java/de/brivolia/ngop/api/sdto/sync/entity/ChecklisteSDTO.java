package de.brivolia.ngop.api.sdto.sync.entity;

/**
 * Sync transfer object for a Checkliste, versioned through entityVersion.
 */
public class ChecklisteSDTO extends BaseEntityVersionSDTO {

    private String name;

    public String getName() {
        return name;
    }
}
