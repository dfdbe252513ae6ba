// Stand-in for the app's REST server (not served): the data store of the stub server, seeded from
// a plain JSON file (stubs/server/seed.json) and kept in memory while the server runs.
package com.elnodex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tables of JSON objects named as in the seed file (users, news, calendar, ...), the tokens
 * handed out by login, the uploaded files and what each user has read, deleted, registered or
 * answered. Dates in the seed may be written relative to the load time: "now", "today" or "month"
 * (the first day of this month) followed by steps such as "+3d", "-2h" or "+30m".
 */
public class Store {
    private static final Pattern RELATIVE_DATE = Pattern.compile("(now|today|month)((?:[+-]\\d+[dhm])*)");
    private static final Pattern STEP = Pattern.compile("([+-]\\d+)([dhm])");

    public final JsonObject seed;
    final File filesDir;
    final List<JsonObject> addresses = new ArrayList<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    /**
     * Per-user marks such as "read:1:noti1" or "lucky:1:lucky2".
     */
    public final Set<String> marks = new HashSet<>();
    /**
     * Answered surveys by "userId:surveyId".
     */
    final Map<String, JsonObject> answers = new HashMap<>();
    private int lastId = 1000;

    public Store(File dataFile) throws IOException {
        seed = new JsonParser().parse(read(dataFile)).getAsJsonObject();
        resolveDates(seed, System.currentTimeMillis());
        File dir = dataFile.getAbsoluteFile().getParentFile();
        filesDir = path(dir, seed.has("filesDir") ? seed.get("filesDir").getAsString() : "files");
        if (seed.has("addressFile")) {
            for (JsonElement e : new JsonParser().parse(read(path(dir, seed.get("addressFile").getAsString()))).getAsJsonArray()) {
                addresses.add(e.getAsJsonObject());
            }
        }
    }

    /**
     * A path named in the seed: absolute, or relative to the seed file's folder.
     */
    private static File path(File dir, String name) {
        return new File(name).isAbsolute() ? new File(name) : new File(dir, name);
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Replaces every relative date string of the tree by its unix time in milliseconds.
     */
    private static void resolveDates(JsonElement element, long now) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                String date = date(e.getValue(), now);
                if (date != null) {
                    e.setValue(new JsonPrimitive(date));
                } else {
                    resolveDates(e.getValue(), now);
                }
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                String date = date(array.get(i), now);
                if (date != null) {
                    array.set(i, new JsonPrimitive(date));
                } else {
                    resolveDates(array.get(i), now);
                }
            }
        }
    }

    private static String date(JsonElement value, long now) {
        if (!value.isJsonPrimitive() || !value.getAsJsonPrimitive().isString()) {
            return null;
        }
        Matcher m = RELATIVE_DATE.matcher(value.getAsString());
        if (!m.matches()) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now);
        if (!m.group(1).equals("now")) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            if (m.group(1).equals("month")) {
                c.set(Calendar.DAY_OF_MONTH, 1);
            }
        }
        Matcher step = STEP.matcher(m.group(2));
        while (step.find()) {
            int n = Integer.parseInt(step.group(1));
            c.add(step.group(2).equals("d") ? Calendar.DAY_OF_MONTH : step.group(2).equals("h") ? Calendar.HOUR_OF_DAY : Calendar.MINUTE, n);
        }
        return String.valueOf(c.getTimeInMillis());
    }

    /**
     * The objects of a table, created empty when the seed has none.
     */
    public List<JsonObject> table(String name) {
        if (!seed.has(name)) {
            seed.add(name, new JsonArray());
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(name)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    public void add(String table, JsonObject item) {
        table(table);
        seed.getAsJsonArray(table).add(item);
    }

    public void remove(String table, JsonObject item) {
        seed.getAsJsonArray(table).remove(item);
    }

    public JsonObject find(String table, String id) {
        return first(table, "id", id);
    }

    /**
     * The first object of the table whose field equals value, ignoring case; null when none does.
     */
    public JsonObject first(String table, String field, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JsonObject o : table(table)) {
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equalsIgnoreCase(value)) {
                return o;
            }
        }
        return null;
    }

    /**
     * A new id, unique among everything created while the server runs.
     */
    public String newId(String prefix) {
        return prefix + (++lastId);
    }

    public String login(JsonObject user) {
        String token = "tk" + user.get("id").getAsString() + "-" + UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("id").getAsString());
        return token;
    }

    public JsonObject userByToken(String token) {
        return find("users", tokens.get(token));
    }

    public JsonObject address(String id) {
        for (JsonObject a : addresses) {
            if (a.get("id").getAsString().equals(id)) {
                return a;
            }
        }
        return null;
    }

    /**
     * The bytes of an uploaded or seeded file, or null; names may not leave the files folder.
     */
    public byte[] file(String name) throws IOException {
        if (uploads.containsKey(name)) {
            return uploads.get(name);
        }
        File file = new File(filesDir, name);
        if (name.contains("..") || !file.isFile()) {
            return null;
        }
        return Files.readAllBytes(file.toPath());
    }
}
