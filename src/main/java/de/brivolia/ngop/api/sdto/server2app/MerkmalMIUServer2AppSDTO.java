package de.brivolia.ngop.api.sdto.server2app;

/**
 * bean linking a Mitunternehmer to a Merkmal
 */
public class MerkmalMIUServer2AppSDTO {

    private Long merkmalId;

    public void setMerkmalId(Long merkmalId) {
        this.merkmalId = merkmalId;
    }
}
