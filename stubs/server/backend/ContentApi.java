package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import static backend.Backend.*;

/**
 * Part of the backend stand-in: members' complaints and enquiries (stored), and the news, photo
 * albums and videos from the data file.
 */
class ContentApi {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    /** Complaints a ComplaintList page holds. */
    static final int PAGE = 50;

    static void register() {
        on("AddComplaint", f -> {
            if (member(f.get("MemberId")) == null) return data("No Data");
            JsonObject c = pick(json(f), "MemberId", "Name", "Email", "MobileNo", "Usertype", "Complaintype", "Nature", "Subject", "Complain");
            c.addProperty("Token", String.format("CMP%05d", list("complaints").size() + 1));
            c.addProperty("Comdate", LocalDate.now().format(DAY));
            c.addProperty("Status", "Pending");
            c.addProperty("Replay", "");
            c.addProperty("Repdate", "");
            list("complaints").add(c);
            return data("Success");
        });
        // The list screen tells an empty page by an empty array.
        on("ComplaintList", f -> {
            LocalDate from = LocalDate.parse(f.get("fromdate"), DAY), to = LocalDate.parse(f.get("todate"), DAY);
            JsonArray all = select("complaints", c -> str(c, "MemberId").equalsIgnoreCase(f.get("memberid"))
                    && !from.isAfter(LocalDate.parse(str(c, "Comdate"), DAY)) && !to.isBefore(LocalDate.parse(str(c, "Comdate"), DAY)),
                    "Token", "Complain", "Comdate", "Status", "Replay", "Repdate"), page = new JsonArray();
            int start = (Integer.parseInt(f.getOrDefault("page", "1")) - 1) * PAGE;
            for (int i = start; i < Math.min(all.size(), start + PAGE); i++) page.add(all.get(i));
            JsonObject o = new JsonObject();
            o.add("Data", page);
            return o;
        });
        on("AdvisorEnquiry", f -> enquiry("Advisor", f));
        on("DepositEnquiry", f -> enquiry("Deposit", f));
        on("news", f -> data(select("news", n -> true, "NewsText")));
        // AlbumList reads Id and Name, AlbumActivity id and name.
        on("albumlist", f -> {
            JsonArray rows = select("albums", a -> true, "Id", "Name");
            for (JsonElement e : rows) {
                e.getAsJsonObject().addProperty("id", str(e.getAsJsonObject(), "Id"));
                e.getAsJsonObject().addProperty("name", str(e.getAsJsonObject(), "Name"));
            }
            return data(rows);
        });
        on("Photogallery", f -> data(select("photos", p -> str(p, "albumid").equals(f.get("albumid")), "imagename")));
        on("youtubecategorylist", f -> data(select("videocategories", c -> true, "sno", "name")));
        // TestimonialCategoryList1 reads Title and Url, MotivationalVideoActivity title and video.
        on("youtube", f -> {
            JsonArray rows = select("videos", v -> f.get("category") == null || str(v, "category").equals(f.get("category")), "title", "video");
            for (JsonElement e : rows) {
                e.getAsJsonObject().addProperty("Title", str(e.getAsJsonObject(), "title"));
                e.getAsJsonObject().addProperty("Url", str(e.getAsJsonObject(), "video"));
            }
            return data(rows);
        });
    }

    /** Stores the enquiry of a known member. */
    static JsonObject enquiry(String type, Map<String, String> f) {
        if (member(f.get("Distributorid")) == null) return data("No Data");
        JsonObject e = json(f);
        e.remove("passwd");
        e.addProperty("type", type);
        list("enquiries").add(e);
        return data("Success");
    }

    static JsonObject json(Map<String, String> f) {
        return GSON.toJsonTree(f).getAsJsonObject();
    }
}
