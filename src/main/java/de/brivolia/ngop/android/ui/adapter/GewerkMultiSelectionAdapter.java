/*
 * Lists Gewerk entries as checkable rows for a multiple-choice filter. Each row shows the entry's
 * toString text. Its check mark is set when the entry's id appears in the checked-id list, which
 * comes from the constructor or from setCheckedIdList. The adapter keeps the caller's lists rather
 * than copies, so clear and addAll change the caller's list as well. Callers must notify the
 * adapter themselves after changing the data.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.orm.generated.Gewerk;

import java.util.List;

public class GewerkMultiSelectionAdapter extends BaseAdapter{

	Context context;
	private List<Gewerk> gewerkList;
	
	private List<Long> checkedIdList;
	private LayoutInflater inflater;
	/**
	 * Holds the entry bound most recently in getView and is overwritten on every call.
	 */
	Gewerk item;
	
	class ViewHolder{
		CheckedTextView checkedTextView;
	}
	
	public GewerkMultiSelectionAdapter(Context context, List<Gewerk> gewerkList){
		this.context = context;
		this.gewerkList = gewerkList;
		this.inflater = LayoutInflater.from(context);
		
	}
	
	public GewerkMultiSelectionAdapter(Context context, List<Gewerk> gewerkList, List<Long> checkedIdList) {
		
		this.context = context;
		this.gewerkList = gewerkList;
		this.inflater = LayoutInflater.from(context);
		this.checkedIdList = checkedIdList;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		item = (Gewerk) getItem(position);
		View item_view;	
		ViewHolder viewHolder;
		
		// A new row is inflated on every call and convertView is ignored, so no row view is
		// reused.
		item_view = inflater.inflate(R.layout.adapter_filter_merkmal, null);
		viewHolder = new ViewHolder();
		viewHolder.checkedTextView = (CheckedTextView) item_view.findViewById(R.id.ctv_merkmal_checked);
		viewHolder.checkedTextView.setText(item.toString());
		// Matching uses List.contains, which compares with equals, so an entry whose id is 5
		// matches a list element 5L; both branches set the state explicitly.
		if(checkedIdList.contains(item.getId())){
			viewHolder.checkedTextView.setChecked(true);
		}else{
			viewHolder.checkedTextView.setChecked(false);
		}
		
		return item_view;
	}

	public void clear() {
		gewerkList.clear();
		
	}

	public void addAll(List<Gewerk> list) {
		gewerkList.addAll(list);
		
	}

	public void setCheckedIdList(List<Long> checkedIdList) {
		this.checkedIdList = checkedIdList;
		
	}

}
