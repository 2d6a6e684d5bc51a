/*
 * Holds a new Aufgabe created offline: its external description, creation date and stichwort, and
 * the ids of the linked Objekt, Auftrag and status, plus the app id and revision from BaseSDTO.
 */
package de.brivolia.ngop.api.sdto.save.entity;

import java.util.Date;

/**
 * SDTO for {@link Aufgabe}.
 * 
 */
public class AufgabeNewSDTO extends BaseSDTO {
  
  private String beschreibungExtern;
  
  private Date datumErstellt;
  
  private String stichwort;
  
  /**
   * The three id fields are boxed Longs, so an unset reference stays null rather than becoming 0.
   */
  private Long objektId;
  
  private Long auftragId;
  
  private Long statusId;
  
  /**
   * getClass() gives the simple name of the runtime class, so a subclass reports its own name;
   * setType can overwrite it afterwards.
   */
  private String type = getClass().getSimpleName();

  public String getBeschreibungExtern() {
    return beschreibungExtern;
  }

  public void setBeschreibungExtern(String beschreibungExtern) {
    this.beschreibungExtern = beschreibungExtern;
  }

  public Date getDatumErstellt() {
    return datumErstellt;
  }

  public void setDatumErstellt(Date datumErstellt) {
    this.datumErstellt = datumErstellt;
  }

  public String getStichwort() {
    return stichwort;
  }

  public void setStichwort(String stichwort) {
    this.stichwort = stichwort;
  }

  public Long getObjektId() {
    return objektId;
  }

  public void setObjektId(Long objektId) {
    this.objektId = objektId;
  }

  public Long getAuftragId() {
    return auftragId;
  }

  public void setAuftragId(Long auftragId) {
    this.auftragId = auftragId;
  }

  public Long getStatusId() {
    return statusId;
  }

  public void setStatusId(Long statusId) {
    this.statusId = statusId;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }
}
