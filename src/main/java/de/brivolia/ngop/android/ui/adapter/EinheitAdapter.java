package de.brivolia.ngop.android.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.orm.generated.Einheit;

import java.util.List;

/**
 * Lists Einheit rows with alternating background colours, reusing row views through a ViewHolder
 * stored in each view's tag.
 */
public class EinheitAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflator;
	private final List<Einheit> items;
	private final int rowLayoutResourceId;

	public EinheitAdapter(Context context, List<Einheit> items, int rowLayoutResourceId) {
		this.context = context;
		// The list is kept by reference, so changes the caller makes to it are what the adapter
		// shows.
		this.items = items;
		this.rowLayoutResourceId = rowLayoutResourceId;
		this.inflator = (LayoutInflater) this.context.getSystemService(this.context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Einheit getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift when items are inserted or removed.
		return position;
	}

	/**
	 * Gets a View that displays the data at the specified position in the data set. 
	 * You can either create a View manually or inflate it from an XML layout file.
	 * @param position - The position of the item within the adapter's data set of the item whose view we want.
	 * @param convertView - The old view to reuse, if possible. Note: You should check that this view is non-null and of an appropriate type before using. If it is not possible to convert this view to display the correct data, this method can create a new view.
	 * 		Heterogeneous lists can specify their number of view types, so that this View is always of the right type (see getViewTypeCount() and getItemViewType(int)).
	 * @return a view corresponding to the data at the specified position.
	 */
	@Override
	public @NonNull View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView != null) {
			// A recycled view carries the holder that was set on it when it was first inflated
			// below.
			viewHolder = (ViewHolder)convertView.getTag();

		} else {
			convertView = inflator.inflate(rowLayoutResourceId, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}


		Einheit currentItem = items.get(position);

		viewHolder.tvEinheitName.setText(currentItem.getName());

		// Both branches set a colour because a recycled row keeps its old background. Position 0
		// is grey, 1 white, 2 grey.
		if(position % 2 == 1) {
			viewHolder.einheitLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		}
		else{
			viewHolder.einheitLayout.setBackgroundColor(Color.parseColor("#e8e8e8"));
		}


		return convertView;
	}

	static class ViewHolder {

		@InjectView(R.id.tv_einheit_name) TextView tvEinheitName;
		@InjectView(R.id.einheit_layout) LinearLayout einheitLayout;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}


}
