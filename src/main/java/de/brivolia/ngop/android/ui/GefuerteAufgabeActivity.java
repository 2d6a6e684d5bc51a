/*
 * Guides the user step by step down the Objekt hierarchy of the current Auftrag: one container
 * swaps between an Objekt picker and a Merkmal picker, while a two-column table above it shows the
 * path of the chosen Objekt. selectedBauObjekt either drills one level deeper or moves on to the
 * Merkmal step, and selectedMerkmal queries the matching Aufgaben and opens the first in a details
 * activity. The chosen Objekt lives in an AufgabeFilterSettings that is saved to shared
 * preferences as it changes and reloaded in onCreate. Back and Up run through navigateUp and
 * goback, which step to a parent Objekt, and the step counters and same-Objekt flags are static
 * fields shared by all instances.
 */
package de.brivolia.ngop.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.Berechtigungen;
import de.brivolia.ngop.android.Config;
import de.brivolia.ngop.android.FilterMode;
import de.brivolia.ngop.android.NqSecurityManager;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.TempTablesUtils;
import de.brivolia.ngop.android.events.FilterSettingsChangedEvent;
import de.brivolia.ngop.android.orm.generated.Aufgabe;
import de.brivolia.ngop.android.orm.generated.Auftrag;
import de.brivolia.ngop.android.orm.generated.Merkmal;
import de.brivolia.ngop.android.orm.generated.Objekt;
import de.brivolia.ngop.android.settings.AufgabeFilterSettings;
import de.brivolia.ngop.android.ui.Dokumentation.CreateDokumentationActivity;
import de.brivolia.ngop.android.ui.FiltersFragments.FilterMerkmalSingleSelectionFragment;
import de.brivolia.ngop.android.ui.FiltersFragments.FilterObjektFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GefuerteAufgabeActivity extends BaseActivity {

    @InjectView(R.id.filter_list_fragment_container)
    FrameLayout fragmentContainer;
    @InjectView(R.id.gefuehrte_aufgabe_objekt_table)
    TableLayout tableLayout;
    @InjectView(R.id.gefuehrte_aufgabe_select_step)
    TextView textViewSelect;
    @InjectView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;


    /**
     * Fixed to GEFUERTE_PRUEFUNG in onCreate and passed to every fragment this screen creates.
     */
    private FilterMode filterMode;
    /**
     * Holds the selected Objekt and the filter criteria; it is reloaded from shared preferences in
     * onCreate and may be replaced wholesale by a FilterSettingsChangedEvent.
     */
    private AufgabeFilterSettings gefuehrteAufgabefilterSettings;
    /**
     * Step counters are static, so they are shared across instances and outlive a single activity;
     * the launch methods move the old current value into previousStep before setting the new one.
     */
    public static int currentStep;
    public static int previousStep;
    /**
     * Set in selectedBauObjekt when the chosen Objekt equals the one already stored; navigateUp
     * reads it and goback clears it.
     */
    static Boolean sameObjekt = false;
    /**
     * Last hasSubObjekte flag passed to selectedBauObjekt; navigateUp reads it to decide whether
     * Up from the Merkmal step goes to the parent.
     */
    static Boolean currentObjekthasSubObjekte = true;
    protected App app;
    /**
     * Step identifiers stored in currentStep and previousStep and returned by getCurrentFragment.
     */
    public static int OBJEKT_FRAGMENT = 0;
    public static int MERKMAL_FRAGMENT = 1;
    public static int AUFGBAE_FRAGMENT = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Layout is set and views injected before super.onCreate, so the bound fields are already
        // non-null while the base class's onCreate runs.
        setContentView(R.layout.activity_gefuerte_aufgabe);
        ButterKnife.inject(this);


        super.onCreate(savedInstanceState);

        app = (App) getApplication();

        setActionBarTitle(app);

        // selectedAuftrag is inherited; the options menu uses it for its permission checks.
        selectedAuftrag = app.getCurrentAuftrag();

        TempTablesUtils.checkTempTables(app.databaseSession(), selectedAuftrag);


        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (!App.isSynchronizing()) {
                            syncAll();
                        } else {
                            Toast.makeText(App.getContext(), getText(R.string.sync_already_in_progress), Toast.LENGTH_SHORT).show();
                        }
                        // The spinner is stopped right away in both branches, so the pull only
                        // starts syncAll or shows the toast rather than waiting for a sync to
                        // finish.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
        );

        filterMode = FilterMode.GEFUERTE_PRUEFUNG;

        // The screen always starts at the current project: the stored Objekt is overwritten with
        // it and persisted before the first Objekt fragment is launched.
        gefuehrteAufgabefilterSettings = AufgabeFilterSettings.loadFromPreferences(App.getSharedPreferenceManager(), app.databaseSession(), this);
        gefuehrteAufgabefilterSettings.setObjekt(app.getCurrentProjekt());
        gefuehrteAufgabefilterSettings.saveToPreferences(App.getSharedPreferenceManager(), this);

        launchObjektFilterFragment();
    }


    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Guarded because onStart runs again after every restart while unregister happens only in
        // onDestroy; EventBus throws when an already registered subscriber is registered again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // The Objekt is cleared and persisted on the way out, so the saved settings no longer
        // carry this drill-down position once the screen is gone.
        gefuehrteAufgabefilterSettings.setObjekt(null);
        gefuehrteAufgabefilterSettings.saveToPreferences(App.getSharedPreferenceManager(), this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Rebuilds whichever picker fragment is attached by launching a fresh instance with the
        // current settings; in the Objekt step a missing Objekt falls back to the current project
        // first. The sync callbacks call this directly to refresh the screen.
        List<Fragment> fList = getSupportFragmentManager().getFragments();
        if (fList != null) {
            for (Fragment f : fList) {
                if (f instanceof FilterObjektFragment) {
                    if (gefuehrteAufgabefilterSettings.getObjekt() == null)
                        gefuehrteAufgabefilterSettings.setObjekt(app.getCurrentProjekt());
                    launchObjektFilterFragment();
                }
                if (f instanceof FilterMerkmalSingleSelectionFragment)
                    launchMerkmalFilterFragment();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Subscribe
    public void onFilterSettingsChangedEvent(FilterSettingsChangedEvent event) {
        Log.d("onFSChangedEvent", "");
        // Adopts the sender's settings object as this screen's state; an update without an Objekt
        // is given the current project and persisted again, so navigateUp and loadStepInfo have an
        // Objekt to work from.
        gefuehrteAufgabefilterSettings = (AufgabeFilterSettings) event.getFilterSettings();
        if (gefuehrteAufgabefilterSettings.getObjekt() == null) {
            gefuehrteAufgabefilterSettings.setObjekt(app.getCurrentProjekt());
            gefuehrteAufgabefilterSettings.saveToPreferences(App.getSharedPreferenceManager(), this);

        }
    }

    /**
     * Shows the path of the given Objekt as two-column rows, or, when it is null or has no parent,
     * hides the table and prompts to pick an Objekt with the Auftrag name as title.
     */
    public void loadStepInfo(Objekt bo) {

        if (bo != null && bo.getParent() != null) {

            tableLayout.removeAllViews();
            textViewSelect.setVisibility(View.GONE);
            tableLayout.setVisibility(View.VISIBLE);
            setBackButton(true);

            setTitle(bo.getParent().getName());

            // Entries are laid out two per row: with five entries i takes 0, 2 and 4, giving rows
            // 0|1 and 2|3 and a last row with only entry 4 on the left.
            List<Objekt> stepObjektArrayList = bo.getParents(true, false, true);
            // Resolved once before the loop; it is the fallback whenever an Objekt's type has no
            // icon name or that name has no _enabled mipmap.
            int imageResDefault = this.getResources().getIdentifier(
                    context.getString(R.string.default_objekt_icon_name) + "_enabled",
                    "mipmap", context.getPackageName());
            for (int i = 0; i < stepObjektArrayList.size(); i = i + 2) {

                TableRow row = (TableRow) LayoutInflater.from(context).inflate(R.layout.adapter_table_layout_2_columns, null);

                Objekt objektLeft = stepObjektArrayList.get(i);
                ((TextView) row.findViewById(R.id.tablelayout_tv_left)).setText(objektLeft.getName());
                int imageResLeft = 0;

                if (objektLeft.getObjektTyp().getObjektTypHierarchie().getIcon_name() != null) {
                    imageResLeft = this.getResources()
                            .getIdentifier(objektLeft.getObjektTyp().getObjektTypHierarchie().getIcon_name() + "_enabled",
                                    "mipmap", context.getPackageName());
                }
                // getIdentifier returns 0 when no resource of that name exists, which is what
                // sends the cell to the default icon.
                if (imageResLeft != 0) {
                    ((ImageView) row.findViewById(R.id.tablelayout_iv_left)).setImageDrawable(ContextCompat.getDrawable(context, imageResLeft));
                } else {
                    ((ImageView) row.findViewById(R.id.tablelayout_iv_left)).setImageDrawable(ContextCompat.getDrawable(context, imageResDefault));
                }


                int rightIndex = i + 1;
                if (rightIndex < stepObjektArrayList.size()) {
                    Objekt objektRight = stepObjektArrayList.get(rightIndex);
                    ((TextView) row.findViewById(R.id.tablelayout_tv_right)).setText(objektRight.getName());

                    int imageResRight = 0;

                    if (objektRight.getObjektTyp().getObjektTypHierarchie().getIcon_name() != null) {
                        imageResRight = this.getResources()
                                .getIdentifier(objektRight.getObjektTyp().getObjektTypHierarchie().getIcon_name() + "_enabled",
                                        "mipmap", context.getPackageName());
                    }
                    if (imageResRight != 0) {
                        ((ImageView) row.findViewById(R.id.tablelayout_iv_right)).setImageDrawable(ContextCompat.getDrawable(context, imageResRight));
                    } else {
                        ((ImageView) row.findViewById(R.id.tablelayout_iv_right)).setImageDrawable(ContextCompat.getDrawable(context, imageResDefault));
                    }
                }

                tableLayout.addView(row);
            }

        } else {
            tableLayout.removeAllViews();

            textViewSelect.setVisibility(View.VISIBLE);
            textViewSelect.setText(R.string.gefuehrte_aufgabe_select_objekt);
            tableLayout.setVisibility(View.GONE);

            // Title reverts to the Auftrag name and the back arrow is hidden, since at this level
            // there is no parent to return to.
            setTitle(app.getCurrentAuftrag().getName());
            setBackButton(false);
        }
    }


    public int getCurrentStep() {
        return currentStep;
    }

    public static void setCurrentStep(int currentStep) {
        GefuerteAufgabeActivity.currentStep = currentStep;
    }

    public int getPreviousStep() {
        return previousStep;
    }

    public static void setPreviousStep(int previousStep) {
        GefuerteAufgabeActivity.previousStep = previousStep;
    }

    /**
     * Reports the step from the attached fragments rather than from currentStep; the first
     * matching fragment in the manager's list wins, and OBJEKT_FRAGMENT is returned when neither
     * picker is attached.
     */
    public int getCurrentFragment() {
        List<Fragment> fList = getSupportFragmentManager().getFragments();
        if (fList != null) {
            for (Fragment f : fList) {
                if (f instanceof FilterObjektFragment)
                    return OBJEKT_FRAGMENT;
                if (f instanceof FilterMerkmalSingleSelectionFragment)
                    return MERKMAL_FRAGMENT;

            }
        }
        return OBJEKT_FRAGMENT;
    }

    private void launchObjektFilterFragment() {
        setPreviousStep(currentStep);
        setCurrentStep(OBJEKT_FRAGMENT);

        // The boolean tells the fragment whether the stored Objekt sits at the top of the
        // hierarchy, that is, whether it is non-null and has no parent.
        replaceFragment(FilterObjektFragment.newInstance(
                (gefuehrteAufgabefilterSettings.getObjekt() != null && gefuehrteAufgabefilterSettings.getObjekt().getParent() == null)
                , filterMode, gefuehrteAufgabefilterSettings));
    }

    private void launchMerkmalFilterFragment() {

        setPreviousStep(currentStep);
        setCurrentStep(MERKMAL_FRAGMENT);

        replaceFragment(FilterMerkmalSingleSelectionFragment.newInstance(
                filterMode,
                gefuehrteAufgabefilterSettings));

        // Swaps the path table for the Merkmal prompt, taking over the view state that
        // loadStepInfo manages in the Objekt step.
        tableLayout.removeAllViews();
        textViewSelect.setVisibility(View.VISIBLE);
        textViewSelect.setText(R.string.gefuehrte_aufgabe_select_merkmal);
        tableLayout.setVisibility(View.GONE);

    }

    /**
     * Records the Aufgabe step and starts AufgabeDetailsActivity with the chosen Aufgabe, the
     * current Auftrag and the guided mode as extras; no fragment is involved.
     */
    public void launchAufgabeDetailsFragment(Aufgabe selectedAufgabe) {

        setPreviousStep(currentStep);
        setCurrentStep(AUFGBAE_FRAGMENT);

        Intent intent = new Intent(this, AufgabeDetailsActivity.class);
        intent.putExtra(Config.INTENT_KEY_AUFGABE_DETAILS_PRUEFUNG_MODE, FilterMode.GEFUERTE_PRUEFUNG);
        intent.putExtra("aufgabe_details_selected_sollwert", selectedAufgabe);
        intent.putExtra("aufgabe_details_selected_auftrag", app.getCurrentAuftrag());

        startActivity(intent);

    }

    /**
     * commitAllowingStateLoss lets this run after state has been saved, as from onRestart or the
     * sync callbacks, instead of throwing; such a transaction can be lost if the activity is then
     * recreated.
     */
    protected void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.filter_list_fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_gefuerte_pruefung, menu);

        // Items are addressed by position, so the order in menu_gefuerte_pruefung decides which
        // two entries these permission checks show or hide.
        if (NqSecurityManager.hasPersmission(Berechtigungen.VIEW_CREATE_FOTOS, selectedAuftrag, app.databaseSession()))
            menu.getItem(0).setVisible(true);
        else
            menu.getItem(0).setVisible(false);

        if (NqSecurityManager.hasPersmission(Berechtigungen.CREATE_AUFGABEN, selectedAuftrag, app.databaseSession()))
            menu.getItem(1).setVisible(true);
        else
            menu.getItem(1).setVisible(false);


        return true;
    }

    @Override
    public void onBackPressed() {
        // At the top level (no Objekt, or one without a parent) Back leaves the screen; deeper
        // down it steps one level up instead.
        if (gefuehrteAufgabefilterSettings.getObjekt() == null || gefuehrteAufgabefilterSettings.getObjekt().getParent() == null)
            super.onBackPressed();
        else
            navigateUp();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        Intent intent = null;

        switch (id) {
            case R.id.action_create_foto:
                // Sets the preference that requests the camera to open automatically and persists
                // the filter settings before leaving; REORDER_TO_FRONT brings an existing instance
                // of the target activity forward instead of stacking a new one.
                preferenceManager.savePreferenceValue(R.string.preference_new_dokumentation_open_camera_automatically, true);
                gefuehrteAufgabefilterSettings.saveToPreferences(App.getSharedPreferenceManager(), this);
                intent = new Intent(this, CreateDokumentationActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                return true;

            case R.id.action_create_new_aufgabe:
                intent = new Intent(this, CreateAufgabeContainerActivity.class);
                // The selected Objekt id is passed only when one is stored; otherwise the extra is
                // absent.
                if (gefuehrteAufgabefilterSettings.getObjekt() != null)
                    intent.putExtra("key_new_aufgabe_selected_id", gefuehrteAufgabefilterSettings.getObjekt().getId());
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                return true;

            case R.id.action_filters:
                intent = new Intent(this, AufgabeFilterActivity.class);
                intent.putExtra("filter_mode", FilterMode.GEFUERTE_PRUEFUNG);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                return true;

            case android.R.id.home: {
                // After navigateUp this block ends without returning, so control still reaches the
                // super call at the end of the method.
                if (gefuehrteAufgabefilterSettings.getObjekt() != null && gefuehrteAufgabefilterSettings.getObjekt().getParent() != null) {
                    navigateUp();
                } else {
                    // unlock the navigation drawer
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    return super.onOptionsItemSelected(item);
                }
            }

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Picks the Up target from the attached fragment. In the Merkmal step, sameObjekt first
     * returns to the Objekt picker for the same Objekt; then, if that Objekt has no sub-Objekte or
     * is a leaf, goback moves to its parent, so both calls can run in one pass. With no Objekt
     * stored, the project is used. In the Objekt step, an Objekt with a parent steps to that
     * parent.
     */
    private void navigateUp() {
        if (getCurrentFragment() == MERKMAL_FRAGMENT) {
            if (sameObjekt) {
                goback(gefuehrteAufgabefilterSettings.getObjekt());
            }
            if ((gefuehrteAufgabefilterSettings.getObjekt() != null && (!currentObjekthasSubObjekte || gefuehrteAufgabefilterSettings.getObjekt().isLeaf()))) {
                goback(gefuehrteAufgabefilterSettings.getObjekt().getParent());
            } else if (gefuehrteAufgabefilterSettings.getObjekt() == null)
                goback(app.getCurrentProjekt());
        } else if (gefuehrteAufgabefilterSettings.getObjekt() != null && gefuehrteAufgabefilterSettings.getObjekt().getParent() != null && getCurrentFragment() == OBJEKT_FRAGMENT) {
            goback(gefuehrteAufgabefilterSettings.getObjekt().getParent());
        }
    }

    /**
     * Left empty; the refresh after a successful sync happens in syncSuccess instead.
     */
    @Override
    protected void updateAfterSyncSuccess() {

    }

    @Override
    public void syncSeveralFailures(List<Exception> exceptionList) {
        super.syncSeveralFailures(exceptionList);
        // Reusing onRestart rebuilds the attached picker with the current settings even when the
        // sync partly failed.
        onRestart();
    }

    @Override
    public void saveProjectDataSuccess() {
        super.saveProjectDataSuccess();
        onRestart();
    }

    /**
     * After a full sync the picker is rebuilt, credentials are reloaded, the menu is invalidated
     * so onCreateOptionsMenu reapplies its permission checks, the drawer is rebuilt, and the
     * unsynced-data message preference is turned off.
     */
    @Override
    public void syncSuccess(Auftrag auftrag) {
        super.syncSuccess(auftrag);
        onRestart();
        super.loadCredentials();
        invalidateOptionsMenu();
        super.initNavigationDrawer();
        App.getSharedPreferenceManager().savePreferenceValue(R.string.preference_display_unsynced_message, false);
    }

    void goback(Objekt bo) {
        // For a null target the current project is stored while loadStepInfo receives null and
        // shows the select prompt; clearing sameObjekt stops a later navigateUp from treating the
        // next choice as a repeat.
        gefuehrteAufgabefilterSettings.setObjekt((bo == null) ? app.getCurrentProjekt() : bo);
        gefuehrteAufgabefilterSettings.saveToPreferences(App.getSharedPreferenceManager(), this);
        loadStepInfo(bo);
        launchObjektFilterFragment();
        sameObjekt = false;
    }

    /**
     * Handles a chosen Objekt, where null means the current project. Example: choosing the Objekt
     * already stored, which has sub-Objekte, sets sameObjekt and titles the screen with its own
     * name before switching to the Merkmal step. A non-leaf without Merkmale instead drills down,
     * redrawing the path and relaunching the Objekt picker.
     */
    public void selectedBauObjekt(Objekt objekt, boolean hasMerkmale, boolean hasSubObjekte) {
        Boolean objekt_isLeaf = false;
        currentObjekthasSubObjekte = hasSubObjekte;
        if (objekt != null) {
            objekt_isLeaf = objekt.isLeaf();
            // sameObjekt is only recomputed for a non-null Objekt; a null choice leaves its
            // previous value.
            sameObjekt = (gefuehrteAufgabefilterSettings.getObjekt() != null && gefuehrteAufgabefilterSettings.getObjekt().equals(objekt)) ? true : false;
        } else {
            objekt = app.getCurrentProjekt();
        }
        gefuehrteAufgabefilterSettings.setObjekt(objekt);
        gefuehrteAufgabefilterSettings.saveToPreferences(App.getSharedPreferenceManager(), this);
        if (hasMerkmale || (objekt_isLeaf)) {
            if (sameObjekt && hasSubObjekte)
                setTitle(objekt.getName());
            else
                setTitle(((objekt.getParent() != null) ? objekt.getParent() : objekt).getName());
            setBackButton(true);
            launchMerkmalFilterFragment();
        } else {
            loadStepInfo(objekt);
            launchObjektFilterFragment();

        }
    }

    public void selectedMerkmal(List<Merkmal> merkmalList, boolean notAssigned) {

        // Works on a new settings object built from the current one, so the Merkmal choice is
        // applied to this query rather than to gefuehrteAufgabefilterSettings.
        AufgabeFilterSettings newAufgabeFilterSettings = new AufgabeFilterSettings(gefuehrteAufgabefilterSettings);
        newAufgabeFilterSettings.setMerkmalList(merkmalList);
        newAufgabeFilterSettings.setIncludeNotAssignedMerkmale(notAssigned);

        List<Aufgabe> aufgaben = app.databaseSession().getAufgabeDao().findAufgaben(app.getCurrentAuftrag(), newAufgabeFilterSettings, null, null, null, null, false, false, false);

        // Only the first match is opened. An empty result opens nothing.
        if (!aufgaben.isEmpty())
            launchAufgabeDetailsFragment(aufgaben.get(0));
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Base handling runs and true is returned regardless, marking the item as handled.
        super.onNavigationItemSelected(item);

        return true;
    }

    @Override
    protected int getSelfNavDrawerItem() {
        return R.id.nav_gefuehrteAnsicht;
    }

}
