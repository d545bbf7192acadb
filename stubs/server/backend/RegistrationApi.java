package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import static backend.Backend.*;

/**
 * Part of the backend stand-in: new members (Registration) and the lists and look-ups the sign-up
 * and profile screens fill their fields from (StateList, CityList, banklist, CheckID).
 */
class RegistrationApi {

    /** Registration's form fields, each with the member field it is kept under. */
    static final String[][] FIELDS = {{"IntroId", "IntroId"}, {"Leg", "Leg"}, {"NamePrefix", "NamePrefix"},
            {"MemberName", "Membername"}, {"CareOfTitle", "CareOfTitle"}, {"CareOfName", "CareOfName"}, {"Dob", "Dob"},
            {"Sex", "Sex"}, {"Address", "Address"}, {"state", "State"}, {"City", "City"}, {"PinCode", "PinCode"},
            {"Mobile", "Mobile"}, {"MStatus", "MStatus"}, {"NName", "NName"}, {"NRelation", "NRelation"}, {"NDOB", "NDOB"},
            {"BankName", "BankName"}, {"BranchName", "BranchName"}, {"AcNo", "AcNo"}, {"PanNo", "PanNo"}, {"IFSC", "IFSC"},
            {"Profession", "Profession"}, {"email", "Email"}, {"country", "Country"}, {"Epin", "Epin"}};

    static void register() {
        on("StateList", f -> data(select("states", s -> true, "state")));
        on("CityList", f -> data(select("cities", c -> str(c, "state").equalsIgnoreCase(f.get("state")), "city")));
        on("banklist", f -> data(select("banks", b -> true, "BankName")));
        on("CheckID", f -> {
            JsonObject m = member(f.get("Id"));
            return data(m == null ? "No Data" : str(m, "Membername"));
        });
        // The new member gets the next id and a password, sent to its mobile; it joins under the
        // sponsor (IntroId) on the leg it chose, and in the binary trees at the bottom of that leg
        // (ParentId: the outermost member on that side).
        on("Registration", f -> {
            JsonObject sponsor = member(f.get("IntroId"));
            if (sponsor == null) return data("Invalid Sponsor Id");
            if (!f.getOrDefault("Leg", "").matches("Left|Right")) return data("Please Select a Leg");
            for (String k : new String[]{"MemberName", "Mobile", "state", "City"})
                if (f.getOrDefault(k, "").trim().isEmpty()) return data(k + " is required");
            long last = 0;
            for (JsonElement e : list("members")) last = Math.max(last, Long.parseLong(str(e.getAsJsonObject(), "MemberId").substring(2)));
            JsonObject m = new JsonObject();
            m.addProperty("MemberId", "AR" + (last + 1));
            m.addProperty("Password", String.format("%06d", MemberApi.RND.nextInt(1000000)));
            for (String[] k : FIELDS) m.addProperty(k[1], f.getOrDefault(k[0], ""));
            m.addProperty("IntroId", str(sponsor, "MemberId"));
            String parent = str(sponsor, "MemberId");
            for (JsonObject p; (p = NetworkApi.placed(parent, f.get("Leg"))) != null; ) parent = str(p, "MemberId");
            m.addProperty("ParentId", parent);
            m.addProperty("Doj", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
            list("members").add(m);
            sms(str(m, "Mobile"), "Welcome " + str(m, "Membername") + ", your Member Id is " + str(m, "MemberId")
                    + " and Password is " + str(m, "Password"));
            return data("Success");
        });
    }
}
