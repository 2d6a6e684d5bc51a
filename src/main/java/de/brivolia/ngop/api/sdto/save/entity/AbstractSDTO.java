package de.brivolia.ngop.api.sdto.save.entity;

/**
 * Base class for every entity-SDTO.
 *
 */
public abstract class AbstractSDTO {
}
