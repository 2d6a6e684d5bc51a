/*
 * Holds app-wide string constants: a log tag, many keys named as Intent extra keys, other lookup
 * keys, and three Bauteil type labels. Nothing here has behavior. Each constant matters only
 * through the code that reads it, and two sides exchange a value only when they use the same
 * string, so a key's value must never change on one side alone. Some constants are plain static
 * fields rather than final ones, and a few different names share one string.
 */
package de.brivolia.ngop.android;

public class Config {

    /**
     * Final String constants like this one are compile-time constants, so classes that read them
     * embed the value when compiled; after a change, those classes must be rebuilt too.
     */
    public static final String TAG = "NGOP";

    public static final String ATTACHEMENT_LIST = "attachement_list";

    /**
     * The value "filter_begehung" does not echo the constant's name. Lookups match on the string,
     * so readers must use this constant rather than a string guessed from its name.
     */
    public static final String INTENT_KEY_BEGEHUNG_ID = "filter_begehung";
    public static final String INTENT_KEY_BEGEHUNG_FILTER_SETTINGS_OBJECT = "begehung_filter_setting_object";


    public static final String filter_action_key = "filter_action";
    public static final String OBJEKT_TYP_KEY = "objekttyp";
    public static final String GEWERK_LIST_KEY = "gewerk";
    public static final String FIRMA_KEY = "firma";
    public static final String BAUWERK_KEY = "bauwerk";
    public static final String EBENE_KEY = "ebene";
    /**
     * The three BAUTEILTYP values are capitalized labels, unlike the lowercase keys around them.
     * String equality is case-sensitive, so "raum" would not match BAUTEILTYP_RAUM.
     */
    public static final String BAUTEILTYP_BAUWERK = "Bauwerk";
    public static final String BAUTEILTYP_RAUM = "Raum";
    public static final String BAUTEILTYP_EBENE = "Ebene";
    public static final String INTENT_KEY_EINHEIT = "key_einheit";
    public static final String INTENT_KEY_EINHEIT_RAUM = "key_einheit_raum";

    public static final String INTENT_KEY_BAUTEIL_TYP = "filter_bauteil_typ";

    public static final String AUFTRAG_KEY = "auftrag";
    public static final String INTENT_KEY_VIEWPAGER_AUFGABE_SELECTED_OBJEKT_ID = "key_new_aufgabe_selected_id";
    public static final String INTENT_KEY_VIEWPAGER_AUFGABE_SELECTED_BASE_AUFTRAG = "key_new_aufgabe_selected_base_auftrag";
    /**
     * The value says sollwert where the name says AUFGABE, and the same is true for
     * INTENT_KEY_AUFGABE_IDS and others below. Searches for where a key is read should therefore
     * go by the constant's name, not its value.
     */
    public static final String INTENT_KEY_VIEWPAGER_AUFGABE_SELECTED = "key_viewpager_sollwert_selected";
    public static final String INTENT_KEY_VIEWPAGER_AUFGABE_SELECTED_FRIST = "key_new_aufgabe_selected_frist";
    public static final String INTENT_KEY_VIEWPAGER_AUFGABE_SELECTED_EINHEIT = "key_new_aufgabe_selected_einheit";
    public static final String INTENT_KEY_VIEWPAGER_AUFGABE_SELECTED_MERKMAL = "key_new_aufgabe_selected_merkmal";

    public static final String INTENT_KEY_MANGEL = "key_mangel";
    public static final String INTENT_KEY_MANGEL_RAUM_PATH = "key_mangel_raum_path";

    /**
     * Both filter keys are plain strings. A value stored under one is found only by code that
     * looks it up with exactly the same string.
     */
    public static final String INTENT_KEY_FILTER_MAP = "filter_map";
    public static final String INTENT_KEY_FILTER_FIRMA_SHOW_HEADER = "firma_show_header";

    public static final String INTENT_KEY_FILTER_ORT_BAUTEIL_PATH = "key_filter_ort_bauteil_path";
    public static final String INTENT_KEY_FILTER_SETTINGS = "filter_settings";
    public static final String PROJEKT_FILTER_SETTINGS_KEY = "projekt_filter_settings";

    public static final String INTENT_KEY_AUFGABE_DETAILS_SEARCH = "aufgabe_details_search";
    public static final String INTENT_KEY_AUFGABE_DETAILS_START_POSITION = "aufgabe_details_start_position";
    public static final String INTENT_KEY_AUFGABE_DETAILS_PAGE_SIZE = "aufgabe_details_page_size";
    public static final String INTENT_KEY_AUFGABE_DETAILS_START_SOLLWERT = "aufgabe_details_start_sollwert";
    public static final String INTENT_KEY_AUFGABE_DETAILS_SELECTED_AUFTRAG = "aufgabe_details_selected_auftrag";
    public static final String INTENT_KEY_AUFGABE_DETAILS_SELECTED_AUFGABE = "aufgabe_details_selected_sollwert";
    /**
     * This constant and the next two are not final, so any code can reassign them at runtime and
     * every later reader sees the new value. They are also not compile-time constants, so they
     * cannot be used as case labels in a switch.
     */
    public static String INTENT_KEY_AUFGABE_DETAILS_PRUEFUNG_MODE = "preufung_mode";
    public static String INTENT_KEY_AUFGABE_DETAILS_ACTIVE_VIEW_PAGER = "display_with_view_pager";
    public static String INTENT_KEY_AUFGABE_DETAILS_SETTINGS = "aufgabe_filter_settings";

    /**
     * These selection keys are also non-final static fields, with the same runtime reassignment
     * and switch-label limits as the details keys above.
     */
    public static String INTENT_KEY_NEW_BEGEHUNG_SELECTED_EINHEIT_ID = "new_begehung_pre_selected_einheit";
    public static String INTENT_KEY_SELECTED_BEGEHUNG_OBJEKT_ID = "selected_begehung_objekt_id";
    public static String INTENT_KEY_SELECTED_CHECKLISTE_ID = "selected_checkliste_id";
    public static String INTENT_KEY_SELECTED_BEGEHUNG_ID = "selected_begehung_id";
    public static String INTENT_KEY_SELECTED_OBJEKT_ID = "selected_objekt_id";
    public static String INTENT_KEY_SELECTED_LOG = "selected_log";


    public static final String INTENT_KEY_DOKUMENTATION_FILTER_SETTINGS_OBJECT = "dokumentation_filter_setting_object";
    public static final String INTENT_KEY_DOKUMENTATION_FILTER_SETTINGS_TYPE = "dokumentation_filter_setting_type";

    /**
     * INTENT_KEY_DEFAULT_NOTIZ is a non-final static field, so its value is read at runtime rather
     * than embedded into callers when compiled.
     */
    public static String INTENT_KEY_DEFAULT_NOTIZ = "notiz";

    /**
     * All the add-attachments dialog keys share the "add_attachments_dialog_" prefix in their
     * values, which keeps them distinct from the other keys in this class.
     */
    public static final String INTENT_KEY_ADD_ATTACHMENTS_DIALOG_FRAGMENT_TYPE_SELECTED = "add_attachments_dialog_type_selected";
    public static final String INTENT_KEY_ADD_ATTACHMENTS_DIALOG_FRAGMENT_AUFGABE_ID = "add_attachments_dialog_aufgabe_id";
    public static final String INTENT_KEY_ADD_ATTACHMENTS_DIALOG_FRAGMENT_SHOW_APP_GALLERY = "add_attachments_dialog_show_app_gallery";
    public static final String INTENT_KEY_ADD_ATTACHMENTS_DIALOG_FRAGMENT_SHOW_LAST_USED_ATTACHMENTS = "add_attachments_dialog_show_last_used_attachments";
    public static final String INTENT_KEY_ADD_ATTACHMENTS_DIALOG_FRAGMENT_LISTENER = "add_attachments_dialog_listener";
    public static final String INTENT_KEY_ADD_ATTACHMENTS_DIALOG_FRAGMENT_TITLE = "add_attachments_dialog_title";

    public static final String INTENT_KEY_FILTER_MODE = "filter_mode";
    public static final String INTENT_KEY_FILTER_DYNAMIC_BAU_OBJEKT = "bauObjekt_selected";

    /**
     * The value "solwert_adhoc" is spelled as shown here. A reader must use this exact string, or
     * this constant, to find the value.
     */
    public static final String INTENT_KEY_SOLWERT_ADHOC = "solwert_adhoc";
    public static final String INTENT_KEY_IS_ADHOC = "is_adhoc";
    public static final String INTENT_KEY_IS_FOTO = "is_foto";
    public static final String INTENT_KEY_IS_PRUEFUNG = "is_pruefung";
    public static final String INTENT_KEY_VIEWPAGER_BEGEHUNG_AUFGABE = "key_new_aufgabe_only_for_begehung";
    public static final String INTENT_KEY_VIEWPAGER_BEGEHUNG_AUFGABE_WORKFLOW = "key_new_begehun_aufgabe_workflow";
    public static final String INTENT_KEY_VIEWPAGER_BEGEHUNG = "key_new_aufgabe_begehung";
    public static final String INTENT_KEY_AUFGABE_IDS = "key_sollwert_ids";

    /**
     * Each Prüfung-capture key has its own distinct string, so all five can be placed in one
     * Bundle without overwriting one another.
     */
    public static final String INTENT_KEY_PRUEFUNG_ERFASSEN_SELECTED_AUFGABE = "pruefung_dialog_selected_aufgabe";
    public static final String INTENT_KEY_PRUEFUNG_ERFASSEN_SELECTED_STATUSUEBERGANG = "pruefung_dialog_selected_statusuebergang";
    public static final String INTENT_KEY_PRUEFUNG_ERFASSEN_IST_WERT = "pruefung_dialog_ist_wert_from_the_aufgabe_details";
    public static final String INTENT_KEY_PRUEFUNG_ERFASSEN_NOTIZE_WERT = "pruefung_dialog_notize_wert_from_the_aufgabe_details";
    public static final String INTENT_KEY_PRUEFUNG_ERFASSEN_ATTACHMENT_LIST = "pruefung_dialog_attachments_list";

    public static final String INTENT_KEY_FILTER_PRUEFZEITPUNK = "filter_pruefzeitpunkt";
    /**
     * This constant shares the string "filter_object" with INTENT_KEY_FILTER_OBJECT and
     * INTENT_KEY_FILTER_OBJECT_ID. In one Bundle or Intent, a value put under any of the three
     * replaces a value put under another.
     */
    public static final String INTENT_KEY_FILTER_BAUTEILTYP = "filter_object";
    public static final String INTENT_KEY_FILTER_MERKMAL = "filter_merkmal";
    public static final String INTENT_KEY_FILTER_OBJEKT = "filter_objekt_id";
    public static final String INTENT_KEY_FILTER_OBJEKT_TYP_HIERARCHIE_SELECTED = "filter_objekt_typ_hierarchie_selected";
    public static final String INTENT_KEY_FILTER_OBJECT = "filter_object";
    public static final String INTENT_KEY_FILTER_OBJECT_ID = "filter_object";

    public static final String INTENT_KEY_DOCUMENTS_DETAILS_START_POSITION = "documents_details_start_position";
    public static final String INTENT_KEY_DOCUMENTS_DETAILS_FILTER_SETTINGS = "documents_details_filter_settings";
    public static final String INTENT_KEY_WORKFLOW_ID = "workflow";


    /**
     * The foto-gallery keys all carry the "foto_gallery_" prefix in their values, which keeps them
     * apart from the document-details keys above, which use "documents_details_".
     */
    public static final String INTENT_KEY_FOTO_GALLERY_DETAILS_START_POSITION = "foto_gallery_details_start_position";
    public static final String INTENT_KEY_FOTO_GALLERY_DETAILS_FILTER_SETTINGS = "foto_gallery_details_filter_settings";
    public static final String INTENT_KEY_FOTO_GALLERY_DETAILS_ATTACHMENT_SELECTED = "foto_gallery_details_attachment_selected";
    public static final String INTENT_KEY_FOTO_GALLERY_SELECTION_MODE = "foto_gallery_selection_mode";
    public static final String INTENT_KEY_FOTO_GALLERY_SELECTION_MODE_SELECTED_DOKUMENTATION_ATTACHMENT = "foto_gallery_selection_mode_selected_dokumentation_attachment";
    public static final String INTENT_KEY_FOTO_GALLERY_CREATE_FOTO_NEW_ATTACHMENT = "foto_gallery_create_foto_new_attachment";
    public static final String INTENT_KEY_PLAN_NEW_ATTACHMENT = "plan_new_attachment";
    public static final String INTENT_KEY_OBJEKT_MERKMAL = "objekt_merkmal";
    public static final String INTENT_KEY_OBJEKT_TYP = "objekt_typ";

    /**
     * The two plan-list keys hold different strings, so an objekt id and an attachment id can be
     * passed together.
     */
    public static final String INTENT_KEY_PLAN_LIST_OBJEKT_ID = "plan_list_objekt_id";
    public static final String INTENT_KEY_PLAN_LIST_ATTACHMENT_ID = "plan_list_attachment_id";

    public static final String INTENT_KEY_FILTER_SETTINGS_CLEAR_FOR = "filter_settings_clear_for";

    public static final String FOTO_FRAGMENT_EDITABLE = "foto_editable";
    public static final String INTENT_KEY_FPRUEFUNG_DETAILS_ATTACHMENT_DIALOG_POSITION = "pruefung_details_attachment_position";
    public static final String GEFUERTE_AUFGABE = "gefuerte_aufgabe";
    /**
     * These create-aufgabe keys are non-final static fields, so their values can be reassigned at
     * runtime like the others declared without final.
     */
    public static String INTENT_KEY_CREATE_AUFGABE_BASE_AUFTRAG_ID = "create_aufgabe_base_auftrag";
    public static String INTENT_KEY_CREATE_AUFGABE_OBJEKT_ID = "create_aufgabe_objekt";

    public static final String INTENT_KEY_ADHOC_PRUEFUNG_SELECTED_OBJEKT_ID = "adhoc_pruefung_selected_bauteil_id";
    public static final String INTENT_KEY_IS_TABLET = "pruefung_dialog_is_tablet";
    /**
     * IS_TABLET and INTENT_KEY_IS_TABLET hold different strings, so a value stored under one is
     * not found under the other.
     */
    public static String IS_TABLET = "is_tablet";
    /**
     * CustomExceptionHandler sets this extra to true on the Intent that restarts SplashActivity
     * after a crash. A reader checking for it must use this same field's current value.
     */
    public static String UNCAUGHT_EXCEPTION = "UncaughtException";

    /**
     * The value mixes case ("aborted_Auftraege_sync_ids"). Keys compare exactly, so anything
     * stored under it depends on this exact spelling.
     */
    public static String ABORTED_AUFTRAEGE_SYNC_HISTORY = "aborted_Auftraege_sync_ids";
}
