package de.brivolia.ngop.api.sdto.save;

import de.brivolia.ngop.api.sdto.sync.SyncStateRelationship;
import de.brivolia.ngop.api.sdto.sync.SyncStateRelationshipRevision;
import de.brivolia.ngop.api.sdto.sync.entity.AttachmentSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.AufgabeSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.DokumentationSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.EreignisSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.GenerischesFeldAufgabeSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.ObjektMerkmalSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.ObjektSDTO;

import java.util.List;

/**
 * <b>Projekt:</b> NGOP<br>
 * <p>
 * <b>Beschreibung:</b><br>
 * Response-SDTO fuer die Speicherung von Entitaeten im Rahmen einer Synchronisierung vom Client zum Server.
 */
public class AuftragSaveResponse {

    /**
     * Nothing here is initialised, so every list starts null, unlike in the request. Readers have
     * to treat null as "not filled" and can't count on an empty list.
     */
    private Long auftragId;

    /**
     * The saved/executed lists map app ids to server ids. Documentation uses SaveRevisionResult to
     * also carry revisions. Status transitions use SaveAufgabeResult to carry the Aufgabe server
     * id. Field saves use SaveFeldSaveResult, which has no app id at all.
     */
    private List<SaveResult> savedAufgabeList;

    private List<SaveResult> savedBegehungList;

    private List<SaveRevisionResult> savedDokumentationList;

    private List<SaveAufgabeResult> executedStatusuebergangList;

    private List<SaveResult> savedEreignisList;

    private List<SaveFeldSaveResult> savedFeldSaveList;

    /**
     * Errors sit in their own list, apart from the saved lists, so one response can report
     * successes and failures side by side.
     */
    private List<SaveErrorResult> errorList;

    /**
     * From here on the lists carry full SDTOs and relationships rather than id mappings.
     */
    private List<AufgabeSDTO> aufgabeList;

    private List<GenerischesFeldAufgabeSDTO> generischesFeldAufgabeList;

    private List<EreignisSDTO> ereignisList;

    private List<ObjektSDTO> objektList;

    private List<ObjektMerkmalSDTO> objektMerkmalList;

    private List<DokumentationSDTO> dokumentationList;

    /**
     * Relationship lists use SyncStateRelationship, except the documentation/attachment list,
     * which uses SyncStateRelationshipRevision.
     */
    private List<SyncStateRelationship> dokumentationAufgabeList;

    private List<SyncStateRelationship> dokumentationEreignisList;

    private List<SyncStateRelationshipRevision> dokumentationAttachmentList;

    private List<AttachmentSDTO> attachmentList;

    private List<SyncStateRelationship> statusuebergangAufgabeList;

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
     * @return the savedAufgabeList
     */
    public List<SaveResult> getSavedAufgabeList() {
        // Returns the stored list itself, not a copy, and it may be null.
        return savedAufgabeList;
    }

    /**
     * @param savedAufgabeList the savedAufgabeList to set
     */
    public void setSavedAufgabeList(List<SaveResult> savedAufgabeList) {
        this.savedAufgabeList = savedAufgabeList;
    }

    /**
     * @return the savedDokumentationList
     */
    public List<SaveRevisionResult> getSavedDokumentationList() {
        return savedDokumentationList;
    }

    /**
     * @param savedDokumentationList the savedDokumentationList to set
     */
    public void setSavedDokumentationList(List<SaveRevisionResult> savedDokumentationList) {
        this.savedDokumentationList = savedDokumentationList;
    }

    /**
     * @return the executedStatusuebergangList
     */
    public List<SaveAufgabeResult> getExecutedStatusuebergangList() {
        return executedStatusuebergangList;
    }

    /**
     * @param executedStatusuebergangList the executedStatusuebergangList to set
     */
    public void setExecutedStatusuebergangList(
        List<SaveAufgabeResult> executedStatusuebergangList) {
        this.executedStatusuebergangList = executedStatusuebergangList;
    }

    /**
     * @return the errorList
     */
    public List<SaveErrorResult> getErrorList() {
        return errorList;
    }

    /**
     * @param errorList the errorList to set
     */
    public void setErrorList(List<SaveErrorResult> errorList) {
        this.errorList = errorList;
    }

    /**
     * @return the aufgabeList
     */
    public List<AufgabeSDTO> getAufgabeList() {
        return aufgabeList;
    }

    /**
     * @param aufgabeList the aufgabeList to set
     */
    public void setAufgabeList(List<AufgabeSDTO> aufgabeList) {
        this.aufgabeList = aufgabeList;
    }

    /**
     * @return the generischesFeldAufgabeList
     */
    public List<GenerischesFeldAufgabeSDTO> getGenerischesFeldAufgabeList() {
        return generischesFeldAufgabeList;
    }

    /**
     * @param generischesFeldAufgabeList the generischesFeldAufgabeList to set
     */
    public void setGenerischesFeldAufgabeList(
        List<GenerischesFeldAufgabeSDTO> generischesFeldAufgabeList) {
        this.generischesFeldAufgabeList = generischesFeldAufgabeList;
    }

    /**
     * @return the ereignisList
     */
    public List<EreignisSDTO> getEreignisList() {
        return ereignisList;
    }

    /**
     * @param ereignisList the ereignisList to set
     */
    public void setEreignisList(List<EreignisSDTO> ereignisList) {
        this.ereignisList = ereignisList;
    }

    /**
     * @return the dokumentationList
     */
    public List<DokumentationSDTO> getDokumentationList() {
        return dokumentationList;
    }

    /**
     * @param dokumentationList the dokumentationList to set
     */
    public void setDokumentationList(List<DokumentationSDTO> dokumentationList) {
        this.dokumentationList = dokumentationList;
    }

    /**
     * @return the attachmentList
     */
    public List<AttachmentSDTO> getAttachmentList() {
        return attachmentList;
    }

    /**
     * @param attachmentList the attachmentList to set
     */
    public void setAttachmentList(List<AttachmentSDTO> attachmentList) {
        this.attachmentList = attachmentList;
    }

    /**
     * @return the statusuebergangAufgabeList
     */
    public List<SyncStateRelationship> getStatusuebergangAufgabeList() {
        return statusuebergangAufgabeList;
    }

    /**
     * @param statusuebergangAufgabeList the statusuebergangAufgabeList to set
     */
    public void setStatusuebergangAufgabeList(
        List<SyncStateRelationship> statusuebergangAufgabeList) {
        this.statusuebergangAufgabeList = statusuebergangAufgabeList;
    }

    /**
     * @return the dokumentationEreignisList
     */
    public List<SyncStateRelationship> getDokumentationEreignisList() {
        return dokumentationEreignisList;
    }

    /**
     * @param dokumentationEreignisList the dokumentationEreignisList to set
     */
    public void setDokumentationEreignisList(
        List<SyncStateRelationship> dokumentationEreignisList) {
        this.dokumentationEreignisList = dokumentationEreignisList;
    }

    /**
     * @return the dokumentationAttachmentList
     */
    public List<SyncStateRelationshipRevision> getDokumentationAttachmentList() {
        return dokumentationAttachmentList;
    }

    /**
     * @param dokumentationAttachmentList the dokumentationAttachmentList to set
     */
    public void setDokumentationAttachmentList(
        List<SyncStateRelationshipRevision> dokumentationAttachmentList) {
        this.dokumentationAttachmentList = dokumentationAttachmentList;
    }

    /**
     * @return the savedEreignisList
     */
    public List<SaveResult> getSavedEreignisList() {
        return savedEreignisList;
    }

    /**
     * @param savedEreignisList the savedEreignisList to set
     */
    public void setSavedEreignisList(List<SaveResult> savedEreignisList) {
        this.savedEreignisList = savedEreignisList;
    }

    /**
     * @return the savedFeldSaveList
     */
    public List<SaveFeldSaveResult> getSavedFeldSaveList() {
        return savedFeldSaveList;
    }

    /**
     * @param savedFeldSaveList the savedFeldSaveList to set
     */
    public void setSavedFeldSaveList(List<SaveFeldSaveResult> savedFeldSaveList) {
        this.savedFeldSaveList = savedFeldSaveList;
    }

    /**
     * @return the objektList
     */
    public List<ObjektSDTO> getObjektList() {
        return objektList;
    }

    /**
     * @param objektList the objektList to set
     */
    public void setObjektList(List<ObjektSDTO> objektList) {
        this.objektList = objektList;
    }

    /**
     * @return the objektMerkmalList
     */
    public List<ObjektMerkmalSDTO> getObjektMerkmalList() {
        return objektMerkmalList;
    }

    /**
     * @param objektMerkmalList the objektMerkmalList to set
     */
    public void setObjektMerkmalList(List<ObjektMerkmalSDTO> objektMerkmalList) {
        this.objektMerkmalList = objektMerkmalList;
    }

    /**
     * @return the dokumentationAufgabeList
     */
    public List<SyncStateRelationship> getDokumentationAufgabeList() {
        return dokumentationAufgabeList;
    }

    /**
     * @param dokumentationAufgabeList the dokumentationAufgabeList to set
     */
    public void setDokumentationAufgabeList(
        List<SyncStateRelationship> dokumentationAufgabeList) {
        this.dokumentationAufgabeList = dokumentationAufgabeList;
    }

    /**
     * @return the savedBegehungList
     */
    public List<SaveResult> getSavedBegehungList() {
        return savedBegehungList;
    }

    /**
     * @param savedBegehungList the savedBegehungList to set
     */
    public void setSavedBegehungList(List<SaveResult> savedBegehungList) {
        this.savedBegehungList = savedBegehungList;
    }

}
