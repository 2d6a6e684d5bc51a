/*
 * Shows EinheitBegehungWrapper entries as list rows and passes the Begehung of a tapped row to the
 * hosting activity. Each row shows the unit name, the inspection type with its creation date, an
 * arrow and an unsynced icon. The activity given to the constructor must implement
 * BegehungSelectedListener. getView reads the wrapper at the position, fills a newly inflated row
 * through a ButterKnife holder and attaches the click listener. setBegehungList replaces the list
 * that getCount and getItem read from.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.brivolia.ngop.android.EinheitBegehungWrapper;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.Utils;
import de.brivolia.ngop.android.orm.generated.Begehung;

import java.text.DateFormat;
import java.util.List;

public class EinheitBegehungAdapter extends BaseAdapter {

	public interface BegehungSelectedListener{
		void onBegehungSelected(Begehung begehung);
	}

	private Context context;
	private LayoutInflater inflater;
	private List<EinheitBegehungWrapper> begehungList;
	private BegehungSelectedListener callback;

	public EinheitBegehungAdapter(final Context context, List<EinheitBegehungWrapper> begehungList, final Activity activity) {
		super();

		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.begehungList = begehungList;
		// The cast throws ClassCastException when the adapter is built if the activity lacks the
		// interface, rather than later on a click.
		this.callback = (BegehungSelectedListener) activity;
	}

	@Override
	public int getCount() {
		return begehungList.size();
	}

	@Override
	public EinheitBegehungWrapper getItem(int i) {
		return begehungList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the id, so an id follows the slot, not the wrapper in it.
		return i;
	}

	public List<EinheitBegehungWrapper> getBegehungList() {
		return begehungList;
	}

	public void setBegehungList(List<EinheitBegehungWrapper> begehungList) {
		this.begehungList = begehungList;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		final EinheitBegehungWrapper einheitBegehungWrapper = getItem(i);

		// A row is inflated on every call and the passed-in view is not reused. Each row therefore
		// gets its own holder and listener.
		View rootView = inflater.inflate(R.layout.adapter_einheit_begehung, null);

		ViewHolder holder = new ViewHolder(rootView);

		holder.tvEinheitName.setText(einheitBegehungWrapper.getBegehung().getEinheit().getName());
		// Full date style with short time style. The result is the second format argument, after
		// the Begehungstyp name.
		final String formattedDate = Utils.getFormattedDate(einheitBegehungWrapper.getBegehung().getDatumErstellt(), DateFormat.FULL, DateFormat.SHORT);
		holder.tvBegehungInfo.setText(context.getResources().getString(R.string.begehung_info, einheitBegehungWrapper.getBegehung().getBegehungstyp().getName(), formattedDate));

        // The arrow shows only while the Begehung is not concluded. INVISIBLE keeps the icon's
        // space, so the row layout does not shift.
        holder.ivArrow.setVisibility( einheitBegehungWrapper.getBegehung().isConcluded() ? View.INVISIBLE : View.VISIBLE);

		holder.ivUnsynced.setVisibility( einheitBegehungWrapper.getNeedsSync() ? View.VISIBLE : View.INVISIBLE);

		holder.hContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The captured final wrapper ties this listener to its own row, although all rows
				// share one callback.
				callback.onBegehungSelected(einheitBegehungWrapper.getBegehung());
			}
		});

		return rootView;
	}
	
	class ViewHolder {
		@InjectView(R.id.rl_container) RelativeLayout hContainer;
		@InjectView(R.id.tv_einheit_name) TextView tvEinheitName;
		@InjectView(R.id.tv_begehung_info) TextView tvBegehungInfo;
		@InjectView(R.id.iv_unsynced) ImageView ivUnsynced;
		@InjectView(R.id.iv_arrow) ImageView ivArrow;
		
		public ViewHolder(View v) {
			ButterKnife.inject(this, v);
		}
	}
}
