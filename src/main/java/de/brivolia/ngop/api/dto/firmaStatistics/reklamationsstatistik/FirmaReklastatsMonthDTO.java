package de.brivolia.ngop.api.dto.firmaStatistics.reklamationsstatistik;

/**
 * Reklamation statistics of a Firma for one month; only its type is used here.
 */
public class FirmaReklastatsMonthDTO {
}
