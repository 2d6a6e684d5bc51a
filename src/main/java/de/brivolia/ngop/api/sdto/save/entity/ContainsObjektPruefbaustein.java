package de.brivolia.ngop.api.sdto.save.entity;

import java.util.List;

/**
 * Interface for entities which have a reference to checks.
 *
 */
public interface ContainsObjektPruefbaustein {
  
  /**
   * The element type is AbstractSDTO, so implementations may mix different SDTO subclasses in one
   * list.
   */
  List<AbstractSDTO> getObjektPruefbausteinList();
}
