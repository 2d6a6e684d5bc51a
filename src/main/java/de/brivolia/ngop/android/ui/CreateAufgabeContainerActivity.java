/*
 * Drives a multi-step wizard for creating an Aufgabe, with the Auftragnehmer, Gewerk,
 * Auftraggeber, Objekt and final create steps indexed by the constants below. Selections live in
 * static state that other screens read through the static getters. The step setters clear the
 * choice that depends on them. When a preselected base Auftrag exists, or a query leaves exactly
 * one candidate, a setter fills in the next choice itself and advances again, so one tap can skip
 * several pages. Leaving the last page goes through a discard-changes dialog.
 */
package de.brivolia.ngop.android.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import de.brivolia.ngop.android.Berechtigungen;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.orm.generated.Auftrag;
import de.brivolia.ngop.android.orm.generated.Begehung;
import de.brivolia.ngop.android.orm.generated.Einheit;
import de.brivolia.ngop.android.orm.generated.Firma;
import de.brivolia.ngop.android.orm.generated.Gewerk;
import de.brivolia.ngop.android.orm.generated.Objekt;
import de.brivolia.ngop.android.orm.generated.ObjektTyp;
import de.brivolia.ngop.android.ui.adapter.EinheitAdapter;

import java.util.ArrayList;
import java.util.List;

public class CreateAufgabeContainerActivity extends WizardActivity {

    public static final int AUFTRAG_NEHMER_STEP = 0;
    public static final int GEWERK_STEP = 1;
    public static final int AUFTRAG_GEBER_STEP = 2;
    public static final int OBJEKT_STEP = 3;
    public static final int CREATE_AUFGABE_STEP = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // begehungAufgabe and begehung are overwritten only when the Intent carries the matching
        // extra; otherwise their earlier static values stay in place.
        if (getIntent() != null && getIntent().hasExtra("key_new_aufgabe_only_for_begehung")) {
            begehungAufgabe = getIntent().getBooleanExtra("key_new_aufgabe_only_for_begehung", false);
        }

        if (getIntent() != null && getIntent().hasExtra("key_new_aufgabe_begehung")) {
            begehung = app.databaseSession().getBegehungDao().load(getIntent().getLongExtra("key_new_aufgabe_begehung", 0) );
        }

    }


    /**
     * A leaf Objekt, or any Objekt when only4Filter is set, becomes the selection once it passes
     * the check against the current Auftrag's Einheit. A non-leaf Objekt is instead stored in
     * fakeSetting, and the filter fragment is refreshed as a non-root view. A null Objekt with
     * only4Filter true is accepted without the check and advances.
     */
    public void selectedBauObjekt(Objekt bauObjekt, boolean only4Filter) {
        boolean isLeaf = (bauObjekt != null && bauObjekt.isLeaf());

        if (only4Filter || isLeaf) {

            if (bauObjekt != null) {
                Long einheitId = app.getCurrentAuftrag().getEinheitId();
                if (!app.databaseSession().getEinheitRaumDao().isBelongEinheit(bauObjekt, einheitId)) {
                    Toast.makeText(this, R.string.please_einheit_objekt, Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            setSelectedObjekt(bauObjekt);
            navigateForward();
            return;
        }

        fakeSetting.setObjekt(bauObjekt);
        filterObjektFragment.setRoot(false);
        refreshFragment(filterObjektFragment);
    }



    public static Firma getSelectedAuftragNehmer() {
        return selectedAuftragNehmer;
    }


    /**
     * Clears Gewerk, then takes the base Auftrag's Gewerk or auto-picks the only one allowed for
     * CREATE_AUFGABEN. setSelectedGewerk cascades and navigates on its own. For example, a single
     * Gewerk, a single Auftraggeber and a single Auftrag lead to three navigateForward calls in
     * total, one per level.
     */
    public void setSelectedAuftragNehmer(Firma auftragNehmer) {
        selectedAuftragNehmer = auftragNehmer;

        selectedGewerk = null;
        if (preSelectedBaseAuftrag != null) {
            setSelectedGewerk(preSelectedBaseAuftrag.getGewerk());
        } else {
            //if just one Gewerk select it automatically
            List<Gewerk> gewerkList = app.databaseSession().getGewerkDao().findAuftragRelatedGewerke(app.getCurrentAuftrag(), auftragNehmer,
                    Berechtigungen.CREATE_AUFGABEN, workflow);
            if (gewerkList.size() == 1) {
                setSelectedGewerk(gewerkList.get(0));
            }
        }
        navigateForward();
    }


    public static Gewerk getSelectedGewerk() {
        return selectedGewerk;
    }


    @SuppressLint("LongLogTag")
    public void setSelectedGewerk(Gewerk gewerk) {
        selectedGewerk = gewerk;
        // Auftraggeber depends on the chosen Gewerk, so it is cleared before the new candidates
        // are looked up.
        selectedAuftragGeber = null; //reset
        if (preSelectedBaseAuftrag != null) {
            setSelectedAuftragGeber(preSelectedBaseAuftrag.getFirmaAuftraggeber());
        } else {
            //if just one Auftraggeber select it automatically
            List<Firma> auftraggeberList = app.databaseSession().getFirmaDao().findAuftragRelatedAuftraggeber(app.getCurrentAuftrag(),
                    selectedAuftragNehmer, gewerk, Berechtigungen.CREATE_AUFGABEN, workflow);
            if (auftraggeberList.size() == 1) {
                setSelectedAuftragGeber(auftraggeberList.get(0));
            }
        }
        navigateForward();
    }


    public static Firma getSelectedAuftragGeber() {
        return selectedAuftragGeber;
    }


    /**
     * With a preselected base Auftrag or exactly one matching Auftrag, that Auftrag is selected
     * and the wizard advances. With zero or several matches, the Einheit dialog opens and
     * advancing waits for the user's pick; an empty result opens it with no entries.
     */
    public void setSelectedAuftragGeber(Firma auftragGeber) {
        selectedAuftragGeber = auftragGeber;
        selectedObjektTypAufgabe = null;//reset
        if(preSelectedBaseAuftrag != null){
            setSelectedAuftrag(preSelectedBaseAuftrag);
            if(preSelectedObjekt != null)
                setSelectedObjekt(preSelectedObjekt);
            navigateForward();
        }else {
            List<Auftrag> auftragList = app.databaseSession().getAuftragDao()
                    .getAuftragByFirmaAndGewerk(app.getCurrentAuftrag().getId(), selectedGewerk, selectedAuftragNehmer, selectedAuftragGeber);
            if (auftragList.size() == 1) {
                setSelectedAuftrag(auftragList.get(0));
                if (preSelectedObjekt != null)
                    setSelectedObjekt(preSelectedObjekt);
                navigateForward();
            }else{
                showEinheitList(auftragList);
            }
        }
    }

    /**
     * Auftraege whose Einheit loads as null are skipped, so dialog positions need not match
     * auftragList indexes; the click handler therefore maps back by Einheit id.
     */
    private void showEinheitList(final List<Auftrag> auftragList){
        List<Einheit> einheitList = new ArrayList<>();

        for(Auftrag auftrag : auftragList){
            Einheit einheit = app.databaseSession().getEinheitDao().load(auftrag.getEinheitId());
            if(einheit != null){
                einheitList.add(einheit);
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.einheit_list);


        final EinheitAdapter adapter = new EinheitAdapter(this, einheitList, R.layout.adapter_einheit_item);
        builder.setNegativeButton(R.string.alert_dialog_cancel, (dialog, which) -> dialog.dismiss());
        final WizardActivity activity = this;

        builder.setAdapter(adapter, (dialog, which) -> {

            Einheit einheit = adapter.getItem(which);
                for (Auftrag auftrag : auftragList) {
                    // The first Auftrag with the picked Einheit is taken; if none matches,
                    // selectedAuftrag keeps its previous value and the wizard still advances.
                    if (auftrag.getEinheitId().equals(einheit.getId())) {
                        setSelectedAuftrag(auftrag);
                        break;
                    }
                }
                if (preSelectedObjekt != null) {
                    setSelectedObjekt(preSelectedObjekt);
                }
                activity.navigateForward();

        });
        builder.show();
    }


    public static ObjektTyp getSelectedObjektTyp() {
        return selectedObjektTypAufgabe;
    }


    /**
     * Changing the ObjektTyp clears both the chosen Objekt and the Objekt in fakeSetting, so the
     * refreshed filter fragment starts with no Objekt set.
     */
    public void setSelectedObjektTyp(ObjektTyp objektTyp) {
        selectedObjektTypAufgabe = objektTyp;
        selectedObjekt = null;//reset
        fakeSetting.setObjekt(null);
        refreshFragment(filterObjektFragment);
        navigateForward();
    }


    public static Objekt getSelectedObjekt() {
        return selectedObjekt;
    }


    /**
     * Unlike the step setters, this neither resets later choices nor navigates.
     */
    public static void setSelectedObjekt(Objekt objekt) {
        selectedObjekt = objekt;
    }


    public static Auftrag getSelectedAuftrag() {
        return selectedAuftrag;
    }


    public static void setSelectedAuftrag(Auftrag auftrag) {
        selectedAuftrag = auftrag;
    }

    /**
     * Pre-fills Auftragnehmer, Gewerk, Auftraggeber and Auftrag from the given Auftrag.
     *
     * @param baseAuftrag
     */
    public static void setPreSelectedAuftrag(Auftrag baseAuftrag) {
        // Writes the static selections directly, skipping the reset cascade and navigation of the
        // instance setters; a null baseAuftrag throws NullPointerException here.
        selectedAuftragNehmer = baseAuftrag.getFirmaAuftragnehmer();
        selectedGewerk = baseAuftrag.getGewerk();
        selectedAuftragGeber = baseAuftrag.getFirmaAuftraggeber();
        selectedAuftrag = baseAuftrag;
    }

    public static void setPreSelectedObjekt(Objekt objekt) {
        // The ObjektTyp is taken from the Objekt itself so both stay consistent; objekt must not
        // be null.
        selectedObjektTypAufgabe = objekt.getObjektTyp();
        selectedObjekt = objekt;
    }

    public static boolean isBegehungAufgabe() {
        return begehungAufgabe;
    }

    public static Begehung getBegehung() {
        return begehung;
    }

    @Override
    public void onBackPressed() {
        // On the last page (index getCount() - 1), back opens the discard dialog instead of
        // returning to the previous step.
        if (viewPager.getCurrentItem() == adapter.getCount() - 1) {
            cancelCreateProcess();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Action bar items follow the same rule and are all consumed on the last page.
        if (viewPager.getCurrentItem() == adapter.getCount() - 1) {
            cancelCreateProcess();
            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }


    public void cancelCreateProcess() {
        final WizardActivity activity = this;
        // The listener handed to DialogBuilder dismisses the dialog and then finishes the
        // activity.
        DialogInterface.OnClickListener onClickListener = (dialog, which) -> {
            dialog.dismiss();
            activity.finish();
        };
        DialogBuilder.showWithCancelAndOkButtonListener(getString(R.string.alert_dialog_cancel),
                getString(R.string.cancel_dialog_discard_changes),
                android.R.drawable.ic_dialog_info, onClickListener, this);

    }
}
