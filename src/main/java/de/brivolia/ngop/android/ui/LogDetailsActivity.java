/*
 * Shows one stored NqLog, whose local id arrives in the launching intent, and lets the user share
 * it as plain text. onCreate sets the layout, injects the views, loads the log through the
 * database session in init and then fills the views in setUI. The share action in the options menu
 * sends the same log to another app.
 */
package de.brivolia.ngop.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.Config;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.orm.generated.NqLog;

import java.text.SimpleDateFormat;

public class LogDetailsActivity extends NqActionbar{

    //region Variables
    @InjectView(R.id.tv_log_title)
    TextView tvLogTitle;
    @InjectView(R.id.tv_log_description)
    TextView tvLogDescription;
    @InjectView(R.id.tv_log_date)
    TextView tvLogDate;
    @InjectView(R.id.tv_log_aufgabe)
    TextView tvLogAufgabe;
    @InjectView(R.id.ll_log_aufgabe_container)
    LinearLayout llLogAufgabeContainer;

    private App app;
    private Long logId;
    private NqLog selectedLog;
    //endregion

	//region Activity Lifecycle
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_log_details);
        ButterKnife.inject(this);
        init();
        // setUI reads selectedLog, so it must run after init has loaded it.
        setUI();
	}
	//endregion

    //region View Inflation
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_foto_detail, menu);
        return true;
    }
    //endregion

    //region Navigation
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: // handle back button press to ActionBar Home
                onBackPressed();
                break;
            case R.id.action_share:
                shareLog();
                break;
            default:
                break;
        }
        // Home and share fall through to super after being handled, so the return value always
        // comes from the superclass.
        return super.onOptionsItemSelected(item);
    }
    //endregion

    //region private methods
    private void init(){
        app = (App) getApplication();
        if(getIntent() != null && getIntent().hasExtra(Config.INTENT_KEY_SELECTED_LOG)) {
            // This key is the one LogActivity fills with the log's local id.
            logId = getIntent().getExtras().getLong(Config.INTENT_KEY_SELECTED_LOG);
            if(logId != null)
                selectedLog = app.databaseSession().getNqLogDao().load(logId);
        }
    }

    private void setUI(){
        tvLogTitle.setText(selectedLog.getUserMessage());
        tvLogDescription.setText(selectedLog.getMessage());
        // The date pattern comes from a string resource, so the displayed format is set in
        // resources rather than here.
        tvLogDate.setText(new SimpleDateFormat(getString(R.string.date_format_german)).format(selectedLog.getDate()));
        // The Aufgabe row is shown with its number only when the log is linked to an Aufgabe, and
        // it is hidden otherwise.
        if(selectedLog.getAufgabe() != null) {
            tvLogAufgabe.setText(selectedLog.getAufgabe().getAufgabennummer());
            llLogAufgabeContainer.setVisibility(View.VISIBLE);
        }
        else
            llLogAufgabeContainer.setVisibility(View.GONE);


    }
    //endregion

    private void shareLog() {
        // ACTION_SEND with text/plain lets any app that accepts plain text receive the subject and
        // the log's email-formatted body.
        Intent sendIntent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.nglog_email_title));
        sendIntent.putExtra(Intent.EXTRA_TEXT, selectedLog.getEmailFormated(this));
        startActivity(sendIntent);
    }
}
