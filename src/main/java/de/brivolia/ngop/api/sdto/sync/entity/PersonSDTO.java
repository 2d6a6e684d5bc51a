package de.brivolia.ngop.api.sdto.sync.entity;

/**
 * Sync transfer object for a Person and the Firma it belongs to.
 */
public class PersonSDTO extends BaseSDTO {

    private String vorname;
    private String nachname;
    private String email;
    private Long firmaId;

    public PersonSDTO() {
    }

    public String getVorname() {
        return vorname;
    }

    public void setVorname(String vorname) {
        this.vorname = vorname;
    }

    public String getNachname() {
        return nachname;
    }

    public void setNachname(String nachname) {
        this.nachname = nachname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Long getFirmaId() {
        return firmaId;
    }

    public void setFirmaId(Long firmaId) {
        this.firmaId = firmaId;
    }
}
