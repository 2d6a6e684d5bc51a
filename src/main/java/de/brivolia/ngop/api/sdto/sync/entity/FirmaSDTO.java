package de.brivolia.ngop.api.sdto.sync.entity;

/**
 * Sync transfer object for a Firma.
 */
public class FirmaSDTO extends BaseSDTO {

    private String name;

    public String getName() {
        return name;
    }
}
