package de.brivolia.ngop.api.sdto.sync.entity;

/**
 * Sync transfer object for a Person and the Firma it belongs to.
 */
public class PersonSDTO extends BaseSDTO {

    private String vorname;
    private String nachname;
    private String email;
    private Long firmaId;

    public String getVorname() {
        return vorname;
    }

    public String getNachname() {
        return nachname;
    }

    public String getEmail() {
        return email;
    }

    public Long getFirmaId() {
        return firmaId;
    }
}
