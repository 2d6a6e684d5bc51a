/*
 * Runs the wizard that builds a new Begehung step by step and stores it in the database. One
 * static Begehung is created in onCreate and filled in by the step setters. Each setter writes its
 * choice both to a wizard field and into the Begehung, clears the choice of the step after it, and
 * advances the wizard. The Auftrag steps query the DAOs and pick a Gewerk, Auftraggeber or Auftrag
 * by themselves when exactly one candidate exists. Setting or skipping the Notiz inserts the
 * Begehung and hands over to OpenBegehungenActivity.
 */
package de.brivolia.ngop.android.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import de.brivolia.ngop.android.Berechtigungen;
import de.brivolia.ngop.android.Config;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.orm.DatabaseManager;
import de.brivolia.ngop.android.orm.generated.Auftrag;
import de.brivolia.ngop.android.orm.generated.Begehung;
import de.brivolia.ngop.android.orm.generated.Begehungstyp;
import de.brivolia.ngop.android.orm.generated.Checkliste;
import de.brivolia.ngop.android.orm.generated.Einheit;
import de.brivolia.ngop.android.orm.generated.Firma;
import de.brivolia.ngop.android.orm.generated.Gewerk;
import de.brivolia.ngop.android.orm.generated.ObjektTyp;
import de.brivolia.ngop.android.ui.adapter.EinheitAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Activity um eine neue Begehung anzulegen
 */
public class CreateBegehungContainerActivity extends WizardActivity implements FristFragment.OnDateSetListener,
        NotizFragment.SetNotiz {

    /**
     * Steps ids
     */
    public static final int EINHEIT_STEP = 0;
    /**
     * Each step id is the previous one plus one, so the steps are numbered 0 to 8 in declaration
     * order, from EINHEIT_STEP (0) to ADD_NOTIZ_STEP (8).
     */
    public static final int BEGEHUNGSTYP_STEP = EINHEIT_STEP + 1;
    public static final int OBJEKTTYP_STEP = BEGEHUNGSTYP_STEP + 1;
    public static final int CHECKLISTE_STEP = OBJEKTTYP_STEP + 1;
    public static final int AUFTRAG_AN_STEP = CHECKLISTE_STEP + 1;
    public static final int AUFTRAG_GEWERK_STEP = AUFTRAG_AN_STEP + 1;
    public static final int AUFTRAG_AG_STEP = AUFTRAG_GEWERK_STEP + 1;
    public static final int ADD_FRIST_STEP = AUFTRAG_AG_STEP + 1;
    public static final int ADD_NOTIZ_STEP = ADD_FRIST_STEP + 1;

    /**
     * Die neue Begehung wird zwischen den einzelnen Schritten statisch auf der Activity gehalten.
     */
    static Begehung newBegehung;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each creation replaces the static Begehung, so nothing from an earlier unfinished run
        // carries over. The id comes from findNextNegativeId on the Begehung DAO before insert, so
        // the same id can be handed to the next activity after saving.
        newBegehung = new Begehung();
        newBegehung.setId(new DatabaseManager(app.databaseSession()).findNextNegativeId(app.databaseSession().getBegehungDao()));
        // Defaultwert für die Anzeige bestehender Aufgaben setzen
        newBegehung.setShowExistingAufgaben(true);

        // ist eine Einheit übergeben, wird sie direkt ausgewählt
        if (getIntent().hasExtra(Config.INTENT_KEY_NEW_BEGEHUNG_SELECTED_EINHEIT_ID)) {
            Long einheitId = getIntent().getExtras().getLong(Config.INTENT_KEY_NEW_BEGEHUNG_SELECTED_EINHEIT_ID);
            // Selecting the passed Einheit also calls navigateForward, so the wizard opens already
            // past the Einheit choice.
            setSelectedEinheit(app.databaseSession().getEinheitDao().load(einheitId));
        }
     }

    @Override
    public void onSkipButtonClicked(View view) {
        /*
            Wird die Notiz übersprungen, wird die Begehung gespeichert.
         */
        if (getCurrentStep() == ADD_NOTIZ_STEP) {
            // Saving runs before the base skip handling, and saveBegehung finishes this activity.
            saveBegehung();
        }
        super.onSkipButtonClicked(view);
    }


    /*
     **************************************
     * Zurücksetzen der Auswahl
     **************************************
     *
     */
    private void resetEinheit() {
        // The reset methods clear both the wizard selection and the matching Begehung field, so
        // the getters and the stored Begehung stay in step for a cleared choice.
        selectedEinheit = null;
        newBegehung.setEinheit(selectedEinheit);
    }

    private void resetBegehungTyp() {
        selectedBegehungstyp = null;
        newBegehung.setBegehungstyp(selectedBegehungstyp);
    }

    private void resetObjektTyp() {
        selectedObjektTypBegehung = null;
        newBegehung.setObjektTyp(selectedObjektTypBegehung);
    }

    private void resetCheckliste() {
        selectedCheckliste = null;
        newBegehung.setCheckListId(null);
    }

    private void resetAuftrag() {
        // The Gewerk and Auftraggeber choices are cleared together with the Auftragnehmer, because
        // both are only looked up for a given Auftragnehmer.
        selectedAuftragANBegehung = null;
        selectedAuftragGewerkBegehung = null;
        selectedAuftragAGBegehung = null;
        newBegehung.setAuftrag(null);
    }

    private void resetFrist() {
        selectedFristDate = null;
        newBegehung.setFrist(null);
    }


    /*
     **************************************
     * Einheit
     **************************************
     *
     */
    public static Einheit getSelectedEinheit() {
        return selectedEinheit;
    }

    public void setSelectedEinheit(Einheit selectedEinheit) {
        this.selectedEinheit = selectedEinheit;
        selectedBegehungstyp = null;
        newBegehung.setEinheit(selectedEinheit);
        // Only the Begehungstyp is cleared here; the later choices are cleared one by one as the
        // following steps are chosen again.
        resetBegehungTyp();
        navigateForward();
    }

    /*
     **************************************
     * Begehungtyp
     **************************************
     *
     */
    public static Begehungstyp getSelectedBegehungstyp() {
        return selectedBegehungstyp;
    }

    public void setSelectedBegehungstyp(Begehungstyp begehungsTyp) {
        this.selectedBegehungstyp = begehungsTyp;
        newBegehung.setBegehungstyp(selectedBegehungstyp);
        resetObjektTyp();
        navigateForward();
    }

    /*
     **************************************
     * Optionen (Switches)
     **************************************
     *
     */

    public static boolean showExistingAufgaben() {
        // This option lives only on the Begehung, with no separate wizard field, and onCreate sets
        // it to true.
        return newBegehung.getShowExistingAufgaben();
    }

    public void setShowExistingAufgaben(boolean showExistingAufgaben) {
        newBegehung.setShowExistingAufgaben(showExistingAufgaben);
    }


    /*
     **************************************
     * ObjektTyp
     **************************************
     *
     */

    public static ObjektTyp getSelectedObjektTyp() {
        return selectedObjektTypBegehung;
    }

    public void setSelectedObjektTyp(ObjektTyp objektTyp) {
        this.selectedObjektTypBegehung = objektTyp;
        newBegehung.setObjektTyp(selectedObjektTypBegehung);
        resetCheckliste();
        navigateForward();
    }

    /*
     **************************************
     * Checklisten
     **************************************
     *
     */

    public static Begehungstyp getSelectedCheckListe() {
        return selectedBegehungstyp;
    }

    public void setSelectedCheckliste(Checkliste checkliste) {
        this.selectedCheckliste = checkliste;
        // A null Checkliste leaves the stored checklist id as it is, but the Auftrag is still
        // cleared and the wizard still advances.
        if (selectedCheckliste != null) {
            newBegehung.setCheckListId(checkliste.getId());
        }
        resetAuftrag();
        navigateForward();
    }

    /*
     **************************************
     * Auftrag (optional)
     **************************************
     *
     */
    public static Firma getSelectedAuftragANBegehung() {
        return selectedAuftragANBegehung;
    }

    /**
     * Precondition: a Begehungstyp is selected, since its workflow filters the Gewerk list. A null
     * Auftragnehmer means no Auftrag, and the wizard jumps CHECKLISTE_STEP pages ahead, to ADD_FRIST_STEP.
     */
    public void setSelectedAuftragANBegehung(Firma auftragnehmer) {
        this.selectedAuftragANBegehung = auftragnehmer;
        // nachfolgende Auswahl zurücksetzen
        selectedAuftragGewerkBegehung = null;
        selectedAuftragAGBegehung = null;
        // The Frist is cleared too, so a Frist chosen under an earlier Auftragnehmer does not stay
        // on the Begehung.
        resetFrist();
        if (selectedAuftragANBegehung != null) {
            // bei nur einem Element wird die Gewerk-Liste übersprungen, weil eine eindeutige Entscheidung abgeleitet werden kann
            List<Gewerk> gewerke = app.databaseSession().getGewerkDao().findAuftragRelatedGewerke(app.getCurrentAuftrag(),
                    selectedAuftragANBegehung, Berechtigungen.CREATE_AUFGABEN, selectedBegehungstyp.getWorkflow());
            // The nested setters advance the wizard themselves. With one Gewerk, one Auftraggeber
            // and one Auftrag, navigateForward runs in the Auftraggeber setter, in the Gewerk
            // setter and here, which is three calls in total. With several Aufträge the
            // Auftraggeber setter opens a dialog instead, and the dialog's click makes the third
            // call.
            if (gewerke.size() == 1) {
                setSelectedAuftragGewerkBegehung(gewerke.get(0));
            }
            navigateForward();
        } else {
            navigateForwardTo(CHECKLISTE_STEP);
        }
    }

    public static Gewerk getSelectedAuftragGewerkBegehung() {
        return selectedAuftragGewerkBegehung;
    }

    public void setSelectedAuftragGewerkBegehung(Gewerk gewerk) {
        this.selectedAuftragGewerkBegehung = gewerk;
        // nachfolgende Auswahl zurücksetzen
        selectedAuftragAGBegehung = null;
        // The Auftraggeber list is narrowed by the current Auftrag, the chosen Auftragnehmer and
        // Gewerk, the CREATE_AUFGABEN permission and the workflow of the selected Begehungstyp, so
        // a Begehungstyp must be set first.
        List<Firma> auftraggeber = app.databaseSession().getFirmaDao().findAuftragRelatedAuftraggeber(app.getCurrentAuftrag(), selectedAuftragANBegehung,
                selectedAuftragGewerkBegehung, Berechtigungen.CREATE_AUFGABEN, selectedBegehungstyp.getWorkflow());
        // bei nur einem Element wird die AG-Liste übersprungen, weil eine eindeutige Entscheidung abgeleitet werden kann
        if (auftraggeber.size() == 1) {
            setSelectedAuftragAGBegehung(auftraggeber.get(0));
        }
        navigateForward();
    }

    public static Firma getSelectedAuftragAGBegehung() {
        return selectedAuftragAGBegehung;
    }

    public void setSelectedAuftragAGBegehung(Firma auftraggeber) {
        this.selectedAuftragAGBegehung = auftraggeber;

        // Matches Aufträge under the id of the current Auftrag against the chosen Gewerk,
        // Auftragnehmer and Auftraggeber.
        List<Auftrag> auftrags = app.databaseSession().getAuftragDao().getAuftragByFirmaAndGewerk(app.getCurrentAuftrag().getId(),
                selectedAuftragGewerkBegehung,
                selectedAuftragANBegehung,
                selectedAuftragAGBegehung);
        // Exactly one match is taken and the wizard advances. Zero or several matches open the
        // Einheit choice instead, and only a pick in that dialog advances the wizard.
        if (auftrags.size() == 1) {
            setSelectedAuftrag(auftrags.get(0));
            navigateForward();
        } else {
            showEinheitList(auftrags);
        }
    }

    private void setSelectedAuftrag(Auftrag auftrag) {
        newBegehung.setAuftrag(auftrag);
    }


    /*
     **************************************
     *  Frist
     **************************************
     *
     */

    public static Date getSelectedFristDate() {
        // The Frist on the Begehung takes precedence over the wizard field; setDate and resetFrist
        // write both, so they normally agree.
        if (newBegehung.getFrist() != null) {
            return newBegehung.getFrist();
        }
        return selectedFristDate;
    }

    @Override
    public void setDate(Date date) {
        selectedFristDate = date;
        newBegehung.setFrist(date);
        navigateForward();
    }



    /*
     **************************************
     * Notiz & Save
     **************************************
     */

    public static String getBegehungNotiz() {
        // The wizard field takes precedence over the note on the Begehung; setNotiz writes both
        // together.
        if (begehungNotiz != null) {
            return begehungNotiz;
        }
        return newBegehung.getNotiz();
    }

    @Override
    public void setNotiz(String notiz) {
        // A null or empty note is neither stored nor allowed to clear an earlier one, but the
        // Begehung is saved in both cases.
        if (notiz != null && !notiz.equals("")) {
            begehungNotiz = notiz;
            newBegehung.setNotiz(begehungNotiz);
        }
        saveBegehung();
    }

    /**
     * Creates a new Begehung and starts the next view (OpenBegehungenActivity)
     * with the new begehung selected by its id.
     */
    private void saveBegehung() {
        // The creation date and the concluded flag are set only at insert time, not when the
        // wizard starts.
        newBegehung.setDatumErstellt(new Date());
        newBegehung.setConcluded(false);

        app.databaseSession().getBegehungDao().insert(newBegehung);

        Intent intent = new Intent(this, OpenBegehungenActivity.class);
        intent.putExtra(Config.INTENT_KEY_SELECTED_BEGEHUNG_ID, newBegehung.getId());
        startActivity(intent);
        finish(); // to prevent back navigation to the wizard
    }

    /*
     **************************************
     * Helper
     **************************************
     */
    private void showEinheitList(final List<Auftrag> auftragList) {
        // Aufträge whose Einheit does not load are left out, so adapter positions can differ from
        // positions in auftragList; that is why the click handler matches by Einheit id rather
        // than by index.
        List<Einheit> einheiten = new ArrayList<>();
        for (Auftrag a : auftragList) {
            Einheit e = app.databaseSession().getEinheitDao().load(a.getEinheitId());
            if (e != null) {
                einheiten.add(e);
            }
        }



        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.einheit_list);
        final EinheitAdapter einheitAdapter = new EinheitAdapter(this, einheiten, R.layout.adapter_einheit_item);

        // Cancelling only closes the dialog: no Auftrag is set and the wizard does not advance.
        builder.setNegativeButton(R.string.alert_dialog_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }
        );
        builder.setAdapter(einheitAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Einheit einheit = einheitAdapter.getItem(which);

                        // If several Aufträge share the picked Einheit, the first one in
                        // auftragList is taken.
                        for (Auftrag a : auftragList) {
                            if (a.getEinheitId().equals(einheit.getId())) {
                                setSelectedAuftrag(a);
                                break;
                            }
                        }
                        navigateForward();
                    }
                }
        );
        builder.show();
    }

}
