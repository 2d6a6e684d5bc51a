/*
 * Fixes AbstractStammdatenSync's state type to SyncStateBase; declares no members of its own.
 */
package de.brivolia.ngop.api.sdto.sync;

public class StammdatenDeltaRequest extends AbstractStammdatenSync<SyncStateBase> {
	
}
