package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static backend.Backend.*;
import static java.nio.charset.StandardCharsets.ISO_8859_1;

/** Part of the backend stand-in: login (SendOtp, GetUserData) and the member's KYC images. */
class MemberApi {

    /** The field names of the app's com.model.Registration, which it maps GetUserData rows[0] into. */
    static final String[] REG = ("MemberId Membername IntroId Leg NamePrefix CareOfTitle CareOfName Dob Sex MStatus"
            + " Profession BloodGroup Mobile WhatsApp Email Address State City Country PinCode Doj Package mscheme1"
            + " Greendate Qrcode NName NRelation NDOB BankName BranchName AcNo IFSC PanNo Panno1 Addressproofno"
            + " Imageurl Img_address Img_cheq Img_pan Img_profilephoto Isapprove Walletbalance Lastpay Totalpay").split(" ");
    static final Random RND = new SecureRandom();
    static int uploads;

    static void register() {
        on("SendOtp", f -> {
            JsonObject m = login(f);
            if (m == null) return data("Invalid Member Id or Password");
            String otp = String.format("%04d", RND.nextInt(10000));
            m.addProperty("Otp", otp);
            if (f.get("regid") != null) m.addProperty("RegId", f.get("regid"));
            sms(str(m, "Mobile"), "Your OTP is " + otp);
            return data("Success");
        });
        on("GetUserData", f -> {
            JsonObject m = login(f), r = new JsonObject();
            String status = m == null ? "Invalid Member Id or Password"
                    : !m.has("Otp") || !str(m, "Otp").equals(f.get("otpno")) ? "Invalid OTP" : "Success";
            JsonObject d = new JsonObject();
            d.addProperty("Status", status);
            r.add("Data", rows(d));
            if (!status.equals("Success")) return r;
            m.remove("Otp");
            JsonObject godown = find("godowns", "GodownCode", str(m, "Godown"));
            r.add("rows", rows(reg(m)));
            r.add("Otherdetail", rows(other(m)));
            r.add("CartGodown", rows(pick(godown != null ? godown : list("godowns").get(0).getAsJsonObject(), "GodownName", "GodownCode", "state")));
            r.addProperty("walletbalance", String.valueOf(num(m, "Walletbalance")));
            r.addProperty("Lastpay", str(m, "Lastpay"));
            r.addProperty("totalpay", str(m, "Totalpay"));
            return r;
        });
        on("GetPhotograph", f -> {
            JsonObject m = member(f.get("Memberid")), kyc = m == null ? null : m.getAsJsonObject("Kyc");
            if (kyc == null) return data("No Data");
            JsonObject p = new JsonObject();
            for (String[] k : new String[][]{{"Photo", "photo"}, {"address", "address"}, {"cheque", "cheque"}, {"pan", "pan"}, {"ProfilePhoto", "photo"}})
                p.addProperty(k[0], kyc.has(k[1]) ? str(kyc, k[1]) : "null");
            p.addProperty("panno", str(m, "Panno1"));
            p.addProperty("addressproofno", str(m, "Addressproofno"));
            p.addProperty("isapprove", str(m, "Isapprove"));
            return data(rows(p));
        });
        // One image per request: text parts uploadtype, memberid, panno, addressproofno; file part "filename".
        on("uploadKYNewApi.aspx", f -> {
            JsonObject m = member(f.get("memberid"));
            String type = f.get("uploadtype"), file = f.get("filename"), name = f.getOrDefault("filename.name", "");
            if (m == null || file == null || !"|address|cheque|photo|pan|".contains("|" + type + "|")) return data("No Data");
            if (!m.has("Kyc")) m.add("Kyc", new JsonObject());
            JsonObject kyc = m.getAsJsonObject("Kyc");
            if (kyc.has(type)) files.remove(str(kyc, type));
            // A new name per upload, so image caches keyed by URL do not show the old picture.
            String path = "uploads/" + str(m, "MemberId") + "/" + type + "-" + ++uploads
                    + (name.matches(".*\\.\\w+") ? name.substring(name.lastIndexOf('.')) : ".jpg");
            files.put(path, file.getBytes(ISO_8859_1));
            kyc.addProperty(type, path);
            if (!f.getOrDefault("panno", "").isEmpty()) m.addProperty("Panno1", f.get("panno"));
            if (!f.getOrDefault("addressproofno", "").isEmpty()) m.addProperty("Addressproofno", f.get("addressproofno"));
            return data("Success");
        });
    }

    /** The member named by memberid if password matches, else null. */
    static JsonObject login(Map<String, String> f) {
        JsonObject m = member(f.get("memberid"));
        return m != null && str(m, "Password").equals(f.get("password")) ? m : null;
    }

    /** rows[0] of GetUserData: the member's Registration fields, with the path of its QR image. */
    static JsonObject reg(JsonObject m) {
        String id = str(m, "MemberId"), qr = "qr/" + id + ".png";
        files.computeIfAbsent(qr, p -> qrImage(id));
        JsonObject r = pick(m, REG);
        r.addProperty("Qrcode", qr);
        return r;
    }

    /** Otherdetail[0] of GetUserData (fields of com.model.UserOtherDetail), totals taken over the member's tree. */
    static JsonObject other(JsonObject m) {
        String id = str(m, "MemberId");
        JsonObject sponsor = member(str(m, "IntroId")), o = new JsonObject();
        List<JsonObject> left = team(id, "Left"), right = team(id, "Right"), all = team(id, null), direct = directs(id, null);
        String sponsorName = sponsor == null ? "" : str(sponsor, "Membername");
        String[][] same = {{"MemberId", "MemberId"}, {"DistributorId", "MemberId"}, {"DitributorName", "Membername"},
                {"Sponserid", "IntroId"}, {"BinaryId", "IntroId"}, {"DateOfJoin", "Doj"}, {"ProductName", "Package"},
                {"PaidDate", "Greendate"}, {"SelfPV", "SelfPV"}, {"SelfRPV", "SelfRPV"}, {"SelfBv", "SelfBv"},
                {"SelfBvInv", "SelfBvInv"}, {"SelfTopUp", "TopUp"}};
        for (String[] k : same) o.addProperty(k[0], str(m, k[1]));
        o.addProperty("SponserName", sponsorName);
        o.addProperty("BinaryName", sponsorName);
        o.addProperty("Status", green(m) ? "Green" : "Red");
        o.addProperty("Leftmsrno", directs(id, "Left").stream().map(d -> str(d, "MemberId")).findFirst().orElse(""));
        o.addProperty("Rightmsrno", directs(id, "Right").stream().map(d -> str(d, "MemberId")).findFirst().orElse(""));
        o.addProperty("LCount", "" + left.size());
        o.addProperty("RCount", "" + right.size());
        o.addProperty("TotalMembers", "" + all.size());
        long lg = left.stream().filter(MemberApi::green).count(), rg = right.stream().filter(MemberApi::green).count();
        o.addProperty("LGCount", "" + lg);
        o.addProperty("RGCount", "" + rg);
        o.addProperty("TotalGreenMembers", "" + (lg + rg));
        o.addProperty("TotalRedMembers", "" + (all.size() - lg - rg));
        for (String[] k : new String[][]{{"PV", "SelfPV"}, {"RPV", "SelfRPV"}, {"BV", "SelfBv"}, {"CurrBv", "CurrBv"}}) {
            o.addProperty("TotLeft" + k[0], "" + sum(left, k[1]));
            o.addProperty("Totright" + k[0], "" + sum(right, k[1]));
        }
        o.addProperty("TotalPV", "" + sum(all, "SelfPV"));
        o.addProperty("TotalRPV", "" + sum(all, "SelfRPV"));
        o.addProperty("PtotBv", "" + sum(all, "SelfBv"));
        o.addProperty("PtotalBvInv", "" + sum(all, "SelfBvInv"));
        o.addProperty("TotDirectTopUp", "" + sum(direct, "TopUp"));
        o.addProperty("TotalTopup", "" + sum(all, "TopUp"));
        return o;
    }

    /** Members sponsored by id, on leg (Left/Right) or on both when leg is null. */
    static List<JsonObject> directs(String id, String leg) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : list("members")) {
            JsonObject d = e.getAsJsonObject();
            if (str(d, "IntroId").equalsIgnoreCase(id) && (leg == null || str(d, "Leg").equalsIgnoreCase(leg))) r.add(d);
        }
        return r;
    }

    /** The whole downline of id on leg (both legs when null). */
    static List<JsonObject> team(String id, String leg) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject d : directs(id, leg)) {
            r.add(d);
            r.addAll(team(str(d, "MemberId"), null));
        }
        return r;
    }

    static boolean green(JsonObject m) {
        return !str(m, "Greendate").isEmpty();
    }

    static long sum(List<JsonObject> ms, String key) {
        return ms.stream().mapToLong(d -> num(d, key)).sum();
    }

    /** A 21x21 black-and-white pattern seeded by the id, scaled 4x: stands in for the member's QR code. */
    static byte[] qrImage(String id) {
        BufferedImage img = new BufferedImage(84, 84, BufferedImage.TYPE_BYTE_BINARY);
        Random r = new Random(id.hashCode());
        for (int y = 0; y < 21; y++)
            for (int x = 0; x < 21; x++) {
                int rgb = r.nextBoolean() ? 0 : 0xFFFFFF;
                for (int i = 0; i < 16; i++) img.setRGB(x * 4 + i % 4, y * 4 + i / 4, rgb);
            }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
