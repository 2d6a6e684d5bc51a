/*
 * Same binding of AbstractAuftragSync to SyncStateBase as the request; it adds nothing.
 */
package de.brivolia.ngop.api.sdto.sync;

public class AuftragDeltaResponse extends AbstractAuftragSync<SyncStateBase> {
}
