/*
 * Shows one Aufgabe in detail and lets the user move it through its status transitions. In
 * onCreateView, init reads the arguments written by newInstance and loads the Aufgabe, Auftrag and
 * latest ObjektMerkmal; applyCredentials and setUI then fill the bound views. A transition picked
 * from the actions list goes through performStatusuebergange to a dialog, a confirmation or a
 * direct save. Each save posts an AufgabeUpdatedEvent, which this fragment also receives while it
 * is registered. A DESTO service, created in onAttach and driven by the lifecycle callbacks,
 * writes measured values into the Ist field.
 */
package de.brivolia.ngop.android.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.AufgabeListItem;
import de.brivolia.ngop.android.Berechtigungen;
import de.brivolia.ngop.android.Config;
import de.brivolia.ngop.android.DESTO;
import de.brivolia.ngop.android.FilterMode;
import de.brivolia.ngop.android.NqSecurityManager;
import de.brivolia.ngop.android.ObjectSerializer;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.Utils;
import de.brivolia.ngop.android.events.AufgabeUpdatedEvent;
import de.brivolia.ngop.android.hockeyapp.SimpleCrashManagerListener;
import de.brivolia.ngop.android.orm.generated.Attachment;
import de.brivolia.ngop.android.orm.generated.Aufgabe;
import de.brivolia.ngop.android.orm.generated.Auftrag;
import de.brivolia.ngop.android.orm.generated.Dokumentation;
import de.brivolia.ngop.android.orm.generated.DokumentationDao;
import de.brivolia.ngop.android.orm.generated.Ereignis;
import de.brivolia.ngop.android.orm.generated.Merkmal;
import de.brivolia.ngop.android.orm.generated.ObjektMerkmal;
import de.brivolia.ngop.android.orm.generated.Statusuebergang;
import de.brivolia.ngop.android.rest.DownloadThumbnailAsyncTask;
import de.brivolia.ngop.android.ui.Dokumentation.AttachmentFragment;
import de.brivolia.ngop.android.ui.adapter.ActionsAdapter;
import de.brivolia.ngop.android.ui.adapter.AttachmentRecyclerViewAdapter;
import de.brivolia.ngop.android.ui.adapter.DokumentationAdapter;
import de.brivolia.ngop.android.ui.adapter.EreignisAdapter;
import de.brivolia.ngop.android.ui.adapter.GenFeldAufgabeAdapter;
import de.brivolia.ngop.android.ui.adapter.VerknuepfteAufgabenAdapter;
import de.brivolia.ngop.android.ui.components.SectionItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.hockeyapp.android.ExceptionHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AufgabeDetailsFragment extends AttachmentFragment implements EreignisAdapter.EreignisAdapterCallback, DownloadThumbnailAsyncTask.DownloadThumbnailAsyncTaskCallback, DESTO.DESTOListener, VerknuepfteAufgabenAdapter.OnVerknuepfteAufgabeClick {

    private static final String TAG = AufgabeDetailsFragment.class.getSimpleName();

    /**
     * Dialog built by openActionsListModal. Each of its buttons dismisses it through this field
     * after running its transition.
     */
    AlertDialog actionsDialog;
    @InjectView(R.id.sv_main_container)
    ScrollView svMainContainer;
    @InjectView(R.id.tv_reklamation_nummer_title)
    TextView tvReklamationNummerTitle;
    /**
     * Transition list that stays hidden until needed: onActionsButtonClicked toggles it, and
     * performStatusuebergange collapses it again.
     */
    @InjectView(R.id.lv_actions)
    ListView lvActions;
    @InjectView(R.id.fab_actions)
    FloatingActionButton fabActions;

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.iv_not_synced)
    ImageView ivNotSynced;
    @InjectView(R.id.tv_reklamation_nummer_value)
    TextView tvReklamationNummer;

    @InjectView(R.id.si_reklamation)
    SectionItem reklamationSection;
    @InjectView(R.id.iv_status)
    ImageView ivStatus;
    @InjectView(R.id.tv_status_description)
    TextView tvStatusDescription;
    @InjectView(R.id.si_rahmendaten)
    SectionItem siRahmenDaten;
    @InjectView(R.id.ali_rahmendaten)
    AufgabeListItem aufgabeListItem;


    @InjectView(R.id.si_pruefung)
    SectionItem siPruefung;
    @InjectView(R.id.ll_pruefung_info)
    LinearLayout llPruefungInfo;
    @InjectView(R.id.tv_soll_header)
    TextView tvSollHeader;
    @InjectView(R.id.tv_soll_value)
    TextView tvSollValue;
    @InjectView(R.id.tv_quelle_header)
    TextView tvQuelleHeader;
    @InjectView(R.id.tv_quelle_value)
    TextView tvQuelleValue;
    @InjectView(R.id.tv_toleranz_header)
    TextView tvToleranzHeader;
    @InjectView(R.id.tv_toleranz_value)
    TextView tvToleranzValue;
    @InjectView(R.id.tv_pruefvorgang_header)
    TextView tvPruefvorgangHeader;
    @InjectView(R.id.tv_pruefvorgang_value)
    TextView tvPruefvorgangValue;
    @InjectView(R.id.rl_pruefung_container)
    RelativeLayout rlPruefungContainer;
    @InjectView(R.id.tv_pruefmittel_header)
    TextView tvPruefmittelHeader;
    @InjectView(R.id.tv_pruefmittel_value)
    TextView tvPruefmittelValue;

    @InjectView(R.id.rv_sollwert_pruefbaustein_dokumentation)
    RecyclerView rvSollwertPruefbausteinDokumentation;
    private RecyclerView.LayoutManager sollwertPruefbausteinDokumentationenLayoutManager;
    private DokumentationAdapter sollwertPruefbausteinDokumentationenAdapter;
    /**
     * Holds the ObjektMerkmal Dokumentationen followed by those of its Pruefbaustein.
     * DokumentationAdapter receives this same instance, so setUI clears and refills it rather than
     * replacing it.
     */
    private List<Dokumentation> solwertPruefbausteinDokumentationList = new ArrayList<>();

    @InjectView(R.id.rl_reklamation_container)
    RelativeLayout rlReklamationContainer;
    @InjectView(R.id.tv_beschreibung_value)
    TextView tvBeschreibungValue;
    @InjectView(R.id.tv_person_auftraggeber_value)
    TextView tvPersonAuftraggeberValue;
    @InjectView(R.id.tv_person_auftragnehmer_value)
    TextView tvPersonAuftragNehmerValue;
    @InjectView(R.id.rl_history_container)
    RelativeLayout llHistoryContainer;
    @InjectView(R.id.rv_history_list)
    RecyclerView rvHistoryList;

    @InjectView(R.id.rl_info_container)
    RelativeLayout rlInfoContainer;
    @InjectView(R.id.tv_additional_info_content_gen_list)
    ListView tvAdditionalInfoContentGenList;

    @InjectView(R.id.systematic_inspection)
    FrameLayout systematicInspectionLayout;
    @InjectView(R.id.rv_reklamation_attachments)
    RecyclerView rvReklamationAttachments;
    private RecyclerView.LayoutManager reklamationAttachmentsLayoutManager;
    private AttachmentRecyclerViewAdapter reklamationAttachmentAdapter;
    /**
     * Attachments of all Reklamation Dokumentationen. setUI clears it before filling, so a second
     * run adds no duplicates, and the attachment adapter and the thumbnail download share this
     * instance.
     */
    private List<Attachment> reklamationAttachmentList = new ArrayList<>();

    @InjectView(R.id.tv_notiz_edit_text_label)
    TextView tvNotizEditTextlabel;
    @InjectView(R.id.tv_notiz_edit_text)
    EditText etNotizEditText;

    @InjectView(R.id.tv_ist_edit_label)
    TextView tvIstEditLabel;
    @InjectView(R.id.tv_ist_edit_text)
    EditText etIstEditText;

    Auftrag selectedAuftrag;
    /**
     * Set in init only when the Aufgabe has an ObjektMerkmal id. A null value makes setUI hide the
     * inspection block.
     */
    private ObjektMerkmal latestObjektMerkmal;
    EreignisAdapter ereignisAdapter;

    @InjectView(R.id.tv_verknuepfte_aufgaben_list)
    ListView lvVerknuepfteAufgaben;
    @InjectView(R.id.rl_verknuepfte_aufgaben_container)
    RelativeLayout llVerknuepfteAufgabenContainer;
    /**
     * Header row for the parent Aufgabe, built only when a parent exists.
     */
    private View oberaufgabeitem;
    private ArrayAdapter<Aufgabe> aufgabeArrayAdapter;

    /**
     * Created in onAttach, which runs before onCreate calls destoService.onCreate. The lifecycle
     * forwarding in this class relies on that order.
     */
    private DESTO destoService;
    /**
     * Read from the arguments and passed on unchanged when a linked Aufgabe is opened.
     */
    private FilterMode filterMode;

    /**
     * setUserVisibleHint shows a non-null toast held here once and then drops it.
     */
    private Toast documentationErrorToast;
    boolean isTablet;
    /**
     * Layout manager of the history list, created in SetUpHistoryRecyclerView.onPreExecute.
     */
    LinearLayoutManager llm;

    /**
     * Stores each value under the key that init reads back. init applies a key only if it is
     * present, so every argument written here is used.
     */
    public static AufgabeDetailsFragment newInstance(Long selectedSollwertId, FilterMode filterMode, Long selectedAuftragId, boolean isTablet) {
        AufgabeDetailsFragment aufgabeDetailsFragment = new AufgabeDetailsFragment();

        Bundle args = new Bundle();
        args.putSerializable("aufgabe_details_selected_sollwert", selectedSollwertId);
        args.putSerializable("filter_mode", filterMode);
        args.putSerializable("aufgabe_details_selected_auftrag", selectedAuftragId);
        args.putSerializable(Config.IS_TABLET, isTablet);
        aufgabeDetailsFragment.setArguments(args);

        return aufgabeDetailsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (App) getActivity().getApplication();
        destoService.onCreate();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The fragment implements DESTO.DESTOListener. Measured values arrive in onDataSet and
        // connection changes in onUpdateConnectionState, and both write to the Ist field.
        destoService = new DESTO(this, getContext(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_aufgabe_details, container, false);
        // Injection must come first, because init's followers write straight into the bound views.
        // super.onCreateView runs after it, and the view it returns is ignored.
        ButterKnife.inject(this, rootView);
        super.onCreateView(inflater, container, savedInstanceState);
        // init loads currentAufgabe, which applyCredentials and setUI both dereference, so these
        // three calls must keep this order.
        init();
        applyCredentials();
        setUI(inflater);
        destoService.setBluetoothLeService(getActivity());
        setOnKeyboardListener(rootView);

        // Only phones get an options menu from this fragment.
        if (!isTablet) setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_pruefung_details, menu);

        // The second menu item shows only with CREATE_AUFGABEN permission for the app's current
        // Auftrag.
        if (!NqSecurityManager.hasPersmission(Berechtigungen.CREATE_AUFGABEN, app.getCurrentAuftrag(), app.databaseSession())) {
            menu.getItem(1).setVisible(false);
        } else {
            menu.getItem(1).setVisible(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            getActivity().onBackPressed();
            return true;
        } else if (itemId == R.id.action_create_new_aufgabe) {
            // Passes the Objekt of the ObjektMerkmal when there is one, otherwise the Aufgabe's
            // own Objekt, so the new Aufgabe starts on the same Objekt.
            Intent i = new Intent(getContext(), CreateAufgabeContainerActivity.class);
            i.putExtra("key_new_aufgabe_selected_id",
                    currentAufgabe.getObjektMerkmal() != null
                            ? currentAufgabe.getObjektMerkmal().getObjekt().getId()
                            : currentAufgabe.getObjekt().getId()
            );

            startActivity(i);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Records this Aufgabe as the last one opened whenever the fragment becomes visible while
        // attached to an activity.
        if (isVisibleToUser && isAdded() && getActivity() != null)
            App.getSharedPreferenceManager()
                    .savePreferenceValue(R.string.last_opened_aufgabe, currentAufgabe.getId());

        // A pending error toast appears the next time the visibility hint is set and is then
        // forgotten, so it shows once.
        if (documentationErrorToast != null) {
            documentationErrorToast.show();
            documentationErrorToast = null;
        }
    }

    /**
     * The listener runs on every global layout of the root view, and the hidden height is the root
     * height minus the visible frame height. With a root 1920 high and a visible frame from 0 to
     * 1100, keypadHeight is 820, which is above 500, so the camera, gallery and plan buttons hide.
     * They return once the frame grows back.
     */
    private void setOnKeyboardListener(final View mainView) {
        final ViewTreeObserver mainViewTreeObserver = mainView.getViewTreeObserver();
        ViewTreeObserver.OnGlobalLayoutListener keyboardListener = new
                ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        mainView.getWindowVisibleDisplayFrame(r);
                        int screenHeight = mainView.getRootView().getHeight();
                        int keypadHeight = screenHeight - (r.bottom - r.top);

                        if (keypadHeight > 500) {
                            setFabButtonsVisibility(false);
                        } else {
                            setFabButtonsVisibility(true);
                        }
                    }
                };
        mainViewTreeObserver.addOnGlobalLayoutListener(keyboardListener);
    }

    /**
     * Showing also requires a systematic inspection, and the plan button additionally needs
     * hasPlan. Closing the keyboard therefore never shows buttons that setUI kept hidden.
     */
    private void setFabButtonsVisibility(boolean isShow) {
        setVisibility(isShow && currentAufgabe.isSystematicInspection(), fabCamera, fabGallery);
        setVisibility(isShow && currentAufgabe.isSystematicInspection() && hasPlan(), fabPlan);
    }

    /**
     * Each argument is applied only if its key is present. A missing key leaves the field as it
     * was.
     */
    private void init() {
        if (getArguments().containsKey("aufgabe_details_selected_sollwert"))
            currentAufgabe = app.databaseSession().getAufgabeDao().load((Long) getArguments().getSerializable("aufgabe_details_selected_sollwert"));
        if (getArguments().containsKey("filter_mode"))
            filterMode = (FilterMode) getArguments().getSerializable("filter_mode");
        if (getArguments().containsKey("aufgabe_details_selected_auftrag"))
            selectedAuftrag = app.databaseSession().getAuftragDao().load((Long) getArguments().getSerializable("aufgabe_details_selected_auftrag"));
        if (getArguments().containsKey(Config.IS_TABLET))
            isTablet = (Boolean) getArguments().getSerializable(Config.IS_TABLET);
        //get objektmerkmal if not null
        if (currentAufgabe != null && currentAufgabe.getObjektMerkmalId() != null) {
            latestObjektMerkmal = currentAufgabe.getLatestObjektMerkmal();
        }
    }

    /**
     * The instructions block shows with either the global VIEW_PRUEFANLEITUNG permission or the
     * same permission on the Aufgabe's Auftrag. setUI can still hide it later when there is no
     * ObjektMerkmal.
     */
    private void applyCredentials() {
        if (NqSecurityManager.hasPersmission(Berechtigungen.VIEW_PRUEFANLEITUNG) || NqSecurityManager.hasPersmission(Berechtigungen.VIEW_PRUEFANLEITUNG, currentAufgabe.getAuftragId(), app.databaseSession()))
            rlPruefungContainer.setVisibility(View.VISIBLE);
        else
            rlPruefungContainer.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();

        destoService.onStart();

        // onStart runs on every return to the foreground, so registering is guarded against a
        // second register. onDestroy unregisters once.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        destoService.onResume(getActivity());
    }

    /**
     * Actions are blocked while the latest Ereignis has a negative id. Any other id, or no
     * Ereignis at all, enables them.
     */
    private void checkNextValidActions() {

        Ereignis latestEreignis = currentAufgabe.getLatestEreignis(true);
        if(latestEreignis != null && latestEreignis.getId() < 0){
            enableActionsButton(false);

        }else{
            enableActionsButton(true);
        }
    }

    /**
     * Disabling also hides the systematic inspection layout and disables the camera, gallery and
     * plan buttons. Enabling restores only the actions button and its tint.
     */
    public void enableActionsButton(boolean enable){
        fabActions.setEnabled(enable);
        int colorRes = enable ? R.color.main_color_active : R.color.main_color_disabled;
        fabActions.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(colorRes)));
        if(!enable) {
            systematicInspectionLayout.setVisibility(View.GONE);
            enableDokumentation(enable);
        }
    }

    public void enableDokumentation(boolean enable){
        fabCamera.setEnabled(enable);
        fabGallery.setEnabled(enable);
        fabPlan.setEnabled(enable);
    }


    @Override
    public void onPause() {
        super.onPause();

        destoService.onPause(getActivity());
    }

    @Subscribe
    public void onAufgabeChangeEvent(AufgabeUpdatedEvent event) {
        // Every saved transition posts this event. Outside AufgabeListActivity the fragment leaves
        // its screen; inside it, the fragment stays.
        if (!(getContext() instanceof AufgabeListActivity))
                getActivity().onBackPressed();
    }




    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();

        destoService.onDestroy(getActivity());
    }

    /**
     * A null Merkmal or a missing type maps to -1 and takes the default branch. Later steps in
     * setUI may show or hide the same rows again.
     */
    public void hideByMerkmalTyp(Merkmal merkmal) {

        switch (merkmal != null && merkmal.getMerkmalTyp() != null ?
                merkmal.getMerkmalTyp() : -1) {
            case Merkmal.STETIGE_DATEN:
                setVisibility(true, tvIstEditLabel, etIstEditText);
                setVisibility(true, tvToleranzHeader, tvToleranzValue);
                setVisibility(true, tvPruefvorgangHeader, tvPruefvorgangValue);
                setVisibility(true, tvPruefmittelHeader, tvPruefmittelValue);
                break;
            case Merkmal.ATTRIBUTIVE_DATEN:
                setVisibility(false, tvIstEditLabel, etIstEditText);
                setVisibility(false, tvToleranzHeader, tvToleranzValue);
                setVisibility(true, tvPruefvorgangHeader, tvPruefvorgangValue);
                setVisibility(false, tvPruefmittelHeader, tvPruefmittelValue);
                break;
            default:
                setVisibility(true, tvIstEditLabel, etIstEditText);
                setVisibility(false, tvToleranzHeader, tvToleranzValue);
                setVisibility(false, tvPruefvorgangValue, tvPruefvorgangHeader);
                setVisibility(false, tvPruefmittelHeader, tvPruefmittelValue);
                break;
        }

    }

    /**
     * Takes one of three paths: a dialog for extra inputs, a confirmation dialog, or an immediate
     * save. A failed immediate save is logged and reported with a toast. The actions list is
     * collapsed in every case.
     */
    public void performStatusuebergange(final Statusuebergang statusuebergang){
        if(statusuebergang.needExtraInputs(currentAufgabe.isSystematicInspection())){
            showStatusuebergangErfassenDialog(statusuebergang);
        }else if(statusuebergang.getConfirmationRequestMessage() != null){
            openConfirmDialog(statusuebergang);
        }else{
            try{
                saveStatusuebergange(statusuebergang);
            }catch (Exception e){
                e.printStackTrace();
                Toast.makeText(getContext(), "Statusübergang konnte nicht gespeichert werden!", Toast.LENGTH_LONG).show();
            }
        }
        // The list collapses even while a dialog stays open to finish the transition.
        showActions(false);
    }

    /**
     * Only a systematic inspection with a true Ergebnis stores the typed Ist and Notiz text
     * together with attachmentList; every other case saves a plain transition. Exceptions from the
     * DAO propagate to the caller, which shows the toast.
     */
    public void saveStatusuebergange(Statusuebergang statusuebergang) throws Exception{
        if(currentAufgabe.isSystematicInspection() && statusuebergang.getErgebnis()){
            app.databaseSession().getStatusuebergangDao().
                    savePruefungStatusuebergang(currentAufgabe, statusuebergang, null,
                            latestObjektMerkmal, etIstEditText.getText().toString(),
                            etNotizEditText.getText().toString(), null, attachmentList);
        }else{
            app.databaseSession().getStatusuebergangDao().
                    saveBasicStatusuebergang(currentAufgabe, statusuebergang);
        }

        EventBus.getDefault().post(new AufgabeUpdatedEvent(currentAufgabe.getId()));

        // On tablets the host is cast to AufgabeListActivity, so a tablet host of any other type
        // throws here.
        if(isTablet) ((AufgabeListActivity)getActivity()).automaticSync();
    }

    /**
     * The button runs the transition and then closes actionsDialog, which openActionsListModal
     * assigns before the dialog can be shown.
     */
    private void addStatusuebergangAction(LinearLayout container, final Statusuebergang statusuebergang) {
        Button button = new Button(getActivity());
        button.setText(statusuebergang.getDisplayame());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performStatusuebergange(statusuebergang);
                actionsDialog.dismiss();
            }
        });
        container.addView(button);
    }

    /**
     * Builds one button per transition inside the dialog's ll_actions container, styled with the
     * actionDialog theme.
     */
    private void openActionsListModal(List< Statusuebergang> statusuebergangList) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.actionDialog));
        LayoutInflater inflater = getActivity().getLayoutInflater();
        @SuppressLint("InflateParams") View convertView = inflater.inflate(R.layout.dialog_fragment_actions, null);
        alertDialogBuilder.setView(convertView);
        LinearLayout actionsContainer = (LinearLayout) convertView.findViewById(R.id.ll_actions);
        for (Statusuebergang statusuebergang : statusuebergangList)
            addStatusuebergangAction(actionsContainer, statusuebergang);
        actionsDialog = alertDialogBuilder.create();
        actionsDialog.show();
    }






    @Override
    public void onVerknuepfteAufgabeItemClick(Aufgabe aufgabe)
    {
        openVerknuepfteAufgabe(aufgabe);
    }

    /**
     * Opens the linked Aufgabe in a new details activity with the current filter mode and Auftrag.
     * This activity then finishes, so pressing back does not return here.
     */
    void openVerknuepfteAufgabe(Aufgabe aufgabe)
    {
        Intent i = new Intent(getContext(), AufgabeDetailsActivity.class);
        i.putExtra(Config.INTENT_KEY_AUFGABE_DETAILS_PRUEFUNG_MODE, filterMode);
        i.putExtra("aufgabe_details_selected_sollwert", aufgabe);
        i.putExtra("aufgabe_details_selected_auftrag", app.getCurrentAuftrag());
        startActivity(i);
        getActivity().finish();
    }

    /**
     * Fills every section from currentAufgabe and latestObjektMerkmal and hides sections whose
     * data is missing. Later visibility calls overwrite earlier ones, so their order decides what
     * the user finally sees.
     */
    private void setUI(LayoutInflater inflater) {

        // The inspection layout and the camera and gallery buttons show only for systematic
        // inspections. The plan button also needs hasPlan.
        setVisibility(currentAufgabe.isSystematicInspection(), systematicInspectionLayout, fabGallery, fabCamera);

        setVisibility(hasPlan() && currentAufgabe.isSystematicInspection(), fabPlan);

        Merkmal merkmal = latestObjektMerkmal != null && latestObjektMerkmal.getMerkmalVersioned() != null ? latestObjektMerkmal.getMerkmalVersioned() : null;
        hideByMerkmalTyp(merkmal);

        tvReklamationNummerTitle.setText(currentAufgabe.getAufgabennummer());
        // The title joins the Objekt type and the Merkmal name when both exist; otherwise it falls
        // back to the Aufgabe's Stichwort.
        if(latestObjektMerkmal != null && latestObjektMerkmal.getObjekt().getObjektTyp() != null && latestObjektMerkmal.getMerkmalVersioned() != null)
            tvTitle.setText(latestObjektMerkmal.getObjekt().getObjektTyp().getName() + " - " +latestObjektMerkmal.getMerkmalVersioned().getName());
        else
            tvTitle.setText(currentAufgabe.getStichwort());

        // setUI only ever turns this marker on. Its starting state comes from the layout.
        if (currentAufgabe.needsSync())
            ivNotSynced.setVisibility(View.VISIBLE);

        // The status icon is looked up by name among the drawables. getIdentifier returns 0 for an
        // unknown name, and in that case the layout's image stays.
        if (currentAufgabe.getStatus().getIconName() != null) {
            int drawableResourceId = getActivity().getResources().getIdentifier(currentAufgabe.getStatus().getIconName(), "drawable", getActivity().getPackageName());
            if (drawableResourceId != 0) {
                ivStatus.setImageDrawable(ContextCompat.getDrawable(getActivity(), drawableResourceId));
            }
        }
        tvStatusDescription.setText(currentAufgabe.getStatus().getDisplayName());

        // The Rahmendaten table loads its own data from the session by Aufgabe id.
        aufgabeListItem.loadAufgabeTable(getActivity(), app.databaseSession(), currentAufgabe.getId());

        // linked aufgaben
        if ((currentAufgabe.getOberAufgabe() != null) || (currentAufgabe.getUnteraufgaben().size() > 0)) {
            // A parent Aufgabe gets a clickable header row above the child list. The header is
            // added before setAdapter, the order ListView has long expected.
            if (null != currentAufgabe.getOberAufgabe())
            {

                oberaufgabeitem = inflater.inflate(android.R.layout.simple_list_item_1, null);
                TextView tv = (TextView) oberaufgabeitem.getRootView().findViewById(android.R.id.text1);
                tv.setText(getText(R.string.oberAufgabe) + ": " + currentAufgabe.getOberAufgabe().getAufgabennummer());
                oberaufgabeitem.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        openVerknuepfteAufgabe(currentAufgabe.getOberAufgabe());
                    }
                });
                this.lvVerknuepfteAufgaben.addHeaderView(oberaufgabeitem);
            }

            // The children are listed through VerknuepfteAufgabenAdapter, which calls back
            // onVerknuepfteAufgabeItemClick. With neither a parent nor children, the whole linked
            // block is hidden.
            aufgabeArrayAdapter = new VerknuepfteAufgabenAdapter(getContext(), android.R.layout.simple_list_item_1, currentAufgabe.getUnteraufgaben(), this);
            lvVerknuepfteAufgaben.setAdapter(aufgabeArrayAdapter);
        }
        else setVisibility(false, llVerknuepfteAufgabenContainer);

        // An Aufgabe with a Reklamation fills number, description, persons and attachments;
        // without one, the whole Reklamation container is hidden.
        if(currentAufgabe.hasReklamation()){
            tvReklamationNummer.setText(currentAufgabe.getAufgabennummer());
            tvBeschreibungValue.setText(currentAufgabe.getBeschreibungExtern());

            // A missing person shows an empty string instead of a name.
            tvPersonAuftraggeberValue.setText(currentAufgabe.getPersonAg() != null ? currentAufgabe.getPersonAg().getVorname() + " " +currentAufgabe.getPersonAg().getNachname() : "");
            tvPersonAuftragNehmerValue.setText(currentAufgabe.getPersonAn() != null ? currentAufgabe.getPersonAn().getVorname() + " " +currentAufgabe.getPersonAn().getNachname() : "" );

            reklamationAttachmentList.clear();
            // Attachments load only with VIEW_CREATE_FOTOS_DOC_FOR_AUFGABE, either globally or on
            // the Auftrag. Without it the list stays empty, but the Reklamation block still shows.
            if(NqSecurityManager.hasPersmission(Berechtigungen.VIEW_CREATE_FOTOS_DOC_FOR_AUFGABE) ||
                    NqSecurityManager.hasPersmission(Berechtigungen.VIEW_CREATE_FOTOS_DOC_FOR_AUFGABE, currentAufgabe.getAuftragId(), app.databaseSession())){
                List<Dokumentation> dokumentationList = currentAufgabe.dokumentationList();
                dokumentationList.addAll(currentAufgabe.getDokumentationList());
                for (Dokumentation dokumentation : dokumentationList) {
                    try{
                        reklamationAttachmentList.addAll(dokumentation.getAttachmentListVersioned(app.databaseSession()));
                    }catch(NullPointerException nPE){
                        String errorMessage = "Dokumentation konnte nicht geladen werden!";
                        documentationErrorToast = Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG);
                        documentationErrorToast.show();
                        documentationErrorToast = null;

                        StringBuilder errorMsgB = new StringBuilder();
                        errorMsgB.append("Dokumentation from DokumentationList in AufgabeDetailsFragment was null.\n\n");
                        errorMsgB.append("CurrentAufgabe:\n");
                        errorMsgB.append(currentAufgabe.toString() + "\n\n");
                        errorMsgB.append("DokumentationList:\n");

                        for (Dokumentation dokumentation1 : dokumentationList) {
                            errorMsgB.append(dokumentation1 != null ? "\nId: " + dokumentation1.getId() + ", Revision: " + dokumentation1.getRevision() : "null");
                            errorMsgB.append("\n");
                            errorMsgB.append("\n");
                        }
                        Exception e = new Exception(errorMsgB.toString());
                        ExceptionHandler.saveException(e, Thread.currentThread(), new SimpleCrashManagerListener(e, app));
                    }
                }
            }

            // The strip scrolls horizontally and shares reklamationAttachmentList, so changes to
            // that list show after notifyDataSetChanged.
            reklamationAttachmentsLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            rvReklamationAttachments.setLayoutManager(reklamationAttachmentsLayoutManager);
            reklamationAttachmentAdapter = new AttachmentRecyclerViewAdapter(reklamationAttachmentList, getActivity().getApplicationContext(), this, false);
            rvReklamationAttachments.setAdapter(reklamationAttachmentAdapter);
        }
        else {
            setVisibility(false, rlReklamationContainer);
        }

        //Set the generic feld list
        GenFeldAufgabeAdapter genFeldAufgabeAdapter =
                new GenFeldAufgabeAdapter(getContext(), R.layout.list_item_generic_feld_aufgabe,
                        currentAufgabe.getGenerischesFeldAufgabeList(), app.databaseSession());
        tvAdditionalInfoContentGenList.setAdapter(genFeldAufgabeAdapter);

        //permission for the inspection instructions
        boolean canViewPruef = NqSecurityManager.hasPersmission(Berechtigungen.VIEW_PRUEFANLEITUNG) ||
                NqSecurityManager.hasPersmission(Berechtigungen.VIEW_PRUEFANLEITUNG, currentAufgabe.getAuftragId(), app.databaseSession());
        // With this permission, Pruefvorgang and Pruefmittel become visible again even where
        // hideByMerkmalTyp hid them. The null checks below then hide the rows that have no data.
        setVisibility(canViewPruef, tvPruefvorgangHeader, tvPruefvorgangValue, tvPruefmittelHeader, tvPruefmittelValue);

        // Each inspection row shows its text when present and otherwise hides its header and value
        // together. With no Merkmal or no Pruefbaustein, all three Pruefbaustein rows are hidden.
        if(latestObjektMerkmal != null) {
            //inspection Information

            if (latestObjektMerkmal.getSollwert() != null) tvSollValue.setText(latestObjektMerkmal.getSollwert());
            else setVisibility(false, tvSollHeader, tvSollValue);

            if (latestObjektMerkmal.getSollwertquelle() != null) tvQuelleValue.setText(latestObjektMerkmal.getSollwertquelle());
            else setVisibility(false, tvQuelleHeader, tvQuelleValue);

            if (latestObjektMerkmal.getMerkmalVersioned() != null && latestObjektMerkmal.getMerkmalVersioned().getPruefbausteinVersioned() != null) {

                if (latestObjektMerkmal.getMerkmalVersioned().getPruefbausteinVersioned().getToleranzhinweis() != null)
                    tvToleranzValue.setText(latestObjektMerkmal.getMerkmalVersioned().getPruefbausteinVersioned().getToleranzhinweis());
                else setVisibility(false, tvToleranzHeader, tvToleranzValue);

                if (latestObjektMerkmal.getMerkmalVersioned().getPruefbausteinVersioned().getPruefanleitung() != null)
                    tvPruefvorgangValue.setText(latestObjektMerkmal.getMerkmalVersioned().getPruefbausteinVersioned().getPruefanleitung());
                else setVisibility(false, tvPruefvorgangHeader, tvPruefvorgangValue);

                if (latestObjektMerkmal.getMerkmalVersioned().getPruefbausteinVersioned().getPruefmittel() != null)
                    tvPruefmittelValue.setText(latestObjektMerkmal.getMerkmalVersioned().getPruefbausteinVersioned().getPruefmittel());
                else setVisibility(false, tvPruefmittelHeader, tvPruefmittelValue);
            }

            else setVisibility(false, tvToleranzHeader, tvToleranzValue, tvPruefvorgangHeader, tvPruefvorgangValue, tvPruefmittelHeader, tvPruefmittelValue);

            //dokumentation list
            List<Dokumentation> objMerkmalDokumenationen = latestObjektMerkmal.getDokumentationListVersioned();
            // Pruefbaustein Dokumentationen come from a query on the Pruefbaustein id, limited to
            // RevisionType below 2. Without a Pruefbaustein, an empty list is used.
            List<Dokumentation> pruefbausteinDokumentationen = latestObjektMerkmal.getMerkmalVersioned() != null && latestObjektMerkmal.getMerkmalVersioned().getPruefbausteinVersioned() != null ? app.databaseSession().getDokumentationDao().queryBuilder().where
                    (DokumentationDao.Properties.PruefbausteinId.eq(latestObjektMerkmal.getMerkmalVersioned().getPruefbausteinVersioned().getId()),
                            (DokumentationDao.Properties.RevisionType.lt(2))).list() : new ArrayList<Dokumentation>();
            // The list is cleared and refilled in place because the adapter created below holds
            // this same instance.
            solwertPruefbausteinDokumentationList.clear();
            solwertPruefbausteinDokumentationList.addAll(objMerkmalDokumenationen);
            solwertPruefbausteinDokumentationList.addAll(pruefbausteinDokumentationen);
        }
        else {
            // Without an ObjektMerkmal the inspection block disappears, and an existing
            // Reklamation section is expanded instead.
            setVisibility(false, rlPruefungContainer);
            if(currentAufgabe.hasReklamation())
                reklamationSection.setCollapse(false);
        }
        // The adapter is attached in both branches, so the strip exists even when its list is
        // empty.
        sollwertPruefbausteinDokumentationenLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvSollwertPruefbausteinDokumentation.setLayoutManager(sollwertPruefbausteinDokumentationenLayoutManager);
        sollwertPruefbausteinDokumentationenAdapter = new DokumentationAdapter(solwertPruefbausteinDokumentationList, getActivity().getBaseContext(), this, app);
        rvSollwertPruefbausteinDokumentation.setAdapter(sollwertPruefbausteinDokumentationenAdapter);

        // download thumbnails
        if (currentAufgabe.hasReklamation())
            downloadThumbAttachments(reklamationAttachmentList);

        //Set up history records
        new SetUpHistoryRecyclerView(getActivity().getApplicationContext(), this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        //Check if there are pending EreignisOuts
        checkNextValidActions();


        //set up Actions list
        List<Statusuebergang> statusuebergangList = app.databaseSession().getStatusuebergangDao().getStatusuebergangList(currentAufgabe);
        // An empty transition list disables the actions button, even if checkNextValidActions has
        // just enabled it.
        if(statusuebergangList.isEmpty()){
            enableActionsButton(false);
        }else{
            ActionsAdapter actionsAdapter = new ActionsAdapter(getActivity(), statusuebergangList);
            lvActions.setAdapter(actionsAdapter);
        }

    }

    /**
     * The injector passes the list position, and the transition stored at that position is run.
     */
    @OnItemClick(R.id.lv_actions) public void onItemClick(AdapterView<?> adapterView, int i) {
        Log.d(TAG, "");
        Statusuebergang statusuebergang = (Statusuebergang) adapterView.getItemAtPosition(i);
        performStatusuebergange(statusuebergang);
    }

    /**
     * Toggles on the list's current visibility and rotates the button icon to match.
     */
    @OnClick(R.id.fab_actions) public void onActionsButtonClicked(View view) {
        if(lvActions.getVisibility() == View.VISIBLE){
            showActions(false);
            Utils.rotateFabBackward(fabActions, R.mipmap.actions_pruefung);
        }else{
            showActions(true);
            Utils.rotateFabForward(fabActions, R.drawable.ic_fab_add);
        }

    }

    private void showActions(boolean show){
        lvActions.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Every dialog receives the Aufgabe, the tablet flag and the transition. A Pruefung on a
     * systematic inspection with a false Ergebnis also carries the typed Ist and Notiz text and
     * the serialized attachmentList; if serializing fails, the dialog opens without the list. A
     * Pruefung on a systematic inspection with a true Ergebnis matches neither inner branch, and
     * no dialog is shown.
     */
    public void showStatusuebergangErfassenDialog(Statusuebergang statusuebergang) {

        FragmentManager fm = getActivity().getSupportFragmentManager();
        StatusuebergangDialogFragment statusuebergangDialogFragment = new StatusuebergangDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("pruefung_dialog_selected_aufgabe", currentAufgabe);
        bundle.putSerializable("pruefung_dialog_is_tablet", isTablet);
        bundle.putSerializable("pruefung_dialog_selected_statusuebergang", statusuebergang);

        if(statusuebergang.isPruefung()){

            if(!currentAufgabe.isSystematicInspection()){
                statusuebergangDialogFragment.setArguments(bundle);
                statusuebergangDialogFragment.show(fm, getTag());
            }else if(this.currentAufgabe.isSystematicInspection() &&
                   !statusuebergang.getErgebnis()){
                bundle.putSerializable(
                        "pruefung_dialog_ist_wert_from_the_aufgabe_details",
                        etIstEditText.getText().toString());
                bundle.putSerializable(
                        "pruefung_dialog_notize_wert_from_the_aufgabe_details",
                        etNotizEditText.getText().toString());
                try {
                    bundle.putSerializable(
                            "pruefung_dialog_attachments_list",
                            ObjectSerializer.serialize(attachmentList)
                    );
                }catch (IOException e){
                    e.printStackTrace();
                }

                statusuebergangDialogFragment.setArguments(bundle);
                statusuebergangDialogFragment.show(fm, getTag());

            }


        }else{
            statusuebergangDialogFragment.setArguments(bundle);
            statusuebergangDialogFragment.show(fm, getTag());
        }
    }

    /**
     * Confirming saves the transition and logs a failure and reports it with a toast. Cancelling
     * does nothing.
     */
    private void openConfirmDialog(final Statusuebergang statusuebergang){
        // Title and message come from the transition. performStatusuebergange opens this dialog
        // only when the message is non-null.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.actionDialog));
        alertDialogBuilder
                .setTitle(statusuebergang.getDisplayame())
                .setMessage(statusuebergang.getConfirmationRequestMessage())
                .setPositiveButton("Bestätigen",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                try{
                                    saveStatusuebergange(statusuebergang);
                                }catch (Exception e){
                                    e.printStackTrace();
                                    Toast.makeText(getContext(), "Statusübergang konnte nicht gespeichert werden!", Toast.LENGTH_LONG).show();
                                }


                            }
                        })
                .setNegativeButton("Abbrechen",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        }
                );
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private boolean isContainedInAttachmentList(Attachment attachment) {
        for (Attachment a : reklamationAttachmentList)
            if (a != null && a.getId().equals(attachment.getId())) return true;
        return false;
    }

    @Override
    public void onHistoryAttachmentClicked(int position, Attachment a) {
        // History attachments open full screen through the viewer inherited from
        // AttachmentFragment.
        super.openAttachmentFullScreen(a);
    }

    @Override
    public void onThumbnailDownloadFinished(List<Attachment> attachmentList) {
        // Only started from setUI when the Aufgabe has a Reklamation, so reklamationAttachmentAdapter
        // is set by the time this runs.
        reklamationAttachmentAdapter.notifyDataSetChanged();
        // The Dokumentation adapter is refreshed too, because its attachments are part of the same
        // download.
        if (null != sollwertPruefbausteinDokumentationenAdapter)
            sollwertPruefbausteinDokumentationenAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDataSet(String message)
    {
        // Negative selection positions become 0, and start and end are put in order. A selection
        // from 5 back to 2 is replaced over 2 to 5, and with a caret at 0 the value is inserted
        // there. The inserted value is the converted message with an m appended.
        int start = Math.max(etIstEditText.getSelectionStart(), 0);
        int end = Math.max(etIstEditText.getSelectionEnd(), 0);
        String value = Utils.useCommaAsDecimalSeparator(message) + "m" ;
        this.etIstEditText.getText().replace(Math.min(start, end), Math.max(start, end),
                value, 0 ,value.length());
    }

    @Override
    public void onUpdateConnectionState(String state)
    {
        // The state appears as the hint, which an EditText shows only while its text is empty.
        etIstEditText.setHint(state);
    }

    /**
     * Copies the Reklamation attachments into a new list and appends the attachments of every
     * sollwert and Pruefbaustein Dokumentation. One task then downloads the thumbnails for both
     * strips and reports back to onThumbnailDownloadFinished.
     */
    private void downloadThumbAttachments(List<Attachment> attachments) {
        List<Attachment> allAttachments = new ArrayList<>();
        allAttachments.addAll(attachments);
        for (Dokumentation dokumentation : solwertPruefbausteinDokumentationList) {
            allAttachments.addAll(dokumentation.getAttachmentList());
        }
        new DownloadThumbnailAsyncTask(getActivity(), allAttachments, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Loads the history off the main thread in three steps. onPreExecute prepares the list on the
     * UI thread, doInBackground queries the Ereignisse of currentAufgabe, and onPostExecute binds
     * them and hides the history block when there are none.
     */
    private class SetUpHistoryRecyclerView extends AsyncTask<Void, Void, List<Ereignis>> {

        private Context context;
        /**
         * The fragment itself, passed to EreignisAdapter as the callback for clicks on history
         * attachments.
         */
        private AufgabeDetailsFragment listener;

        public SetUpHistoryRecyclerView(Context context, AufgabeDetailsFragment listener) {
            this.context = context;
            this.listener = listener;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            rvHistoryList.setHasFixedSize(false);
            llm = new LinearLayoutManager(getActivity());
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            rvHistoryList.setLayoutManager(llm);
        }

        @Override
        protected List<Ereignis> doInBackground(Void... voids) {
            // Reads the fragment's app and currentAufgabe from a pool thread. Both are set before
            // setUI starts this task.
            return app.databaseSession().getEreignisDao().getEreignisList(currentAufgabe, false);
        }

        @Override
        protected void onPostExecute(List<Ereignis> ereignisList) {
            super.onPostExecute(ereignisList);

            // set ereignis adapter
            ereignisAdapter = new EreignisAdapter(context, ereignisList, listener);
            rvHistoryList.setAdapter(ereignisAdapter);

            // if list empty set container visibility to GONE
            AttachmentFragment.setVisibility(!ereignisList.isEmpty(), llHistoryContainer);

            // flings in the recycler view are passed on to the parent scroll view
            rvHistoryList.setOnFlingListener(new RecyclerView.OnFlingListener() {
                @Override
                public boolean onFling(int velocityX, int velocityY) {
                    svMainContainer.fling(velocityY);
                    // Returning true consumes the fling, so only the outer ScrollView moves.
                    return true;
                }
            });
        }
    }
}
