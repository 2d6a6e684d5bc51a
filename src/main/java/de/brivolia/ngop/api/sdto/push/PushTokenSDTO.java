package de.brivolia.ngop.api.sdto.push;

/**
 * Push token of a device, sent to the server; only its type is used here.
 */
public class PushTokenSDTO {
}
