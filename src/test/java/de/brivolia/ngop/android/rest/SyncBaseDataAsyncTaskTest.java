/*
 * Tests the base-data sync against the stub server. A first sync must fill each local table with
 * the rows seeded in the store, compared by count, and must bring only Auftraege 100 and 102. With
 * an invalid token the server's error must reach syncServerFailure as the only event, and no
 * workflow rows may be written.
 */
package de.brivolia.ngop.android.rest;

import static org.junit.Assert.assertEquals;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.orm.generated.Auftrag;
import de.brivolia.ngop.api.dto.ErrorResponseDTO;
import de.brivolia.ngop.api.errorHandling.RestErrorCode;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

public class SyncBaseDataAsyncTaskTest extends SyncTestBase {

    @Test
    public void firstSyncFillsTheTablesWithTheSeededRows() throws Exception {
        syncBaseData();

        assertEquals(List.of("syncBaseDataSuccess"), events);
        // The local Auftraege are compared as sorted ids, so the load order does not matter.
        assertEquals(List.of(100L, 102L), ids(db.getAuftragDao().loadAll()));
        assertEquals(server.getStore().all("workflow").size(), db.getWorkflowDao().count());
        assertEquals(server.getStore().all("status").size(), db.getStatusDao().count());
        assertEquals(server.getStore().all("statusuebergang").size(), db.getStatusuebergangDao().count());
        assertEquals(server.getStore().all("objektTyp").size(), db.getObjektTypDao().count());
        assertEquals(server.getStore().all("gewerk").size(), db.getGewerkDao().count());
        assertEquals(server.getStore().all("firma").size(), db.getFirmaDao().count());
        assertEquals(2, db.getPersonDao().count());
        assertEquals(server.getStore().all("checkliste").size(), db.getChecklisteDao().count());
        assertEquals(server.getStore().rel("checklisteMerkmal").size(), db.getChecklisteMerkmalDao().count());
        assertEquals(6, db.getAuftragBerechtigungDao().count());
    }

    @Test
    public void aServerErrorReachesTheListenerAsAnError() throws Exception {
        // Overwrites the token stored at login; the service is then rebuilt, so its requests carry
        // the invalid value.
        App.getSharedPreferenceManager().savePreferenceValue(R.string.preference_user_token, "expired");
        ConnectionManager.getInstance().resetNgopService();
        service = ConnectionManager.getInstance().getNgopService();

        syncBaseData();

        assertEquals(1, events.size());
        // The failure event is the server's ErrorResponseDTO, identified by the internal code of
        // INVALID_USER_TOKEN.
        assertEquals(RestErrorCode.INVALID_USER_TOKEN.getInternalCode(), ((ErrorResponseDTO) events.get(0)).getCode());
        // No workflow rows after the failed sync shows that it wrote nothing.
        assertEquals(0, db.getWorkflowDao().count());
    }

    static List<Long> ids(List<Auftrag> auftraege) {
        return auftraege.stream().map(Auftrag::getId).sorted().collect(Collectors.toList());
    }
}
