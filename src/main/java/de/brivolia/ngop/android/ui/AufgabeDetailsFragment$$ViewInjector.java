/*
 * Binds the views of the Aufgabe details layout to the fields of AufgabeDetailsFragment and wires
 * two of them to its handler methods. inject first lets AttachmentFragment$$ViewInjector bind its
 * fields, then looks up each id in source, casts the view to the field's type and assigns it.
 * reset undoes this: after the parent's reset it nulls every field that inject set. inject has to
 * run before the fragment touches any bound field, and after reset no such field may be used until
 * inject runs again.
 */
package de.brivolia.ngop.android.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.brivolia.ngop.android.AufgabeListItem;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.ui.Dokumentation.AttachmentFragment$$ViewInjector;
import de.brivolia.ngop.android.ui.components.SectionItem;

/**
 * The type bound T lets one injector serve AufgabeDetailsFragment and any subclass of it, while
 * the parent injector handles the fields this class inherits.
 */
public class AufgabeDetailsFragment$$ViewInjector<T extends AufgabeDetailsFragment> extends AttachmentFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binds its own fields first, and this class then adds the fragment's fields on
    // top.
    super.inject(finder, target, source);

    // One local view variable is reused for every lookup, because each view is needed only for its
    // own cast and, for two of them, for a listener.
    View view;
    // findRequiredView throws when the id is missing from source and puts the quoted description
    // into its message. castView then throws if the view is not of the field's type, so the layout
    // and the field types must agree.
    view = finder.findRequiredView(source, R.id.sv_main_container, "field 'svMainContainer'");
    target.svMainContainer = finder.castView(view, R.id.sv_main_container, "field 'svMainContainer'");
    view = finder.findRequiredView(source, R.id.tv_reklamation_nummer_title, "field 'tvReklamationNummerTitle'");
    target.tvReklamationNummerTitle = finder.castView(view, R.id.tv_reklamation_nummer_title, "field 'tvReklamationNummerTitle'");
    // The description names both the field and the handler, so a missing view reports both of its
    // uses.
    view = finder.findRequiredView(source, R.id.lv_actions, "field 'lvActions' and method 'onItemClick'");
    target.lvActions = finder.castView(view, R.id.lv_actions, "field 'lvActions'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        // Of the four listener arguments, only the AdapterView p0 and the position p2 reach the
        // fragment. The clicked row view p1 and the row id p3 are dropped.
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // target is final so that the anonymous listener can capture it. The listener calls this
          // target for as long as the view holds the listener.
          target.onItemClick(p0, p2);
        }
      });
    // This view doubles as a field and as a click source, so it is bound first and the same view
    // object then gets the listener.
    view = finder.findRequiredView(source, R.id.fab_actions, "field 'fabActions' and method 'onActionsButtonClicked'");
    target.fabActions = finder.castView(view, R.id.fab_actions, "field 'fabActions'");
    // DebouncingOnClickListener drops a click that follows an accepted one until it re-enables
    // itself, so a fast double tap toggles the actions list only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The clicked view itself is forwarded here, unlike in the item-click handler above.
          target.onActionsButtonClicked(p0);
        }
      });
    // From here on every lookup only binds a field and sets no listener, repeating the
    // find-then-cast pair for one id.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_not_synced, "field 'ivNotSynced'");
    target.ivNotSynced = finder.castView(view, R.id.iv_not_synced, "field 'ivNotSynced'");
    view = finder.findRequiredView(source, R.id.tv_reklamation_nummer_value, "field 'tvReklamationNummer'");
    target.tvReklamationNummer = finder.castView(view, R.id.tv_reklamation_nummer_value, "field 'tvReklamationNummer'");
    view = finder.findRequiredView(source, R.id.si_reklamation, "field 'reklamationSection'");
    target.reklamationSection = finder.castView(view, R.id.si_reklamation, "field 'reklamationSection'");
    view = finder.findRequiredView(source, R.id.iv_status, "field 'ivStatus'");
    target.ivStatus = finder.castView(view, R.id.iv_status, "field 'ivStatus'");
    view = finder.findRequiredView(source, R.id.tv_status_description, "field 'tvStatusDescription'");
    target.tvStatusDescription = finder.castView(view, R.id.tv_status_description, "field 'tvStatusDescription'");
    view = finder.findRequiredView(source, R.id.si_rahmendaten, "field 'siRahmenDaten'");
    target.siRahmenDaten = finder.castView(view, R.id.si_rahmendaten, "field 'siRahmenDaten'");
    // ali_rahmendaten is cast to the app's own AufgabeListItem view class, so the layout must
    // declare that class for this id.
    view = finder.findRequiredView(source, R.id.ali_rahmendaten, "field 'aufgabeListItem'");
    target.aufgabeListItem = finder.castView(view, R.id.ali_rahmendaten, "field 'aufgabeListItem'");
    view = finder.findRequiredView(source, R.id.si_pruefung, "field 'siPruefung'");
    target.siPruefung = finder.castView(view, R.id.si_pruefung, "field 'siPruefung'");
    view = finder.findRequiredView(source, R.id.ll_pruefung_info, "field 'llPruefungInfo'");
    target.llPruefungInfo = finder.castView(view, R.id.ll_pruefung_info, "field 'llPruefungInfo'");
    view = finder.findRequiredView(source, R.id.tv_soll_header, "field 'tvSollHeader'");
    target.tvSollHeader = finder.castView(view, R.id.tv_soll_header, "field 'tvSollHeader'");
    view = finder.findRequiredView(source, R.id.tv_soll_value, "field 'tvSollValue'");
    target.tvSollValue = finder.castView(view, R.id.tv_soll_value, "field 'tvSollValue'");
    view = finder.findRequiredView(source, R.id.tv_quelle_header, "field 'tvQuelleHeader'");
    target.tvQuelleHeader = finder.castView(view, R.id.tv_quelle_header, "field 'tvQuelleHeader'");
    view = finder.findRequiredView(source, R.id.tv_quelle_value, "field 'tvQuelleValue'");
    target.tvQuelleValue = finder.castView(view, R.id.tv_quelle_value, "field 'tvQuelleValue'");
    view = finder.findRequiredView(source, R.id.tv_toleranz_header, "field 'tvToleranzHeader'");
    target.tvToleranzHeader = finder.castView(view, R.id.tv_toleranz_header, "field 'tvToleranzHeader'");
    view = finder.findRequiredView(source, R.id.tv_toleranz_value, "field 'tvToleranzValue'");
    target.tvToleranzValue = finder.castView(view, R.id.tv_toleranz_value, "field 'tvToleranzValue'");
    view = finder.findRequiredView(source, R.id.tv_pruefvorgang_header, "field 'tvPruefvorgangHeader'");
    target.tvPruefvorgangHeader = finder.castView(view, R.id.tv_pruefvorgang_header, "field 'tvPruefvorgangHeader'");
    view = finder.findRequiredView(source, R.id.tv_pruefvorgang_value, "field 'tvPruefvorgangValue'");
    target.tvPruefvorgangValue = finder.castView(view, R.id.tv_pruefvorgang_value, "field 'tvPruefvorgangValue'");
    view = finder.findRequiredView(source, R.id.rl_pruefung_container, "field 'rlPruefungContainer'");
    target.rlPruefungContainer = finder.castView(view, R.id.rl_pruefung_container, "field 'rlPruefungContainer'");
    view = finder.findRequiredView(source, R.id.tv_pruefmittel_header, "field 'tvPruefmittelHeader'");
    target.tvPruefmittelHeader = finder.castView(view, R.id.tv_pruefmittel_header, "field 'tvPruefmittelHeader'");
    view = finder.findRequiredView(source, R.id.tv_pruefmittel_value, "field 'tvPruefmittelValue'");
    target.tvPruefmittelValue = finder.castView(view, R.id.tv_pruefmittel_value, "field 'tvPruefmittelValue'");
    // RecyclerView fields get no layout manager or adapter here. The fragment attaches those
    // later, in setUI and in its history task.
    view = finder.findRequiredView(source, R.id.rv_sollwert_pruefbaustein_dokumentation, "field 'rvSollwertPruefbausteinDokumentation'");
    target.rvSollwertPruefbausteinDokumentation = finder.castView(view, R.id.rv_sollwert_pruefbaustein_dokumentation, "field 'rvSollwertPruefbausteinDokumentation'");
    view = finder.findRequiredView(source, R.id.rl_reklamation_container, "field 'rlReklamationContainer'");
    target.rlReklamationContainer = finder.castView(view, R.id.rl_reklamation_container, "field 'rlReklamationContainer'");
    view = finder.findRequiredView(source, R.id.tv_beschreibung_value, "field 'tvBeschreibungValue'");
    target.tvBeschreibungValue = finder.castView(view, R.id.tv_beschreibung_value, "field 'tvBeschreibungValue'");
    view = finder.findRequiredView(source, R.id.tv_person_auftraggeber_value, "field 'tvPersonAuftraggeberValue'");
    target.tvPersonAuftraggeberValue = finder.castView(view, R.id.tv_person_auftraggeber_value, "field 'tvPersonAuftraggeberValue'");
    view = finder.findRequiredView(source, R.id.tv_person_auftragnehmer_value, "field 'tvPersonAuftragNehmerValue'");
    target.tvPersonAuftragNehmerValue = finder.castView(view, R.id.tv_person_auftragnehmer_value, "field 'tvPersonAuftragNehmerValue'");
    // The id rl_history_container is bound to the field llHistoryContainer. The cast checks the
    // field's declared type, RelativeLayout, and not the name of the id.
    view = finder.findRequiredView(source, R.id.rl_history_container, "field 'llHistoryContainer'");
    target.llHistoryContainer = finder.castView(view, R.id.rl_history_container, "field 'llHistoryContainer'");
    view = finder.findRequiredView(source, R.id.rv_history_list, "field 'rvHistoryList'");
    target.rvHistoryList = finder.castView(view, R.id.rv_history_list, "field 'rvHistoryList'");
    view = finder.findRequiredView(source, R.id.rl_info_container, "field 'rlInfoContainer'");
    target.rlInfoContainer = finder.castView(view, R.id.rl_info_container, "field 'rlInfoContainer'");
    // The view with this id must be a ListView, because the fragment gives it a list adapter.
    view = finder.findRequiredView(source, R.id.tv_additional_info_content_gen_list, "field 'tvAdditionalInfoContentGenList'");
    target.tvAdditionalInfoContentGenList = finder.castView(view, R.id.tv_additional_info_content_gen_list, "field 'tvAdditionalInfoContentGenList'");
    view = finder.findRequiredView(source, R.id.systematic_inspection, "field 'systematicInspectionLayout'");
    target.systematicInspectionLayout = finder.castView(view, R.id.systematic_inspection, "field 'systematicInspectionLayout'");
    view = finder.findRequiredView(source, R.id.rv_reklamation_attachments, "field 'rvReklamationAttachments'");
    target.rvReklamationAttachments = finder.castView(view, R.id.rv_reklamation_attachments, "field 'rvReklamationAttachments'");
    view = finder.findRequiredView(source, R.id.tv_notiz_edit_text_label, "field 'tvNotizEditTextlabel'");
    target.tvNotizEditTextlabel = finder.castView(view, R.id.tv_notiz_edit_text_label, "field 'tvNotizEditTextlabel'");
    // tv_notiz_edit_text and tv_ist_edit_text must be EditText instances. The fragment's fields
    // etNotizEditText and etIstEditText have that type, and the fragment reads typed text from
    // them.
    view = finder.findRequiredView(source, R.id.tv_notiz_edit_text, "field 'etNotizEditText'");
    target.etNotizEditText = finder.castView(view, R.id.tv_notiz_edit_text, "field 'etNotizEditText'");
    view = finder.findRequiredView(source, R.id.tv_ist_edit_label, "field 'tvIstEditLabel'");
    target.tvIstEditLabel = finder.castView(view, R.id.tv_ist_edit_label, "field 'tvIstEditLabel'");
    view = finder.findRequiredView(source, R.id.tv_ist_edit_text, "field 'etIstEditText'");
    target.etIstEditText = finder.castView(view, R.id.tv_ist_edit_text, "field 'etIstEditText'");
    // tv_verknuepfte_aufgaben_list is cast to a ListView. setUI adds a header row and an adapter
    // to it.
    view = finder.findRequiredView(source, R.id.tv_verknuepfte_aufgaben_list, "field 'lvVerknuepfteAufgaben'");
    target.lvVerknuepfteAufgaben = finder.castView(view, R.id.tv_verknuepfte_aufgaben_list, "field 'lvVerknuepfteAufgaben'");
    view = finder.findRequiredView(source, R.id.rl_verknuepfte_aufgaben_container, "field 'llVerknuepfteAufgabenContainer'");
    target.llVerknuepfteAufgabenContainer = finder.castView(view, R.id.rl_verknuepfte_aufgaben_container, "field 'llVerknuepfteAufgabenContainer'");
  }

  /**
   * Clears every field that inject set, in the same order, so the fragment stops holding views of
   * a destroyed hierarchy. The listeners set in inject stay on the views themselves.
   */
  @Override public void reset(T target) {
    // The parent clears its fields first, mirroring the call order in inject.
    super.reset(target);

    target.svMainContainer = null;
    target.tvReklamationNummerTitle = null;
    target.lvActions = null;
    target.fabActions = null;
    target.tvTitle = null;
    target.ivNotSynced = null;
    target.tvReklamationNummer = null;
    target.reklamationSection = null;
    target.ivStatus = null;
    target.tvStatusDescription = null;
    target.siRahmenDaten = null;
    target.aufgabeListItem = null;
    target.siPruefung = null;
    target.llPruefungInfo = null;
    target.tvSollHeader = null;
    target.tvSollValue = null;
    target.tvQuelleHeader = null;
    target.tvQuelleValue = null;
    target.tvToleranzHeader = null;
    target.tvToleranzValue = null;
    target.tvPruefvorgangHeader = null;
    target.tvPruefvorgangValue = null;
    target.rlPruefungContainer = null;
    target.tvPruefmittelHeader = null;
    target.tvPruefmittelValue = null;
    target.rvSollwertPruefbausteinDokumentation = null;
    target.rlReklamationContainer = null;
    target.tvBeschreibungValue = null;
    target.tvPersonAuftraggeberValue = null;
    target.tvPersonAuftragNehmerValue = null;
    target.llHistoryContainer = null;
    target.rvHistoryList = null;
    target.rlInfoContainer = null;
    target.tvAdditionalInfoContentGenList = null;
    target.systematicInspectionLayout = null;
    target.rvReklamationAttachments = null;
    target.tvNotizEditTextlabel = null;
    target.etNotizEditText = null;
    target.tvIstEditLabel = null;
    target.etIstEditText = null;
    target.lvVerknuepfteAufgaben = null;
    // This last field is also the last one bound in inject. Any field added to inject needs a
    // matching line here.
    target.llVerknuepfteAufgabenContainer = null;
  }
}
