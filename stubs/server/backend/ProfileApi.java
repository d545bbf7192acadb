package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;

import static backend.Backend.*;

/**
 * Part of the backend stand-in: the member's profile (Updateprofile), password (changepassword),
 * and the lists the profile screen picks from (banklist, StateList, CityList, CheckID), taken
 * from the members' own records.
 */
class ProfileApi {

    /** Updateprofile's form fields and the member fields they set. */
    static final String[][] PROFILE = {{"CareOfName", "CareOfName"}, {"Dob", "Dob"}, {"email", "Email"},
            {"Address", "Address"}, {"PanNo", "PanNo"}, {"IFSC", "IFSC"}, {"AcNo", "AcNo"},
            {"BranchName", "BranchName"}, {"BankName", "BankName"}, {"MStatus", "MStatus"}, {"Phones", "Mobile"},
            {"PinCode", "PinCode"}, {"City", "City"}, {"state", "State"}, {"Sex", "Sex"}, {"Profession", "Profession"}};

    static void register() {
        on("Updateprofile", f -> {
            JsonObject m = member(f.get("memberid")), r = new JsonObject();
            if (m != null) for (String[] k : PROFILE) if (f.containsKey(k[0])) m.addProperty(k[1], f.get(k[0]));
            r.addProperty("Message", m == null ? "Invalid Member Id" : "Success");
            return r;
        });
        on("changepassword", f -> {
            JsonObject m = member(f.get("Memberid"));
            if (m == null || !str(m, "Password").equals(f.get("password"))) return data("Old password is incorrect");
            m.addProperty("Password", f.get("newpassword"));
            return data("Your password has been changed successfully");
        });
        on("banklist", f -> data(distinct("BankName", "BankName", m -> true)));
        on("StateList", f -> data(distinct("State", "state", m -> true)));
        on("CityList", f -> data(distinct("City", "city", m -> str(m, "State").equalsIgnoreCase(f.get("state")))));
        on("CheckID", f -> {
            JsonObject m = member(f.get("Id"));
            return data(m == null ? "Invalid Id" : str(m, "Membername"));
        });
    }

    /** The distinct values of the members' field (of those that match), each as {key: value}. */
    static JsonArray distinct(String field, String key, Predicate<JsonObject> where) {
        JsonArray rows = new JsonArray();
        Set<String> seen = new TreeSet<>();
        for (JsonElement e : list("members"))
            if (where.test(e.getAsJsonObject()) && !str(e.getAsJsonObject(), field).isEmpty()) seen.add(str(e.getAsJsonObject(), field));
        for (String v : seen) {
            JsonObject r = new JsonObject();
            r.addProperty(key, v);
            rows.add(r);
        }
        return rows;
    }
}
