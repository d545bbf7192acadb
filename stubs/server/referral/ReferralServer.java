/*
 * Handles every request under one lock, the class monitor that start, reset and serve also hold,
 * so the handlers change the shared static record without further locking. handle routes a GET of
 * the referral-info path or a POST of the SDK path to the code that answers it. A Status thrown on
 * the way becomes its HTTP code with a message body, and any other runtime exception becomes a 500
 * reply. call handles register and checkforattribution before any user lookup, and every other
 * endpoint needs a known user key first. Reward balances are recomputed on each call as rewards
 * earned less the cost of coupons taken. nextId restarts at 1000 on reset and numbers both rewards
 * and impression stats.
 */
package referral;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stands in for the referral service that the embedded com.cyveria library talks to (an ad and
 * referral service, not rebuilt here). A small HTTP server on 127.0.0.1 that answers the library's
 * referral-info GET at /RI.svc/v2/RI/{apiKey} and its JSON POSTs at /sdk/v2_0/{endpoint}/{apiKey},
 * in the shapes the library reads. Replies are computed from an in-memory record seeded from
 * stubs/referral-data.json (relative to the project root, the working directory): the app's API
 * key, its campaigns with their rewards, terms and coupon pools, the users already there and a
 * product share one of them made. It
 * gives out user keys and referral codes, records referrals, conversions, rewards, shares,
 * impressions, coupons and user info, and answers later calls from that record. A POST with
 * another API key gets 401; one with an unknown user key gets 400.
 */
public class ReferralServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final Pattern RI = Pattern.compile("/RI\\.svc/v2/RI/([^/]*)"), API = Pattern.compile("/sdk/v2_0/([^/]+)/([^/]*)");
    static JsonObject state;
    static HttpServer server;
    static boolean echo;
    static int nextId;

    /** A reply with an HTTP error status. */
    static class Status extends RuntimeException {
        final int code;

        Status(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static void main(String[] args) {
        echo = true;
        serve(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Referral stand-in listening on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts the server on port 8090 once per JVM. */
    public static synchronized void start() {
        if (server == null) serve(8090);
    }

    /** Reloads the record from the data file, dropping everything recorded since. */
    public static synchronized void reset() {
        try {
            state = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/referral-data.json")), UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (String k : "conversions rewards shares productShares attributions impressions stats coupons devices".split(" "))
            if (!state.has(k)) state.add(k, new JsonArray());
        nextId = 1000;
    }

    /** The live record. */
    public static JsonObject state() {
        return state;
    }

    static synchronized void serve(int port) {
        try {
            reset();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", ReferralServer::handle);
            server.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath();
        int code = 200;
        JsonElement reply;
        try {
            synchronized (ReferralServer.class) {
                Matcher ri = RI.matcher(path), api = API.matcher(path);
                if (x.getRequestMethod().equals("GET") && ri.matches()) {
                    // The referral-info check: does this app have active campaigns?
                    reply = obj("success", ri.group(1).equals(str(state, "apiKey")) && list("campaigns").size() > 0);
                    x.getResponseHeaders().set("x-version-av1.1", "2.0");
                } else if (x.getRequestMethod().equals("POST") && api.matches()) {
                    if (!api.group(2).equals(str(state, "apiKey"))) throw new Status(401, "Unknown API key");
                    String body = new String(x.getRequestBody().readAllBytes(), UTF_8);
                    JsonObject req = new JsonParser().parse(body.isEmpty() ? "{}" : body).getAsJsonObject();
                    if (echo) System.out.println(api.group(1) + " " + req);
                    reply = call(api.group(1), req);
                } else {
                    throw new Status(404, "Not Found");
                }
            }
        } catch (Status s) {
            code = s.code;
            reply = obj("message", s.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            reply = obj("message", String.valueOf(e));
        }
        byte[] out = GSON.toJson(reply).getBytes(UTF_8);
        x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        x.sendResponseHeaders(code, out.length);
        x.getResponseBody().write(out);
        x.close();
    }

    static JsonObject call(String endpoint, JsonObject req) {
        if (endpoint.equals("register")) return register(req);
        if (endpoint.equals("checkforattribution")) return checkAttribution(req);
        JsonObject u = find("users", "userKey", str(req, "userkey"));
        if (u == null) throw new Status(400, "Unknown user key");
        switch (endpoint) {
            case "getcampaign": return campaigns(u, req);
            case "campaignterms": return obj("Message", enc(str(campaign(str(req, "campaignid"), null), "terms")));
            case "setreferrercode": return attribute(u, find("users", "referralCode", str(req, "ReferrerCode")), true);
            case "setclickid": {
                String key = str(req, "ReferrerKey");
                JsonObject ref = find("users", "userKey", key);
                return attribute(u, ref != null ? ref : find("users", "referralCode", key), false);
            }
            case "saveconversionevent": return conversion(u, req);
            case "updateappuserinfo":
                if (req.has("AppUserName")) u.addProperty("name", dec(str(req, "AppUserName")));
                if (req.has("EmailId")) u.addProperty("email", str(req, "EmailId"));
                if (req.has("ProfileImage")) u.addProperty("profileImage", str(req, "ProfileImage"));
                merge(u, "info", req);
                return obj("success", true);
            case "updateuserlocationinfo":
                merge(u, "location", req);
                return obj("success", true);
            case "recordappuserstats": return record("stats", req);
            case "recordsocialactions": return record("shares", req);
            case "recordproductshares": return record("productShares", req);
            case "recordimpressionsclicks": return impression(req);
            case "recordproductattribution": return productAttribution(u, str(req, "clickid"));
            case "customizereferralcode": {
                String tag = str(req, "customUrlTag");
                JsonObject owner = find("users", "referralCode", tag);
                if (!tag.matches("[A-Za-z0-9]{3,20}")) return obj("success", false, "message", "The code must be 3 to 20 letters or digits.");
                if (owner != null && owner != u) return obj("success", false, "message", "This code is already taken.");
                u.addProperty("referralCode", tag);
                return obj("success", true, "referralCode", tag);
            }
            case "getuserbalance": {
                JsonObject c = campaign(str(req, "campaignid"), null);
                String id = str(c.getAsJsonObject("detail"), "campaignId");
                JsonArray rewards = select("rewards", r -> str(r, "userKey").equals(str(u, "userKey")) && str(r, "campaignId").equals(id));
                return obj("success", true, "campaignId", id, "balance", balance(u, id), "rewardUnit", "pts", "rewards", rewards);
            }
            case "getusercoupons":
                return obj("success", true, "coupons", select("coupons", r -> str(r, "userKey").equals(str(u, "userKey"))));
            case "getcouponpools": {
                JsonObject c = campaign(str(req, "campaignid"), null);
                String id = str(c.getAsJsonObject("detail"), "campaignId");
                JsonArray pools = new JsonArray();
                for (JsonElement e : c.getAsJsonArray("pools")) {
                    JsonObject p = e.getAsJsonObject();
                    pools.add(obj("poolId", str(p, "poolId"), "poolName", str(p, "poolName"), "cost", p.get("cost").getAsInt(),
                            "rewardUnit", "pts", "available", p.getAsJsonArray("coupons").size() - issued(str(p, "poolId"))));
                }
                return obj("success", true, "campaignId", id, "balance", balance(u, id), "pools", pools);
            }
            case "redeemrewards": return redeem(u, str(req, "poolId"));
            case "getfriendslist": {
                JsonArray friends = new JsonArray();
                for (JsonElement e : list("users")) {
                    JsonObject f = e.getAsJsonObject();
                    if (str(f, "referrer").equals(str(u, "userKey")))
                        friends.add(obj("UserName", str(f, "name"), "UserEmailID", str(f, "email"), "ProfileImage", str(f, "profileImage"), "RegDate", str(f, "registeredOn")));
                }
                int size = Math.max(1, req.has("pagesize") ? req.get("pagesize").getAsInt() : 10);
                int from = Math.max(0, (req.has("pageindex") ? req.get("pageindex").getAsInt() : 1) - 1) * size;
                JsonArray page = new JsonArray();
                for (int i = from; i < Math.min(friends.size(), from + size); i++) page.add(friends.get(i));
                return obj("success", true, "totalCount", friends.size(), "friends", page);
            }
            case "debugregister": return record("devices", req);
            default: throw new Status(404, "Not Found");
        }
    }

    /** Registers the user key the app made (or a new one), attributing it to a referrer it names. */
    static JsonObject register(JsonObject req) {
        String key = str(req, "userkey");
        if (key.isEmpty()) key = UUID.randomUUID().toString().replace("-", "");
        JsonObject u = find("users", "userKey", key);
        if (u == null) {
            int n = list("users").size();
            String code;
            do code = "CV" + (1000 + n++); while (find("users", "referralCode", code) != null);
            u = obj("userKey", key, "referralCode", code, "name", str(req, "name"), "email", str(req, "EmailId"), "profileImage", "",
                    "customUrl", "", "registeredOn", LocalDate.now().toString(), "deviceId", str(req, "deviceId"),
                    "isExistingUser", req.has("isExistingUser") && req.get("isExistingUser").getAsBoolean());
            merge(u, "info", req);
            list("users").add(u);
            JsonObject ref = find("users", "referralCode", str(req, "ReferrerCode"));
            if (ref == null) ref = find("users", "userKey", str(req, "ReferrerKey"));
            if (ref != null && ref != u) u.addProperty("referrer", str(ref, "userKey"));
        }
        JsonObject reply = terms(u);
        reply.addProperty("userKey", key);
        return reply;
    }

    /** Links a user to a referrer once; the reply carries the referral terms as register's does. */
    static JsonObject attribute(JsonObject u, JsonObject ref, boolean byCode) {
        if (u.has("referrer")) return obj("success", false, "message", "User already attributed.");
        if (ref == null || ref == u) return obj("success", false, "message", byCode ? "Invalid referral code." : "Unknown referrer key.");
        u.addProperty("referrer", str(ref, "userKey"));
        JsonObject reply = terms(u);
        reply.addProperty("success", true);
        return reply;
    }

    /** The referral fields the library stores from register, setreferrercode and setclickid. */
    static JsonObject terms(JsonObject u) {
        JsonObject ref = find("users", "userKey", str(u, "referrer"));
        JsonObject reply = obj("hasReferrer", ref != null, "attributionSetting", str(state, "attributionSetting"),
                "isReferrerConfirmed", ref != null, "customUrl", str(u, "customUrl"), "isExistingUser", u.get("isExistingUser"),
                "referrerCode", ref == null ? null : str(ref, "referralCode"));
        if (ref != null) {
            JsonObject c = campaign(null, "Word_of_Mouth"), r = c.getAsJsonObject("referral"), d = c.getAsJsonObject("detail");
            JsonObject friend = rule(c.getAsJsonArray("rewards"), "Friend");
            reply.addProperty("referrerName", enc(str(ref, "name")));
            reply.addProperty("Message", enc(str(r, "message")));
            reply.addProperty("rewardType", str(r, "rewardType"));
            reply.addProperty("friendReward", friend == null ? "" : str(friend, "reward"));
            reply.addProperty("friendRewardUnit", friend == null ? "" : str(friend, "rewardUnit"));
            reply.addProperty("friendIncentiveDesc", enc(str(r, "friendIncentiveDesc")));
            reply.addProperty("friendRewardEvent", friend == null ? "" : str(friend, "eventName"));
            reply.addProperty("welcomeMessage", enc(str(r, "welcomeMessage")));
            reply.addProperty("offerTitleColor", str(d, "offerTitleColor"));
            reply.addProperty("offerDescriptionColor", str(d, "offerDescriptionColor"));
            reply.addProperty("campaignBGColor", str(d, "campaignBGColor"));
            reply.addProperty("profileImage", str(ref, "profileImage"));
        }
        return reply;
    }

    /** Lists the active campaigns, with full data only for those the app does not hold yet. */
    static JsonObject campaigns(JsonObject u, JsonObject req) {
        JsonArray held = req.has("currentcampaigns") ? req.getAsJsonArray("currentcampaigns") : new JsonArray();
        JsonArray current = new JsonArray(), data = new JsonArray();
        for (JsonElement e : list("campaigns")) {
            JsonObject c = e.getAsJsonObject(), d = c.getAsJsonObject("detail").deepCopy();
            String id = str(d, "campaignId");
            current.add(obj("campaignId", id, "growthHackType", str(c, "growthHackType")));
            boolean isHeld = false;
            for (JsonElement h : held) isHeld |= str(h.getAsJsonObject(), "campaignId").equals(id);
            if (isHeld) continue;
            for (String k : "campaignName offerTitle offerDescription launchMessage launchButtonText remindButtonText".split(" "))
                d.addProperty(k, enc(str(d, k)));
            for (JsonElement a : d.getAsJsonArray("socialActions")) {
                a.getAsJsonObject().addProperty("shareMessage", enc(str(a.getAsJsonObject(), "shareMessage")));
                a.getAsJsonObject().addProperty("shareTitle", enc(str(a.getAsJsonObject(), "shareTitle")));
            }
            d.addProperty("referralCode", str(u, "referralCode"));
            d.addProperty("shortCode", str(u, "referralCode") + "-" + str(c, "code"));
            data.add(d);
        }
        return obj("currentCampaigns", current, "campaignData", data.size() > 0 ? data : null, "whiteLabel", str(state, "whiteLabel"));
    }

    /**
     * Records a conversion and pays the campaign's rules for its event, once per user, campaign and
     * event: the referred user is the "friend", the one who referred them (for Product_Sharing, the
     * one whose product share they came through) the "user".
     */
    static JsonObject conversion(JsonObject u, JsonObject req) {
        JsonObject c = campaign(str(req, "campaignId"), str(req, "growthHack"));
        String id = str(c.getAsJsonObject("detail"), "campaignId"), event = str(req, "eventName"), key = str(u, "userKey");
        boolean product = str(c, "growthHackType").equals("Product_Sharing"), paid = false;
        for (JsonElement e : list("rewards")) {
            JsonObject r = e.getAsJsonObject();
            paid |= str(r, "from").equals(key) && str(r, "campaignId").equals(id) && str(r, "eventName").equalsIgnoreCase(event);
        }
        String referrer = str(u, "referrer");
        if (product) {
            referrer = "";
            for (JsonElement e : list("attributions"))
                if (str(e.getAsJsonObject(), "userKey").equals(key) && str(e.getAsJsonObject(), "campaignId").equals(id))
                    referrer = str(e.getAsJsonObject(), "sharer");
        }
        double value;
        try {
            value = Double.parseDouble(str(req, "transactionValue"));
        } catch (NumberFormatException e) {
            value = 0;
        }
        JsonObject conv = obj("friend", null, "user", null);
        JsonArray rules = product ? c.getAsJsonObject("detail").getAsJsonArray("rewardRules") : c.getAsJsonArray("rewards");
        if (!paid && !referrer.isEmpty()) {
            for (JsonElement e : rules) {
                JsonObject rule = e.getAsJsonObject();
                if (!str(rule, "eventName").equalsIgnoreCase(event) || rule.has("minTranValue") && value < rule.get("minTranValue").getAsDouble()) continue;
                boolean toReferrer = str(rule, "rewardUserType").equalsIgnoreCase("Referrer");
                JsonObject reward = obj("rewarddtlid", ++nextId, "userKey", toReferrer ? referrer : key, "from", key, "campaignId", id,
                        "eventName", event, "reward", rule.get("reward").getAsInt(), "rewardUnit", str(rule, "rewardUnit"), "date", LocalDate.now().toString());
                list("rewards").add(reward);
                conv.add(toReferrer ? "user" : "friend", obj("rewarddtlid", nextId, "reward", reward.get("reward"), "rewardUnit", str(rule, "rewardUnit")));
            }
        }
        JsonObject record = req.deepCopy();
        record.addProperty("date", LocalDate.now().toString());
        list("conversions").add(record);
        JsonArray conversions = new JsonArray();
        conversions.add(conv);
        return obj("success", true, "conversions", conversions);
    }

    /** An impression opens a stats entry whose id comes back; a click counts against the id sent. */
    static JsonObject impression(JsonObject req) {
        if (req.has("impression") && req.get("impression").getAsBoolean()) {
            JsonObject s = obj("statsId", String.valueOf(++nextId), "campaignId", str(req, "CampaignId"), "userKey", str(req, "userkey"), "clicks", 0);
            list("impressions").add(s);
            return obj("success", true, "statsId", str(s, "statsId"));
        }
        JsonObject s = find("impressions", "statsId", str(req, "CampaignStatsId"));
        if (s != null && req.has("click") && req.get("click").getAsBoolean()) s.addProperty("clicks", s.get("clicks").getAsInt() + 1);
        return obj("success", s != null);
    }

    /** Matches a click id (the shared product link, or referrer code + product code) to a recorded product share. */
    static JsonObject productAttribution(JsonObject u, String clickId) {
        JsonObject share = null;
        for (JsonElement e : list("productShares")) {
            JsonObject s = e.getAsJsonObject();
            if (!str(s, "userkey").equals(str(u, "userKey")) && !str(s, "productcode").isEmpty() && (clickId.equals(str(s, "referrerandproductcode"))
                    || clickId.contains(str(s, "referrercode")) && clickId.contains(str(s, "productcode")))) share = s;
        }
        if (share == null) return obj("success", false, "message", "No product share matches this link.");
        JsonObject sharer = find("users", "userKey", str(share, "userkey"));
        list("attributions").add(obj("userKey", str(u, "userKey"), "sharer", str(share, "userkey"), "campaignId", str(share, "campaignid"),
                "productCode", str(share, "productcode")));
        return obj("success", true, "campaignId", str(share, "campaignid"), "productCode", str(share, "productcode"),
                "referrerCode", str(share, "referrercode"), "referrerName", sharer == null ? "" : str(sharer, "name"));
    }

    /** Gives the user the pool's next coupon if their balance in its campaign covers the cost. */
    static JsonObject redeem(JsonObject u, String poolId) {
        for (JsonElement e : list("campaigns")) {
            JsonObject c = e.getAsJsonObject();
            String id = str(c.getAsJsonObject("detail"), "campaignId");
            for (JsonElement pe : c.getAsJsonArray("pools")) {
                JsonObject p = pe.getAsJsonObject();
                if (!str(p, "poolId").equalsIgnoreCase(poolId)) continue;
                JsonArray codes = p.getAsJsonArray("coupons");
                int cost = p.get("cost").getAsInt(), issued = issued(str(p, "poolId"));
                if (issued >= codes.size()) return obj("success", false, "message", "No coupons left in this pool.");
                if (balance(u, id) < cost) return obj("success", false, "message", "Not enough reward balance.");
                JsonObject coupon = obj("couponCode", codes.get(issued).getAsString(), "poolId", str(p, "poolId"), "poolName", str(p, "poolName"),
                        "campaignId", id, "cost", cost, "userKey", str(u, "userKey"), "redeemedOn", LocalDate.now().toString());
                list("coupons").add(coupon);
                return obj("success", true, "couponCode", str(coupon, "couponCode"), "balance", balance(u, id));
            }
        }
        return obj("success", false, "message", "Unknown pool.");
    }

    /** Rewards earned in the campaign less the cost of the coupons taken from its pools. */
    static int balance(JsonObject u, String campaignId) {
        int sum = 0;
        for (JsonElement e : list("rewards")) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, "userKey").equals(str(u, "userKey")) && str(r, "campaignId").equals(campaignId)) sum += r.get("reward").getAsInt();
        }
        for (JsonElement e : list("coupons")) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, "userKey").equals(str(u, "userKey")) && str(r, "campaignId").equals(campaignId)) sum -= r.get("cost").getAsInt();
        }
        return sum;
    }

    static int issued(String poolId) {
        return select("coupons", r -> str(r, "poolId").equals(poolId)).size();
    }

    /** Whether the device was seen before and whether the referrer it names is known; sent before any user key. */
    static JsonObject checkAttribution(JsonObject req) {
        JsonObject ref = find("users", "referralCode", str(req, "referrerCode"));
        if (ref == null) ref = find("users", "userKey", str(req, "referrerKey"));
        return obj("success", true, "isExistingDevice", !str(req, "deviceId").isEmpty() && find("users", "deviceId", str(req, "deviceId")) != null,
                "isReferred", ref != null, "referrerCode", ref == null ? null : str(ref, "referralCode"), "referrerName", ref == null ? null : str(ref, "name"));
    }

    /** The campaign with this id, else the first of this growth-hack type. */
    static JsonObject campaign(String id, String type) {
        for (JsonElement e : list("campaigns")) {
            JsonObject c = e.getAsJsonObject();
            if (id != null && !id.isEmpty() ? str(c.getAsJsonObject("detail"), "campaignId").equals(id) : str(c, "growthHackType").equals(type)) return c;
        }
        throw new Status(400, "Unknown campaign");
    }

    /** The first reward rule for this side (Friend or Referrer), or null. */
    static JsonObject rule(JsonArray rules, String side) {
        for (JsonElement e : rules) if (str(e.getAsJsonObject(), "rewardUserType").equalsIgnoreCase(side)) return e.getAsJsonObject();
        return null;
    }

    static JsonObject record(String table, JsonObject req) {
        JsonObject r = req.deepCopy();
        r.addProperty("date", LocalDate.now().toString());
        list(table).add(r);
        return obj("success", true);
    }

    /** Copies the request's fields (but the user key) into o's object under key. */
    static void merge(JsonObject o, String key, JsonObject req) {
        if (!o.has(key)) o.add(key, new JsonObject());
        for (String k : req.keySet()) if (!k.equals("userkey")) o.getAsJsonObject(key).add(k, req.get(k));
    }

    static JsonArray list(String key) {
        return state.getAsJsonArray(key);
    }

    static JsonArray select(String table, Predicate<JsonObject> where) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : list(table)) if (where.test(e.getAsJsonObject())) rows.add(e);
        return rows;
    }

    /** The first row of the list whose field equals value (ignoring case), or null; an empty value finds nothing. */
    static JsonObject find(String table, String field, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonElement e : list(table)) if (str(e.getAsJsonObject(), field).equalsIgnoreCase(value)) return e.getAsJsonObject();
        return null;
    }

    /** An object from key, value pairs; values become JSON strings, numbers, booleans, elements or null. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The library URL-decodes its text fields (and URL-encodes the user name it sends). */
    static String enc(String s) {
        return URLEncoder.encode(s, UTF_8);
    }

    static String dec(String s) {
        return URLDecoder.decode(s, UTF_8);
    }
}
