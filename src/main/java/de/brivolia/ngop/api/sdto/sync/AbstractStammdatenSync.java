/*
 * Holds master-data synchronisation state as lists only, with no id field, split across four
 * element types: SyncStateId, SyncStateIdEntityVersion, SyncStateIdRevision and
 * SyncStateRelationship. Each of the seventeen lists has a plain getter and setter and no
 * initializer, so it stays null until set. Getters return the stored list itself, so changes made
 * through them change this object. auftragList, personList, merkmalList and pruefbausteinList
 * share name and element type with lists in AbstractAuftragSync. The two classes are unrelated
 * types, though, so one cannot stand in for the other.
 */
package de.brivolia.ngop.api.sdto.sync;

import java.util.List;

public abstract class AbstractStammdatenSync<ListType> {

    /**
     * Plain SyncStateId entries, the same type as auftragList in AbstractAuftragSync.
     */
    protected List<SyncStateId> auftragList;
    protected List<SyncStateIdEntityVersion> objektTypList;
    protected List<SyncStateIdEntityVersion> objektTypHierarchieebeneList;
    protected List<SyncStateId> gewerkList;
    protected List<SyncStateId> firmaList;
    /**
     * Revision-typed, like merkmalList and pruefbausteinList in AbstractAuftragSync, whereas most
     * master-data lists here carry an entity version instead.
     */
    protected List<SyncStateIdRevision> merkmalList;
    protected List<SyncStateIdRevision> pruefbausteinList;
    /**
     * generischesFeldList carries entity versions. statusList just below carries plain ids, so the
     * two group differently even though they sit side by side.
     */
    protected List<SyncStateIdEntityVersion> generischesFeldList;
    protected List<SyncStateId> statusList;
    protected List<SyncStateIdEntityVersion> statusuebergangList;
    protected List<SyncStateId> workflowList;
    protected List<SyncStateIdEntityVersion> begehungstypList;
    protected List<SyncStateIdEntityVersion> checklisteList;

    /**
     * Relationship lists. personList sits among them but uses SyncStateId, not
     * SyncStateRelationship.
     */
    protected List<SyncStateRelationship> auftragBerechtigungList;
    protected List<SyncStateId> personList;
    protected List<SyncStateRelationship> checklisteMerkmalList;
    protected List<SyncStateRelationship> begehungstypChecklisteList;

    /**
     * Accessors store and return the list reference as given, with no copy or null check, so a
     * null passed to a setter clears the list.
     */
    public List<SyncStateId> getAuftragList() {
        return auftragList;
    }

    public void setAuftragList(List<SyncStateId> auftragList) {
        this.auftragList = auftragList;
    }

    public List<SyncStateIdEntityVersion> getObjektTypList() {
        return objektTypList;
    }

    public void setObjektTypList(List<SyncStateIdEntityVersion> objektTypList) {
        this.objektTypList = objektTypList;
    }

    public List<SyncStateIdEntityVersion> getObjektTypHierarchieebeneList() {
        return objektTypHierarchieebeneList;
    }

    public void setObjektTypHierarchieebeneList(List<SyncStateIdEntityVersion> objektTypHierarchieebeneList) {
        this.objektTypHierarchieebeneList = objektTypHierarchieebeneList;
    }

    public List<SyncStateId> getGewerkList() {
        return gewerkList;
    }

    public void setGewerkList(List<SyncStateId> gewerkList) {
        this.gewerkList = gewerkList;
    }

    public List<SyncStateId> getFirmaList() {
        return firmaList;
    }

    public void setFirmaList(List<SyncStateId> firmaList) {
        this.firmaList = firmaList;
    }

    public List<SyncStateIdRevision> getMerkmalList() {
        return merkmalList;
    }

    public void setMerkmalList(List<SyncStateIdRevision> merkmalList) {
        this.merkmalList = merkmalList;
    }

    public List<SyncStateIdRevision> getPruefbausteinList() {
        return pruefbausteinList;
    }

    public void setPruefbausteinList(List<SyncStateIdRevision> pruefbausteinList) {
        this.pruefbausteinList = pruefbausteinList;
    }

    public List<SyncStateIdEntityVersion> getGenerischesFeldList() {
        return generischesFeldList;
    }

    public void setGenerischesFeldList(List<SyncStateIdEntityVersion> generischesFeldList) {
        this.generischesFeldList = generischesFeldList;
    }

    public List<SyncStateId> getStatusList() {
        return statusList;
    }

    public void setStatusList(List<SyncStateId> statusList) {
        this.statusList = statusList;
    }

    public List<SyncStateIdEntityVersion> getStatusuebergangList() {
        return statusuebergangList;
    }

    public void setStatusuebergangList(List<SyncStateIdEntityVersion> statusuebergangList) {
        this.statusuebergangList = statusuebergangList;
    }

    /**
     * auftragBerechtigungList is the only SyncStateRelationship list whose accessors come before
     * personList. The two Checkliste relationship lists follow at the end.
     */
    public List<SyncStateRelationship> getAuftragBerechtigungList() {
        return auftragBerechtigungList;
    }

    public void setAuftragBerechtigungList(List<SyncStateRelationship> auftragBerechtigungList) {
        this.auftragBerechtigungList = auftragBerechtigungList;
    }

    public List<SyncStateId> getPersonList() {
        return personList;
    }

    public void setPersonList(List<SyncStateId> personList) {
        this.personList = personList;
    }

    /**
     * workflowList accessors come after personList, although the field is declared earlier.
     * Accessor order here does not follow field order.
     */
    public List<SyncStateId> getWorkflowList() {
        return workflowList;
    }

    public void setWorkflowList(List<SyncStateId> workflowList) {
        this.workflowList = workflowList;
    }

    public List<SyncStateIdEntityVersion> getBegehungstypList() {
        return begehungstypList;
    }

    public void setBegehungstypList(List<SyncStateIdEntityVersion> begehungstypList) {
        this.begehungstypList = begehungstypList;
    }

    public List<SyncStateIdEntityVersion> getChecklisteList() {
        return checklisteList;
    }

    public void setChecklisteList(List<SyncStateIdEntityVersion> checklisteList) {
        this.checklisteList = checklisteList;
    }

    public List<SyncStateRelationship> getBegehungstypChecklisteList() {
        return begehungstypChecklisteList;
    }

    public void setBegehungstypChecklisteList(List<SyncStateRelationship> begehungstypChecklisteList) {
        this.begehungstypChecklisteList = begehungstypChecklisteList;
    }

    /**
     * Last accessor pair. checklisteMerkmalList holds SyncStateRelationship entries, like
     * begehungstypChecklisteList.
     */
    public List<SyncStateRelationship> getChecklisteMerkmalList() {
        return checklisteMerkmalList;
    }

    public void setChecklisteMerkmalList(List<SyncStateRelationship> checklisteMerkmalList) {
        this.checklisteMerkmalList = checklisteMerkmalList;
    }
}
