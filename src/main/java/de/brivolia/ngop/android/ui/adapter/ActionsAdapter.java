/*
 * Feeds a list view with one row per Statusuebergang. Each row shows the entry's display name in a
 * label and a mini floating action button. The button's icon and tint come first from the entry's
 * icon name and then from its Ergebnis flag. getView inflates the row, binds it through the
 * ViewHolder, whose annotated fields are filled by ButterKnife injection, and colours the label's
 * own copy of its background. setStatusuebergangList swaps the backing list and asks the list to
 * redraw.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.brivolia.ngop.android.ActionsFab;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.orm.generated.Statusuebergang;

import java.util.List;

public class ActionsAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<Statusuebergang> statusuebergangList;

	public ActionsAdapter(Context context, List<Statusuebergang> statusuebergangList) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.statusuebergangList = statusuebergangList;
	}

	@Override
	public int getCount() {
		return statusuebergangList.size();
	}

	@Override
	public Statusuebergang getItem(int i) {
		return statusuebergangList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The id is just the position, so it does not follow an item when the list is replaced or
		// reordered.
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is not reused. Each row gets its
		// own new ViewHolder, so no colouring carries over from another row.
		convertView = inflater.inflate(R.layout.adapter_actions, null);

		ViewHolder holder = new ViewHolder(convertView);

		// The button is made neither clickable nor focusable so that taps and focus reach the list
		// row itself. A focusable child would keep the list's item click from firing.
		holder.hFabActionButton.setClickable(false);
		holder.hFabActionButton.setFocusable(false);
		holder.hFabActionButton.setSize(FloatingActionButton.SIZE_MINI);
		
		Statusuebergang action = getItem(position);

		// mutate() gives this label its own drawable state, so the setColor calls below do not
		// recolour other labels that share the same background. The cast requires the label
		// background in the layout to be a GradientDrawable.
		holder.hLabelBackground = (GradientDrawable)holder.hLabel.getBackground().mutate();

		holder.hLabel.setText(action.getDisplayame());
		// A null icon name falls back to the generic icon and the active colour. A non-null name
		// that matches none of the ActionsFab values leaves the layout's default image and tint.
		// ENDGUELTIG_VERWERFEN sets only the red tint and keeps the default image.
		if (action.getIcon_name() != null) {
			if (action.getIcon_name().equals(ActionsFab.GENERIC.getValue())) {
				holder.hFabActionButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_fab_actions_generic));
				holder.hFabActionButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.main_color_active)));
			} else if (action.getIcon_name().equals(ActionsFab.CROSS.getValue())) {
				holder.hFabActionButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_fab_actions_cross));
				holder.hFabActionButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red_negative)));
			} else if (action.getIcon_name().equals(ActionsFab.REPLY.getValue())) {
				holder.hFabActionButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_fab_actions_reply));
				holder.hFabActionButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.main_color_active)));
			}  else if (action.getIcon_name().equals(ActionsFab.CHECK.getValue())) {
				holder.hFabActionButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_fab_actions_check));
				holder.hFabActionButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.main_button_positive)));
			}  else if (action.getIcon_name().equals(ActionsFab.SEND.getValue())) {
				holder.hFabActionButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_fab_actions_send));
				holder.hFabActionButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.main_color_active)));
			}  else if (action.getIcon_name().equals(ActionsFab.COMMENT.getValue())) {
				holder.hFabActionButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_fab_actions_comment));
				holder.hFabActionButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.main_color_active)));
			} else if(action.getIcon_name().equals(ActionsFab.QUESTION_MARK.getValue())) {
				holder.hFabActionButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_fab_actions_questionmark));
				holder.hFabActionButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.main_color_active)));
			} else if(action.getIcon_name().equals(ActionsFab.WAITING.getValue())) {
				holder.hFabActionButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_fab_actions_generic));
				holder.hFabActionButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.main_color_active)));
			} else if(action.getIcon_name().equals(ActionsFab.ENDGUELTIG_VERWERFEN.getValue())) {
				holder.hFabActionButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red_negative)));
			}
		} else {
			holder.hFabActionButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_fab_actions_generic));
			holder.hFabActionButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.main_color_active)));
		}

		holder.hFabActionButton.setRippleColor(ContextCompat.getColor(context, R.color.main_color_disabled));
		
		// The Ergebnis flag is applied last, so it overrides the button tint chosen above. For
		// example, an entry with icon CHECK and Ergebnis false ends up with a red button and a red
		// label. A null Ergebnis keeps the icon's tint and only sets the label to the
		// semi-transparent colour.
		if (action.getErgebnis() != null && action.getErgebnis()) {
			holder.hLabelBackground.setColor(context.getResources().getColor(R.color.main_button_positive));
			holder.hFabActionButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.main_button_positive)));
		} else if (action.getErgebnis() != null && !action.getErgebnis()) {
			holder.hLabelBackground.setColor(context.getResources().getColor(R.color.red_negative));
			holder.hFabActionButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red_negative)));
		} else {
			holder.hLabelBackground.setColor(context.getResources().getColor(R.color.black_semitransparent));
		}

		return convertView;
	}

	public void setStatusuebergangList(List<Statusuebergang> statusuebergangList) {
		// The new list is used as given. notifyDataSetChanged makes the list call getCount and
		// getView again.
		this.statusuebergangList = statusuebergangList;
		notifyDataSetChanged();
	}

	class ViewHolder {

		/**
		 * This field is not injected; getView fills it from the label's mutated background before
		 * colouring it.
		 */
		GradientDrawable hLabelBackground;

		@InjectView(R.id.tv_action_label)
		TextView hLabel;
		@InjectView(R.id.fab_action_button)
		FloatingActionButton hFabActionButton;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
