/*
 * Shows a form for creating a new Aufgabe and writes it to the local database. onCreate may load a
 * preselected Auftrag and Objekt from the arguments into static state on
 * CreateAufgabeContainerActivity; onCreateView binds views and creates an empty Aufgabe with its
 * Merkmal suggestions, then runs setUp either at once or, in wizard mode, from setUserVisibleHint.
 * setUp copies the selections onto the Aufgabe and fills the Stichwort suggestions, the status
 * spinner and the action list, and choosing a status reloads the available Statusuebergang
 * actions. Picking an action may open an input or confirmation dialog before the transition, the
 * Aufgabe and a Dokumentation linking any attachments are saved and the activity finishes; save
 * failures delete the unsaved records.
 */
package de.brivolia.ngop.android.ui;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.Berechtigungen;
import de.brivolia.ngop.android.Config;
import de.brivolia.ngop.android.NqSecurityManager;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.Utils;
import de.brivolia.ngop.android.events.AufgabeUpdatedEvent;
import de.brivolia.ngop.android.events.NewAufgabeCreatedEvent;
import de.brivolia.ngop.android.hockeyapp.CreatingAufgabeCrashManagerListener;
import de.brivolia.ngop.android.orm.DatabaseManager;
import de.brivolia.ngop.android.orm.generated.Attachment;
import de.brivolia.ngop.android.orm.generated.Auftrag;
import de.brivolia.ngop.android.orm.generated.Dokumentation;
import de.brivolia.ngop.android.orm.generated.DokumentationAttachment;
import de.brivolia.ngop.android.orm.generated.Merkmal;
import de.brivolia.ngop.android.orm.generated.Objekt;
import de.brivolia.ngop.android.orm.generated.Person;
import de.brivolia.ngop.android.orm.generated.Status;
import de.brivolia.ngop.android.orm.generated.Statusuebergang;
import de.brivolia.ngop.android.ui.Dokumentation.AttachmentFragment;
import de.brivolia.ngop.android.ui.adapter.ActionsAdapter;

import java.util.ArrayList;
import java.util.List;

import net.hockeyapp.android.ExceptionHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class CreateAufgabeFragment extends AttachmentFragment {

    /**
     * Creates a fragment without arguments; getArguments() then returns null, so onCreate can only
     * take this instance through the wizard branch, where no arguments are read.
     */
    public static CreateAufgabeFragment newInstance() {
        return new CreateAufgabeFragment();
    }

    /**
     * Stores only the ids of the Auftrag and Objekt, as Long values; onCreate loads the entities
     * again by these ids. Both parameters must be non-null because getId is called on each.
     */
    public static CreateAufgabeFragment newInstance(Auftrag baseAuftrag, Objekt preSelectedObjekt) {
        CreateAufgabeFragment fragment = new CreateAufgabeFragment();
        Bundle args = new Bundle();
        args.putSerializable(Config.INTENT_KEY_CREATE_AUFGABE_BASE_AUFTRAG_ID, baseAuftrag.getId());
        args.putSerializable(Config.INTENT_KEY_CREATE_AUFGABE_OBJEKT_ID, preSelectedObjekt.getId());
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // app is set here, before onCreateView, because init, setUp and every save or delete
        // method go through app.databaseSession().
        app = (App) getActivity().getApplication();

        // Without the wizard the preselections come from the arguments and are pushed into the
        // container activity's static state, which updateAufgabe and setUI read later. The Long
        // casts match the values put in by newInstance(Auftrag, Objekt).
        if (!CreateAufgabeContainerActivity.isCreatingAufgabeNeedWizard()) {
            CreateAufgabeContainerActivity.setPreSelectedAuftrag(
                    app.databaseSession().getAuftragDao().load((Long) getArguments().get(
                            Config.INTENT_KEY_CREATE_AUFGABE_BASE_AUFTRAG_ID)));

            CreateAufgabeContainerActivity.setPreSelectedObjekt(
                    app.databaseSession().getObjektDao().load((Long) getArguments().get(
                            Config.INTENT_KEY_CREATE_AUFGABE_OBJEKT_ID)));
        }
    }

    /**
     * Actions offered for the currently selected status; it starts empty and is replaced each time
     * the spinner reports a selection.
     */
    private List<Statusuebergang> statusuebergangList = new ArrayList<>();
    /**
     * Statuses of the selected Auftrag's workflow. It stays empty when there is no workflow id,
     * which leaves the spinner empty, the Aufgabe without a status and the save button disabled.
     */
    private List<Status> statusList = new ArrayList<>();
    /**
     * Stichwort suggestions, loaded in init and turned into names in setUI.
     */
    private List<Merkmal> merkmaleList;
    /**
     * Workflow id of the selected Auftrag, read again on every spinner selection.
     */
    private Long workflowId;

    @InjectView(R.id.tv_objekt_value)
    TextView tvObjekt;
    @InjectView(R.id.tv_vergabeeinheit_value)
    TextView tvVergabeeinheit;
    @InjectView(R.id.et_stichwort)
    AutoCompleteTextView etStichwort;
    @InjectView(R.id.et_beschreibung)
    TextView etBeschreibung;
    @InjectView(R.id.ll_attachments_wrapper)
    LinearLayout llAttachmentsWrapper;
    @InjectView(R.id.lv_actions)
    ListView lvActions;
    @InjectView(R.id.bt_new_aufgabe_actions)
    FloatingActionButton btNewAufgabeActions;
    @InjectView(R.id.status_list_spinner)
    Spinner spStatusListSpinner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are bound on this root view, and only rootView is returned; whatever the
        // parent's onCreateView returns is not used.
        View rootView = inflater.inflate(R.layout.fragment_create_aufgabe, container, false);
        ButterKnife.inject(this, rootView);
        super.onCreateView(inflater, container, savedInstanceState);

        // init must run before setUp, since setUp writes to currentAufgabe and iterates
        // merkmaleList.
        init();

        // In wizard mode setUp is run instead from setUserVisibleHint once this page becomes
        // visible.
        if (!CreateAufgabeContainerActivity.isCreatingAufgabeNeedWizard()) {
            setUp();
        }

        return rootView;
    }

    /**
     * Any exception while filling the Aufgabe or the views is stored through the crash handler
     * together with the current selections, reported with an internal error toast, and ends the
     * activity. Unlike the save paths, this does not delete any records.
     */
    private void setUp() {
        try {

            updateAufgabe();
            setUI();
        } catch (Exception e) {
            ExceptionHandler.saveException(e, Thread.currentThread(), new CreatingAufgabeCrashManagerListener("createAufgabe",
                    app.getCurrentAuftrag().getId(),
                    CreateAufgabeContainerActivity.getSelectedAuftragNehmer(),
                    CreateAufgabeContainerActivity.getSelectedGewerk(),
                    CreateAufgabeContainerActivity.getSelectedAuftragGeber(),
                    CreateAufgabeContainerActivity.getSelectedAuftrag()));
            Toast.makeText(getActivity(), R.string.internal_error, Toast.LENGTH_LONG).show();
            getActivity().finish();
        }
    }

    private void setActionsListFooter(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.adapter_actions_footer, null);
        FloatingActionButton actionButton = (FloatingActionButton) view.findViewById(R.id.fab_action_button);
        actionButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.main_color_active)));
        actionButton.setClickable(false);
        actionButton.setFocusable(false);
        view.setOnClickListener(view1 -> {
            try {
                saveAufgabe();
            } catch (Exception e) {
                e.printStackTrace();
                cancelAllTheWork();
            }
        });
        lvActions.addFooterView(view);
    }

    /**
     * Starts a fresh Aufgabe for the current Auftrag and loads the Merkmal suggestions matching
     * that Auftrag and the selected Gewerk and Objekt type. The session is attached to the new
     * entity so it can use it for its related data.
     */
    private void init() {
        currentAufgabe = app.databaseSession()
                .getAufgabeDao()
                .createEmptyNewAufgabe(app.getCurrentAuftrag());
        currentAufgabe.__setDaoSession(app.databaseSession());

        merkmaleList = app.databaseSession()
                .getMerkmalDao()
                .findMerkmaleForNewAufgabe(app.getCurrentAuftrag(), CreateAufgabeContainerActivity.getSelectedGewerk(),
                        CreateAufgabeContainerActivity.getSelectedObjektTyp());

    }

    /**
     * Copies the selection state onto currentAufgabe. Each step is guarded by null checks, so a
     * missing selection just leaves the matching field unset; a missing Objekt or Auftrag then
     * keeps the save button disabled.
     */
    private void updateAufgabe() {

        // Set up status list from the workflow of the selected Auftrag
        if (CreateAufgabeContainerActivity.getSelectedAuftrag() != null &&
                CreateAufgabeContainerActivity.getSelectedAuftrag().getWorkflowId() != null) {
            statusList = app.databaseSession().getStatusDao().getNewAufgabeStatusList(
                    CreateAufgabeContainerActivity.getSelectedAuftrag().getWorkflowId());
        }

        if (CreateAufgabeContainerActivity.getSelectedObjekt() != null) {
            currentAufgabe.setObjektId(CreateAufgabeContainerActivity.getSelectedObjekt().getId());
        }

        // The based Auftrag id is set only when Gewerk, Auftragnehmer and Auftrag are all chosen,
        // and checkWeiterButtonState requires it.
        if (CreateAufgabeContainerActivity.getSelectedGewerk() != null &&
                CreateAufgabeContainerActivity.getSelectedAuftragNehmer() != null &&
                CreateAufgabeContainerActivity.getSelectedAuftrag() != null) {
            currentAufgabe.setBasedAuftragId(CreateAufgabeContainerActivity.getSelectedAuftrag().getId());
        }

        // The Begehung link is set only when the Aufgabe is created within a Begehung that is
        // present.
        if (CreateAufgabeContainerActivity.isBegehungAufgabe() && CreateAufgabeContainerActivity.getBegehung() != null) {
            currentAufgabe.setBegehungAppId(CreateAufgabeContainerActivity.getBegehung().getId());
        }
    }

    /**
     * Needs a selected Auftragnehmer and Auftrag, as both are dereferenced without a check; only
     * the Objekt is optional here.
     */
    private void setUI() {

        if (CreateAufgabeContainerActivity.getSelectedObjekt() != null) {
            tvObjekt.setText(CreateAufgabeContainerActivity.getSelectedObjekt().getPathHierarchy());
        }

        tvVergabeeinheit.setText(CreateAufgabeContainerActivity.getSelectedAuftragNehmer().getName());

        List<String> listString = new ArrayList<>();
        for (Merkmal merkmal : merkmaleList) {
            listString.add(merkmal.getName());
        }
        // Merkmal List
        ArrayAdapter<String> adapterMerkmal = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_dropdown_item_1line, listString);

        etStichwort.setAdapter(adapterMerkmal);
        // The same watcher is attached to both fields, so an edit in either one copies both texts
        // onto the Aufgabe.
        etStichwort.addTextChangedListener(onStichwortBeschreibungChangeListener);

        // The watcher was added just before, so setting this text already stores the preselected
        // Merkmal name as Stichwort and re-checks the button.
        if (CreateAufgabeContainerActivity.preSelectedMerkmal != null) {
            etStichwort.setText(CreateAufgabeContainerActivity.preSelectedMerkmal.getName());
        }

        etBeschreibung.addTextChangedListener(onStichwortBeschreibungChangeListener);

        // Evaluated once here for the case where neither field was changed, because the watcher
        // only fires on text changes.
        checkWeiterButtonState();


        // Actions List
        final ActionsAdapter actionsAdapter = new ActionsAdapter(getActivity(), statusuebergangList);
        lvActions.setAdapter(actionsAdapter);

        listString = new ArrayList<>();

        for (Status status : statusList) {
            listString.add(status.getDisplayName());
        }

        //Status List
        ArrayAdapter<String> adapterStatus = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, listString);
        adapterStatus.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // A Spinner reports its initial selection once laid out, so with a non-empty status list
        // the first status is applied and its actions are loaded without user input.
        spStatusListSpinner.setAdapter(adapterStatus);

        spStatusListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes statusList directly because the spinner's strings were built
                // from it in the same order.
                currentAufgabe.setStatus(statusList.get(i));

                workflowId = CreateAufgabeContainerActivity.getSelectedAuftrag().getWorkflowId();
                if (workflowId != null) {
                    // The new list is stored in the field and also given to the adapter, then
                    // notifyDataSetChanged redraws the rows.
                    statusuebergangList = app.databaseSession().getStatusuebergangDao().getNewAufgabeStatusuebergangList(
                            workflowId, statusList.get(i));
                    actionsAdapter.setStatusuebergangList(statusuebergangList);
                    actionsAdapter.notifyDataSetChanged();
                }
                checkWeiterButtonState();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // The gallery, camera and plan buttons share one permission check against the selected
        // Auftrag; the plan button also needs hasPlan() to be true.
        fabGallery.setVisibility(NqSecurityManager.hasPersmission(Berechtigungen.VIEW_CREATE_FOTOS_DOC_FOR_AUFGABE
                , CreateAufgabeContainerActivity.getSelectedAuftrag().getId(), app.databaseSession()) ?
                View.VISIBLE : View.GONE);
        fabCamera.setVisibility(NqSecurityManager.hasPersmission(Berechtigungen.VIEW_CREATE_FOTOS_DOC_FOR_AUFGABE
                , CreateAufgabeContainerActivity.getSelectedAuftrag().getId(), app.databaseSession()) ?
                View.VISIBLE : View.GONE);


        fabPlan.setVisibility(NqSecurityManager.hasPersmission(Berechtigungen.VIEW_CREATE_FOTOS_DOC_FOR_AUFGABE
                , CreateAufgabeContainerActivity.getSelectedAuftrag().getId(), app.databaseSession()) &&
                hasPlan() ?
                View.VISIBLE : View.GONE);

        // Hides the attachment area while attachmentList is empty.
        refreshAttachmentWrapperVisibility();
    }

    /**
     * The item is read through the parent rather than the adapter so positions account for header
     * or footer views the ListView adds around the adapter.
     */
    @OnItemClick(R.id.lv_actions)
    public void onItemClick(AdapterView<?> parent, int position) {
        Statusuebergang currentStatusuebergang = (Statusuebergang) parent.getItemAtPosition(position);

        performStatusuebergange(currentStatusuebergang);
    }

    /**
     * Discards the unsaved attachments and the Aufgabe; it is not an override, so it runs only
     * when called from outside.
     */
    public void onBackPressed() {
        cancelAllTheWork();
    }

    private void cancelAllTheWork() {
        deleteUnsavedAttachments();
        deleteUnsavedAufgabe();
    }

    /**
     * An Aufgabe with a null id is skipped, since there is no stored row to delete.
     */
    private void deleteUnsavedAufgabe() {
        if (app != null && currentAufgabe.getId() != null) {
            app.databaseSession().getAufgabeDao().delete(currentAufgabe);
        }
    }

    /**
     * Only attachments with a negative id are deleted; those with zero or positive ids are kept.
     */
    private void deleteUnsavedAttachments() {
        for (Attachment attachment : attachmentList) {
            if (attachment != null && attachment.getId() < 0) {
                app.databaseSession().getAttachmentDao().delete(attachment);
            }
        }
    }

    /**
     * In wizard mode setUp runs each time this page becomes visible, reading the selections into
     * the Aufgabe again and rebuilding the lists and listeners.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && CreateBegehungContainerActivity.isCreatingAufgabeNeedWizard()) {
            setUp();
        }
    }

    /**
     * Only afterTextChanged does work: it copies both field texts onto the Aufgabe and re-checks
     * the save button on every edit.
     */
    private TextWatcher onStichwortBeschreibungChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            currentAufgabe.setStichwort(etStichwort.getText().toString());
            currentAufgabe.setBeschreibungExtern(etBeschreibung.getText().toString());
            checkWeiterButtonState();
        }
    };

    /**
     * The tint follows the enabled state: the active colour when enabled, gray otherwise.
     */
    private void enableWeiterButton(boolean shouldEnable) {
        btNewAufgabeActions.setEnabled(shouldEnable);
        btNewAufgabeActions.setBackgroundTintList(ColorStateList.valueOf(
                ContextCompat.getColor(getActivity(), shouldEnable ?
                        R.color.main_color_active : R.color.gray)));
    }

    /**
     * Example: with the Auftrag and Objekt ids set and a status chosen, an empty Stichwort keeps
     * the button disabled and typing one letter enables it. Beschreibung is never required.
     */
    private void checkWeiterButtonState() {
        enableWeiterButton(currentAufgabe.getBasedAuftragId() != null
                && currentAufgabe.getObjektId() != null
                && currentAufgabe.getStichwort() != null
                && currentAufgabe.getStichwort().length() > 0
                && currentAufgabe.getStatus() != null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus rejects registering the same subscriber twice, and onStart can run again before
        // onDestroy unregisters, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Any AufgabeUpdatedEvent on the default bus saves the Aufgabe and closes the activity; if
     * saving throws, the unsaved records are deleted.
     */
    @Subscribe
    public void onAufgabeChangeEvent(AufgabeUpdatedEvent event) {
        Log.d("onAufgabeChangeEvent", "");
        try {
            saveAufgabe();
        } catch (Exception e) {
            e.printStackTrace();
            cancelAllTheWork();
        }
    }

    /**
     * Writes the Aufgabe and, when attachments exist, a new Dokumentation linking them, flags
     * pending changes, posts NewAufgabeCreatedEvent and finishes the activity. Needs the fragment
     * to still be attached, since getActivity() is used at the end.
     */
    private void saveAufgabe() throws Exception {

        // Runs first so currentAufgabe.getId() is available for the Dokumentation and the event
        // below.
        app.databaseSession().getAufgabeDao().insertOrReplace(currentAufgabe);

        // The Aufnahmezeitpunkt field depends on the Begehung's type, so it is only created when a
        // Begehung is set.
        if (CreateAufgabeContainerActivity.begehung != null) {
            // Create generisches Feld (Aufnahmezeitpunkt) for aufgabe
            app.databaseSession().getGenerischesFeldDao()
                    .createAufnahmezeitpunt(currentAufgabe, CreateAufgabeContainerActivity.begehung.getBegehungstyp());
        }

        if (attachmentList != null && !attachmentList.isEmpty()) {

            DatabaseManager databaseManager = new DatabaseManager(app.databaseSession());
            Person currentPerson = app.databaseSession().getPersonDao().getCurrentUserPerson();

            Dokumentation dokumentation = new Dokumentation();
            // The id is taken from the next negative id of the Dokumentation DAO and set before
            // the loop so each link row can reference it.
            dokumentation.setId(databaseManager.findNextNegativeId(app.databaseSession()
                    .getDokumentationDao()));
            dokumentation.setAufgabeId(currentAufgabe.getId());
            dokumentation.setIsLatest(true);
            dokumentation.setRevision(0);
            dokumentation.setRevisionType(1);
            dokumentation.setPersonErstellt(currentPerson);
            dokumentation.setDatumErstellt(DateTime.now(DateTimeZone.UTC).toDate());


            // Null entries are skipped; each other attachment gets one link row with revision 0
            // and revision type 1, the same values as the Dokumentation.
            for (Attachment attachment : attachmentList) {
                if (attachment != null) {
                    DokumentationAttachment dokumentationAttachment = new DokumentationAttachment();
                    dokumentationAttachment.setAttachmentId(attachment.getId());
                    dokumentationAttachment.setDokumentationId(dokumentation.getId());
                    dokumentationAttachment.setRevision(0);
                    dokumentationAttachment.setRevisionType(1);
                    app.databaseSession().getDokumentationAttachmentDao().insert(dokumentationAttachment);
                }
            }

            app.databaseSession().getDokumentationDao().insert(dokumentation);
        }

        // Mark changes as pending
        App.setNeedsSave(true);
        EventBus.getDefault().post(new NewAufgabeCreatedEvent(currentAufgabe.getId()));

        // If this is the only activity in the task, open the Aufgabe list before finishing
        if (((ActivityManager) getActivity().getSystemService("activity")).getRunningTasks(10).get(0).numActivities == 1) {
            Intent intent = new Intent(getContext(), AufgabeListActivity.class);
            startActivity(intent);
            getActivity().finish();
        } else {
            getActivity().finish();
        }
    }

    /**
     * Only toggles the actions list: open becomes hidden with the actions icon restored, hidden
     * becomes open with the add icon. Nothing is saved until an action in the list is picked.
     */
    @OnClick(R.id.bt_new_aufgabe_actions)
    void onSaveAufgabeClicked(View v) {
        if (lvActions.getVisibility() == View.VISIBLE) {
            showActions(false);
            Utils.rotateFabBackward(btNewAufgabeActions, R.mipmap.actions_pruefung);
        } else {
            showActions(true);
            Utils.rotateFabForward(btNewAufgabeActions, R.drawable.ic_fab_add);
        }
    }

    private void showActions(boolean show) {
        lvActions.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Each callback that can change attachmentList lets the parent act first and then re-evaluates
     * the wrapper visibility.
     */
    @Override
    public void onDeleteAttachmentClicked(int position, Attachment attachment) {
        super.onDeleteAttachmentClicked(position, attachment);
        refreshAttachmentWrapperVisibility();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshed for every request and result code, not only successful ones.
        refreshAttachmentWrapperVisibility();
    }

    @Override
    public void onImageFromGallerySaved(Attachment attachment) {
        super.onImageFromGallerySaved(attachment);
        refreshAttachmentWrapperVisibility();
    }

    private void refreshAttachmentWrapperVisibility() {
        llAttachmentsWrapper.setVisibility(attachmentList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * A transition that needs extra input opens the capture dialog, one with a confirmation
     * message asks first, and any other is saved at once. needExtraInputs is tested first, so a
     * transition with both goes to the dialog.
     */
    private void performStatusuebergange(Statusuebergang statusuebergang) {
        if (statusuebergang.needExtraInputs(false)) {
            showStatusuebergangErfassenDialog(statusuebergang);
        } else if (statusuebergang.getConfirmationRequestMessage() != null) {
            openConfirmDialog(statusuebergang);
        } else {
            saveStatusuebergange(statusuebergang);
        }
    }

    /**
     * Passes the unsaved Aufgabe, the transition and the preselected Frist to the dialog; this
     * method does not save anything itself.
     */
    private void showStatusuebergangErfassenDialog(Statusuebergang statusuebergang) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        StatusuebergangDialogFragment statusuebergangDialogFragment = new StatusuebergangDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("pruefung_dialog_selected_aufgabe", currentAufgabe);
        bundle.putSerializable("pruefung_dialog_selected_statusuebergang", statusuebergang);
        bundle.putSerializable("key_new_aufgabe_selected_frist", WizardActivity.preSelectedFrist);
        statusuebergangDialogFragment.setArguments(bundle);
        statusuebergangDialogFragment.show(fm, getTag());
    }

    /**
     * Cancelling only closes the dialog; nothing is saved or deleted.
     */
    private void openConfirmDialog(Statusuebergang statusuebergang) {
        ContextThemeWrapper themeWrapper = new ContextThemeWrapper(getContext(), R.style.actionDialog);
        AlertDialog dialog = new AlertDialog.Builder(themeWrapper)
                .setTitle(statusuebergang.getDisplayame())
                .setMessage(statusuebergang.getConfirmationRequestMessage())
                .setPositiveButton("Bestätigen", (di, i) -> saveStatusuebergange(statusuebergang))
                .setNegativeButton("Abbrechen", (dialog1, which) -> {
                })
                .create();

        dialog.show();
    }

    /**
     * Records the transition on the Aufgabe, then saves it. Any failure deletes the unsaved
     * records, shows an internal error and closes the activity.
     */
    private void saveStatusuebergange(Statusuebergang statusuebergang) {
        try {
            app.databaseSession().getStatusuebergangDao().saveBasicStatusuebergang(currentAufgabe, statusuebergang);
            saveAufgabe();
        } catch (Exception e) {
            e.printStackTrace();
            cancelAllTheWork();
            Toast.makeText(getActivity(), R.string.internal_error, Toast.LENGTH_LONG).show();
            getActivity().finish();
        }
    }
}
