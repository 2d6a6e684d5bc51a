package de.brivolia.ngop.api.sdto.save.entity;

/**
 * SDTO for {@link EreignisAufgabeAufgerufen}.
 */
public class EreignisAufgabeAufgerufenSDTO extends EreignisNewSDTO {
}
