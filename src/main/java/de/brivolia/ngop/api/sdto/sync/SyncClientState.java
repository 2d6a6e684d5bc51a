/*
 * Passes two ids and a revision to BaseSyncState, or builds it with no arguments.
 */
package de.brivolia.ngop.api.sdto.sync;

public class SyncClientState extends BaseSyncState{

    public SyncClientState(Long firstId, Long secondId, Integer revision) {
        super(firstId, secondId, revision);
    }

    public SyncClientState() {


    }
}
