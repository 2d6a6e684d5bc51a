/*
 * Adds a merkmalId to the nested Sollwert type so a Sollwert can be sent standalone and name its
 * Merkmal.
 */
package de.brivolia.ngop.api.sdto.app2server;

public class NewSollwertApp2ServerSDTO extends NewMerkmalSollwertApp2ServerSDTO {

    private Long merkmalId;

    public Long getMerkmalId() {
        return merkmalId;
    }

    public void setMerkmalId(Long merkmalId) {
        this.merkmalId = merkmalId;
    }
}
