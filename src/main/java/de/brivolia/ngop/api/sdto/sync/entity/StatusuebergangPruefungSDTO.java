package de.brivolia.ngop.api.sdto.sync.entity;

/**
 * Sync transfer object for a Pruefung status transition; only its type is used here.
 */
public class StatusuebergangPruefungSDTO extends BaseSDTO {
}
