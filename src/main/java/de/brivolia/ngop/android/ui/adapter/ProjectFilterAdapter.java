/*
 * Shows project status codes as checkable rows and turns each integer code into a German label.
 * Each getView inflates a new row and creates a ViewHolder, whose constructor has ButterKnife
 * inject the CheckedTextView. The filter settings are only stored and returned. The status list is
 * held by reference, and its setter replaces it without notifying the adapter.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.ui.ProjektFilterSettings;

import java.util.List;

public class ProjectFilterAdapter extends BaseAdapter{

	class ViewHolder{
		@InjectView(R.id.checkedTextView)
		CheckedTextView ctvProjectStatus;
		
		public ViewHolder(View viewItem) {
			// ButterKnife.inject runs the matching ViewInjector, which fills ctvProjectStatus from
			// the row view.
			ButterKnife.inject(this, viewItem);
		}
	}
	
	private Context context;

	private List<Integer> projectStatusList;
	private LayoutInflater inflater;
	private ProjektFilterSettings projektFilterSettings;


	public ProjectFilterAdapter(Context context, List<Integer> projectStatusList){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.projectStatusList = projectStatusList;
	}

	public ProjectFilterAdapter(Context context, List<Integer> projectStatusList, ProjektFilterSettings projektFilterSettings) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.projectStatusList = projectStatusList;
		this.projektFilterSettings = projektFilterSettings;
	}


	@Override
	public int getCount() {
		return projectStatusList.size();
	}

	@Override
	public Integer getItem(int position) {
		return projectStatusList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Integer item = getItem(position);
		View item_view;	
		
		item_view = inflater.inflate(R.layout.adapter_project_filter_item, null);
		ViewHolder viewHolder = new ViewHolder(item_view);
		
		// Codes 0 to 5 map to fixed labels, and any other code falls through to the default; a
		// code of 7, for example, shows "Status 7".
		switch(item){
			case 1:
				viewHolder.ctvProjectStatus.setText("In Bauausführung");
				break;
			case 0:
				viewHolder.ctvProjectStatus.setText("Unbekannt");
				break;
			case 5:
				viewHolder.ctvProjectStatus.setText("Abgeschlossen");
				break;
			case 3:
				viewHolder.ctvProjectStatus.setText("Abnahme");
				break;
			case 4:
				viewHolder.ctvProjectStatus.setText("In Gewährleistung");
				break;
			case 2:
				viewHolder.ctvProjectStatus.setText("Vorbegehung");
				break;
			default:
				viewHolder.ctvProjectStatus.setText("Status "+item);
		}
		
		return item_view;
	}

	public ProjektFilterSettings getProjektFilterSettings() {
		
		return this.projektFilterSettings;
	}

	public void setProjektFilterSettings(ProjektFilterSettings projektFilterSettings) {
		this.projektFilterSettings = projektFilterSettings;
	}

	public List<Integer> getProjectStatusList() {
		return projectStatusList;
	}

	public void setProjectStatusList(List<Integer> projectStatusList) {
		this.projectStatusList = projectStatusList;
	}

}
