/*
 * Builds the WHERE clauses of SQLite queries as raw text appended to a StringBuilder the caller
 * supplies. The class-based constructor records the alias that the base entity's table carries in
 * the query text, and the where-builders rewrite that alias to T, so the surrounding query must
 * name its base table T. appendStandardWheres filters task and object rows by an Auftrag and
 * AufgabeFilterSettings. appendWheresForAttachments filters documents by the Auftrag's project,
 * unit and order, then passes the photo filter options to appendOtherWheresForAttachment. Filter
 * values go in as quoted literals, and every alias used must be defined by the caller's FROM and
 * JOIN part.
 */
package de.brivolia.ngop.android;

import de.brivolia.ngop.android.orm.generated.Aufgabe;
import de.brivolia.ngop.android.orm.generated.Auftrag;
import de.brivolia.ngop.android.orm.generated.Dokumentation;
import de.brivolia.ngop.android.orm.generated.Firma;
import de.brivolia.ngop.android.orm.generated.Gewerk;
import de.brivolia.ngop.android.orm.generated.Merkmal;
import de.brivolia.ngop.android.orm.generated.ObjektMerkmal;
import de.brivolia.ngop.android.orm.generated.ObjektTyp;
import de.brivolia.ngop.android.orm.generated.Person;
import de.brivolia.ngop.android.orm.generated.Workflow;
import de.brivolia.ngop.android.settings.AufgabeFilterSettings;
import de.brivolia.ngop.android.settings.FotoFilterSettings;

/**
 * Class for generating complex SQLite queries.
 */
public class NgQueryHelper {


    protected Class baseClass;
    /**
     * Alias of the base table as written in the condition texts; the where-builders turn each '
     * <alias>.' prefix into ' T.'.
     */
    protected String baseShortcut;
    /**
     * Stays null when the helper is built from a class.
     */
    protected String tempTable;

    public NgQueryHelper(Class base) {
        baseClass = base;

        // Maps each supported entity class to its alias, for example Aufgabe to AG and
        // ObjektMerkmal to OM; any class not listed here leaves baseShortcut null.
        if (baseClass.equals(ObjektMerkmal.class)) {
            baseShortcut = "OM";
        } else if (baseClass.equals(Aufgabe.class)) {
            baseShortcut = "AG";
        } else if (baseClass.equals(Merkmal.class)) {
            baseShortcut = "M";
        } else if (baseClass.equals(Firma.class)) {
            baseShortcut = "F";
        } else if (baseClass.equals(Person.class)) {
            baseShortcut = "SP";
        } else if (baseClass.equals(Gewerk.class)) {
            baseShortcut = "G";
        } else if (baseClass.equals(ObjektTyp.class)) {
            baseShortcut = "OT";
        } else if (baseClass.equals(Dokumentation.class)) {
            baseShortcut = "D";
        }

        tempTable = null;
    }

    /**
     * Leaves baseClass and baseShortcut null; only tempTable is set.
     */
    public NgQueryHelper(String tempTable) {
        this.tempTable = tempTable;
    }


    /**
     * Append WHERE part for a query, which selects all objects and aufgaben for a selected AUFTRAG.
     *
     * @param sb String builder to which the where part will be appended.
     * @param auftrag Selected AUFTRAG.
     * @param fS Selected filter settings.
     * @param workFlow Selected workflow for the Aufgaben.
     * @param exludeInspections True, if only entries with an AUFGABE shall be selected.
     * @param objektTreeCondition True, if the WHERE part should contain search for objekts inside objekt tree.
     * @return String builder with the appended WHERE part for the query.
     *
     * @see AufgabeFilterSettings
     * @see Auftrag
     * @see Workflow
     */
    public StringBuilder appendStandardWheres(StringBuilder sb, Auftrag auftrag, AufgabeFilterSettings fS, Workflow workFlow, boolean exludeInspections, boolean objektTreeCondition) {

        // Exactly one opening condition follows WHERE without AND (objekt, einheit or the fallback
        // unit), and every later block starts with AND, so the opening logic must keep producing
        // exactly one term.
        sb.append(" WHERE");

        //add parameter to the selection, if the Settings were set.
        if(fS != null){

            // objekt restriction
            if (fS.getObjekt() != null) {
                // Nested-set subtree test: a selected object with TREE_LEFT 4 and TREE_RIGHT 9
                // matches a child at 5..6 and itself, but not a sibling at 10..11. The unit is
                // taken from the filter if set, otherwise from the Auftrag.
                if (objektTreeCondition){
                    sb.append(" O.TREE_LEFT >= '");
                    sb.append(fS.getObjekt().getTreeLeft());
                    sb.append("'");

                    sb.append(" AND O.TREE_RIGHT <= '");
                    sb.append(fS.getObjekt().getTreeRight());
                    sb.append("'");


                    sb.append(" AND ER.EINHEIT_ID = '");
                    sb.append(fS.getEinheit()==null ? auftrag.getEinheitId() : fS.getEinheit().getId());
                    sb.append("'");
                }else {
                    // Only the selected object itself; no unit term is added, and the einheit
                    // block below is skipped because an objekt is set.
                    sb.append(" O._ID = '");
                    sb.append(fS.getObjekt().getId());
                    sb.append("'");
                }
            }

            // einheit restriction
            if(fS.getEinheit() != null && fS.getObjekt() == null ){
                // Runs only without an objekt, so it opens the condition chain and needs no
                // leading AND.
                sb.append(" ER.EINHEIT_ID = '");
                sb.append(fS.getEinheit().getId());
                sb.append("'");
            }else if(fS.getEinheit()== null && fS.getObjekt() == null){
                // With neither objekt nor einheit chosen, rows are limited to the Auftrag's own
                // unit.
                sb.append(" ER.EINHEIT_ID = '");
                sb.append(auftrag.getEinheitId());
                sb.append("'");
            }

            // objektTyp restriction
            if (fS.getObjektTyp() != null) {
                sb.append(" AND O.OBJEKT_TYP_ID = '");
                sb.append(fS.getObjektTyp().getId());
                sb.append("'");
            }

            // merkmal restriction
            if(!fS.getMerkmalList().isEmpty()){
                // getMerkmalList is dereferenced without a null check, so the settings must return
                // a list here. With includeNotAssignedMerkmale, rows whose joined Merkmal is
                // absent (M.ID NULL) pass as well.
                sb.append(" AND ( M.ID in ( ");
                sb.append(fS.getMerkmalIdsList());
                sb.append(" )");
                if(fS.getIncludeNotAssignedMerkmale()){
                    sb.append(" OR M.ID IS NULL");
                }
                sb.append(")");

            }

            // firma restriction
            if (fS.getFirma() != null) {
                // A row passes if the firm appears under either joined firm alias, FAN or FAG.
                sb.append(" AND ( FAN._ID = '");
                sb.append(fS.getFirma().getId());
                sb.append("'");

                sb.append(" OR FAG._ID = '");
                sb.append(fS.getFirma().getId());
                sb.append("')");
            }

            // ansprechpartner restriction
            if (fS.getAnsprechpartner() != null) {
                // The person may be either the contractor or the client contact of the Aufgabe.
                sb.append(" AND ( AG.PERSON_AUFTRAGNEHMER_ID = '");
                sb.append(fS.getAnsprechpartner().getId());
                sb.append("'");

                sb.append(" OR AG.PERSON_AUFTRAGGEBER_ID = '");
                sb.append(fS.getAnsprechpartner().getId());
                sb.append("')");
            }

            // gewerk restriction
            if (fS.getGewerkList() != null && !fS.getGewerkList().isEmpty()) {
                sb.append(" AND G._ID IN ( ");
                sb.append(fS.getGewerkIdsList());
                sb.append(" )");
            }

            // aufnahmezeitpunkt
            if(fS.getAufnahmezeitpunktList() != null && !fS.getAufnahmezeitpunktList().isEmpty() && !fS.isIncludeAllAufnahmezeitpunkte()){
                // Three cases: a non-empty list without include-all gives an IN test; an empty
                // list without include-all keeps only rows with no option; a null list or
                // include-all adds nothing.
                sb.append(" AND GFO.OPTION IN ( ");
                sb.append(fS.getAufnahmezeitpunktOptionList());
                sb.append(" )");
            }else if(fS.getAufnahmezeitpunktList() != null && fS.getAufnahmezeitpunktList().isEmpty() && !fS.isIncludeAllAufnahmezeitpunkte()){
                sb.append(" AND GFO.OPTION IS NULL");
            }

            // Status
            if(!fS.isIncludeAll()){
                // Rows with a negative AG or EI id always pass the status test. Each flag then
                // admits open (IS_END_STATUS 0), closed (1) or explicitly listed statuses; with
                // none set, only the negative-id rows remain.
                sb.append(" AND (");
                sb.append(" AG._ID < 0 OR EI._ID < 0");
                if(fS.isIncludeAllOpen()){
                    sb.append(" OR ST.IS_END_STATUS = 0");
                }
                if(fS.isIncludeAllGeschlossen()){
                    sb.append(" OR ST.IS_END_STATUS = 1");
                }
                if(fS.getStatusList() != null && !fS.getStatusList().isEmpty()){
                    sb.append(" OR ");
                    sb.append("ST._ID IN ( ");
                    sb.append(fS.getStatusIdsList());
                    sb.append(" )");

                }
                sb.append(")");
            }

            // Include Not Synced
            sb.append(" AND ( ");
            // Since NULL > 0 is not true in SQL, this branch needs an existing AG row with a
            // positive id. EI and OM may be missing, but if present they need a positive id or
            // revision.
            sb.append("( AG._ID > 0 AND ( EI._ID > 0 OR EI._ID IS NULL ) AND ( OM.REVISION > 0 OR OM.ID IS NULL)");
           	sb.append(" )");
            if(fS.isIncludeNotSynced()){
               // Admits rows carrying a negative AG id, EI id or OM revision in addition to the
               // positive branch.
               sb.append(" OR ( AG._ID < 0 OR EI._ID < 0 OR OM.REVISION < 0 )");
            }
            sb.append(")");

            // exclude Inspections
            if(exludeInspections){
               	// Rows without an Aufgabe are dropped.
               	sb.append(" AND AG._ID IS NOT NULL");
            }

            // Prüfzeitraum From
            if(fS.getPruefzeitraumStart() != null){
                // Keeps rows whose VO period ends on or after the start, or whose Aufgabe deadline
                // is on or after it; with includePruefungOhenTermin, rows having neither VO nor
                // deadline also pass. Example: start 1000 keeps DATUM_ENDE 1500 but drops a lone
                // DATUM_FRIST 900.
                Long start = fS.getPruefzeitraumStart().getMillis();
                sb.append(" AND ( ");
                sb.append("( ");
                    sb.append("VO._ID IS NOT NULL AND ");
                    sb.append("VO.DATUM_ENDE");
                    sb.append(" >= '");
                    sb.append(start);
                    sb.append("'");
                sb.append(")");

                sb.append(" OR ( ");
                    sb.append("AG.DATUM_FRIST IS NOT NULL AND AG.DATUM_FRIST >= '");
                    sb.append(start);
                    sb.append("'");
                sb.append(")");

                sb.append(" ");
                if(fS.isIncludePruefungOhenTermin()){
                    sb.append(" OR ( ");
                    sb.append("VO._ID IS NULL AND AG.DATUM_FRIST IS NULL");
                    sb.append(" )");
                }
                sb.append(")");
            }

            // Prüfzeitraum To
            if(fS.getPruefzeitraumEnd() != null){
                // Mirror of the start test using DATUM_START, so with both bounds a VO period
                // passes when it overlaps the range: for range 100..200, a period 50..150 passes
                // both tests, while 250..300 fails this one.
                Long end = fS.getPruefzeitraumEnd().getMillis();
                sb.append(" AND ( ");
                sb.append("( ");
                    sb.append("VO._ID IS NOT NULL AND ");
                    sb.append("VO.DATUM_START");
                    sb.append(" <= '");
                    sb.append(end);
                    sb.append("'");
                sb.append(")");

                sb.append(" OR ( ");
                    sb.append("AG.DATUM_FRIST IS NOT NULL AND AG.DATUM_FRIST <= '");
                    sb.append(end);
                    sb.append("'");
                sb.append(")");

                sb.append(" ");
                if(fS.isIncludePruefungOhenTermin()){
                    sb.append(" OR ( ");
                    sb.append("VO._ID IS NULL AND AG.DATUM_FRIST IS NULL");
                    sb.append(" )");
                }
                sb.append(")");
            }

            //add restriction for selecting only aufgaben of current workflow.
            if(workFlow != null){
                // Only applied inside the filter-settings branch; with null settings the workflow
                // argument has no effect.
                sb.append(" AND AF.WORKFLOW_ID = '");
                sb.append(workFlow.getId());
                sb.append("'");
            }

            //exclude deleted ObjektMerkmals
            sb.append(" AND ( OM.DELETED = 0 OR OM.DELETED IS NULL)");

            // Hands Utils.replaceAll the base prefix and ' T.'; for an Aufgabe helper, ' AG._ID <
            // 0' is meant to read ' T._ID < 0'. The pattern needs the leading space, which every
            // appended alias above has.
            Utils.replaceAll(sb, " " + baseShortcut + ".", " T.");

            // If an ID getter yields a java.util.List, its text '[1, 2]' after ' ( ' gives ' ( [1,
            // 2] )'; turning ' [' and '] ' into spaces leaves ' ( 1, 2 )'.
            Utils.replaceAll(sb, " [", " ");
            Utils.replaceAll(sb, "] ", " ");

        }else {
            // Without filter settings the clause only ties rows to the Auftrag's project and
            // requires EI and T rows. No alias rename is done, which is why T is written directly,
            // and workFlow, exludeInspections and objektTreeCondition are ignored.
            sb.append(" O.PROJEKT_ID = '");
            sb.append(auftrag.getProjektId());
            sb.append("'");

            sb.append(" AND EI._ID IS NOT NULL");
            sb.append(" AND T.id IS NOT NULL");
        }

        // Returns the same builder it was given.
        return sb;
    }

    /**
     * Append WHERE part for the photo gallery.
     *
     * @param sb String builder to which the where part will be appended.
     * @param auftrag Selected AUFTRAG.
     * @param fS Selected filter settings.
     * @param exludeInspections True, if any AUFGABEn shall be excluded from the search.
     * @return String builder with the appended WHERE part for the query.
     *
     * @see FotoFilterSettings
     * @see Auftrag
     */
    public StringBuilder appendWheresForAttachments(StringBuilder sb, Auftrag auftrag, FotoFilterSettings fS, boolean exludeInspections) {

        // Opens one parenthesised OR group listing every place an attachment can belong to the
        // Auftrag; it is closed after the last source, and all later filters are ANDed onto it.
        sb.append(" WHERE (");


        //NOTE: INSPECTIONS=NULL, AUFGABEn=NOT NULL

        //if inspections are included
        if(!exludeInspections){
            //Inspection Attachments
            sb.append(" ( M.PROJEKT_ID = '");
            // Attachments whose Merkmal belongs to the project, either directly (M) or through the
            // alias M_O.
            sb.append(auftrag.getProjektId());
            sb.append("'");

                sb.append(" OR M_O.PROJEKT_ID = '");
                sb.append(auftrag.getProjektId());
            sb.append("' )");
        }else{
            //For AUFGABEn checking of O.PROJEKT_ID is enough but Inspection objects are station down it must be checked against Auftrag which ist assigned to Inspection object
            //This concerns the merkmale which are either on Objekt which has Aufgabe assigned to it or it has the same Project Id with in Inspection it self.
            sb.append(" ( M.PROJEKT_ID = '");
            // Merkmal attachments in the project, or with a Merkmal that has no project and no
            // joined M_OM row.
            sb.append(auftrag.getProjektId());
            sb.append("'");

                sb.append(" OR ( M.ID IS NOT NULL AND M.PROJEKT_ID IS NULL AND M_OM.ID is NUll) )");
        }

        //Objekt Attachments
        sb.append(" OR ( O.PROJEKT_ID = '");
        // Object attachments need both the project and the Auftrag's unit, via the unit alias ER.
        sb.append(auftrag.getProjektId());
        sb.append("'");

            sb.append(" AND ER.EINHEIT_ID = '");
            sb.append(auftrag.getEinheitId());
            sb.append("'");
        sb.append(")");

        //Vorlagen Objekt Attachments of Objekt
        sb.append(" OR ( O_VPLAENE.PROJEKT_ID = '");
        // Same project-and-unit pattern as for O, repeated for the O_VPLAENE, DOM_O and DEI_O
        // objects, each with its own unit alias.
        sb.append(auftrag.getProjektId());
        sb.append("'");

            sb.append(" AND O_VPLAENE_ER.EINHEIT_ID = '");
            sb.append(auftrag.getEinheitId());
            sb.append("'");
        sb.append(")");

        //Objekt Attachments of Objekt Merkmal
        sb.append(" OR ( DOM_O.PROJEKT_ID = '");
        sb.append(auftrag.getProjektId());
        sb.append("'");

            sb.append(" AND DOM_O_ER.EINHEIT_ID = '");
            sb.append(auftrag.getEinheitId());
            sb.append("'");
        sb.append(")");

        //Objekt Attachments of Einheit Info Merkmal
        sb.append(" OR ( DEI_O.PROJEKT_ID = '");
        sb.append(auftrag.getProjektId());
        sb.append("'");

            sb.append(" AND DEI_O_ER.EINHEIT_ID = '");
            sb.append(auftrag.getEinheitId());
            sb.append("'");
        sb.append(")");

        //Attachments which are assigned to AUFGABE
        sb.append(" OR ( AG._ID IS NOT NULL AND AG.MAIN_AUFTRAG_ID = '");
        // Matches by order id, not project: the Aufgabe's MAIN_AUFTRAG_ID must be this Auftrag.
        sb.append(auftrag.getId());
        sb.append("' )");

        //Attachments of Objekt Merkmal which is loaded trough EinheitInfo -> Aufgabe -> ObjektMerkmal -Tree
        sb.append(" OR ( AG._ID IS NULL AND DEI_EI_AG.MAIN_AUFTRAG_ID = '");
        // For rows without a direct Aufgabe, the order is checked on the Aufgabe reached through
        // alias DEI_EI_AG.
        sb.append(auftrag.getId());
        sb.append("' )");
        sb.append(")");

        // With null settings only the source group and the deletion and latest-version tests
        // apply.
        if(fS != null){

            // object selection
            if(fS.getObjekt() != null){

                //object selection with or with out sub levels
                if(fS.isFotoGallerySubLevelsIncluded()){

                    // Applies the nested-set subtree range, the unit and the project to each of
                    // the four object aliases, ORed together. Example: an object spanning 4..9
                    // admits any attachment whose object lies within that range.
                    sb.append(" AND (");
                    //Objekt attachments
                    sb.append(" ( O.TREE_LEFT >= '");
                    sb.append(fS.getObjekt().getTreeLeft());
                    sb.append("'");

                    sb.append(" AND O.TREE_RIGHT <= '");
                    sb.append(fS.getObjekt().getTreeRight());
                    sb.append("'");

                    sb.append(" AND ER.EINHEIT_ID = '");
                    sb.append(auftrag.getEinheitId());
                    sb.append("'");

                    sb.append(" AND O.PROJEKT_ID = '");
                    sb.append(auftrag.getProjektId());
                    sb.append("')");


                    //Objekt vorlagen attachments of Objekt
                    sb.append(" OR ( O_VPLAENE.TREE_LEFT >= '");
                    sb.append(fS.getObjekt().getTreeLeft());
                    sb.append("'");

                    sb.append(" AND O_VPLAENE.TREE_RIGHT <= '");
                    sb.append(fS.getObjekt().getTreeRight());
                    sb.append("'");

                    sb.append(" AND O_VPLAENE_ER.EINHEIT_ID = '");
                    sb.append(auftrag.getEinheitId());
                    sb.append("'");

                    sb.append(" AND O_VPLAENE.PROJEKT_ID = '");
                    sb.append(auftrag.getProjektId());
                    sb.append("')");


                    //Objekt Merkmal attachments of Objekt
                    sb.append(" OR ( DOM_O.TREE_LEFT >= '");
                    sb.append(fS.getObjekt().getTreeLeft());
                    sb.append("'");

                    sb.append(" AND DOM_O.TREE_RIGHT <= '");
                    sb.append(fS.getObjekt().getTreeRight());
                    sb.append("'");

                    sb.append(" AND DOM_O_ER.EINHEIT_ID = '");
                    sb.append(auftrag.getEinheitId());
                    sb.append("'");

                    sb.append(" AND DOM_O.PROJEKT_ID = '");
                    sb.append(auftrag.getProjektId());
                    sb.append("')");


                    //Objekt Merkmal attachments of Objekt setup by Einheit Info
                    sb.append(" OR ( DEI_O.TREE_LEFT >= '");
                    sb.append(fS.getObjekt().getTreeLeft());
                    sb.append("'");

                    sb.append(" AND DEI_O.TREE_RIGHT <= '");
                    sb.append(fS.getObjekt().getTreeRight());
                    sb.append("'");

                    sb.append(" AND DEI_O_ER.EINHEIT_ID = '");
                    sb.append(auftrag.getEinheitId());
                    sb.append("'");

                    sb.append(" AND DEI_O.PROJEKT_ID = '");
                    sb.append(auftrag.getProjektId());
                    sb.append("')");


                    sb.append(")");

                } else {
                    //Just current object


                    Long objektId = fS.getObjekt().getId();


                    // Exact object match on any of the four object aliases, each paired with the
                    // Auftrag's unit.
                    sb.append(" AND ( ( O._ID = '");
                    sb.append(objektId);
                    sb.append("' AND ER.EINHEIT_ID = '");
                    sb.append(auftrag.getEinheitId());
                    sb.append("')");


                    sb.append(" OR ( O_VPLAENE._ID = '");
                    sb.append(objektId);
                    sb.append("'AND O_VPLAENE_ER.EINHEIT_ID = '");
                    sb.append(auftrag.getEinheitId());
                    sb.append("')");


                    sb.append(" OR ( DOM_O._ID = '");
                    sb.append(objektId);
                    sb.append("'AND DOM_O_ER.EINHEIT_ID = '");
                    sb.append(auftrag.getEinheitId());
                    sb.append("')");


                    sb.append(" OR ( DEI_O._ID = '");
                    sb.append(objektId);
                    sb.append("'AND DEI_O_ER.EINHEIT_ID = '");
                    sb.append(auftrag.getEinheitId());
                    sb.append("')");


                    sb.append(" )");
                }

            }
            //append all other restrictions
            sb = appendOtherWheresForAttachment(sb, fS);

        }

        // Applied whatever the settings: deleted documents are dropped, and IS_LATEST = 1 keeps
        // one version per document.
        sb.append(" AND ( D.DELETED = 0 OR D.DELETED IS NULL)");
        sb.append(" AND D.IS_LATEST = 1");

        // Here the alias rename runs even with null settings, but bracket stripping happens only
        // inside appendOtherWheresForAttachment.
        Utils.replaceAll(sb, " " + baseShortcut + ".", " T.");
        return sb;

    }

    /**
     * Appends all search parameters to a WHERE part of the query.
     * @param sb String builder to which the rest of WHERE part will be appended.
     * @param fS Photo filter settings.
     * @return String builder
     */
    public StringBuilder appendOtherWheresForAttachment(StringBuilder sb, FotoFilterSettings fS){

        //exclude not synced attachments
        if(!fS.isFotoGalleryShowUnsyced()){
            // Unless unsynced items are shown, only documents with a positive id remain.
            sb.append(" AND D.ID > 0");
        }

        // merkmal restriction for attachments
        if(!fS.getMerkmalList().isEmpty()){
            // Merkmal matches on the document tag or on the Merkmal of either joined ObjektMerkmal
            // path. The list must be non-null, because isEmpty is called on it directly.
            sb.append(" AND (");
                sb.append(" D.MERKMAL_TAG_ID in ( ");
                sb.append(fS.getMerkmalIdsList());
                sb.append(" )");

                sb.append(" OR DOM_OM.MERKMAL_ID in ( ");
                sb.append(fS.getMerkmalIdsList());
                sb.append(" )");

                sb.append(" OR DEI_EI_AG_OM.MERKMAL_ID in ( ");
                sb.append(fS.getMerkmalIdsList());
                sb.append(" )");

                if(fS.getIncludeNotAssignedMerkmale()){
                    sb.append(" OR D.MERKMAL_TAG_ID IS NULL OR DOM_OM.MERKMAL_ID IS NULL OR DEI_EI_AG_OM.MERKMAL_ID IS NULL");
                }
            sb.append(")");

            // gewerk restriction for attachments
        }else if (fS.getGewerkList() != null && !fS.getGewerkList().isEmpty()){

            // Reached only when no Merkmale are selected, so a Merkmal selection overrides any
            // Gewerk selection.
            sb.append(" AND (");
                sb.append(" D.GEWERK_TAG_ID IN ( ");
                sb.append(fS.getGewerkIdsList());
                sb.append(" )");

                sb.append(" OR M.GEWERK_ID IN ( ");
                sb.append(fS.getGewerkIdsList());
                sb.append(" )");

                sb.append(" OR DOM_OM_M.GEWERK_ID IN ( ");
                sb.append(fS.getGewerkIdsList());
                sb.append(" )");

                sb.append(" OR DEI_EI_AG_OM_M.GEWERK_ID IN ( ");
                sb.append(fS.getGewerkIdsList());
                sb.append(" )");
            sb.append(")");
        }

        // ObjektTyp restriction
        if(fS.getObjektTyp() != null ){
            // The type may match the document tag, any of the three joined Merkmale, or the object
            // O.
            sb.append(" AND (");
                sb.append(" D.OBJEKT_TYP_TAG_ID = '");
                sb.append(fS.getObjektTyp().getId());
                sb.append("'");

                sb.append(" OR M.OBJEKT_TYP_ID = '");
                sb.append(fS.getObjektTyp().getId());
                sb.append("'");

                sb.append(" OR DOM_OM_M.OBJEKT_TYP_ID = '");
                sb.append(fS.getObjektTyp().getId());
                sb.append("'");

                sb.append(" OR DEI_EI_AG_OM_M.OBJEKT_TYP_ID = '");
                sb.append(fS.getObjektTyp().getId());
                sb.append("'");

                sb.append(" OR O.OBJEKT_TYP_ID = '");
                sb.append(fS.getObjektTyp().getId());
                sb.append("'");
            sb.append(")");
        }

        // date restriction for attachments
        if( fS.getDateFrom() != null){
            // Inclusive creation-time bounds in milliseconds: from 1000 and to 2000 keep documents
            // created at 1000 through 2000.
            sb.append(" AND D.DATUM_ERSTELLT >= '");
            sb.append(fS.getDateFrom().getMillis());
            sb.append("'");
        }

        if( fS.getDateTo() != null){
            sb.append(" AND D.DATUM_ERSTELLT <= '");
            sb.append(fS.getDateTo().getMillis());
            sb.append("'");
        }

        //firma restriction for attachments
        if(fS.getFirma() != null){

            // Firm and person filters check only the document's own columns.
            sb.append(" AND D.FIRMA_TAG_ID = '");
            sb.append(fS.getFirma().getId());
            sb.append("'");
        }

        //person restriction for attachments
        if(fS.getPerson() != null){

            sb.append(" AND D.PERSON_ERSTELLT_ID = '");
            sb.append(fS.getPerson().getId());
            sb.append("'");
        }

        // Same bracket cleanup as in appendStandardWheres, covering the ID lists appended in this
        // method.
        Utils.replaceAll(sb, " [", " ");
        Utils.replaceAll(sb, "] ", " ");

        // Returns the same builder it was given.
        return sb;
    }

}
