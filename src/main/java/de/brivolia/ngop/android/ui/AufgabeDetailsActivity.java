/*
 * Hosts the details fragment for one Aufgabe of a selected Auftrag. onCreate reads the filter
 * mode, the Aufgabe and the Auftrag from the intent extras, titles the action bar with the Auftrag
 * name and places the fragment under a fixed tag. While the activity is registered on the
 * EventBus, an UpdateDetailsAfterSaveEvent makes it detach that fragment and insert a fresh
 * instance, which reloads the details after a save.
 */
package de.brivolia.ngop.android.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import de.brivolia.ngop.android.Config;
import de.brivolia.ngop.android.FilterMode;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.events.UpdateDetailsAfterSaveEvent;
import de.brivolia.ngop.android.orm.generated.Aufgabe;
import de.brivolia.ngop.android.orm.generated.Auftrag;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AufgabeDetailsActivity extends NqActionbar {

  /** The tag for recognize our main fragemnt **/
  private static final String AUFGABE_DETAILS_FRAGMENT_TAG = "aufgabe_details_fragment_tag";

  /** Filter mode for describe how messwerte get handled ( abstand etc ).**/
  private FilterMode filterMode;

  /** The selected sollwert **/
  Aufgabe currentAufgabe;

  /** The currently selected Auftrag **/
  private Auftrag selectedAuftrag;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_fragment_layout);

    loadExtras();

    // Requires the Auftrag extra; without it selectedAuftrag is null and this call throws.
    super.setActionBarTitle(selectedAuftrag.getName());

    viewAufgabeDetails();
  }

  @Override
  public void onStart() {
    super.onStart();

    // The isRegistered guard keeps repeated onStart calls from registering the same subscriber
    // twice.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public void onDestroy() {
    // Unregistered only in onDestroy, so save events are also received while the activity is
    // stopped.
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  /**
   * Load the filter mode, the selected Aufgabe and the selected Auftrag if set.
   */
  private void loadExtras() {
    if (getIntent() != null) {
      // Each extra is optional; a missing one leaves its field null.
      if (getIntent().hasExtra(Config.INTENT_KEY_AUFGABE_DETAILS_PRUEFUNG_MODE))
        this.filterMode = (FilterMode) getIntent().getExtras().get(Config.INTENT_KEY_AUFGABE_DETAILS_PRUEFUNG_MODE);

      if (getIntent().hasExtra("aufgabe_details_selected_sollwert"))
        this.currentAufgabe = (Aufgabe) getIntent().getExtras().getSerializable("aufgabe_details_selected_sollwert");

      if (getIntent().hasExtra("aufgabe_details_selected_auftrag"))
        this.selectedAuftrag = (Auftrag) getIntent().getExtras().getSerializable("aufgabe_details_selected_auftrag");
    }
  }

  /**
   * View the main fragement. And inject necessary variables
   */
  private void viewAufgabeDetails() {
    final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    // Passes the ids of the Aufgabe and the Auftrag, the filter mode and a false flag, and uses
    // the tag so that the save handler can find this fragment again.
    ft.replace(R.id.general_fragment, AufgabeDetailsFragment.newInstance(this.currentAufgabe.getId(), this.filterMode, this.selectedAuftrag.getId(), false), AUFGABE_DETAILS_FRAGMENT_TAG);
    // commitAllowingStateLoss lets the transaction go through even when it runs after the state
    // has been saved, e.g. when an event arrives while the activity is stopped.
    ft.commitAllowingStateLoss();
  }

  @Subscribe
  public void onUpdateDetailsAfterSaveEvent(final UpdateDetailsAfterSaveEvent event) {
    final Fragment detailsFragment = getSupportFragmentManager().findFragmentByTag(AUFGABE_DETAILS_FRAGMENT_TAG);

    final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

    // With no fragment under the tag, nothing is reloaded; otherwise the old instance is detached
    // and a new one replaces it.
    if (detailsFragment != null) {
      ft.detach(detailsFragment);
      ft.commitAllowingStateLoss();
      viewAufgabeDetails();
    }
  }
}
