/*
 * Renders Objekt entries in a filter list. Each row shows an icon found through the type
 * hierarchy's icon name, the object type name and the object name, plus an arrow when the object
 * is not a leaf. Before reading related entities, getView attaches the app's database session to
 * the object, to its type and to the type hierarchy. This lets each lazy relation getter load its
 * target.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.FilterMode;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.orm.generated.Objekt;
import de.brivolia.ngop.android.orm.generated.ObjektTyp;
import de.brivolia.ngop.android.orm.generated.ObjektTypHierarchie;

import java.util.List;

public class ObjektFilterListAdapter extends BaseAdapter {

	private Context context;
	private List<Objekt> objektList;
	private LayoutInflater inflater;

	class ViewHolder{
		ImageView hObjektIcon, hArrowIcon;
		TextView hObjektTypName, hObjektName;

	}

	private Long projektId;
	private FilterMode filterMode;
	private App app;

	public ObjektFilterListAdapter(App app, Context context, List<Objekt> objektList, Long projektId, FilterMode filterMode){
		this.app = app;
		this.context = context;
		this.objektList = objektList;
		this.projektId = projektId;
		this.filterMode = filterMode;
		this.inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return objektList.size();
	}

	@Override
	public Object getItem(int position) {
		return objektList.get(position);
	}


	@Override
	public long getItemId(int position) {
		// Returns the entity's database id, not the row position.
		return objektList.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Objekt item = (Objekt) getItem(position);
		// The session must be set on each entity before its relation getter is called; the same
		// step repeats for the type and then for the hierarchy.
		item.__setDaoSession(app.databaseSession());
		ObjektTyp objektTyp = item.getObjektTyp();
		objektTyp.__setDaoSession(app.databaseSession());
		ObjektTypHierarchie objektTypHierarchie = objektTyp.getObjektTypHierarchie();
		objektTypHierarchie.__setDaoSession(app.databaseSession());

		View item_view;
		ViewHolder viewHolder;


		item_view = inflater.inflate(R.layout.adapter_objekt_filter_list, null);
		viewHolder = new ViewHolder();

		viewHolder.hObjektIcon = (ImageView) item_view.findViewById(R.id.objekt_filter_icon_imageview);
		viewHolder.hArrowIcon = (ImageView) item_view.findViewById(R.id.objekt_filter_arrow_imageview);
		viewHolder.hObjektTypName = (TextView) item_view.findViewById(R.id.objektyp_name_textview);
		viewHolder.hObjektName = (TextView) item_view.findViewById(R.id.objekt_name_textview);
		
		populateViewHolder(viewHolder, item.getName(), objektTyp.getName(), objektTypHierarchie.getIcon_name(), item.isLeaf());

		return item_view;
	}

	private void populateViewHolder(ViewHolder viewHolder, String itemName, String objektTypName, String typIconName, Boolean leaf) {

		// Builds a resource name at runtime by appending "_enabled" to the icon name and looks it
		// up among this package's mipmaps; an icon name "x" resolves to the mipmap x_enabled.
		// getIdentifier returns 0 when no such resource exists.
		int resID = context.getResources().getIdentifier(typIconName+"_enabled", "mipmap", context.getPackageName());
		viewHolder.hObjektIcon.setBackgroundResource(resID);
		viewHolder.hObjektTypName.setText(objektTypName);
		viewHolder.hObjektName.setText(itemName);


		// The arrow is shown only for non-leaf objects; GONE removes its space for leaves.
		if(!leaf){
			viewHolder.hArrowIcon.setVisibility(View.VISIBLE);
		}else{
			viewHolder.hArrowIcon.setVisibility(View.GONE);
		}
	}

}
