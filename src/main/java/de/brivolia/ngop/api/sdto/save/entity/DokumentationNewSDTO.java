/*
 * Holds a new Dokumentation entry: a note, a creation date, the Aufgabe it belongs to, a person
 * id, a Statusuebergang server id, several tag server ids and a list of attachment UUIDs, plus the
 * app id and revision from BaseSDTO. The Aufgabe is referenced through two separate fields, one
 * for its app id and one for its server id.
 */
package de.brivolia.ngop.api.sdto.save.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * SDTO for a new dokumentation.
 *
 */
public class DokumentationNewSDTO extends BaseSDTO {
  
  private String notiz;
  
  private Date datumErstellt;

  private Long aufgabeAppId;
  
  private Long aufgabeServerId;
  
  /**
   * The six *TagServerId fields are independent nullable Longs; nothing in this class requires
   * that any of them, or all of them, be set.
   */
  private Long firmaTagServerId;
  
  private Long gewerkTagServerId;
  
  private Long objektTagServerId;
  
  private Long merkmalTagServerId;
  
  private Long objektTypTagServerId;
  
  private Long personId;
  
  private Long statusuebergangServerId;
  
  private Long auftragTagServerId;
  
  private List<String> attachmentUUIDList;
  
  /**
   * getClass() yields the simple name of the runtime class; there is no setter, so the value
   * cannot be changed after construction.
   */
  private String type = getClass().getSimpleName();

  public Long getAufgabeAppId() {
    return aufgabeAppId;
  }

  public void setAufgabeAppId(Long aufgabeAppId) {
    this.aufgabeAppId = aufgabeAppId;
  }

  public Long getAufgabeServerId() {
    return aufgabeServerId;
  }

  public void setAufgabeServerId(Long aufgabeServerId) {
    this.aufgabeServerId = aufgabeServerId;
  }

  public Long getFirmaTagServerId() {
    return firmaTagServerId;
  }

  public void setFirmaTagServerId(Long firmaTagServerId) {
    this.firmaTagServerId = firmaTagServerId;
  }

  public String getNotiz() {
    return notiz;
  }

  public void setNotiz(String notiz) {
    this.notiz = notiz;
  }

  public Date getDatumErstellt() {
    return datumErstellt;
  }

  public void setDatumErstellt(Date datumErstellt) {
    this.datumErstellt = datumErstellt;
  }

  public Long getStatusuebergangServerId() {
    return statusuebergangServerId;
  }

  public void setStatusuebergangServerId(Long statusuebergangServerId) {
    this.statusuebergangServerId = statusuebergangServerId;
  }

  /**
   * When the field is null, this returns a new empty ArrayList on every call, so elements added to
   * that result are not stored, and setAttachmentUUIDList must be used to attach UUIDs. When the
   * field is set, the stored list itself is returned, so changes to it show up in this object.
   */
  public List<String> getAttachmentUUIDList() {
      return (attachmentUUIDList != null) ? attachmentUUIDList : new ArrayList<>();
  }

  public void setAttachmentUUIDList(List<String> attachmentUUIDList) {
    this.attachmentUUIDList = attachmentUUIDList;
  }

  public String getType() {
    return type;
  }

  public Long getObjektTagServerId() {
    return objektTagServerId;
  }

  public void setObjektTagServerId(Long objektTagServerId) {
    this.objektTagServerId = objektTagServerId;
  }

  public Long getMerkmalTagServerId() {
    return merkmalTagServerId;
  }

  public void setMerkmalTagServerId(Long merkmalTagServerId) {
    this.merkmalTagServerId = merkmalTagServerId;
  }

  public Long getGewerkTagServerId() {
    return gewerkTagServerId;
  }

  public void setGewerkTagServerId(Long gewerkTagServerId) {
    this.gewerkTagServerId = gewerkTagServerId;
  }

  public Long getObjektTypTagServerId() {
    return objektTypTagServerId;
  }

  public void setObjektTypTagServerId(Long objektTypTagServerId) {
    this.objektTypTagServerId = objektTypTagServerId;
  }

  public Long getPersonId() {
    return personId;
  }

  public void setPersonId(Long personId) {
    this.personId = personId;
  }

  public Long getAuftragTagServerId() {
    return auftragTagServerId;
  }

  public void setAuftragTagServerId(Long auftragTagServerId) {
    this.auftragTagServerId = auftragTagServerId;
  }
}
