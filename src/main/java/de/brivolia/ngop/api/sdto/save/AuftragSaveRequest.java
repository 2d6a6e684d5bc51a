package de.brivolia.ngop.api.sdto.save;

import de.brivolia.ngop.api.sdto.save.entity.AufgabeNewSDTO;
import de.brivolia.ngop.api.sdto.save.entity.BegehungNewSDTO;
import de.brivolia.ngop.api.sdto.save.entity.DokumentationNewSDTO;
import de.brivolia.ngop.api.sdto.save.entity.EreignisNewSDTO;
import de.brivolia.ngop.api.sdto.save.entity.FeldSaveSDTO;
import de.brivolia.ngop.api.sdto.save.entity.PositivCheckSDTO;
import de.brivolia.ngop.api.sdto.save.entity.StatusuebergangRequestSDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>Projekt:</b> NGOP<br>
 * <p>
 * <b>Beschreibung:</b><br>
 * Request-SDTO fuer die Speicherung von Entitaeten im Rahmen einer Synchronisierung vom Client zum Server.
 */
public class AuftragSaveRequest {

    /**
     * Stays null until set. The constructor initialises only the lists, not this or auftragId.
     */
    private String appVersion;

    private Long auftragId;

    private List<AufgabeNewSDTO> aufgabeNewList;

    private List<EreignisNewSDTO> ereignisNewList;

    private List<DokumentationNewSDTO> dokumentationNewList;

    private List<StatusuebergangRequestSDTO> statusuebergangRequestList;

    private List<FeldSaveSDTO> feldSaveList;

    private List<BegehungNewSDTO> begehungNewList;

    private List<PositivCheckSDTO> positivCheckList;

    /**
     * Starts every list empty, so a new request can be filled through the getters without null
     * checks. The setters can still put null back in.
     */
    public AuftragSaveRequest() {
        aufgabeNewList = new ArrayList<>();
        ereignisNewList = new ArrayList<>();
        dokumentationNewList = new ArrayList<>();
        statusuebergangRequestList = new ArrayList<>();
        feldSaveList = new ArrayList<>();
        begehungNewList = new ArrayList<>();
        positivCheckList = new ArrayList<>();
    }

    /**
     * @return the auftragId
     */
    public Long getAuftragId() {
        return auftragId;
    }

    /**
     * @param auftragId the auftragId to set
     */
    public void setAuftragId(Long auftragId) {
        this.auftragId = auftragId;
    }

    /**
     * @return the appVersion
     */
    public String getAppVersion() {
        return appVersion;
    }

    /**
     * @param appVersion the appVersion to set
     */
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * @return the aufgabeNewList
     */
    public List<AufgabeNewSDTO> getAufgabeNewList() {
        // Returns the stored list itself, not a copy, so adding to the result changes this
        // request.
        return aufgabeNewList;
    }

    /**
     * @param aufgabeNewList the aufgabeNewList to set
     */
    public void setAufgabeNewList(List<AufgabeNewSDTO> aufgabeNewList) {
        // Replaces the list as a whole. Passing null undoes the empty default from the
        // constructor.
        this.aufgabeNewList = aufgabeNewList;
    }

    /**
     * @return the dokumentationNewList
     */
    public List<DokumentationNewSDTO> getDokumentationNewList() {
        return dokumentationNewList;
    }

    /**
     * @param dokumentationNewList the dokumentationNewList to set
     */
    public void setDokumentationNewList(List<DokumentationNewSDTO> dokumentationNewList) {
        this.dokumentationNewList = dokumentationNewList;
    }

    /**
     * @return the statusuebergangRequestList
     */
    public List<StatusuebergangRequestSDTO> getStatusuebergangRequestList() {
        return statusuebergangRequestList;
    }

    /**
     * @param statusuebergangRequestList the statusuebergangRequestList to set
     */
    public void setStatusuebergangRequestList(
        List<StatusuebergangRequestSDTO> statusuebergangRequestList) {
        this.statusuebergangRequestList = statusuebergangRequestList;
    }

    /**
     * @return the ereignisNewList
     */
    public List<EreignisNewSDTO> getEreignisNewList() {
        return ereignisNewList;
    }

    /**
     * @param ereignisNewList the ereignisNewList to set
     */
    public void setEreignisNewList(List<EreignisNewSDTO> ereignisNewList) {
        this.ereignisNewList = ereignisNewList;
    }

    /**
     * @return the feldSaveList
     */
    public List<FeldSaveSDTO> getFeldSaveList() {
        return feldSaveList;
    }

    /**
     * @param feldSaveList the feldSaveList to set
     */
    public void setFeldSaveList(List<FeldSaveSDTO> feldSaveList) {
        this.feldSaveList = feldSaveList;
    }

    /**
     * @return the begehungNewList
     */
    public List<BegehungNewSDTO> getBegehungNewList() {
        return begehungNewList;
    }

    /**
     * @param begehungNewList the begehungNewList to set
     */
    public void setBegehungNewList(List<BegehungNewSDTO> begehungNewList) {
        this.begehungNewList = begehungNewList;
    }

    /**
     * @return the positivCheckList
     */
    public List<PositivCheckSDTO> getPositivCheckList() {
        return positivCheckList;
    }

    /**
     * @param positivCheckList the positivCheckList to set
     */
    public void setPositivCheckList(List<PositivCheckSDTO> positivCheckList) {
        this.positivCheckList = positivCheckList;
    }

}
