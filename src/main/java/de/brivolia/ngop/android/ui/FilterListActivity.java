/*
 * Hosts one filter screen at a time: onCreate reads the filter kind, the filter mode and the
 * current filter settings from the starting intent and places the matching fragment into a single
 * container. Fragments report back through public callbacks, each of which packs one extra into a
 * result intent, sets RESULT_OK on this activity or on its parent activity, and finishes. For the
 * object tree, selectedBauObjekt keeps drilling down by swapping in child fragments and growing a
 * breadcrumb trail shown in the title until a final object is chosen. The static clearFilterFor
 * overloads reset single filter fields on FotoFilterSettings or AufgabeFilterSettings objects.
 */
package de.brivolia.ngop.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.Filter;
import de.brivolia.ngop.android.FilterMode;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.orm.generated.Auftrag;
import de.brivolia.ngop.android.orm.generated.Objekt;
import de.brivolia.ngop.android.settings.AbstractFilterSettings;
import de.brivolia.ngop.android.settings.AufgabeFilterSettings;
import de.brivolia.ngop.android.settings.FotoFilterSettings;
import de.brivolia.ngop.android.ui.FiltersFragments.FilterAufnahmezeitpunktFragment;
import de.brivolia.ngop.android.ui.FiltersFragments.FilterBenutzerFragment;
import de.brivolia.ngop.android.ui.FiltersFragments.FilterEinheitFragment;
import de.brivolia.ngop.android.ui.FiltersFragments.FilterFirmenFragment;
import de.brivolia.ngop.android.ui.FiltersFragments.FilterGewerkLazyLoadingMultiSelectionFragment;
import de.brivolia.ngop.android.ui.FiltersFragments.FilterGewerkLazyLoadingSingleSelectionFragment;
import de.brivolia.ngop.android.ui.FiltersFragments.FilterMerkmalMultiSelectionFragment;
import de.brivolia.ngop.android.ui.FiltersFragments.FilterMerkmalSingleSelectionFragment;
import de.brivolia.ngop.android.ui.FiltersFragments.FilterObjektFragment;
import de.brivolia.ngop.android.ui.FiltersFragments.FilterObjekttypFragment;
import de.brivolia.ngop.android.ui.FiltersFragments.FilterPruefzeitraum;
import de.brivolia.ngop.android.ui.FiltersFragments.FilterStatusFragment;

import java.util.ArrayList;
import java.util.List;

public class FilterListActivity extends NqActionbar {

    /**
     * Set from getApplication() in onCreate and only handed to setActionBarTitle in this class.
     */
    protected App app;
    /**
     * filled with the bauobjekt breadcrumbs while navigating through the objekte.
     */
    private List<String> breadcrumbListForObjekte = new ArrayList<>();
    @InjectView(R.id.filter_list_fragment_container)
    FrameLayout fragmentContainer;
    @InjectView(R.id.filter_activity_title)
    TextView title;
    /**
     * Read from the "auftrag" intent extra when present; stays null otherwise.
     */
    protected Auftrag auftrag;
    /**
     * Taken from the "filter_mode" extra and passed to every fragment; GEWERK and MERKMAL also use
     * it to choose between single and multi selection.
     */
    private FilterMode filterMode;
    /**
     * Read from the "filter_settings" extra; selectedBauObjekt writes the chosen parent object
     * into it before handing it to the next object fragment.
     */
    private AbstractFilterSettings filterSettings;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        // Injection must follow setContentView so that the title and container views already exist
        // to be found.
        ButterKnife.inject(this);
        if (getIntent() != null) {
            if (getIntent().hasExtra("auftrag")) {
                auftrag = (Auftrag) getIntent().getSerializableExtra("auftrag");
            }
            if (getIntent().hasExtra("filter_mode")) {
                filterMode = (FilterMode) getIntent().getExtras().get("filter_mode");
            }
            if (getIntent().hasExtra("filter_settings")) {
                this.filterSettings = (AbstractFilterSettings) getIntent().getExtras().getSerializable("filter_settings");
            }
        }

        app = (App) getApplication();

        setActionBarTitle(app);

        // The filter kind comes from the extra named by the filter_action_key string; its name is
        // the default title, which the ORTE case replaces.
        final Filter filter = (Filter) getIntent().getSerializableExtra(getString(R.string.filter_action_key));
        title.setText(filter.getName());

        // A filter kind without a case here leaves the container empty.
        switch (filter) {

            case ORTE:
                // At start the breadcrumb list is empty, so the title shows the choose-objekt
                // prompt; this first object fragment gets true, while deeper levels opened by
                // selectedBauObjekt get false.
                title.setText(generateBreadcrumbsForObjekte());
                replaceFragment(FilterObjektFragment.newInstance(true, this.filterMode, filterSettings));
                break;
            case OBJEKTTYP:
                replaceFragment(FilterObjekttypFragment.newInstance(this.filterMode, filterSettings));
                break;
            case GEWERK:
                // ADHOC and CREATEDOK get the single-selection fragment; every other mode gets
                // multi-selection.
                if (filterMode.equals(FilterMode.ADHOC) || filterMode.equals(FilterMode.CREATEDOK)) {
                    replaceFragment(FilterGewerkLazyLoadingSingleSelectionFragment.newInstance(filterMode, filterSettings));
                } else {
                    replaceFragment(FilterGewerkLazyLoadingMultiSelectionFragment.newInstance(filterMode, filterSettings));
                }
                break;
            case MERKMAL:
                if (filterMode.equals(FilterMode.ADHOC) || filterMode.equals(FilterMode.CREATEDOK)) {
                    replaceFragment(FilterMerkmalSingleSelectionFragment.newInstance(filterMode, filterSettings));
                } else {
                    replaceFragment(FilterMerkmalMultiSelectionFragment.newInstance(filterMode, filterSettings));
                }
                break;
            case ERSTELLT_VON:
                replaceFragment(FilterBenutzerFragment.newInstance(filterMode, filterSettings));
                break;
            case FIRMA:
                replaceFragment(FilterFirmenFragment.newInstance(filterMode, filterSettings, null));
                break;
            case ANSPRECHPARTNER:
                // ANSPRECHPARTNER shares FilterBenutzerFragment with ERSTELLT_VON.
                replaceFragment(FilterBenutzerFragment.newInstance(filterMode, filterSettings));
                break;
            case AUFNAHMEZEITPUNKT:
                replaceFragment(FilterAufnahmezeitpunktFragment.newInstance(filterMode));
                break;
            case EINHEIT:
                replaceFragment(FilterEinheitFragment.newInstance(filterMode, filterSettings));
                break;
            case BEARBEITUNGSZEITRAUM:
                replaceFragment(FilterPruefzeitraum.newInstance(this.filterMode, filterSettings));
                break;
            case STATUS:
                replaceFragment(FilterStatusFragment.newInstance(this.filterMode));
                break;
        }
    }

    /**
     * Joins the trail with " > ", so ["A", "B"] gives "A > B"; an empty trail yields the prompt
     * string instead.
     */
    private String generateBreadcrumbsForObjekte() {
        if (breadcrumbListForObjekte.isEmpty()) {
            return getString(R.string.fragment_objekt_filter_choose_objekt);
        } else {
            return TextUtils.join(" > ", breadcrumbListForObjekte);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The action bar home button goes through onBackPressed so fragments are notified exactly
        // as for the hardware back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Every fragment implementing OnBackPressedListener is told first, before
        // super.onBackPressed closes the screen.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof OnBackPressedListener) {
                    ((OnBackPressedListener) fragment).onBackPressed();
                }
            }
        }
        super.onBackPressed();
    }

    /**
     * replace without addToBackStack keeps no earlier object levels, so back after drilling down
     * leaves the whole activity rather than returning one level.
     */
    protected void replaceFragment(final Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.filter_list_fragment_container, fragment).commit();
    }

    /**
     * Can be called from Fragments to pass the Selected Id to the "parent"
     */
    public void selectedId(final Long id) {
        // The id goes out under "filter_object"; the result is set on the parent activity when one
        // exists, otherwise on this one, and finish then delivers it.
        Intent data = new Intent();
        data.putExtra("filter_object", id);

        if (this.getParent() == null) {
            setResult(RESULT_OK, data);
        } else {
            this.getParent().setResult(RESULT_OK, data);
        }
        finish();
    }

    /**
     * selectedBauObjekt this method is called by fragments.
     * If the item you clicked can have children: add it to breadcrumbs, open another fragment with children.
     * if it has no children: set it as filter and finish activity.
     *
     * @param objekt       Bauobjekt
     * @param useAllAsText behind the last objekt, as text or click-able? (first element, used only for breadcrumbs element)
     */
    public void selectedBauObjekt(final Objekt objekt, final boolean useAllAsText) {
        // Three outcomes: a non-leaf with useAllAsText false opens its children; a leaf is
        // appended to the trail and returned; a non-leaf with useAllAsText true is returned
        // without adding its own name, so the saved breadcrumb shows only its ancestors. Example:
        // with trail ["A"], clicking leaf B saves "A > B".
        Boolean isLeaf = objekt.isLeaf();
        if (!useAllAsText && !isLeaf) {
            breadcrumbListForObjekte.add(objekt.getName());
            // Storing the object in the settings means the next FilterObjektFragment receives
            // settings that carry this level.
            filterSettings.setObjekt(objekt);
            title.setText(generateBreadcrumbsForObjekte());
            replaceFragment(FilterObjektFragment.newInstance(false, this.filterMode, filterSettings));
        } else {
            if (isLeaf) {
                breadcrumbListForObjekte.add(objekt.getName());
            }
            setDynamicFiltersInContainerActivity(objekt);
            // This runs after finish() inside setDynamicFiltersInContainerActivity; finish only
            // schedules the close, so the breadcrumb is still written to preferences.
            App.getSharedPreferenceManager().savePreferenceValue(R.string.filter_selected_object_breadcrumb, generateBreadcrumbsForObjekte());
        }
    }

    public void setDynamicFiltersInContainerActivity(final Objekt objekt) {
        final Intent data = new Intent();
        if (objekt != null) {
            // The object id goes out under "bauObjekt_selected"; a null object sends 0L instead.
            data.putExtra("bauObjekt_selected", objekt.getId());
        } else {
            data.putExtra("bauObjekt_selected", 0L);
        }
        if (this.getParent() == null) {
            setResult(RESULT_OK, data);
        } else {
            this.getParent().setResult(RESULT_OK, data);
        }
        finish();
    }

    @Override
    public void finish() {
        // Every exit, the result callbacks included, plays the push-right transition because they
        // all end in finish.
        super.finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    public void setFilterSettings(AbstractFilterSettings filterSettings) {
        Intent data = new Intent();
        // The whole settings object is returned under "filter_settings", the same key onCreate
        // reads it from.
        data.putExtra("filter_settings", filterSettings);

        if (this.getParent() == null) {
            setResult(RESULT_OK, data);
        } else {
            this.getParent().setResult(RESULT_OK, data);
        }
        finish();
    }

    public void clearFilterFor(Filter filter) {
        Intent data = new Intent();
        // Only the Filter to clear is returned, under "filter_settings_clear_for"; no settings are
        // changed here.
        data.putExtra("filter_settings_clear_for", filter);

        if (this.getParent() == null) {
            setResult(RESULT_OK, data);
        } else {
            this.getParent().setResult(RESULT_OK, data);
        }
        finish();
    }

    /**
     * Shared by both public overloads: resets the fields common to AbstractFilterSettings for
     * GEWERK, MERKMAL, FIRMA and OBJEKTTYP; other filters and a null filter change nothing.
     */
    private static void clearFilterFor(Filter filter, AbstractFilterSettings filterSettings) {
        if(filter != null) {
            switch (filter) {
                case GEWERK:
                    filterSettings.setGewerkList(null);
                    break;
                case MERKMAL:
                    filterSettings.setMerkmalList(null);
                    // MERKMAL resets the not-assigned flag to false as well as nulling the list.
                    filterSettings.setIncludeNotAssignedMerkmale(false);
                    break;
                case FIRMA:
                    filterSettings.setFirma(null);
                    break;
                case OBJEKTTYP:
                    filterSettings.setObjektTyp(null);
                    break;
            }
        }
    }

    /**
     * After the shared fields are cleared, ERSTELLT_VON additionally nulls the person.
     */
    public static void clearFilterFor(Filter filter, FotoFilterSettings filterSettings) {
        // The cast selects the private overload; without it the call would resolve to this method
        // again and recurse without end.
        clearFilterFor(filter, (AbstractFilterSettings) filterSettings);
        if(filter != null) {
            switch (filter) {
                case ERSTELLT_VON:
                    filterSettings.setPerson(null);
                    break;
            }
        }
    }

    /**
     * Clears the shared fields first, then the AufgabeFilterSettings ones, so FIRMA nulls both the
     * Firma and the Ansprechpartner.
     */
    public static void clearFilterFor(Filter filter, AufgabeFilterSettings filterSettings) {
        clearFilterFor(filter, (AbstractFilterSettings) filterSettings);
        if(filter != null) {
            switch (filter) {
                case EINHEIT:
                    filterSettings.setEinheit(null);
                    break;
                case ANSPRECHPARTNER:
                    filterSettings.setAnsprechpartner(null);
                    break;
                case FIRMA:
                    filterSettings.setAnsprechpartner(null);
                    break;
            }
        }
    }

}
