/*
 * Carries one Auftrag id and fifteen lists that all hold DataRequest entries, one list per entity
 * kind. The list names match the id, entity-version and revision lists of AbstractAuftragSync. No
 * list here matches that class's SyncStateRelationship or SyncStateRelationshipRevision lists. The
 * class is concrete and plain: fields start null, setters store the given list without copying,
 * and getters return that same list.
 */
package de.brivolia.ngop.api.sdto.sync;

import java.util.List;

/**
 * SDTO for FullAuftragSync message
 */
public class AuftragDataRequest {
    /**
     * Boxed, so it is null when no Auftrag has been set.
     */
    protected Long auftragId;

    /**
     * All lists share the DataRequest element type, so only the list name tells the entity kinds
     * apart. Putting an entry into the wrong list is not caught here.
     */
    protected List<DataRequest> personList;
    protected List<DataRequest> einheitList;
    protected List<DataRequest> ereignisList;
    protected List<DataRequest> attachmentList;
    protected List<DataRequest> auftragList;
    protected List<DataRequest> aufgabeList;
    protected List<DataRequest> generischesFeldAufgabeList;
    protected List<DataRequest> vorgangList;
    protected List<DataRequest> objektList;
    protected List<DataRequest> begehungList;

    /**
     * These lists are revision-typed in AbstractAuftragSync. Here they use DataRequest like the
     * rest.
     */
    protected List<DataRequest> pruefbausteinList;
    protected List<DataRequest> merkmalList;
    protected List<DataRequest> dokumentationList;

    /**
     * objektMerkmalList is revision-typed in AbstractAuftragSync, and feldBerechtigungList is
     * SyncStateId-typed there. Both become DataRequest lists here.
     */
    protected List<DataRequest> objektMerkmalList;
    protected List<DataRequest> feldBerechtigungList;

    /**
     * Accessors only store and return references. A null passed to a setter replaces the stored
     * list, and getters may return null.
     */
    public Long getAuftragId() {
        return auftragId;
    }

    public void setAuftragId(Long auftragId) {
        this.auftragId = auftragId;
    }

    public List<DataRequest> getPersonList() {
        return personList;
    }

    public void setPersonList(List<DataRequest> personList) {
        this.personList = personList;
    }

    public List<DataRequest> getEinheitList() {
        return einheitList;
    }

    public void setEinheitList(List<DataRequest> einheitList) {
        this.einheitList = einheitList;
    }

    public List<DataRequest> getEreignisList() {
        return ereignisList;
    }

    public void setEreignisList(List<DataRequest> ereignisList) {
        this.ereignisList = ereignisList;
    }

    public List<DataRequest> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<DataRequest> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public List<DataRequest> getAuftragList() {
        return auftragList;
    }

    public void setAuftragList(List<DataRequest> auftragList) {
        this.auftragList = auftragList;
    }

    public List<DataRequest> getGenerischesFeldAufgabeList() {
        return generischesFeldAufgabeList;
    }

    public void setGenerischesFeldAufgabeList(List<DataRequest> generischesFeldAufgabeList) {
        this.generischesFeldAufgabeList = generischesFeldAufgabeList;
    }

    public List<DataRequest> getVorgangList() {
        return vorgangList;
    }

    public void setVorgangList(List<DataRequest> vorgangList) {
        this.vorgangList = vorgangList;
    }

    public List<DataRequest> getAufgabeList() {
        return aufgabeList;
    }

    public void setAufgabeList(List<DataRequest> aufgabeList) {
        this.aufgabeList = aufgabeList;
    }

    public List<DataRequest> getObjektList() {
        return objektList;
    }

    public void setObjektList(List<DataRequest> objektList) {
        this.objektList = objektList;
    }

    /**
     * Accessors for the three revision-counterpart lists follow, in the order dokumentation,
     * pruefbaustein, merkmal.
     */
    public List<DataRequest> getDokumentationList() {
        return dokumentationList;
    }

    public void setDokumentationList(List<DataRequest> dokumentationList) {
        this.dokumentationList = dokumentationList;
    }

    public List<DataRequest> getPruefbausteinList() {
        return pruefbausteinList;
    }

    public void setPruefbausteinList(List<DataRequest> pruefbausteinList) {
        this.pruefbausteinList = pruefbausteinList;
    }

    public List<DataRequest> getMerkmalList() {
        return merkmalList;
    }

    public void setMerkmalList(List<DataRequest> merkmalList) {
        this.merkmalList = merkmalList;
    }

    public List<DataRequest> getObjektMerkmalList() {
        return objektMerkmalList;
    }

    public void setObjektMerkmalList(List<DataRequest> objektMerkmalList) {
        this.objektMerkmalList = objektMerkmalList;
    }

    public List<DataRequest> getFeldBerechtigungList() {
        return feldBerechtigungList;
    }

    public void setFeldBerechtigungList(List<DataRequest> feldBerechtigungList) {
        this.feldBerechtigungList = feldBerechtigungList;
    }

    /**
     * begehungList accessors come last, although the field is declared with the first group.
     */
    public List<DataRequest> getBegehungList() {
        return begehungList;
    }

    public void setBegehungList(List<DataRequest> begehungList) {
        this.begehungList = begehungList;
    }
}
