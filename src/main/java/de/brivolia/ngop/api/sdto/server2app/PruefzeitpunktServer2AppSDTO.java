package de.brivolia.ngop.api.sdto.server2app;

/**
 * bean containing the details of a Pruefzeitpunkt
 */
public class PruefzeitpunktServer2AppSDTO {
}
