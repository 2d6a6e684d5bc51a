/*
 * Mutable data holder with a name, a kostenstelle string, several Long id references, an Integer
 * projektObjektStatus and a list of Integer values, plus the id and entityVersion inherited
 * through BaseEntityVersionSDTO. Accessors only read or assign. With no constructor declared, Java
 * supplies the implicit no-arg one, which relies on BaseEntityVersionSDTO().
 */
package de.brivolia.ngop.api.sdto.sync.entity;

import java.util.List;

public class AuftragSDTO extends BaseEntityVersionSDTO {

    private String name;
    private String kostenstelle;
    private Long workflowId;
    private Long einheitId;
    private Long gewerkId;
    private Long projektId;
    /**
     * projektObjektStatus is an Integer rather than a Long like the id fields around it; null
     * means unset.
     */
    private Integer projektObjektStatus;
    private Long firmaAuftragnehmerId;
    private Long firmaAuftraggeberId;
    /**
     * The setter stores the caller's list and the getter returns that same list, so adding to
     * either one changes this object; the field stays null until set.
     */
    private List<Integer> berechtigungList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKostenstelle() {
        return kostenstelle;
    }

    public void setKostenstelle(String kostenstelle) {
        this.kostenstelle = kostenstelle;
    }

    public Long getEinheitId() {
        return einheitId;
    }

    public void setEinheitId(Long einheitId) {
        this.einheitId = einheitId;
    }

    public Long getProjektId() {
        return projektId;
    }

    public void setProjektId(Long projektId) {
        this.projektId = projektId;
    }

    public Integer getProjektObjektStatus() {
        return projektObjektStatus;
    }

    public void setProjektObjektStatus(Integer projektObjektStatus) {
        this.projektObjektStatus = projektObjektStatus;
    }

    public Long getFirmaAuftragnehmerId() {
        return firmaAuftragnehmerId;
    }

    public void setFirmaAuftragnehmerId(Long firmaAuftragnehmerId) {
        this.firmaAuftragnehmerId = firmaAuftragnehmerId;
    }

    public Long getFirmaAuftraggeberId() {
        return firmaAuftraggeberId;
    }

    public void setFirmaAuftraggeberId(Long firmaAuftraggeberId) {
        this.firmaAuftraggeberId = firmaAuftraggeberId;
    }

    public List<Integer> getBerechtigungList() {
        return berechtigungList;
    }

    public void setBerechtigungList(List<Integer> berechtigungList) {
        this.berechtigungList = berechtigungList;
    }

    public Long getGewerkId() {
        return gewerkId;
    }

    public void setGewerkId(Long gewerkId) {
        this.gewerkId = gewerkId;
    }

    public Long getWorkflowId() {
        return workflowId;
    }

    public void setWorkflowId(Long workflowId) {
        this.workflowId = workflowId;
    }
}
