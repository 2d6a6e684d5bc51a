/*
 * Shows how one checklist Merkmal is tested and lets the user create an Aufgabe for it. init loads
 * the Merkmal, Begehung and Objekt by id from intent extras and takes the Pruefbaustein from the
 * Merkmal; setUI then shows or hides the tolerance, equipment and procedure rows based on the
 * Merkmal's type and fills them from the Pruefbaustein. Any of these objects can be null, and each
 * use checks for that. The action button opens CreateAufgabeContainerActivity with whichever ids
 * are available.
 */
package de.brivolia.ngop.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.Config;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.orm.generated.Attachment;
import de.brivolia.ngop.android.orm.generated.Begehung;
import de.brivolia.ngop.android.orm.generated.Merkmal;
import de.brivolia.ngop.android.orm.generated.Objekt;
import de.brivolia.ngop.android.orm.generated.Pruefbaustein;
import de.brivolia.ngop.android.ui.adapter.DokumentationAdapter;

public class ChecklisteDetailsActivity extends AppCompatActivity implements DokumentationAdapter.DokumentationsRecyclerViewAdapterListener {

    private  String TAG = "CHECKLISTE_DETAILS_ACTIVITY";

    @InjectView(R.id.tv_pruefvorgang_label)
    TextView tvPruefvorgangLabel;

    @InjectView(R.id.tv_pruefvorgang_value)
    TextView tvPruefvorgangValue;

    @InjectView(R.id.tv_pruefmittel_label)
    TextView tvPruefmittelLabel;

    @InjectView(R.id.tv_pruefmittel_value)
    TextView tvPruefmittelValue;

    @InjectView(R.id.tv_toleranz_header)
    TextView tvToleranzHeader;


    @InjectView(R.id.tv_toleranz_value)
    TextView tvToleranzValue;

    @InjectView(R.id.fab_new_aufgabe)
    FloatingActionButton fabNewAufgabe;

    App app;

    /**
     * Each of these stays null when its intent extra is missing; init and
     * onCreateNewAufgabeClicked check for null before use.
     */
    private Merkmal selectedMerkmal;
    private Objekt objekt;
    private Begehung begehung;
    private Pruefbaustein pruefbaustein;

    /**
     * init must run before setUI, because setUI reads the Merkmal and Pruefbaustein that init
     * loads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkliste_details);
        ButterKnife.inject(this);
        init();
        setUI();
    }

    private void init() {
        app = (App) getApplication();

        if (getIntent() != null) {
            // The Merkmal is stored under the checklist id key, so the selected checklist entry is
            // a Merkmal row.
            if (getIntent().hasExtra(Config.INTENT_KEY_SELECTED_CHECKLISTE_ID)) {
                Long id = getIntent().getLongExtra(Config.INTENT_KEY_SELECTED_CHECKLISTE_ID, 0);

                selectedMerkmal = app.databaseSession().getMerkmalDao().load(id);
            }
            if (getIntent().hasExtra(Config.INTENT_KEY_SELECTED_BEGEHUNG_ID)) {
                Long id = getIntent().getLongExtra(Config.INTENT_KEY_SELECTED_BEGEHUNG_ID, 0);

                begehung = app.databaseSession().getBegehungDao().load(id);
            }
            if (getIntent().hasExtra(Config.INTENT_KEY_SELECTED_OBJEKT_ID)) {
                Long id = getIntent().getLongExtra(Config.INTENT_KEY_SELECTED_OBJEKT_ID, 0);

                objekt = app.databaseSession().getObjektDao().load(id);
            }
        }

        if (selectedMerkmal != null) {
            setTitle(selectedMerkmal.getName());
        }

        // With no Merkmal there is no Pruefbaustein either, and setUpPruefungLayout then leaves
        // the texts as they are.
        pruefbaustein = selectedMerkmal != null ? selectedMerkmal.getPruefbausteinVersioned() : null;



    }

    private void setUI() {
        setUpPruefungLayout();
    }


    /**
     * Visibility is decided first from the Merkmal type alone; texts are filled only when a
     * Pruefbaustein exists, even for rows that are hidden.
     */
    private void setUpPruefungLayout() {
        hideByMerkmalTyp();
        if (pruefbaustein != null) {
            tvToleranzValue.setText(pruefbaustein.getToleranzhinweis());
            tvPruefvorgangValue.setText(pruefbaustein.getPruefanleitung());
            tvPruefmittelValue.setText(pruefbaustein.getPruefmittel());
        }
    }


    public void hideByMerkmalTyp() {
        // Keeps -1 when the Merkmal or its type is missing, which falls to the default branch and
        // hides every row.
        int typ = -1;

        if (selectedMerkmal != null && selectedMerkmal.getMerkmalTyp() != null) {
            typ = selectedMerkmal.getMerkmalTyp();
        }


        // type 0 shows all fields, type 1 only the test procedure, anything else none
        switch (typ) {
            case Merkmal.STETIGE_DATEN:
                setVisibility(true, tvToleranzHeader, tvToleranzValue);
                setVisibility(true, tvPruefmittelLabel, tvPruefmittelValue);
                setVisibility(true, tvPruefvorgangLabel, tvPruefvorgangValue);
                break;
            case Merkmal.ATTRIBUTIVE_DATEN:
                setVisibility(false, tvToleranzHeader, tvToleranzValue);
                setVisibility(false, tvPruefmittelLabel, tvPruefmittelValue);
                setVisibility(true, tvPruefvorgangLabel, tvPruefvorgangValue);
                break;
            default:
                setVisibility(false, tvToleranzHeader, tvToleranzValue);
                setVisibility(false, tvPruefmittelLabel, tvPruefmittelValue);
                setVisibility(false, tvPruefvorgangLabel, tvPruefvorgangValue);


        }

    }

    /**
     * GONE removes the views from layout so they take no space, unlike INVISIBLE; views are passed
     * in label and value pairs.
     */
    public static void setVisibility(boolean visible, View... viewsToShow) {
        for (View v : viewsToShow) {
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Both adapter callbacks are empty, so attachment clicks have no effect on this screen.
     */
    @Override
    public void onAttachmentInDokumentationClicked(int position, Attachment attachment) {

    }

    @Override
    public void onAttachmentInDokumentationFromDialogClicked(int position, Attachment attachment) {

    }

    /**
     * Home goes back; every item is reported as handled by returning true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }


    /**
     * Builds the create intent only from what init could load. The Objekt id and the Begehung
     * fields are added only when those objects exist, and the Merkmal id only when a Merkmal was
     * found.
     */
    @OnClick(R.id.fab_new_aufgabe)
    public void onCreateNewAufgabeClicked(View view) {
        Log.d(TAG, "onCreateNewAufgabeClicked");
        Intent newCreateAufgabeIntent = new Intent(this, CreateAufgabeContainerActivity.class);

            if (objekt != null) {
               newCreateAufgabeIntent.putExtra("key_new_aufgabe_selected_id", objekt.getId());
            }



        if (begehung != null) {
            newCreateAufgabeIntent.putExtra("key_new_aufgabe_selected_einheit", begehung.getEinheitId());
            newCreateAufgabeIntent.putExtra("key_new_aufgabe_selected_base_auftrag", begehung.getAuftragId());
            newCreateAufgabeIntent.putExtra("key_new_aufgabe_selected_frist", begehung.getFrist());
            newCreateAufgabeIntent.putExtra("key_new_aufgabe_begehung", begehung.getId());
            // Follows the Begehung to its type to pass that type's workflow id.
            newCreateAufgabeIntent.putExtra("key_new_begehun_aufgabe_workflow", begehung.getBegehungstyp().getWorkflowId());
        }


        // Set for every call, whether or not a Begehung was loaded.
        newCreateAufgabeIntent.putExtra("key_new_aufgabe_only_for_begehung",true);

        if (selectedMerkmal != null) {
            newCreateAufgabeIntent.putExtra("key_new_aufgabe_selected_merkmal", selectedMerkmal.getId());
        }
        // With single top, an instance already at the top of the stack receives this intent
        // instead of a new one being created.
        newCreateAufgabeIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(newCreateAufgabeIntent);
    }
}
