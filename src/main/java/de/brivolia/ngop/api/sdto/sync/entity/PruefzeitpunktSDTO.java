package de.brivolia.ngop.api.sdto.sync.entity;

/**
 * Sync transfer object for a Pruefzeitpunkt; only its type is used here.
 */
public class PruefzeitpunktSDTO extends BaseSDTO {
}
