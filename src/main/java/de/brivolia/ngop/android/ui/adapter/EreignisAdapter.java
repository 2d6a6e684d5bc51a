/*
 * Shows the event history of a task as a RecyclerView, one card per Ereignis from the list handed
 * to the constructor. Each bind first resets the optional rows. It then fills in the date, the
 * author and the HTML content, sets a title and colour by event type, adds extra check fields for
 * PRUEFUNG events, and builds a horizontal strip of attachments loaded from the database. The
 * strip's adapter reports clicks back to this adapter, which passes them to the
 * AufgabeDetailsFragment given at construction through EreignisAdapterCallback. getItemCount and
 * onBindViewHolder read the list live, so a list set through setEreignisList shows only after the
 * caller notifies the adapter.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.EreignisTypEnum;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.Utils;
import de.brivolia.ngop.android.orm.generated.Attachment;
import de.brivolia.ngop.android.orm.generated.Dokumentation;
import de.brivolia.ngop.android.orm.generated.DokumentationEreignis;
import de.brivolia.ngop.android.orm.generated.Ereignis;
import de.brivolia.ngop.android.orm.generated.ObjektMerkmal;
import de.brivolia.ngop.android.ui.AufgabeDetailsFragment;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

public class EreignisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AttachmentRecyclerViewAdapter.AttachmentsRecyclerViewAdapterListener  {

	/**
	 * Stored by reference as given; getItemCount and getItem read it on every call, so it must not
	 * change without a matching notify call on the adapter.
	 */
	private List<Ereignis> ereignisList;
	private Context context;
	/**
	 * Application object, used for its databaseSession to load ObjektMerkmal and Dokumentation
	 * rows while a card is bound.
	 */
	private App app;
	/**
	 * Receives attachment clicks from every card; it is assigned from the fragment, so the
	 * fragment has to implement EreignisAdapterCallback.
	 */
	EreignisAdapterCallback callback;

	public EreignisAdapter(Context context, List<Ereignis> ereignisList, AufgabeDetailsFragment fragment) {
		this.context = context;
		this.ereignisList = ereignisList;
		this.callback = fragment;
		// The application context is cast to App, so the Context passed in must belong to an
		// application whose Application class is App.
		app=(App)context.getApplicationContext();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// There is only one view type, so viewType is ignored; attachToRoot is false because
		// RecyclerView adds the item view itself.
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_ereignis_adapter_item, parent, false);
		return new GenericViewHolder(v);
	}

	/**
	 * RecyclerView passes positions from 0 to getItemCount() - 1, which match the list as long as
	 * it is not changed without notifying.
	 */
	private Ereignis getItem(int position) {
		return ereignisList.get(position);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder creates only GenericViewHolder instances.
		GenericViewHolder vh = (GenericViewHolder) holder;

		final Ereignis ereignis = getItem(position);

		// Date and author fall back to empty text, so a recycled card never keeps the values of
		// the event it showed before.
		String erstellt = "";
		if (ereignis.getDatumErstellt() != null) {
			erstellt = Utils.getFormattedDate(ereignis.getDatumErstellt(), DateFormat.FULL, DateFormat.SHORT);
		}

		String person = "";
		if (ereignis.getPerson() != null) {
			person = ereignis.getPerson().getVorname() + " " + ereignis.getPerson().getNachname();
		}

		vh.tvDatumValue.setText(erstellt);
		vh.tvErstellerValue.setText(person);
		// The Inhalt header follows whether content exists, and the value is cleared when it is
		// null so old content does not remain.
		vh.inhaltHeader.setVisibility(ereignis.getInhalt() != null ? View.VISIBLE : View.GONE);

		if (ereignis.getInhalt() != null) {

			// Inhalt is stored as HTML; Html.fromHtml turns the tags into styled text instead of
			// showing them literally.
			vh.tvInhaltValue.setText(Html.fromHtml(ereignis.getInhalt()));
		} else {
			vh.tvInhaltValue.setText("");
		}

		// Events with a negative id show the llNeedSave layout, and ids of zero or more hide it.
		vh.llNeedSave.setVisibility(ereignis.getId() < 0 ? View.VISIBLE : View.GONE);

		// Holders are recycled, so every check-only view is hidden first and only the PRUEFUNG
		// case turns them on again; otherwise the fields of a check would remain on a later
		// comment or system card.
		vh.tvIstwertHeader.setVisibility(View.GONE);
		vh.tvIstwertValue.setVisibility(View.GONE);
		vh.tvNotizHeader.setVisibility(View.GONE);
		vh.tvNotizValue.setVisibility(View.GONE);
		vh.tvSollwertHeader.setVisibility(View.GONE);
		vh.tvSollwertValue.setVisibility(View.GONE);
		vh.ivEreignisStatusIcon.setVisibility(View.GONE);
		vh.tvEreignisStatusDescription.setVisibility(View.GONE);

		// Each type from Ereignis.SYSTEM to Ereignis.DOKUMENTERSTELLT maps to an EreignisTypEnum
		// label and a colour. Other values match no case, so no title or colour is set for them.
		switch (ereignis.getEreignisTyp()) {
			case Ereignis.SYSTEM:
				vh.tvTitleValue.setText(EreignisTypEnum.SYSTEM.getValue());
				vh.tvTitleValue.setTextColor(context.getResources().getColor(R.color.ereignis_system));
				vh.leftBar.setColor(context.getResources().getColor(R.color.ereignis_system));
				break;
			case Ereignis.STATUSUEBERGANG:
				vh.tvTitleValue.setText(EreignisTypEnum.STATUSUEBERGANG.getValue());
				vh.tvTitleValue.setTextColor(context.getResources().getColor(R.color.ereignis_statusuebergang));
				vh.leftBar.setColor(context.getResources().getColor(R.color.ereignis_statusuebergang));
				break;
			case Ereignis.ZEITBASIERTERUEBERGANG:
				vh.tvTitleValue.setText(EreignisTypEnum.ZEITBASIERTERUEBERGANG.getValue());
				vh.tvTitleValue.setTextColor(context.getResources().getColor(R.color.ereignis_zeitBasierterUebergang));
				vh.leftBar.setColor(context.getResources().getColor(R.color.ereignis_zeitBasierterUebergang));
				break;
			case Ereignis.AUTOMATISCHERUEBERGANG:
				vh.tvTitleValue.setText(EreignisTypEnum.AUTOMATISCHERUEBERGANG.getValue());
				vh.tvTitleValue.setTextColor(context.getResources().getColor(R.color.ereignis_automatischerUebergang));
				vh.leftBar.setColor(context.getResources().getColor(R.color.ereignis_automatischerUebergang));
				break;
			case Ereignis.UNTERAUFGABEERSTELLT:
				vh.tvTitleValue.setText(EreignisTypEnum.UNTERAUFGABEERSTELLT.getValue());
				vh.tvTitleValue.setTextColor(context.getResources().getColor(R.color.ereignis_unteraufgabeerstellt));
				vh.leftBar.setColor(context.getResources().getColor(R.color.ereignis_unteraufgabeerstellt));
				break;
			case Ereignis.KOMMENTAR:
				vh.tvTitleValue.setText(EreignisTypEnum.KOMMENTAR.getValue());
				vh.tvTitleValue.setTextColor(context.getResources().getColor(R.color.ereignis_kommentar));
				vh.leftBar.setColor(context.getResources().getColor(R.color.ereignis_kommentar));
				break;
			case Ereignis.AUFGABEERSTELLT:
				vh.tvTitleValue.setText(EreignisTypEnum.AUFGABEERSTELLT.getValue());
				vh.tvTitleValue.setTextColor(context.getResources().getColor(R.color.ereignis_aufgabeerstellt));
				vh.leftBar.setColor(context.getResources().getColor(R.color.ereignis_aufgabeerstellt));
				break;
			// AUFGABEERSTELLTNQ, AUFGABEERSTELLTNOTES and AUFGABEAUFGERUFEN_WEB reuse the colour of
			// AUFGABEERSTELLT. Only their labels differ.
			case Ereignis.AUFGABEERSTELLTNQ:
				vh.tvTitleValue.setText(EreignisTypEnum.AUFGABEERSTELLTNQ.getValue());
				vh.tvTitleValue.setTextColor(context.getResources().getColor(R.color.ereignis_aufgabeerstellt));
				vh.leftBar.setColor(context.getResources().getColor(R.color.ereignis_aufgabeerstellt));
				break;
			case Ereignis.KOMMENTARINTERN:
				vh.tvTitleValue.setText(EreignisTypEnum.KOMMENTARINTERN.getValue());
				vh.tvTitleValue.setTextColor(context.getResources().getColor(R.color.ereignis_kommentarintern));
				vh.leftBar.setColor(context.getResources().getColor(R.color.ereignis_kommentarintern));
				break;
			case Ereignis.EDITIERT:
				vh.tvTitleValue.setText(EreignisTypEnum.EDITIERT.getValue());
				vh.tvTitleValue.setTextColor(context.getResources().getColor(R.color.ereignis_editiert));
				vh.leftBar.setColor(context.getResources().getColor(R.color.ereignis_editiert));
				break;
			// PRUEFUNG shows Istwert, Notiz, Sollwert and a status icon with a
			// description, and its colour depends on the result instead of the type.
			case Ereignis.PRUEFUNG:
				vh.tvIstwertHeader.setVisibility(View.VISIBLE);
				vh.tvIstwertValue.setVisibility(View.VISIBLE);
				vh.tvNotizHeader.setVisibility(View.VISIBLE);
				vh.tvNotizValue.setVisibility(View.VISIBLE);
				vh.tvSollwertHeader.setVisibility(View.VISIBLE);
				vh.tvSollwertValue.setVisibility(View.VISIBLE);
				vh.ivEreignisStatusIcon.setVisibility(View.VISIBLE);
				// The pass icon is set as the background and the open icon too, while the fail
				// icon is set as the image source, so both layers are cleared first; otherwise a
				// card reused from a pass could show two icons at once.
				vh.ivEreignisStatusIcon.setBackgroundResource(0);
				vh.ivEreignisStatusIcon.setImageDrawable(null);
				vh.tvEreignisStatusDescription.setVisibility(View.VISIBLE);
				vh.tvTitleValue.setText(EreignisTypEnum.PRUEFUNG.getValue());
				// The Istwert and Notiz rows appear only for non-empty text; both null and empty
				// text hide the header and the value.
				if (ereignis.getIstwert() != null && ereignis.getIstwert().length() > 0) {
					vh.tvIstwertValue.setText(ereignis.getIstwert());
					vh.tvIstwertHeader.setVisibility(View.VISIBLE);
					vh.tvIstwertValue.setVisibility(View.VISIBLE);
				} else {
					vh.tvIstwertHeader.setVisibility(View.GONE);
					vh.tvIstwertValue.setVisibility(View.GONE);
				}
				if (ereignis.getNotiz() != null && ereignis.getNotiz().length() > 0) {
					vh.tvNotizHeader.setVisibility(View.VISIBLE);
					vh.tvNotizValue.setVisibility(View.VISIBLE);
					vh.tvNotizValue.setText(ereignis.getNotiz());
				} else {
					vh.tvNotizHeader.setVisibility(View.GONE);
					vh.tvNotizValue.setVisibility(View.GONE);
				}

				// The Sollwert comes from the ObjektMerkmal at the revision stored on the event,
				// so the card shows the target value of that revision; ereignis.getAufgabe() must
				// not be null here.
				final ObjektMerkmal objektMerkmal = app.databaseSession().getObjektMerkmalDao().loadByRevision(ereignis.getAufgabe().getObjektMerkmalId(), ereignis.getObjektMerkmalRevision());
				if(objektMerkmal != null) {
					vh.tvSollwertValue.setText(objektMerkmal.getSollwert());
				} else {
					// A revision that is not found leaves the Sollwert empty instead of keeping
					// the text of a recycled card.
					vh.tvSollwertValue.setText("");
				}

				// Ergebnis is a nullable Boolean with three outcomes, and each one picks a colour,
				// an icon and an entry of status_array: true uses index 1, false uses index 2 and
				// null uses index 0, so the array needs at least three entries.
				if(ereignis.getErgebnis() != null && ereignis.getErgebnis() == true) {
					// ausgefuellt und bestanden
					vh.tvTitleValue.setTextColor(context.getResources().getColor(R.color.main_button_positive));
					vh.leftBar.setColor(context.getResources().getColor(R.color.main_button_positive));
					vh.ivEreignisStatusIcon.setBackgroundResource(R.mipmap.check_green);
					vh.tvEreignisStatusDescription.setText(context.getResources().getStringArray(R.array.status_array)[1]);
				} else if(ereignis.getErgebnis() != null && ereignis.getErgebnis() == false) {
					// ausgefuellt und durchgefallen
					vh.tvTitleValue.setTextColor(context.getResources().getColor(R.color.red_negative));
					vh.leftBar.setColor(context.getResources().getColor(R.color.red_negative));
					vh.ivEreignisStatusIcon.setImageResource(R.mipmap.cross_red);
					vh.tvEreignisStatusDescription.setText(context.getResources().getStringArray(R.array.status_array)[2]);

				} else {
					// nicht ausgefuellt
					vh.tvTitleValue.setTextColor(context.getResources().getColor(R.color.blue_open));
					vh.leftBar.setColor(context.getResources().getColor(R.color.blue_open));
					vh.ivEreignisStatusIcon.setBackgroundResource(R.mipmap.ic_status_open);
					vh.tvEreignisStatusDescription.setText(context.getResources().getStringArray(R.array.status_array)[0]);
				}

				break;
			case Ereignis.AUFGABEERSTELLTNOTES:
				vh.tvTitleValue.setText(EreignisTypEnum.AUFGABEERSTELLTNOTES.getValue());
				vh.tvTitleValue.setTextColor(context.getResources().getColor(R.color.ereignis_aufgabeerstellt));
				vh.leftBar.setColor(context.getResources().getColor(R.color.ereignis_aufgabeerstellt));
				break;
				case Ereignis.AUFGABEAUFGERUFEN_WEB:
					vh.tvTitleValue.setText(EreignisTypEnum.AUFGABEAUFGERUFEN_WEB.getValue());
					vh.tvTitleValue.setTextColor(context.getResources().getColor(R.color.ereignis_aufgabeerstellt));
					vh.leftBar.setColor(context.getResources().getColor(R.color.ereignis_aufgabeerstellt));
					break;
				case Ereignis.AUFGABEAUFGERUFEN_EMAIL:
					vh.tvTitleValue.setText(EreignisTypEnum.AUFGABEAUFGERUFEN_EMAIL.getValue());
					vh.tvTitleValue.setTextColor(context.getResources().getColor(R.color.ereignis_mail_aufgerufen));
					vh.leftBar.setColor(context.getResources().getColor(R.color.ereignis_mail_aufgerufen));
					break;
				case Ereignis.EMAIL_VERSENDET:
					vh.tvTitleValue.setText(EreignisTypEnum.EMAIL_VERSENDET.getValue());
					vh.tvTitleValue.setTextColor(context.getResources().getColor(R.color.ereignis_mail_aufgerufen));
					vh.leftBar.setColor(context.getResources().getColor(R.color.ereignis_mail_aufgerufen));
					break;
				case Ereignis.DOKUMENTERSTELLT:
					vh.tvTitleValue.setText(EreignisTypEnum.DOKUMENTERSTELLT.getValue());
					vh.tvTitleValue.setTextColor(context.getResources().getColor(R.color.ereignis_dok_erstellt));
					vh.leftBar.setColor(context.getResources().getColor(R.color.ereignis_dok_erstellt));
					break;
		}

		// Attachments of every Dokumentation linked to the event are merged into one list in link
		// order; a link whose Dokumentation is not found is skipped.
		List<Attachment> attachmentsList = new ArrayList<>();
		for(DokumentationEreignis dokumentationEreignis : ereignis.getDokumentationEreignisList()) {
			// One database load per link, done on every bind of this card.
			Dokumentation dokumentation = app.databaseSession().getDokumentationDao().load(dokumentationEreignis.getDokumentationId());
			if(dokumentation != null) {
				attachmentsList.addAll(dokumentation.getAttachmentList());
			}
		}

		// A fresh horizontal layout manager and a fresh adapter are set on each bind, so the
		// nested strip shows this event's attachments and not those of the event the holder showed
		// before; this adapter receives the strip's clicks.
		vh.rvEreignisAttachments.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		AttachmentRecyclerViewAdapter attachmentRecyclerViewAdapter = new AttachmentRecyclerViewAdapter(attachmentsList, context.getApplicationContext(), this);
		vh.rvEreignisAttachments.setAdapter(attachmentRecyclerViewAdapter);
	}

	public List<Ereignis> getEreignisList() {
		return ereignisList;
	}

	/**
	 * Replaces the list without notifying, so the caller must call notifyDataSetChanged or a
	 * similar method afterwards for the cards to update.
	 */
	public void setEreignisList(List<Ereignis> ereignisList) {
		this.ereignisList = ereignisList;
	}

	@Override
	public int getItemCount() {
		// Read from the current list, so the count matches whatever setEreignisList last stored.
		return ereignisList.size();
	}

	@Override
	public void onAttachmentClicked(int position, Attachment attachment) {
		// Passes the position and the attachment unchanged to the fragment.
		callback.onHistoryAttachmentClicked(position, attachment);
	}

	@Override
	public void onDeleteAttachmentClicked(int position, Attachment attachment) {

	}

	/**
	 * Caches the views of one card; the check-only views start hidden, and the card background is
	 * prepared so that its left bar can be recoloured per event.
	 */
	class GenericViewHolder extends RecyclerView.ViewHolder {
		LinearLayout container;
		TextView tvTitleValue;
		TextView tvDatumValue;
		TextView tvErstellerValue;
		TextView inhaltHeader;
		TextView tvInhaltValue;
		TextView tvIstwertHeader;
		TextView tvIstwertValue;
		TextView tvNotizHeader;
		TextView tvNotizValue;
		TextView tvSollwertHeader;
		TextView tvSollwertValue;
		ImageView ivEreignisStatusIcon;
		TextView tvEreignisStatusDescription;
		LayerDrawable leftBorder;
		GradientDrawable leftBar;
		RecyclerView rvEreignisAttachments;
		LinearLayout llNeedSave;

		GenericViewHolder(View itemView) {
			super(itemView);
			container = (LinearLayout) itemView.findViewById(R.id.container);
			tvTitleValue = (TextView) itemView.findViewById(R.id.tv_title_value);
			tvDatumValue = (TextView) itemView.findViewById(R.id.tv_datum_value);
			tvErstellerValue = (TextView) itemView.findViewById(R.id.tv_ersteller_value);
			inhaltHeader = (TextView) itemView.findViewById(R.id.tv_inhalt_header);
			tvInhaltValue = (TextView) itemView.findViewById(R.id.tv_inhalt_value);
			tvIstwertHeader = (TextView) itemView.findViewById(R.id.tv_istwert_header);
			tvIstwertValue = (TextView) itemView.findViewById(R.id.tv_istwert_value);
			// Check-only rows start hidden; onBindViewHolder decides for each event whether to
			// show them.
			tvIstwertHeader.setVisibility(View.GONE);
			tvIstwertValue.setVisibility(View.GONE);
			tvNotizHeader = (TextView) itemView.findViewById(R.id.tv_notiz_header);
			tvNotizValue = (TextView) itemView.findViewById(R.id.tv_notiz_value);
			tvNotizHeader.setVisibility(View.GONE);
			tvNotizValue.setVisibility(View.GONE);
			tvSollwertHeader = (TextView) itemView.findViewById(R.id.tv_sollwert_header);
			tvSollwertValue = (TextView) itemView.findViewById(R.id.tv_sollwert_value);
			tvSollwertHeader.setVisibility(View.GONE);
			tvSollwertValue.setVisibility(View.GONE);
			ivEreignisStatusIcon = (ImageView) itemView.findViewById(R.id.iv_ereignis_status_icon);
			tvEreignisStatusDescription = (TextView) itemView.findViewById(R.id.tv_ereignis_status_description);
			ivEreignisStatusIcon.setVisibility(View.GONE);
			tvEreignisStatusDescription.setVisibility(View.GONE);

			leftBorder = (LayerDrawable) itemView.getResources().getDrawable(R.drawable.left_border);
			// mutate gives this card its own drawable state, so recolouring leftBar changes only
			// this card and not other views that share the same background; the item background
			// must be a LayerDrawable, or this cast fails.
			leftBorder = (LayerDrawable) itemView.getBackground().mutate();
			// The layer with id left_bar must be a GradientDrawable; onBindViewHolder sets its
			// colour from the event type or the check result.
			leftBar = (GradientDrawable) leftBorder.findDrawableByLayerId(R.id.left_bar);

			// The attachment strip gets its layout manager and adapter during binding, not here.
			rvEreignisAttachments = itemView.findViewById(R.id.rv_ereignis_attachments);

			llNeedSave = (LinearLayout) itemView.findViewById(R.id.ll_need_save);
		}
	}

	/**
	 * Implemented by the host of the history list to handle taps on attachments shown under an
	 * event.
	 */
	public interface EreignisAdapterCallback {
		void onHistoryAttachmentClicked(int position, Attachment attachment);
	}
}
