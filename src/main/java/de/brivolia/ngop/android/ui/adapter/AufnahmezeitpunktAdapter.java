/*
 * Feeds a list view with one checkable row per generic field option, showing the option text and
 * checking the row when that text appears in the Aufnahmezeitpunkt list of the held filter
 * settings. The list view calls getCount, getItem and getView. getView reads the option through
 * getItem and writes the check state onto the parent list rather than onto the row. The setters
 * replace the option list and filter settings as shared references without notifying the list, so
 * callers must refresh it themselves.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.orm.generated.GenerischesFeldOption;
import de.brivolia.ngop.android.settings.AbstractFilterSettings;
import de.brivolia.ngop.android.settings.AufgabeFilterSettings;
import de.brivolia.ngop.android.settings.SharedAufgabeSettings;

import java.util.List;

/**
 * This class fulfills the Adapter for the Aufnahmezeitpunkt.
 */
public class AufnahmezeitpunktAdapter extends BaseAdapter {

    //the option list
    private List<GenerischesFeldOption> generischesFeldOptionList;

    // The Context
    private Context context;

    //the Layout Inflater
    private LayoutInflater inflater;

    //save the filters
    private AbstractFilterSettings abstractFilterSettings;

    /**
     * The Constructor with List and Context as param.
     *
     * @param context
     * @param generischesFeldOptionList
     */
    public AufnahmezeitpunktAdapter(final Context context, final List<GenerischesFeldOption> generischesFeldOptionList) {
        super();
        this.context = context;

        // The inflater is built once from the context and reused by every getView call.
        inflater = LayoutInflater.from(this.context);

        this.generischesFeldOptionList = generischesFeldOptionList;
    }

    /**
     * The Constructor with List , Context and Filter as param.
     *
     * @param context
     * @param generischesFeldOptionList
     * @param abstractFilterSettings
     */
    public AufnahmezeitpunktAdapter(final Context context, final List<GenerischesFeldOption> generischesFeldOptionList, final AbstractFilterSettings abstractFilterSettings) {
        // Same as the two-argument constructor, but it also keeps the filter settings that getView
        // uses to preselect rows. The other constructor leaves them null, so with it no row is
        // ever checked.
        super();
        this.context = context;

        inflater = LayoutInflater.from(this.context);

        this.generischesFeldOptionList = generischesFeldOptionList;
        this.abstractFilterSettings = abstractFilterSettings;
    }

    @Override
    public int getCount() {

        // The list must be non-null; an empty list yields zero rows.
        return generischesFeldOptionList.size();
    }

    @Override
    public GenerischesFeldOption getItem(final int position) {
        return generischesFeldOptionList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The position doubles as the id, so ids shift when the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final GenerischesFeldOption genericFeldOptionItem = getItem(position);

        // A new row is inflated on each call and convertView is not reused, so every row starts
        // from the layout's defaults.
        final View view = inflater.inflate(R.layout.adapter_aufnahmezeitpunkt_item, null);
        final ViewHolder holder = new ViewHolder(view);

        holder.ctvGenerischesFeldOption.setText(genericFeldOptionItem.getOption());

        // When filter settings are set, they must be a SharedAufgabeSettings for these casts to
        // succeed, and the parent must be a ListView. Example: if the stored list holds "X" and
        // the option at position 2 reads "X", position 2 is checked. Any other position is
        // explicitly unchecked, which clears an earlier check on that position.
        if (abstractFilterSettings != null &&((SharedAufgabeSettings)abstractFilterSettings).getAufnahmezeitpunktList()!=null&& ((SharedAufgabeSettings)abstractFilterSettings).getAufnahmezeitpunktList().contains(genericFeldOptionItem.getOption())) {
            ((ListView)parent).setItemChecked(position, true);
        } else {
            ((ListView)parent).setItemChecked(position, false);
        }

        return view;
    }

    class ViewHolder {

        /**
         * Found by id in the row passed to the constructor; injection fails if the layout lacks
         * it.
         */
        @InjectView(R.id.checkedTextView)
        CheckedTextView ctvGenerischesFeldOption;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Gets objectlist
     *
     * @return the option list
     */
    public List<GenerischesFeldOption> getGenerischesFeldOptionList() {
        return generischesFeldOptionList;
    }


    /**
     * Sets object list
     *
     * @param generischesFeldOptionList
     */
    public void setGenerischesFeldOptionList(final List<GenerischesFeldOption> generischesFeldOptionList) {
        // Only swaps the reference; getView reads the new list once the list view redraws.
        this.generischesFeldOptionList = generischesFeldOptionList;
    }


    /**
     * Gets abstractFilterSettings
     *
     * @return the filter settings
     */
    public AbstractFilterSettings getAbstractFilterSettings() {
        return abstractFilterSettings;
    }


    /**
     * Sets abstractFilterSettings
     *
     * @param abstractFilterSettings
     */
    public void setAbstractFilterSettings(final AufgabeFilterSettings abstractFilterSettings) {
        this.abstractFilterSettings = abstractFilterSettings;
    }
}
