/*
 * Shows Gewerk entries as plain single-line text rows for picking one entry, labelled with each
 * entry's toString. The list is held by reference, so clear and addAll change the caller's list
 * and setGewerkList swaps it. These changes appear only after the adapter is notified.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.orm.generated.Gewerk;

import java.util.List;

public class GewerkSingleSelectionAdapter extends BaseAdapter{

	Context context;
	private List<Gewerk> gewerkList;
	private LayoutInflater inflater;
	
	class ViewHolder{
		TextView hTvGewerkName;
	}
	
	public GewerkSingleSelectionAdapter(Context context, List<Gewerk> gewerkList){
		this.context = context;
		this.gewerkList = gewerkList;
		this.inflater = LayoutInflater.from(context);
		
	}

	public List<Gewerk> getGewerkList() {
		return gewerkList;
	}

	public void setGewerkList(List<Gewerk> gewerkList) {
		this.gewerkList = gewerkList;
	}

	@Override
	public int getCount() {
		return gewerkList.size();
	}

	
	@Override
	public Object getItem(int position) {
		return gewerkList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Gewerk item = (Gewerk) getItem(position);
		View item_view;	
		ViewHolder viewHolder;
		
		// A fresh row is inflated for every call and convertView is not reused.
		item_view = inflater.inflate(R.layout.list_item_single_line_general, null);
		viewHolder = new ViewHolder();
		viewHolder.hTvGewerkName = (TextView) item_view.findViewById(R.id.single_line_general_item_textView);
		viewHolder.hTvGewerkName.setText(item.toString());
		
		return item_view;
	}

	public void clear() {
		gewerkList.clear();
		
	}

	public void addAll(List<Gewerk> list) {
		gewerkList.addAll(list);
		
	}

}
