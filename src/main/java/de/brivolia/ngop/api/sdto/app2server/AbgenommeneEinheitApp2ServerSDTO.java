package de.brivolia.ngop.api.sdto.app2server;

/**
 * An Einheit marked as accepted in the app; only its type is used here.
 */
public class AbgenommeneEinheitApp2ServerSDTO {
}
