/*
 * Registers handlers through Backend's on(...) that answer the wallet requests by reading and
 * appending rows of the shared in-memory tables. Form fields are parsed with amount and date,
 * which turn unparsable text into -1 or null, so the checks reject bad input instead of throwing.
 * Withdrawals and transfers pass refuse before post, and post appends a ledger row and then
 * recomputes Walletbalance from the whole ledger through balance. The payout, round and single-leg
 * reports all start from incomes, which picks a member's credit rows by the closing's payment name
 * and dates, and from level, which walks IntroId links upward. Paged lists hold ten rows per page,
 * and an index below 1 or unparsable gives the first page.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static backend.Backend.*;

/**
 * Part of the backend stand-in: the members' wallets. A member's ledger is the rows of "ledger"
 * with its MemberId (TType Cr or Dr, Amount, Date, Description, Party: the other side), and the
 * member record's Walletbalance (which login reports) is kept equal to the ledger's sum. Balance,
 * statements, withdrawals, transfers, payouts per closing ("closings" of "payoutTypes": the incomes
 * of that name credited in the closing's dates, by the payer's level below the member), round
 * reports (round n = closing n), single-leg income (level income by the payer's level), rewards
 * (the team's BV against "rewards") and clubs (each reward is a club of the members who reached it,
 * sharing its ClubShare percent of all members' SelfBv) are computed from the ledger and the member
 * tree. Bank deposit requests are kept in "deposits".
 */
class WalletApi {

    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    static final int PAGE = 10;

    static void register() {
        on("walletbalance", f -> {
            JsonObject o = new JsonObject();
            o.addProperty("BalanceAmount", balance(f.get("Memberid")));
            return o;
        });
        on("WalletStatement", f -> {
            LocalDate from = date(f.get("dtfrom")), to = date(f.get("dtto"));
            JsonArray rows = new JsonArray();
            for (JsonObject e : where("ledger", e -> str(e, "MemberId").equalsIgnoreCase(f.get("Memberid")) && within(str(e, "Date"), from, to))) {
                boolean cr = str(e, "TType").equals("Cr");
                JsonObject r = new JsonObject();
                r.addProperty("Description", str(e, "Description") + (cr ? " from " + str(e, "Party") : ""));
                r.addProperty("Memid", str(e, cr ? "MemberId" : "Party"));
                r.addProperty("Amount", str(e, "Amount"));
                r.addProperty("TType", str(e, "TType"));
                r.addProperty("Dateon1", str(e, "Date"));
                rows.add(r);
            }
            return data(page(rows, f.get("pageindex")));
        });
        on("WithdrawalRequest", f -> {
            JsonObject m = member(f.get("Memberid"));
            long amount = amount(f.get("amount"));
            String refused = refuse(m, f.getOrDefault("password", ""), amount);
            if (refused != null) return data(refused);
            post(m, "Dr", amount, "Withdrawal Request", "1".equals(f.get("paymentoption")) ? "PayTm" : "Bank");
            return data("Withdrawal Request Sent Successfully");
        });
        for (String[] t : new String[][]{{"fundtransfer", "Fund Transfer"}, {"walletFundTransfer", "Wallet Fund Transfer"}, {"ProductFundTransfer", "Product Fund Transfer"}})
            on(t[0], f -> {
                JsonObject m = member(f.get("Memberid")), to = member(f.get("tomemberid"));
                long amount = amount(f.get("amount"));
                String refused = to == null ? "Invalid Member Id" : refuse(m, f.getOrDefault("password", ""), amount);
                if (refused != null) return data(refused);
                post(m, "Dr", amount, t[1], str(to, "MemberId"));
                post(to, "Cr", amount, t[1], str(m, "MemberId"));
                return data(t[1] + " Successful");
            });
        on("Getvendor", f -> {
            JsonArray rows = new JsonArray();
            for (JsonObject g : where("godowns", g -> true)) {
                JsonObject r = pick(g, "GodownName", "state");
                r.addProperty("Godowncode", str(g, "GodownCode"));
                rows.add(r);
            }
            return data(rows);
        });
        on("FundTransfertoVendor", f -> {
            JsonObject m = member(f.get("memberid")), g = find("godowns", "GodownCode", f.getOrDefault("godowncode", ""));
            long amount = amount(f.get("amount"));
            String refused = g == null ? "Invalid Vendor" : refuse(m, null, amount);
            if (refused != null) return data(refused);
            post(m, "Dr", amount, "Fund Transfer", str(g, "GodownName"));
            return data("Fund Transfered");
        });
        on("BankDeposit", f -> {
            JsonObject m = member(f.get("memberid")), d = new JsonObject();
            if (m == null || amount(f.get("Amount")) <= 0 || date(f.get("Datea")) == null) return data("Invalid Request");
            if (!state.has("deposits")) state.add("deposits", new JsonArray());
            int id = list("deposits").size() + 1;
            d.addProperty("Id", id);
            d.addProperty("MemberId", str(m, "MemberId"));
            for (String k : "Amount CompanyBank DepositType Refno Time BankName BranchName AccNo IFSC Name Contact Remark".split(" "))
                d.addProperty(k, f.getOrDefault(k, ""));
            String day = f.getOrDefault("Datea", ""), image = f.getOrDefault("receiptImage", ""), path = "receipts/" + id + ".jpg";
            d.addProperty("Date1", day);
            files.put(path, Base64.getMimeDecoder().decode(image.substring(image.indexOf(',') + 1)));
            d.addProperty("receiptImage", path);
            d.addProperty("Status", "Pending");
            d.addProperty("StatusDate", "");
            list("deposits").add(d);
            return data("Success");
        });
        on("BankDepositlist", f -> data(select("deposits", d -> str(d, "MemberId").equalsIgnoreCase(f.get("Memberid")),
                "Id", "Amount", "BankName", "BranchName", "AccNo", "IFSC", "Date1", "Status", "StatusDate")));
        on("PayoutType", f -> data(select("payoutTypes", p -> true, "PaymentName", "PayType")));
        on("ClosingList", f -> data(select("closings", c -> str(c, "PayType").equals(f.get("paytype")), "ClosingSno", "Paydate")));
        on("ShowPayout", f -> {
            String closing = f.getOrDefault("closingNo", ""), paid = f.getOrDefault("PaidUnpaidAll", "");
            return payouts(member(f.get("memberid")), c -> str(c, "PayType").equals(f.get("PayType"))
                    && (closing.equals("All") || str(c, "ClosingSno").equals(closing)) && (paid.equals("All") || str(c, "Paid").equals(paid)), null);
        });
        on("PaidNeft", f -> {
            LocalDate from = date(f.get("fromdate")), to = date(f.get("todate"));
            return payouts(member(f.get("Memberid")), c -> str(c, "Paid").equals("Paid") && within(str(c, "Paydate"), from, to), f.get("pageindex"));
        });
        on("roundprofitdetail", f -> {
            JsonObject m = member(f.get("Memberid")), c = find("closings", "ClosingSno", f.getOrDefault("roundno", ""));
            Map<String, Long> by = new LinkedHashMap<>();
            if (m != null && c != null) for (JsonObject e : incomes(m, c)) by.merge(str(e, "Party"), num(e, "Amount"), Long::sum);
            JsonArray rows = new JsonArray();
            for (Map.Entry<String, Long> p : by.entrySet()) {
                JsonObject r = new JsonObject(), payer = member(p.getKey());
                r.addProperty("Sno", "" + (rows.size() + 1));
                r.addProperty("MemberId", p.getKey());
                r.addProperty("MemberName", payer == null ? "" : str(payer, "Membername"));
                r.addProperty("LevelI", "" + p.getValue());
                rows.add(r);
            }
            return data(page(rows, f.get("pageindex")));
        });
        on("RoundIncome", f -> {
            JsonObject m = member(f.get("Memberid"));
            JsonArray rows = new JsonArray();
            if (m != null) for (JsonObject c : where("closings", c -> true)) {
                List<JsonObject> in = incomes(m, c);
                long total = MemberApi.sum(in, "Amount"), net = total - 2 * (total * 5 / 100);
                if (total == 0) continue;
                boolean paid = str(c, "Paid").equals("Paid"), repurchase = str(in.get(0), "Description").equals("Repurchase Income");
                JsonObject r = new JsonObject();
                r.addProperty("RoundNo", "Round" + str(c, "ClosingSno") + ".0");
                r.addProperty("Amount", "" + total);
                r.addProperty("Repurchase", "" + (repurchase ? total : 0));
                r.addProperty("Pending", "" + (paid ? 0 : net));
                r.addProperty("Profit", "" + (paid ? net : 0));
                rows.add(r);
            }
            return data(rows);
        });
        on("SingleLeg", f -> {
            JsonObject m = member(f.get("Memberid"));
            JsonArray rows = new JsonArray();
            List<JsonObject> at;
            for (int n = 1; m != null && !(at = NetworkApi.level(str(m, "MemberId"), n)).isEmpty(); n++) {
                long total = 0, received = 0;
                for (JsonObject c : where("closings", c -> true))
                    for (JsonObject e : incomes(m, c))
                        if (str(e, "Description").equals("Level Income") && level(m, member(str(e, "Party"))) == n) {
                            total += num(e, "Amount");
                            if (str(c, "Paid").equals("Paid")) received += num(e, "Amount");
                        }
                JsonObject r = new JsonObject();
                r.addProperty("Level", "" + n);
                r.addProperty("Distributors", "" + at.size());
                r.addProperty("Direct_Distributors", "" + at.stream().filter(d -> str(d, "IntroId").equals(str(m, "MemberId"))).count());
                r.addProperty("Status", total > received ? "Pending" : "Paid");
                r.addProperty("Total_Amount", "" + total);
                r.addProperty("Rec_Amount", "" + received);
                r.addProperty("Pend_Amount", "" + (total - received));
                rows.add(r);
            }
            return data(rows);
        });
        on("ClubIncome", f -> {
            JsonObject m = member(f.get("Memberid"));
            long all = MemberApi.sum(where("members", d -> true), "SelfBv");
            JsonArray rows = new JsonArray();
            if (m != null) for (JsonObject club : where("rewards", t -> teamBv(m) >= num(t, "TeamBv"))) {
                long members = where("members", d -> teamBv(d) >= num(club, "TeamBv")).size(), share = all * num(club, "ClubShare") / 100;
                JsonObject r = new JsonObject();
                r.addProperty("title", str(club, "Reward") + " Club");
                r.addProperty("club_share", "" + share);
                r.addProperty("member", "" + members);
                r.addProperty("share_value", "" + share / members);
                rows.add(r);
            }
            return data(rows);
        });
        on("Reward", f -> {
            JsonObject m = member(f.get("Memberid")), r = new JsonObject();
            if (m == null) return data("No Data");
            long bv = teamBv(m);
            List<JsonObject> tiers = where("rewards", t -> true);
            for (int i = 0; i < tiers.size(); i++) {
                long target = num(tiers.get(i), "TeamBv");
                r.addProperty("aa" + (i + 1), bv >= target ? "Achieved" : (target - bv) + " BV to go");
            }
            return data(rows(r));
        });
    }

    /** The SelfBv of m's whole downline. */
    static long teamBv(JsonObject m) {
        return MemberApi.sum(MemberApi.team(str(m, "MemberId"), null), "SelfBv");
    }

    /** Why a debit of amount from m is refused (password checked unless null), or null. */
    static String refuse(JsonObject m, String password, long amount) {
        if (m == null) return "Invalid Member Id";
        if (password != null && !str(m, "Password").equals(password)) return "Your Password is wrong";
        if (amount <= 0) return "Invalid Amount";
        return amount > balance(str(m, "MemberId")) ? "Insufficient Balance" : null;
    }

    /** Adds a ledger row for m dated today and keeps its Walletbalance equal to the ledger. */
    static void post(JsonObject m, String type, long amount, String description, String party) {
        JsonObject e = new JsonObject();
        e.addProperty("MemberId", str(m, "MemberId"));
        e.addProperty("Date", LocalDate.now().format(DMY));
        e.addProperty("TType", type);
        e.addProperty("Amount", amount);
        e.addProperty("Description", description);
        e.addProperty("Party", party);
        list("ledger").add(e);
        m.addProperty("Walletbalance", balance(str(m, "MemberId")));
    }

    static long balance(String id) {
        long b = 0;
        for (JsonObject e : where("ledger", e -> str(e, "MemberId").equalsIgnoreCase(id)))
            b += str(e, "TType").equals("Cr") ? num(e, "Amount") : -num(e, "Amount");
        return b;
    }

    /** {"Data": m's payout rows for the closings that match}, a page of them when page is given. */
    static JsonObject payouts(JsonObject m, Predicate<JsonObject> closings, String page) {
        JsonArray rows = new JsonArray();
        if (m != null) for (JsonObject c : where("closings", closings)) {
            long[] li = new long[16];
            for (JsonObject e : incomes(m, c)) li[Math.min(level(m, member(str(e, "Party"))), 15)] += num(e, "Amount");
            long total = 0;
            for (int i = 1; i <= 15; i++) total += li[i];
            if (total == 0) continue;
            JsonObject r = new JsonObject();
            r.addProperty("memberid", str(m, "MemberId"));
            r.addProperty("membername", str(m, "Membername"));
            for (int i = 1; i <= 15; i++) r.addProperty("LI" + i, "" + li[i]);
            for (String k : new String[]{"CarFund", "TravelFund", "HouseFund"}) r.addProperty(k, "0");
            long tds = total * 5 / 100, admin = total * 5 / 100;
            r.addProperty("TotalAmount", "" + total);
            r.addProperty("TDS", "" + tds);
            r.addProperty("Admin", "" + admin);
            r.addProperty("NetAmount1", "" + (total - tds - admin));
            r.addProperty("Period", str(c, "FromDate") + " - " + str(c, "ToDate"));
            rows.add(r);
        }
        return data(page == null ? rows : page(rows, page));
    }

    /** m's credits of closing c's income type within its dates. */
    static List<JsonObject> incomes(JsonObject m, JsonObject c) {
        JsonObject type = find("payoutTypes", "PayType", str(c, "PayType"));
        LocalDate from = date(str(c, "FromDate")), to = date(str(c, "ToDate"));
        return where("ledger", e -> str(e, "MemberId").equals(str(m, "MemberId")) && str(e, "TType").equals("Cr")
                && type != null && str(e, "Description").equals(str(type, "PaymentName")) && within(str(e, "Date"), from, to));
    }

    /** How many levels d is below m in the sponsor tree (0 when not in m's downline). */
    static int level(JsonObject m, JsonObject d) {
        for (int n = 1; d != null; n++, d = member(str(d, "IntroId")))
            if (str(d, "IntroId").equalsIgnoreCase(str(m, "MemberId"))) return n;
        return 0;
    }

    static List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : list(table)) if (p.test(e.getAsJsonObject())) r.add(e.getAsJsonObject());
        return r;
    }

    static JsonArray page(JsonArray rows, String index) {
        int p = (int) amount(index);
        JsonArray r = new JsonArray();
        for (int i = Math.max(p - 1, 0) * PAGE; i < Math.min(rows.size(), Math.max(p, 1) * PAGE); i++) r.add(rows.get(i));
        return r;
    }

    /** The whole number s holds, or -1. */
    static long amount(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static LocalDate date(String s) {
        try {
            return LocalDate.parse(s, DMY);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static boolean within(String day, LocalDate from, LocalDate to) {
        LocalDate d = date(day);
        return d != null && from != null && to != null && !d.isBefore(from) && !d.isAfter(to);
    }
}
