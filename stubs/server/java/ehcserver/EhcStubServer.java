// Stand-in for the app's API server (https://api.mission-service.example/api.php). It is not part
// of the app: it only answers the actions the app sends, over TLS on 127.0.0.1, keeping its state
// in memory while it runs. See stubs/server/README.md.
package ehcserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Answers POST /api.php?action=NAME with a raw JSON body. Start it alone with main (port, default
 * 443), or in-process with {@link #start(int)} and {@link #stop()}.
 */
public class EhcStubServer {

    public static final String KEYSTORE_PASSWORD = "changeit";

    private static final String LOGIN_REQUIRED = "Login required";
    private static final double EARTH_RADIUS_KM = 6371.0;

    /** A stored feedback entry, as sent by send_feedback. */
    public static final class Feedback {
        public final long userId;
        public final long outreachId;
        public final String content;
        public final String timeCreated;

        Feedback(long userId, long outreachId, String content, String timeCreated) {
            this.userId = userId;
            this.outreachId = outreachId;
            this.content = content;
            this.timeCreated = timeCreated;
        }

        @Override
        public String toString() {
            return "Feedback{userId=" + userId + ", outreachId=" + outreachId + ", content=" + content + "}";
        }
    }

    private static final class User {
        long userId;
        String userName;
        String emailAddress;
        String password;
        Long outreachId;
        final JsonObject profile = new JsonObject();
    }

    private static final class Record {
        long outreachId;
        long userId;
        Date timeCreated;
        double latitude;
        double longitude;
        JsonArray activityCodes;
        JsonArray materialCodes;
    }

    private static final class Area {
        long areaId;
        long userId;
        long typeId;
        String description;
        String selectionCriteria;
        Date timeCreated;
    }

    private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom mRandom = new SecureRandom();
    private final JsonObject mData;

    private final Map<String, User> mUsersByName = new HashMap<>();
    private final Map<Long, User> mUsersById = new HashMap<>();
    private final Map<String, Long> mSessions = new LinkedHashMap<>();
    private final List<Record> mRecords = new ArrayList<>();
    private final Map<Long, Area> mAreas = new LinkedHashMap<>();
    private final List<Feedback> mFeedback = new ArrayList<>();
    private long mNextUserId = 1001;
    private long mNextAreaId = 1;

    private HttpsServer mServer;
    private ExecutorService mExecutor;

    private EhcStubServer(JsonObject data) {
        mData = data;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
        EhcStubServer server = start(port);
        System.out.println("EHC stub server listening on https://127.0.0.1:" + server.getPort() + "/api.php");
    }

    /**
     * Loads the data file (system property ehc.data, default stubs/server/data.json) and the
     * keystore (ehc.keystore, default stubs/server/ehc-stub.p12) and starts answering on
     * 127.0.0.1:port. Port 0 picks a free port; see getPort().
     */
    public static EhcStubServer start(int port) throws Exception {
        String dataPath = System.getProperty("ehc.data", "stubs/server/data.json");
        String keystorePath = System.getProperty("ehc.keystore", "stubs/server/ehc-stub.p12");
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(Paths.get(dataPath), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystorePath)) {
            keyStore.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, KEYSTORE_PASSWORD.toCharArray());
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(kmf.getKeyManagers(), null, null);

        EhcStubServer stub = new EhcStubServer(data);
        stub.mServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        stub.mServer.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        stub.mServer.createContext("/api.php", stub::handle);
        stub.mExecutor = Executors.newFixedThreadPool(4);
        stub.mServer.setExecutor(stub.mExecutor);
        stub.mServer.start();
        return stub;
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    /** The feedback entries stored so far, oldest first. */
    public synchronized List<Feedback> getFeedback() {
        return Collections.unmodifiableList(new ArrayList<>(mFeedback));
    }

    /** The session identifiers that are live now (logged in and not logged out). */
    public synchronized Set<String> getSessionIds() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(mSessions.keySet()));
    }

    private void handle(HttpExchange exchange) {
        try {
            String action = queryParameter(exchange.getRequestURI().getRawQuery(), "action");
            byte[] body = exchange.getRequestBody().readAllBytes();
            JsonObject response;
            try {
                JsonElement parsed = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (parsed.isJsonObject()) {
                    response = dispatch(action == null ? "" : action, parsed.getAsJsonObject());
                } else {
                    response = error("Invalid request");
                }
            } catch (RuntimeException e) {
                response = error("Invalid request");
            }

            String result = response.get("result").getAsString();
            System.out.println("[ehc-stub] " + action + " -> " + result
                    + (response.has("error_message") ? " (" + response.get("error_message").getAsString() + ")" : ""));

            byte[] out = mGson.toJson(response).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            System.out.println("[ehc-stub] failed to answer: " + e);
        } finally {
            exchange.close();
        }
    }

    private synchronized JsonObject dispatch(String action, JsonObject req) {
        switch (action) {
            case "check_user_name":
                return checkUserName(req);
            case "create_user":
                return createUser(req);
            case "login":
                return login(req);
            case "forgot_password":
                return forgotPassword(req);
            case "get_all_outreaches":
                return getAllOutreaches();
            case "get_outreach_info":
                return getOutreachInfo(req);
            case "get_outreach_record_control_data":
                return getOutreachRecordControlData();
            default:
                break;
        }

        boolean authenticated;
        switch (action) {
            case "logout":
            case "get_user_profile":
            case "update_user":
            case "get_user_outreaches":
            case "join_outreach":
            case "add_outreach_record":
            case "get_outreach_records":
            case "get_user_adoption_types":
            case "set_user_adoption_area":
            case "delete_user_adoption_area":
            case "get_user_adoption_areas":
            case "send_feedback":
                authenticated = true;
                break;
            default:
                authenticated = false;
        }
        if (!authenticated) {
            return error("Unknown action");
        }

        String sessionId = string(req, "session_identifier");
        Long userId = sessionId == null ? null : mSessions.get(sessionId);
        if (userId == null) {
            return error(LOGIN_REQUIRED);
        }
        User user = mUsersById.get(userId);

        switch (action) {
            case "logout":
                mSessions.remove(sessionId);
                return ok();
            case "get_user_profile":
                return getUserProfile(user);
            case "update_user":
                return updateUser(user, req);
            case "get_user_outreaches":
                return getUserOutreaches(user);
            case "join_outreach":
                return joinOutreach(user, req);
            case "add_outreach_record":
                return addOutreachRecord(user, req);
            case "get_outreach_records":
                return getOutreachRecords(req);
            case "get_user_adoption_types":
                return ok("user_adoption_types", mData.getAsJsonArray("user_adoption_types").deepCopy());
            case "set_user_adoption_area":
                return setUserAdoptionArea(user, req);
            case "delete_user_adoption_area":
                return deleteUserAdoptionArea(user, req);
            case "get_user_adoption_areas":
                return getUserAdoptionAreas(user);
            default:
                return sendFeedback(user, req);
        }
    }

    // ---- accounts and sessions ----

    private JsonObject checkUserName(JsonObject req) {
        String userName = string(req, "user_name");
        if (userName == null || userName.isEmpty()) {
            return error("Missing user_name");
        }
        JsonObject response = new JsonObject();
        response.addProperty("result", mUsersByName.containsKey(userName) ? "IN_USE" : "AVAILABLE");
        return response;
    }

    private JsonObject createUser(JsonObject req) {
        String userName = string(req, "user_name");
        String emailAddress = string(req, "email_address");
        String password = string(req, "password");
        if (userName == null || userName.isEmpty() || password == null || password.isEmpty()) {
            return error("Missing user_name or password");
        }
        if (mUsersByName.containsKey(userName)) {
            return error("User name already in use");
        }
        User user = new User();
        user.userId = mNextUserId++;
        user.userName = userName;
        user.emailAddress = emailAddress == null ? userName : emailAddress;
        user.password = password;
        mUsersByName.put(userName, user);
        mUsersById.put(user.userId, user);
        return newSession(user);
    }

    private JsonObject login(JsonObject req) {
        String userName = string(req, "user_name");
        String password = string(req, "password");
        User user = userName == null ? null : mUsersByName.get(userName);
        if (user == null || !user.password.equals(password)) {
            return error("Invalid user name or password");
        }
        return newSession(user);
    }

    private JsonObject newSession(User user) {
        byte[] bytes = new byte[16];
        mRandom.nextBytes(bytes);
        StringBuilder sessionId = new StringBuilder();
        for (byte b : bytes) {
            sessionId.append(String.format("%02x", b));
        }
        mSessions.put(sessionId.toString(), user.userId);
        JsonObject response = ok();
        response.addProperty("user_id", user.userId);
        response.addProperty("session_identifier", sessionId.toString());
        return response;
    }

    private JsonObject forgotPassword(JsonObject req) {
        String userName = string(req, "user_name");
        if (userName == null || !mUsersByName.containsKey(userName)) {
            return error("No account with that user name");
        }
        return ok();
    }

    private JsonObject getUserProfile(User user) {
        JsonObject profile = new JsonObject();
        profile.addProperty("address_1", "");
        profile.addProperty("address_2", "");
        profile.addProperty("city", "");
        profile.addProperty("email_address", user.emailAddress);
        profile.addProperty("first_name", "");
        profile.addProperty("last_name", "");
        profile.addProperty("postal_code", "");
        profile.addProperty("state", "");
        profile.addProperty("country_id", 0);
        profile.add("phone_numbers", new JsonArray());
        for (String key : user.profile.keySet()) {
            profile.add(key, user.profile.get(key));
        }
        return ok("user_profile", profile);
    }

    /** Keeps the profile fields sent; the e-mail address, which is the user name, stays. */
    private JsonObject updateUser(User user, JsonObject req) {
        for (String key : new String[] {"address_1", "address_2", "city", "first_name", "last_name", "postal_code", "state"}) {
            if (req.has(key)) {
                user.profile.add(key, req.get(key));
            }
        }
        return ok();
    }

    // ---- outreaches ----

    private JsonObject getAllOutreaches() {
        JsonArray outreaches = new JsonArray();
        for (JsonElement element : mData.getAsJsonArray("outreaches")) {
            JsonObject o = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("outreach_id", o.get("outreach_id"));
            item.addProperty("access_code", text(o, "access_code"));
            item.addProperty("country_code", text(o, "country_code"));
            item.addProperty("country_name", text(o, "country_name"));
            item.addProperty("outreach_code", text(o, "outreach_code"));
            item.addProperty("INSTAGRAM_LINK", text(outreachText(o), "INSTAGRAM_LINK"));
            item.addProperty("language", text(o, "language"));
            item.addProperty("description", text(o, "description"));
            outreaches.add(item);
        }
        return ok("outreaches", outreaches);
    }

    private JsonObject getOutreachInfo(JsonObject req) {
        JsonObject outreach = findOutreach(req, true);
        if (outreach == null) {
            return error("Outreach not found");
        }
        return ok("outreach_info", outreachInfo(outreach));
    }

    private JsonObject joinOutreach(User user, JsonObject req) {
        JsonObject outreach = findOutreach(req, false);
        if (outreach == null) {
            return error("Outreach not found");
        }
        // A user belongs to one outreach at a time: joining replaces the earlier one.
        user.outreachId = outreach.get("outreach_id").getAsLong();
        return ok("outreach_info", outreachInfo(outreach));
    }

    private JsonObject getUserOutreaches(User user) {
        JsonArray outreaches = new JsonArray();
        if (user.outreachId != null) {
            JsonObject item = new JsonObject();
            item.addProperty("outreach_id", user.outreachId);
            outreaches.add(item);
        }
        return ok("outreaches", outreaches);
    }

    private JsonObject findOutreach(JsonObject req, boolean byIdToo) {
        String accessCode = string(req, "access_code");
        String outreachCode = string(req, "outreach_code");
        Long outreachId = byIdToo ? number(req, "outreach_id") : null;
        if (accessCode == null && outreachCode == null && outreachId == null) {
            return null;
        }
        for (JsonElement element : mData.getAsJsonArray("outreaches")) {
            JsonObject o = element.getAsJsonObject();
            if ((accessCode != null && accessCode.equalsIgnoreCase(text(o, "access_code")))
                    || (outreachCode != null && outreachCode.equalsIgnoreCase(text(o, "outreach_code")))
                    || (outreachId != null && outreachId == o.get("outreach_id").getAsLong())) {
                return o;
            }
        }
        return null;
    }

    private JsonObject outreachInfo(JsonObject o) {
        JsonObject info = new JsonObject();
        info.add("outreach_id", o.get("outreach_id"));
        info.addProperty("description", text(o, "description"));
        info.addProperty("detailed_description", text(o, "detailed_description"));
        info.addProperty("outreach_code", text(o, "outreach_code"));
        info.addProperty("link_name", text(o, "link_name"));
        JsonObject links = outreachText(o);
        JsonObject outreachText = new JsonObject();
        for (String key : new String[] {"WEBSITE_EMAIL_ADDRESS", "FACEBOOK_LINK", "INSTAGRAM_LINK", "TWITTER_LINK", "WEBSITE_LINK"}) {
            outreachText.addProperty(key, text(links, key));
        }
        info.add("outreach_text", outreachText);
        JsonArray partners = new JsonArray();
        if (o.has("partners")) {
            for (JsonElement element : o.getAsJsonArray("partners")) {
                JsonObject p = element.getAsJsonObject();
                JsonObject partner = new JsonObject();
                partner.add("outreach_partner_id", p.get("outreach_partner_id"));
                partner.addProperty("partner_name", text(p, "partner_name"));
                partner.addProperty("detailed_description", text(p, "detailed_description"));
                partner.addProperty("web_page", text(p, "web_page"));
                partners.add(partner);
            }
        }
        info.add("partners", partners);
        return info;
    }

    private static JsonObject outreachText(JsonObject o) {
        return o.has("outreach_text") ? o.getAsJsonObject("outreach_text") : new JsonObject();
    }

    // ---- outreach records ----

    private JsonObject getOutreachRecordControlData() {
        JsonObject response = ok();
        response.add("outreach_activity_types", mData.getAsJsonArray("outreach_activity_types").deepCopy());
        response.add("outreach_material_types", mData.getAsJsonArray("outreach_material_types").deepCopy());
        return response;
    }

    private JsonObject addOutreachRecord(User user, JsonObject req) {
        Long outreachId = number(req, "outreach_id");
        Double latitude = decimal(req, "latitude");
        Double longitude = decimal(req, "longitude");
        if (outreachId == null || findOutreach(idRequest(outreachId), true) == null) {
            return error("Outreach not found");
        }
        if (latitude == null || longitude == null) {
            return error("Missing latitude or longitude");
        }
        Date timeCreated = new Date();
        String timeText = string(req, "time_created");
        if (timeText != null && !timeText.isEmpty()) {
            try {
                timeCreated = new SimpleDateFormat("MM-dd-yyyy hh:mm:ss a", Locale.US).parse(timeText);
            } catch (ParseException e) {
                return error("Invalid time_created");
            }
        }
        JsonArray activityCodes;
        JsonArray materialCodes;
        try {
            activityCodes = typeCodes(string(req, "outreach_activity_types"), "outreach_activity_types",
                    "outreach_activity_type_id", "outreach_activity_type_code");
            materialCodes = typeCodes(string(req, "outreach_material_types"), "outreach_material_types",
                    "outreach_material_type_id", "outreach_material_type_code");
        } catch (RuntimeException e) {
            return error("Invalid activity or material types");
        }

        Record record = new Record();
        record.outreachId = outreachId;
        record.userId = user.userId;
        record.timeCreated = timeCreated;
        record.latitude = latitude;
        record.longitude = longitude;
        record.activityCodes = activityCodes;
        record.materialCodes = materialCodes;
        mRecords.add(record);
        return ok();
    }

    /**
     * Turns the sent text, a JSON array of {idKey, quantity}, into [{codeKey, quantity}] using the
     * control data. Entries that are not objects or name an unknown type id are skipped.
     */
    private JsonArray typeCodes(String sent, String dataKey, String idKey, String codeKey) {
        JsonArray codes = new JsonArray();
        if (sent == null || sent.isEmpty()) {
            return codes;
        }
        // Strict, as a server's JSON decoder is: "[{...},]" or "[,{...}]" is refused.
        JsonArray entries;
        try {
            entries = mGson.getAdapter(JsonElement.class).fromJson(sent).getAsJsonArray();
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        for (JsonElement element : entries) {
            if (!element.isJsonObject()) {
                continue;
            }
            JsonObject entry = element.getAsJsonObject();
            long typeId = entry.get(idKey).getAsLong();
            for (JsonElement typeElement : mData.getAsJsonArray(dataKey)) {
                JsonObject type = typeElement.getAsJsonObject();
                if (type.get(idKey).getAsLong() == typeId) {
                    JsonObject code = new JsonObject();
                    code.addProperty(codeKey, text(type, codeKey));
                    code.addProperty("quantity", entry.has("quantity") ? entry.get("quantity").getAsInt() : 0);
                    codes.add(code);
                }
            }
        }
        return codes;
    }

    private JsonObject getOutreachRecords(JsonObject req) {
        Double latitude = decimal(req, "latitude");
        Double longitude = decimal(req, "longitude");
        Double radius = decimal(req, "radius");
        Long outreachId = number(req, "outreach_id");
        if (latitude == null || longitude == null || radius == null) {
            return error("Missing latitude, longitude or radius");
        }

        JsonArray records = new JsonArray();
        for (Record record : mRecords) {
            // 0 means no outreach, as in the app's sender.
            if (outreachId != null && outreachId != 0 && record.outreachId != outreachId) {
                continue;
            }
            if (distanceKm(latitude, longitude, record.latitude, record.longitude) > radius) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("outreach_id", record.outreachId);
            item.addProperty("user_id", record.userId);
            item.addProperty("time_created", formatDate(record.timeCreated));
            item.add("outreach_activity_type_codes", record.activityCodes.deepCopy());
            item.add("outreach_material_type_codes", record.materialCodes.deepCopy());
            item.addProperty("latitude", record.latitude);
            item.addProperty("longitude", record.longitude);
            records.add(item);
        }

        JsonArray areas = new JsonArray();
        for (Area area : mAreas.values()) {
            if (areaWithin(area.selectionCriteria, latitude, longitude, radius)) {
                JsonObject item = new JsonObject();
                item.addProperty("user_adoption_area_id", area.areaId);
                item.addProperty("selection_criteria", area.selectionCriteria);
                areas.add(item);
            }
        }

        JsonObject response = ok();
        response.add("outreach_records", records);
        response.add("user_adoption_areas", areas);
        return response;
    }

    /** True when a vertex of the area, or its centroid, lies within radius km of the centre. */
    private static boolean areaWithin(String selectionCriteria, double latitude, double longitude, double radius) {
        List<double[]> points = parsePoints(selectionCriteria);
        double sumLat = 0;
        double sumLng = 0;
        for (double[] point : points) {
            if (distanceKm(latitude, longitude, point[0], point[1]) <= radius) {
                return true;
            }
            sumLat += point[0];
            sumLng += point[1];
        }
        return !points.isEmpty()
                && distanceKm(latitude, longitude, sumLat / points.size(), sumLng / points.size()) <= radius;
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }

    // ---- adoption areas ----

    private JsonObject setUserAdoptionArea(User user, JsonObject req) {
        Long areaId = number(req, "user_adoption_area_id");
        Long typeId = number(req, "user_adoption_type_id");
        String selectionCriteria = string(req, "selection_criteria");
        String description = string(req, "description");

        boolean knownType = false;
        for (JsonElement element : mData.getAsJsonArray("user_adoption_types")) {
            if (typeId != null && element.getAsJsonObject().get("user_adoption_type_id").getAsLong() == typeId) {
                knownType = true;
            }
        }
        if (!knownType) {
            return error("Unknown user_adoption_type_id");
        }
        if (selectionCriteria == null || parsePoints(selectionCriteria) == null) {
            return error("Invalid selection_criteria");
        }

        Area area;
        if (areaId != null) {
            area = mAreas.get(areaId);
            if (area == null || area.userId != user.userId) {
                return error("Adoption area not found");
            }
        } else {
            area = new Area();
            area.areaId = mNextAreaId++;
            area.userId = user.userId;
            area.timeCreated = new Date();
            mAreas.put(area.areaId, area);
        }
        area.typeId = typeId;
        area.description = description == null ? "" : description;
        area.selectionCriteria = selectionCriteria;

        JsonObject response = ok();
        response.addProperty("user_adoption_area_id", area.areaId);
        return response;
    }

    private JsonObject deleteUserAdoptionArea(User user, JsonObject req) {
        Long areaId = number(req, "user_adoption_area_id");
        Area area = areaId == null ? null : mAreas.get(areaId);
        if (area == null || area.userId != user.userId) {
            return error("Adoption area not found");
        }
        mAreas.remove(areaId);
        return ok();
    }

    private JsonObject getUserAdoptionAreas(User user) {
        JsonArray areas = new JsonArray();
        for (Area area : mAreas.values()) {
            if (area.userId != user.userId) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("user_adoption_area_id", area.areaId);
            item.addProperty("description", area.description);
            item.addProperty("user_id", area.userId);
            item.addProperty("user_adoption_type_id", area.typeId);
            item.addProperty("time_created", formatDate(area.timeCreated));
            item.addProperty("selection_criteria", area.selectionCriteria);
            areas.add(item);
        }
        return ok("user_adoption_areas", areas);
    }

    /** Parses "lat,lng lat,lng ..."; null when the text is empty or any pair is malformed. */
    private static List<double[]> parsePoints(String selectionCriteria) {
        List<double[]> points = new ArrayList<>();
        if (selectionCriteria == null || selectionCriteria.isEmpty()) {
            return null;
        }
        for (String pair : selectionCriteria.split(" ")) {
            String[] parts = pair.split(",");
            if (parts.length != 2) {
                return null;
            }
            try {
                points.add(new double[] {Double.parseDouble(parts[0]), Double.parseDouble(parts[1])});
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return points;
    }

    // ---- feedback ----

    private JsonObject sendFeedback(User user, JsonObject req) {
        String content = string(req, "content");
        if (content == null || content.isEmpty()) {
            return error("Missing content");
        }
        Long outreachId = number(req, "outreach_id");
        mFeedback.add(new Feedback(user.userId, outreachId == null ? 0 : outreachId, content, formatDate(new Date())));
        return ok();
    }

    // ---- helpers ----

    private static JsonObject ok() {
        JsonObject response = new JsonObject();
        response.addProperty("result", "OK");
        return response;
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject response = ok();
        response.add(key, value);
        return response;
    }

    private static JsonObject error(String message) {
        JsonObject response = new JsonObject();
        response.addProperty("result", "ERROR");
        response.addProperty("error_message", message);
        return response;
    }

    private static JsonObject idRequest(long outreachId) {
        JsonObject req = new JsonObject();
        req.addProperty("outreach_id", outreachId);
        return req;
    }

    private static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }

    /** The value under key as text, or null when absent or JSON null. */
    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The value under key as text, "" when absent. */
    private static String text(JsonObject o, String key) {
        String value = string(o, key);
        return value == null ? "" : value;
    }

    /** A whole number sent as a JSON number or numeric text, or null. */
    private static Long number(JsonObject o, String key) {
        Double value = decimal(o, key);
        return value == null ? null : value.longValue();
    }

    private static Double decimal(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonPrimitive()) {
            return null;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        try {
            return p.isNumber() ? p.getAsDouble() : Double.parseDouble(p.getAsString().trim());
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    private static String queryParameter(String rawQuery, String name) {
        if (rawQuery == null) {
            return null;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (key.equals(name)) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
