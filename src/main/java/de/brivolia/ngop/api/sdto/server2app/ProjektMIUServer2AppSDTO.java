package de.brivolia.ngop.api.sdto.server2app;

/**
 * bean linking a Mitunternehmer to a Projekt
 */
public class ProjektMIUServer2AppSDTO {

    private Long projektId;

    public void setProjektId(Long projektId) {
        this.projektId = projektId;
    }
}
