/*
 * Same binding of AbstractStammdatenSync to SyncStateBase as the request; it adds nothing.
 */
package de.brivolia.ngop.api.sdto.sync;

public class StammdatenDeltaResponse extends AbstractStammdatenSync<SyncStateBase> {

}
