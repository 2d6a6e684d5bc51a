package de.brivolia.ngop.api.sdto.save.entity;

import java.util.List;

/**
 * Interface for entities which have a reference to checks.
 *
 */
public interface ContainsPruefung {
  
  /**
   * Typed as AbstractSDTO, so callers must tell the concrete subclasses apart, for example with
   * instanceof.
   */
  List<AbstractSDTO> getPruefungList();
}
