// Stands in for the app's REST server (rest/NGOPService), which cannot be had; see NgopStubServer.
package de.brivolia.ngop.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;

import org.joda.time.DateTime;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Stands in for the app's REST server: its data, held in memory and seeded from a JSON file.
 * Entities are JSON objects named like the fields of the app's sync SDTOs (keys starting with "_"
 * are server-only); relations are key lists; revisioned kinds keep every revision as its own row.
 */
public class Store {

    /** Dates are epoch millis on the wire; the seed may also write ISO dates. */
    public static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (d, t, c) -> new JsonPrimitive(d.getTime()))
            .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (j, t, c) -> toDate(j))
            .registerTypeAdapter(DateTime.class, (JsonSerializer<DateTime>) (d, t, c) -> new JsonPrimitive(d.toString()))
            .create();

    static final Set<String> REVISIONED = Set.of("merkmal", "pruefbaustein", "objektMerkmal", "dokumentation");
    static final Set<String> VERSIONED = Set.of("objektTyp", "objektTypHierarchieebene", "generischesFeld", "statusuebergang",
            "begehungstyp", "checkliste", "aufgabe", "objekt", "generischesFeldAufgabe", "vorgang", "begehung", "auftrag");
    static final List<String> KINDS = List.of("workflow", "status", "statusuebergang", "generischesFeld", "objektTypHierarchieebene",
            "objektTyp", "gewerk", "firma", "person", "pruefbaustein", "merkmal", "checkliste", "begehungstyp", "auftrag", "objekt",
            "einheit", "objektMerkmal", "aufgabe", "ereignis", "generischesFeldAufgabe", "vorgang", "attachment", "dokumentation",
            "begehung");
    static final List<String> RELATIONS = List.of("checklisteMerkmal", "begehungstypCheckliste", "auftragPersonAG", "auftragPersonAN",
            "einheitObjekt", "dokumentationAttachment", "dokumentationAufgabe", "dokumentationEreignis", "dokumentationObjektMerkmal",
            "vorgangObjektMerkmal", "positivCheck");

    final JsonObject config;
    final List<JsonObject> users = new ArrayList<>();
    final Map<String, List<JsonObject>> rows = new LinkedHashMap<>();
    final Map<String, Set<List<Long>>> rels = new LinkedHashMap<>();
    /** Attachment bytes by uuid. */
    final Map<String, byte[]> files = new HashMap<>();
    /** Login tokens: token -> [email, expiry millis, device]. */
    final Map<String, String[]> tokens = new HashMap<>();
    final Map<String, String> pushTokens = new HashMap<>();
    private long nextId = 100000;
    private int nextRevision = 1;
    private int nextNummer = 1;

    public Store(Reader seed) throws IOException {
        JsonObject s = JsonParser.parseReader(seed).getAsJsonObject();
        config = s.getAsJsonObject("config");
        s.getAsJsonArray("users").forEach(u -> users.add(u.getAsJsonObject()));
        for (String kind : KINDS) {
            List<JsonObject> list = new ArrayList<>();
            rows.put(kind, list);
            if (s.has(kind)) {
                for (JsonElement e : s.getAsJsonArray(kind)) {
                    add(kind, e.getAsJsonObject());
                }
            }
        }
        for (String kind : RELATIONS) {
            Set<List<Long>> set = new LinkedHashSet<>();
            rels.put(kind, set);
            if (s.has(kind)) {
                for (JsonElement e : s.getAsJsonArray(kind)) {
                    set.add(keys(e.getAsJsonArray()));
                }
            }
        }
        for (JsonObject a : rows.get("attachment")) {
            if (a.has("_file")) {
                files.put(str(a, "uuid"), resource("files/" + str(a, "_file")));
                a.addProperty("fileSizeInKB", (files.get(str(a, "uuid")).length + 1023) / 1024);
            }
        }
        for (JsonObject a : rows.get("aufgabe")) {
            nextNummer = Math.max(nextNummer, Integer.parseInt(str(a, "aufgabennummer")) + 1);
        }
    }

    /** The seed on the class path (stubs/server/resources), or the file named by -Dngop.seed. */
    public static Store load() throws IOException {
        String path = System.getProperty("ngop.seed");
        if (path != null) {
            try (Reader r = Files.newBufferedReader(Path.of(path))) {
                return new Store(r);
            }
        }
        try (Reader r = new InputStreamReader(new java.io.ByteArrayInputStream(resource("seed.json")), StandardCharsets.UTF_8)) {
            return new Store(r);
        }
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("/ngop-server/" + name)) {
            if (in == null) {
                throw new IOException("missing resource ngop-server/" + name);
            }
            return in.readAllBytes();
        }
    }

    static List<Long> keys(JsonArray a) {
        Long[] k = new Long[a.size()];
        for (int i = 0; i < k.length; i++) {
            k[i] = a.get(i).isJsonNull() ? null : a.get(i).getAsLong();
        }
        return Arrays.asList(k);
    }

    static Date toDate(JsonElement j) {
        String v = j.getAsString();
        if (v.matches("-?\\d+")) {
            return new Date(Long.parseLong(v));
        }
        return Date.from(v.length() == 10 ? LocalDate.parse(v).atStartOfDay(ZoneOffset.UTC).toInstant() : Instant.parse(v));
    }

    // ---- field access ----

    static Long lng(JsonObject o, String f) {
        return o.has(f) && !o.get(f).isJsonNull() ? o.get(f).getAsLong() : null;
    }

    static Integer num(JsonObject o, String f) {
        return o.has(f) && !o.get(f).isJsonNull() ? o.get(f).getAsInt() : null;
    }

    static String str(JsonObject o, String f) {
        return o.has(f) && !o.get(f).isJsonNull() ? o.get(f).getAsString() : null;
    }

    static boolean yes(JsonObject o, String f) {
        return o.has(f) && !o.get(f).isJsonNull() && o.get(f).getAsBoolean();
    }

    // ---- rows ----

    public synchronized List<JsonObject> all(String kind) {
        return rows.get(kind);
    }

    /** The row of an id; for revisioned kinds its latest revision. */
    public synchronized JsonObject get(String kind, Long id) {
        JsonObject found = null;
        for (JsonObject o : rows.get(kind)) {
            if (Objects.equals(lng(o, "id"), id) && (found == null
                    || REVISIONED.contains(kind) && num(o, "revision") > num(found, "revision"))) {
                found = o;
            }
        }
        return found;
    }

    /** One row per id: the latest revision of revisioned kinds, all rows of the others. */
    List<JsonObject> latest(String kind) {
        if (!REVISIONED.contains(kind)) {
            return rows.get(kind);
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows.get(kind)) {
            if (get(kind, lng(o, "id")) == o) {
                out.add(o);
            }
        }
        return out;
    }

    JsonObject revision(String kind, Long id, Integer revision) {
        for (JsonObject o : rows.get(kind)) {
            if (Objects.equals(lng(o, "id"), id) && Objects.equals(num(o, "revision"), revision)) {
                return o;
            }
        }
        return null;
    }

    /** A copy of a revision row saying whether it is the latest. */
    JsonObject flagged(String kind, JsonObject o) {
        JsonObject copy = o.deepCopy();
        copy.addProperty("isLatest", get(kind, lng(o, "id")) == o);
        return copy;
    }

    public synchronized Set<List<Long>> rel(String kind) {
        return rels.get(kind);
    }

    /** Adds a row, giving it a new id, entity version 1 or a new revision where it has none. */
    public synchronized JsonObject add(String kind, JsonObject o) {
        if (!o.has("id")) {
            o.addProperty("id", newId());
        }
        nextId = Math.max(nextId, lng(o, "id") + 1);
        if (VERSIONED.contains(kind) && !o.has("entityVersion")) {
            o.addProperty("entityVersion", 1L);
        }
        if (REVISIONED.contains(kind)) {
            if (!o.has("revision")) {
                o.addProperty("revision", newRevision());
            }
            if (!o.has("revisionType")) {
                o.addProperty("revisionType", get(kind, lng(o, "id")) == null ? 0 : 1);
            }
            nextRevision = Math.max(nextRevision, num(o, "revision") + 1);
        }
        rows.get(kind).add(o);
        return o;
    }

    /**
     * Changes one field as the server's own users would: a new revision for revisioned kinds, else
     * in place with a higher entity version.
     */
    public synchronized JsonObject update(String kind, long id, String field, Object value) {
        JsonObject o = get(kind, id);
        if (REVISIONED.contains(kind)) {
            o = o.deepCopy();
            o.remove("revision");
            o.remove("revisionType");
            o.add(field, GSON.toJsonTree(value));
            return add(kind, o);
        }
        o.add(field, GSON.toJsonTree(value));
        bump(o);
        return o;
    }

    public synchronized void remove(String kind, long id) {
        rows.get(kind).removeIf(o -> lng(o, "id") == id);
    }

    static void bump(JsonObject o) {
        if (o.has("entityVersion")) {
            o.addProperty("entityVersion", lng(o, "entityVersion") + 1);
        }
    }

    long newId() {
        return nextId++;
    }

    int newRevision() {
        return nextRevision++;
    }

    String newAufgabennummer() {
        return String.valueOf(nextNummer++);
    }

    // ---- users ----

    JsonObject user(String email) {
        for (JsonObject u : users) {
            if (str(u, "email").equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    static Set<Long> ids(JsonObject o, String f) {
        Set<Long> out = new LinkedHashSet<>();
        if (o.has(f)) {
            o.getAsJsonArray(f).forEach(e -> out.add(e.getAsLong()));
        }
        return out;
    }

    // ---- scopes shared by sync and save ----

    /** The Auftrag and those related to it (the Mitunternehmer-Auftraege). */
    Set<Long> related(long auftragId) {
        Set<Long> out = new LinkedHashSet<>();
        out.add(auftragId);
        for (Long id : ids(get("auftrag", auftragId), "_related")) {
            if (get("auftrag", id) != null) {
                out.add(id);
            }
        }
        return out;
    }

    /** The given Objekte and all below them, parents first. */
    List<JsonObject> subtree(Set<Long> roots) {
        List<JsonObject> out = new ArrayList<>();
        Deque<Long> queue = new ArrayDeque<>(roots);
        while (!queue.isEmpty()) {
            Long id = queue.poll();
            JsonObject o = get("objekt", id);
            if (o != null && !out.contains(o)) {
                out.add(o);
                for (JsonObject c : rows.get("objekt")) {
                    if (Objects.equals(lng(c, "parentObjektId"), id)) {
                        queue.add(lng(c, "id"));
                    }
                }
            }
        }
        return out;
    }

    /** Objekte below the Objekte linked to the Einheit (with them). */
    Set<Long> einheitObjekte(Long einheitId) {
        Set<Long> roots = new LinkedHashSet<>();
        for (List<Long> eo : rel("einheitObjekt")) {
            if (eo.get(0).equals(einheitId)) {
                roots.add(eo.get(1));
            }
        }
        Set<Long> out = new LinkedHashSet<>();
        subtree(roots).forEach(o -> out.add(lng(o, "id")));
        return out;
    }

    Long workflowOf(JsonObject aufgabe) {
        return lng(get("auftrag", lng(aufgabe, "auftragId")), "workflowId");
    }

    /** The transitions open to an Aufgabe in its current status. */
    List<JsonObject> transitions(JsonObject aufgabe) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject su : rows.get("statusuebergang")) {
            if (Objects.equals(lng(su, "workflowId"), workflowOf(aufgabe)) && Objects.equals(lng(su, "startStatusId"), lng(aufgabe, "statusId"))) {
                out.add(su);
            }
        }
        return out;
    }

    /** Converts a row to the app's SDTO class; every key must name a field of that class. */
    static <T> T sdto(JsonObject o, Class<T> type) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().startsWith("_")) {
                continue;
            }
            if (!hasField(type, e.getKey())) {
                throw new IllegalStateException(type.getSimpleName() + " has no field " + e.getKey());
            }
            copy.add(e.getKey(), e.getValue());
        }
        return GSON.fromJson(copy, type);
    }

    private static boolean hasField(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }
}
