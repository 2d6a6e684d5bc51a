/*
 * Selects between syncing base data and syncing orders.
 */
package de.brivolia.ngop.android.rest;

public enum SyncMode {
    BaseSync,
    AuftragSync
}
