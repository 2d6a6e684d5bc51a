/*
 * Shows one document attachment of a Dokumentation: its title, type and icon, the note, the tags
 * held in an AufgabeListItem, and a list of the Dokumentation's other non-image attachments.
 * newInstance stores the selected wrapper in the arguments. onCreateView injects the views, reads
 * the wrapper back and runs setUpViews, which needs the App taken in onCreate to attach the
 * database session before any relation is read. Picking a related attachment swaps it with the
 * shown one in place. Tapping the details area downloads the current attachment and then opens it
 * in the PDF viewer or in an external app.
 */
package de.brivolia.ngop.android.ui.Dokumentation;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.radaee.reader.PDFViewAct;
import com.radaee.util.RadaeePDFManager;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.AttachmentDokumentationWrapper;
import de.brivolia.ngop.android.AufgabeListItem;
import de.brivolia.ngop.android.DownloadAttachmentList;
import de.brivolia.ngop.android.Executable;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.Utils;
import de.brivolia.ngop.android.orm.generated.Attachment;
import de.brivolia.ngop.android.orm.generated.Dokumentation;
import de.brivolia.ngop.android.orm.generated.Firma;
import de.brivolia.ngop.android.orm.generated.Gewerk;
import de.brivolia.ngop.android.orm.generated.Merkmal;
import de.brivolia.ngop.android.orm.generated.Objekt;
import de.brivolia.ngop.android.orm.generated.ObjektTyp;
import de.brivolia.ngop.android.ui.adapter.DocumentsAttachmentAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the related-list adapter's selection listener, so picking a row calls
 * onAttachmentSelected.
 */
public class DocumentAttachmentDetailsFragment extends Fragment implements DocumentsAttachmentAdapter.OnAttachmentSelectListener {
    public static String TAG = "FOTO_GALLERY_ATTACHMENTS_DETAILS_ACTIVITY";
    @InjectView(R.id.tv_document_title) TextView tvDocumentTitle;
    @InjectView(R.id.tv_document_type) TextView tvDocumentType;
    @InjectView(R.id.iv_file_type) ImageView ivDocumentType;
    @InjectView(R.id.iv_not_synced) ImageView ivNotSynced;
    @InjectView(R.id.pruefung_list_item) AufgabeListItem aufgabeListItem;
    @InjectView(R.id.ll_notiz_container) LinearLayout llNotizContainer;
    @InjectView(R.id.tv_notiz) TextView tvNotiz;
    @InjectView(R.id.lv_related_documents) ListView lvRelatedDocuments;
    @InjectView (R.id.ll_related_documents_container) LinearLayout llRelatedDocumentsContainer;

    /**
     * The shown attachment together with its Dokumentation; its attachment is replaced on each
     * selection, so openAttachmentFile opens the one currently displayed.
     */
    private AttachmentDokumentationWrapper selectedAttachmentDokumentationWrapper;
    private App app;
    /**
     * The Dokumentation's other attachments, without images and without the shown one;
     * onAttachmentSelected puts the previously shown attachment into the picked one's slot.
     */
    private ArrayList<Attachment> relatedAttachmentList;
    private DocumentsAttachmentAdapter documentsAttachmentAdapter;


    /**
     * The wrapper travels as a Serializable argument so it survives re-creation of the fragment;
     * the key must match the one read in onCreateView.
     */
    public static DocumentAttachmentDetailsFragment newInstance(AttachmentDokumentationWrapper attachmentDokumentationWrapper) {
        DocumentAttachmentDetailsFragment fragment = new DocumentAttachmentDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable("foto_gallery_details_attachment_selected", attachmentDokumentationWrapper);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for its database session, which setUpViews needs; onCreate runs before
        // onCreateView, so the field is set in time.
        app = (App) getActivity().getApplication();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_document_attachment_details, container, false);
        // Injection must come before setUpViews, which writes to every injected view.
        ButterKnife.inject(this, rootView);
        selectedAttachmentDokumentationWrapper = (AttachmentDokumentationWrapper) getArguments().getSerializable("foto_gallery_details_attachment_selected");

        setUpViews();
        return rootView;
    }

    /**
     * Fills the title, type label and icon from one attachment; onAttachmentSelected reuses it to
     * redraw the header for the newly picked file.
     */
    private void setUpDocumentMainInformation(Attachment attachment) {

        tvDocumentTitle.setText(String.valueOf(Utils.removeExtension(attachment.getFileName())));
        tvDocumentType.setText(Utils.getFormattedMimeType(attachment.getMimeType()));

        // With a null or empty mime type the icon is left untouched, so the layout's icon, or the
        // previous attachment's icon after a selection, stays shown.
        if (attachment.getMimeType() != null && !"".equals(attachment.getMimeType())) {
            // Exact types are checked first; the later checks use contains, so for example
            // application/vnd.oasis.opendocument.spreadsheet and
            // application/vnd.oasis.opendocument.text both get the ods icon.
            if ("application/pdf".equals(attachment.getMimeType())) {
                ivDocumentType.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.ic_pdf));
            } else if ("application/vnd.ms-excel".equals(attachment.getMimeType())) {
                ivDocumentType.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.ic_excel));
            } else if ("application/msword".equals(attachment.getMimeType())) {
                ivDocumentType.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.ic_word));
            } else if (attachment.getMimeType().contains("application/vnd.oasis.opendocument.")) {
                ivDocumentType.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.ic_ods));
            } else if (attachment.getMimeType().contains("audio/")) {
                ivDocumentType.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.ic_audio));
            } else if (attachment.getMimeType().contains("video/")) {
                ivDocumentType.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.ic_video));
            } else {
                ivDocumentType.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.ic_unknown_file));
            }
        }
    }

    /**
     * Builds the whole page from the selected wrapper; the tag locals are kept so the end of the
     * method can decide whether the tag view is shown at all.
     */
    private void setUpViews() {
        Objekt objektTag = null;
        Merkmal merkmalTag = null;
        Firma firma = null;
        ObjektTyp objektTyp = null;
        Gewerk gewerkTag = null;

        Dokumentation dokumentation = selectedAttachmentDokumentationWrapper.getDokumentation();
        Attachment attachment = selectedAttachmentDokumentationWrapper.getAttachment();
        // Attaching the session lets the entity resolve its tag and attachment relations below;
        // without it those getters would have no session to load from.
        dokumentation.__setDaoSession(app.databaseSession());

        // The not-synced marker is only ever made visible here; otherwise it keeps the visibility
        // set in the layout.
        if (dokumentation.needsSync()) {
            ivNotSynced.setVisibility(View.VISIBLE);
        }

        setUpDocumentMainInformation(attachment);

        // Notiz
        if (dokumentation.getNotiz() != null && !"".equals(dokumentation.getNotiz())) {
            tvNotiz.setText(dokumentation.getNotiz());
            llNotizContainer.setVisibility(View.VISIBLE);
        } else {
            llNotizContainer.setVisibility(View.GONE);
        }

        // An explicit Objekt tag takes precedence over the Dokumentation's own Objekt.
        if (dokumentation.getObjektTagId() != null) {
            objektTag = dokumentation.getObjektTag();
        } else if (dokumentation.getObjektId() != null) {
            objektTag = dokumentation.getObjekt();
        }
        // The Objekt table is loaded only when getParents returns a non-empty list; an Objekt
        // without parents also counts as absent in the visibility check at the end.
        if (objektTag != null && !objektTag.getParents(true, false, true).isEmpty()) {
            objektTag.getParents(true, false, true);
            aufgabeListItem.loadObjektTable(getActivity(), objektTag);
        }


        if (dokumentation.getMerkmalTagId() != null) {
            merkmalTag = dokumentation.getMerkmalTag();
        }
        // The Gewerk tag is read only when there is no Merkmal tag, so gewerkTag stays null
        // whenever merkmalTag is set.
        if (merkmalTag != null) {
            aufgabeListItem.loadMerkmalAndGewerkTable(getActivity(), merkmalTag);
        } else {
            if (dokumentation.getGewerkTagId() != null) {
                gewerkTag = dokumentation.getGewerkTag();
            }
            if (gewerkTag != null) {
                aufgabeListItem.loadGewerkTable(getActivity(), gewerkTag);
            }
        }

        // tag Firma
        firma = dokumentation.getFirmaTag();
        // A Firma is loaded into the list item, but the final visibility check does not consider
        // it.
        if (firma != null) {
            aufgabeListItem.loadFirmaTable(getActivity(), firma);
        }


        // The ObjektTyp comes from an explicit tag or, failing that, from the Dokumentation's
        // Merkmal when that Merkmal has a type id.
        if (dokumentation.getObjektTypTagId() != null) {
            objektTyp = dokumentation.getObjektTypTag();
        } else if (dokumentation.getMerkmalId() != null && dokumentation.getMerkmal().getObjektTypId() != null) {
            objektTyp = dokumentation.getMerkmal().getObjektTyp();
        }
        if (objektTyp != null) {
            aufgabeListItem.loadObjektTypTable(getActivity(), objektTyp);
        }

        // Related attachments are the other attachments of the same Dokumentation, excluding
        // images. An attachment without a mime type counts as a non-image one.
        relatedAttachmentList = new ArrayList<>();

        for (Attachment a : dokumentation.getAttachmentList()) {
            // Ids are compared with equals, so the shown attachment is excluded by id even if the
            // list holds a different object for it.
            if (!a.getId().equals(attachment.getId()) && (a.getMimeType() == null || !a.getMimeType().startsWith("image/"))) {
                relatedAttachmentList.add(a);
            }
        }

        List<AttachmentDokumentationWrapper> currentFragmentsList = new ArrayList<>();
        currentFragmentsList.add(selectedAttachmentDokumentationWrapper);

        // The adapter is created only when there are rows to show, so documentsAttachmentAdapter
        // stays null for an empty list, and then no selection callback can arrive.
        if (relatedAttachmentList != null && !relatedAttachmentList.isEmpty()) {
            documentsAttachmentAdapter = new DocumentsAttachmentAdapter(getActivity().getApplicationContext(), relatedAttachmentList, this, true);
            lvRelatedDocuments.setAdapter(documentsAttachmentAdapter);

            llRelatedDocumentsContainer.setVisibility(View.VISIBLE);
        } else {
            llRelatedDocumentsContainer.setVisibility(View.GONE);
        }

        // The tag view is hidden only when none of these is present: an Objekt with parents, an
        // ObjektTyp, a Merkmal or a Gewerk. For example, a Dokumentation with only a Firma tag
        // keeps the view gone.
        if ((objektTag == null || objektTag.getParents(true, false, true).isEmpty()) &&
                (objektTyp == null) && (merkmalTag == null) && (gewerkTag == null)) {
            aufgabeListItem.setVisibility(View.GONE);
        } else {
            aufgabeListItem.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps the picked related attachment with the shown one. Say A is shown and the list holds B,
     * C: picking C redraws the header for C, puts A where C was to give B, A, and makes C the
     * wrapper's attachment.
     */
    @Override
    public void onAttachmentSelected(int position, Attachment attachment) {
        Log.d(TAG, " selected attachmentUUID:" + attachment.getUuid() + " at position: " + String.valueOf(position));

        setUpDocumentMainInformation(attachment);

        // The picked attachment's slot is found with indexOf, which compares through
        // Attachment.equals.
        int currentFragmentAttachmentPosition = relatedAttachmentList.indexOf(attachment);
        relatedAttachmentList.set(currentFragmentAttachmentPosition, this.selectedAttachmentDokumentationWrapper.getAttachment());

        documentsAttachmentAdapter.setAttachmentList(relatedAttachmentList);
        documentsAttachmentAdapter.notifyDataSetChanged();

        // Updated last, because the swap above still reads the previously shown attachment from
        // the wrapper.
        this.selectedAttachmentDokumentationWrapper.setAttachment(attachment);
    }

    @OnClick(R.id.document_details_container)
    void openAttachmentFile() {
        // The callback reads the wrapper when it runs and opens the attachment the wrapper holds
        // at that moment.
        Executable callBack = new Executable() {
            @Override
            public void execute() {
                openDocument(selectedAttachmentDokumentationWrapper.getAttachment());
            }
        };

        DownloadAttachmentList attachmentDownloader = new DownloadAttachmentList(getActivity(),
                selectedAttachmentDokumentationWrapper.getAttachment(), callBack, true, false);

        // THREAD_POOL_EXECUTOR lets this download run in parallel with other AsyncTasks rather
        // than queue behind them on the default serial executor.
        attachmentDownloader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Opens PDFs in the library's own viewer activity in read-only mode, passing the local file
     * path as an extra instead of a content Uri.
     */
    private void openPdf(Attachment attachment) {
        RadaeePDFManager manager = new RadaeePDFManager();
        manager.activateLicense(getContext(), 2, "Example Licensee Ltd",
                "licensee@company.example", getString(R.string.radaee_key));

        Intent target = new Intent(getActivity().getApplicationContext(), PDFViewAct.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("READ_ONLY", true);
        target.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        target.putExtra("PDFPath", attachment.getLocalUrl());
        // The READ_ONLY bundle is merged into the same extras that already hold PDFPath.
        target.putExtras(bundle);
        getActivity().startActivity(target);
    }

    /**
     * Any exception, whether from launching the PDF viewer, from FileProvider, or from no app
     * handling the type, ends in a toast naming the formatted mime type instead of a crash.
     */
    private void openDocument(Attachment attachment) {
        try {
            if ("application/pdf".equals(attachment.getMimeType())) {
                openPdf(attachment);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Other files are shared through a FileProvider whose authority is the package
                // name plus .provider, which must match the manifest entry; the read flag lets the
                // receiving app open that content Uri.
                Uri contentUri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", new File(attachment.getLocalUrl()));
                intent.setDataAndType(contentUri, attachment.getMimeType());
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                getActivity().startActivity(intent);
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), getString(R.string.no_external_app_installed) + " " + Utils.getFormattedMimeType(attachment.getMimeType()), Toast.LENGTH_LONG).show();
        }
    }
}
