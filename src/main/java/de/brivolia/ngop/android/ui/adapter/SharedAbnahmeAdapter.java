/*
 * Shows SharedAbnahmeListItem rows whose status icon and button depend on whether the item is
 * checked, validated and tied to an Einheit that has no acceptance date. An item counts as shared
 * only when its user data is an Einheit with a null AbnahmeDatum and the item uses validation. For
 * a shared item that is checked but not validated, the row shows a button that opens a
 * confirmation dialog. Confirming writes the current date, a sync flag and the stored user e-mail
 * to the Einheit through the DaoSession and then redraws the list. After that redraw, the date
 * makes the row show its status icon.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.orm.generated.DaoSession;
import de.brivolia.ngop.android.orm.generated.Einheit;

import java.util.Date;
import java.util.List;

public class SharedAbnahmeAdapter extends ArrayAdapter<SharedAbnahmeListItem> {

   /**
    * Always the list_item_abnahme layout; the constructor passes the same ID to the superclass.
    */
   private final int rowLayoutResourceId;
   /**
    * The same list instance handed to ArrayAdapter, read directly in getView, so changes made
    * through either one are seen by both.
    */
   private final List<SharedAbnahmeListItem> listItems;

   public SharedAbnahmeAdapter(Context context, List<SharedAbnahmeListItem> listItems) {
      super(context, R.layout.list_item_abnahme, listItems);
      this.rowLayoutResourceId = R.layout.list_item_abnahme;
      this.listItems = listItems;
   }

   @Override
   public View getView(final int position, final View convertView, final ViewGroup parent) {

      // initialize local variables
      final View rowView;
      final ViewHolder viewHolder;

      if (convertView != null) {
         rowView = convertView;
         viewHolder = (ViewHolder) rowView.getTag();

      } else {
         // create view with layout resource
         rowView = LayoutInflater.from(getContext()).inflate(rowLayoutResourceId, parent, false);
         viewHolder = new ViewHolder(rowView);
         rowView.setTag(viewHolder);
      }

      // Final because the dialog callbacks below capture it.
      final SharedAbnahmeListItem item = listItems.get(position);
      viewHolder.textView.setText(item.getText());

      //check if item is shared
      Einheit einheit = null;
      // Final for the same reason; the confirm callback casts it to Einheit again when saving.
      final Object userData = item.getUserData();
      if (userData instanceof Einheit) {
         einheit = (Einheit) item.getUserData();
      }
      // Worked cases: an Einheit with a null AbnahmeDatum and isUsingValidation true gives true.
      // User data that is not an Einheit, a set date, or validation turned off each give false.
      final boolean isShared = (einheit == null || (einheit.getAbnahmeDatum() != null || !item.isUsingValidation()) ? false : true);

      // Every branch below sets the visibility of both the icon and the button, since a recycled
      // row may still show the previous item's state.
      if (isShared) {
         if (item.isChecked()) {
            if (item.isValidated()) {
               viewHolder.checkBox.setVisibility(View.VISIBLE);
               viewHolder.button.setVisibility(View.INVISIBLE);
            } else {
               viewHolder.checkBox.setVisibility(View.INVISIBLE);
               viewHolder.button.setVisibility(View.VISIBLE);
               // Each time this branch runs, the new listener replaces any listener left on this
               // recycled button.
               viewHolder.button.setOnClickListener(
               new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                     new AlertDialog.Builder(getContext())
                                          .setMessage("Ist die Begehung dieser Einheit abgeschlossen?")
                                          .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                             @Override
                                             public void onClick(final DialogInterface dialog, final int which) {
                                                // Marks the item validated, then attaches the
                                                // session to the Einheit, sets date, sync flag and
                                                // user, and saves it in one transaction before
                                                // clearing the session.
                                                item.setValidated(true);
                                                final DaoSession databaseSession = ((App) App.getContext()).databaseSession();
                                                final Einheit einheit = (Einheit) userData;
                                                einheit.__setDaoSession(databaseSession);
                                                einheit.setAbnahmeDatum(new Date());
                                                einheit.setMarkedToSync(true);
                                                // An empty string is stored when no user e-mail
                                                // preference has been saved.
                                                einheit.setBenutzerAbgenommen(App.getSharedPreferenceManager().loadPreferenceValue(R.string.preference_user_email, ""));
                                                databaseSession.getEinheitDao().insertOrReplaceInTx(einheit);
                                                databaseSession.clear();
                                                // Redrawing runs getView again; the date now set
                                                // makes the item not shared, and the check at the
                                                // end shows the status icon.
                                                notifyDataSetChanged();

                                             }
                                          })
                                          .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                             @Override
                                             public void onClick(final DialogInterface dialog, final int which) {
                                                // Declining leaves the Einheit untouched and only
                                                // redraws, so a checked item keeps its button.
                                                item.setValidated(false);
                                                notifyDataSetChanged();
                                             }
                                          })
                                          .setIcon(android.R.drawable.ic_dialog_alert)
                                          .show();
                  }
               }
                                                     );
            }
         } else { // is not checked
            viewHolder.checkBox.setVisibility(View.INVISIBLE);
            viewHolder.button.setVisibility(View.INVISIBLE);
         }
      } else { //no Shared
         if (item.isChecked()) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
         } else {
            viewHolder.checkBox.setVisibility(View.INVISIBLE);
         }
         viewHolder.button.setVisibility(View.INVISIBLE);
      }
      // Runs after both branches, so a set acceptance date shows the status icon whatever the
      // branch chose, while the button keeps the visibility set above.
      if (einheit != null) {
         if (einheit.getAbnahmeDatum() != null) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
         }
      }
      return rowView;
   }

   /**
    * Holds one row's text, status image and button, filled by ButterKnife.inject through the
    * matching injector.
    */
   static class ViewHolder {
      @InjectView(R.id.list_item_abnahme_textView)
      TextView  textView;

      @InjectView(R.id.list_item_abnahme_ic_status)
      ImageView checkBox;

      @InjectView(R.id.list_item_abnahme_button)
      Button button;

      public ViewHolder(View view) {
         ButterKnife.inject(this, view);
      }
   }
}
