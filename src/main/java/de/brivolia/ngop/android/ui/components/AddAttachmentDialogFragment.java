/*
 * Dialog offering sources for a new attachment: camera, system picker, in-app photo gallery and
 * plans of an objekt, plus a horizontal list of Dokumentationen already linked to the Aufgabe's
 * Pruefbaustein. newInstance packs the dialog type, Aufgabe id and title into the arguments.
 * onCreate reads them back and loads the Aufgabe from the database session, and onCreateView
 * injects the views and lets setUI show or hide controls per type. Most buttons hand work to the
 * target fragment, either by starting an activity from it so the result lands there or by calling
 * its onActivityResult directly, and then dismiss the dialog. Clicks in the list are forwarded to
 * the callback given through setListener.
 */
package de.brivolia.ngop.android.ui.components;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.orm.generated.Attachment;
import de.brivolia.ngop.android.orm.generated.Aufgabe;
import de.brivolia.ngop.android.orm.generated.Dokumentation;
import de.brivolia.ngop.android.orm.generated.Objekt;
import de.brivolia.ngop.android.ui.Dokumentation.FotoGalleryActivity;
import de.brivolia.ngop.android.ui.Dokumentation.PdfViewerActivity;
import de.brivolia.ngop.android.ui.Dokumentation.PlanListActivity;
import de.brivolia.ngop.android.ui.adapter.DokumentationAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddAttachmentDialogFragment extends DialogFragment implements DokumentationAdapter.DokumentationsRecyclerViewAdapterListener {

    /**
     * Request codes under which results reach onActivityResult; the values must stay distinct so a
     * receiver can tell the sources apart.
     */
    public static final int CAMERA_REQUEST_CODE = 1;
    public static final int SELECT_IMAGE_FROM_APP_GALLERY_REQUEST_CODE = 2;
    public static final int SELECT_PLAN_REQUEST_CODE = 3;
    public static final int OPEN_PLAN_REQUEST_CODE = 4;
    public static final int SELECT_IMAGE_FROM_SYSTEM_GALLERY_REQUEST_CODE = 5;
    public static final int CAPTURE_IMAGE_FOR_NEW_ATTACHMENT_FULLSIZE_REQUEST_CODE = 6;
    public static final int CAPTURE_IMAGE_FOR_NEW_DOKUMENTATION_FULLSIZE_REQUEST_CODE = 7;

    /**
     * Dialog variants, chosen in newInstance and read back in onCreate. setUI and
     * onCameraButtonClicked branch on them, and any other value matches no case in either switch.
     */
    public static final int ADD_ATTACHMENT_DIALOG_TYPE_AUFGABE_DETAILS = 8;
    public static final int ADD_ATTACHMENT_DIALOG_TYPE_AUFGABE_CREATE = 9;
    public static final int ADD_ATTACHMENT_DIALOG_TYPE_DOKUMENTATION = 10;

    @InjectView(R.id.open_plan_button)
    Button btOpenPlan;
    @InjectView(R.id.open_app_gallery_button)
    Button btOpenAppGallery;
    @InjectView(R.id.rv_latest_used_attachments)
    RecyclerView rvLastUsedAttachments;

    /**
     * Set in onCreate from the hosting activity; used for the database session and handed to the
     * list adapter.
     */
    App app;

    private int selectedDialogType;
    private String title;
    /**
     * Loaded in onCreate; null when no row matches the stored id, which setUI and
     * setPlanButtonEnabled check for.
     */
    private Aufgabe aufgabe;

    /**
     * Receives list clicks; it must be set through setListener before an item in the list is
     * clicked, since the forwarding methods call it without a null check.
     */
    private AddAttachmentDialogFragmentCallback callback;

    /**
     * Both Aufgabe variants store type, id and title; the Dokumentation variant omits the id.
     * aufgabeId is unboxed by putLong, so a null id with an Aufgabe type throws
     * NullPointerException. An unknown type leaves the bundle empty.
     */
    public static AddAttachmentDialogFragment newInstance(String title, Long aufgabeId, int addAttachmentDialogType) {
        AddAttachmentDialogFragment attachmentDialogFragment = new AddAttachmentDialogFragment();

        Bundle bundle = new Bundle();
        switch (addAttachmentDialogType) {
            case ADD_ATTACHMENT_DIALOG_TYPE_AUFGABE_DETAILS: {
                bundle.putInt("add_attachments_dialog_type_selected", addAttachmentDialogType);
                bundle.putLong("add_attachments_dialog_aufgabe_id", aufgabeId);
                bundle.putString("add_attachments_dialog_title", title);
                break;
            }
            case ADD_ATTACHMENT_DIALOG_TYPE_AUFGABE_CREATE: {
                bundle.putInt("add_attachments_dialog_type_selected", addAttachmentDialogType);
                bundle.putLong("add_attachments_dialog_aufgabe_id", aufgabeId);
                bundle.putString("add_attachments_dialog_title", title);
                break;
            }
            case ADD_ATTACHMENT_DIALOG_TYPE_DOKUMENTATION: {
                bundle.putInt("add_attachments_dialog_type_selected", addAttachmentDialogType);
                bundle.putString("add_attachments_dialog_title", title);
                break;
            }
        }

        attachmentDialogFragment.setArguments(bundle);

        return attachmentDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app = (App) getActivity().getApplication();

        // Missing keys fall back to defaults: type 0, which matches no variant, and a null title.
        selectedDialogType = getArguments().getInt("add_attachments_dialog_type_selected");
        title = getArguments().getString("add_attachments_dialog_title");
        // For the Dokumentation variant no id was stored, so getLong returns 0 and the lookup
        // below runs with that value.
        Long aufgabeId = getArguments().getLong("add_attachments_dialog_aufgabe_id");
        aufgabe = app.databaseSession().getAufgabeDao().load(aufgabeId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_picture_dialog, container, false);
        // Injection has to come before setUI, which reads the injected buttons and list.
        ButterKnife.inject(this, rootView);

        setUI();

        return rootView;
    }

    private void setUI() {
        // For a fragment shown as a dialog, the dialog already exists when onCreateView runs, so
        // getDialog() is usable here.
        getDialog().setTitle(title);

        switch (selectedDialogType) {
            // Details variant: the list shows the Dokumentationen of the Pruefbaustein behind the
            // latest ObjektMerkmal. If the Aufgabe is null, the list keeps the visibility set in
            // the layout.
            case ADD_ATTACHMENT_DIALOG_TYPE_AUFGABE_DETAILS: {
                if (aufgabe != null) {

                    List<Dokumentation> dokumentations;
                    // Any link in this chain may be null; a break anywhere yields an empty list,
                    // which hides the list below.
                    if (aufgabe.getLatestObjektMerkmal() != null
                            && aufgabe.getLatestObjektMerkmal().getMerkmal() != null
                            && aufgabe.getLatestObjektMerkmal().getMerkmal().getPruefbaustein() != null) {
                        dokumentations = aufgabe.getLatestObjektMerkmal().getMerkmal().getPruefbaustein().getDokumentationList();
                    } else {
                        dokumentations = new ArrayList<>();
                    }

                    if (dokumentations != null && !dokumentations.isEmpty()) {
                        rvLastUsedAttachments.setVisibility(View.VISIBLE);

                        // A horizontal, non-reversed layout, so items scroll sideways in list
                        // order.
                        LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                        rvLastUsedAttachments.setLayoutManager(llm);

                        DokumentationAdapter adapter = new DokumentationAdapter(dokumentations, getActivity(), this, app);
                        adapter.setDialog(true);

                        rvLastUsedAttachments.setAdapter(adapter);
                    } else {
                        rvLastUsedAttachments.setVisibility(View.GONE);
                    }
                }

                // The plan button stays visible here but is enabled only when an objekt of the
                // Aufgabe has at least one Dokumentation.
                btOpenAppGallery.setVisibility(View.VISIBLE);
                setPlanButtonEnabled(btOpenPlan);
                break;
            }
            // Create variant: the camera and system picker buttons keep the visibility the layout
            // sets, and the app gallery is added.
            case ADD_ATTACHMENT_DIALOG_TYPE_AUFGABE_CREATE: {
                btOpenAppGallery.setVisibility(View.VISIBLE);
                btOpenPlan.setVisibility(View.GONE);
                rvLastUsedAttachments.setVisibility(View.GONE);
                break;
            }
            // Dokumentation variant: only the camera and system picker buttons remain, as the
            // layout sets them.
            case ADD_ATTACHMENT_DIALOG_TYPE_DOKUMENTATION: {
                btOpenAppGallery.setVisibility(View.GONE);
                btOpenPlan.setVisibility(View.GONE);
                rvLastUsedAttachments.setVisibility(View.GONE);
                break;
            }
        }
    }

    @OnClick(R.id.open_camera_button)
    public void onCameraButtonClicked(View view) {
        // Without a camera feature only a toast is shown, and the dialog stays open.
        if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            Intent cameraIntent = new Intent();

            // No camera is launched here. An empty intent is reported as a RESULT_OK result under
            // CAMERA_REQUEST_CODE, and the receiver's onActivityResult decides what to do.
            switch (selectedDialogType) {
                case ADD_ATTACHMENT_DIALOG_TYPE_AUFGABE_DETAILS: {
                    getTargetFragment().onActivityResult(CAMERA_REQUEST_CODE, getActivity().RESULT_OK, cameraIntent);
                    break;
                }
                case ADD_ATTACHMENT_DIALOG_TYPE_AUFGABE_CREATE: {
                    getTargetFragment().onActivityResult(CAMERA_REQUEST_CODE, getActivity().RESULT_OK, cameraIntent);
                    break;
                }
                case ADD_ATTACHMENT_DIALOG_TYPE_DOKUMENTATION: {
                    // The Dokumentation variant reports to this fragment's own onActivityResult
                    // rather than to the target fragment.
                    onActivityResult(CAMERA_REQUEST_CODE, getActivity().RESULT_OK, cameraIntent);
                    break;
                }
            }
            // Dismissal follows the synchronous call, so the receiver's handler has already run.
            getDialog().dismiss();
        } else {
            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.camera_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.open_system_gallery_button)
    public void onSystemGalleryButtonClicked(View view) {
        // Accepts any MIME type, several items at once and local content only; the chooser title
        // comes from resources.
        Intent intent = new Intent();
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        // Started from the target fragment, so the picked items arrive in its onActivityResult
        // with SELECT_IMAGE_FROM_SYSTEM_GALLERY_REQUEST_CODE, not here.
        getTargetFragment().startActivityForResult(Intent.createChooser(intent, getString(R.string.image_picker_select_image)), SELECT_IMAGE_FROM_SYSTEM_GALLERY_REQUEST_CODE);
        getDialog().dismiss();
    }

    @OnClick(R.id.open_plan_button)
    public void onPlanButtonClicked(View view) {
        Objekt objekt;
        // Relies on aufgabe being non-null. The button is reachable only in the details variant,
        // where setPlanButtonEnabled enables it only for a loaded Aufgabe.
        if (aufgabe.getLatestObjektMerkmal() != null) {
            objekt = aufgabe.getLatestObjektMerkmal().getObjekt();
        } else {
            objekt = aufgabe.getObjekt();
        }

        // Counts attachments over all Dokumentationen. More than one opens the plan list; one or
        // none goes straight to the PDF viewer.
        if (objektHasMultipleAttachments(objekt)) {
            Intent planListIntent = setPlanListIntentProperties();
            // The list's result comes back to the target fragment under SELECT_PLAN_REQUEST_CODE.
            getTargetFragment().startActivityForResult(planListIntent, SELECT_PLAN_REQUEST_CODE);
        } else {
            Intent intent = new Intent(getActivity(), PdfViewerActivity.class);
            try {
                intent.putExtra("plan_list_attachment_id", objekt.getDokumentationListSortedByLevel().get(0).getAttachmentList().get(0).getId());
                // Unlike the plan list, the viewer is started from this dialog fragment itself,
                // under OPEN_PLAN_REQUEST_CODE.
                startActivityForResult(intent, OPEN_PLAN_REQUEST_CODE);
            } catch (IndexOutOfBoundsException e) {
                // Reached when there are no Dokumentationen or the first one has no attachment;
                // the message receives the first Dokumentation's id, or null when the list is
                // empty. Example: Dokumentationen [A with 0, B with 1 attachment] count 1 in
                // total, so the viewer path runs, A's empty list throws, and the toast gets A's
                // id.
                Toast.makeText(getContext(), String.format(getString(R.string.no_attachment_found_error), objekt.getDokumentationListSortedByLevel().isEmpty() ? null : objekt.getDokumentationListSortedByLevel().get(0).getId()), Toast.LENGTH_SHORT).show();
            }
        }

        // Runs on every path, including after the error toast.
        getDialog().dismiss();
    }

    @OnClick(R.id.open_app_gallery_button)
    public void onAppGalleryButtonClicked(View view) {
        Intent intent = new Intent(getContext(), FotoGalleryActivity.class);
        intent.putExtra("foto_gallery_selection_mode", true);
        getTargetFragment().startActivityForResult(intent, SELECT_IMAGE_FROM_APP_GALLERY_REQUEST_CODE);
        getDialog().dismiss();
    }

    /**
     * Example: two Dokumentationen with one attachment each give 2, so the result is true; a
     * single Dokumentation with one attachment gives false.
     */
    private boolean objektHasMultipleAttachments(Objekt objekt) {
        List<Attachment> attachments = new ArrayList<>();
        for (Dokumentation dokumentation : objekt.getDokumentationListSortedByLevel()) {
            attachments.addAll(dokumentation.getAttachmentList());
        }
        return attachments.size() > 1;
    }

    /**
     * Uses the objekt of the latest ObjektMerkmal, or the Aufgabe's own objekt when there is none.
     */
    private Intent setPlanListIntentProperties() {
        // Picks the objekt the same way as onPlanButtonClicked, so the listed plans belong to the
        // objekt counted there.
        Intent intent = new Intent(getContext(), PlanListActivity.class);
        intent.putExtra("plan_list_objekt_id", (aufgabe.getLatestObjektMerkmal() != null ? aufgabe.getLatestObjektMerkmal().getObjekt() : aufgabe.getObjekt()).getId());
        return intent;
    }

    private void setPlanButtonEnabled(Button btPlan) {
        // True when the Aufgabe exists and either the latest ObjektMerkmal's objekt or the
        // Aufgabe's own objekt has at least one Dokumentation; attachments are not counted here.
        boolean objektHasDocument = aufgabe != null
                && ((aufgabe.getLatestObjektMerkmal() != null && !aufgabe.getLatestObjektMerkmal().getObjekt().getDokumentationListSortedByLevel().isEmpty())
                || (aufgabe.getObjekt() != null && !aufgabe.getObjekt().getDokumentationListSortedByLevel().isEmpty()));
        if (objektHasDocument) {
            btPlan.setEnabled(true);
        } else {
            btPlan.setEnabled(false);
        }

    }

    /**
     * Both adapter callbacks pass straight to the listener, with position and attachment
     * unchanged.
     */
    @Override
    public void onAttachmentInDokumentationClicked(int position, Attachment attachment) {
        callback.onAttachmentInDokumentationClicked(position, attachment);
    }

    @Override
    public void onAttachmentInDokumentationFromDialogClicked(int position, Attachment attachment) {
        callback.onAttachmentInDokumentationFromDialogClicked(position, attachment);
    }

    /**
     * Only the last listener set is kept.
     */
    public void setListener(AddAttachmentDialogFragmentCallback fragment) {
        callback = fragment;
    }

    /**
     * Implemented by whoever handles clicks on attachments shown in the dialog's list.
     */
    public interface AddAttachmentDialogFragmentCallback {
        void onAttachmentInDokumentationClicked(int position, Attachment attachment);

        void onAttachmentInDokumentationFromDialogClicked(int position, Attachment attachment);
    }

}
