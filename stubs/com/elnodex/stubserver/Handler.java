// Stand-in for the app's REST server (not served): one method per call of config/Api.java, each
// answering from the request and the data store.
package com.elnodex.stubserver;

import com.elnodex.stubserver.StubServer.Fail;
import com.elnodex.stubserver.StubServer.Part;
import com.elnodex.stubserver.StubServer.Reply;
import com.elnodex.stubserver.StubServer.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A token is the guest token, sent before login, or one handed out by login; an unknown token
 * answers no_user_found, and a member ("2" in readGroups) whose vipExpireDate has passed answers
 * vip_expire (with the app's vip_expire message) on every call made with a token. Lists filter on the request's readGroups, id,
 * category, pin, keyWord (title, description or name) and position, sort by sort ("1" most
 * viewed, "2" oldest first, otherwise newest first) and answer one page of sizeContents items.
 */
public class Handler {
    static final String SUCCESS = "200";
    static final String GUEST_TOKEN = "guest";
    static final String NO_USER = "ไม่พบผู้ใช้งานนี้";
    static final String VIP_EXPIRE = "Your VIP membership has expired. Please log in again.";
    static final String REGISTERED = "Registration successful";
    private static final String MEMBER = "2";
    private static final List<String> PROVIDERS = Arrays.asList("facebookId", "googleId", "lineId");
    private static final List<String> PROFILE_FIELDS = Arrays.asList("prefixTH", "firstNameTH", "lastNameTH",
            "prefixEN", "firstNameEN", "lastNameEN", "birthDate", "idWorker", "nationalityProve", "status",
            "documentType", "documentNo", "documentExpireDate", "currentJob", "currentJobOther",
            "interestedJobOther", "thaiAddress", "zipcode", "originalAddress", "phoneNumber", "email", "imageProfile");
    private static final List<String> AUTHORED = Arrays.asList("news", "calendar", "privilege", "job", "luckyDraw", "notifications");
    private static final List<String> COMMENTED = Arrays.asList("news", "calendar", "privilege", "job");
    private static final Pattern PDF_PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    interface Endpoint {
        Object call(Request r) throws IOException;
    }

    private final Store store;
    private final Map<String, Endpoint> endpoints = new HashMap<>();

    Handler(Store store) {
        this.store = store;
        endpoints.put("login", this::login);
        endpoints.put("register", this::register);
        endpoints.put("forgetPassword", this::forgetPassword);
        endpoints.put("getProfile", r -> new Reply(null, profile(user(r, true))));
        endpoints.put("updateGcmToken", this::updateGcmToken);
        endpoints.put("editPassword", this::editPassword);
        endpoints.put("editProfile", this::editProfile);
        endpoints.put("redeemCode", this::redeemCode);
        endpoints.put("uploadImageProfile", this::uploadImageProfile);
        endpoints.put("getNews", r -> content("news", r));
        endpoints.put("getEntertainment", r -> content("entertainment", r));
        endpoints.put("getCalendar", r -> content("calendar", r));
        endpoints.put("getPrivilege", r -> content("privilege", r));
        endpoints.put("getLuckyDraw", r -> content("luckyDraw", r));
        endpoints.put("getSurveyQuestion", r -> content("survey", r));
        endpoints.put("getSos", r -> content("sos", r));
        endpoints.put("getJob", r -> content("job", r));
        endpoints.put("getKnowledge", r -> content("knowledge", r));
        endpoints.put("getBanner", r -> content("banner", r));
        endpoints.put("getSplashScreen", r -> enabled("splash", r));
        endpoints.put("getMainPopUp", r -> enabled("mainPopup", r));
        endpoints.put("getPopUp", r -> enabled("popup", r));
        endpoints.put("category", this::category);
        endpoints.put("getReadGroups", this::readGroups);
        endpoints.put("getRudeWord", r -> new Reply(null, store.seed.get("rudeWords")));
        endpoints.put("getDataUpdate", this::dataUpdate);
        endpoints.put("updateStatistic", this::updateStatistic);
        endpoints.put("getNotifications", this::notifications);
        endpoints.put("countNotification", this::countNotification);
        endpoints.put("readNotification", r -> markNotifications(r, "read", false));
        endpoints.put("readAllNotification", r -> markNotifications(r, "read", true));
        endpoints.put("deleteNotification", r -> markNotifications(r, "deleted", false));
        endpoints.put("deleteAllNotification", r -> markNotifications(r, "deleted", true));
        endpoints.put("registerLuckyDraw", this::registerLuckyDraw);
        endpoints.put("addSurveyAnswer", this::addSurveyAnswer);
        endpoints.put("getComment", this::comments);
        endpoints.put("comment", this::comment);
        endpoints.put("deleteComment", this::deleteComment);
        endpoints.put("addComplain", this::addComplain);
        endpoints.put("getComplain", this::complains);
        endpoints.put("getPaymentHistory", this::paymentHistory);
        endpoints.put("getProvince", this::provinces);
        endpoints.put("getDistrict", this::districts);
        endpoints.put("subDistrict", this::subDistricts);
        endpoints.put("download", this::download);
    }

    Object call(String name, Request r) throws IOException {
        Endpoint endpoint = endpoints.get(name);
        if (endpoint == null) {
            throw new Fail(404, "Failed", "Unknown call: " + name);
        }
        return endpoint.call(r);
    }

    private static Fail failed(String message) {
        return new Fail(400, "Failed", message);
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && o.get(field).isJsonPrimitive() ? o.get(field).getAsString() : null;
    }

    private static boolean has(JsonObject o, String field) {
        return str(o, field) != null && !str(o, field).isEmpty();
    }

    private static long time(JsonObject o, String field) {
        return has(o, field) ? Long.parseLong(str(o, field)) : 0;
    }

    private static List<String> strings(JsonObject o, String field) {
        List<String> list = new ArrayList<>();
        if (o.has(field) && o.get(field).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(field)) {
                list.add(e.getAsString());
            }
        }
        return list;
    }

    private static JsonArray array(List<String> values) {
        JsonArray array = new JsonArray();
        for (String v : values) {
            array.add(v);
        }
        return array;
    }

    private static String id(JsonObject o) {
        return str(o, "id");
    }

    /// Users

    /**
     * The user of the request's token; null for the guest token or no token, unless required.
     */
    private JsonObject user(Request r, boolean required) {
        if (r.token == null || r.token.isEmpty() || r.token.equals(GUEST_TOKEN)) {
            if (required) {
                throw new Fail(401, "no_user_found", NO_USER);
            }
            return null;
        }
        JsonObject user = store.userByToken(r.token);
        if (user == null) {
            throw new Fail(401, "no_user_found", NO_USER);
        }
        if (strings(user, "readGroups").contains(MEMBER) && has(user, "vipExpireDate")
                && time(user, "vipExpireDate") < System.currentTimeMillis()) {
            throw new Fail(401, "vip_expire", VIP_EXPIRE);
        }
        return user;
    }

    private JsonObject profile(JsonObject user) {
        JsonObject profile = user.deepCopy();
        profile.remove("password");
        profile.addProperty("poll", poll(user));
        return profile;
    }

    /**
     * What another user sees of a comment's writer.
     */
    private JsonObject publicProfile(JsonObject user) {
        JsonObject profile = new JsonObject();
        for (String field : Arrays.asList("id", "userName", "firstNameEN", "lastNameEN", "imageProfile")) {
            if (user != null && user.has(field)) {
                profile.add(field, user.get(field));
            }
        }
        return profile;
    }

    /**
     * Whether a survey the user may read is still unanswered.
     */
    private boolean poll(JsonObject user) {
        for (JsonObject survey : store.table("survey")) {
            if (readable(survey, strings(user, "readGroups")) && !store.answers.containsKey(id(user) + ":" + id(survey))) {
                return true;
            }
        }
        return false;
    }

    private Object login(Request r) {
        JsonObject user = null;
        String provider = null;
        for (String field : PROVIDERS) {
            if (provider == null && r.has(field)) {
                provider = field;
                user = store.first("users", field, r.query(field));
            }
        }
        if (provider != null && user == null) {
            String code = "new_" + provider.replace("Id", "") + "_account";
            throw new Fail(400, code, code);
        }
        if (provider == null) {
            user = store.first("users", "userName", r.query("username"));
            if (user == null || !r.has("password") || !r.query("password").equals(str(user, "password"))) {
                throw new Fail(400, "login_failed", "Wrong username or password.");
            }
        }
        JsonObject profile = profile(user);
        profile.addProperty("token", store.login(user));
        JsonObject data = new JsonObject();
        data.add("profile", profile);
        data.add("poll", profile.get("poll"));
        return new Reply("Login successful", data);
    }

    private Object register(Request r) {
        boolean provider = false;
        for (String field : PROVIDERS) {
            if (r.has(field)) {
                provider = true;
                if (store.first("users", field, r.query(field)) != null) {
                    throw failed("This account is already registered.");
                }
            }
        }
        if (!provider && (!r.has("username") || !r.has("password"))) {
            throw failed("Please enter a username and password.");
        }
        if (store.first("users", "userName", r.query("username")) != null) {
            throw failed("This username is already taken.");
        }
        int lastId = 0;
        for (JsonObject u : store.table("users")) {
            lastId = Math.max(lastId, id(u).matches("\\d+") ? Integer.parseInt(id(u)) : 0);
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", String.valueOf(lastId + 1));
        String[][] fields = {{"username", "userName"}, {"password", "password"}, {"facebookId", "facebookId"},
                {"googleId", "googleId"}, {"lineId", "lineId"}, {"prefix", "prefixEN"}, {"firstNameEN", "firstNameEN"},
                {"lastNameEN", "lastNameEN"}, {"phoneNumber", "phoneNumber"}, {"email", "email"}, {"imageProfile", "imageProfile"}};
        for (String[] f : fields) {
            if (r.has(f[0])) {
                user.addProperty(f[1], r.query(f[0]));
            }
        }
        user.add("readGroups", array(Collections.singletonList("1")));
        user.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
        store.add("users", user);
        return new Reply(REGISTERED, profile(user));
    }

    private Object forgetPassword(Request r) {
        JsonObject user = store.first("users", "email", r.query("email"));
        if (user == null) {
            throw new Fail(404, "no_user_found", NO_USER);
        }
        return new Reply("A link to set a new password has been sent to " + str(user, "email") + ".", null);
    }

    private Object updateGcmToken(Request r) {
        JsonObject user = user(r, true);
        user.addProperty("gcmToken", r.query("gcmToken"));
        return new Reply(null, profile(user));
    }

    private Object editPassword(Request r) {
        JsonObject user = user(r, true);
        if (!String.valueOf(r.query("oldPassword")).equals(str(user, "password"))) {
            throw failed("The current password is wrong.");
        }
        if (!r.has("newPassword") || !r.query("newPassword").equals(r.query("newPasswordConfirm"))) {
            throw failed("The new passwords do not match.");
        }
        user.addProperty("password", r.query("newPassword"));
        return new Reply("Password changed", profile(user));
    }

    /**
     * Sets the fields that were sent; addressId picks the address profile.
     */
    private Object editProfile(Request r) {
        JsonObject user = user(r, true);
        if (r.has("id") && !r.query("id").equals(id(user))) {
            throw new Fail(403, "Failed", "This is not your profile.");
        }
        for (String field : PROFILE_FIELDS) {
            if (r.query(field) != null) {
                user.addProperty(field, r.query(field));
            }
        }
        if (r.query("interestedJob") != null) {
            user.add("interestedJob", array(r.queries("interestedJob")));
        }
        if (r.has("addressId") && store.address(r.query("addressId")) != null) {
            user.add("addressProfile", store.address(r.query("addressId")).deepCopy());
        }
        return new Reply("Profile saved", profile(user));
    }

    /**
     * No code is valid: membership is never granted here.
     */
    private Object redeemCode(Request r) {
        user(r, true);
        throw failed("This code is not valid.");
    }

    /**
     * Stores a sent file under uploads/ and answers its name.
     */
    private String upload(Part part, String prefix) {
        String name = part.fileName != null ? part.fileName : "";
        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg";
        String path = "uploads/" + store.newId(prefix) + extension;
        store.uploads.put(path, part.data);
        return path;
    }

    private Object uploadImageProfile(Request r) {
        user(r, true);
        if (r.parts("file").isEmpty()) {
            throw failed("No picture was sent.");
        }
        return new Reply("Upload successful", upload(r.parts("file").get(0), "profile"));
    }

    /// Lists

    private static boolean readable(JsonObject item, List<String> groups) {
        return groups.isEmpty() || !item.has("readGroups") || !Collections.disjoint(groups, strings(item, "readGroups"));
    }

    /**
     * The items of a table that pass the request's filters and extra, as the user sees them in the
     * request's language, sorted. A request for one id that comes from a device (os) counts a view.
     */
    private List<JsonObject> select(String table, Request r, JsonObject user, Predicate<JsonObject> extra) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject item : store.table(table)) {
            if ((r.has("id") && !r.query("id").equals(id(item)))
                    || !readable(item, r.queries("readGroups"))
                    || (r.has("category") && !r.query("category").equals(str(item, "category")))
                    || (r.has("pin") && !r.query("pin").equals(str(item, "pin")))
                    || (r.has("position") && !r.query("position").equals(str(item, "position")))
                    || (r.has("a1") && !inside(item, r))
                    || (extra != null && !extra.test(item))) {
                continue;
            }
            if (r.has("id") && r.has("os")) {
                item.addProperty("cntView", item.has("cntView") ? item.get("cntView").getAsInt() + 1 : 1);
            }
            JsonObject view = view(table, item, r, user);
            if (!r.has("keyWord") || matches(view, r.query("keyWord"))) {
                list.add(view);
            }
        }
        final String dateField = table.equals("calendar") ? "startDate" : "createDate";
        String sort = r.has("sort") ? r.query("sort") : "3";
        if (sort.equals("1")) {
            list.sort(Comparator.comparingLong((JsonObject o) -> time(o, "cntView")).reversed());
        } else if (sort.equals("2")) {
            list.sort(Comparator.comparingLong((JsonObject o) -> time(o, dateField)));
        } else {
            list.sort(Comparator.comparingLong((JsonObject o) -> time(o, dateField)).reversed());
        }
        return list;
    }

    /**
     * Whether the item lies between the corners a1,a2 (south-west latitude, longitude) and b1,b2
     * (north-east).
     */
    private static boolean inside(JsonObject item, Request r) {
        if (!has(item, "latitude") || !has(item, "longitude")) {
            return false;
        }
        double lat = Double.parseDouble(str(item, "latitude"));
        double lng = Double.parseDouble(str(item, "longitude"));
        return lat >= Double.parseDouble(r.query("a1")) && lat <= Double.parseDouble(r.query("b1"))
                && lng >= Double.parseDouble(r.query("a2")) && lng <= Double.parseDouble(r.query("b2"));
    }

    private static boolean matches(JsonObject item, String keyWord) {
        String key = keyWord.toLowerCase();
        for (String field : Arrays.asList("title", "description", "name")) {
            if (has(item, field) && str(item, field).toLowerCase().contains(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A copy of the item as the user sees it: translated by its i18n entry for the request's
     * language, with its author, comment count and the user's own state added.
     */
    private JsonObject view(String table, JsonObject item, Request r, JsonObject user) {
        JsonObject view = item.deepCopy();
        if (r.has("language") && item.has("i18n") && item.getAsJsonObject("i18n").has(r.query("language"))) {
            for (Map.Entry<String, JsonElement> e : item.getAsJsonObject("i18n").getAsJsonObject(r.query("language")).entrySet()) {
                view.add(e.getKey(), e.getValue());
            }
        }
        view.remove("i18n");
        String uid = user != null ? id(user) : "";
        if (AUTHORED.contains(table) && !view.has("authorProfile") && store.seed.has("author")) {
            view.add("authorProfile", store.seed.get("author"));
        }
        if (COMMENTED.contains(table)) {
            int count = 0;
            for (JsonObject c : store.table("comments")) {
                count += id(item).equals(str(c, "contentId")) ? 1 : 0;
            }
            view.addProperty("comment", count);
        }
        if (table.equals("luckyDraw")) {
            view.addProperty("register", store.marks.contains("lucky:" + uid + ":" + id(item)));
        }
        if (table.equals("notifications")) {
            view.addProperty("open", store.marks.contains("read:" + uid + ":" + id(item)));
            view.addProperty("delete", false);
        }
        if (table.equals("survey")) {
            JsonObject answer = store.answers.get(uid + ":" + id(item));
            if (answer != null) {
                view.add("questionLists", answer.get("questionLists"));
            }
            view.addProperty("answer", answer != null);
        }
        if (table.equals("knowledge")) {
            book(view);
        }
        return view;
    }

    /**
     * Size, page count and category names of a book, read from its PDF and the categories.
     */
    private void book(JsonObject book) {
        List<String> files = strings(book, "filesPath");
        try {
            byte[] pdf = files.isEmpty() ? null : store.file(files.get(0));
            if (pdf != null) {
                book.addProperty("size", pdf.length);
                Matcher m = PDF_PAGE.matcher(new String(pdf, StandardCharsets.ISO_8859_1));
                int pages = 0;
                while (m.find()) {
                    pages++;
                }
                book.addProperty("totalPage", pages);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        List<String> names = new ArrayList<>();
        for (JsonObject c : categories("knowledge")) {
            if (str(c, "categoryCode").equals(str(book, "category"))) {
                names.add(str(c, "categoryName"));
            }
        }
        book.add("categoryProfile", array(names));
    }

    /**
     * One page of the list: page counts from 0; without sizeContents the page holds everything.
     */
    private static JsonObject page(List<JsonObject> list, Request r) {
        int size = r.number("sizeContents", list.size());
        int number = r.number("page", 0);
        JsonArray content = new JsonArray();
        for (int i = number * size; size > 0 && i < Math.min(list.size(), (number + 1) * size); i++) {
            content.add(list.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("content", content);
        page.addProperty("totalElements", list.size());
        page.addProperty("number", number);
        return page;
    }

    private Object content(String table, Request r) {
        return new Reply(null, page(select(table, r, user(r, false), null), r));
    }

    /**
     * Splash ads and popups: enable=true lists the enabled ones only.
     */
    private Object enabled(String table, Request r) {
        user(r, false);
        JsonArray list = new JsonArray();
        for (JsonObject item : store.table(table)) {
            boolean enable = !item.has("enable") || item.get("enable").getAsBoolean();
            if ((!r.has("id") || r.query("id").equals(id(item)))
                    && (!r.has("enable") || enable == Boolean.parseBoolean(r.query("enable")))) {
                list.add(item);
            }
        }
        return new Reply(null, list);
    }

    private List<JsonObject> categories(String type) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject all = store.seed.getAsJsonObject("categories");
        if (type != null && all.has(type)) {
            for (JsonElement e : all.getAsJsonArray(type)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private Object category(Request r) {
        user(r, false);
        return new Reply(null, categories(r.query("categoryType")));
    }

    private Object readGroups(Request r) {
        JsonObject user = user(r, false);
        return new Reply(null, user != null ? strings(user, "readGroups") : new ArrayList<String>());
    }

    private Object dataUpdate(Request r) {
        user(r, false);
        JsonObject data = new JsonObject();
        data.addProperty("id", "1");
        data.addProperty("news", store.table("news").size());
        data.addProperty("event", store.table("calendar").size());
        data.addProperty("promotion", store.table("privilege").size());
        data.addProperty("clubs", store.table("entertainment").size());
        data.addProperty("osknews", store.table("knowledge").size());
        data.add("versionAndroid", store.seed.get("versionAndroid"));
        return new Reply(null, data);
    }

    /**
     * Counts the user's first opening of the app each day.
     */
    private Object updateStatistic(Request r) {
        JsonObject user = user(r, true);
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        store.marks.add("stat:" + id(user) + ":" + day);
        return new Reply("Saved", new ArrayList<String>());
    }

    /// Notifications

    /**
     * The user's notifications (sent to them or to everyone) that they have not deleted and that
     * are not older than createDate when sent.
     */
    private List<JsonObject> notificationsOf(final JsonObject user, final Request r) {
        return select("notifications", r, user, n -> (!has(n, "userId") || str(n, "userId").equals(id(user)))
                && !store.marks.contains("deleted:" + id(user) + ":" + id(n))
                && (!r.has("createDate") || time(n, "createDate") >= Long.parseLong(r.query("createDate"))));
    }

    private Object notifications(Request r) {
        JsonObject user = user(r, true);
        if (r.has("id") && r.has("os")) {
            store.marks.add("read:" + id(user) + ":" + r.query("id"));
        }
        return new Reply(null, page(notificationsOf(user, r), r));
    }

    /**
     * The unread ones among the notifications the user's own read groups may read, not older than
     * the user's own createDate, as the list shows them.
     */
    private Object countNotification(Request r) {
        JsonObject user = user(r, true);
        int count = 0;
        for (JsonObject n : notificationsOf(user, r)) {
            count += n.get("open").getAsBoolean() || !readable(n, strings(user, "readGroups"))
                    || time(n, "createDate") < time(user, "createDate") ? 0 : 1;
        }
        return new Reply(null, count);
    }

    /**
     * Marks the notifications named by id, or all of the user's, as read or deleted.
     */
    private Object markNotifications(Request r, String mark, boolean all) {
        JsonObject user = user(r, true);
        Set<String> ids = new LinkedHashSet<>(r.queries("id"));
        for (JsonObject n : notificationsOf(user, new Request())) {
            if (all || ids.contains(id(n))) {
                store.marks.add(mark + ":" + id(user) + ":" + id(n));
            }
        }
        return new Reply("Done", null);
    }

    /// Lucky draw, survey

    private Object registerLuckyDraw(Request r) {
        JsonObject user = user(r, true);
        JsonObject lucky = store.find("luckyDraw", r.query("luckyDrawId"));
        if (lucky == null) {
            throw new Fail(404, "Failed", "This lucky draw does not exist.");
        }
        if (has(lucky, "endDate") && time(lucky, "endDate") < System.currentTimeMillis()) {
            throw failed("This lucky draw has ended.");
        }
        if (!store.marks.add("lucky:" + id(user) + ":" + id(lucky))) {
            throw failed("You have already registered.");
        }
        return new Reply("Registered", new ArrayList<String>());
    }

    private Object addSurveyAnswer(Request r) {
        JsonObject user = user(r, true);
        JsonObject answer = new JsonParser().parse(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject();
        String surveyId = has(answer, "surveyQuestionId") ? str(answer, "surveyQuestionId") : id(answer);
        JsonObject survey = store.find("survey", surveyId);
        if (survey == null) {
            throw new Fail(404, "Failed", "This poll does not exist.");
        }
        String key = id(user) + ":" + surveyId;
        if (store.answers.containsKey(key)) {
            throw failed("You have already answered this poll.");
        }
        store.answers.put(key, answer);
        List<JsonObject> list = new ArrayList<>();
        list.add(view("survey", survey, r, user));
        return new Reply("Thank you for your answers.", page(list, r));
    }

    /// Comments

    private JsonObject commentsPage(String contentId, Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : store.table("comments")) {
            if (str(c, "contentId").equals(contentId)) {
                JsonObject view = c.deepCopy();
                view.add("userProfile", publicProfile(store.find("users", str(c, "userId"))));
                view.remove("userId");
                list.add(view);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject o) -> time(o, "createDate")).reversed());
        return page(list, r);
    }

    private Object comments(Request r) {
        user(r, false);
        return new Reply(null, commentsPage(r.query("contentId"), r));
    }

    private Object comment(Request r) {
        JsonObject user = user(r, true);
        boolean found = false;
        for (String table : COMMENTED) {
            found |= store.find(table, r.query("contentId")) != null;
        }
        if (!found) {
            throw new Fail(404, "Failed", "This content does not exist.");
        }
        if (!r.has("description") || r.query("description").trim().isEmpty()) {
            throw failed("Please write a comment.");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", store.newId("c"));
        comment.addProperty("contentId", r.query("contentId"));
        comment.addProperty("contentType", r.query("contentType"));
        comment.addProperty("description", r.query("description"));
        comment.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
        comment.addProperty("userId", id(user));
        store.add("comments", comment);
        return new Reply("Comment posted", commentsPage(r.query("contentId"), new Request()));
    }

    private Object deleteComment(Request r) {
        JsonObject user = user(r, true);
        JsonObject comment = store.find("comments", r.query("id"));
        if (comment == null) {
            throw new Fail(404, "Failed", "This comment does not exist.");
        }
        if (!id(user).equals(str(comment, "userId"))) {
            throw new Fail(403, "Failed", "You can only delete your own comments.");
        }
        store.remove("comments", comment);
        return new Reply("Comment deleted", null);
    }

    /// Complaints, payments

    /**
     * Multipart (the files parts are its pictures, description a text part) or query only.
     */
    private Object addComplain(Request r) {
        JsonObject user = user(r, true);
        if (!r.has("title") || !r.has("description")) {
            throw failed("Please fill in the title and the description.");
        }
        JsonObject complain = new JsonObject();
        complain.addProperty("id", store.newId("cp"));
        complain.addProperty("title", r.query("title"));
        complain.addProperty("description", r.query("description"));
        complain.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
        complain.addProperty("updateDate", String.valueOf(System.currentTimeMillis()));
        complain.addProperty("statusCode", 0);
        complain.addProperty("remark", "");
        complain.addProperty("latitude", r.query("latitude"));
        complain.addProperty("longitude", r.query("longitude"));
        complain.add("category", array(r.queries("category")));
        List<String> pictures = new ArrayList<>();
        for (Part part : r.parts("files")) {
            pictures.add(upload(part, "complain"));
        }
        complain.add("picturesPath", array(pictures));
        complain.addProperty("userId", id(user));
        store.add("complain", complain);
        return new Reply("Your complaint has been sent.", complain);
    }

    private Object complains(final Request r) {
        final JsonObject user = user(r, true);
        return new Reply(null, page(select("complain", r, user, c -> id(user).equals(str(c, "userId"))
                && (!r.has("statusCode") || r.query("statusCode").equals(str(c, "statusCode")))), r));
    }

    private Object paymentHistory(Request r) {
        final JsonObject user = user(r, true);
        return new Reply(null, page(select("payment", r, user, p -> id(user).equals(str(p, "userId"))), r));
    }

    /// Addresses

    private static String name(JsonObject address, String level, Request r) {
        return str(address, level + ("th".equals(r.query("language")) ? "_th" : "_en"));
    }

    private static boolean named(JsonObject address, String level, String name) {
        return name != null && (name.equals(str(address, level + "_en")) || name.equals(str(address, level + "_th")));
    }

    private Object provinces(Request r) {
        Set<String> names = new LinkedHashSet<>();
        for (JsonObject a : store.addresses) {
            names.add(name(a, "province", r));
        }
        return new Reply(null, names);
    }

    private Object districts(Request r) {
        Set<String> names = new LinkedHashSet<>();
        for (JsonObject a : store.addresses) {
            if (named(a, "province", r.query("province"))) {
                names.add(name(a, "district", r));
            }
        }
        return new Reply(null, names);
    }

    private Object subDistricts(Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : store.addresses) {
            if (named(a, "province", r.query("province")) && named(a, "district", r.query("district"))) {
                list.add(a);
            }
        }
        return new Reply(null, list);
    }

    /// Files

    private Object download(Request r) throws IOException {
        byte[] bytes = r.has("fileName") ? store.file(r.query("fileName")) : null;
        if (bytes == null) {
            throw new Fail(404, "Failed", "File not found.");
        }
        return bytes;
    }
}
