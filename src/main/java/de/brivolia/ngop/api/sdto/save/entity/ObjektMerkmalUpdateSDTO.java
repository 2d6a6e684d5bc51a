/*
 * Deprecated carrier for app-side changes to an ObjektMerkmal: a sollwert, its sollwertquelle and
 * the date of the change, plus the server id, app id and revision from BaseUpdateSDTO.
 */
package de.brivolia.ngop.api.sdto.save.entity;

/**
 * SDTO for changes to an {@link ObjektMerkmal} made on the app.
 *
 */
@Deprecated
public class ObjektMerkmalUpdateSDTO extends BaseUpdateSDTO {
  
  private String type;
  
  private String sollwert;
  
  private java.util.Date datumGeaendert;
  
  private String sollwertquelle;
  
  /**
   * Sets type through getClass(), so a subclass reports its own simple name; setType can replace
   * the value later.
   */
  public ObjektMerkmalUpdateSDTO() {
    this.type = getClass().getSimpleName();
  }
  
  public String getType() {
    return type;
  }
  
  public void setType(String type) {
    this.type = type;
  }
  
  public String getSollwert() {
    return sollwert;
  }
  
  public void setSollwert(String sollwert) {
    this.sollwert = sollwert;
  }
  
  public java.util.Date getDatumGeaendert() {
    return datumGeaendert;
  }
  
  public void setDatumGeaendert(java.util.Date datumGeaendert) {
    this.datumGeaendert = datumGeaendert;
  }
  
  public String getSollwertquelle() {
    return sollwertquelle;
  }
  
  public void setSollwertquelle(String sollwertquelle) {
    this.sollwertquelle = sollwertquelle;
  }
}
