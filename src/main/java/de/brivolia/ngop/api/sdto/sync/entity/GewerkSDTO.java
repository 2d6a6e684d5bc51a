package de.brivolia.ngop.api.sdto.sync.entity;

/**
 * Sync transfer object for a Gewerk.
 */
public class GewerkSDTO extends BaseSDTO {

    private String name;
    private String nummer;

    public String getName() {
        return name;
    }

    public String getNummer() {
        return nummer;
    }
}
