/*
 * Binds AbstractAuftragSync to SyncStateBase; this class adds no fields or methods.
 */
package de.brivolia.ngop.api.sdto.sync;

public class AuftragDeltaRequest extends AbstractAuftragSync<SyncStateBase> {
}
