/*
 * Full-screen dialog in which the user records one Statusuebergang for an Aufgabe. init reads the
 * Aufgabe, the Statusuebergang and the flags from the arguments. setUI then decides which sections
 * are shown: comment, attachments, two lists of generic fields, and for a Pruefung the Sollwert
 * block, its documents and a Mitunternehmer spinner. Saving passes through onSaveFabClick, an
 * optional confirmation, checkSaveButtonState and statusuebergangErfassen, which hands everything
 * to the Statusuebergang DAO, posts AufgabeUpdatedEvent and dismisses. Closing or cancelling
 * instead deletes attachments with negative ids and the field values held by both adapters.
 */
package de.brivolia.ngop.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.Filter;
import de.brivolia.ngop.android.FilterMode;
import de.brivolia.ngop.android.GenereischesFeldTypEnum;
import de.brivolia.ngop.android.ObjectSerializer;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.StatusuebergangTypeEnum;
import de.brivolia.ngop.android.Utils;
import de.brivolia.ngop.android.events.AufgabeUpdatedEvent;
import de.brivolia.ngop.android.orm.generated.Attachment;
import de.brivolia.ngop.android.orm.generated.Aufgabe;
import de.brivolia.ngop.android.orm.generated.Auftrag;
import de.brivolia.ngop.android.orm.generated.Dokumentation;
import de.brivolia.ngop.android.orm.generated.DokumentationDao;
import de.brivolia.ngop.android.orm.generated.Ereignis;
import de.brivolia.ngop.android.orm.generated.Merkmal;
import de.brivolia.ngop.android.orm.generated.Objekt;
import de.brivolia.ngop.android.orm.generated.ObjektMerkmal;
import de.brivolia.ngop.android.orm.generated.Pruefbaustein;
import de.brivolia.ngop.android.orm.generated.Statusuebergang;
import de.brivolia.ngop.android.orm.generated.StatusuebergangFeld;
import de.brivolia.ngop.android.settings.AbstractFilterSettings;
import de.brivolia.ngop.android.settings.AufgabeFilterSettings;
import de.brivolia.ngop.android.ui.Dokumentation.AttachmentFragment;
import de.brivolia.ngop.android.ui.adapter.AttachmentRecyclerViewAdapter;
import de.brivolia.ngop.android.ui.adapter.DokumentationAdapter;
import de.brivolia.ngop.android.ui.adapter.GenerischesFeldAdapter;
import de.brivolia.ngop.android.ui.adapter.GenerischesFeldAufgabeAdapter;
import de.brivolia.ngop.android.ui.adapter.StatusuebergandsFeldWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the objekt-selection callback so the Aufgabe field adapter can ask this fragment to
 * pick an Objekt. The picked Objekt comes back through onActivityResult.
 */
public class StatusuebergangDialogFragment extends AttachmentFragment implements GenerischesFeldAufgabeAdapter.OnObjektSelectionListener {

    private static final String TAG = StatusuebergangDialogFragment.class.getSimpleName();

    @InjectView(R.id.tv_statusuebergang_dialog_title)
    TextView tvDialogTitle;

    @InjectView(R.id.v_comment_required_indicator)
    TextView commentRequiredIndicator;

    @InjectView(R.id.et_comment)
    EditText etComment;

    @InjectView(R.id.ll_mitunternehemer_container)
    LinearLayout llMitunternehemerContainer;

    @InjectView(R.id.spinner_mitunternehemer)
    Spinner mitunternehemerSpinner;

    @InjectView(R.id.fab_save)
    FloatingActionButton fabSave;

    @InjectView(R.id.v_attachments_required_indicator)
    TextView attachmentsRequiredIndicator;

    @InjectView(R.id.ll_pruefung_erfassen)
    LinearLayout llPruefunglayout;

    @InjectView(R.id.ll_comment_container)
    LinearLayout llCommentContainer;

    @InjectView(R.id.rv_statusuebergang_fields)
    NonScrollRecyclerView rvStatusuebergangFields;

    @InjectView(R.id.rv_statusuebergang_aufgabe_fields)
    NonScrollRecyclerView rvStatusuebergangAufgabeFields;

    @InjectView(R.id.ll_statusuebergang_fields_container)
    LinearLayout llGenericFieldsContainer;

    @InjectView(R.id.rv_attachments)
    RecyclerView rvAttachments;

    @InjectView(R.id.ll_attachments_fabs_container)
    LinearLayout llAttachmentsContainer;

    @InjectView(R.id.ll_attachments_list_container)
    LinearLayout llAttachmentsLIstContainer;

    @InjectView(R.id.tv_pruefmittel_label)
    TextView tvPruefmittelLabel;

    @InjectView(R.id.tv_pruefmittel_value)
    TextView tvPruefmittelValue;

    @InjectView(R.id.rl_pruefanleitung_container)
    RelativeLayout rlPruefanleitungContainer;

    @InjectView(R.id.tv_soll_value)
    TextView tvSollValue;

    @InjectView(R.id.tv_quelle_value)
    TextView tvQuelleValue;

    @InjectView(R.id.tv_toleranz_header)
    TextView tvToleranzHeader;

    @InjectView(R.id.tv_toleranz_value)
    TextView tvToleranzValue;

    @InjectView(R.id.tv_pruefvorgang_label)
    TextView tvPruefvorgangLabel;

    @InjectView(R.id.tv_pruefvorgang_value)
    TextView tvPruefvorgangValue;

    @InjectView(R.id.rv_sollwert_dokumentation_list)
    RecyclerView rvSollwertDokumentation;

    /**
     * Request code for EditImageActivity. onActivityResult does not handle it itself, so those
     * results are passed on to the parent fragment.
     */
    private static final int EDIT_IMAGE = 99;
    /**
     * Request code for the Objekt filter list. onActivityResult handles this code itself and
     * passes every other code to the parent fragment.
     */
    public static final int SELECT_OBJEKT = 98;

    private boolean isTablet;
    private Statusuebergang currentStatusuebergang;
    /**
     * One field reused for both RecyclerViews. After setUI it refers to the manager of the Aufgabe
     * field list.
     */
    LinearLayoutManager llm;
    GenerischesFeldAdapter generischesFeldAdapter;
    /**
     * Built in init from the Statusuebergang for the current Aufgabe and its latest ObjektMerkmal.
     * checkSaveButtonState walks this list to find required fields.
     */
    List<StatusuebergandsFeldWrapper> statusuebergandsFeldWrapperList = new ArrayList<>();
    List<StatusuebergangFeld> statusuebergangFeldForAufgabeList = new ArrayList<>();
    /**
     * Set only when the Aufgabe has a positive id and a latest ObjektMerkmal. When it stays null,
     * the Sollwert texts and the document list are not filled.
     */
    private ObjektMerkmal latestObjektMerkmal;
    private Pruefbaustein pruefbaustein;
    private Merkmal merkmal;
    /**
     * Loaded only for a Pruefung whose Ergebnis is false, and null otherwise. Both the spinner
     * setup and the save read it only in that same case, so the spinner position indexes straight
     * into this list.
     */
    private List<Auftrag> mitunternehmerList;
    public Date preSelectedFirst;
    GenerischesFeldAufgabeAdapter generischesFeldAufgabeAdapter;
    private RecyclerView.LayoutManager sollwertDokumentationLayoutManager;
    private DokumentationAdapter sollwertDokumentationAdapter;
    /**
     * Filled by setUpPruefungLayout with the ObjektMerkmal documents first, then the documents of
     * the Pruefbaustein.
     */
    private List<Dokumentation> solwertDokumentationList = new ArrayList<>();
    private AttachmentRecyclerViewAdapter pruefungAttachmentAdapter;
    /**
     * Row of the Aufgabe field adapter that started the last Objekt selection. onActivityResult
     * refreshes only this row.
     */
    int adapterObjektRowPosition;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The App instance has to be available before onCreateView, because init uses its database
        // session.
        app = (App) getActivity().getApplication();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, since the dialog window
        // shows the returned view.
        View rootView = inflater.inflate(R.layout.dialog_fragment_statusuebergang, container, false);
        // Views are bound before the parent's onCreateView and before init and setUI, which all
        // read the injected fields. The parent's return value is ignored, so rootView stays the
        // dialog's content.
        ButterKnife.inject(this, rootView);
        super.onCreateView(inflater, container, savedInstanceState);


        // init must run before setUI, because setUI reads currentStatusuebergang, currentAufgabe
        // and the lists that init fills.
        init();
        setUI(rootView);

        return rootView;
    }

    @OnClick(R.id.ib_close)
    public void onCloseButtonClicked(View view) {
        // Cleanup runs before dismiss, because dismiss does not trigger onCancel and so would not
        // remove the records created in this dialog.
        cancelAllTheWork();
        dismiss();
    }

    /**
     * Shared cleanup for the close button and for onCancel. It removes attachment rows with
     * negative ids first, then the field values collected by the adapters.
     */
    private void cancelAllTheWork() {
        checkForUnsavedAttachments();
        deleteGFAndSF();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title bar is removed here, before the dialog's content is set; the layout supplies
        // its own title view.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window exists only once the dialog is started, so the full-screen size is
            // applied here rather than when the dialog is created.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Entities read from the arguments carry no DAO session, so __setDaoSession gives them one and
     * their relation getters can query the database. The id of the Statusuebergang is stored as
     * the last opened dialog before the field lists are built.
     */
    private void init() {
        // Read the extras
        currentAufgabe = (Aufgabe) getArguments().getSerializable("pruefung_dialog_selected_aufgabe");
        currentAufgabe.__setDaoSession(app.databaseSession());
        preSelectedFirst = (Date) getArguments().getSerializable("key_new_aufgabe_selected_frist");
        
        isTablet = getArguments().getBoolean("pruefung_dialog_is_tablet");
        currentStatusuebergang = (Statusuebergang) getArguments().getSerializable("pruefung_dialog_selected_statusuebergang");
        currentStatusuebergang.__setDaoSession(app.databaseSession());

        App.getSharedPreferenceManager().savePreferenceValue(R.string.last_opened_su_dialog, currentStatusuebergang.getId());
        statusuebergandsFeldWrapperList = currentStatusuebergang.getStatusuebergangFeldWrapperList(currentAufgabe, currentAufgabe.getLatestObjektMerkmal());
        statusuebergangFeldForAufgabeList = currentStatusuebergang.getStatusuebergangFeldForAufgabe();

        // Only a Pruefung with a false Ergebnis needs the Mitunternehmer list. getErgebnis is
        // unboxed here, so it must be non-null for a Pruefung.
        if (currentStatusuebergang.getType().equals(StatusuebergangTypeEnum.PRUEFUNG.getValue())) {
            if (!currentStatusuebergang.getErgebnis()) {//load the Mitunternehmer list

                mitunternehmerList = app.databaseSession().getAuftragDao().findAuftragMitunternehmer(app.getCurrentAuftrag());
            }
        }


        if (currentAufgabe.getId() > 0 && currentAufgabe.getLatestObjektMerkmal() != null) {
            latestObjektMerkmal = currentAufgabe.getLatestObjektMerkmal();
        }

        // merkmal is set whenever the versioned Merkmal exists, while pruefbaustein is set only
        // when that Merkmal also has a versioned Pruefbaustein.
        if (latestObjektMerkmal != null && latestObjektMerkmal.getMerkmalVersioned() != null) {
            if (latestObjektMerkmal.getMerkmalVersioned().getPruefbausteinVersioned() != null)
                pruefbaustein = latestObjektMerkmal.getMerkmalVersioned().getPruefbausteinVersioned();
            merkmal = latestObjektMerkmal.getMerkmalVersioned();
        }
    }

    /**
     * Decides whether the attachment section is shown and whether it is required. A Pruefung hides
     * attachments for a systematic inspection and otherwise shows them as optional. For any other
     * type, a null attachment flag hides them, true shows them as required and false shows them as
     * optional.
     */
    private void setUpAttachment() {

        if (currentStatusuebergang.isPruefung()) {
            if (isSystematicInspection(currentAufgabe))
                showAttachments(false, false);
            else
                showAttachments(true, false);

        } else {

            if (currentStatusuebergang.getIsAttachmentRequired() != null) {
                if (currentStatusuebergang.getIsAttachmentRequired())
                    showAttachments(true, true);
                else
                    showAttachments(true, false);
            } else showAttachments(false, false);
        }

    }

    /**
     * A Pruefung never shows the comment box, and neither does another type whose comment flag is
     * null. Otherwise the box is shown and the flag sets the required marker. When the quote flag
     * is true, the box is prefilled with the content of the Aufgabe's latest Kommentar event, or
     * left empty if there is none.
     */
    private void setUpCommentLayout() {

        if (currentStatusuebergang.isPruefung()) {
            showComments(false, false);

        } else {

            if (currentStatusuebergang.getIsCommentRequired() != null) {
                if (currentStatusuebergang.getIsCommentRequired())
                    showComments(true, true);
                else
                    showComments(true, false);

                if (currentStatusuebergang.getIsCommentWithQuote() != null && currentStatusuebergang.getIsCommentWithQuote()) {
                    Ereignis mostRecentKommentar = currentAufgabe.getlatestKommentarEreignis();
                    etComment.setText(mostRecentKommentar != null ? mostRecentKommentar.getInhalt() : "");
                }
            } else showComments(false, false);
        }
    }

    /**
     * The container is shown only when the Statusuebergang has a non-empty field list. Both
     * adapters are built from the lists loaded in init, and the Aufgabe field adapter gets this
     * fragment as its Objekt-selection listener.
     */
    private void setUpStatusuebergangFelds() {

        if (currentStatusuebergang.getStatusuebergangFeldList() != null && !currentStatusuebergang.getStatusuebergangFeldList().isEmpty())
            llGenericFieldsContainer.setVisibility(View.VISIBLE);
        else llGenericFieldsContainer.setVisibility(View.GONE);

        generischesFeldAdapter = new GenerischesFeldAdapter(getActivity(), getFragmentManager(), statusuebergandsFeldWrapperList, currentAufgabe, app.databaseSession(), preSelectedFirst);
        generischesFeldAdapter.notifyDataSetChanged();


        generischesFeldAufgabeAdapter = new GenerischesFeldAufgabeAdapter(getActivity(), getFragmentManager(), this, statusuebergangFeldForAufgabeList, currentAufgabe, app.databaseSession(), currentAufgabe.getObjekt());
        generischesFeldAdapter.notifyDataSetChanged();
    }

    /**
     * When hidden, the whole container is hidden and the required marker is left as it was, since
     * it sits inside the container.
     */
    private void showComments(boolean shouldShow, boolean isRequired) {

        if (shouldShow) {
            llCommentContainer.setVisibility(View.VISIBLE);
            etComment.setHint(R.string.status_change_comment_hint);
            if (isRequired) commentRequiredIndicator.setVisibility(View.VISIBLE);
            else commentRequiredIndicator.setVisibility(View.GONE);
        } else {
            llCommentContainer.setVisibility(View.GONE);
        }

    }

    /**
     * When shown, the plan button follows hasPlan from AttachmentFragment. The required marker is
     * only changed in the shown case.
     */
    private void showAttachments(boolean shouldShow, boolean isRequired) {
        if (shouldShow) {
            rvAttachments.setVisibility(View.VISIBLE);
            llAttachmentsContainer.setVisibility(View.VISIBLE);
            llAttachmentsLIstContainer.setVisibility(View.VISIBLE);
            setVisibility(hasPlan(), fabPlan);

            if (isRequired) attachmentsRequiredIndicator.setVisibility(View.VISIBLE);
            else attachmentsRequiredIndicator.setVisibility(View.GONE);
        } else {
            rvAttachments.setVisibility(View.GONE);
            llAttachmentsContainer.setVisibility(View.GONE);
            llAttachmentsLIstContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The setup order matters: setUpStatusuebergangFelds creates both adapters before they are
     * attached below. Each RecyclerView gets its own LinearLayoutManager, because a layout manager
     * can belong to only one RecyclerView. setHasFixedSize(false) lets the lists re-measure as
     * their rows change.
     */
    private void setUI(View rootView) {
        tvDialogTitle.setText(currentStatusuebergang.getDisplayame());
        setUpCommentLayout();
        setUpAttachment();

        setUpStatusuebergangFelds();
        setUpPruefungLayout();
        rvStatusuebergangFields.setHasFixedSize(false);
        llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvStatusuebergangFields.setLayoutManager(llm);
        rvStatusuebergangFields.setAdapter(generischesFeldAdapter);

        rvStatusuebergangAufgabeFields.setHasFixedSize(false);
        llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvStatusuebergangAufgabeFields.setLayoutManager(llm);
        rvStatusuebergangAufgabeFields.setAdapter(generischesFeldAufgabeAdapter);


    }



    /**
     * A null Merkmal or a null type maps to -1, which hides all three label/value pairs.
     * STETIGE_DATEN shows Toleranz, Pruefmittel and Pruefvorgang. ATTRIBUTIVE_DATEN shows only
     * Pruefvorgang.
     */
    public void hideByMerkmalTyp() {

        int type = (merkmal != null && merkmal.getMerkmalTyp() != null) ? merkmal.getMerkmalTyp() : -1;

        switch (type) {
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
     * Fills the Pruefung block, and hides it for any other type. The Pruefbaustein texts are set
     * even on rows that hideByMerkmalTyp has just hidden. The document list is built only when a
     * latest ObjektMerkmal exists, and the Pruefbaustein documents are added after the
     * ObjektMerkmal's own.
     */
    private void setUpPruefungLayout() {
        if (currentStatusuebergang.isPruefung()) {
            llPruefunglayout.setVisibility(View.VISIBLE);

            if (latestObjektMerkmal != null) {
                tvSollValue.setText(latestObjektMerkmal.getSollwert());
                tvQuelleValue.setText(latestObjektMerkmal.getSollwertquelle());
            }

            hideByMerkmalTyp();
            if (pruefbaustein != null) {
                tvToleranzValue.setText(pruefbaustein.getToleranzhinweis());
                tvPruefvorgangValue.setText(pruefbaustein.getPruefanleitung());
                tvPruefmittelValue.setText(pruefbaustein.getPruefmittel());
            }

            if (latestObjektMerkmal != null) {
                List<Dokumentation> objektDokumentationList = latestObjektMerkmal.getDokumentationListVersioned();
                solwertDokumentationList.addAll(objektDokumentationList);
                if (pruefbaustein != null) {
                    // Loads every Dokumentation whose PruefbausteinId equals the id of this
                    // Pruefbaustein.
                    List<Dokumentation> pruefbausteinDokumentationList =
                            app.databaseSession().getDokumentationDao().queryBuilder()
                                    .where(DokumentationDao.Properties.PruefbausteinId.eq(pruefbaustein.getId()))
                                    .list();
                    solwertDokumentationList.addAll(pruefbausteinDokumentationList);
                }

                sollwertDokumentationLayoutManager = new LinearLayoutManager((getActivity()), LinearLayoutManager.HORIZONTAL, false);
                rvSollwertDokumentation.setLayoutManager(sollwertDokumentationLayoutManager);
                sollwertDokumentationAdapter = new DokumentationAdapter(solwertDokumentationList, getActivity().getBaseContext(), this, app);
                rvSollwertDokumentation.setAdapter(sollwertDokumentationAdapter);

            }
            // A positive Ergebnis hides the Mitunternehmer choice and colours the title with the
            // positive colour. A negative Ergebnis shows the spinner and colours the title red.
            if (currentStatusuebergang.getErgebnis()) {
                llMitunternehemerContainer.setVisibility(View.GONE);
                tvDialogTitle.setTextColor(getContext().getResources().getColor(R.color.main_button_positive));
            } else if (!currentStatusuebergang.getErgebnis()) {
                //Handle the Spinner
                llMitunternehemerContainer.setVisibility(View.VISIBLE);
                List<String> mitunternehmerName = new ArrayList<>();
                // Each label is the Gewerk number, a space-dash-space separator and the
                // contractor's firm name; for example number 12 and firm Bau give "12 - Bau". The
                // labels stay in the same order as mitunternehmerList, so a spinner position maps
                // back to the same Auftrag on save.
                for (Auftrag a : mitunternehmerList) {
                    mitunternehmerName.add(a.getGewerk().getNummer() + " - " + a.getFirmaAuftragnehmer().getName());
                }
                final ArrayAdapter<String> mitunternehemerAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, mitunternehmerName) {
                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View view = super.getDropDownView(position, convertView, parent);
                        TextView tv = (TextView) view;
                        // Drop-down rows alternate by position parity: odd positions get the first
                        // colour and even positions, including row 0, get the second.
                        if (position % 2 == 1) {
                            // Set the item background color
                            tv.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        } else {
                            // Set the alternate item background color
                            tv.setBackgroundColor(Color.parseColor("#e8e8e8"));
                        }
                        return view;
                    }
                };

                mitunternehemerAdapter.setDropDownViewResource(android.R.layout.select_dialog_item);
                mitunternehemerSpinner.setAdapter(mitunternehemerAdapter);
                mitunternehemerSpinner.setPrompt(getContext().getResources().getString(R.string.mitunternehmer));

                // Preselects the entry of the Aufgabe's own Auftrag by building its label in the
                // same format and looking it up with getPosition.
                mitunternehemerSpinner.setSelection(mitunternehemerAdapter.getPosition(currentAufgabe.getAuftrag().getGewerk().getNummer() + " - " + currentAufgabe.getAuftrag().getFirmaAuftragnehmer().getName()));
                tvDialogTitle.setTextColor(getContext().getResources().getColor(R.color.red_negative));

            }
        } else llPruefunglayout.setVisibility(View.GONE);
    }

    /**
     * A non-empty confirmation message routes the save through openConfirmDialog first; otherwise
     * validation and saving run directly. The save only happens when checkSaveButtonState returns
     * true.
     */
    @OnClick(R.id.fab_save)
    public void onSaveFabClick() {
        if (currentStatusuebergang.getConfirmationRequestMessage() != null && !"".equals(currentStatusuebergang.getConfirmationRequestMessage())) {
            openConfirmDialog(currentStatusuebergang);
        } else {
            try {
                if (checkSaveButtonState()) statusuebergangErfassen();
            } catch (Exception e) {
                // Any failure while saving is reported, and the dialog stays open with its input.
                e.printStackTrace();
                Toast.makeText(getContext(), "Der Statusübergang konnte nicht gespeichert werden", Toast.LENGTH_LONG).show();
            }

        }

    }

    /**
     * The confirm button runs the same validation and save, with the same toast if saving fails.
     * Cancel only closes the alert, so the fragment and its input stay open.
     */
    private void openConfirmDialog(Statusuebergang currentStatusuebergang) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(getContext(), R.style.actionDialog));
        builder.setTitle(currentStatusuebergang.getDisplayame())
                .setMessage(currentStatusuebergang.getConfirmationRequestMessage())
                .setPositiveButton(R.string.alert_dialog_confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        {
                            try {
                                if (checkSaveButtonState()) statusuebergangErfassen();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(getContext(), "Der Statusübergang konnte nicht gespeichert werden", Toast.LENGTH_LONG).show();
                            }

                        }
                    }
                })
                .setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Checks required generic fields in list order and stops at the first failure, with a toast
     * naming that field. Values are looked up by the wrapper's localId in the map of the generic
     * field adapter, and a missing key fails. A present value passes when the value matching its
     * type is non-null, or when the field has a non-empty option list and a non-null string value.
     * For example, a required DATE field with options passes on its string value alone.
     */
    private boolean checkSaveButtonState() {

        for (StatusuebergandsFeldWrapper w : statusuebergandsFeldWrapperList) {
            if (w.isRequired() != null && w.isRequired()) {
                if (generischesFeldAdapter.getNewStatusuebergangFeldList().containsKey(w.getLocalId())) {

                    if ((w.getTyp().equals(GenereischesFeldTypEnum.BOOLEAN.getValue()) && generischesFeldAdapter.getNewStatusuebergangFeldList().get(w.getLocalId()).getBoolValue() != null)
                            || (w.getTyp().equals(GenereischesFeldTypEnum.DATE.getValue()) && generischesFeldAdapter.getNewStatusuebergangFeldList().get(w.getLocalId()).getDateValue() != null)
                            || (w.getTyp().equals(GenereischesFeldTypEnum.STRING.getValue()) && generischesFeldAdapter.getNewStatusuebergangFeldList().get(w.getLocalId()).getStringValue() != null)
                            || (w.getTyp().equals(GenereischesFeldTypEnum.INTEGER.getValue()) && generischesFeldAdapter.getNewStatusuebergangFeldList().get(w.getLocalId()).getIntValue() != null
                            || (w.getGenerischesFeld() != null
                            && w.getGenerischesFeld().getGenerischesFeldOptionList() != null && w.getGenerischesFeld().getGenerischesFeldOptionList().size() > 0
                            && generischesFeldAdapter.getNewStatusuebergangFeldList().get(w.getLocalId()).getStringValue() != null))
                    ) {
                        //Do nothing
                    } else {
                        Toast.makeText(getContext(), "Alle Felder mit * sind Pflichtfelder, bitte beachten Sie " + w.getName(), Toast.LENGTH_LONG).show();
                        return false;
                    }
                } else {
                    Toast.makeText(getContext(), "Alle Felder mit * sind Pflichtfelder, bitte beachten Sie " + w.getName(), Toast.LENGTH_LONG).show();
                    return false;
                }
            }

        }

        // Comment and attachment requirements are enforced only for non-Pruefung types. The
        // comment fails only when the text is empty, and the attachment check reads
        // AttachmentFragment's attachmentList.
        if (!currentStatusuebergang.getType().equals(StatusuebergangTypeEnum.PRUEFUNG.getValue())) {
            if (currentStatusuebergang.getIsCommentRequired() != null && currentStatusuebergang.getIsCommentRequired()) {
                if (etComment.getText() == null || etComment.getText().toString().equals("")) {
                    Toast.makeText(getContext(), "Alle Felder mit * sind Pflichtfelder, bitte fügen Sie ein Kommentar hinzu", Toast.LENGTH_LONG).show();
                    return false;
                }
            }

            if (currentStatusuebergang.getIsAttachmentRequired() != null && currentStatusuebergang.getIsAttachmentRequired()) {
                if (attachmentList == null || attachmentList.isEmpty()) {
                    Toast.makeText(getContext(), "Alle Felder mit * sind Pflichtfelder, bitte fügen Sie einen Anhang an", Toast.LENGTH_LONG).show();
                    return false;
                }
            }

        }

        return true;
    }

    /**
     * Both conditions are needed: the Aufgabe must be flagged as a systematic inspection and have
     * a positive id.
     */
    private boolean isSystematicInspection(Aufgabe aufgabe) {
        return aufgabe.isSystematicInspection() && aufgabe.getId() > 0;
    }

    /**
     * Collects the inputs and saves them through the Statusuebergang DAO. istWert and notizWert
     * come from the arguments only for a systematic inspection. kommentar is null when the comment
     * flag is null or the box is empty. The Mitunternehmer is taken from the spinner position only
     * for a Pruefung with a false Ergebnis. Exceptions from the DAO propagate to the callers,
     * which show a toast and keep the dialog open.
     */
    private void statusuebergangErfassen() throws Exception {
        ArrayList<Attachment> dialogAttachmentList = new ArrayList<>();
        String istWert = isSystematicInspection(currentAufgabe) ? (String) getArguments().getSerializable("pruefung_dialog_ist_wert_from_the_aufgabe_details") : null;
        String notizWert = isSystematicInspection(currentAufgabe) ? (String) getArguments().getSerializable("pruefung_dialog_notize_wert_from_the_aufgabe_details") : null;
        String kommentar = currentStatusuebergang.getIsCommentRequired() != null && !etComment.getText().toString().equals("") ? etComment.getText().toString() : null;
        Auftrag Mitunternehmer = currentStatusuebergang.getType().equals(StatusuebergangTypeEnum.PRUEFUNG.getValue()) && !currentStatusuebergang.getErgebnis() ? mitunternehmerList.get(mitunternehemerSpinner.getSelectedItemPosition()) : null;



        //For systematic inspections the attachments come from the arguments, otherwise from this dialog
        if (currentStatusuebergang.getIsAttachmentRequired() != null || currentStatusuebergang.getType().equals(StatusuebergangTypeEnum.PRUEFUNG.getValue())) {
            try {
                // If deserializing fails with an IOException, the assignment does not happen, so
                // the list stays empty and the save goes on without attachments.
                dialogAttachmentList = isSystematicInspection(currentAufgabe) ?
                        (ArrayList<Attachment>) ObjectSerializer.deserialize((String) getArguments().getSerializable("pruefung_dialog_attachments_list")) : attachmentList;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Starts empty, is replaced by the generic field adapter's map when that adapter exists,
        // and then takes in the Aufgabe field adapter's entries. When both hold the same key, the
        // Aufgabe adapter's value wins.
        ArrayMap<Long, StatusuebergangFeld> newStatusuebergangFeldList = new ArrayMap<>();
        newStatusuebergangFeldList = generischesFeldAdapter != null ? generischesFeldAdapter.getNewStatusuebergangFeldList() : newStatusuebergangFeldList;
        if (generischesFeldAufgabeAdapter != null) {
            newStatusuebergangFeldList.putAll((java.util.Map) generischesFeldAufgabeAdapter.getNewStatusuebergangFeldList());
        }

        // A Pruefung is saved with the Mitunternehmer, the ObjektMerkmal, istWert and notizWert.
        // Any other type is saved with the comment, and with the attachments only when the
        // attachment flag is non-null; otherwise an empty list is passed.
        if (currentStatusuebergang.isPruefung()) {
            app.databaseSession().getStatusuebergangDao().savePruefungStatusuebergang(currentAufgabe, currentStatusuebergang,
                    Mitunternehmer, latestObjektMerkmal, istWert, notizWert, newStatusuebergangFeldList, dialogAttachmentList);
        } else {
            app.databaseSession().getStatusuebergangDao().saveManullStatusuebergang(currentAufgabe, currentStatusuebergang,
                    kommentar, newStatusuebergangFeldList, currentStatusuebergang.getIsAttachmentRequired() != null ? dialogAttachmentList : new ArrayList<Attachment>());
        }

        // The event is posted only after a successful save, carrying the Aufgabe id so other
        // components can reload it. On a tablet the host activity must be an AufgabeListActivity,
        // because it is cast in order to start a sync.
        EventBus.getDefault().post(new AufgabeUpdatedEvent(currentAufgabe.getId()));
        dismiss();
        if (isTablet)
            ((AufgabeListActivity) getActivity()).automaticSync();
    }

    /**
     * Deletes the attachment rows with negative ids and keeps all the others. Null entries are
     * skipped.
     */
    private void checkForUnsavedAttachments() {
        for (Attachment attachment : attachmentList) {
            if (attachment != null && attachment.getId() < 0) {
                app.databaseSession().getAttachmentDao().delete(attachment);
            }
        }

    }

    /**
     * Deletes every field value collected by both adapters. The Aufgabe adapter's values are only
     * reached when app and the generic field adapter are both non-null, because that check is
     * nested inside the first one.
     */
    private void deleteGFAndSF() {

        if (app != null && generischesFeldAdapter != null && generischesFeldAdapter.getNewStatusuebergangFeldList() != null && generischesFeldAdapter.getNewStatusuebergangFeldList().keySet() != null) {
            for (Long key : generischesFeldAdapter.getNewStatusuebergangFeldList().keySet())
                app.databaseSession().getStatusuebergangFeldDao().delete(generischesFeldAdapter.getNewStatusuebergangFeldList().get(key));

            if (generischesFeldAufgabeAdapter != null && generischesFeldAufgabeAdapter.getNewStatusuebergangFeldList() != null && generischesFeldAufgabeAdapter.getNewStatusuebergangFeldList().keySet() != null) {
                for (Long key : generischesFeldAufgabeAdapter.getNewStatusuebergangFeldList().keySet())
                    app.databaseSession().getStatusuebergangFeldDao().delete(generischesFeldAufgabeAdapter.getNewStatusuebergangFeldList().get(key));
            }
        }
    }

    /**
     * Handles a cancel by the back key or a touch outside the dialog. The close button dismisses
     * directly, so the cleanup does not run twice.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        cancelAllTheWork();
    }

    /**
     * Opens the filter list in the Aufgabe-Statusuebergang-field mode, preset to the clicked
     * Objekt and to the ORTE filter, and waits for a result. The flag brings an already running
     * instance of the list to the front. The adapter row is stored so the result can refresh it.
     */
    @Override
    public void onObjektClicked(Objekt objekt, int adapterPosition) {
        Intent i = new Intent(getActivity(), FilterListActivity.class);
        i.putExtra("filter_mode", FilterMode.AUFGABE_STATUSUEBERGANG_FELD);
        i.putExtra("auftrag", currentAufgabe.getAuftrag());

        AbstractFilterSettings filterSettings = new AufgabeFilterSettings();
        filterSettings.setObjekt(objekt);
        i.putExtra("filter_settings", filterSettings);
        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        i.putExtra(getActivity().getString(R.string.filter_action_key), Filter.ORTE);
        startActivityForResult(i, SELECT_OBJEKT);
        adapterObjektRowPosition = adapterPosition;
    }

    /**
     * resultCode is not checked, only whether data is present. A positive id loads that Objekt and
     * selects it if it exists, an id of 0 clears the selection, and a missing id defaults to -1
     * and leaves the selection unchanged. In each of these cases the stored row is redrawn.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SELECT_OBJEKT) {
            if (data != null) {
                AbstractFilterSettings filterSettings = (AbstractFilterSettings) data.getSerializableExtra("filter_settings");
                Long selectedBauObjektId = data.getLongExtra("bauObjekt_selected", -1);
                if (selectedBauObjektId > 0) {
                    Objekt objekt = app.databaseSession().getObjektDao().load(selectedBauObjektId);
                    if (objekt != null) {
                        generischesFeldAufgabeAdapter.setSelectedObjekt(objekt);
                    }

                } else if (selectedBauObjektId == 0) {
                    generischesFeldAufgabeAdapter.setSelectedObjekt(null);
                }
                generischesFeldAufgabeAdapter.notifyItemChanged(adapterObjektRowPosition);

            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * An image is opened for editing from its local path under EDIT_IMAGE, and any other
     * attachment is opened through Utils.openAttachment.
     */
    @Override
    public void onAttachmentClicked(int position, Attachment item) {
        if (item.isImage()) {
            Intent intent = new Intent(getActivity(), EditImageActivity.class);
            intent.putExtra("SourceFile", item.getLocalUrl());
            startActivityForResult(intent, EDIT_IMAGE);
        } else {
            Utils.openAttachment(getActivity(), item);
        }
    }

}
