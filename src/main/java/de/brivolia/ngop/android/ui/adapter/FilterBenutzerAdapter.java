/*
 * Feeds a list of Person objects into an AdapterView, one single-line row per person showing the
 * first name and last name separated by a space. getView inflates a new row on every call and
 * ignores convertView. clear and addAll change the list but notify no one, so the caller must call
 * notifyDataSetChanged afterwards.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.orm.generated.Person;

import java.util.List;

public class FilterBenutzerAdapter extends BaseAdapter {

	private List<Person> benutzerList;
	private LayoutInflater inflater;
	Context context;


	public FilterBenutzerAdapter(Context context, List<Person> benutzerList) {
		this.context = context;
		this.benutzerList = benutzerList;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return benutzerList.size();
	}

	@Override
	public Person getItem(int i) {
		return benutzerList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final View v;
		v = inflater.inflate(R.layout.list_item_single_line_general, null);
		ViewHolder holder = new ViewHolder();
		final Person item = getItem(position);
		holder.benutzer = v.findViewById(R.id.single_line_general_item_textView);
		holder.benutzer.setText(item.getVorname() + " " + item.getNachname());
		return v;

	}

	class ViewHolder {

		TextView benutzer;
	}

	public void clear() {
		benutzerList.clear();
	}

	public void addAll(List<Person> list) {
		// Replaces the list instead of appending to it, so clear followed by addAll leaves exactly
		// the new list.
		benutzerList = list;
	}

}
