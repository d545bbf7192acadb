package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.function.Predicate;

import static backend.Backend.*;

/**
 * Part of the backend stand-in: the shop. Products (state "products"), item pricing (AddItem),
 * the sale form's details (GetSaleDetail), bills (savebill, kept in state "orders" with their
 * lines) and the order lists and bills read back from them.
 */
class ShopApi {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    static final String[] ORDER = ("Id DisId DisName Sbillno Date TotalAmount CGST SGST IGST Grossamount walletdiscount"
            + " NetAmount Tpv Coname Colink Docketno DispatchDate").split(" ");

    static void register() {
        on("GetSaleDetailNew", f -> data(select("products", p -> true, "url", "itemname", "DP", "ItemCode", "itemdescription", "fullitemdescription")));
        on("GetSaleDetail", f -> {
            JsonObject m = member(f.get("Memberid")), sponsor = m == null ? null : member(str(m, "IntroId")), r = new JsonObject();
            if (m == null) return data("No Data");
            JsonObject d = new JsonObject();
            d.addProperty("Memberid", str(m, "MemberId"));
            d.addProperty("membername", str(m, "Membername"));
            d.addProperty("msrno", msrno(m));
            d.addProperty("introid", str(m, "IntroId"));
            d.addProperty("introname", sponsor == null ? "" : str(sponsor, "Membername"));
            d.addProperty("Address", str(m, "Address"));
            r.add("Data", list("products").deepCopy());
            r.add("MemberDetail", rows(d));
            JsonArray godowns = new JsonArray();
            for (JsonElement e : list("godowns")) {
                JsonObject g = pick(e.getAsJsonObject(), "GodownName", "state");
                g.addProperty("Godowncode", str(e.getAsJsonObject(), "GodownCode"));
                godowns.add(g);
            }
            r.add("GodownDetail", godowns);
            r.addProperty("TransactionId", "INV" + (1001 + list("orders").size()));
            r.addProperty("walletbalance", String.valueOf(num(m, "Walletbalance")));
            return r;
        });
        // Prices qty of an item for the member: CGST+SGST when the member's state is the
        // franchise's, else IGST. Billprice is the unit price before tax, dp the unit price with it.
        on("AddItem", f -> {
            JsonObject m = member(f.get("Memberid")), p = find("products", "ItemCode", f.getOrDefault("itemcode", ""));
            int qty = f.getOrDefault("qty", "").matches("\\d{1,6}") ? Integer.parseInt(f.get("qty")) : 0;
            if (m == null || p == null || qty < 1) return data("No Data");
            if (qty > num(p, "stock")) return msg("Insufficient Stock For Sale !");
            boolean local = str(m, "State").equalsIgnoreCase(f.getOrDefault("FranchiseState", ""));
            double price = dbl(p, "price"), amount = price * qty, bv = dbl(p, "BV");
            JsonObject d = new JsonObject();
            d.addProperty("id", str(p, "Sno"));
            d.addProperty("itemcode", str(p, "ItemCode"));
            d.addProperty("itemname", str(p, "itemname"));
            d.addProperty("HSNCode", str(p, "HSNCode"));
            d.addProperty("qty", String.valueOf(qty));
            d.addProperty("Billprice", fmt(price));
            d.addProperty("dp", str(p, "DP"));
            d.addProperty("MRP", str(p, "MRP"));
            d.addProperty("SaleRate", fmt(amount));
            d.addProperty("totalBillprice", fmt(dbl(p, "DP") * qty));
            d.addProperty("Pointvalue", fmt(bv));
            d.addProperty("itembv", fmt(bv));
            d.addProperty("totalPointvalue", fmt(bv * qty));
            d.addProperty("bv", fmt(bv * qty));
            for (String[] t : new String[][]{{"CGST", "Cgst"}, {"SGST", "Sgst"}, {"IGST", "Igst"}}) {
                double rate = local != t[0].equals("IGST") ? dbl(p, t[0]) : 0;
                d.addProperty(t[0] + "rate", fmt(rate));
                d.addProperty(t[1] + "amount", fmt(amount * rate / 100));
            }
            JsonObject r = new JsonObject();
            r.add("Data", d);
            return r;
        });
        on("CheckPendingOrder", f -> {
            JsonObject r = new JsonObject();
            r.addProperty("Pendingorder", orders(f.get("Memberid"), o -> str(o, "DispatchDate").isEmpty()).size());
            r.addProperty("GreenYN", member(f.get("Memberid")) != null && MemberApi.green(member(f.get("Memberid"))) ? 1 : 0);
            return r;
        });
        on("savebill", ShopApi::savebill);
        on("OrderList", f -> data(orders(f.get("Memberid"), o -> str(o, "DispatchDate").isEmpty() && within(o, f))));
        on("SalesList", f -> data(orders(f.get("Memberid"), o -> within(o, f)
                && ("0".equals(f.get("saletype")) || str(o, "isonline").equals("1") == "1".equals(f.get("saletype"))))));
        // All of a member's orders (id is the member id): the way in to OrderDetailActivity.
        on("Orders", f -> data(orders(f.get("id"), o -> true)));
        Api lines = f -> {
            JsonObject o = find("orders", "Id", f.getOrDefault("id", ""));
            return data(o == null ? new JsonArray() : o.getAsJsonArray("Lines"));
        };
        on("Orderdetail", lines);
        on("salesdetail", lines);
    }

    /**
     * Records the bill in a1 (as CheckOutActivity and UserSaleActivity2 build it) with its lines,
     * lowers the stock by each line's Qty and the member's wallet by the bill's Discount.
     */
    static Object savebill(Map<String, String> f) {
        JsonObject bill = new JsonParser().parse(f.getOrDefault("a1", "{}")).getAsJsonObject(), m = member(str(bill, "Memberid"));
        JsonArray items = bill.has("Data") ? bill.getAsJsonArray("Data") : new JsonArray();
        if (m == null || items.size() == 0) return msg("Invalid Bill");
        double discount = dbl(bill, "Discount");
        if (discount > dbl(m, "Walletbalance")) return msg("Insufficient Wallet Balance");
        for (JsonElement e : items) {
            JsonObject p = find("products", "ItemCode", str(e.getAsJsonObject(), "itemcode"));
            if (p == null || num(e.getAsJsonObject(), "Qty") > num(p, "stock")) return msg("Insufficient Stock For Sale !");
        }
        String id = String.valueOf(list("orders").size() + 1), billno = "INV" + (1000 + list("orders").size() + 1);
        JsonArray lines = new JsonArray();
        double[] sum = new double[6];
        for (JsonElement e : items) {
            JsonObject i = e.getAsJsonObject(), p = find("products", "ItemCode", str(i, "itemcode")), l = new JsonObject();
            p.addProperty("stock", num(p, "stock") - num(i, "Qty"));
            double amount = dbl(i, "TaxPrice") * num(i, "Qty");
            double[] v = {amount, dbl(i, "CGSTAmount"), dbl(i, "SGSTAmount"), dbl(i, "IGSTAmount"), 0, dbl(i, "Pv")};
            v[4] = v[0] + v[1] + v[2] + v[3];
            for (int k = 0; k < 6; k++) sum[k] += v[k];
            l.addProperty("ItemCode", str(p, "ItemCode"));
            l.addProperty("ItemName", str(p, "itemname"));
            l.addProperty("HSNCode", str(p, "HSNCode"));
            l.addProperty("Unit", str(p, "Unit"));
            l.addProperty("Price", str(i, "TaxPrice"));
            l.addProperty("Qty", str(i, "Qty"));
            l.addProperty("Amount", fmt(v[0]));
            l.addProperty("Dateon", str(bill, "DateOn"));
            for (String t : new String[]{"CGST", "SGST", "IGST"}) {
                l.addProperty(t + "Rate", str(i, t + "Rate"));
                l.addProperty(t + "Amount", fmt(dbl(i, t + "Amount")));
            }
            l.addProperty("NetAmount", fmt(v[4]));
            l.addProperty("Pv", fmt(v[5]));
            lines.add(l);
        }
        if (discount > 0) WalletApi.post(m, "Dr", (long) discount, "Wallet Discount", billno);
        JsonObject o = new JsonObject();
        o.addProperty("Id", id);
        o.addProperty("DisId", str(m, "MemberId"));
        o.addProperty("DisName", str(m, "Membername"));
        o.addProperty("Sbillno", billno);
        o.addProperty("Date", str(bill, "DateOn"));
        o.addProperty("GodownCode", str(bill, "GodownCode"));
        o.addProperty("isonline", bill.has("isonline") ? str(bill, "isonline") : "0");
        o.addProperty("shippingaddress", str(bill, "shippingaddress"));
        o.addProperty("TotalAmount", fmt(sum[0]));
        o.addProperty("CGST", fmt(sum[1]));
        o.addProperty("SGST", fmt(sum[2]));
        o.addProperty("IGST", fmt(sum[3]));
        o.addProperty("Grossamount", fmt(sum[4]));
        o.addProperty("walletdiscount", fmt(discount));
        o.addProperty("NetAmount", fmt(sum[4] - discount));
        o.addProperty("Tpv", fmt(sum[5]));
        for (String k : new String[]{"Coname", "Colink", "Docketno", "DispatchDate"}) o.addProperty(k, "");
        o.add("Lines", lines);
        if (!state.has("orders")) state.add("orders", new JsonArray());
        state.getAsJsonArray("orders").add(o);
        JsonObject r = msg("Order Saved Successfully. Bill No " + billno);
        r.addProperty("msrno", msrno(m));
        r.addProperty("orderid", id);
        r.addProperty("refid", billno);
        r.addProperty("salesid", id);
        return r;
    }

    /** The member's orders that match, newest first, as order-list rows. */
    static JsonArray orders(String memberId, Predicate<JsonObject> where) {
        JsonArray rows = select("orders", o -> str(o, "DisId").equalsIgnoreCase(memberId == null ? "" : memberId) && where.test(o), ORDER), r = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) r.add(rows.get(i));
        return r;
    }

    /** Whether the order's date lies in the form's fromdate..todate (dd/MM/yyyy), both included. */
    static boolean within(JsonObject o, Map<String, String> f) {
        try {
            LocalDate d = LocalDate.parse(str(o, "Date"), DAY);
            return !d.isBefore(LocalDate.parse(f.get("fromdate"), DAY)) && !d.isAfter(LocalDate.parse(f.get("todate"), DAY));
        } catch (RuntimeException e) {
            return false;
        }
    }

    static int msrno(JsonObject m) {
        int i = 0;
        while (list("members").get(i) != m) i++;
        return i + 1;
    }

    static JsonObject msg(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("msg", text);
        return o;
    }

    static double dbl(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Rounded to paise, without trailing zeros: 280, 16.8. */
    static String fmt(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
