package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import static backend.Backend.*;
import static backend.MemberApi.*;

/**
 * Part of the backend stand-in: the member's network (genealogy, binary tree, levels, downline
 * reports), computed from the members' sponsor (IntroId), leg, join date (Doj) and volumes.
 * In the binary trees each member sits on its leg under ParentId, or under its sponsor when it has
 * none; the other reports follow the sponsor.
 */
class NetworkApi {

    /** Rows per page of the paged reports: the app sends only the page number. */
    static final int PAGE = 10;
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    static void register() {
        on("BinaryTree", f -> tree(f.get("introid")));
        on("BinarySpillTreeNew", f -> tree(f.get("Memberid")));
        on("popup", f -> {
            JsonObject m = member(f.getOrDefault("memberid", f.get("introid")));
            return m == null ? data("No Data") : data(rows(other(m)));
        });
        on("LevelInformation", f -> {
            int level = Integer.parseInt(f.get("levelno"));
            // levelRates (data file): the level commission, in percent of the member's SelfBv, by level.
            JsonArray rates = state.getAsJsonArray("levelRates");
            long rate = level <= rates.size() ? rates.get(level - 1).getAsLong() : 0;
            return array(page(f, level(f.get("Memberid"), level), (m, n) -> {
                List<JsonObject> team = team(id(m), null);
                return row("sno", "" + n, "DistributorId", id(m), "DistributorName", str(m, "Membername"),
                        "SponserId", str(m, "IntroId"), "Doj", str(m, "Doj"), "Product", str(m, "Package"),
                        "Ptotalmembers", "" + team.size(), "PtotBv", "" + sum(team, "SelfBv"), "SelfBv", str(m, "SelfBv"),
                        "PtotalBvInv", "" + sum(team, "SelfBvInv"), "SelfBvInv", str(m, "SelfBvInv"),
                        "Levelcomission", "" + num(m, "SelfBv") * rate / 100);
            }));
        });
        on("UserDownlineDirect", f -> array(page(f, directs(f.get("Memberid"), null), (m, n) -> {
            List<JsonObject> team = team(id(m), null);
            return row("Sno", n, "MemberId", id(m), "MemberName", str(m, "Membername"), "IntroId", str(m, "IntroId"),
                    "Mobile", str(m, "Mobile"), "PTotalMembers", "" + team.size(), "doj", str(m, "Doj"),
                    "Paiddate", str(m, "Greendate"), "SelfBv", str(m, "SelfBv"), "PtotBv", "" + sum(team, "SelfBv"),
                    "SelfBvInv", str(m, "SelfBvInv"), "PtotalBvInv", "" + sum(team, "SelfBvInv"));
        })));
        on("UserDownlineDirectAll", f -> data(page(f, team(f.get("Memberid"), null), (m, n) -> {
            List<JsonObject> team = team(id(m), null);
            return row("sno", "" + n, "DistributorID", id(m), "DistributorName", str(m, "Membername"),
                    "SponsorID", str(m, "IntroId"), "TotalSelf", str(m, "SelfBv"), "TotalDown", "" + sum(team, "SelfBv"),
                    "CurrSelf", str(m, "CurrBv"), "CurrDown", "" + sum(team, "CurrBv"), "Status", status(m),
                    "PaidDate", str(m, "Greendate"));
        })));
        for (String leg : new String[]{"Left", "Right"})
            on(leg + "Team", f -> data(page(f, team(f.get("Memberid"), leg), (m, n) -> row("SNo", n,
                    "DistributorID", id(m), "DistributorName", str(m, "Membername"), "SponsorID", str(m, "IntroId"),
                    "LCount", "" + team(id(m), "Left").size(), "RCount", "" + team(id(m), "Right").size(),
                    "ItemName", str(m, "mscheme1"), "STATUS", status(m), "GreenDate", str(m, "Greendate"),
                    "SelfBv", str(m, "SelfBv"), "PtotBv", "" + sum(team(id(m), null), "SelfBv")))));
    }

    /** The member's direct members as Data rows (BinaryTreeData keys), and the member placed on each leg under Left and Right. */
    static JsonObject tree(String id) {
        JsonArray directs = new JsonArray();
        for (JsonObject d : directs(id, null)) directs.add(other(d));
        JsonObject r = array(directs);
        for (String leg : new String[]{"Left", "Right"}) {
            JsonArray a = new JsonArray();
            JsonObject d = placed(id, leg);
            if (d != null) a.add(row("memberid", id(d), "membername", str(d, "Membername")));
            r.add(leg, a);
        }
        return r;
    }

    /** The member placed under id on leg in the binary trees, or null. */
    static JsonObject placed(String id, String leg) {
        for (JsonElement e : list("members")) {
            JsonObject d = e.getAsJsonObject();
            if (str(d, d.has("ParentId") ? "ParentId" : "IntroId").equalsIgnoreCase(id) && str(d, "Leg").equalsIgnoreCase(leg)) return d;
        }
        return null;
    }

    /** The members n levels below id (level 1: its direct members). */
    static List<JsonObject> level(String id, int n) {
        List<JsonObject> r = directs(id, null);
        for (int i = 1; i < n; i++) {
            List<JsonObject> next = new ArrayList<>();
            for (JsonObject d : r) next.addAll(directs(id(d), null));
            r = next;
        }
        return r;
    }

    /**
     * Page pageindex of the members that joined within the request's dates (datefrom/dateto or
     * fromdate/todate, dd/MM/yyyy; no bound when absent), each made a row with its serial number.
     */
    static JsonArray page(Map<String, String> f, List<JsonObject> ms, BiFunction<JsonObject, Integer, JsonObject> row) {
        LocalDate from = date(f.getOrDefault("datefrom", f.get("fromdate"))), to = date(f.getOrDefault("dateto", f.get("todate")));
        int first = (Integer.parseInt(f.getOrDefault("pageindex", "1")) - 1) * PAGE, n = 0;
        JsonArray rows = new JsonArray();
        for (JsonObject m : ms) {
            LocalDate doj = date(str(m, "Doj"));
            if (from != null && (doj == null || doj.isBefore(from)) || to != null && (doj == null || doj.isAfter(to))) continue;
            if (n >= first && n < first + PAGE) rows.add(row.apply(m, n + 1));
            n++;
        }
        return rows;
    }

    /** {"Data": rows}, an empty array too: some callers read Data only as an array and say "No Data" themselves. */
    static JsonObject array(JsonArray rows) {
        JsonObject o = new JsonObject();
        o.add("Data", rows);
        return o;
    }

    /** An object of key, value pairs; numbers stay numbers. */
    static JsonObject row(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2)
            if (kv[i + 1] instanceof Number) o.addProperty((String) kv[i], (Number) kv[i + 1]);
            else o.addProperty((String) kv[i], (String) kv[i + 1]);
        return o;
    }

    static LocalDate date(String s) {
        try {
            return s == null ? null : LocalDate.parse(s, DATE);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String id(JsonObject m) {
        return str(m, "MemberId");
    }

    static String status(JsonObject m) {
        return green(m) ? "Green" : "Red";
    }
}
