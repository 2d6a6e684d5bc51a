/*
 * Abstract base for offline Ereignis SDTOs. It adds a creation date and the related Aufgabe's
 * server id to the app id and revision; EreignisAufgabeAufgerufenSDTO extends it without adding
 * fields.
 */
package de.brivolia.ngop.api.sdto.save.entity;

import java.util.Date;

/**
 * SDTO for {@link Ereignis}.
 * 
 */
public abstract class EreignisNewSDTO extends BaseSDTO {
  
  private Date datumErstellt;
  
  private Long aufgabeServerId;

  public Date getDatumErstellt() {
    return datumErstellt;
  }

  public void setDatumErstellt(Date datumErstellt) {
    this.datumErstellt = datumErstellt;
  }

  public Long getAufgabeServerId() {
    return aufgabeServerId;
  }

  public void setAufgabeServerId(Long aufgabeServerId) {
    this.aufgabeServerId = aufgabeServerId;
  }   
}
