// Stands in for the app's REST server (rest/NGOPService), which cannot be had; see NgopStubServer.
package de.brivolia.ngop.stub.server;

import static de.brivolia.ngop.stub.server.Store.lng;
import static de.brivolia.ngop.stub.server.Store.sdto;
import static de.brivolia.ngop.stub.server.Store.str;
import static de.brivolia.ngop.stub.server.Store.yes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import de.brivolia.ngop.api.sdto.save.AuftragSaveResponse;
import de.brivolia.ngop.api.sdto.save.SaveAufgabeResult;
import de.brivolia.ngop.api.sdto.save.SaveErrorResult;
import de.brivolia.ngop.api.sdto.save.SaveFeldSaveResult;
import de.brivolia.ngop.api.sdto.save.SaveResult;
import de.brivolia.ngop.api.sdto.save.SaveRevisionResult;
import de.brivolia.ngop.api.sdto.sync.SyncStateRelationship;
import de.brivolia.ngop.api.sdto.sync.SyncStateRelationshipRevision;
import de.brivolia.ngop.api.sdto.sync.entity.AttachmentSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.AufgabeSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.DokumentationSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.EreignisSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.GenerischesFeldAufgabeSDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Stands in for the app's REST server: sync/savedata. Applies what the app created offline
 * (Aufgaben, Felder, status transitions, Dokumentationen, Begehungen, positive checks), answers
 * with the saved and changed entities, and with an error entry for each part it rejects.
 */
class SaveHandler {

    static final int EREIGNIS_STATUSUEBERGANG = 1;
    static final int EREIGNIS_UNTERAUFGABE_ERSTELLT = 4;
    static final int EREIGNIS_AUFGABE_ERSTELLT = 6;
    static final int EREIGNIS_PRUEFUNG = 10;
    static final String PRUEFUNG_REQUEST = "StatusuebergangPruefungRequestSDTO";

    private final Store store;
    private final SyncHandler sync;

    SaveHandler(Store store, SyncHandler sync) {
        this.store = store;
        this.sync = sync;
    }

    /** One save request; the state of the request lives here. */
    private class Save {
        final JsonObject user;
        final long auftragId;
        final Set<Long> auftraege;
        final Map<Long, Long> aufgabeIds = new HashMap<>();
        final Map<Long, Long> begehungIds = new HashMap<>();
        /** The Ereignis of a transition, by Aufgabe and transition. */
        final Map<List<Long>, Long> transitionEreignis = new HashMap<>();
        final Map<Long, JsonObject> touched = new LinkedHashMap<>();
        final AuftragSaveResponse r = new AuftragSaveResponse();

        Save(JsonObject user, long auftragId) {
            this.user = user;
            this.auftragId = auftragId;
            this.auftraege = store.related(auftragId);
            r.setAuftragId(auftragId);
            r.setSavedAufgabeList(new ArrayList<>());
            r.setSavedFeldSaveList(new ArrayList<>());
            r.setSavedDokumentationList(new ArrayList<>());
            r.setExecutedStatusuebergangList(new ArrayList<>());
            r.setSavedBegehungList(new ArrayList<>());
            r.setSavedEreignisList(new ArrayList<>());
            r.setErrorList(new ArrayList<>());
            r.setAufgabeList(new ArrayList<>());
            r.setEreignisList(new ArrayList<>());
            r.setGenerischesFeldAufgabeList(new ArrayList<>());
            r.setStatusuebergangAufgabeList(new ArrayList<>());
            r.setDokumentationList(new ArrayList<>());
            r.setDokumentationAttachmentList(new ArrayList<>());
            r.setDokumentationAufgabeList(new ArrayList<>());
            r.setDokumentationEreignisList(new ArrayList<>());
            r.setAttachmentList(new ArrayList<>());
        }

        void reject(Long appId, String sdtoType, String message, Long aufgabeId, Long statusuebergangId) {
            r.getErrorList().add(new SaveErrorResult(appId, sdtoType, message, message, "ERROR", true, aufgabeId, statusuebergangId));
        }

        /** The server's Aufgabe for a server id, or for the app id of an Aufgabe saved in this request. */
        JsonObject aufgabe(JsonObject o, String serverKey, String appKey) {
            Long id = lng(o, serverKey) != null ? lng(o, serverKey) : aufgabeIds.get(lng(o, appKey));
            JsonObject a = id == null ? null : store.get("aufgabe", id);
            return a != null && auftraege.contains(lng(a, "auftragId")) ? a : null;
        }

        JsonObject ereignis(Long aufgabeId, int typ, JsonElement datum, String inhalt, JsonObject e) {
            e.addProperty("aufgabeId", aufgabeId);
            e.addProperty("ereignisTyp", typ);
            e.add("datumErstellt", datum == null || datum.isJsonNull() ? Store.GSON.toJsonTree(new java.util.Date()) : datum);
            if (inhalt != null) {
                e.addProperty("inhalt", inhalt);
            }
            e.addProperty("personId", lng(user, "personId"));
            store.add("ereignis", e);
            r.getEreignisList().add(sdto(e, EreignisSDTO.class));
            return e;
        }

        JsonObject newAufgabe(JsonObject auftrag, JsonObject n, Long statusId) {
            JsonObject a = new JsonObject();
            a.addProperty("auftragId", lng(auftrag, "id"));
            a.addProperty("statusId", statusId);
            a.addProperty("aufgabennummer", store.newAufgabennummer());
            for (String f : List.of("objektId", "stichwort", "beschreibungExtern", "datumErstellt", "objektMerkmalId", "parentAufgabeId")) {
                if (n.has(f)) {
                    a.add(f, n.get(f));
                }
            }
            store.add("aufgabe", a);
            touched.put(lng(a, "id"), a);
            ereignis(lng(a, "id"), EREIGNIS_AUFGABE_ERSTELLT, a.get("datumErstellt"), "Aufgabe erstellt", new JsonObject());
            return a;
        }

        Long startStatus(JsonObject auftrag) {
            for (JsonObject s : store.all("status")) {
                if (Objects.equals(lng(s, "workflowId"), lng(auftrag, "workflowId")) && yes(s, "isStartStatus")) {
                    return lng(s, "id");
                }
            }
            return null;
        }

        void aufgaben(List<JsonObject> list) {
            for (JsonObject n : list) {
                Long auftragId = lng(n, "auftragId") != null ? lng(n, "auftragId") : this.auftragId;
                JsonObject auftrag = store.get("auftrag", auftragId);
                JsonObject status = store.get("status", lng(n, "statusId"));
                if (!auftraege.contains(auftragId)) {
                    reject(lng(n, "appId"), "AufgabeNewSDTO", "Auftrag " + auftragId + " gehört nicht zum Auftrag " + this.auftragId, null, null);
                } else if (status == null || !Objects.equals(lng(status, "workflowId"), lng(auftrag, "workflowId")) || !yes(status, "isStartStatus")) {
                    reject(lng(n, "appId"), "AufgabeNewSDTO", "Status " + lng(n, "statusId") + " ist kein Startstatus des Workflows", null, null);
                } else {
                    JsonObject a = newAufgabe(auftrag, n, lng(status, "id"));
                    aufgabeIds.put(lng(n, "appId"), lng(a, "id"));
                    r.getSavedAufgabeList().add(new SaveResult(lng(n, "appId"), lng(a, "id")));
                }
            }
        }

        void felder(List<JsonObject> list) {
            for (JsonObject f : list) {
                JsonObject a = aufgabe(f, "aufgabeServerId", "aufgabeAppId");
                String name = str(f, "feldname");
                if (a == null) {
                    if (lng(f, "aufgabeServerId") != null) {
                        reject(null, "FeldSaveSDTO", "Aufgabe zum Feld " + name + " nicht gefunden", lng(f, "aufgabeServerId"), lng(f, "statusuebergangServerId"));
                    }
                    continue;
                }
                String error = name.contains(".") ? staticFeld(a, name.substring(name.indexOf('.') + 1), f) : generischesFeld(a, name, f);
                if (error != null) {
                    reject(null, "FeldSaveSDTO", error, lng(a, "id"), lng(f, "statusuebergangServerId"));
                    continue;
                }
                r.getSavedFeldSaveList().add(new SaveFeldSaveResult(name, lng(a, "id"), lng(f, "statusuebergangServerId")));
            }
        }

        String staticFeld(JsonObject a, String name, JsonObject f) {
            switch (name) {
                case "frist":
                    a.add("datumFrist", f.get("dateValue"));
                    break;
                case "stichwort":
                case "beschreibungExtern":
                case "beschreibungIntern":
                    a.add(name, f.get("stringValue"));
                    break;
                case "aufgabennummer":
                    a.addProperty(name, str(f, f.has("stringValue") ? "stringValue" : "intValue"));
                    break;
                case "personAuftragnehmer":
                case "personAuftraggeber":
                    if (store.get("person", lng(f, "entityIDValue")) == null) {
                        return "Person " + lng(f, "entityIDValue") + " unbekannt";
                    }
                    a.add(name + "Id", f.get("entityIDValue"));
                    break;
                case "objekt":
                    if (store.get("objekt", lng(f, "entityIDValue")) == null) {
                        return "Objekt " + lng(f, "entityIDValue") + " unbekannt";
                    }
                    a.add("objektId", f.get("entityIDValue"));
                    break;
                case "auftrag":
                    if (!auftraege.contains(lng(f, "entityIDValue"))) {
                        return "Auftrag " + lng(f, "entityIDValue") + " gehört nicht zum Auftrag " + auftragId;
                    }
                    a.add("auftragId", f.get("entityIDValue"));
                    break;
                case "aufforderung":
                case "statusName":
                case "previousStatusName":
                    return null;
                default:
                    return "Feld aufgabe." + name + " unbekannt";
            }
            Store.bump(a);
            touched.put(lng(a, "id"), a);
            return null;
        }

        String generischesFeld(JsonObject a, String name, JsonObject f) {
            JsonObject feld = null;
            for (JsonObject g : store.all("generischesFeld")) {
                if (name.equals(str(g, "name")) && Objects.equals(lng(g, "workflowId"), store.workflowOf(a))) {
                    feld = g;
                }
            }
            if (feld == null) {
                return "Feld " + name + " gehört nicht zum Workflow der Aufgabe";
            }
            JsonObject value = null;
            for (JsonObject v : store.all("generischesFeldAufgabe")) {
                if (Objects.equals(lng(v, "aufgabeId"), lng(a, "id")) && Objects.equals(lng(v, "generischesFeldId"), lng(feld, "id"))) {
                    value = v;
                }
            }
            if (value == null) {
                value = new JsonObject();
                value.addProperty("aufgabeId", lng(a, "id"));
                value.addProperty("generischesFeldId", lng(feld, "id"));
                store.add("generischesFeldAufgabe", value);
            } else {
                Store.bump(value);
            }
            for (String v : List.of("dateValue", "stringValue", "intValue", "boolValue")) {
                value.add(v, f.get(v));
            }
            r.getGenerischesFeldAufgabeList().add(sdto(value, GenerischesFeldAufgabeSDTO.class));
            return null;
        }

        void statusuebergaenge(List<JsonObject> list) {
            list.sort(Comparator.comparing(t -> lng(t, "datumErstellt") == null ? 0L : lng(t, "datumErstellt")));
            for (JsonObject t : list) {
                Long suId = lng(t, "serverId") != null ? lng(t, "serverId") : lng(t, "appId");
                JsonObject su = store.get("statusuebergang", suId);
                JsonObject a = aufgabe(t, "aufgabeServerId", "aufgabeAppId");
                String type = str(t, "type") != null ? str(t, "type") : "StatusuebergangRequestSDTO";
                if (a == null) {
                    if (lng(t, "aufgabeServerId") != null) {
                        reject(lng(t, "appId"), type, "Aufgabe " + lng(t, "aufgabeServerId") + " nicht gefunden", lng(t, "aufgabeServerId"), suId);
                    }
                    continue;
                }
                if (su == null || !Objects.equals(lng(su, "workflowId"), store.workflowOf(a)) || !Objects.equals(lng(su, "startStatusId"), lng(a, "statusId"))) {
                    reject(lng(t, "appId"), type, "Statusübergang " + suId + " ist im Status der Aufgabe nicht möglich", lng(a, "id"), suId);
                    continue;
                }
                if (yes(su, "isCommentRequired") && (str(t, "kommentar") == null || str(t, "kommentar").isBlank())) {
                    reject(lng(t, "appId"), type, "Statusübergang " + str(su, "displayName") + " verlangt einen Kommentar", lng(a, "id"), suId);
                    continue;
                }
                a.addProperty("statusId", lng(su, "_target"));
                Store.bump(a);
                touched.put(lng(a, "id"), a);
                boolean pruefung = PRUEFUNG_REQUEST.equals(type);
                JsonObject extra = new JsonObject();
                if (pruefung) {
                    extra.add("notiz", t.get("notiz"));
                    extra.add("istwert", t.get("istWert"));
                    extra.add("objektMerkmalRevision", t.get("objektMerkmalRevision"));
                    extra.add("ergebnis", su.get("ergebnis"));
                    extra.entrySet().removeIf(f -> f.getValue().isJsonNull());
                }
                JsonObject e = ereignis(lng(a, "id"), pruefung ? EREIGNIS_PRUEFUNG : EREIGNIS_STATUSUEBERGANG, t.get("datumErstellt"), str(t, "kommentar"), extra);
                if (pruefung) {
                    if (!yes(su, "ergebnis") && lng(t, "auftragId") != null && auftraege.contains(lng(t, "auftragId"))) {
                        unteraufgabe(a, store.get("auftrag", lng(t, "auftragId")), t);
                    }
                }
                transitionEreignis.put(Arrays.asList(lng(a, "id"), suId), lng(e, "id"));
                r.getExecutedStatusuebergangList().add(new SaveAufgabeResult(lng(t, "appId"), suId, lng(a, "id")));
            }
        }

        /** A negative Pruefung handed to a Mitunternehmer: a sub-Aufgabe in its Auftrag. */
        void unteraufgabe(JsonObject a, JsonObject auftrag, JsonObject t) {
            JsonObject n = new JsonObject();
            n.add("objektId", a.get("objektId"));
            n.add("objektMerkmalId", a.get("objektMerkmalId"));
            n.add("stichwort", a.get("stichwort"));
            n.add("beschreibungExtern", t.get("notiz"));
            n.add("datumErstellt", t.get("datumErstellt"));
            n.addProperty("parentAufgabeId", lng(a, "id"));
            n.entrySet().removeIf(f -> f.getValue().isJsonNull());
            JsonObject u = newAufgabe(auftrag, n, startStatus(auftrag));
            ereignis(lng(a, "id"), EREIGNIS_UNTERAUFGABE_ERSTELLT, t.get("datumErstellt"), "Unteraufgabe " + str(u, "aufgabennummer") + " erstellt",
                    new JsonObject());
        }

        void dokumentationen(List<JsonObject> list) {
            for (JsonObject d : list) {
                JsonObject a = aufgabe(d, "aufgabeServerId", "aufgabeAppId");
                if (a == null && (lng(d, "aufgabeServerId") != null || lng(d, "aufgabeAppId") != null)) {
                    reject(lng(d, "appId"), "DokumentationNewSDTO", "Aufgabe der Dokumentation nicht gefunden", lng(d, "aufgabeServerId"), null);
                    continue;
                }
                List<JsonObject> attachments = new ArrayList<>();
                String missing = null;
                for (JsonElement uuid : d.has("attachmentUUIDList") ? d.getAsJsonArray("attachmentUUIDList") : new JsonArray()) {
                    JsonObject att = store.all("attachment").stream().filter(x -> uuid.getAsString().equals(str(x, "uuid"))).findFirst().orElse(null);
                    if (att == null) {
                        missing = uuid.getAsString();
                    }
                    attachments.add(att);
                }
                if (missing != null) {
                    reject(lng(d, "appId"), "DokumentationNewSDTO", "Anhang " + missing + " wurde nicht hochgeladen", a == null ? null : lng(a, "id"), null);
                    continue;
                }
                JsonObject dok = new JsonObject();
                for (String f : List.of("notiz", "datumErstellt")) {
                    if (d.has(f)) {
                        dok.add(f, d.get(f));
                    }
                }
                for (String tag : List.of("objektTag", "merkmalTag", "gewerkTag", "objektTypTag", "firmaTag", "auftragTag")) {
                    if (d.has(tag + "ServerId")) {
                        dok.add(tag + "Id", d.get(tag + "ServerId"));
                    }
                }
                dok.add("personErstelltId", d.has("personId") ? d.get("personId") : user.get("personId"));
                if (a != null) {
                    dok.add("objektId", a.get("objektId"));
                }
                dok.addProperty("auftragContext", auftragId);
                store.add("dokumentation", dok);
                long id = lng(dok, "id");
                int revision = Store.num(dok, "revision");
                r.getDokumentationList().add(sdto(store.flagged("dokumentation", dok), DokumentationSDTO.class));
                for (JsonObject att : attachments) {
                    store.rel("dokumentationAttachment").add(Arrays.asList(id, lng(att, "id"), (long) revision));
                    r.getDokumentationAttachmentList().add(new SyncStateRelationshipRevision(true, false, id, lng(att, "id"), revision, 0));
                    r.getAttachmentList().add(sdto(att, AttachmentSDTO.class));
                }
                if (a != null) {
                    store.rel("dokumentationAufgabe").add(Arrays.asList(id, lng(a, "id")));
                    r.getDokumentationAufgabeList().add(new SyncStateRelationship(true, false, id, lng(a, "id")));
                    Long ereignisId = transitionEreignis.get(Arrays.asList(lng(a, "id"), lng(d, "statusuebergangServerId")));
                    if (ereignisId != null) {
                        store.rel("dokumentationEreignis").add(Arrays.asList(id, ereignisId));
                        r.getDokumentationEreignisList().add(new SyncStateRelationship(true, false, id, ereignisId));
                    }
                }
                r.getSavedDokumentationList().add(new SaveRevisionResult(lng(d, "appId"), id, revision, Store.num(d, "appRevision")));
            }
        }

        void begehungen(List<JsonObject> list, List<JsonObject> checks) {
            Set<Long> einheiten = sync.auftrag(user, auftragId).ids("einheit");
            for (JsonObject b : list) {
                if (!einheiten.contains(lng(b, "einheitId")) || store.get("begehungstyp", lng(b, "begehungstypId")) == null) {
                    reject(lng(b, "appId"), "BegehungNewSDTO", "Einheit oder Begehungstyp der Begehung unbekannt", null, null);
                    continue;
                }
                JsonObject n = new JsonObject();
                for (String f : List.of("begehungstypId", "einheitId", "objekttypId", "datumErstellt")) {
                    if (b.has(f)) {
                        n.add(f, b.get(f));
                    }
                }
                for (String f : List.of("notiz", "objektmangelfreiIdList", "aufgabeServerIdList")) {
                    if (b.has(f)) {
                        n.add("_" + f, b.get(f));
                    }
                }
                JsonArray neue = new JsonArray();
                if (b.has("aufgabeAppIdList")) {
                    b.getAsJsonArray("aufgabeAppIdList").forEach(x -> {
                        if (aufgabeIds.containsKey(x.getAsLong())) {
                            neue.add(aufgabeIds.get(x.getAsLong()));
                        }
                    });
                }
                n.add("_aufgabeIdList", neue);
                store.add("begehung", n);
                begehungIds.put(lng(b, "appId"), lng(n, "id"));
                r.getSavedBegehungList().add(new SaveResult(lng(b, "appId"), lng(n, "id")));
            }
            for (JsonObject c : checks) {
                Long begehung = begehungIds.get(lng(c, "begehungAppId"));
                if (begehung != null) {
                    store.rel("positivCheck").add(Arrays.asList(begehung, lng(c, "merkmalId"), lng(c, "objektId")));
                }
            }
        }

        AuftragSaveResponse finish() {
            for (JsonObject a : touched.values()) {
                r.getAufgabeList().add(sdto(a, AufgabeSDTO.class));
                for (JsonObject su : store.transitions(a)) {
                    r.getStatusuebergangAufgabeList().add(new SyncStateRelationship(true, false, lng(su, "id"), lng(a, "id")));
                }
            }
            return r;
        }
    }

    AuftragSaveResponse save(JsonObject user, JsonObject req) {
        Long auftragId = lng(req, "auftragId");
        sync.auftrag(user, auftragId);
        Save s = new Save(user, auftragId);
        s.aufgaben(list(req, "aufgabeNewList"));
        s.felder(list(req, "feldSaveList"));
        s.statusuebergaenge(list(req, "statusuebergangRequestList"));
        s.dokumentationen(list(req, "dokumentationNewList"));
        s.begehungen(list(req, "begehungNewList"), list(req, "positivCheckList"));
        return s.finish();
    }

    private static List<JsonObject> list(JsonObject req, String name) {
        List<JsonObject> out = new ArrayList<>();
        if (req.has(name) && req.get(name).isJsonArray()) {
            req.getAsJsonArray(name).forEach(e -> out.add(e.getAsJsonObject()));
        }
        return out;
    }
}
