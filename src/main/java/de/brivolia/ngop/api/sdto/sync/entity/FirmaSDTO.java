package de.brivolia.ngop.api.sdto.sync.entity;

/**
 * Sync transfer object for a Firma.
 */
public class FirmaSDTO extends BaseSDTO {

    private String name;

    public FirmaSDTO() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
