package de.brivolia.ngop.api.dto.firmaStatistics.bewertung;

/**
 * Bewertung of a Firma for one Gewerk; only its type is used here.
 */
public class FirmaBewertungGewerkDTO {
}
