/*
 * Bundles one data access object per persisted entity type over a single SQLite database and hands
 * them out through plain getters. The constructor works in three fixed passes: it copies each
 * DAO's config from the caller's map and gives the copy an identity scope of the requested type,
 * builds each DAO on its copy together with a reference to this session, and then registers each
 * DAO under its entity class with the greenDAO base session. Config copies and DAOs are held in
 * final fields, so the set of 44 DAOs stays fixed for the life of the session. clear() reaches
 * back into the same config copies to empty their identity scopes, which is the cache of loaded
 * entities the DAOs and this session share.
 */
package de.brivolia.ngop.android.orm.generated;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Extends AbstractDaoSession, whose registered class-to-DAO mapping lets the base class's generic
 * entity methods pick a DAO from an object's class. The entity and DAO classes named here are
 * resolved from this same package, since no import supplies them.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configs taken from the constructor's map. Each copy carries the
     * identity scope for one entity type, and clear() reaches those scopes through these fields
     * rather than through the DAOs. The 44 config fields pair one to one with the 44 DAO fields
     * below.
     */
    private final DaoConfig objektTypHierarchieDaoConfig;
    private final DaoConfig objektTypDaoConfig;
    private final DaoConfig gewerkDaoConfig;
    private final DaoConfig objektDaoConfig;
    private final DaoConfig firmaDaoConfig;
    private final DaoConfig workflowDaoConfig;
    private final DaoConfig auftragDaoConfig;
    private final DaoConfig auftragAuftraegeDaoConfig;
    private final DaoConfig einheitDaoConfig;
    private final DaoConfig pruefbausteinDaoConfig;
    private final DaoConfig merkmalDaoConfig;
    private final DaoConfig objektMerkmalDaoConfig;
    private final DaoConfig einheitRaumDaoConfig;
    private final DaoConfig auftragObjekteDaoConfig;
    private final DaoConfig auftragBerechtigungDaoConfig;
    private final DaoConfig personDaoConfig;
    private final DaoConfig statusDaoConfig;
    private final DaoConfig statusuebergangDaoConfig;
    private final DaoConfig statusuebergangFeldDaoConfig;
    private final DaoConfig feldBerechtigungDaoConfig;
    private final DaoConfig generischesFeldDaoConfig;
    private final DaoConfig generischesFeldOptionDaoConfig;
    private final DaoConfig aufgabeDaoConfig;
    private final DaoConfig generischesFeldAufgabeDaoConfig;
    private final DaoConfig ereignisDaoConfig;
    private final DaoConfig statusuebergangAufgabeDaoConfig;
    private final DaoConfig begehungstypDaoConfig;
    private final DaoConfig begehungDaoConfig;
    private final DaoConfig checklisteDaoConfig;
    private final DaoConfig checklisteMerkmalDaoConfig;
    private final DaoConfig begehungstypChecklisteDaoConfig;
    private final DaoConfig dokumentationDaoConfig;
    private final DaoConfig attachmentDaoConfig;
    private final DaoConfig dokumentationAttachmentDaoConfig;
    private final DaoConfig dokumentationObjektMerkmalDaoConfig;
    private final DaoConfig dokumentationEreignisDaoConfig;
    private final DaoConfig vorgangDaoConfig;
    private final DaoConfig vorgangObjektMerkmalDaoConfig;
    private final DaoConfig dokumentationAufgabeDaoConfig;
    private final DaoConfig positivCheckDaoConfig;
    private final DaoConfig nqLogDaoConfig;
    private final DaoConfig completedObjektDaoConfig;
    private final DaoConfig auftragPersonANDaoConfig;
    private final DaoConfig auftragPersonAGDaoConfig;

    /**
     * One DAO per entity type, each built on the config field of the same stem above. The fields
     * are final, so the getters return the same instance for the whole life of the session.
     */
    private final ObjektTypHierarchieDao objektTypHierarchieDao;
    private final ObjektTypDao objektTypDao;
    private final GewerkDao gewerkDao;
    private final ObjektDao objektDao;
    private final FirmaDao firmaDao;
    private final WorkflowDao workflowDao;
    private final AuftragDao auftragDao;
    private final AuftragAuftraegeDao auftragAuftraegeDao;
    private final EinheitDao einheitDao;
    private final PruefbausteinDao pruefbausteinDao;
    private final MerkmalDao merkmalDao;
    private final ObjektMerkmalDao objektMerkmalDao;
    private final EinheitRaumDao einheitRaumDao;
    private final AuftragObjekteDao auftragObjekteDao;
    private final AuftragBerechtigungDao auftragBerechtigungDao;
    private final PersonDao personDao;
    private final StatusDao statusDao;
    private final StatusuebergangDao statusuebergangDao;
    private final StatusuebergangFeldDao statusuebergangFeldDao;
    private final FeldBerechtigungDao feldBerechtigungDao;
    private final GenerischesFeldDao generischesFeldDao;
    private final GenerischesFeldOptionDao generischesFeldOptionDao;
    private final AufgabeDao aufgabeDao;
    private final GenerischesFeldAufgabeDao generischesFeldAufgabeDao;
    private final EreignisDao ereignisDao;
    private final StatusuebergangAufgabeDao statusuebergangAufgabeDao;
    private final BegehungstypDao begehungstypDao;
    private final BegehungDao begehungDao;
    private final ChecklisteDao checklisteDao;
    private final ChecklisteMerkmalDao checklisteMerkmalDao;
    private final BegehungstypChecklisteDao begehungstypChecklisteDao;
    private final DokumentationDao dokumentationDao;
    private final AttachmentDao attachmentDao;
    private final DokumentationAttachmentDao dokumentationAttachmentDao;
    private final DokumentationObjektMerkmalDao dokumentationObjektMerkmalDao;
    private final DokumentationEreignisDao dokumentationEreignisDao;
    private final VorgangDao vorgangDao;
    private final VorgangObjektMerkmalDao vorgangObjektMerkmalDao;
    private final DokumentationAufgabeDao dokumentationAufgabeDao;
    private final PositivCheckDao positivCheckDao;
    private final NqLogDao nqLogDao;
    private final CompletedObjektDao completedObjektDao;
    private final AuftragPersonANDao auftragPersonANDao;
    private final AuftragPersonAGDao auftragPersonAGDao;

    /**
     * Precondition: daoConfigMap must hold a non-null entry for each of the 44 DAO classes used
     * below, keyed by the DAO class itself. A missing key makes get return null, and the clone()
     * on it throws a NullPointerException, so construction fails part way and no session is
     * returned. The map is only read here through get, never written.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // A Java constructor must call super before setting any field; the base session keeps this
        // database handle for its own work.
        super(db);

        // Cloning gives this session a config object of its own, so the identity scope set up on
        // the next line is attached to the copy. The entry in the map is not modified by this code
        // and can seed further sessions, each of which then gets a separate cache of loaded
        // entities.
        objektTypHierarchieDaoConfig = daoConfigMap.get(ObjektTypHierarchieDao.class).clone();
        // The same scope type is applied to all 44 copies in this constructor, so caching
        // behaviour is uniform across entity types within one session. The scope must exist before
        // the DAO is built on this config in the second pass.
        objektTypHierarchieDaoConfig.initIdentityScope(type);

        objektTypDaoConfig = daoConfigMap.get(ObjektTypDao.class).clone();
        objektTypDaoConfig.initIdentityScope(type);

        gewerkDaoConfig = daoConfigMap.get(GewerkDao.class).clone();
        gewerkDaoConfig.initIdentityScope(type);

        objektDaoConfig = daoConfigMap.get(ObjektDao.class).clone();
        objektDaoConfig.initIdentityScope(type);

        firmaDaoConfig = daoConfigMap.get(FirmaDao.class).clone();
        firmaDaoConfig.initIdentityScope(type);

        workflowDaoConfig = daoConfigMap.get(WorkflowDao.class).clone();
        workflowDaoConfig.initIdentityScope(type);

        auftragDaoConfig = daoConfigMap.get(AuftragDao.class).clone();
        auftragDaoConfig.initIdentityScope(type);

        // Same two steps as above for the next key: fetch by DAO class, clone, then attach a
        // scope. Each block must name the matching DAO class as its key, or a DAO would be handed
        // another type's config.
        auftragAuftraegeDaoConfig = daoConfigMap.get(AuftragAuftraegeDao.class).clone();
        auftragAuftraegeDaoConfig.initIdentityScope(type);

        einheitDaoConfig = daoConfigMap.get(EinheitDao.class).clone();
        einheitDaoConfig.initIdentityScope(type);

        pruefbausteinDaoConfig = daoConfigMap.get(PruefbausteinDao.class).clone();
        pruefbausteinDaoConfig.initIdentityScope(type);

        merkmalDaoConfig = daoConfigMap.get(MerkmalDao.class).clone();
        merkmalDaoConfig.initIdentityScope(type);

        objektMerkmalDaoConfig = daoConfigMap.get(ObjektMerkmalDao.class).clone();
        objektMerkmalDaoConfig.initIdentityScope(type);

        einheitRaumDaoConfig = daoConfigMap.get(EinheitRaumDao.class).clone();
        einheitRaumDaoConfig.initIdentityScope(type);

        auftragObjekteDaoConfig = daoConfigMap.get(AuftragObjekteDao.class).clone();
        auftragObjekteDaoConfig.initIdentityScope(type);

        auftragBerechtigungDaoConfig = daoConfigMap.get(AuftragBerechtigungDao.class).clone();
        auftragBerechtigungDaoConfig.initIdentityScope(type);

        personDaoConfig = daoConfigMap.get(PersonDao.class).clone();
        personDaoConfig.initIdentityScope(type);

        statusDaoConfig = daoConfigMap.get(StatusDao.class).clone();
        statusDaoConfig.initIdentityScope(type);

        statusuebergangDaoConfig = daoConfigMap.get(StatusuebergangDao.class).clone();
        statusuebergangDaoConfig.initIdentityScope(type);

        statusuebergangFeldDaoConfig = daoConfigMap.get(StatusuebergangFeldDao.class).clone();
        statusuebergangFeldDaoConfig.initIdentityScope(type);

        feldBerechtigungDaoConfig = daoConfigMap.get(FeldBerechtigungDao.class).clone();
        feldBerechtigungDaoConfig.initIdentityScope(type);

        generischesFeldDaoConfig = daoConfigMap.get(GenerischesFeldDao.class).clone();
        generischesFeldDaoConfig.initIdentityScope(type);

        generischesFeldOptionDaoConfig = daoConfigMap.get(GenerischesFeldOptionDao.class).clone();
        generischesFeldOptionDaoConfig.initIdentityScope(type);

        aufgabeDaoConfig = daoConfigMap.get(AufgabeDao.class).clone();
        aufgabeDaoConfig.initIdentityScope(type);

        generischesFeldAufgabeDaoConfig = daoConfigMap.get(GenerischesFeldAufgabeDao.class).clone();
        generischesFeldAufgabeDaoConfig.initIdentityScope(type);

        ereignisDaoConfig = daoConfigMap.get(EreignisDao.class).clone();
        ereignisDaoConfig.initIdentityScope(type);

        statusuebergangAufgabeDaoConfig = daoConfigMap.get(StatusuebergangAufgabeDao.class).clone();
        statusuebergangAufgabeDaoConfig.initIdentityScope(type);

        begehungstypDaoConfig = daoConfigMap.get(BegehungstypDao.class).clone();
        begehungstypDaoConfig.initIdentityScope(type);

        begehungDaoConfig = daoConfigMap.get(BegehungDao.class).clone();
        begehungDaoConfig.initIdentityScope(type);

        checklisteDaoConfig = daoConfigMap.get(ChecklisteDao.class).clone();
        checklisteDaoConfig.initIdentityScope(type);

        checklisteMerkmalDaoConfig = daoConfigMap.get(ChecklisteMerkmalDao.class).clone();
        checklisteMerkmalDaoConfig.initIdentityScope(type);

        begehungstypChecklisteDaoConfig = daoConfigMap.get(BegehungstypChecklisteDao.class).clone();
        begehungstypChecklisteDaoConfig.initIdentityScope(type);

        dokumentationDaoConfig = daoConfigMap.get(DokumentationDao.class).clone();
        dokumentationDaoConfig.initIdentityScope(type);

        attachmentDaoConfig = daoConfigMap.get(AttachmentDao.class).clone();
        attachmentDaoConfig.initIdentityScope(type);

        dokumentationAttachmentDaoConfig = daoConfigMap.get(DokumentationAttachmentDao.class).clone();
        dokumentationAttachmentDaoConfig.initIdentityScope(type);

        dokumentationObjektMerkmalDaoConfig = daoConfigMap.get(DokumentationObjektMerkmalDao.class).clone();
        dokumentationObjektMerkmalDaoConfig.initIdentityScope(type);

        dokumentationEreignisDaoConfig = daoConfigMap.get(DokumentationEreignisDao.class).clone();
        dokumentationEreignisDaoConfig.initIdentityScope(type);

        vorgangDaoConfig = daoConfigMap.get(VorgangDao.class).clone();
        vorgangDaoConfig.initIdentityScope(type);

        vorgangObjektMerkmalDaoConfig = daoConfigMap.get(VorgangObjektMerkmalDao.class).clone();
        vorgangObjektMerkmalDaoConfig.initIdentityScope(type);

        dokumentationAufgabeDaoConfig = daoConfigMap.get(DokumentationAufgabeDao.class).clone();
        dokumentationAufgabeDaoConfig.initIdentityScope(type);

        positivCheckDaoConfig = daoConfigMap.get(PositivCheckDao.class).clone();
        positivCheckDaoConfig.initIdentityScope(type);

        // Each of these blocks is independent of the others, so their relative order only matters
        // in that all of them finish before any DAO is constructed.
        nqLogDaoConfig = daoConfigMap.get(NqLogDao.class).clone();
        nqLogDaoConfig.initIdentityScope(type);

        completedObjektDaoConfig = daoConfigMap.get(CompletedObjektDao.class).clone();
        completedObjektDaoConfig.initIdentityScope(type);

        // The two config blocks whose class names differ only in their final letters use distinct
        // map keys and distinct copies, so their caches stay apart.
        auftragPersonANDaoConfig = daoConfigMap.get(AuftragPersonANDao.class).clone();
        auftragPersonANDaoConfig.initIdentityScope(type);

        auftragPersonAGDaoConfig = daoConfigMap.get(AuftragPersonAGDao.class).clone();
        auftragPersonAGDaoConfig.initIdentityScope(type);

        // DAOs are built only after all 44 configs are cloned and scoped, because each DAO
        // constructor takes its finished config. Passing this hands every DAO a reference to a
        // session that is still being constructed: during this pass a getter would return null for
        // any DAO assigned after the one being built.
        objektTypHierarchieDao = new ObjektTypHierarchieDao(objektTypHierarchieDaoConfig, this);
        objektTypDao = new ObjektTypDao(objektTypDaoConfig, this);
        gewerkDao = new GewerkDao(gewerkDaoConfig, this);
        objektDao = new ObjektDao(objektDaoConfig, this);
        firmaDao = new FirmaDao(firmaDaoConfig, this);
        workflowDao = new WorkflowDao(workflowDaoConfig, this);
        auftragDao = new AuftragDao(auftragDaoConfig, this);
        auftragAuftraegeDao = new AuftragAuftraegeDao(auftragAuftraegeDaoConfig, this);
        einheitDao = new EinheitDao(einheitDaoConfig, this);
        pruefbausteinDao = new PruefbausteinDao(pruefbausteinDaoConfig, this);
        merkmalDao = new MerkmalDao(merkmalDaoConfig, this);
        objektMerkmalDao = new ObjektMerkmalDao(objektMerkmalDaoConfig, this);
        einheitRaumDao = new EinheitRaumDao(einheitRaumDaoConfig, this);
        auftragObjekteDao = new AuftragObjekteDao(auftragObjekteDaoConfig, this);
        auftragBerechtigungDao = new AuftragBerechtigungDao(auftragBerechtigungDaoConfig, this);
        personDao = new PersonDao(personDaoConfig, this);
        statusDao = new StatusDao(statusDaoConfig, this);
        statusuebergangDao = new StatusuebergangDao(statusuebergangDaoConfig, this);
        statusuebergangFeldDao = new StatusuebergangFeldDao(statusuebergangFeldDaoConfig, this);
        feldBerechtigungDao = new FeldBerechtigungDao(feldBerechtigungDaoConfig, this);
        generischesFeldDao = new GenerischesFeldDao(generischesFeldDaoConfig, this);
        generischesFeldOptionDao = new GenerischesFeldOptionDao(generischesFeldOptionDaoConfig, this);
        aufgabeDao = new AufgabeDao(aufgabeDaoConfig, this);
        generischesFeldAufgabeDao = new GenerischesFeldAufgabeDao(generischesFeldAufgabeDaoConfig, this);
        ereignisDao = new EreignisDao(ereignisDaoConfig, this);
        statusuebergangAufgabeDao = new StatusuebergangAufgabeDao(statusuebergangAufgabeDaoConfig, this);
        begehungstypDao = new BegehungstypDao(begehungstypDaoConfig, this);
        begehungDao = new BegehungDao(begehungDaoConfig, this);
        checklisteDao = new ChecklisteDao(checklisteDaoConfig, this);
        checklisteMerkmalDao = new ChecklisteMerkmalDao(checklisteMerkmalDaoConfig, this);
        begehungstypChecklisteDao = new BegehungstypChecklisteDao(begehungstypChecklisteDaoConfig, this);
        dokumentationDao = new DokumentationDao(dokumentationDaoConfig, this);
        attachmentDao = new AttachmentDao(attachmentDaoConfig, this);
        dokumentationAttachmentDao = new DokumentationAttachmentDao(dokumentationAttachmentDaoConfig, this);
        // Each DAO gets the config copy from its own field, never the entry from the map, so it
        // works against the identity scope that clear() later empties.
        dokumentationObjektMerkmalDao = new DokumentationObjektMerkmalDao(dokumentationObjektMerkmalDaoConfig, this);
        dokumentationEreignisDao = new DokumentationEreignisDao(dokumentationEreignisDaoConfig, this);
        vorgangDao = new VorgangDao(vorgangDaoConfig, this);
        vorgangObjektMerkmalDao = new VorgangObjektMerkmalDao(vorgangObjektMerkmalDaoConfig, this);
        dokumentationAufgabeDao = new DokumentationAufgabeDao(dokumentationAufgabeDaoConfig, this);
        positivCheckDao = new PositivCheckDao(positivCheckDaoConfig, this);
        nqLogDao = new NqLogDao(nqLogDaoConfig, this);
        completedObjektDao = new CompletedObjektDao(completedObjektDaoConfig, this);
        auftragPersonANDao = new AuftragPersonANDao(auftragPersonANDaoConfig, this);
        auftragPersonAGDao = new AuftragPersonAGDao(auftragPersonAGDaoConfig, this);

        // Registration runs last, once every DAO is fully built. Each entity class is mapped to
        // exactly one DAO, and the base session's generic methods use this mapping to choose a DAO
        // from an entity's class. An entity type left out here would still be reachable through
        // its getter but not through those generic calls.
        registerDao(ObjektTypHierarchie.class, objektTypHierarchieDao);
        registerDao(ObjektTyp.class, objektTypDao);
        registerDao(Gewerk.class, gewerkDao);
        registerDao(Objekt.class, objektDao);
        registerDao(Firma.class, firmaDao);
        registerDao(Workflow.class, workflowDao);
        registerDao(Auftrag.class, auftragDao);
        registerDao(AuftragAuftraege.class, auftragAuftraegeDao);
        registerDao(Einheit.class, einheitDao);
        registerDao(Pruefbaustein.class, pruefbausteinDao);
        registerDao(Merkmal.class, merkmalDao);
        registerDao(ObjektMerkmal.class, objektMerkmalDao);
        registerDao(EinheitRaum.class, einheitRaumDao);
        registerDao(AuftragObjekte.class, auftragObjekteDao);
        registerDao(AuftragBerechtigung.class, auftragBerechtigungDao);
        // The key is the entity class, not the DAO class used as the key in daoConfigMap; the two
        // maps are keyed differently.
        registerDao(Person.class, personDao);
        registerDao(Status.class, statusDao);
        registerDao(Statusuebergang.class, statusuebergangDao);
        registerDao(StatusuebergangFeld.class, statusuebergangFeldDao);
        registerDao(FeldBerechtigung.class, feldBerechtigungDao);
        registerDao(GenerischesFeld.class, generischesFeldDao);
        registerDao(GenerischesFeldOption.class, generischesFeldOptionDao);
        registerDao(Aufgabe.class, aufgabeDao);
        registerDao(GenerischesFeldAufgabe.class, generischesFeldAufgabeDao);
        registerDao(Ereignis.class, ereignisDao);
        registerDao(StatusuebergangAufgabe.class, statusuebergangAufgabeDao);
        registerDao(Begehungstyp.class, begehungstypDao);
        registerDao(Begehung.class, begehungDao);
        registerDao(Checkliste.class, checklisteDao);
        registerDao(ChecklisteMerkmal.class, checklisteMerkmalDao);
        registerDao(BegehungstypCheckliste.class, begehungstypChecklisteDao);
        registerDao(Dokumentation.class, dokumentationDao);
        registerDao(Attachment.class, attachmentDao);
        registerDao(DokumentationAttachment.class, dokumentationAttachmentDao);
        registerDao(DokumentationObjektMerkmal.class, dokumentationObjektMerkmalDao);
        registerDao(DokumentationEreignis.class, dokumentationEreignisDao);
        registerDao(Vorgang.class, vorgangDao);
        registerDao(VorgangObjektMerkmal.class, vorgangObjektMerkmalDao);
        registerDao(DokumentationAufgabe.class, dokumentationAufgabeDao);
        registerDao(PositivCheck.class, positivCheckDao);
        registerDao(NqLog.class, nqLogDao);
        registerDao(CompletedObjekt.class, completedObjektDao);
        registerDao(AuftragPersonAN.class, auftragPersonANDao);
        // After this call all 44 entity classes are registered, matching the 44 DAOs built above
        // one for one.
        registerDao(AuftragPersonAG.class, auftragPersonAGDao);
    }
    
    /**
     * Empties the identity scope of each of the 44 config copies, so later loads build fresh
     * objects from the database instead of returning instances cached earlier in this session.
     * Rows in the database are not touched, and objects callers already hold keep their current
     * field values but are no longer the instances a load returns.
     */
    public void clear() {
        // Each call works on a separate scope and nothing is loaded during this pass, so the order
        // of these lines has no effect on the result.
        objektTypHierarchieDaoConfig.getIdentityScope().clear();
        objektTypDaoConfig.getIdentityScope().clear();
        gewerkDaoConfig.getIdentityScope().clear();
        objektDaoConfig.getIdentityScope().clear();
        firmaDaoConfig.getIdentityScope().clear();
        workflowDaoConfig.getIdentityScope().clear();
        auftragDaoConfig.getIdentityScope().clear();
        auftragAuftraegeDaoConfig.getIdentityScope().clear();
        einheitDaoConfig.getIdentityScope().clear();
        pruefbausteinDaoConfig.getIdentityScope().clear();
        merkmalDaoConfig.getIdentityScope().clear();
        objektMerkmalDaoConfig.getIdentityScope().clear();
        einheitRaumDaoConfig.getIdentityScope().clear();
        auftragObjekteDaoConfig.getIdentityScope().clear();
        auftragBerechtigungDaoConfig.getIdentityScope().clear();
        personDaoConfig.getIdentityScope().clear();
        statusDaoConfig.getIdentityScope().clear();
        statusuebergangDaoConfig.getIdentityScope().clear();
        statusuebergangFeldDaoConfig.getIdentityScope().clear();
        feldBerechtigungDaoConfig.getIdentityScope().clear();
        generischesFeldDaoConfig.getIdentityScope().clear();
        generischesFeldOptionDaoConfig.getIdentityScope().clear();
        aufgabeDaoConfig.getIdentityScope().clear();
        generischesFeldAufgabeDaoConfig.getIdentityScope().clear();
        ereignisDaoConfig.getIdentityScope().clear();
        statusuebergangAufgabeDaoConfig.getIdentityScope().clear();
        begehungstypDaoConfig.getIdentityScope().clear();
        begehungDaoConfig.getIdentityScope().clear();
        checklisteDaoConfig.getIdentityScope().clear();
        checklisteMerkmalDaoConfig.getIdentityScope().clear();
        begehungstypChecklisteDaoConfig.getIdentityScope().clear();
        dokumentationDaoConfig.getIdentityScope().clear();
        attachmentDaoConfig.getIdentityScope().clear();
        dokumentationAttachmentDaoConfig.getIdentityScope().clear();
        dokumentationObjektMerkmalDaoConfig.getIdentityScope().clear();
        dokumentationEreignisDaoConfig.getIdentityScope().clear();
        vorgangDaoConfig.getIdentityScope().clear();
        vorgangObjektMerkmalDaoConfig.getIdentityScope().clear();
        dokumentationAufgabeDaoConfig.getIdentityScope().clear();
        positivCheckDaoConfig.getIdentityScope().clear();
        nqLogDaoConfig.getIdentityScope().clear();
        completedObjektDaoConfig.getIdentityScope().clear();
        auftragPersonANDaoConfig.getIdentityScope().clear();
        // This list mirrors the constructor. A new entity type needs a line here as well as a
        // config field, a clone, a DAO and a registration, or its cached objects would survive
        // clear().
        auftragPersonAGDaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the final field set once in the constructor, so repeated calls give the
     * same DAO, which shares its identity scope with every other caller of this session.
     */
    public ObjektTypHierarchieDao getObjektTypHierarchieDao() {
        return objektTypHierarchieDao;
    }

    public ObjektTypDao getObjektTypDao() {
        return objektTypDao;
    }

    public GewerkDao getGewerkDao() {
        return gewerkDao;
    }

    public ObjektDao getObjektDao() {
        return objektDao;
    }

    public FirmaDao getFirmaDao() {
        return firmaDao;
    }

    public WorkflowDao getWorkflowDao() {
        return workflowDao;
    }

    /**
     * Returns the same instance registered for Auftrag, so an Auftrag passed to the base session's
     * generic methods is handled by this DAO and its cache.
     */
    public AuftragDao getAuftragDao() {
        return auftragDao;
    }

    public AuftragAuftraegeDao getAuftragAuftraegeDao() {
        return auftragAuftraegeDao;
    }

    public EinheitDao getEinheitDao() {
        return einheitDao;
    }

    public PruefbausteinDao getPruefbausteinDao() {
        return pruefbausteinDao;
    }

    public MerkmalDao getMerkmalDao() {
        return merkmalDao;
    }

    public ObjektMerkmalDao getObjektMerkmalDao() {
        return objektMerkmalDao;
    }

    public EinheitRaumDao getEinheitRaumDao() {
        return einheitRaumDao;
    }

    public AuftragObjekteDao getAuftragObjekteDao() {
        return auftragObjekteDao;
    }

    public AuftragBerechtigungDao getAuftragBerechtigungDao() {
        return auftragBerechtigungDao;
    }

    /**
     * Same object the constructor registered for Person; work done through this getter and generic
     * session calls on a Person meet in one DAO and one cache.
     */
    public PersonDao getPersonDao() {
        return personDao;
    }

    public StatusDao getStatusDao() {
        return statusDao;
    }

    public StatusuebergangDao getStatusuebergangDao() {
        return statusuebergangDao;
    }

    public StatusuebergangFeldDao getStatusuebergangFeldDao() {
        return statusuebergangFeldDao;
    }

    public FeldBerechtigungDao getFeldBerechtigungDao() {
        return feldBerechtigungDao;
    }

    public GenerischesFeldDao getGenerischesFeldDao() {
        return generischesFeldDao;
    }

    public GenerischesFeldOptionDao getGenerischesFeldOptionDao() {
        return generischesFeldOptionDao;
    }

    public AufgabeDao getAufgabeDao() {
        return aufgabeDao;
    }

    public GenerischesFeldAufgabeDao getGenerischesFeldAufgabeDao() {
        return generischesFeldAufgabeDao;
    }

    public EreignisDao getEreignisDao() {
        return ereignisDao;
    }

    public StatusuebergangAufgabeDao getStatusuebergangAufgabeDao() {
        return statusuebergangAufgabeDao;
    }

    public BegehungstypDao getBegehungstypDao() {
        return begehungstypDao;
    }

    public BegehungDao getBegehungDao() {
        return begehungDao;
    }

    public ChecklisteDao getChecklisteDao() {
        return checklisteDao;
    }

    public ChecklisteMerkmalDao getChecklisteMerkmalDao() {
        return checklisteMerkmalDao;
    }

    public BegehungstypChecklisteDao getBegehungstypChecklisteDao() {
        return begehungstypChecklisteDao;
    }

    /**
     * Separate from the DAOs returned by the getters below whose names begin with Dokumentation;
     * each has its own config copy and therefore its own identity scope.
     */
    public DokumentationDao getDokumentationDao() {
        return dokumentationDao;
    }

    public AttachmentDao getAttachmentDao() {
        return attachmentDao;
    }

    public DokumentationAttachmentDao getDokumentationAttachmentDao() {
        return dokumentationAttachmentDao;
    }

    public DokumentationObjektMerkmalDao getDokumentationObjektMerkmalDao() {
        return dokumentationObjektMerkmalDao;
    }

    public DokumentationEreignisDao getDokumentationEreignisDao() {
        return dokumentationEreignisDao;
    }

    /**
     * Returns the DAO whose cache clear() empties through vorgangDaoConfig; the getter does not
     * reload or reset anything itself.
     */
    public VorgangDao getVorgangDao() {
        return vorgangDao;
    }

    public VorgangObjektMerkmalDao getVorgangObjektMerkmalDao() {
        return vorgangObjektMerkmalDao;
    }

    public DokumentationAufgabeDao getDokumentationAufgabeDao() {
        return dokumentationAufgabeDao;
    }

    public PositivCheckDao getPositivCheckDao() {
        return positivCheckDao;
    }

    public NqLogDao getNqLogDao() {
        return nqLogDao;
    }

    public CompletedObjektDao getCompletedObjektDao() {
        return completedObjektDao;
    }

    /**
     * The two getters at the end return different DAOs built on different config copies, even
     * though their names differ only in the last letters.
     */
    public AuftragPersonANDao getAuftragPersonANDao() {
        return auftragPersonANDao;
    }

    /**
     * Last of the 44 getters. No getter exposes the config copies, so within this class clear() is
     * the one place that reaches their identity scopes.
     */
    public AuftragPersonAGDao getAuftragPersonAGDao() {
        return auftragPersonAGDao;
    }

}
