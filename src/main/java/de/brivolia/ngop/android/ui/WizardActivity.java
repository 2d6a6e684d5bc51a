/*
 * Base activity for two step-by-step creation flows, told apart by instanceof checks on
 * CreateAufgabeContainerActivity and CreateBegehungContainerActivity and shown as pages of a
 * ViewPager that cannot be swiped. onCreate clears the static selection state, reads
 * pre-selections from the intent, and then builds WizardAdapter, whose page count and fragments
 * depend on those pre-selections. Pages change through navigateForward, navigateForwardTo,
 * navigateBack and skip, and each change calls setUpNavigationButtons, which sets the header label
 * and the bar visibility and records currentStep and previousStep. Going back clears the
 * selections of undone steps, and leaving the activity clears the whole static state.
 */
package de.brivolia.ngop.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import de.brivolia.ngop.android.FilterMode;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.orm.generated.Auftrag;
import de.brivolia.ngop.android.orm.generated.Begehung;
import de.brivolia.ngop.android.orm.generated.Begehungstyp;
import de.brivolia.ngop.android.orm.generated.Checkliste;
import de.brivolia.ngop.android.orm.generated.Einheit;
import de.brivolia.ngop.android.orm.generated.Firma;
import de.brivolia.ngop.android.orm.generated.Gewerk;
import de.brivolia.ngop.android.orm.generated.Merkmal;
import de.brivolia.ngop.android.orm.generated.Objekt;
import de.brivolia.ngop.android.orm.generated.ObjektTyp;
import de.brivolia.ngop.android.orm.generated.Workflow;
import de.brivolia.ngop.android.settings.AufgabeFilterSettings;
import de.brivolia.ngop.android.ui.FiltersFragments.FilterBegehungstypFragment;
import de.brivolia.ngop.android.ui.FiltersFragments.FilterChecklisteFragment;
import de.brivolia.ngop.android.ui.FiltersFragments.FilterEinheitFragment;
import de.brivolia.ngop.android.ui.FiltersFragments.FilterFirmenFragment;
import de.brivolia.ngop.android.ui.FiltersFragments.FilterGewerkLazyLoadingSingleSelectionFragment;
import de.brivolia.ngop.android.ui.FiltersFragments.FilterObjektFragment;
import de.brivolia.ngop.android.ui.FiltersFragments.FilterObjekttypFragment;
import de.brivolia.ngop.android.ui.components.AdhocCircleIndicator;
import de.brivolia.ngop.android.ui.components.NonSwipeableViewPager;

import java.util.Date;

/**
 * Container activity for create aufgabe and begehung steps.
 */

public abstract class WizardActivity extends NqActionbar {

    @InjectView(R.id.view_pager)
    NonSwipeableViewPager viewPager;
    @InjectView(R.id.circle_indicator)
    AdhocCircleIndicator circleIndicator;
    /**
     * Created in onCreate only after the intent extras are read, because its getCount and getItem
     * read the pre-selection statics.
     */
    FragmentStatePagerAdapter adapter;
    @InjectView(R.id.ll_navigation_bar)
    LinearLayout llNavigationBar;
    @InjectView(R.id.tv_skip)
    TextView tvSkip;
    @InjectView(R.id.tv_select_label_value)
    TextView tvSelectLabelValue;
    /**
     * These fields are static, so every instance shares them and they outlive the activity until
     * resetStaticVariables clears them.
     */
    public static Begehung begehung;
    public static Workflow workflow;
    public static Objekt preSelectedObjekt;
    public static Auftrag preSelectedBaseAuftrag;
    public static Date preSelectedFrist;
    public static Merkmal preSelectedMerkmal;
    /**
     * One settings object per activity, handed to the filter fragments that WizardAdapter builds.
     */
    AufgabeFilterSettings fakeSetting = new AufgabeFilterSettings();
    /**
     * Set as a side effect of WizardAdapter.getItem, so each holds the most recently built
     * fragment of its kind; onBackPressed notifies createAufgabeFragment.
     */
    FilterObjektFragment filterObjektFragment;
    CreateAufgabeFragment createAufgabeFragment;
    /**
     * currentStep holds the page last handled by setUpNavigationButtons and previousStep the one
     * before it; both are static and reset to 0.
     */
    public static int currentStep;
    public static int previousStep;
    /**
     * Stays empty unless onCreate reaches its subclass checks; only onSkipButtonClicked uses it,
     * as its log tag.
     */
    private String TAG = "";

    //<editor-fold desc="Selected Items">
    public static Firma selectedAuftragNehmer;
    public static Firma selectedAuftragGeber;
    public static ObjektTyp selectedObjektTypAufgabe;
    public static Auftrag selectedAuftrag;
    public static Gewerk selectedGewerk;
    public static Objekt selectedObjekt;
    public static boolean begehungAufgabe;

    /**
     * Selections of the Begehung flow; navigateBack clears the later ones when stepping back.
     */
    public static Einheit selectedEinheit;
    public static Begehungstyp selectedBegehungstyp;
    public static ObjektTyp selectedObjektTypBegehung;
    public static Checkliste selectedCheckliste;
    public static Firma selectedAuftragANBegehung;
    public static Gewerk selectedAuftragGewerkBegehung;
    public static Firma selectedAuftragAGBegehung;
    public static Date selectedFristDate;
    public static String begehungNotiz;
    //</editor-fold>

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wizard);
        // resetStaticVariables must run before the extras below are read, or it would wipe the
        // pre-selections just loaded; inject must follow setContentView so the bound ids exist in
        // the layout.
        resetStaticVariables();
        ButterKnife.inject(this);

        // A launch by the widget action with no current Auftrag in app goes to LoginActivity and
        // finishes before any pager setup, so the adapter and listener are never created.
        if (getIntent().getAction() != null && getIntent().getAction().equals("NQ_APP_WIDGET_NEW_AUFGABE_ACTION")
                && app.getCurrentAuftrag() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            setActionBarTitle(app);
            // Each extra carries a database id, and the entity is loaded through its DAO only when
            // the extra is present.
            if (getIntent() != null && getIntent().hasExtra("key_new_aufgabe_selected_id")) {
                preSelectedObjekt = app.databaseSession().getObjektDao()
                        .load(getIntent().getLongExtra("key_new_aufgabe_selected_id", 0));
            }
            if (getIntent() != null && getIntent().hasExtra("key_new_aufgabe_selected_base_auftrag")) {
                preSelectedBaseAuftrag = app.databaseSession().getAuftragDao()
                        .load(getIntent().getLongExtra("key_new_aufgabe_selected_base_auftrag", 0));
            }
            if (getIntent() != null && getIntent().hasExtra("key_new_aufgabe_selected_frist")) {
                // The Frist arrives as a serialized Date rather than as an id.
                preSelectedFrist = (Date) getIntent().getSerializableExtra("key_new_aufgabe_selected_frist");
            }
            if (getIntent() != null && getIntent().hasExtra("key_new_begehun_aufgabe_workflow")) {
                workflow = app.databaseSession().getWorkflowDao()
                        .load(getIntent().getLongExtra("key_new_begehun_aufgabe_workflow", 0));
            }
            if (getIntent() != null && getIntent().hasExtra("key_new_aufgabe_selected_merkmal")) {
                preSelectedMerkmal = app.databaseSession().getMerkmalDao()
                        .load(getIntent().getLongExtra("key_new_aufgabe_selected_merkmal", 0));
            }
            if (this instanceof CreateAufgabeContainerActivity) {
                TAG = "CREATE_AUFGABE_CONTAINER_ACTIVITY";
            } else if (this instanceof CreateBegehungContainerActivity) {
                TAG = "CREATE_BEGEHUNG_CONTAINER_ACTIVITY";
            }
            // The adapter is created after the pre-selections are set, because its page count is
            // fixed from them.
            adapter = new WizardAdapter(getSupportFragmentManager());

            setUpViewPager();
            // The page change listener only fires on later changes, so the first page's label and
            // bars are set here directly.
            setUpNavigationButtons(viewPager.getCurrentItem());
            setUpViewPagerListener();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // For the up arrow, the first page behaves like back, which leaves the activity, and later
        // pages step back one page; returning true consumes the event.
        if (item.getItemId() == android.R.id.home) {
            if (viewPager.getCurrentItem() == 0) {
                onBackPressed();
            } else {
                navigateBack();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * True unless both a base Auftrag and an Objekt were pre-selected; when false, the Aufgabe
     * flow has a single page that goes straight to the create screen.
     */
    public static boolean isCreatingAufgabeNeedWizard() {
        return preSelectedBaseAuftrag == null || preSelectedObjekt == null;
    }

    void setUpViewPager() {
        viewPager.setAdapter(adapter);
        // With swiping off, pages change only through the navigate methods and the skip button.
        viewPager.setPagingEnabled(false);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        circleIndicator.setViewPager(viewPager);
        // The indicator takes its dot count from the adapter, which already reflects the
        // pre-selections.
        circleIndicator.setPages(adapter.getCount());
    }

    void setUpViewPagerListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every page selection, whether from navigation or skip, refreshes the header and
                // the step bookkeeping.
                setUpNavigationButtons(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    void navigateForward() {
        // ViewPager clamps an index past the last page to the last page.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    /**
     * The jump is relative. From page 4, stepsAhead = 3 lands on page 7.
     */
    void navigateForwardTo(int stepsAhead) {
        viewPager.setCurrentItem(viewPager.getCurrentItem() + stepsAhead);
    }

    void navigateBack() {
        // Selections are cleared before the page moves, and which ones depends on the subclass.
        if (this instanceof CreateAufgabeContainerActivity) {
            // This switches on the target page. Going back to pages 0–2 clears the Auftraggeber,
            // and going to page 1 also clears the Gewerk.
            switch (viewPager.getCurrentItem() - 1) {
                case CreateAufgabeContainerActivity.AUFTRAG_NEHMER_STEP:
                case CreateAufgabeContainerActivity.GEWERK_STEP:
                case CreateAufgabeContainerActivity.AUFTRAG_GEBER_STEP:
                    selectedAuftragGeber = null;
                    if (viewPager.getCurrentItem() - 1 == CreateAufgabeContainerActivity.GEWERK_STEP) {
                        selectedGewerk = null;
                    }
                    break;
            }
        } else if (this instanceof CreateBegehungContainerActivity) {
            // Here the switch is on the page being left. Leaving the AN step clears AN, Gewerk and
            // AG; leaving the Gewerk step clears Gewerk and AG; leaving AG clears only AG; leaving
            // the Begehungstyp step clears the type.
            switch (viewPager.getCurrentItem()) {
                case CreateBegehungContainerActivity.AUFTRAG_AN_STEP:
                    selectedAuftragANBegehung = null;
                    selectedAuftragGewerkBegehung = null;
                    selectedAuftragAGBegehung = null;
                    break;
                case CreateBegehungContainerActivity.AUFTRAG_GEWERK_STEP:
                    selectedAuftragGewerkBegehung = null;
                    selectedAuftragAGBegehung = null;
                    break;
                case CreateBegehungContainerActivity.AUFTRAG_AG_STEP:
                    selectedAuftragAGBegehung = null;
                    break;
                case CreateBegehungContainerActivity.BEGEHUNGSTYP_STEP:
                    selectedBegehungstyp = null;
                    break;
            }
        }

        // From the Frist page with no Auftragnehmer chosen, back jumps three pages instead of one,
        // so page N lands on N - 3.
        if (viewPager.getCurrentItem() == CreateBegehungContainerActivity.ADD_FRIST_STEP && selectedAuftragANBegehung == null) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 3);
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    /**
     * Clears the selections of the running subclass, then the shared pre-selections and step
     * counters; preSelectedMerkmal and begehung are cleared only for the Aufgabe flow.
     */
    protected void resetStaticVariables() {
        if (this instanceof CreateAufgabeContainerActivity) {
            selectedAuftragNehmer = null;
            selectedGewerk = null;
            selectedAuftragGeber = null;
            selectedObjektTypAufgabe = null;
            selectedObjekt = null;
            selectedAuftrag = null;
            begehungAufgabe = false;
            begehung = null;
            preSelectedMerkmal = null;
        } else if (this instanceof CreateBegehungContainerActivity) {
            selectedEinheit = null;
            selectedBegehungstyp = null;
            selectedObjektTypBegehung = null;
            selectedCheckliste = null;
            selectedAuftragANBegehung = null;
            selectedAuftragGewerkBegehung = null;
            selectedAuftragAGBegehung = null;
            selectedFristDate = null;
            begehungNotiz = null;
        }
        workflow = null;
        preSelectedObjekt = null;
        preSelectedBaseAuftrag = null;
        preSelectedFrist = null;
        currentStep = 0;
        previousStep = 0;
    }

    void setUpNavigationButtons(int currentPosition) {
        // previousStep takes the old currentStep before a case overwrites it; moving from page 2
        // to page 3 leaves previousStep 2 and currentStep 3.
        setPreviousStep(getCurrentStep());
        if (this instanceof CreateAufgabeContainerActivity) {
            switch (currentPosition) {
                case CreateAufgabeContainerActivity.AUFTRAG_NEHMER_STEP:
                    // With both pre-selections this first page is the create screen (see getItem),
                    // so it shows the create label and hides the navigation bar.
                    tvSelectLabelValue.setText((!isCreatingAufgabeNeedWizard()) ?
                            R.string.create_aufgabe_label :
                            R.string.select_auftragnehmer_label);
                    tvSkip.setVisibility(View.INVISIBLE);// not to move the text position
                    llNavigationBar.setVisibility((isCreatingAufgabeNeedWizard()) ? View.VISIBLE : View.GONE);
                    setCurrentStep(currentPosition);
                    break;
                case CreateAufgabeContainerActivity.GEWERK_STEP:
                    tvSelectLabelValue.setText(R.string.select_gewerk_label);
                    tvSkip.setVisibility(View.INVISIBLE);
                    llNavigationBar.setVisibility(View.VISIBLE);
                    setCurrentStep(currentPosition);
                    break;
                case CreateAufgabeContainerActivity.AUFTRAG_GEBER_STEP:
                    tvSelectLabelValue.setText(R.string.select_auftraggeber_label);
                    tvSkip.setVisibility(View.INVISIBLE);
                    llNavigationBar.setVisibility(View.VISIBLE);
                    setCurrentStep(currentPosition);
                    break;
                case CreateAufgabeContainerActivity.OBJEKT_STEP:
                    // With a pre-selected Objekt this page is the create screen, so the create
                    // label shows and the navigation bar hides.
                    tvSelectLabelValue.setText((preSelectedObjekt == null) ?
                            R.string.select_objekt_label :
                            R.string.create_aufgabe_label);
                    tvSkip.setVisibility(View.INVISIBLE);
                    llNavigationBar.setVisibility((preSelectedObjekt == null) ? View.VISIBLE : View.GONE);
                    setCurrentStep(currentPosition);
                    break;
                case CreateAufgabeContainerActivity.CREATE_AUFGABE_STEP:
                    tvSelectLabelValue.setText(R.string.create_aufgabe_label);
                    tvSkip.setVisibility(View.INVISIBLE);
                    // The final create page hides the navigation bar.
                    llNavigationBar.setVisibility(View.GONE);
                    setCurrentStep(currentPosition);
                    break;
                // Pages without their own case keep the previous label but still update
                // currentStep.
                default:
                    tvSkip.setVisibility(View.INVISIBLE);
                    llNavigationBar.setVisibility(View.VISIBLE);
                    setCurrentStep(currentPosition);
                    break;
            }
        } else if (this instanceof CreateBegehungContainerActivity) {
            // Begehung positions outside these cases leave the views and currentStep unchanged,
            // though previousStep was already updated.
            switch (currentPosition) {
                case CreateBegehungContainerActivity.EINHEIT_STEP:
                    tvSelectLabelValue.setText(R.string.select_einheit_label);
                    tvSkip.setVisibility(View.INVISIBLE);
                    llNavigationBar.setVisibility(View.VISIBLE);
                    setCurrentStep(currentPosition);
                    break;
                case CreateBegehungContainerActivity.BEGEHUNGSTYP_STEP:
                    tvSelectLabelValue.setText(R.string.select_begehungstyp_label);
                    tvSkip.setVisibility(View.INVISIBLE);
                    llNavigationBar.setVisibility(View.VISIBLE);
                    setCurrentStep(currentPosition);
                    break;
                case CreateBegehungContainerActivity.OBJEKTTYP_STEP:
                    tvSelectLabelValue.setText(R.string.select_objekttyp_label);
                    tvSkip.setVisibility(View.INVISIBLE);
                    llNavigationBar.setVisibility(View.VISIBLE);
                    setCurrentStep(currentPosition);
                    break;
                case CreateBegehungContainerActivity.CHECKLISTE_STEP:
                    tvSelectLabelValue.setText(R.string.select_checkliste_label);
                    tvSkip.setVisibility(View.INVISIBLE);
                    llNavigationBar.setVisibility(View.VISIBLE);
                    setCurrentStep(currentPosition);
                    break;
                case CreateBegehungContainerActivity.AUFTRAG_AN_STEP:
                    tvSelectLabelValue.setText(R.string.select_auftragnehmer_label);
                    tvSkip.setVisibility(View.INVISIBLE);
                    llNavigationBar.setVisibility(View.VISIBLE);
                    setCurrentStep(currentPosition);
                    break;
                case CreateBegehungContainerActivity.AUFTRAG_GEWERK_STEP:
                    tvSelectLabelValue.setText(R.string.select_gewerk_label);
                    tvSkip.setVisibility(View.INVISIBLE);
                    llNavigationBar.setVisibility(View.VISIBLE);
                    setCurrentStep(currentPosition);
                    break;
                case CreateBegehungContainerActivity.AUFTRAG_AG_STEP:
                    tvSelectLabelValue.setText(R.string.select_auftraggeber_label);
                    tvSkip.setVisibility(View.INVISIBLE);
                    llNavigationBar.setVisibility(View.VISIBLE);
                    setCurrentStep(currentPosition);
                    break;
                case CreateBegehungContainerActivity.ADD_FRIST_STEP:
                    tvSelectLabelValue.setText(R.string.select_Frist_label);
                    tvSkip.setVisibility(View.INVISIBLE);
                    llNavigationBar.setVisibility(View.VISIBLE);
                    setCurrentStep(currentPosition);
                    break;
                case CreateBegehungContainerActivity.ADD_NOTIZ_STEP:
                    tvSelectLabelValue.setText(R.string.select_notiz_label);
                    // The Notiz step is the only page in either flow that shows the skip button.
                    tvSkip.setVisibility(View.VISIBLE);
                    llNavigationBar.setVisibility(View.VISIBLE);
                    setCurrentStep(currentPosition);
                    break;
            }
        }
    }

    @OnClick(R.id.tv_skip)
    public void onSkipButtonClicked(View v) {
        Log.d(TAG, "onSkipButtonClicked");
        // Skip only advances one page and records no selection.
        navigateForward();
    }

    /**
     * The static accessors let code without an activity reference read the step; getPreviousStep
     * is an instance method over the same static field.
     */
    public static int getCurrentStep() {
        return currentStep;
    }

    public static void setCurrentStep(int currentStep) {
        WizardActivity.currentStep = currentStep;
    }

    public int getPreviousStep() {
        return previousStep;
    }

    public static void setPreviousStep(int previousStep) {
        WizardActivity.previousStep = previousStep;
    }

    void refreshFragment(Fragment fragment) {
        // Detaching and reattaching in one transaction makes the fragment rebuild its view while
        // the instance is kept; for null, the transaction is begun but never committed.
        FragmentTransaction tActiveFragTransaction = getSupportFragmentManager().beginTransaction();
        if (fragment != null) {
            tActiveFragTransaction.detach(fragment);
            tActiveFragTransaction.attach(fragment);
            tActiveFragTransaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves only from the first page. The statics are cleared first and then the default
        // back handling runs; in the Aufgabe flow, the stored create fragment, if getItem built
        // one, is told of the back press.
        if (viewPager.getCurrentItem() == 0) {
            resetStaticVariables();
            super.onBackPressed();
            if (this instanceof CreateAufgabeContainerActivity) {
                // Tell the CreateAufgabeFragment that back was pressed in the container
                if (createAufgabeFragment != null) {
                    createAufgabeFragment.onBackPressed();
                }
            }
        } else {
            // On any other page, back steps to an earlier page, the same as the up arrow.
            navigateBack();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the state again when the activity ends by a path other than back on the first
        // page.
        resetStaticVariables();
        super.onDestroy();
    }

    /**
     * Maps page positions to fragments for each flow. FragmentStatePagerAdapter calls getItem only
     * when a page needs a new fragment instance.
     */
    private class WizardAdapter extends FragmentStatePagerAdapter {

        WizardAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            if (WizardActivity.this instanceof CreateAufgabeContainerActivity) {

                switch (position) {
                    case CreateAufgabeContainerActivity.AUFTRAG_NEHMER_STEP:
                        // Position 0 serves as the create screen when both pre-selections exist,
                        // which matches getCount returning 1 in that case.
                        if (isCreatingAufgabeNeedWizard()) {
                            //Filter Auftragnehmer
                            return FilterFirmenFragment.newInstance(FilterMode.ADHOC,
                                    fakeSetting, workflow);
                        } else {
                            //Create aufgabe screen
                            createAufgabeFragment = CreateAufgabeFragment.newInstance(preSelectedBaseAuftrag, preSelectedObjekt);
                            return createAufgabeFragment;
                        }
                    case CreateAufgabeContainerActivity.GEWERK_STEP:
                        //Filter Gewerke
                        return FilterGewerkLazyLoadingSingleSelectionFragment.newInstance(FilterMode.ADHOC, null);

                    case CreateAufgabeContainerActivity.AUFTRAG_GEBER_STEP:
                        // filter AG
                        return FilterFirmenFragment.newInstance(FilterMode.ADHOC,
                                fakeSetting, workflow);

                    // With a pre-selected Objekt, the Objekt step is replaced by the create
                    // screen, matching the smaller page count in that case.
                    case CreateAufgabeContainerActivity.OBJEKT_STEP:
                        if (preSelectedObjekt == null) {
                            filterObjektFragment = FilterObjektFragment.newInstance(true, FilterMode.ADHOC,
                                    fakeSetting);
                            return filterObjektFragment;
                        } else {
                            createAufgabeFragment = CreateAufgabeFragment.newInstance();
                            return createAufgabeFragment;
                        }

                    case CreateAufgabeContainerActivity.CREATE_AUFGABE_STEP:
                        createAufgabeFragment = CreateAufgabeFragment.newInstance();
                        return createAufgabeFragment;

                    // return Filter fragment
                    default:
                        filterObjektFragment = FilterObjektFragment.newInstance(true, FilterMode.ADHOC,
                                fakeSetting);
                        return filterObjektFragment;
                }

            } else if (WizardActivity.this instanceof CreateBegehungContainerActivity) {
                switch (position) {
                    case CreateBegehungContainerActivity.EINHEIT_STEP:
                        //Filter Einheit Fragment
                        return FilterEinheitFragment.newInstance(FilterMode.CREATE_BEGEHUNG, fakeSetting);
                    case CreateBegehungContainerActivity.BEGEHUNGSTYP_STEP:
                        // Begehungstyp Fragment
                        return FilterBegehungstypFragment.newInstance(FilterMode.CREATE_BEGEHUNG, fakeSetting);
                    case CreateBegehungContainerActivity.OBJEKTTYP_STEP:
                        return FilterObjekttypFragment.newInstance(FilterMode.CREATE_BEGEHUNG, fakeSetting);

                    case CreateBegehungContainerActivity.CHECKLISTE_STEP:
                        return FilterChecklisteFragment.newInstance(FilterMode.CREATE_BEGEHUNG, fakeSetting);

                    // The AN filter is built from the workflow of the Begehungstyp chosen earlier,
                    // so that selection must be set before this page is created.
                    case CreateBegehungContainerActivity.AUFTRAG_AN_STEP:
                        return FilterFirmenFragment.newInstance(FilterMode.CREATE_BEGEHUNG, fakeSetting,
                                selectedBegehungstyp.getWorkflow(), true);

                    case CreateBegehungContainerActivity.AUFTRAG_GEWERK_STEP:
                        return FilterGewerkLazyLoadingSingleSelectionFragment.newInstance(FilterMode.CREATE_BEGEHUNG, null);

                    case CreateBegehungContainerActivity.AUFTRAG_AG_STEP:
                        return FilterFirmenFragment.newInstance(FilterMode.CREATE_BEGEHUNG, fakeSetting,
                                null, false);

                    case CreateBegehungContainerActivity.ADD_FRIST_STEP:
                        return FristFragment.newInstance(FilterMode.CREATE_BEGEHUNG, fakeSetting);

                    // The Notiz fragment starts from the stored begehungNotiz text.
                    case CreateBegehungContainerActivity.ADD_NOTIZ_STEP:
                        // Notiz Fragment
                        return NotizFragment.newInstance(FilterMode.CREATE_BEGEHUNG, begehungNotiz);

                }
            }

            // A position with no case in either flow, or an activity of neither subclass, yields
            // null.
            return null;
        }

        @Override
        public int getCount() {
            // Both a base Auftrag and an Objekt pre-selected gives 1 page, only the Objekt gives
            // 4, and no Objekt gives 5 whatever the Auftrag; the Begehung flow has 9 pages and any
            // other subclass has 0.
            if (WizardActivity.this instanceof CreateAufgabeContainerActivity) {
                if (preSelectedBaseAuftrag != null && preSelectedObjekt != null) {
                    return 1;
                } else {
                    if (preSelectedObjekt == null) {
                        return 5;
                    } else {
                        return 4;
                    }
                }
            } else if (WizardActivity.this instanceof CreateBegehungContainerActivity) {
                return 9;
            }

            return 0;
        }
    }
}
