// Stands in for the app's REST server (rest/NGOPService), which cannot be had; see NgopStubServer.
package de.brivolia.ngop.stub.server;

import static de.brivolia.ngop.stub.server.Store.lng;
import static de.brivolia.ngop.stub.server.Store.num;
import static de.brivolia.ngop.stub.server.Store.sdto;
import static de.brivolia.ngop.stub.server.Store.yes;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import de.brivolia.ngop.api.errorHandling.RestErrorCode;
import de.brivolia.ngop.api.sdto.sync.AuftragDataResponse;
import de.brivolia.ngop.api.sdto.sync.AuftragDeltaResponse;
import de.brivolia.ngop.api.sdto.sync.StammdatenDataResponse;
import de.brivolia.ngop.api.sdto.sync.StammdatenDeltaResponse;
import de.brivolia.ngop.api.sdto.sync.SyncStateBase;
import de.brivolia.ngop.api.sdto.sync.SyncStateId;
import de.brivolia.ngop.api.sdto.sync.SyncStateIdEntityVersion;
import de.brivolia.ngop.api.sdto.sync.SyncStateIdRevision;
import de.brivolia.ngop.api.sdto.sync.SyncStateRelationship;
import de.brivolia.ngop.api.sdto.sync.SyncStateRelationshipRevision;
import de.brivolia.ngop.api.sdto.sync.entity.AttachmentSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.AufgabeSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.AuftragSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.BegehungSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.BegehungstypSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.ChecklisteSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.DokumentationSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.EinheitSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.EreignisSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.FirmaSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.GenerischesFeldAufgabeSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.GenerischesFeldSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.GewerkSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.MerkmalSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.ObjektMerkmalSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.ObjektSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.ObjektTypHierarchieebeneSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.ObjektTypSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.PersonSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.PruefbausteinSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.StatusSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.StatusuebergangManuellBaseSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.VorgangSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.WorkflowSDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Stands in for the app's REST server: sync/stammdatendelta, sync/stammdatendata,
 * sync/auftragdelta and sync/auftragdata. A delta compares what the client says it holds with
 * what the user may see; a data call returns exactly the requested entities of that scope.
 */
class SyncHandler {

    private final Store store;

    SyncHandler(Store store) {
        this.store = store;
    }

    /** What the user may see: rows per kind (revisioned kinds: the revisions to hold) and relations. */
    static class Scope {
        final Map<String, List<JsonObject>> rows = new HashMap<>();
        final Map<String, Set<List<Long>>> rels = new HashMap<>();

        List<JsonObject> rows(String kind) {
            return rows.getOrDefault(kind, List.of());
        }

        Set<Long> ids(String kind) {
            Set<Long> out = new LinkedHashSet<>();
            rows(kind).forEach(o -> out.add(lng(o, "id")));
            return out;
        }
    }

    private List<JsonObject> where(String kind, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : store.latest(kind)) {
            if (p.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    private Set<List<Long>> relWhere(String kind, Predicate<List<Long>> p) {
        Set<List<Long>> out = new LinkedHashSet<>();
        for (List<Long> r : store.rel(kind)) {
            if (p.test(r)) {
                out.add(r);
            }
        }
        return out;
    }

    Scope stammdaten(JsonObject user) {
        Scope sc = new Scope();
        Set<Long> auftraege = Store.ids(user, "auftraege");
        sc.rows.put("auftrag", where("auftrag", a -> auftraege.contains(lng(a, "id"))));
        for (String kind : List.of("workflow", "gewerk", "firma", "status", "objektTyp", "objektTypHierarchieebene", "generischesFeld",
                "statusuebergang", "begehungstyp", "checkliste")) {
            sc.rows.put(kind, store.latest(kind));
        }
        sc.rows.put("person", where("person", p -> yes(p, "_global")));
        Set<Long> attached = new LinkedHashSet<>();
        store.all("objektMerkmal").forEach(om -> attached.add(lng(om, "merkmalId")));
        sc.rows.put("merkmal", where("merkmal", m -> lng(m, "projektId") == null && !attached.contains(lng(m, "id"))));
        sc.rows.put("pruefbaustein", pruefbausteine(sc.rows("merkmal")));
        Set<List<Long>> berechtigungen = new LinkedHashSet<>();
        user.getAsJsonArray("berechtigungen").forEach(b -> berechtigungen.add(Store.keys(b.getAsJsonArray())));
        sc.rels.put("auftragBerechtigung", berechtigungen);
        sc.rels.put("begehungstypCheckliste", store.rel("begehungstypCheckliste"));
        sc.rels.put("checklisteMerkmal", store.rel("checklisteMerkmal"));
        return sc;
    }

    private List<JsonObject> pruefbausteine(List<JsonObject> merkmale) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : merkmale) {
            JsonObject pb = store.revision("pruefbaustein", lng(m, "pruefbausteinId"), num(m, "pruefbausteinRevision"));
            if (pb != null && !out.contains(pb)) {
                out.add(pb);
            }
        }
        return out;
    }

    Scope auftrag(JsonObject user, Long auftragId) {
        JsonObject auftrag = auftragId == null ? null : store.get("auftrag", auftragId);
        if (auftrag == null || !Store.ids(user, "auftraege").contains(auftragId)) {
            throw new NgopStubServer.ApiError(RestErrorCode.VALIDATION_FAILED, "Auftrag " + auftragId + " is not assigned to the user");
        }
        Scope sc = new Scope();
        Set<Long> related = store.related(auftragId);
        sc.rows.put("auftrag", where("auftrag", a -> related.contains(lng(a, "id"))));
        sc.rows.put("objekt", store.subtree(Set.of(lng(auftrag, "projektId"))));
        Set<Long> einheiten = new LinkedHashSet<>();
        sc.rows("auftrag").forEach(a -> einheiten.add(lng(a, "einheitId")));
        sc.rows.put("einheit", where("einheit", e -> einheiten.contains(lng(e, "id"))));
        sc.rels.put("einheitObjekt", relWhere("einheitObjekt", r -> einheiten.contains(r.get(0))));
        sc.rows.put("begehung", where("begehung", b -> einheiten.contains(lng(b, "einheitId"))));

        sc.rows.put("aufgabe", where("aufgabe", a -> related.contains(lng(a, "auftragId"))));
        Set<Long> aufgaben = sc.ids("aufgabe");
        sc.rows.put("ereignis", where("ereignis", e -> aufgaben.contains(lng(e, "aufgabeId"))));
        sc.rows.put("generischesFeldAufgabe", where("generischesFeldAufgabe", g -> aufgaben.contains(lng(g, "aufgabeId"))));
        Set<List<Long>> suAufgabe = new LinkedHashSet<>();
        for (JsonObject a : sc.rows("aufgabe")) {
            store.transitions(a).forEach(su -> suAufgabe.add(Arrays.asList(lng(su, "id"), lng(a, "id"))));
        }
        sc.rels.put("statusuebergangAufgabe", suAufgabe);

        // ObjektMerkmale on the Objekte of the Auftrag's Einheit, with their Merkmal and Pruefbaustein revisions
        Set<Long> einheitObjekte = store.einheitObjekte(lng(auftrag, "einheitId"));
        sc.rows.put("objektMerkmal", where("objektMerkmal", om -> einheitObjekte.contains(lng(om, "objektId"))));
        List<JsonObject> merkmale = new ArrayList<>();
        for (JsonObject om : sc.rows("objektMerkmal")) {
            JsonObject m = store.revision("merkmal", lng(om, "merkmalId"), num(om, "merkmalRevision"));
            if (m != null && !merkmale.contains(m)) {
                merkmale.add(m);
            }
        }
        sc.rows.put("merkmal", merkmale);
        sc.rows.put("pruefbaustein", pruefbausteine(merkmale));

        Set<Long> ereignisse = sc.ids("ereignis");
        Set<Long> linked = new LinkedHashSet<>();
        store.rel("dokumentationAufgabe").stream().filter(r -> aufgaben.contains(r.get(1))).forEach(r -> linked.add(r.get(0)));
        store.rel("dokumentationEreignis").stream().filter(r -> ereignisse.contains(r.get(1))).forEach(r -> linked.add(r.get(0)));
        // a Begehung's report comes with the Begehung
        Set<Long> begehungen = sc.ids("begehung");
        sc.rows.put("dokumentation", where("dokumentation", d -> auftragId.equals(lng(d, "auftragContext")) || linked.contains(lng(d, "id"))
                || begehungen.contains(lng(d, "begehungId"))));
        Map<Long, Long> dokRevision = new HashMap<>();
        sc.rows("dokumentation").forEach(d -> dokRevision.put(lng(d, "id"), lng(d, "revision")));
        sc.rels.put("dokumentationAttachment", withRevision("dokumentationAttachment", dokRevision, r -> true));
        Set<Long> attachments = new LinkedHashSet<>();
        sc.rels.get("dokumentationAttachment").forEach(r -> attachments.add(r.get(1)));
        sc.rows.put("attachment", where("attachment", a -> attachments.contains(lng(a, "id"))));
        Set<Long> objektMerkmale = sc.ids("objektMerkmal");
        sc.rels.put("dokumentationObjektMerkmal", withRevision("dokumentationObjektMerkmal", dokRevision, r -> objektMerkmale.contains(r.get(1))));
        sc.rels.put("dokumentationEreignis", relWhere("dokumentationEreignis", r -> dokRevision.containsKey(r.get(0)) && ereignisse.contains(r.get(1))));
        sc.rels.put("dokumentationAufgabe", relWhere("dokumentationAufgabe", r -> dokRevision.containsKey(r.get(0)) && aufgaben.contains(r.get(1))));

        sc.rows.put("vorgang", where("vorgang", v -> related.contains(lng(v, "auftragId"))));
        Set<Long> vorgaenge = sc.ids("vorgang");
        sc.rels.put("vorgangObjektMerkmal", relWhere("vorgangObjektMerkmal", r -> vorgaenge.contains(r.get(0))));
        sc.rels.put("auftragPersonAG", relWhere("auftragPersonAG", r -> auftragId.equals(r.get(0))));
        sc.rels.put("auftragPersonAN", relWhere("auftragPersonAN", r -> auftragId.equals(r.get(0))));

        // the people the Auftrag names that are not already global
        Set<Long> personen = new LinkedHashSet<>();
        sc.rels.get("auftragPersonAG").forEach(r -> personen.add(r.get(1)));
        sc.rels.get("auftragPersonAN").forEach(r -> personen.add(r.get(1)));
        sc.rows("aufgabe").forEach(a -> {
            personen.add(lng(a, "personAuftraggeberId"));
            personen.add(lng(a, "personAuftragnehmerId"));
        });
        sc.rows("ereignis").forEach(e -> personen.add(lng(e, "personId")));
        sc.rows("dokumentation").forEach(d -> personen.add(lng(d, "personErstelltId")));
        sc.rows.put("person", where("person", p -> personen.contains(lng(p, "id")) && !yes(p, "_global")));
        return sc;
    }

    /** Relation rows of in-scope Dokumentationen, carrying the Dokumentation's current revision. */
    private Set<List<Long>> withRevision(String kind, Map<Long, Long> dokRevision, Predicate<List<Long>> p) {
        Set<List<Long>> out = new LinkedHashSet<>();
        for (List<Long> r : store.rel(kind)) {
            if (dokRevision.containsKey(r.get(0)) && p.test(r)) {
                out.add(Arrays.asList(r.get(0), r.get(1), dokRevision.get(r.get(0))));
            }
        }
        return out;
    }

    // ---- endpoints ----

    StammdatenDeltaResponse stammdatenDelta(JsonObject user, JsonObject req) {
        Scope sc = stammdaten(user);
        StammdatenDeltaResponse r = new StammdatenDeltaResponse();
        r.setAuftragList(ids(req, "auftragList", sc.rows("auftrag")));
        r.setWorkflowList(ids(req, "workflowList", sc.rows("workflow")));
        r.setGewerkList(ids(req, "gewerkList", sc.rows("gewerk")));
        r.setFirmaList(ids(req, "firmaList", sc.rows("firma")));
        r.setStatusList(ids(req, "statusList", sc.rows("status")));
        r.setPersonList(ids(req, "personList", sc.rows("person")));
        r.setObjektTypList(versions(req, "objektTypList", sc.rows("objektTyp")));
        r.setObjektTypHierarchieebeneList(versions(req, "objektTypHierarchieebeneList", sc.rows("objektTypHierarchieebene")));
        r.setGenerischesFeldList(versions(req, "generischesFeldList", sc.rows("generischesFeld")));
        r.setStatusuebergangList(versions(req, "statusuebergangList", sc.rows("statusuebergang")));
        r.setBegehungstypList(versions(req, "begehungstypList", sc.rows("begehungstyp")));
        r.setChecklisteList(versions(req, "checklisteList", sc.rows("checkliste")));
        r.setMerkmalList(revisions(req, "merkmalList", sc.rows("merkmal")));
        r.setPruefbausteinList(revisions(req, "pruefbausteinList", sc.rows("pruefbaustein")));
        r.setAuftragBerechtigungList(relations(req, "auftragBerechtigungList", sc.rels.get("auftragBerechtigung")));
        r.setBegehungstypChecklisteList(relations(req, "begehungstypChecklisteList", sc.rels.get("begehungstypCheckliste")));
        r.setChecklisteMerkmalList(relations(req, "checklisteMerkmalList", sc.rels.get("checklisteMerkmal")));
        return r;
    }

    StammdatenDataResponse stammdatenData(JsonObject user, JsonObject req) {
        Scope sc = stammdaten(user);
        StammdatenDataResponse r = new StammdatenDataResponse();
        r.setAuftragList(pick(req, "auftragList", sc.rows("auftrag"), AuftragSDTO.class));
        r.setWorkflowList(pick(req, "workflowList", sc.rows("workflow"), WorkflowSDTO.class));
        r.setGewerkList(pick(req, "gewerkList", sc.rows("gewerk"), GewerkSDTO.class));
        r.setFirmaList(pick(req, "firmaList", sc.rows("firma"), FirmaSDTO.class));
        r.setStatusList(pick(req, "statusList", sc.rows("status"), StatusSDTO.class));
        r.setPersonList(pick(req, "personList", sc.rows("person"), PersonSDTO.class));
        r.setObjektTypList(pick(req, "objektTypList", sc.rows("objektTyp"), ObjektTypSDTO.class));
        r.setObjektTypHierarchieebeneList(pick(req, "objektTypHierarchieebeneList", sc.rows("objektTypHierarchieebene"), ObjektTypHierarchieebeneSDTO.class));
        r.setGenerischesFeldList(pick(req, "generischesFeldList", sc.rows("generischesFeld"), GenerischesFeldSDTO.class));
        r.setStatusuebergangList(pick(req, "statusuebergangList", sc.rows("statusuebergang"), StatusuebergangManuellBaseSDTO.class));
        r.setBegehungstypList(pick(req, "begehungstypList", sc.rows("begehungstyp"), BegehungstypSDTO.class));
        r.setChecklisteList(pick(req, "checklisteList", sc.rows("checkliste"), ChecklisteSDTO.class));
        r.setMerkmalList(pickRevisions(req, "merkmalList", "merkmal", sc, MerkmalSDTO.class));
        r.setPruefbausteinList(pickRevisions(req, "pruefbausteinList", "pruefbaustein", sc, PruefbausteinSDTO.class));
        return r;
    }

    AuftragDeltaResponse auftragDelta(JsonObject user, JsonObject req) {
        Long auftragId = lng(req, "auftragId");
        Scope sc = auftrag(user, auftragId);
        AuftragDeltaResponse r = new AuftragDeltaResponse();
        r.setAuftragId(auftragId);
        r.setPersonList(ids(req, "personList", sc.rows("person")));
        r.setEinheitList(ids(req, "einheitList", sc.rows("einheit")));
        r.setEreignisList(ids(req, "ereignisList", sc.rows("ereignis")));
        r.setAttachmentList(ids(req, "attachmentList", sc.rows("attachment")));
        r.setAuftragList(ids(req, "auftragList", sc.rows("auftrag")));
        r.setFeldBerechtigungList(ids(req, "feldBerechtigungList", List.of()));
        r.setObjektList(versions(req, "objektList", sc.rows("objekt")));
        r.setAufgabeList(versions(req, "aufgabeList", sc.rows("aufgabe")));
        r.setGenerischesFeldAufgabeList(versions(req, "generischesFeldAufgabeList", sc.rows("generischesFeldAufgabe")));
        r.setVorgangList(versions(req, "vorgangList", sc.rows("vorgang")));
        r.setBegehungList(versions(req, "begehungList", sc.rows("begehung")));
        r.setDokumentationList(revisions(req, "dokumentationList", sc.rows("dokumentation")));
        r.setPruefbausteinList(revisions(req, "pruefbausteinList", sc.rows("pruefbaustein")));
        r.setMerkmalList(revisions(req, "merkmalList", sc.rows("merkmal")));
        r.setObjektMerkmalList(revisions(req, "objektMerkmalList", sc.rows("objektMerkmal")));
        r.setEinheitObjektList(relations(req, "einheitObjektList", sc.rels.get("einheitObjekt")));
        r.setStatusuebergangAufgabeList(relations(req, "statusuebergangAufgabeList", sc.rels.get("statusuebergangAufgabe")));
        r.setDokumentationEreignisList(relations(req, "dokumentationEreignisList", sc.rels.get("dokumentationEreignis")));
        r.setDokumentationAufgabeList(relations(req, "dokumentationAufgabeList", sc.rels.get("dokumentationAufgabe")));
        r.setVorgangObjektMerkmalList(relations(req, "vorgangObjektMerkmalList", sc.rels.get("vorgangObjektMerkmal")));
        r.setAuftragPersonAnsprechpartnerAgList(relations(req, "auftragPersonAnsprechpartnerAgList", sc.rels.get("auftragPersonAG")));
        r.setAuftragPersonAnsprechpartnerAnList(relations(req, "auftragPersonAnsprechpartnerAnList", sc.rels.get("auftragPersonAN")));
        r.setDokumentationAttachmentList(relationRevisions(req, "dokumentationAttachmentList", sc.rels.get("dokumentationAttachment")));
        r.setDokumentationObjektMerkmalList(relationRevisions(req, "dokumentationObjektMerkmalList", sc.rels.get("dokumentationObjektMerkmal")));
        r.setDokumentationAuftragList(List.of());

        // The app stores relations only along with a data page; when nothing else is to be
        // fetched, the Auftrag itself is listed again to give it one.
        List<List<? extends SyncStateBase>> entities = List.of(r.getPersonList(), r.getEinheitList(), r.getEreignisList(),
                r.getAttachmentList(), r.getAuftragList(), r.getObjektList(), r.getAufgabeList(), r.getGenerischesFeldAufgabeList(),
                r.getVorgangList(), r.getBegehungList(), r.getDokumentationList(), r.getPruefbausteinList(), r.getMerkmalList(),
                r.getObjektMerkmalList());
        List<List<? extends SyncStateBase>> relations = List.of(r.getEinheitObjektList(), r.getStatusuebergangAufgabeList(),
                r.getDokumentationEreignisList(), r.getDokumentationAufgabeList(), r.getVorgangObjektMerkmalList(),
                r.getAuftragPersonAnsprechpartnerAgList(), r.getAuftragPersonAnsprechpartnerAnList(), r.getDokumentationAttachmentList(),
                r.getDokumentationObjektMerkmalList());
        if (!any(entities, s -> !Boolean.TRUE.equals(s.getIsDeleted())) && any(relations, s -> Boolean.TRUE.equals(s.getIsNew()))) {
            r.getAuftragList().add(new SyncStateId(false, false, auftragId));
        }
        return r;
    }

    private static boolean any(List<List<? extends SyncStateBase>> lists, Predicate<SyncStateBase> p) {
        return lists.stream().flatMap(List::stream).anyMatch(p);
    }

    AuftragDataResponse auftragData(JsonObject user, JsonObject req) {
        Long auftragId = lng(req, "auftragId");
        Scope sc = auftrag(user, auftragId);
        AuftragDataResponse r = new AuftragDataResponse();
        r.setAuftragId(auftragId);
        r.setPersonList(pick(req, "personList", sc.rows("person"), PersonSDTO.class));
        r.setEinheitList(pick(req, "einheitList", sc.rows("einheit"), EinheitSDTO.class));
        r.setEreignisList(pick(req, "ereignisList", sc.rows("ereignis"), EreignisSDTO.class));
        r.setAttachmentList(pick(req, "attachmentList", sc.rows("attachment"), AttachmentSDTO.class));
        r.setAuftragList(pick(req, "auftragList", sc.rows("auftrag"), AuftragSDTO.class));
        r.setObjektList(pick(req, "objektList", sc.rows("objekt"), ObjektSDTO.class));
        r.setAufgabeList(pick(req, "aufgabeList", sc.rows("aufgabe"), AufgabeSDTO.class));
        r.setGenerischesFeldAufgabeList(pick(req, "generischesFeldAufgabeList", sc.rows("generischesFeldAufgabe"), GenerischesFeldAufgabeSDTO.class));
        r.setVorgangList(pick(req, "vorgangList", sc.rows("vorgang"), VorgangSDTO.class));
        r.setBegehungList(pick(req, "begehungList", sc.rows("begehung"), BegehungSDTO.class));
        r.setFeldBerechtigungList(new ArrayList<>());
        r.setDokumentationList(pickRevisions(req, "dokumentationList", "dokumentation", sc, DokumentationSDTO.class));
        r.setPruefbausteinList(pickRevisions(req, "pruefbausteinList", "pruefbaustein", sc, PruefbausteinSDTO.class));
        r.setMerkmalList(pickRevisions(req, "merkmalList", "merkmal", sc, MerkmalSDTO.class));
        r.setObjektMerkmalList(pickRevisions(req, "objektMerkmalList", "objektMerkmal", sc, ObjektMerkmalSDTO.class));
        return r;
    }

    // ---- delta and data helpers ----

    private static List<JsonObject> list(JsonObject req, String name) {
        List<JsonObject> out = new ArrayList<>();
        if (req.has(name) && req.get(name).isJsonArray()) {
            for (JsonElement e : req.getAsJsonArray(name)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** Ids the client holds, in its order; negative ids are its own unsaved rows and are left alone. */
    private static Map<Long, JsonObject> held(JsonObject req, String name) {
        Map<Long, JsonObject> out = new LinkedHashMap<>();
        for (JsonObject e : list(req, name)) {
            Long id = lng(e, "id");
            if (id != null && id >= 0) {
                out.put(id, e);
            }
        }
        return out;
    }

    static List<SyncStateId> ids(JsonObject req, String name, List<JsonObject> scope) {
        Map<Long, JsonObject> client = held(req, name);
        List<SyncStateId> out = new ArrayList<>();
        Set<Long> server = new LinkedHashSet<>();
        for (JsonObject o : scope) {
            server.add(lng(o, "id"));
            if (!client.containsKey(lng(o, "id"))) {
                out.add(new SyncStateId(true, false, lng(o, "id")));
            }
        }
        client.keySet().stream().filter(id -> !server.contains(id)).forEach(id -> out.add(new SyncStateId(false, true, id)));
        return out;
    }

    static List<SyncStateIdEntityVersion> versions(JsonObject req, String name, List<JsonObject> scope) {
        Map<Long, JsonObject> client = held(req, name);
        List<SyncStateIdEntityVersion> out = new ArrayList<>();
        Set<Long> server = new LinkedHashSet<>();
        for (JsonObject o : scope) {
            Long id = lng(o, "id");
            server.add(id);
            if (!client.containsKey(id)) {
                out.add(new SyncStateIdEntityVersion(true, false, id, lng(o, "entityVersion")));
            } else if (!Objects.equals(lng(client.get(id), "entityVersion"), lng(o, "entityVersion"))) {
                out.add(new SyncStateIdEntityVersion(false, false, id, lng(o, "entityVersion")));
            }
        }
        client.forEach((id, e) -> {
            if (!server.contains(id)) {
                out.add(new SyncStateIdEntityVersion(false, true, id, lng(e, "entityVersion")));
            }
        });
        return out;
    }

    /** The revisions to hold that the client lacks; ids out of scope are deleted, older revisions of live ids kept. */
    static List<SyncStateIdRevision> revisions(JsonObject req, String name, List<JsonObject> scope) {
        Set<List<Long>> clientPairs = new LinkedHashSet<>();
        Set<Long> clientIds = new LinkedHashSet<>();
        List<JsonObject> client = list(req, name);
        for (JsonObject e : client) {
            clientPairs.add(Arrays.asList(lng(e, "id"), lng(e, "revision")));
            clientIds.add(lng(e, "id"));
        }
        List<SyncStateIdRevision> out = new ArrayList<>();
        Set<Long> server = new LinkedHashSet<>();
        for (JsonObject o : scope) {
            server.add(lng(o, "id"));
            if (!clientPairs.contains(Arrays.asList(lng(o, "id"), lng(o, "revision")))) {
                out.add(new SyncStateIdRevision(!clientIds.contains(lng(o, "id")), false, lng(o, "id"), num(o, "revision"), num(o, "revisionType")));
            }
        }
        for (JsonObject e : client) {
            Long id = lng(e, "id");
            if (id != null && id >= 0 && !server.contains(id)) {
                out.add(new SyncStateIdRevision(false, true, id, num(e, "revision"), num(e, "revisionType")));
            }
        }
        return out;
    }

    private static Set<List<Long>> heldRelations(JsonObject req, String name, boolean withRevision) {
        Set<List<Long>> out = new LinkedHashSet<>();
        for (JsonObject e : list(req, name)) {
            List<Long> k = withRevision ? Arrays.asList(lng(e, "foreignKeyOne"), lng(e, "foreignKeyTwo"), lng(e, "revision"))
                    : Arrays.asList(lng(e, "foreignKeyOne"), lng(e, "foreignKeyTwo"));
            if (k.stream().allMatch(v -> v == null || v >= 0)) {
                out.add(k);
            }
        }
        return out;
    }

    static List<SyncStateRelationship> relations(JsonObject req, String name, Set<List<Long>> scope) {
        Set<List<Long>> client = heldRelations(req, name, false);
        List<SyncStateRelationship> out = new ArrayList<>();
        scope.stream().filter(k -> !client.contains(k)).forEach(k -> out.add(new SyncStateRelationship(true, false, k.get(0), k.get(1))));
        client.stream().filter(k -> !scope.contains(k)).forEach(k -> out.add(new SyncStateRelationship(false, true, k.get(0), k.get(1))));
        return out;
    }

    static List<SyncStateRelationshipRevision> relationRevisions(JsonObject req, String name, Set<List<Long>> scope) {
        Set<List<Long>> client = heldRelations(req, name, true);
        List<SyncStateRelationshipRevision> out = new ArrayList<>();
        scope.stream().filter(k -> !client.contains(k))
                .forEach(k -> out.add(new SyncStateRelationshipRevision(true, false, k.get(0), k.get(1), k.get(2).intValue(), 0)));
        client.stream().filter(k -> !scope.contains(k))
                .forEach(k -> out.add(new SyncStateRelationshipRevision(false, true, k.get(0), k.get(1), k.get(2) == null ? null : k.get(2).intValue(), 2)));
        return out;
    }

    /** The requested rows of the scope, in scope order (Objekte parents first). */
    static <T> List<T> pick(JsonObject req, String name, List<JsonObject> scope, Class<T> type) {
        Set<Long> requested = new LinkedHashSet<>();
        list(req, name).forEach(e -> requested.add(lng(e, "id")));
        List<T> out = new ArrayList<>();
        scope.stream().filter(o -> requested.contains(lng(o, "id"))).forEach(o -> out.add(sdto(o, type)));
        return out;
    }

    /** The requested (id, revision) pairs of the scope, each flagged whether it is the latest. */
    <T> List<T> pickRevisions(JsonObject req, String name, String kind, Scope sc, Class<T> type) {
        Set<List<Long>> requested = new LinkedHashSet<>();
        list(req, name).forEach(e -> requested.add(Arrays.asList(lng(e, "id"), lng(e, "revision"))));
        List<T> out = new ArrayList<>();
        for (JsonObject o : sc.rows(kind)) {
            if (requested.contains(Arrays.asList(lng(o, "id"), lng(o, "revision")))) {
                out.add(sdto(store.flagged(kind, o), type));
            }
        }
        return out;
    }
}
