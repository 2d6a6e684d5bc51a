/*
 * Lists the plan attachments of one Objekt and hands a chosen plan back to the caller. onCreate
 * resolves the Objekt from an id extra, builds wrapper entries from its documentation sorted by
 * level, and shows them through an adapter that reports taps back to this activity. A tap opens
 * PdfViewerActivity for a result. When that returns OK, the attachment it carries under
 * plan_new_attachment becomes this activity's own OK result and the activity finishes.
 */
package de.brivolia.ngop.android.ui.Dokumentation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.AttachmentDokumentationWrapper;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.Utils;
import de.brivolia.ngop.android.orm.generated.Attachment;
import de.brivolia.ngop.android.orm.generated.Objekt;
import de.brivolia.ngop.android.ui.adapter.DokumenteAttachmentDokumentationAdapter;
import de.brivolia.ngop.android.ui.components.AddAttachmentDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class PlanListActivity extends AppCompatActivity implements DokumenteAttachmentDokumentationAdapter.OnAttachmentSelectListener {

	final Context context = this;

	@InjectView(R.id.lv_plans)
	ListView lvPlans;

	/**
	 * Replaced wholesale in onCreate, so the initial empty list only exists until then.
	 */
	List<AttachmentDokumentationWrapper> attachmentDokumentationWrapperList = new ArrayList<AttachmentDokumentationWrapper>();
	private Objekt objektSelected;

	DokumenteAttachmentDokumentationAdapter documentsAdapter;

	private App app;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_plan_list);
		ButterKnife.inject(this);

		// app must be set before loadExtras, which reads the Objekt through app.databaseSession().
		this.app = (App) getApplication();
		loadExtras();

		// Needs objektSelected, so it relies on the launching intent carrying plan_list_objekt_id.
		this.attachmentDokumentationWrapperList = Utils.loadAttachmentDokumentationWrapperList(objektSelected.getDokumentationListSortedByLevel(), AttachmentType.PLAN);

		documentsAdapter = new DokumenteAttachmentDokumentationAdapter(context, attachmentDokumentationWrapperList, this, true);
		lvPlans.setAdapter(documentsAdapter);
	}



	/**
	 * Reads the Long under plan_list_objekt_id and loads the matching Objekt from the database.
	 * Without that extra, objektSelected keeps its previous value, which is null on first
	 * creation.
	 */
	private void loadExtras() {
		if (this.getIntent() != null) {
			if (this.getIntent().hasExtra("plan_list_objekt_id")) {
				Long objektId = (Long) this.getIntent().getSerializableExtra("plan_list_objekt_id");
				objektSelected = app.databaseSession().getObjektDao().load(objektId);
			}

		}
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home (up) button is acted on, as a back press; returning true reports every
		// item as handled.
		if (item.getItemId() == android.R.id.home) {
			this.onBackPressed();
		}
		return true;
	}

	@Override
	@SuppressLint("LongLogTag")
	public void onAttachmentSelected(int position, AttachmentDokumentationWrapper attachmentDokumentationWrapper) {
		Log.d("PlanActivity - onAttachmentSelected", "PDF Selected: " + attachmentDokumentationWrapper.getAttachment().getFileName());
		Intent intent = new Intent(context, PdfViewerActivity.class);
		intent.putExtra("plan_list_attachment_id", attachmentDokumentationWrapper.getAttachment().getId());
		// The request code must match the check in onActivityResult.
		startActivityForResult(intent, AddAttachmentDialogFragment.OPEN_PLAN_REQUEST_CODE);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code, or a viewer that did not return OK, is ignored and the activity
		// stays open.
		if (resultCode == RESULT_OK && requestCode == AddAttachmentDialogFragment.OPEN_PLAN_REQUEST_CODE) {
			Intent returnIntent = new Intent();
			returnIntent.putExtra("plan_new_attachment", (Attachment) data.getExtras().get("plan_new_attachment"));
			setResult(RESULT_OK, returnIntent);
			finish();
		}
	}
}
