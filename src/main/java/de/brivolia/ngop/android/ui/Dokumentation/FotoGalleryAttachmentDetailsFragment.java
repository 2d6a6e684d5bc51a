/*
 * Shows one photo attachment of a documentation entry at full size, together with its note,
 * creator, id, tag tables, EXIF details and a horizontal strip of the entry's other image
 * attachments. newInstance puts the wrapper into the arguments, and onCreateView binds the views
 * before reading it back, so setUpViews runs with the fields already bound. Loading the main image
 * is a chain: download, then the Picasso load, then the EXIF read, each started from the previous
 * step's callback. The EXIF step runs only while the fragment is still attached. Tapping a
 * thumbnail swaps it with the photo on screen, and tapping the large image hands the file to an
 * external viewer through a FileProvider URI.
 */
package de.brivolia.ngop.android.ui.Dokumentation;

import android.annotation.SuppressLint;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.drew.imaging.ImageMetadataReader;
import com.drew.imaging.ImageProcessingException;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifIFD0Directory;
import com.drew.metadata.exif.ExifSubIFDDirectory;
import com.drew.metadata.file.FileMetadataDirectory;
import com.drew.metadata.jpeg.JpegDirectory;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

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
import de.brivolia.ngop.android.ui.adapter.AttachmentRecyclerViewAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Implements the adapter listener so that taps in the strip come back to onAttachmentClicked.
 * setUpViews passes this fragment to the adapter.
 */
public class FotoGalleryAttachmentDetailsFragment extends Fragment implements AttachmentRecyclerViewAdapter.AttachmentsRecyclerViewAdapterListener {

    public static String TAG = "FOTO_GALLERY_ATTACHMENTS_DETAILS_ACTIVITY";

    /**
     * These fields are written by the view injector in onCreateView and must not be read before
     * then. They have package access so the injector can set them.
     */
    @InjectView(R.id.activity_foto_gallery_details_container)
    LinearLayout ll_main_container;
    @InjectView(R.id.iv_not_synced)
    ImageView ivNotSynced;

    @InjectView(R.id.ll_notiz_container)
    LinearLayout llNotizContainer;
    @InjectView(R.id.tv_notiz)
    TextView tvNotiz;
    @InjectView(R.id.dokumentation_maker)
    TextView dokumentation_maker;
    @InjectView(R.id.tv_dokumentation_id)
    TextView tvDokumentationId;

    @InjectView(R.id.pruefung_list_item)
    AufgabeListItem aufgabeListItem;

    @InjectView(R.id.iv_attachment_image)
    ImageView ivAttachmentImage;
    @InjectView(R.id.rv_related_attachments)
    RecyclerView rvRelatedAttachments;

    @InjectView(R.id.progressbar_loading_image)
    ProgressBar progressbarLoadingImage;

    @InjectView(R.id.exif_data_container)
    LinearLayout llExifDataContainer;
    @InjectView(R.id.exif_date_info_container)
    RelativeLayout rlExifDateInfoContainer;
    @InjectView(R.id.exif_file_info_container)
    RelativeLayout rlExifFileInfoContainer;
    @InjectView(R.id.exif_device_info_container)
    RelativeLayout rlExifDeviceInfoContainer;

    @InjectView(R.id.tv_exif_day_of_month)
    TextView tvExifDayOfMonth;
    @InjectView(R.id.tv_exif_month)
    TextView tvExifMonth;
    @InjectView(R.id.tv_exif_day_of_week)
    TextView tvExifDayOfWeek;
    @InjectView(R.id.tv_exif_time)
    TextView tvExifTime;
    @InjectView(R.id.tv_exif_file_name)
    TextView tvExifFileName;
    @InjectView(R.id.tv_exif_file_mp)
    TextView tvExifmegaPixels;
    @InjectView(R.id.tv_exif_file_dimensions)
    TextView tvExifDimensions;
    @InjectView(R.id.tv_exif_file_size)
    TextView tvExifFileSize;
    @InjectView(R.id.tv_exif_device_model)
    TextView tvExifDeviceModel;
    @InjectView(R.id.tv_exif_device_aperture)
    TextView tvExifDeviceAperture;
    @InjectView(R.id.tv_exif_device_exposure_time)
    TextView tvExifDeviceExposureTime;
    @InjectView(R.id.tv_exif_device_focal_lenght)
    TextView tvExifDeviceFocalLenght;

    /**
     * Set in onCreate. It supplies the database session that setUpViews attaches to the
     * Dokumentation.
     */
    private App app;
    /**
     * Holds the documentation entry and the attachment now on screen. onAttachmentClicked replaces
     * the attachment in place.
     */
    private AttachmentDokumentationWrapper selectedAttachmentDokumentationWrapper;
    /**
     * Holds the entry's other images for the strip. onAttachmentClicked swaps items in it, so the
     * strip keeps showing every image except the current one.
     */
    private ArrayList<Attachment> relatedAttachmentList;
    private AttachmentRecyclerViewAdapter relatedAttachmentsAdapter;


    /**
     * Stores the wrapper under the key that onCreateView reads. The Bundle keeps it when the
     * framework recreates the fragment.
     */
    public static FotoGalleryAttachmentDetailsFragment newInstance(AttachmentDokumentationWrapper attachmentWrapper) {
        FotoGalleryAttachmentDetailsFragment fotoGalleryAttachmentDetailsFragment = new FotoGalleryAttachmentDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable("foto_gallery_details_attachment_selected", attachmentWrapper);
        fotoGalleryAttachmentDetailsFragment.setArguments(args);
        return fotoGalleryAttachmentDetailsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casts the Application to App once, here. This fails if the application class is not App.
        app = (App) getActivity().getApplication();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_foto_gallery_attachment_details, container, false);
        // Binding must come before setUpViews, which writes to the bound fields.
        ButterKnife.inject(this, rootView);
        Bundle args = getArguments();
        // The argument is present only when the fragment was created through newInstance. Without
        // it the wrapper is null.
        selectedAttachmentDokumentationWrapper = (AttachmentDokumentationWrapper) args.getSerializable("foto_gallery_details_attachment_selected");
        setUpViews();
        return rootView;
    }

    @OnClick(R.id.iv_attachment_image)
    void onAttachmentImageClicked(View view) {
        // Final so the callback can use it. This is the attachment on screen at the moment of the
        // tap, which may have been swapped in from the strip.
        final Attachment selectedAttachment = selectedAttachmentDokumentationWrapper.getAttachment();
        // The viewer is opened from downloadFoto's callback, not right away.
        downloadFoto(selectedAttachment, new Executable() {
            @Override
            public void execute() {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The authority is the package name plus .provider and must match a
                    // FileProvider declared for the app. getUriForFile throws for a path outside
                    // that provider's roots, and the catch below then shows the toast.
                    Uri uri = FileProvider.getUriForFile(
                            getActivity(),
                            getActivity().getApplicationContext().getPackageName() + ".provider",
                            new File(selectedAttachment.getLocalUrl()));
                    intent.setDataAndType(uri, selectedAttachment.getMimeType());
                    // Grants the receiving app read access to the content URI. Without it the
                    // viewer cannot open the file.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), getString(R.string.no_external_app_installed) + " " + Utils.getFormattedMimeType(selectedAttachment.getMimeType()), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void setUpViews() {
        final Dokumentation dokumentation = selectedAttachmentDokumentationWrapper.getDokumentation();
        final Attachment currentAttachment = selectedAttachmentDokumentationWrapper.getAttachment();

        // The not-synced marker is only ever made visible here. Otherwise it keeps the visibility
        // set in the layout.
        if (dokumentation.needsSync()) {
            ivNotSynced.setVisibility(View.VISIBLE);
        }

        // The spinner stays until Picasso's success or error callback in loadMainAttachmentImage
        // hides it.
        progressbarLoadingImage.setVisibility(View.VISIBLE);
        downloadFoto(currentAttachment, new Executable() {
            @Override
            public void execute() {
                loadMainAttachmentImage(currentAttachment);
            }
        });

        // Attaches the greenDAO session so the lazy getters below can load related rows: creator,
        // tags and attachment list. It must come before the first of them.
        dokumentation.__setDaoSession(app.databaseSession());

        tvDokumentationId.setText(String.valueOf(dokumentation.getId().toString()));

        // A null note and an empty note both hide the note box.
        if (dokumentation.getNotiz() != null && !"".equals(dokumentation.getNotiz())) {
            tvNotiz.setText(dokumentation.getNotiz());
            llNotizContainer.setVisibility(View.VISIBLE);
        } else {
            llNotizContainer.setVisibility(View.GONE);
        }

        if (dokumentation.getPersonErstellt() != null){
            dokumentation_maker.setVisibility(View.VISIBLE);
            dokumentation_maker.setText(dokumentation.getPersonErstellt().getVorname() + " " + dokumentation.getPersonErstellt().getNachname());
        }else{
            dokumentation_maker.setVisibility(View.GONE);
        }

        // When both ids are set, the tag object is used rather than the plain object.
        Objekt tagsObjekt = null;
        if (dokumentation.getObjektTagId() != null) {
            tagsObjekt = dokumentation.getObjektTag();
        } else if (dokumentation.getObjektId() != null) {
            tagsObjekt = dokumentation.getObjekt();
        }

        // An object fills its table only when it has at least one parent. The same test helps
        // decide the table's visibility at the end.
        if (tagsObjekt != null && !tagsObjekt.getParents(true, false, true).isEmpty()) {
            tagsObjekt.getParents(true, false, true);
            aufgabeListItem.loadObjektTable(getActivity(), tagsObjekt);
        }

        Merkmal tagsMerkmal = null;
        if (dokumentation.getMerkmalTagId() != null) {
            tagsMerkmal = dokumentation.getMerkmalTag();
        }

        // A Merkmal tag loads the combined Merkmal and Gewerk table and skips the separate Gewerk
        // lookup. So tagsGewerk stays null whenever tagsMerkmal is set.
        Gewerk tagsGewerk = null;
        if (tagsMerkmal != null) {
            aufgabeListItem.loadMerkmalAndGewerkTable(getActivity(), tagsMerkmal);
        } else if (dokumentation.getGewerkTagId() != null) {
            tagsGewerk = dokumentation.getGewerkTag();
        }

        if (tagsGewerk != null) {
            aufgabeListItem.loadGewerkTable(getActivity(), tagsGewerk);
        }

        Firma tagsFirma = dokumentation.getFirmaTag();
        if (tagsFirma != null) {
            aufgabeListItem.loadFirmaTable(getActivity(), tagsFirma);
        }

        // With no explicit ObjektTyp tag, the code falls back to the ObjektTyp of the Merkmal tag.
        ObjektTyp tagsObjektTyp = null;
        if (dokumentation.getObjektTypTag() != null) {
            tagsObjektTyp = dokumentation.getObjektTypTag();
        } else if (dokumentation.getMerkmalTag() != null && dokumentation.getMerkmalTag().getObjektTyp() != null) {
            tagsObjektTyp = dokumentation.getMerkmalTag().getObjektTyp();
        }

        if (tagsObjektTyp != null) {
            aufgabeListItem.loadObjektTypTable(getActivity(), tagsObjektTyp);
        }

        relatedAttachmentList = new ArrayList<>();
        // The strip lists only other attachments whose MIME type starts with "image/". An
        // attachment without a MIME type is left out.
        for (Attachment attachment : dokumentation.getAttachmentList()) {
            // Comparing ids, not references, leaves out the shown attachment even when the list
            // holds a different instance of it.
            if (!attachment.getId().equals(currentAttachment.getId())
                    && attachment.getMimeType() != null && attachment.getMimeType().startsWith("image/")) {
                relatedAttachmentList.add(attachment);
            }
        }

        // The layout is horizontal and not reversed, so the strip scrolls sideways in list order.
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvRelatedAttachments.setLayoutManager(llm);
        // Passing this as the listener routes thumbnail taps to onAttachmentClicked.
        relatedAttachmentsAdapter = new AttachmentRecyclerViewAdapter(relatedAttachmentList, getActivity().getApplicationContext(), this, false);
        rvRelatedAttachments.setAdapter(relatedAttachmentsAdapter);
        ll_main_container.requestFocus();

        // The tag table shows if any single tag produced a table. For example, a Firma tag alone
        // still makes it visible.
        if ((tagsObjekt != null && !tagsObjekt.getParents(true, false, true).isEmpty()) || tagsObjektTyp != null || tagsMerkmal != null || tagsGewerk != null || tagsFirma != null) {
            aufgabeListItem.setVisibility(View.VISIBLE);
        } else {
            aufgabeListItem.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null when no creation date is stored. The caller treats null as having no date.
     */
    private DateTime getAttachmentCreationDate(Attachment attachment) {
        if (attachment.getDatumErstellt() != null) {
            return new DateTime(attachment.getDatumErstellt());
        } else {
            return null;
        }
    }

    /**
     * LongLogTag is suppressed because the log tag below is 28 characters, longer than the 23 that
     * lint allows.
     */
    @SuppressLint("LongLogTag")
    private void loadExifData(Attachment selectedAttachment) {
        try {

            // Reads the metadata from the local file. An unreadable or unsupported file goes to
            // the catch, which hides the whole EXIF box.
            Metadata metadata = ImageMetadataReader.readMetadata(new File(selectedAttachment.getLocalUrl()));
            ExifSubIFDDirectory directory = metadata.getFirstDirectoryOfType(ExifSubIFDDirectory.class);
            FileMetadataDirectory directoryFileMeta = metadata.getFirstDirectoryOfType(FileMetadataDirectory.class);
            ExifIFD0Directory directoryDeviceMeta = metadata.getFirstDirectoryOfType(ExifIFD0Directory.class);
            JpegDirectory jpegDirectory = metadata.getFirstDirectoryOfType(JpegDirectory.class);

            // The SubIFD, file and IFD0 directories are all required. The JPEG directory is
            // optional and affects only the size fields.
            if (directory != null && directoryFileMeta != null && directoryDeviceMeta != null) {

                // Re-shows every element an earlier call may have hidden, because this runs again
                // for each photo swapped in from the strip.
                llExifDataContainer.setVisibility(View.VISIBLE);
                rlExifDateInfoContainer.setVisibility(View.VISIBLE);
                rlExifDeviceInfoContainer.setVisibility(View.VISIBLE);
                tvExifmegaPixels.setVisibility(View.VISIBLE);
                tvExifDimensions.setVisibility(View.VISIBLE);
                tvExifDeviceAperture.setVisibility(View.VISIBLE);
                tvExifDeviceExposureTime.setVisibility(View.VISIBLE);
                tvExifDeviceFocalLenght.setVisibility(View.VISIBLE);

                // The EXIF date string must match Utils.DATE_TIME_FORMAT. A mismatch throws the
                // IllegalArgumentException caught below.
                DateTimeFormatter formatter = DateTimeFormat.forPattern(Utils.DATE_TIME_FORMAT);

                String exifDateTimeString;
                DateTime exifDateTime = null;
                // Date source order: SubIFD original date, then IFD0 original date, then the
                // attachment's creation date. Only when no date results is the date row hidden.
                if (directory.getString(ExifSubIFDDirectory.TAG_DATETIME_ORIGINAL) != null && !"".equals(directory.getString(ExifSubIFDDirectory.TAG_DATETIME_ORIGINAL))) {
                    exifDateTimeString = directory.getString(ExifSubIFDDirectory.TAG_DATETIME_ORIGINAL);
                    try {
                        exifDateTime = formatter.parseDateTime(exifDateTimeString);
                    } catch (IllegalArgumentException illegalArgumentException) {
                        Log.d("Formatting Exif Date Error: ", illegalArgumentException.getMessage());
                        // Falls back to the creation date on a parse failure. If that is null too,
                        // the date row is hidden.
                        exifDateTime = getAttachmentCreationDate(selectedAttachment);
                    }
                } else if (directoryDeviceMeta.getString(ExifIFD0Directory.TAG_DATETIME_ORIGINAL) != null && !"".equals(directoryDeviceMeta.getString(ExifIFD0Directory.TAG_DATETIME_ORIGINAL))) {
                    exifDateTimeString = directoryDeviceMeta.getString(ExifIFD0Directory.TAG_DATETIME_ORIGINAL);
                    try {
                        exifDateTime = formatter.parseDateTime(exifDateTimeString);
                    } catch (IllegalArgumentException illegalArgumentException) {
                        Log.d("Formatting Exif Date Error: ", illegalArgumentException.getMessage());
                        exifDateTime = getAttachmentCreationDate(selectedAttachment);
                    }
                } else if (selectedAttachment.getDatumErstellt() != null) {
                    exifDateTime = new DateTime(selectedAttachment.getDatumErstellt());
                } else {
                    rlExifDateInfoContainer.setVisibility(View.GONE);
                }

                if (exifDateTime != null) {
                    // Joda counts months from 1 and weekdays from Monday as 1. For example, month
                    // 3 and weekday 2 pick index 2 and index 1 of the arrays, so the arrays must
                    // start at January and at Monday.
                    String time = exifDateTime.toLocalTime().toString("HH:mm");
                    int dayOfMonth = exifDateTime.getDayOfMonth();
                    int monthOfYear = exifDateTime.getMonthOfYear();
                    int dayOfWeek = exifDateTime.getDayOfWeek();

                    // The weekday and month arrays must hold at least 7 and 12 entries, or get
                    // throws.
                    List<String> daysOfAWeek = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.days_of_week)));
                    List<String> monthsOfAYear = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.months_of_year)));

                    tvExifDayOfMonth.setText(String.valueOf(dayOfMonth));
                    tvExifMonth.setText(monthsOfAYear.get(monthOfYear - 1));
                    tvExifDayOfWeek.setText(daysOfAWeek.get(dayOfWeek - 1));
                    tvExifTime.setText(time);
                } else {
                    rlExifDateInfoContainer.setVisibility(View.GONE);
                }

                int megaPixels = 0;
                String picWidth = jpegDirectory != null ? jpegDirectory.getString(JpegDirectory.TAG_IMAGE_WIDTH) : null;
                String picHeight = jpegDirectory != null ? jpegDirectory.getString(JpegDirectory.TAG_IMAGE_HEIGHT) : null;
                if (picWidth != null && picHeight != null) {
                    // Integer division by 1024000 cuts off the fraction: 4000 x 3000 gives
                    // 12000000 / 1024000 = 11 MP.
                    megaPixels = (Integer.valueOf(picWidth) * Integer.valueOf(picHeight)) / 1024000;
                } else {
                    // If either dimension is missing, megaPixels stays 0. The text below is still
                    // set, but on views that are now hidden.
                    tvExifmegaPixels.setVisibility(View.GONE);
                    tvExifDimensions.setVisibility(View.GONE);
                }

                tvExifFileName.setText(directoryFileMeta.getString(FileMetadataDirectory.TAG_FILE_NAME));
                tvExifmegaPixels.setText(String.valueOf(megaPixels) + " MP");
                tvExifDimensions.setText(picWidth + " x " + picHeight);
                // The file size tag is parsed from its string into a byte count before formatting.
                tvExifFileSize.setText(Utils.humanReadableByteCount(Long.valueOf(directoryFileMeta.getString(FileMetadataDirectory.TAG_FILE_SIZE)), true));

                // Make and model are both required. Otherwise the whole device row is hidden,
                // including aperture, exposure and focal length, which are set only inside this
                // branch.
                if (directoryDeviceMeta.getString(ExifIFD0Directory.TAG_MAKE) != null && directoryDeviceMeta.getString(ExifIFD0Directory.TAG_MODEL) != null) {
                    tvExifDeviceModel.setText(directoryDeviceMeta.getString(ExifIFD0Directory.TAG_MAKE) + " " + directoryDeviceMeta.getString(ExifIFD0Directory.TAG_MODEL));

                    if (directory.getString(ExifSubIFDDirectory.TAG_FNUMBER) != null) {
                        tvExifDeviceAperture.setText("f/" + directory.getString(ExifSubIFDDirectory.TAG_FNUMBER));
                    } else {
                        tvExifDeviceAperture.setVisibility(View.GONE);
                    }

                    if (directory.getString(ExifSubIFDDirectory.TAG_EXPOSURE_TIME) != null) {
                        tvExifDeviceExposureTime.setText(directory.getString(ExifSubIFDDirectory.TAG_EXPOSURE_TIME));
                    } else {
                        tvExifDeviceExposureTime.setVisibility(View.GONE);
                    }

                    if (directory.getString(ExifSubIFDDirectory.TAG_FOCAL_LENGTH) != null) {
                        tvExifDeviceFocalLenght.setText(directory.getString(ExifSubIFDDirectory.TAG_FOCAL_LENGTH) + " mm");
                    } else {
                        tvExifDeviceFocalLenght.setVisibility(View.GONE);
                    }
                } else {
                    rlExifDeviceInfoContainer.setVisibility(View.GONE);
                }
            } else {
                llExifDataContainer.setVisibility(View.GONE);
            }
        } catch (ImageProcessingException | IOException e) {
            e.printStackTrace();
            llExifDataContainer.setVisibility(View.GONE);
        }
    }


    @Override
    public void onAttachmentClicked(int position, Attachment selectedAttachment) {
        Log.d(TAG, "attachment selected: " + selectedAttachment.getUuid() + " at position: " + String.valueOf(position));

        // The EXIF data is refreshed through the success callback of loadMainAttachmentImage.
        loadMainAttachmentImage(selectedAttachment);
        // Swaps the two attachments: the tapped item's slot gets the attachment that was on
        // screen, found by equals through indexOf. This must run before the wrapper is updated at
        // the end, because until then the wrapper still holds the old attachment.
        relatedAttachmentList.set(relatedAttachmentList.indexOf(selectedAttachment), selectedAttachmentDokumentationWrapper.getAttachment());
        relatedAttachmentsAdapter.setAttachmentList(relatedAttachmentList);
        // A full refresh, because the list object is the same and one slot changed.
        relatedAttachmentsAdapter.notifyDataSetChanged();
        selectedAttachmentDokumentationWrapper.setAttachment(selectedAttachment);
    }

    /**
     * Deleting from the strip has no effect on this screen.
     */
    @Override
    public void onDeleteAttachmentClicked(int position, Attachment selectedAttachment) {
    }

    private void loadMainAttachmentImage(final Attachment selectedAttachment) {
        // Loads from the local path. If that fails, Picasso puts image_not_available in the image
        // view.
        Picasso.get().load(new File(selectedAttachment.getLocalUrl())).error(R.drawable.image_not_available).into(ivAttachmentImage, new Callback() {
            @Override
            public void onSuccess() {
                // The callback can arrive after the fragment has been detached. isAdded guards the
                // view updates and the getResources call inside loadExifData, which throws when
                // the fragment is detached.
                if (isAdded()) {
                    progressbarLoadingImage.setVisibility(View.GONE);
                    loadExifData(selectedAttachment);
                }
            }

            @Override
            public void onError(Exception ex) {
                if (isAdded()) {
                    progressbarLoadingImage.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Runs on AsyncTask's shared thread pool rather than its serial executor, so the download does
     * not wait behind other queued tasks.
     */
    private void downloadFoto(Attachment attachment, Executable callback) {
        new DownloadAttachmentList(
                getActivity(),
                attachment,
                callback,
                true,
                true
        ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
