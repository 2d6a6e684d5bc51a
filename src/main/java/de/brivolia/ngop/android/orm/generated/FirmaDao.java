/*
 * Maps the FIRMA table to Firma objects for greenDAO and adds raw-SQL finders that list companies
 * by task filters, photo filters, order permissions or project. While persisting and loading, the
 * greenDAO base class calls bindValues, readKey, readEntity and updateKeyAfterInsert, and
 * attachEntity gives each loaded entity the stored DaoSession. Each finder builds only the text
 * that follows the base select (joins, WHERE, GROUP BY, ORDER BY), with T as the alias of FIRMA.
 * It hands that text to queryRawCreate, which maps the rows back through readEntity. Only the
 * two-argument constructor sets the session, and appendJoins needs it.
 */
package de.brivolia.ngop.android.orm.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.brivolia.ngop.android.Berechtigungen;
import de.brivolia.ngop.android.NgQueryHelper;
import de.brivolia.ngop.android.WorkflowEnum;
import de.brivolia.ngop.android.settings.AufgabeFilterSettings;
import de.brivolia.ngop.android.settings.FotoFilterSettings;
import de.brivolia.ngop.api.sdto.sync.entity.FirmaSDTO;

import java.util.List;

import jersey.repackaged.com.google.common.base.Function;

public class FirmaDao extends AbstractDao<Firma, Long> {

    public static final String TABLENAME = "FIRMA";

    /**
     * Properties of entity Firma.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals 0 and 1 are the column positions that readKey and readEntity add to
         * the cursor offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
    }

    /**
     * Stays null when the one-argument constructor is used, so attachEntity then attaches null and
     * appendJoins cannot load the order.
     */
    private DaoSession daoSession;

    /**
     * Builds a new Firma from a sync DTO by copying only id and name; nothing is written to the
     * database here.
     */
    public static Function<FirmaSDTO, Firma> baseSDTOToFirma = new Function<FirmaSDTO, Firma>() {
        @Override
        public Firma apply(final FirmaSDTO content) {
            Firma firma = new Firma();
            firma.setId(content.getId());
            firma.setName(content.getName());
            return firma;
        }
    };


    public FirmaDao(DaoConfig config) {
        super(config);
    }

    public FirmaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "FIRMA", so
        // repeated calls do not fail on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Property ordinals and the 1-based bind indexes in bindValues
        // (ordinal 0 is bind 1, ordinal 1 is bind 2).
        db.execSQL("CREATE TABLE " + constraint + "\"FIRMA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT);"); // 1: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FIRMA\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Firma entity) {
        // The compiled statement is reused across entities, so old values are cleared first; a
        // null field is then not bound and is stored as NULL. A null id lets SQLite assign the
        // INTEGER PRIMARY KEY itself.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    protected void attachEntity(Firma entity) {
        super.attachEntity(entity);
        // Lets the entity reach other DAOs through the session after it is loaded or inserted.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the row, 0 for a plain select, so offset +
        // 0 is _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Firma readEntity(Cursor cursor, int offset) {
        Firma entity = new Firma( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // name
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Firma entity, int offset) {
        // Refreshes an existing instance in place instead of creating a new one, using the same
        // column positions as the constructor variant.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Firma entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, the SQLite row id returned by the insert is the
        // key, so it is written back into the entity.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Firma entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    public List<Firma> findFirmen(Auftrag auftrag, AufgabeFilterSettings aufgabeFilterSettings, boolean respectWorkflow, Workflow workflow) {
        String sql = "";

        NgQueryHelper queryHelper = new NgQueryHelper(Firma.class);
        // Clears Firma on a new settings object built from the given one, so the result is not
        // narrowed by a company filter while the caller's object keeps its value.
        AufgabeFilterSettings aufgabeFilterSettingsWithoutFirma = new AufgabeFilterSettings(aufgabeFilterSettings);
        aufgabeFilterSettingsWithoutFirma.setFirma(null);
        // The order's id is passed to appendJoins for the temp-table lookup, and respectWorkflow
        // is negated before it reaches appendStandardWheres. GROUP BY T._id folds the many rows
        // produced by the one-to-many joins into one per company, sorted by name.
        sql = queryHelper.appendStandardWheres(appendJoins(new StringBuilder(), auftrag.getId()), auftrag, aufgabeFilterSettingsWithoutFirma, workflow, !respectWorkflow, true)
                .append(" GROUP BY T._id").append(" ORDER BY T.NAME ASC").toString();

        // queryRawCreate places this text after the select of FIRMA T and returns one Firma per
        // grouped row.
        return queryRawCreate(sql).list();
    }

    public List<Firma> findFirmen(Auftrag auftrag, FotoFilterSettings fotoFilterSettings) {
        String sql = "";

        NgQueryHelper queryHelper = new NgQueryHelper(Firma.class);
        FotoFilterSettings fotoFilterSettingsWithoutFirma = new FotoFilterSettings(fotoFilterSettings);
        fotoFilterSettingsWithoutFirma.setFirma(null);
        // Starts from the latest documentation that carries the company as a tag. The INNER JOINs
        // to Dokumentation_Attachment and Attachment drop every company whose documentation has no
        // attachment, even though D itself is left-joined. The order's temp table is joined four
        // times, under the aliases ER, O_VPLAENE_ER, DOM_O_ER and DEI_O_ER, each forced onto the
        // index whose name is the table name plus _IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID. The
        // mime-type test then keeps only JPEG and PNG attachments.
        sql = queryHelper.appendWheresForAttachments(
                new StringBuilder(" LEFT JOIN Dokumentation D ON (D.FIRMA_TAG_ID = T._id AND D.IS_LATEST = 1)")
                        .append(" INNER JOIN Dokumentation_Attachment DA ON DA.DOKUMENTATION_ID = D.ID")
                        .append(" INNER JOIN Attachment A ON DA.ATTACHMENT_ID = A._ID")
                        .append(" LEFT JOIN PRUEFBAUSTEIN PB ON PB.ID = D.PRUEFBAUSTEIN_ID")
                        .append(" LEFT JOIN MERKMAL M ON ( M.ID = D.MERKMAL_TAG_ID OR M.PRUEFBAUSTEIN_ID = PB.ID )")
                        .append(" LEFT JOIN OBJEKT_MERKMAL M_OM indexed BY IDX_OBJEKT_MERKMAL_MERKMAL_ID_MERKMAL_REVISION ON ( M_OM.MERKMAL_ID = M.ID AND M_OM.MERKMAL_REVISION = M.REVISION )")
                        .append(" LEFT JOIN OBJEKT M_O ON M_O._ID = M_OM.OBJEKT_ID")
                        .append(" LEFT JOIN Objekt O ON D.OBJEKT_TAG_ID = O._ID")
                        .append(" LEFT JOIN ").append(auftrag.getEinheitTempTableName()).append(" ER").append(" INDEXED BY ").append(auftrag.getEinheitTempTableName())
                        .append("_IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID").append(" ON ER.OBJEKT_ID = O._id")
                        .append(" LEFT JOIN Objekt O_VPLAENE ON D.OBJEKT_ID = O_VPLAENE._ID")

                        .append(" LEFT JOIN ").append(auftrag.getEinheitTempTableName()).append(" O_VPLAENE_ER").append(" INDEXED BY ").append(auftrag.getEinheitTempTableName())
                        .append("_IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID").append(" ON O_VPLAENE_ER.OBJEKT_ID = O_VPLAENE._id")

                        .append(" LEFT JOIN DOKUMENTATION_AUFGABE DAG ON DAG.DOKUMENTATION_ID = D.ID ").append(" LEFT JOIN AUFGABE AG ON ( AG._ID = DAG.AUFGABE_ID OR AG._ID = D.AUFGABE_ID )")

                        .append(" LEFT JOIN DOKUMENTATION_OBJEKT_MERKMAL DOM ON DOM.DOKUMENTATION_ID = D.ID")
                        .append(" LEFT JOIN Objekt_Merkmal DOM_OM ON (DOM.OBJEKT_MERKMAL_ID = DOM_OM.ID AND DOM_OM.IS_LATEST = 1)")
                        .append(" LEFT JOIN Merkmal DOM_OM_M ON (DOM_OM_M.ID = DOM_OM.MERKMAL_ID AND DOM_OM_M.IS_LATEST = 1)")
                        .append(" LEFT JOIN objekt DOM_O ON (DOM_O._ID = DOM_OM.OBJEKT_ID)")
                        .append(" LEFT JOIN ").append(auftrag.getEinheitTempTableName()).append(" DOM_O_ER").append(" INDEXED BY ").append(auftrag.getEinheitTempTableName())
                        .append("_IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID").append(" ON DOM_O_ER.OBJEKT_ID = DOM_O._ID")

                        .append(" LEFT JOIN DOKUMENTATION_EREIGNIS DEI ON DEI.DOKUMENTATION_ID = D.ID").append(" LEFT JOIN EREIGNIS DEI_EI ON DEI_EI._ID = DEI.EREIGNIS_ID ")
                        .append(" LEFT JOIN AUFGABE DEI_EI_AG ON DEI_EI_AG._ID = DEI_EI.AUFGABE_ID ")

                        .append(" LEFT JOIN Objekt_Merkmal DEI_EI_AG_OM ON (DEI_EI_AG_OM.ID = DEI_EI_AG.OBJEKT_MERKMAL_ID AND DEI_EI_AG_OM.IS_LATEST = 1)")
                        .append(" LEFT JOIN Merkmal DEI_EI_AG_OM_M ON (DEI_EI_AG_OM_M.ID = DEI_EI_AG_OM.MERKMAL_ID AND DEI_EI_AG_OM_M.IS_LATEST = 1)")
                        .append(" LEFT JOIN objekt DEI_O ON (DEI_O._ID = DEI_EI_AG_OM.OBJEKT_ID OR DEI_O._ID = DEI_EI_AG.OBJEKT_ID)")
                        .append(" LEFT JOIN ").append(auftrag.getEinheitTempTableName()).append(" DEI_O_ER").append(" INDEXED BY ").append(auftrag.getEinheitTempTableName())
                        .append("_IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID").append(" ON DEI_O_ER.OBJEKT_ID = DEI_O._ID"), auftrag, fotoFilterSettingsWithoutFirma, false)
                .append(" AND (A.MIME_TYPE == 'image/jpeg' OR A.MIME_TYPE == 'image/png')")
                .append(" GROUP BY T._id").append(" ORDER BY T.NAME ASC").toString();

        // Each company appears once and is ordered by name, as in the task-filter variant.
        return queryRawCreate(sql).list();
    }

    /**
     * Links a company to every order where it is either contractor or client, then to those
     * orders' tasks, features, objects, events, status, processes and generic fields, so the
     * shared where-helper can filter on any of them.
     */
    protected StringBuilder appendJoins(StringBuilder sql, Long auftragId) {
        sql.append(" LEFT JOIN AUFTRAG AF ON ( AF.FIRMA_AUFTRAGNEHMER_ID = T._ID OR AF.FIRMA_AUFTRAGGEBER_ID = T._ID )");
        sql.append(" LEFT JOIN AUFGABE AG ON AG.AUFTRAG_ID = AF._ID");
        sql.append(" LEFT JOIN OBJEKT_MERKMAL OM ON ( OM.ID = AG.OBJEKT_MERKMAL_ID AND OM.IS_LATEST = 1 )");
        sql.append(" LEFT JOIN MERKMAL M ON (M.ID = OM.MERKMAL_ID AND M.IS_LATEST = 1)");
        sql.append(" LEFT JOIN GEWERK G ON G._ID = AF.GEWERK_ID");
        sql.append(" LEFT JOIN OBJEKT O ON ( O._ID = OM.OBJEKT_ID OR O._ID = AG.OBJEKT_ID )");
        sql.append(" LEFT JOIN OBJEKT_TYP OT ON OT._ID =  O.OBJEKT_TYP_ID");

        // The temp table name comes from the order loaded by auftragId. An id without a stored
        // order makes load return null, and this line then throws.
        sql.append(" LEFT JOIN ").append(daoSession.getAuftragDao().load(auftragId).getEinheitTempTableName()).append(" ER").append(" INDEXED BY ")
            .append(daoSession.getAuftragDao().load(auftragId).getEinheitTempTableName()).append("_IDX_EINHEIT_OBJEKT_TEMP_OBJEKT_ID").append(" ON ER.OBJEKT_ID = O._ID");

        sql.append(" LEFT JOIN EREIGNIS EI ON EI.AUFGABE_ID = AG._ID");
        sql.append(" LEFT JOIN STATUS ST ON ST._ID = AG.STATUS_ID");
        sql.append(" LEFT JOIN VORGANG_OBJEKT_MERKMAL VOP ON OM.ID = VOP.OBJEKT_MERKMAL_ID");
        sql.append(" LEFT JOIN VORGANG VO ON VO._id = VOP.VORGANG_ID");

        sql.append(" LEFT JOIN GENERISCHES_FELD_AUFGABE GFA ON AG._ID = GFA.AUFGABE_ID");
        // Only the generic field named Aufnahmezeitpunkt is joined. Its option is matched by the
        // task's stored INT_VALUE.
        sql.append(" LEFT JOIN GENERISCHES_FELD GF ON ( GFA.GENERISCHES_FELD_ID = GF._ID AND GF.NAME = 'Aufnahmezeitpunkt' ) ");
        sql.append(" LEFT JOIN GENERISCHES_FELD_OPTION GFO ON ( GFO.GENERISCHES_FELD_ID = GF._ID AND GFA.INT_VALUE = GFO.INT_VALUE )");
        return sql;
    }

    /**
     * Falls back to the contractor search when either auftraggeber or gewerk is null, and gewerk
     * may still be null there. Only when both are set does it search clients, passing auftraggeber
     * as the company that must be the order's contractor.
     */
    public List<Firma> findFirmaForNewAufgabe(Auftrag auftrag, Firma auftraggeber, Gewerk gewerk, boolean isInMangelbehebung, Workflow workflow) {
        if (auftraggeber == null || gewerk == null) {
            return findAuftragRelatedAuftragnehmer(auftrag, gewerk, isInMangelbehebung, Berechtigungen.CREATE_AUFGABEN, workflow);
        } else {
            return findAuftragRelatedAuftraggeber(auftrag, auftraggeber, gewerk, Berechtigungen.CREATE_AUFGABEN, workflow);
        }
    }

    /**
     * Lists companies that are contractors of orders linked to the selected order in the same
     * project and that hold the given permission, either on that order or through a global grant.
     */
    public List<Firma> findAuftragRelatedAuftragnehmer(Auftrag auftrag, Gewerk gewerk, boolean isInMangelbehebung, Berechtigungen berechtigung, Workflow workflow) {
        StringBuilder sql = new StringBuilder();
        sql.append(" LEFT JOIN AUFTRAG AF ON AF.FIRMA_AUFTRAGNEHMER_ID = T._ID ");
        sql.append(" LEFT JOIN WORKFLOW WF ON WF._ID = AF.WORKFLOW_ID");
        sql.append(" LEFT JOIN AUFTRAG_AUFTRAEGE AF_AFE ON AF_AFE.AUFTRAG_ID = AF._ID");
        sql.append(" LEFT JOIN AUFTRAG_BERECHTIGUNG AF_BR ON AF_BR.AUFTRAG_ID = AF_AFE.AUFTRAG_ID");
        // Rows with a NULL AUFTRAG_ID act as global grants of the permission. The WHERE below
        // accepts a company if it has the order-specific permission or any such global row.
        sql.append(" LEFT JOIN AUFTRAG_BERECHTIGUNG AF_BR_G ON ( AF_BR_G.BERECHTIGUNG_ID = '").append(berechtigung.getValue()).append("' AND AF_BR_G.AUFTRAG_ID IS NULL )");
        sql.append(" WHERE AF_AFE.SELECTED_AUFTRAG_ID = '").append(auftrag.getId()).append("'");
        sql.append(" AND ( AF_BR.BERECHTIGUNG_ID = '").append(berechtigung.getValue()).append("' OR AF_BR_G.LOCAL_ID IS NOT NULL )");
        sql.append(" AND AF.PROJEKT_ID = '").append(auftrag.getProjektId()).append("'");
        if (gewerk != null) {
            sql.append(" AND AF.GEWERK_ID = '").append(gewerk.getId()).append("'");
        }
        if (isInMangelbehebung) {
            // LIKE without wildcards matches the enum's string form exactly, apart from ASCII
            // case, which SQLite ignores for LIKE by default.
            sql.append(" AND WF.NAME LIKE '").append(WorkflowEnum.AUFFORDERUNG_ZUR_MANGELBEHEBUNG).append("'");
        }
        if (workflow != null) {
            sql.append(" AND AF.WORKFLOW_ID = '").append(workflow.getId()).append("'");
        }
        // Grouping on T._ID removes duplicates from several linked orders or permission rows.
        sql.append(" GROUP BY T._ID").append(" ORDER BY T.NAME");
        return queryRawCreate(sql.toString()).list();
    }

    /**
     * Same permission and project checks as the contractor search, but returns the client
     * companies of orders whose contractor is the given company.
     */
    public List<Firma> findAuftragRelatedAuftraggeber(Auftrag auftrag, Firma auftragnehmer, Gewerk gewerk, Berechtigungen berechtigung, Workflow workflow) {
        StringBuilder sql = new StringBuilder();
        sql.append(" LEFT JOIN AUFTRAG AF ON AF.FIRMA_AUFTRAGGEBER_ID = T._ID ");
        sql.append(" LEFT JOIN AUFTRAG_AUFTRAEGE AF_AFE ON AF_AFE.AUFTRAG_ID = AF._ID");
        sql.append(" LEFT JOIN AUFTRAG_BERECHTIGUNG AF_BR ON AF_BR.AUFTRAG_ID = AF_AFE.AUFTRAG_ID");
        sql.append(" LEFT JOIN AUFTRAG_BERECHTIGUNG AF_BR_G ON ( AF_BR_G.BERECHTIGUNG_ID = '").append(berechtigung.getValue()).append("' AND AF_BR_G.AUFTRAG_ID IS NULL )");
        sql.append(" WHERE AF_AFE.SELECTED_AUFTRAG_ID = '").append(auftrag.getId()).append("'");
        sql.append(" AND ( AF_BR.BERECHTIGUNG_ID = '").append(berechtigung.getValue()).append("' OR AF_BR_G.LOCAL_ID IS NOT NULL )");
        sql.append(" AND AF.PROJEKT_ID = '").append(auftrag.getProjektId()).append("'");
        if (gewerk != null) {
            sql.append(" AND AF.GEWERK_ID = '").append(gewerk.getId()).append("'");
        }
        if (workflow != null) {
            sql.append(" AND AF.WORKFLOW_ID = '").append(workflow.getId()).append("'");
        }
        // auftragnehmer is required and is dereferenced here, so it must not be null.
        sql.append(" AND AF.FIRMA_AUFTRAGNEHMER_ID = '").append(auftragnehmer.getId()).append("'");
        sql.append(" GROUP BY T._ID").append(" ORDER BY T.NAME");
        return queryRawCreate(sql.toString()).list();
    }

    /**
     * Returns every company linked to the project in PROJEKT_FIRMA_GEWERK. GROUP BY keeps a
     * company with several trades in the project to one row, and the sort ignores case, unlike the
     * other finders.
     */
    public List<Firma> findByProject(final Long projektId) {
        StringBuilder sql = new StringBuilder();
        sql.append(" LEFT JOIN PROJEKT_FIRMA_GEWERK PFG ON T._id = PFG.FIRMA_ID");
        sql.append(" WHERE PFG.PROJEKT_ID = '").append(projektId).append("'");
        sql.append(" GROUP BY T._id");
        sql.append(" ORDER BY T.NAME COLLATE NOCASE ASC");
        return queryRawCreate(sql.toString()).list();
    }

}
