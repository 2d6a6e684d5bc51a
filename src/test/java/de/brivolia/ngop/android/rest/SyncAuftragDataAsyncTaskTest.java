/*
 * Tests the download sync of one Auftrag against the stub server, with base data already synced.
 * The first test checks that Objekte, Aufgaben, Dokumentationen and their attachment links arrive.
 * The second test changes the server between two syncs: it adds, updates and removes Aufgaben,
 * nulls a Dokumentation field and drops two Auftrag-Person relations. It expects the second sync
 * to apply exactly those changes. aufgabeIds clears the cache and returns the local Aufgabe ids in
 * ascending order.
 */
package de.brivolia.ngop.android.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;

import de.brivolia.ngop.android.orm.generated.Aufgabe;
import de.brivolia.ngop.android.orm.generated.AufgabeDao;
import de.brivolia.ngop.android.orm.generated.DokumentationAttachmentDao;
import de.brivolia.ngop.android.orm.generated.DokumentationDao;
import de.brivolia.ngop.android.orm.generated.Objekt;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;

public class SyncAuftragDataAsyncTaskTest extends SyncTestBase {

    @Before
    public void syncBaseDataFirst() throws Exception {
        syncBaseData();
        // Drops the base-data event so that only the Auftrag syncs are compared.
        events.clear();
    }

    @Test
    public void syncFillsObjekteAufgabenAndDokumentationen() throws Exception {
        syncAuftrag(100);

        assertEquals(List.of("syncSuccess"), events);
        assertEquals(server.getStore().all("objekt").size(), db.getObjektDao().count());
        Objekt projekt = db.getObjektDao().load(1000L);
        // In a nested-set numbering each of n Objekte takes two numbers, so a root that spans all
        // of them has left 1 and right 2n; 12 Objekte would give 24.
        assertEquals(1, (int) projekt.getTreeLeft());
        assertEquals(2 * server.getStore().all("objekt").size(), (int) projekt.getTreeRight());
        // the Aufgaben of the Auftrag and of its Mitunternehmer-Auftrag 101
        assertEquals(List.of(301L, 302L, 303L, 311L, 312L), aufgabeIds());
        assertEquals(List.of(701L, 702L, 704L, 705L), db.getDokumentationDao().loadAll().stream().map(d -> d.getId()).sorted().collect(Collectors.toList()));
        // Dokumentation 701 is expected to arrive with exactly one attachment link.
        assertEquals(1, db.getDokumentationAttachmentDao().queryBuilder().where(DokumentationAttachmentDao.Properties.DokumentationId.eq(701L)).count());
    }

    @Test
    public void secondSyncBringsExactlyTheChangeMadeOnTheServer() throws Exception {
        syncAuftrag(100);
        JsonObject neu = new JsonObject();
        neu.addProperty("auftragId", 100);
        neu.addProperty("statusId", 11);
        neu.addProperty("objektId", 1007);
        neu.addProperty("aufgabennummer", "8");
        neu.addProperty("stichwort", "Decke W1 prüfen");
        neu.addProperty("datumErstellt", 1709280000000L);
        // The store assigns the new id and returns the added row, from which the id is read.
        long neuId = server.getStore().add("aufgabe", neu).get("id").getAsLong();
        server.getStore().update("aufgabe", 302, "stichwort", "Fenster K1 erneut prüfen");
        server.getStore().remove("aufgabe", 303);
        server.getStore().update("dokumentation", 704, "personErstelltId", null);
        // Relation rows are pairs of Auftrag id and Person id, so this removes person 3 from the
        // AG side of Auftrag 100.
        server.getStore().rel("auftragPersonAG").remove(List.of(100L, 3L));
        server.getStore().rel("auftragPersonAN").remove(List.of(100L, 4L));

        syncAuftrag(100);

        assertEquals(List.of("syncSuccess", "syncSuccess"), events);
        // 303 is gone and the new id sorts last, so the store gave it an id above 312.
        assertEquals(List.of(301L, 302L, 311L, 312L, neuId), aufgabeIds());
        assertEquals("Decke W1 prüfen", db.getAufgabeDao().load(neuId).getStichwort());
        assertEquals("Fenster K1 erneut prüfen", db.getAufgabeDao().load(302L).getStichwort());
        // 301 is checked to show that the second sync leaves untouched rows as they were.
        assertEquals("Fenster W1 prüfen", db.getAufgabeDao().load(301L).getStichwort());
        assertNull(db.getAufgabeDao().load(303L));
        // Only the latest revision of Dokumentation 704 is checked; it must have lost its creator
        // like the server row.
        assertNull(db.getDokumentationDao().queryBuilder().where(DokumentationDao.Properties.Id.eq(704L), DokumentationDao.Properties.IsLatest.eq(true)).unique().getPersonErstelltId());
        assertEquals(0, db.getAuftragPersonAGDao().count() + db.getAuftragPersonANDao().count());
    }

    private List<Long> aufgabeIds() {
        // Without clearing, the query could return cached entities instead of reading what the
        // sync left in the table.
        db.clear();
        return db.getAufgabeDao().queryBuilder().orderAsc(AufgabeDao.Properties.Id).list().stream().map(Aufgabe::getId).collect(Collectors.toList());
    }
}
