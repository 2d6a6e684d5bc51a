/*
 * Callback contract for sync outcomes: success calls for an order, saved project data and base
 * data, and failure calls for server, SQLite, network, multiple-exception and log errors.
 */
package de.brivolia.ngop.android.rest;

import de.brivolia.ngop.android.orm.generated.Auftrag;
import de.brivolia.ngop.android.orm.generated.NqLog;
import de.brivolia.ngop.api.dto.ErrorResponseDTO;

import java.util.List;

public interface SyncListener {
	void syncSuccess(Auftrag projekt);
	void saveProjectDataSuccess();
	void syncBaseDataSuccess();
	void syncServerFailure(ErrorResponseDTO errorResponseDTO);
	void syncSQLiteFailure(Exception e);
	void syncNetworkFailure(Exception t);
	void syncSeveralFailures(List<Exception> exceptionList);

	void syncSeveralLogFailures(List<NqLog> failedNqLogs, List<NqLog> noFullSyncList);
}
