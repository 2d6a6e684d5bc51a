/*
 * Builds the shared fixture in a fixed order. First it sets the login preferences and makes
 * Robolectric's connectivity shadow report no network. It then inserts rows through the app's DAO
 * session, referenced rows before the rows pointing to them: hierarchy levels, object types,
 * objects, Auftrag, Einheit and links, Gewerk, Merkmale, ObjektMerkmale, statuses and finally
 * Aufgaben. Tests call insert() in their setup and use the returned App for its database session
 * and system services.
 */
package de.brivolia.ngop.android;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import de.brivolia.ngop.android.orm.generated.Aufgabe;
import de.brivolia.ngop.android.orm.generated.Auftrag;
import de.brivolia.ngop.android.orm.generated.AuftragObjekte;
import de.brivolia.ngop.android.orm.generated.DaoSession;
import de.brivolia.ngop.android.orm.generated.Einheit;
import de.brivolia.ngop.android.orm.generated.EinheitRaum;
import de.brivolia.ngop.android.orm.generated.Gewerk;
import de.brivolia.ngop.android.orm.generated.Merkmal;
import de.brivolia.ngop.android.orm.generated.Objekt;
import de.brivolia.ngop.android.orm.generated.ObjektMerkmal;
import de.brivolia.ngop.android.orm.generated.ObjektTyp;
import de.brivolia.ngop.android.orm.generated.ObjektTypHierarchie;
import de.brivolia.ngop.android.orm.generated.Status;

import org.robolectric.RuntimeEnvironment;

/**
 * A stored login (offline, so no sync starts) and Auftrag 1 on project 10 (Rathaus) with the rooms
 * Keller and Dach, each with one Aufgabe per Merkmal: Keller/Fenster 100 (Offen), Keller/Tür 101
 * (In Prüfung), Dach/Dachrinne 102 (Offen).
 */
public final class TestData {

    /**
     * The ids tests look up again: Auftrag 1, the Keller object 11 and the Offen status 1.
     */
    public static final long AUFTRAG = 1, KELLER = 11, OFFEN = 1;

    public static App insert() {
        App app = (App) RuntimeEnvironment.getApplication();
        // Drops any Auftrag App still holds from an earlier test before the saved Auftrag id below
        // points to Auftrag 1.
        App.clearCurrentAuftrag();
        SharedPreferenceManager prefs = App.getSharedPreferenceManager();
        prefs.savePreferenceValue(R.string.preference_login_state, true);
        prefs.savePreferenceValue(R.string.preference_user_email, "pruefer@example.org");
        prefs.savePreferenceValue(R.string.preference_user_token, "token");
        prefs.savePreferenceValue(R.string.preference_saved_auftrag_id, AUFTRAG);
        // With no active network the stored login stays offline, which is what keeps a sync from
        // starting.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        DaoSession s = app.databaseSession();
        // Level 1 is for projects and level 2 for rooms; the two object types below point to them
        // through their last argument, 1L and 2L.
        s.getObjektTypHierarchieDao().insert(new ObjektTypHierarchie(1L, 1L, "Projekt", 1, null));
        s.getObjektTypHierarchieDao().insert(new ObjektTypHierarchie(2L, 1L, "Raum", 2, null));
        s.getObjektTypDao().insert(new ObjektTyp(1L, 1L, "Projekt", "P", 1, true, 1L));
        s.getObjektTypDao().insert(new ObjektTyp(2L, 1L, "Raum", "R", 1, true, 2L));
        // Rathaus uses type 1 (Projekt), and Keller and Dach use type 2 (Raum) and carry Rathaus's
        // id 10. All three end with project id 10.
        s.getObjektDao().insert(new Objekt(10L, 1L, "Rathaus", null, null, true, 1, null, 1, 1L, null, 1, 6, 0, 10L));
        s.getObjektDao().insert(new Objekt(KELLER, 1L, "Keller", null, null, true, 1, null, 1, 2L, 10L, 2, 3, 1, 10L));
        s.getObjektDao().insert(new Objekt(12L, 1L, "Dach", null, null, true, 1, null, 2, 2L, 10L, 4, 5, 1, 10L));
        // Carries 5L and 10L, the ids of the Einheit inserted next and of the project object
        // Rathaus.
        s.getAuftragDao().insert(new Auftrag(AUFTRAG, "Rathaus", "K-1", 1, new java.util.Date(), 5L, 10L, true, false, null, null, null, 1L));
        s.getEinheitDao().insert(new Einheit(5L, "Haus", null, 10L, false, null, AUFTRAG));
        // Links object 10 to Einheit 5; the key is left null.
        s.getEinheitRaumDao().insert(new EinheitRaum(null, false, 10L, 5L));
        // All three objects of the project are linked to the Auftrag, each link with a null key.
        for (long objekt : new long[] {10, KELLER, 12}) {
            s.getAuftragObjekteDao().insert(new AuftragObjekte(null, AUFTRAG, objekt));
        }
        s.getGewerkDao().insert(new Gewerk(40L, "Rohbau", "01"));
        // All three Merkmale end with Gewerk 40, inserted just above.
        s.getMerkmalDao().insert(new Merkmal(null, 20L, 1, 0, true, true, "Fenster", null, null, 10L, null, null, false, null, null, null, 2L, null, 40L));
        s.getMerkmalDao().insert(new Merkmal(null, 21L, 1, 0, true, true, "Dachrinne", null, null, 10L, null, null, false, null, null, null, 2L, null, 40L));
        s.getMerkmalDao().insert(new Merkmal(null, 22L, 1, 0, true, true, "Tür", null, null, 10L, null, null, false, null, null, null, 2L, null, 40L));
        // ObjektMerkmal 30 ties Fenster (20) to Keller, 31 ties Dachrinne (21) to Dach (12), and
        // 32 ties Tür (22) to Keller, matching the rooms named in the class comment.
        s.getObjektMerkmalDao().insert(new ObjektMerkmal(null, 30L, 1, 0, true, "dicht", true, null, null, null, null, null, 1, false, 20L, KELLER));
        s.getObjektMerkmalDao().insert(new ObjektMerkmal(null, 31L, 1, 0, true, "frei", true, null, null, null, null, null, 1, false, 21L, 12L));
        s.getObjektMerkmalDao().insert(new ObjektMerkmal(null, 32L, 1, 0, true, "gängig", true, null, null, null, null, null, 1, false, 22L, KELLER));
        // Status 1 is Offen and status 2 is In Prüfung; Aufgabe 101 uses 2.
        s.getStatusDao().insert(new Status(OFFEN, "Offen", "Offen", false, true, false, null, 1L));
        s.getStatusDao().insert(new Status(2L, "In Prüfung", "In Prüfung", false, false, false, null, 1L));
        // All three Aufgaben have positive ids. AlarmReceiverTest counts them as synced and adds a
        // row with id -1 as its unsynced change.
        s.getAufgabeDao().insert(new Aufgabe(100L, 1L, "A-100", null, null, "Fenster undicht", null, AUFTRAG, null, false, null, null, null, KELLER, OFFEN, 30L, AUFTRAG, null, null));
        s.getAufgabeDao().insert(new Aufgabe(101L, 1L, "A-101", null, null, "Tür klemmt", null, AUFTRAG, null, false, null, null, null, KELLER, 2L, 32L, AUFTRAG, null, null));
        s.getAufgabeDao().insert(new Aufgabe(102L, 1L, "A-102", null, null, "Rinne verstopft", null, AUFTRAG, null, false, null, null, null, 12L, OFFEN, 31L, AUFTRAG, null, null));
        // Returned so tests reach the database session and the shadowed system services.
        return app;
    }
}
