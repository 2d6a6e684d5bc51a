/*
 * Exercises single DAO queries against the app's own database. Each test writes its rows with raw
 * SQL, filling only the columns the query needs and leaving the rest null. It then calls one DAO
 * method and checks which rows or values come back. setUp takes the session and its SQLiteDatabase
 * from App; sql runs the inserts in order and assertOnly checks that exactly one row with a given
 * key came back.
 */
package de.brivolia.ngop.android.orm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.Berechtigungen;
import de.brivolia.ngop.android.FilterMode;
import de.brivolia.ngop.android.orm.generated.Aufgabe;
import de.brivolia.ngop.android.orm.generated.AuftragPersonAG;
import de.brivolia.ngop.android.orm.generated.Begehungstyp;
import de.brivolia.ngop.android.orm.generated.DaoSession;
import de.brivolia.ngop.android.orm.generated.Dokumentation;
import de.brivolia.ngop.android.orm.generated.DokumentationAufgabe;
import de.brivolia.ngop.android.orm.generated.DokumentationDao;
import de.brivolia.ngop.android.orm.generated.GenerischesFeldAufgabe;
import de.brivolia.ngop.android.orm.generated.ObjektMerkmal;
import de.brivolia.ngop.android.orm.generated.ObjektMerkmalDao;
import de.brivolia.ngop.android.orm.generated.ObjektTypHierarchieDao;
import de.brivolia.ngop.android.orm.generated.StatusuebergangAufgabe;
import de.brivolia.ngop.android.orm.generated.StatusuebergangFeld;
import de.brivolia.ngop.android.orm.generated.Vorgang;
import de.brivolia.ngop.android.orm.generated.VorgangDao;
import de.brivolia.ngop.android.orm.generated.VorgangObjektMerkmal;
import de.brivolia.ngop.android.settings.AufgabeFilterSettings;
import de.brivolia.ngop.android.settings.FotoFilterSettings;
import de.brivolia.ngop.api.sdto.sync.SyncStateRelationship;
import de.brivolia.ngop.api.sdto.sync.entity.VorgangSDTO;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import jersey.repackaged.com.google.common.collect.Lists;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The DAO queries that sync, task creation, filters and Begehungen rest on. */
@RunWith(RobolectricTestRunner.class)
public class DaoQueriesTest {

    private DaoSession session;
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        session = ((App) RuntimeEnvironment.getApplication()).databaseSession();
        db = session.getDatabase();
    }

    /**
     * Statements run in the given order, so referenced rows can be inserted in the same call
     * before the rows that point to them.
     */
    private void sql(String... statements) {
        for (String statement : statements) {
            db.execSQL(statement);
        }
    }

    /**
     * Requires exactly one row. The expected value is boxed so it is compared as a Long with the
     * Long the key function returns.
     */
    private static <T> void assertOnly(long expected, List<T> rows, Function<T, Long> key) {
        assertEquals(1, rows.size());
        assertEquals(Long.valueOf(expected), key.apply(rows.get(0)));
    }

    @Test
    public void syncSelectsTheRowsOfTheAuftragAndDeletesRemovedRelations() {
        // Each table gets one row for Auftrag 1 (project 10, Aufgabe 100) and one for Auftrag 2
        // (project 20, Aufgabe 200), so every findForSync(1) below must leave out the second row.
        sql("INSERT INTO AUFTRAG (_id, PROJEKT_ID) VALUES (1, 10), (2, 20)",
                "INSERT INTO AUFGABE (_id, MAIN_AUFTRAG_ID) VALUES (100, 1), (200, 2)",
                "INSERT INTO VORGANG (_id, PROJEKT_ID) VALUES (11, 10), (21, 20)",
                "INSERT INTO VORGANG_OBJEKT_MERKMAL (VORGANG_ID, OBJEKT_MERKMAL_ID) VALUES (11, 5), (21, 6)",
                "INSERT INTO STATUSUEBERGANG_AUFGABE (STATUSUEBERGANG_ID, AUFGABE_ID) VALUES (3, 100), (3, 200)",
                "INSERT INTO DOKUMENTATION_AUFGABE (DOKUMENTATION_ID, AUFGABE_ID) VALUES (4, 100), (4, 200)",
                "INSERT INTO GENERISCHES_FELD_AUFGABE (_id, AUFGABE_ID) VALUES (31, 100), (32, 200)",
                "INSERT INTO AUFTRAG_PERSON_AG (AUFTRAG_ID, PERSON_ID) VALUES (1, 8), (2, 9)",
                "INSERT INTO CHECKLISTE_MERKMAL (CHECKLISTE_ID, MERKMAL_ID) VALUES (1, 5), (1, 6)");

        // Vorgang is picked through the project of the Auftrag: Vorgang 11 belongs to project 10.
        assertOnly(11, session.getVorgangDao().findForSync(1), Vorgang::getId);
        // Reached through Vorgang 11, which gives ObjektMerkmal 5 and not 6.
        assertOnly(5, session.getVorgangObjektMerkmalDao().findForSync(1), VorgangObjektMerkmal::getObjektMerkmalId);
        // Rows hanging off an Aufgabe are picked through that Aufgabe's main Auftrag, so Aufgabe
        // 100 and not 200.
        assertOnly(100, session.getStatusuebergangAufgabeDao().findForSync(1), StatusuebergangAufgabe::getAufgabeId);
        assertOnly(100, session.getDokumentationAufgabeDao().findForSync(1), DokumentationAufgabe::getAufgabeId);
        assertOnly(31, session.getGenerischesFeldAufgabeDao().findForSync(1), GenerischesFeldAufgabe::getId);
        assertOnly(8, session.getAuftragPersonAGDao().findForSync(1), AuftragPersonAG::getPersonId);

        // The relationship names Checkliste 1 with Merkmal 5, and only that pair may be deleted.
        session.getChecklisteMerkmalDao().deleteRelations(Collections.singletonList(new SyncStateRelationship(false, true, 1L, 5L)));
        // group_concat over the remaining rows must be the single id 6; a leftover 5 would change
        // the result.
        assertEquals(6, DatabaseUtils.longForQuery(db, "SELECT group_concat(MERKMAL_ID) FROM CHECKLISTE_MERKMAL", null));
    }

    @Test
    public void checklistenOfABegehungstypAndNextHierarchyLevelOfAProject() {
        // Begehungstyp 9 has Checklisten B (1) and A (2), and type 8 has C. Objects of project 10
        // sit at levels 1 and 3, and the only level-2 object belongs to project 20.
        sql("INSERT INTO CHECKLISTE (_id, NAME) VALUES (1, 'B'), (2, 'A'), (3, 'C')",
                "INSERT INTO BEGEHUNGSTYP_CHECKLISTE (BEGEHUNGSTYP_ID, CHECKLISTE_ID) VALUES (9, 1), (9, 2), (8, 3)",
                "INSERT INTO OBJEKT_TYP_HIERARCHIE (_id, LEVEL) VALUES (1, 1), (2, 2), (3, 3)",
                "INSERT INTO OBJEKT_TYP (_id, OBJEKT_TYP_HIERARCHIE_ID) VALUES (21, 1), (22, 2), (23, 3)",
                "INSERT INTO OBJEKT (_id, OBJEKT_TYP_ID, PROJEKT_ID) VALUES (1, 21, 10), (2, 23, 10), (3, 22, 20)");

        // Ordered by name, A before B; C belongs to type 8 and is left out.
        assertEquals("[A, B]", session.getChecklisteDao().findChecklisteForbegehungstyp(new Begehungstyp(9L)).toString());
        ObjektTypHierarchieDao hierarchieDao = session.getObjektTypHierarchieDao();
        // After level 2 the next level in project 10 is 3, because level 2 occurs only in project
        // 20.
        assertEquals(Integer.valueOf(3), hierarchieDao.getNextObjektTypHierarchieebeneInProject(10L, 2).getLevel());
        // With no level above 4 in the project the result is null.
        assertNull(hierarchieDao.getNextObjektTypHierarchieebeneInProject(10L, 4));
    }

    @Test
    public void aBegehungstypWhoseWorkflowHasNoAufnahmezeitpunktSavesNoneForItsAufgabe() {
        // Only workflow 2 has a field named Aufnahmezeitpunkt, and the Begehungstyp below is on
        // another workflow.
        sql("INSERT INTO GENERISCHES_FELD (_id, NAME, WORKFLOW_ID) VALUES (41, 'Aufnahmezeitpunkt', 2)");

        // The Aufgabe -1 is never stored; only the number of StatusuebergangFeld rows is checked.
        session.getGenerischesFeldDao().createAufnahmezeitpunt(new Aufgabe(-1L), new Begehungstyp(9L, 1L, "Vorabnahme", "Vorabnahme", 1L));
        assertEquals(0, session.getStatusuebergangFeldDao().count());
    }

    @Test
    public void auftragnehmerInMangelbehebungAndSoftDeletedAuftraege() {
        // Auftrag 1 (firm 1) runs the Mangelbehebung workflow and Auftrag 2 (firm 2) runs Interne
        // Reklamation. Both are linked as Auftraege under Auftrag 1, and the CREATE_AUFGABEN
        // permission row has no Auftrag.
        sql("INSERT INTO WORKFLOW (_id, NAME) VALUES (1, 'Aufforderung zur Mangelbehebung'), (2, 'Interne Reklamation')",
                "INSERT INTO FIRMA (_id, NAME) VALUES (1, 'F1'), (2, 'F2')",
                "INSERT INTO AUFTRAG (_id, PROJEKT_ID, WORKFLOW_ID, FIRMA_AUFTRAGNEHMER_ID) VALUES (1, 10, 1, 1), (2, 10, 2, 2)",
                "INSERT INTO AUFTRAG_AUFTRAEGE (SELECTED_AUFTRAG_ID, AUFTRAG_ID) VALUES (1, 1), (1, 2)",
                "INSERT INTO AUFTRAG_BERECHTIGUNG (BERECHTIGUNG_ID, AUFTRAG_ID) VALUES (" + Berechtigungen.CREATE_AUFGABEN.getValue() + ", NULL)");

        // With false both Auftragnehmer firms come back; with true only firm 1, whose Auftrag is
        // in the Mangelbehebung workflow.
        assertEquals(2, session.getFirmaDao().findAuftragRelatedAuftragnehmer(session.getAuftragDao().load(1L), null, false, Berechtigungen.CREATE_AUFGABEN, null).size());
        assertOnly(1, session.getFirmaDao().findAuftragRelatedAuftragnehmer(session.getAuftragDao().load(1L), null, true, Berechtigungen.CREATE_AUFGABEN, null), f -> f.getId());

        // Deleting by key marks the row instead of removing it: the row is still there with
        // DELETED set to 1.
        session.getAuftragDao().deleteByKeyInTx(Collections.singletonList(2L));
        assertEquals(1, DatabaseUtils.longForQuery(db, "SELECT DELETED FROM AUFTRAG WHERE _id = 2", null));
    }

    /**
     * Builds a VorgangSDTO holding only an id and a start and end date.
     */
    private static VorgangSDTO vorgang(long id, DateTime start, DateTime ende) {
        VorgangSDTO sdto = new VorgangSDTO();
        sdto.setId(id);
        sdto.setDatumStart(start.toDate());
        sdto.setDatumEnde(ende.toDate());
        return sdto;
    }

    @Test
    public void aufgabenOfTheEinheitFilteredByTheDatesOfTheirVorgang() {
        // Auftrag 1 has Einheit 5, which holds object 1. ObjektMerkmal 50 and 60 sit on that
        // object as latest revisions, Aufgaben -1 and -2 use 50 and 60, and Vorgang 11 covers 50
        // while Vorgang 12 covers 60.
        sql("INSERT INTO AUFTRAG (_id, KOSTENSTELLE, PROJEKT_ID, EINHEIT_ID) VALUES (1, 'K1', 10, 5)",
                "INSERT INTO OBJEKT (_id, PROJEKT_ID, TREE_LEFT, TREE_RIGHT) VALUES (1, 10, 1, 2)",
                "INSERT INTO EINHEIT_RAUM (EINHEIT_ID, OBJEKT_ID) VALUES (5, 1)",
                "INSERT INTO OBJEKT_MERKMAL (ID, REVISION, IS_LATEST, OBJEKT_ID) VALUES (50, 1, 1, 1), (60, 1, 1, 1)",
                "INSERT INTO AUFGABE (_id, MAIN_AUFTRAG_ID, AUFTRAG_ID, OBJEKT_MERKMAL_ID) VALUES (-1, 1, 1, 50), (-2, 1, 1, 60)",
                "INSERT INTO VORGANG_OBJEKT_MERKMAL (VORGANG_ID, OBJEKT_MERKMAL_ID) VALUES (11, 50), (12, 60)");
        DateTime day = new DateTime(2024, 6, 1, 0, 0);
        // Vorgang 11 runs from 31 May to 2 June and Vorgang 12 from 11 to 12 June. Each SDTO is
        // mapped by baseSDTOToVorgang with 10L, the project id used in these rows.
        session.getVorgangDao().insertOrReplaceInTx(Lists.transform(Arrays.asList(vorgang(11, day.minusDays(1), day.plusDays(1)),
                vorgang(12, day.plusDays(10), day.plusDays(11))), VorgangDao.baseSDTOToVorgang(10L)));

        AufgabeFilterSettings settings = new AufgabeFilterSettings();
        settings.setPruefzeitraumStart(day);
        // The test window 1 to 3 June overlaps only Vorgang 11, so only Aufgabe -1 on
        // ObjektMerkmal 50 should match.
        settings.setPruefzeitraumEnd(day.plusDays(2));
        List<Aufgabe> aufgaben = session.getAufgabeDao().findAufgaben(session.getAuftragDao().load(1L), settings, null, null, null, null, true, false, false);
        assertOnly(-1, aufgaben, Aufgabe::getId);

        StatusuebergangFeld pruefzeitraumEnde = new StatusuebergangFeld();
        // This field name reads the end date from the ObjektMerkmal; for 50 that is the end of
        // Vorgang 11, 2 June.
        pruefzeitraumEnde.setFeldName("objektMerkmal.pruefzeitraumEnde");
        ObjektMerkmal objektMerkmal = session.getObjektMerkmalDao().queryBuilder().where(ObjektMerkmalDao.Properties.Id.eq(50L)).unique();
        assertEquals(day.plusDays(1).toDate(), pruefzeitraumEnde.getStaticFeldValue(null, objektMerkmal));
    }

    @Test
    public void creatorsOfTheAuftragsPhotosBySearchText() {
        // Aufgabe 100 of Auftrag 1 has three latest Dokumentationen with one image each: 7 by
        // person 1 (anna), and 8 and 9 by person 2 (bernd).
        sql("INSERT INTO AUFTRAG (_id, KOSTENSTELLE, PROJEKT_ID, EINHEIT_ID) VALUES (1, 'K1', 10, 5)",
                "INSERT INTO AUFGABE (_id, MAIN_AUFTRAG_ID) VALUES (100, 1)",
                "INSERT INTO PERSON (_id, EMAIL) VALUES (1, 'anna@ngop.test'), (2, 'bernd@ngop.test')",
                "INSERT INTO DOKUMENTATION (ID, IS_LATEST, AUFGABE_ID, PERSON_ERSTELLT_ID) VALUES (7, 1, 100, 1), (8, 1, 100, 2), (9, 1, 100, 2)",
                "INSERT INTO ATTACHMENT (_id, MIME_TYPE) VALUES (70, 'image/jpeg'), (80, 'image/png'), (90, 'image/png')",
                "INSERT INTO DOKUMENTATION_ATTACHMENT (DOKUMENTATION_ID, ATTACHMENT_ID) VALUES (7, 70), (8, 80), (9, 90)");

        DokumentationDao dao = session.getDokumentationDao();
        // The three photos give two creators, each listed once, person 2 before person 1.
        assertEquals(Arrays.asList(2L, 1L), dao.getUsersEmails(session.getAuftragDao().load(1L), new FotoFilterSettings(), null, FilterMode.FOTO)
                .stream().map(Dokumentation::getPersonErstelltId).collect(Collectors.toList()));
        // The search text anna narrows the creators to person 1.
        assertOnly(1, dao.getUsersEmails(session.getAuftragDao().load(1L), new FotoFilterSettings(), "anna", FilterMode.FOTO), Dokumentation::getPersonErstelltId);
    }
}
