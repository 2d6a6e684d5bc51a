/*
 * Base activity that stores the App instance in onCreate and offers two ways to show a custom
 * title view in the support action bar: a given string, or the name of the app's current Auftrag.
 */
package de.brivolia.ngop.android.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.orm.generated.Auftrag;

@SuppressLint("Registered")
public class NqActionbar extends AppCompatActivity {

	public App app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (App) getApplication();
	}

	protected void setActionBarTitle(String title) {
		// A null title leaves the action bar unchanged. The custom view has to be set before
		// findViewById can find the title TextView inside it.
		if (title != null) {
			getSupportActionBar().setDisplayShowCustomEnabled(true);
			getSupportActionBar().setCustomView(R.layout.actionbar_title);
			((TextView)findViewById(R.id.actionbar_title)).setText(title);
		}
	}	

	protected void setActionBarTitle(App app) {
		Auftrag auftrag = app.getCurrentAuftrag();
		// Without a current Auftrag nothing is changed, so any earlier title stays in place.
		if (auftrag != null) {
			getSupportActionBar().setDisplayShowCustomEnabled(true);
			getSupportActionBar().setCustomView(R.layout.actionbar_title);
			((TextView)findViewById(R.id.actionbar_title)).setText(auftrag.getName());
		}
	}
}
