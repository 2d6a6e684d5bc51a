package de.brivolia.ngop.api.sdto.sync.entity;

/**
 * Sync transfer object for a Gewerk.
 */
public class GewerkSDTO extends BaseSDTO {

    private String name;
    private String nummer;

    public GewerkSDTO() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNummer() {
        return nummer;
    }

    public void setNummer(String nummer) {
        this.nummer = nummer;
    }
}
