/*
 * Fragment for editing a note. newInstance packs a filter mode and an initial note into the
 * arguments, and onCreate reads them back and takes the hosting activity as the SetNotiz listener.
 * onCreateView inflates the layout and prefills the text, and the save button hands the current
 * text to the listener. The host must implement SetNotiz or the cast in onCreate throws, and a
 * fragment built without newInstance has no arguments for onCreate to read.
 */
package de.brivolia.ngop.android.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import de.brivolia.ngop.android.Config;
import de.brivolia.ngop.android.FilterMode;
import de.brivolia.ngop.android.R;

public class NotizFragment extends Fragment {

	private String TAG = "NOTIZ_FRAGMENT";
	@InjectView(R.id.et_notiz)
	EditText etNotiz;
	@InjectView(R.id.bt_save_notiz)
	Button btSaveNotiz;
	public SetNotiz listener;
	protected FilterMode filterMode;
	protected String notiz;

	public static NotizFragment newInstance(FilterMode mode, String notiz) {

		NotizFragment f = new NotizFragment();
		Bundle args = new Bundle();
		args.putSerializable("filter_mode", mode);
		args.putSerializable(Config.INTENT_KEY_DEFAULT_NOTIZ, notiz);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		listener = (SetNotiz) getActivity();
		filterMode = (FilterMode) getArguments().get("filter_mode");
		notiz = (String) getArguments().get(Config.INTENT_KEY_DEFAULT_NOTIZ);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_notiz, container, false);
		ButterKnife.inject(this, view);

		// A null initial note leaves the field with whatever text the layout defines.
		if (notiz != null) {
			etNotiz.setText(notiz);
		}

		return view;
	}

	public interface SetNotiz {

		public void setNotiz(String notiz);
	}

	@OnClick(R.id.bt_save_notiz)
	public void saveNotiz() {
		// Passes the text as is, possibly empty; what happens to it is up to the listener.
		listener.setNotiz(etNotiz.getText().toString());
	}

}
