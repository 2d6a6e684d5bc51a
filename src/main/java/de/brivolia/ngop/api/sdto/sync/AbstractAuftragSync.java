/*
 * Holds per-Auftrag synchronisation state as one id plus many lists, grouped by element type:
 * SyncStateId, SyncStateIdEntityVersion, SyncStateIdRevision, SyncStateRelationship and
 * SyncStateRelationshipRevision. The class is abstract and adds nothing but plain accessors. No
 * logic here ties the lists to each other or to auftragId. Fields have no initializer, so each
 * list is null until a setter or subclass assigns it, and callers have to tell null apart from
 * empty. Getters hand out the stored list itself, so a caller that adds to it changes this object.
 */
package de.brivolia.ngop.api.sdto.sync;

import java.util.List;

/**
 * SDTO for auftrag synchronisation
 */
public abstract class AbstractAuftragSync<ListType> {

    /**
     * The Auftrag this synchronisation state belongs to. It is a boxed Long, so it is null until
     * set.
     */
    protected Long auftragId;

    /**
     * May contain dsIds (CREATE/DELETE) or SyncStateId+EntityVersion ([UN]LOCK)
     */
    protected List<SyncStateId> personList;
    /**
     * Einheit, Ereignis, attachment and Auftrag lists use the same SyncStateId element type as
     * personList. The note above is attached to personList alone.
     */
    protected List<SyncStateId> einheitList;
    protected List<SyncStateId> ereignisList;
    protected List<SyncStateId> attachmentList;
    protected List<SyncStateId> auftragList;

    /**
     * Entity List required by the client to CREATE/UPDATE/LOCK/UNLOCK
     */
    protected List<SyncStateIdEntityVersion> vorgangList;
    /**
     * Same SyncStateIdEntityVersion element type as vorgangList. Within this group the lists
     * differ only in the entity they name.
     */
    protected List<SyncStateIdEntityVersion> aufgabeList;
    protected List<SyncStateIdEntityVersion> objektList;
    protected List<SyncStateIdEntityVersion> begehungList;

    /**
     * Entity List required by the client to CREATE/UPDATE/LOCK/UNLOCK
     */
    protected List<SyncStateIdEntityVersion> generischesFeldAufgabeList;

    /**
     * Revisional entity list required by the client to CREATE/UPDATE/LOCK/UNLOCK
     */
    protected List<SyncStateIdRevision> dokumentationList;
    /**
     * Shares SyncStateIdRevision with dokumentationList. merkmalList and pruefbausteinList have
     * the same name and element type as the lists in AbstractStammdatenSync.
     */
    protected List<SyncStateIdRevision> pruefbausteinList;
    protected List<SyncStateIdRevision> merkmalList;
    protected List<SyncStateIdRevision> objektMerkmalList;

    /**
     * Relationship entity list required by the client to CREATE/DELETE
     */
    protected List<SyncStateRelationship> dokumentationEreignisList;
    /**
     * Seven more lists of the SyncStateRelationship type. The accessors for
     * dokumentationAufgabeList, dokumentationAuftragList and both auftragPersonAnsprechpartner
     * lists sit at the end, after feldBerechtigungList.
     */
    protected List<SyncStateRelationship> statusuebergangAufgabeList;
    protected List<SyncStateRelationship> vorgangObjektMerkmalList;
    protected List<SyncStateRelationship> einheitObjektList;
    protected List<SyncStateRelationship> dokumentationAufgabeList;
    protected List<SyncStateRelationship> dokumentationAuftragList;
    protected List<SyncStateRelationship> auftragPersonAnsprechpartnerAnList;
    protected List<SyncStateRelationship> auftragPersonAnsprechpartnerAgList;

    /**
     * Revisional relationship entity list required by the client to CREATE/DELETE
     */
    protected List<SyncStateRelationshipRevision> dokumentationAttachmentList;
    /**
     * Second list of the revisional relationship group, with the same element type as
     * dokumentationAttachmentList.
     */
    protected List<SyncStateRelationshipRevision> dokumentationObjektMerkmalList;

    /**
     * Special entity list required by the client to CREATE/DELETE
     */
    protected List<SyncStateId> feldBerechtigungList;

    /**
     * Every accessor below stores or returns the reference as given, with no copy, null check or
     * validation. Passing null to a setter clears that list.
     */
    public Long getAuftragId() {
        return auftragId;
    }

    public void setAuftragId(Long auftragId) {
        this.auftragId = auftragId;
    }

    public List<SyncStateId> getPersonList() {
        return personList;
    }

    public void setPersonList(List<SyncStateId> personList) {
        this.personList = personList;
    }

    public List<SyncStateId> getEinheitList() {
        return einheitList;
    }

    public void setEinheitList(List<SyncStateId> einheitList) {
        this.einheitList = einheitList;
    }

    public List<SyncStateId> getEreignisList() {
        return ereignisList;
    }

    public void setEreignisList(List<SyncStateId> ereignisList) {
        this.ereignisList = ereignisList;
    }

    public List<SyncStateId> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<SyncStateId> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public List<SyncStateId> getAuftragList() {
        return auftragList;
    }

    public void setAuftragList(List<SyncStateId> auftragList) {
        this.auftragList = auftragList;
    }

    /**
     * Accessor order does not follow field order: generischesFeldAufgabeList comes before
     * vorgangList here, so find accessors by name rather than by position.
     */
    public List<SyncStateIdEntityVersion> getGenerischesFeldAufgabeList() {
        return generischesFeldAufgabeList;
    }

    public void setGenerischesFeldAufgabeList(List<SyncStateIdEntityVersion> generischesFeldAufgabeList) {
        this.generischesFeldAufgabeList = generischesFeldAufgabeList;
    }

    public List<SyncStateIdEntityVersion> getVorgangList() {
        return vorgangList;
    }

    public void setVorgangList(List<SyncStateIdEntityVersion> vorgangList) {
        this.vorgangList = vorgangList;
    }

    public List<SyncStateIdEntityVersion> getAufgabeList() {
        return aufgabeList;
    }

    public void setAufgabeList(List<SyncStateIdEntityVersion> aufgabeList) {
        this.aufgabeList = aufgabeList;
    }

    public List<SyncStateIdEntityVersion> getObjektList() {
        return objektList;
    }

    public void setObjektList(List<SyncStateIdEntityVersion> objektList) {
        this.objektList = objektList;
    }

    /**
     * The four SyncStateIdRevision accessors follow, in the order dokumentation, pruefbaustein,
     * merkmal, objektMerkmal.
     */
    public List<SyncStateIdRevision> getDokumentationList() {
        return dokumentationList;
    }

    public void setDokumentationList(List<SyncStateIdRevision> dokumentationList) {
        this.dokumentationList = dokumentationList;
    }

    public List<SyncStateIdRevision> getPruefbausteinList() {
        return pruefbausteinList;
    }

    public void setPruefbausteinList(List<SyncStateIdRevision> pruefbausteinList) {
        this.pruefbausteinList = pruefbausteinList;
    }

    public List<SyncStateIdRevision> getMerkmalList() {
        return merkmalList;
    }

    public void setMerkmalList(List<SyncStateIdRevision> merkmalList) {
        this.merkmalList = merkmalList;
    }

    public List<SyncStateIdRevision> getObjektMerkmalList() {
        return objektMerkmalList;
    }

    public void setObjektMerkmalList(List<SyncStateIdRevision> objektMerkmalList) {
        this.objektMerkmalList = objektMerkmalList;
    }

    /**
     * The first four SyncStateRelationship accessor pairs start here. The other four pairs come
     * after feldBerechtigungList.
     */
    public List<SyncStateRelationship> getDokumentationEreignisList() {
        return dokumentationEreignisList;
    }

    public void setDokumentationEreignisList(List<SyncStateRelationship> dokumentationEreignisList) {
        this.dokumentationEreignisList = dokumentationEreignisList;
    }

    public List<SyncStateRelationship> getStatusuebergangAufgabeList() {
        return statusuebergangAufgabeList;
    }

    public void setStatusuebergangAufgabeList(List<SyncStateRelationship> statusuebergangAufgabeList) {
        this.statusuebergangAufgabeList = statusuebergangAufgabeList;
    }

    public List<SyncStateRelationship> getVorgangObjektMerkmalList() {
        return vorgangObjektMerkmalList;
    }

    public void setVorgangObjektMerkmalList(List<SyncStateRelationship> vorgangObjektMerkmalList) {
        this.vorgangObjektMerkmalList = vorgangObjektMerkmalList;
    }

    public List<SyncStateRelationship> getEinheitObjektList() {
        return einheitObjektList;
    }

    public void setEinheitObjektList(List<SyncStateRelationship> einheitObjektList) {
        this.einheitObjektList = einheitObjektList;
    }

    /**
     * The two SyncStateRelationshipRevision lists. Their setters accept null like every other
     * setter in this class.
     */
    public List<SyncStateRelationshipRevision> getDokumentationAttachmentList() {
        return dokumentationAttachmentList;
    }

    public void setDokumentationAttachmentList(List<SyncStateRelationshipRevision> dokumentationAttachmentList) {
        this.dokumentationAttachmentList = dokumentationAttachmentList;
    }

    public List<SyncStateRelationshipRevision> getDokumentationObjektMerkmalList() {
        return dokumentationObjektMerkmalList;
    }

    public void setDokumentationObjektMerkmalList(List<SyncStateRelationshipRevision> dokumentationObjektMerkmalList) {
        this.dokumentationObjektMerkmalList = dokumentationObjektMerkmalList;
    }

    /**
     * feldBerechtigungList uses the plain SyncStateId element type, even though it is declared in
     * its own group after the relationship lists.
     */
    public List<SyncStateId> getFeldBerechtigungList() {
        return feldBerechtigungList;
    }

    public void setFeldBerechtigungList(List<SyncStateId> feldBerechtigungList) {
        this.feldBerechtigungList = feldBerechtigungList;
    }

    /**
     * dokumentationAufgabeList is one of the SyncStateRelationship lists, declared with that group
     * above. Only its accessors sit down here.
     */
    public List<SyncStateRelationship> getDokumentationAufgabeList() {
        return dokumentationAufgabeList;
    }

    public void setDokumentationAufgabeList(List<SyncStateRelationship> dokumentationAufgabeList) {
        this.dokumentationAufgabeList = dokumentationAufgabeList;
    }

    /**
     * begehungList belongs to the SyncStateIdEntityVersion group declared above, but its accessors
     * are placed near the end.
     */
    public List<SyncStateIdEntityVersion> getBegehungList() {
        return begehungList;
    }

    public void setBegehungList(List<SyncStateIdEntityVersion> begehungList) {
        this.begehungList = begehungList;
    }

    /**
     * The An and Ag lists share the SyncStateRelationship element type and differ only by name.
     * Keep each getter paired with its own setter when editing.
     */
    public List<SyncStateRelationship> getAuftragPersonAnsprechpartnerAnList() {
        return auftragPersonAnsprechpartnerAnList;
    }

    public void setAuftragPersonAnsprechpartnerAnList(List<SyncStateRelationship> auftragPersonAnsprechpartnerAnList) {
        this.auftragPersonAnsprechpartnerAnList = auftragPersonAnsprechpartnerAnList;
    }

    public List<SyncStateRelationship> getAuftragPersonAnsprechpartnerAgList() {
        return auftragPersonAnsprechpartnerAgList;
    }

    public void setAuftragPersonAnsprechpartnerAgList(List<SyncStateRelationship> auftragPersonAnsprechpartnerAgList) {
        this.auftragPersonAnsprechpartnerAgList = auftragPersonAnsprechpartnerAgList;
    }

    /**
     * Last accessor pair. dokumentationAuftragList holds SyncStateRelationship entries and is
     * declared right after dokumentationAufgabeList.
     */
    public List<SyncStateRelationship> getDokumentationAuftragList() {
        return dokumentationAuftragList;
    }

    public void setDokumentationAuftragList(List<SyncStateRelationship> dokumentationAuftragList) {
        this.dokumentationAuftragList = dokumentationAuftragList;
    }
}
