package de.brivolia.ngop.android.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.orm.generated.Aufgabe;
import de.brivolia.ngop.android.rest.ConnectionManager;
import de.brivolia.ngop.android.ui.adapter.AufgabeAdapter;
import de.brivolia.ngop.stub.server.NgopStubServer;

import java.lang.reflect.Field;
import java.net.BindException;
import java.time.Duration;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Test fixture: the stand-in server with its seed, and the seeded inspector logged in through the
 * login screen, with the Auftrag "Abnahme Haus A - Wohnung 1" opened (and thereby synced) from the
 * Aufträge list, as a user does after the launcher.
 */
public final class SyncedAuftrag {

    static NgopStubServer server;

    /** On the app's fixed port; waits while another run on this machine holds it. */
    public static NgopStubServer startServer() throws Exception {
        for (int i = 0; server == null; i++) {
            try {
                server = NgopStubServer.start(8090);
            } catch (BindException e) {
                if (i == 600) throw e;
                Thread.sleep(500);
            }
        }
        return server;
    }

    public static void stopServer() {
        server.stop();
        server = null;
    }

    /** Logs in, opens the first Auftrag and returns its Aufgaben list, synced. */
    static ActivityController<AufgabeListActivity> openAuftrag() throws Exception {
        // a new process: the connection starts afresh on this test's application
        Field connection = ConnectionManager.class.getDeclaredField("instance");
        connection.setAccessible(true);
        connection.set(null, new ConnectionManager());
        // a device has an ANDROID_ID, which the app sends with each request
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric");
        // the system creates the providers of the app's manifest
        Robolectric.setupContentProvider(PicassoProvider.class);
        // background tasks (sync, loading) run at once
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity login = Robolectric.buildActivity(LoginActivity.class, next(splash)).setup().get();
        ((EditText) login.findViewById(R.id.login_user_name)).setText("pruefer@ngop.test");
        ((EditText) login.findViewById(R.id.login_user_password)).setText("pruefer1");
        login.findViewById(R.id.login_button).performClick();
        AuftraegeActivity auftraege = Robolectric.buildActivity(AuftraegeActivity.class, next(login)).setup().get();
        shadowOf(auftraege.listView).performItemClick(0);
        return Robolectric.buildActivity(AufgabeListActivity.class, next(auftraege)).setup();
    }

    /** The next activity the given one starts, waiting for server answers on the main looper. */
    static Intent next(Activity activity) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) return intent;
            Thread.sleep(25);
        }
        throw new AssertionError("no activity started from " + activity);
    }

    /** Clicks the Aufgabe with this id in the list and opens its details screen. */
    static ActivityController<AufgabeDetailsActivity> openDetails(AufgabeListActivity list, long aufgabeId) throws InterruptedException {
        RecyclerView rv = list.findViewById(R.id.rv_aufgabe_list);
        List<Aufgabe> aufgaben = ((AufgabeAdapter) rv.getAdapter()).getAufgabeList();
        int position = 1;
        while (aufgaben.get(position - 1).getId() != aufgabeId) position++;
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.container).performClick();
        return Robolectric.buildActivity(AufgabeDetailsActivity.class, next(list)).setup();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The status change dialog the given screen shows. */
    static StatusuebergangDialogFragment dialog(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof StatusuebergangDialogFragment) return (StatusuebergangDialogFragment) f;
        throw new AssertionError("no Statusuebergang dialog");
    }

    private SyncedAuftrag() {
    }
}
