package de.brivolia.ngop.api.sdto.save.entity;

import java.util.List;

/**
 * Interface for entities which have a reference to dokumentations.
 *
 */
public interface ContainsDokumentation {
  
  /**
   * Returns ids rather than nested SDTOs, unlike the other Contains interfaces.
   */
  List<Long> getDokumentationAppIdList();
}
