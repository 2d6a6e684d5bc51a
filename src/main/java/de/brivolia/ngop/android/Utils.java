package de.brivolia.ngop.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
import androidx.exifinterface.media.ExifInterface;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.brivolia.ngop.android.orm.DatabaseManager;
import de.brivolia.ngop.android.orm.generated.Attachment;
import de.brivolia.ngop.android.orm.generated.Auftrag;
import de.brivolia.ngop.android.orm.generated.DaoSession;
import de.brivolia.ngop.android.orm.generated.Dokumentation;
import de.brivolia.ngop.android.ui.Dokumentation.AttachmentType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import okhttp3.ResponseBody;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.format.ISODateTimeFormat;

/**
 * Static helpers shared by the screens, tasks and entities: the NQ folder with the attachment
 * files, attachment checks and intents, date formatting and calculation, small text helpers.
 */
public class Utils {

    private static final String TAG = "Utils";

    /** http or https, a host name or IP, an optional port and an optional path. */
    public static final String ENDPOINT_REGEX = "^https?://[A-Za-z0-9.-]+(:\\d{1,5})?(/\\S*)?$";

    /** Date and time as EXIF stores them, e.g. "2019:03:14 15:09:26". */
    public static final String DATE_TIME_FORMAT = "yyyy:MM:dd HH:mm:ss";

    /** Content URI of the file the camera writes into; set by setFilePath. */
    public static Uri currentUri;

    /** Folder name of the attachment files on the external storage. */
    private static final String NQ_FOLDER = "NQ";

    /** Attachments one Dokumentation may hold. */
    private static final int MAX_ATTACHMENTS = 10;

    /** EXIF tags of a photo kept when it is resized. */
    private static final String[] CAMERA_EXIF_TAGS = {ExifInterface.TAG_DATETIME_ORIGINAL, ExifInterface.TAG_MAKE,
            ExifInterface.TAG_MODEL, ExifInterface.TAG_F_NUMBER, ExifInterface.TAG_EXPOSURE_TIME, ExifInterface.TAG_FOCAL_LENGTH};

    /** File types accepted from the picker: the images, documents and media the attachment lists show. */
    private static final List<String> ATTACHMENT_EXTENSIONS = Arrays.asList(
            "jpg", "jpeg", "png", "gif", "bmp", "pdf", "doc", "docx", "xls", "xlsx", "odt", "ods",
            "txt", "mp3", "m4a", "wav", "mp4", "3gp");

    /**
     * The folder holding every attachment file and thumbnail; it is created when missing.
     */
    public static String getNQFolderDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), NQ_FOLDER);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Local path of the attachment file for the given uuid before the attachment has a file name;
     * the same path Attachment.getLocalUrl gives such an attachment.
     */
    public static String getLocalUrl(String uuid) {
        return getNQFolderDir() + "/" + uuid + "." + getFileExt(null);
    }

    /**
     * Extension of the file name without the dot. Attachments made on the device have no file name
     * until the server names them; their files are JPEGs.
     */
    public static String getFileExt(String fileName) {
        if (fileName == null) {
            return "jpeg";
        }
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }

    public static String removeExtension(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? fileName : fileName.substring(0, dot);
    }

    /**
     * Deletes the file, or the directory with everything in it.
     */
    public static boolean deleteDirectory(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDirectory(child);
            }
        }
        return file.delete();
    }

    /**
     * Replaces every occurrence of from in the builder itself.
     */
    public static void replaceAll(StringBuilder builder, String from, String to) {
        int index = builder.indexOf(from);
        while (index != -1) {
            builder.replace(index, index + from.length(), to);
            index = builder.indexOf(from, index + to.length());
        }
    }

    /**
     * Makes the text usable as an SQL table name: umlauts and ß are spelled out, every other
     * character that is no letter, digit or underscore becomes an underscore.
     */
    public static String replaceUmlauteAndCharacters(String text) {
        return text.replace("ä", "ae").replace("ö", "oe").replace("ü", "ue")
                .replace("Ä", "Ae").replace("Ö", "Oe").replace("Ü", "Ue").replace("ß", "ss")
                .replaceAll("[^A-Za-z0-9_]", "_");
    }

    /**
     * The text of the search view for the LIKE filters of the DAOs, which double the quotes
     * themselves. Blank text means no filter.
     */
    public static String escapeString(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        return text.trim();
    }

    /**
     * amount units ("Tagen", "Wochen", "Monaten") before today, at the start of that day, or after
     * today, at its end: the same bounds FilterPruefzeitraum stores.
     */
    public static DateTime calculateDate(int amount, String unit, boolean before) {
        DateTime date = DateTime.now();
        int sign = before ? -1 : 1;
        switch (unit) {
            case "Tagen":
                date = date.plusDays(sign * amount);
                break;
            case "Wochen":
                date = date.plusWeeks(sign * amount);
                break;
            case "Monaten":
                date = date.plusMonths(sign * amount);
                break;
            default:
                return null;
        }
        return before ? date.withMillisOfDay(0)
                : date.withHourOfDay(23).withMinuteOfHour(59).withSecondOfMinute(59);
    }

    /**
     * An ISO date ("2024-05-31") or date and time; null when the text is none.
     */
    public static Date parseStringToDate(String value) {
        if (value == null) {
            return null;
        }
        try {
            return ISODateTimeFormat.dateTimeParser().parseDateTime(value).toDate();
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "No date: " + value);
            return null;
        }
    }

    /**
     * Now plus the given days. With onlyWorkingDays, Saturdays and Sundays are not counted, so
     * 1 working day from a Friday is the Monday.
     */
    public static Date addWorkingDays(Integer days, boolean onlyWorkingDays) {
        DateTime date = DateTime.now();
        if (!onlyWorkingDays) {
            return date.plusDays(days).toDate();
        }
        int added = 0;
        while (added < days) {
            date = date.plusDays(1);
            if (date.getDayOfWeek() < DateTimeConstants.SATURDAY) {
                added++;
            }
        }
        return date.toDate();
    }

    /** The date in a java.text.DateFormat style; empty for no date. */
    public static String getFormattedDate(Date date, int dateStyle) {
        return date == null ? "" : DateFormat.getDateInstance(dateStyle, Locale.GERMANY).format(date);
    }

    /** Date and time in java.text.DateFormat styles; empty for no date. */
    public static String getFormattedDate(Date date, int dateStyle, int timeStyle) {
        return date == null ? "" : DateFormat.getDateTimeInstance(dateStyle, timeStyle, Locale.GERMANY).format(date);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return BuildConfig.VERSION_NAME;
        }
    }

    /**
     * Shrinks a JPEG or PNG attachment so its longer side is at most captured_foto_max and turns
     * it upright by its EXIF orientation. Other types stay as they are. synchron runs it on the
     * calling thread, otherwise in the background.
     */
    public static void resizeFoto(final Context context, final Attachment attachment, boolean synchron) {
        Runnable resize = new Runnable() {
            @Override
            public void run() {
                try {
                    resizeFoto(context, attachment);
                } catch (Exception e) {
                    Log.e(TAG, "Could not resize image " + attachment.getLocalUrl(), e);
                }
            }
        };
        if (synchron) {
            resize.run();
        } else {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(resize);
        }
    }

    private static void resizeFoto(Context context, Attachment attachment) throws IOException {
        boolean png = "image/png".equals(attachment.getMimeType());
        if (!png && !"image/jpeg".equals(attachment.getMimeType())) {
            return;
        }
        String path = attachment.getLocalUrl();
        int maxSize = Integer.parseInt(context.getString(R.string.captured_foto_max));

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return;
        }
        // Decode at the largest power-of-two reduction that still covers maxSize, then scale exactly.
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSize) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        float scale = longer > maxSize ? maxSize / (float) longer : 1f;

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // The rewritten file carries no EXIF orientation, so the rotation goes into the pixels.
        ExifInterface exif = new ExifInterface(path);
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.postRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.postRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.postRotate(270);
                break;
            default:
                break;
        }
        Bitmap out = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        try (OutputStream stream = new FileOutputStream(path)) {
            out.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 85, stream);
        }
        if (!png) {
            // The camera's data that the photo details show stay with the photo.
            ExifInterface written = new ExifInterface(path);
            for (String tag : CAMERA_EXIF_TAGS) {
                if (exif.getAttribute(tag) != null) {
                    written.setAttribute(tag, exif.getAttribute(tag));
                }
            }
            written.saveAttributes();
        }
    }

    /**
     * Writes the bitmap as JPEG to the path; false when that failed.
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return false;
        }
        try (OutputStream stream = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
        } catch (IOException e) {
            Log.e(TAG, "Could not save bitmap to " + path, e);
            return false;
        }
    }

    /**
     * Writes the downloaded body to the file at path.
     */
    public static void writeFile(String path, ResponseBody body) throws IOException {
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(path)) {
            copy(in, out);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Marks the Auftrag as one whose sync was cancelled half way (see Auftrag.isAborted).
     */
    public static void addToAbortedAuftraegeList(Auftrag auftrag) {
        SharedPreferenceManager preferences = App.getSharedPreferenceManager();
        ArrayList<Long> ids = preferences.loadPreferenceValue(Config.ABORTED_AUFTRAEGE_SYNC_HISTORY, new ArrayList<Long>());
        if (!ids.contains(auftrag.getId())) {
            ids.add(auftrag.getId());
            preferences.savePreferenceValue(Config.ABORTED_AUFTRAEGE_SYNC_HISTORY, ids);
        }
    }

    public static void removeFromAbortedAuftraegeList(Auftrag auftrag) {
        SharedPreferenceManager preferences = App.getSharedPreferenceManager();
        ArrayList<Long> ids = preferences.loadPreferenceValue(Config.ABORTED_AUFTRAEGE_SYNC_HISTORY, new ArrayList<Long>());
        if (ids.remove(auftrag.getId())) {
            preferences.savePreferenceValue(Config.ABORTED_AUFTRAEGE_SYNC_HISTORY, ids);
        }
    }

    /** True while the list may take one more attachment. */
    public static boolean checkAttachmentsLimit(ArrayList<Attachment> attachmentList) {
        return attachmentList.size() < MAX_ATTACHMENTS;
    }

    /** Compares by uuid, since a picked attachment arrives as a copy. */
    public static Boolean isContainedInAttachmentList(ArrayList<Attachment> attachmentList, Attachment attachment) {
        for (Attachment a : attachmentList) {
            if (a.getUuid() != null && a.getUuid().equals(attachment.getUuid())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A new local attachment with the next negative id and a fresh uuid; the caller stores it.
     */
    public static Attachment createAttachment(DaoSession daoSession, String mimeType) {
        Attachment attachment = new Attachment();
        attachment.setId(new DatabaseManager(daoSession).findNextNegativeId(daoSession.getAttachmentDao()));
        attachment.setUuid(UUID.randomUUID().toString());
        attachment.setLocal(true);
        attachment.setMimeType(mimeType);
        return attachment;
    }

    /**
     * Sets currentUri to the content URI of the file at path, for the camera to write into.
     */
    public static void setFilePath(Context context, String path) {
        currentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
    }

    /**
     * Lets every camera app on the device write into currentUri.
     */
    public static void fillPhotoList(Context context) {
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(capture, PackageManager.MATCH_DEFAULT_ONLY)) {
            context.grantUriPermission(info.activityInfo.packageName, currentUri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }

    /**
     * Opens the local file of the attachment in an app that views its type.
     */
    public static void openAttachment(Context context, Attachment attachment) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(attachment.getLocalUrl()));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, attachment.getMimeType());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, context.getString(R.string.no_external_app_installed) + " "
                    + getFormattedMimeType(attachment.getMimeType()), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The file path behind a picked URI, or, where the provider gives none, the file's name; the
     * callers read the extension from it. Null when the URI names no file.
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (data >= 0 && !cursor.isNull(data)) {
                        return cursor.getString(data);
                    }
                    int name = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (name >= 0) {
                        return cursor.getString(name);
                    }
                }
            } catch (RuntimeException e) {
                Log.e(TAG, "No path for " + uri, e);
            }
        }
        return null;
    }

    public static boolean isValidAttachmentExtension(String path) {
        return ATTACHMENT_EXTENSIONS.contains(getFileExt(path).toLowerCase(Locale.ROOT));
    }

    /**
     * True when the file behind the URI has at most maxSize bytes. Where the provider tells no
     * size, the bytes are counted.
     */
    public static boolean isValidAttachmentSize(Context context, Uri uri, long maxSize) {
        ContentResolver resolver = context.getContentResolver();
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getLong(0) <= maxSize;
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "No size column for " + uri);
        }
        long size = 0;
        byte[] buffer = new byte[4096];
        try (InputStream in = resolver.openInputStream(uri)) {
            int read;
            while (size <= maxSize && (read = in.read(buffer)) != -1) {
                size += read;
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Could not read " + uri, e);
            return false;
        }
        return size <= maxSize;
    }

    /** The MIME type for the extension of the path. */
    public static String getMimeTypeFromUri(String path) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileExt(path).toLowerCase(Locale.ROOT));
    }

    /** A short name of the type for the user, e.g. "PDF" for application/pdf. */
    public static String getFormattedMimeType(String mimeType) {
        if (mimeType == null) {
            return "";
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        if (extension == null) {
            extension = mimeType.substring(mimeType.indexOf('/') + 1);
        }
        return extension.toUpperCase(Locale.ROOT);
    }

    /** e.g. 1500000 bytes: "1,5 MB" with si, "1,4 MiB" without. */
    public static String humanReadableByteCount(Long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) {
            return bytes + " B";
        }
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String prefix = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format(Locale.GERMANY, "%.1f %sB", bytes / Math.pow(unit, exp), prefix);
    }

    /**
     * The attachments of the Dokumentationen that are of the type (plans: all of them), each with
     * its Dokumentation, newest first.
     */
    public static List<AttachmentDokumentationWrapper> loadAttachmentDokumentationWrapperList(List<Dokumentation> dokumentationList, AttachmentType type) {
        List<AttachmentDokumentationWrapper> wrapperList = new ArrayList<>();
        for (Dokumentation dokumentation : dokumentationList) {
            for (Attachment attachment : dokumentation.getAttachmentList()) {
                if (type == AttachmentType.PLAN || (type == AttachmentType.IMAGE) == attachment.isImage()) {
                    wrapperList.add(new AttachmentDokumentationWrapper(attachment, dokumentation));
                }
            }
        }
        Collections.sort(wrapperList, Collections.reverseOrder());
        return wrapperList;
    }

    /** The measured value of the Disto with a decimal comma. */
    public static String useCommaAsDecimalSeparator(String value) {
        return value.replace('.', ',');
    }

    /** One character per line. */
    public static String toVerticalText(String text) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            if (i > 0) {
                builder.append('\n');
            }
            builder.append(text.charAt(i));
        }
        return builder.toString();
    }

    /** Turns the + icon into an x while the actions are open. */
    public static void rotateFabForward(FloatingActionButton fab, int drawable) {
        fab.setImageResource(drawable);
        ViewCompat.animate(fab).rotation(45f).setDuration(300).start();
    }

    public static void rotateFabBackward(FloatingActionButton fab, int drawable) {
        fab.setImageResource(drawable);
        ViewCompat.animate(fab).rotation(0f).setDuration(300).start();
    }

    /**
     * Gives a ListView inside a scrolling parent the height of all its rows, so none is cut off.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int widthSpec = listView.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.UNSPECIFIED;
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.UNSPECIFIED);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * Copies the database into the NQ folder and offers the copy to send, e.g. by mail.
     */
    public static void exportDatabase(Activity activity) {
        File database = new File(((App) activity.getApplication()).databaseSession().getDatabase().getPath());
        File export = new File(getNQFolderDir(), database.getName() + ".db");
        try (InputStream in = new FileInputStream(database); OutputStream out = new FileOutputStream(export)) {
            copy(in, out);
        } catch (IOException e) {
            Log.e(TAG, "Database export failed", e);
            Toast.makeText(activity, R.string.internal_error, Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/octet-stream");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", export));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_intent_title)));
    }
}
