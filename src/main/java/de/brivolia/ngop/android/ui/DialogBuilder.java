package de.brivolia.ngop.android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.orm.generated.NqLog;

import java.util.List;

/**
 * DialogFactory um schnell verschiedene {@link AlertDialog}s zu erstellen.
 * 
 */
public final class DialogBuilder
{

    /**
     * Equivalent zu {@link android.R.drawable#ic_dialog_alert}
     */
    public static final int         ERROR          = android.R.drawable.ic_dialog_alert;

    /**
     *  Equivalent zu {@link android.R.drawable#ic_dialog_info}
     */
    public static final int         INFO           = android.R.drawable.ic_dialog_info;

    private static final int        ICON_ATTRIBUTE = android.R.attr.alertDialogIcon;

    /**
     * This builder is shared static state. Every show method assigns a fresh one first and the
     * helpers below work on it, so dialogs must be built one at a time.
     */
    private static AlertDialog.Builder builder = null;

    private DialogBuilder()
    {}

    /**
     * Interne Klasse um Options dem User zu zeigen
     */
    public class DialogOption {
        private final CharSequence option;
        private final DialogInterface.OnClickListener listener;

        public DialogOption(CharSequence option, DialogInterface.OnClickListener listener) {
            this.option = option;
            this.listener = listener;
        }

        public CharSequence getOption() {
            return option;
        }

        public DialogInterface.OnClickListener getListener() {
            return listener;
        }
    }

    /**
     * Erstellt einen Dialog welcher nur ein OK Button zur Bestätigung besitzt.
     * 
     * @param title
     *            Titel des Dialoges
     * @param message
     *            Message des Dialoges
     * @param iconId
     *            Resourcen-Id eines Icons
     * @param context
     *            Umgebender Kontext in welchem der Dialog ausgewertet wird
     */
    public static void showWithOkButton(final CharSequence title, final CharSequence message,
            final int iconId, final Activity context)
    {
        builder = new AlertDialog.Builder(context);
        builder.setIcon(iconId);
        builder.setIconAttribute(ICON_ATTRIBUTE);
        builder.setTitle(title);
        builder.setMessage(message);
        // Not cancelable, so the back key and taps outside do not close the dialog; only its
        // buttons do.
        builder.setCancelable(false);
        createOkButton(null);
        show(context);
    }

    /**
     * Erstellt einen Info-Dialog
     *
     * @param title
     * @param message
     * @param context
     */
    public static void showWithOkButton(final CharSequence title, final CharSequence message, final Activity context) {
        builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        createOkButton(null);
        show(context);
    }

    /**
     * Erstellt einen Dialog welche zwei Options besitzt, welche zwei passende Listener für die Actions mitgegeben bekommt.
     *
     * @param context
     * @param listenerA
     * @param listenerB
     */
    public static void showFotoActionDialog(final Activity context,
                                                   DialogInterface.OnClickListener listenerA,
                                                   DialogInterface.OnClickListener listenerB)
    {
        //Todo: make strings to ressources.
        builder = new AlertDialog.Builder(context);
        // The positive button "Verwerfen" calls listenerA and the negative button "Anzeigen" calls
        // listenerB. Each caller listener runs before the dialog is dismissed.
        builder.setTitle("Bitte Wählen.");
        builder.setMessage("Was wollen Sie machen:");
        builder.setCancelable(false);
        builder.setPositiveButton("Verwerfen", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                listenerA.onClick(dialogInterface, i);
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton("Anzeigen", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                listenerB.onClick(dialogInterface, i);
                dialogInterface.dismiss();
            }
        });
        show(context);
    }

    /**
     * Erstellt einen Dialog welcher nur ein OK Button zur Bestätigung besitzt.
     * 
     * @param title
     *            Titel des Dialoges
     * @param message
     *            Message des Dialoges
     * @param iconId
     *            Resourcen-Id eines Icons
     * @param context
     *            Umgebender Kontext in welchem der Dialog ausgewertet wird
     * @param listener
     *            OK Button Listener
     */
    public static void showWithOkButtonListener(final CharSequence title, final CharSequence message, final int iconId,
                                               final DialogInterface.OnClickListener listener, final Activity context) {
        builder = new AlertDialog.Builder(context);
        builder.setIcon(iconId);
        builder.setIconAttribute(ICON_ATTRIBUTE);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        // A null listener gets the default OK button, which only dismisses.
        createOkButton(listener);
        show(context);
    }

    /**
     * Erstellt einen Dialog welcher nur ein OK und ein CANCEL Button zur
     * Bestätigung besitzt.
     * 
     * @param title
     *            Titel des Dialoges
     * @param message
     *            Message des Dialoges
     * @param iconId
     *            Resourcen-Id eines Icons
     * @param context
     *            Umgebender Kontext in welchem der Dialog ausgewertet wird
     * @param listener
     *            OK Button Listener
     */
    public static void showWithCancelAndOkButtonListener(final CharSequence title,
            final CharSequence message, final int iconId, final DialogInterface.OnClickListener listener,
            final Activity context)
    {

        builder = new AlertDialog.Builder(context);
        builder.setIcon(iconId);
        builder.setIconAttribute(ICON_ATTRIBUTE);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        createOkButton(listener);
        // Cancel only dismisses, and nothing is reported to the caller.
        createCancelButton();
        show(context);
    }

    /**
     * Erstellt einen Dialog welcher nur ein JA und ein Nein Button zur
     * Bestätigung besitzt.
     * 
     * @param title
     *            Titel des Dialoges
     * @param message
     *            Message des Dialoges
     * @param iconId
     *            Resourcen-Id eines Icons
     * @param context
     *            Umgebender Kontext in welchem der Dialog ausgewertet wird
     * @param listener
     *            JA Button Listener
     */
    public static void showWithNeinUndJaButtonListener(final CharSequence title, final CharSequence message,
            final int iconId, final DialogInterface.OnClickListener listener, final Activity context)
    {

        builder = new AlertDialog.Builder(context);
        builder.setIcon(iconId);
        builder.setIconAttribute(ICON_ATTRIBUTE);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        // As with OK, a null listener gives a Ja button that only dismisses. Nein always just
        // dismisses.
        createJaButton(listener);
        createNeinButton();
        show(context);
    }

    private static void createOkButton(DialogInterface.OnClickListener listener)
    {
        // Without braces, only the if-else below belongs to this null check.
        if (builder != null)
            if (listener == null)
                builder.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        dialog.dismiss();
                    }
                });
            else {
                builder.setPositiveButton(R.string.alert_dialog_ok, listener);
            }


    }

    private static void createJaButton(DialogInterface.OnClickListener listener)
    {
        if (builder != null)
            if (listener == null)
                builder.setPositiveButton(R.string.alert_dialog_ja, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        dialog.dismiss();
                    }
                });
            else
                builder.setPositiveButton(R.string.alert_dialog_ja, listener);
    }

    private static void createCancelButton()
    {
        if (builder != null)
            builder.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int whichButton)
                {
                    dialog.dismiss();
                }
            });
    }

    private static void createNeinButton()
    {
        if (builder != null)
            builder.setNegativeButton(R.string.alert_dialog_nein, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int whichButton)
                {
                    dialog.dismiss();
                }
            });
    }

    /**
     * Showing a dialog on a finishing or destroyed Activity fails with a window token error. In
     * that case nothing is shown and the caller is not told.
     */
    private static void show(Activity context)
    {
        builder.create();

        // nur anzeigen, solange die Activity noch aktiv ist
        if (builder != null && !context.isFinishing() && !context.isDestroyed()) {
            builder.create().show();
        }
    }

    /**
     * Zeigt die übergebenen Logs an, mit Ablehnungs-Titel falls unseenLogs nicht leer ist,
     * sonst mit Validierungs-Titel.
     * @param unseenLogs
     * @param unseenValidationLogs
     * @param context
     */
    public static void showLogsDialog(List<NqLog> unseenLogs, List<NqLog> unseenValidationLogs, final Activity context){
        builder = new AlertDialog.Builder(context);

        LayoutInflater inflater = context.getLayoutInflater();
        View mView = inflater.inflate(R.layout.dialog_custom_title, null);
        TextView title = (TextView) mView.findViewById(R.id.title);

        // The title depends only on unseenLogs. Any rejection log gives the red rejection title;
        // otherwise the orange validation title is used, even when both lists are empty.
        if (!unseenLogs.isEmpty()) {
            title.setText(R.string.nglog_dialog_relection_title);
            title.setTextColor(context.getResources().getColor(R.color.red_negative));
            title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dialog_rejection, 0, 0, 0);

        } else {
            title.setText(R.string.nglog_dialog_validation_title);
            title.setTextColor(context.getResources().getColor(R.color.orange));
            title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dialog_validation, 0, 0, 0);
        }
        builder.setCustomTitle(mView);

        //Adapter
        ArrayAdapter<NqLog> arrayAdapter = new ArrayAdapter<>(context, R.layout.dialog_log_item);
        // Rejection logs are listed first, then validation logs.
        arrayAdapter.addAll(unseenLogs);
        arrayAdapter.addAll(unseenValidationLogs);
        // There is no item listener, so the rows are for display only.
        builder.setAdapter(arrayAdapter, null);

        //Buttons
        builder.setNegativeButton(context.getString(R.string.close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        builder.setPositiveButton(R.string.nglog_dialog_see_logs_button_title, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The dialog is dismissed first, then LogActivity is started from the same
                // Activity.
                dialogInterface.dismiss();
                context.startActivity(new Intent(context, LogActivity.class));
            }
        });

        show(context);
    }

    /** Dismisses the dialog if it is showing; a window that went away with its activity is ignored. */
    public static void dismiss(android.app.Dialog dialog) {
        if (dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The dialog's window went away with its destroyed activity.
            }
        }
    }
}
