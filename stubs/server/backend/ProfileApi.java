package backend;

import com.google.gson.JsonObject;

import static backend.Backend.*;

/**
 * Part of the backend stand-in: the member's profile (Updateprofile) and password
 * (changepassword). The lists the profile screen picks from are RegistrationApi's.
 */
class ProfileApi {

    /** Updateprofile's form fields and the member fields they set. */
    static final String[][] PROFILE = {{"CareOfName", "CareOfName"}, {"Dob", "Dob"}, {"email", "Email"},
            {"Address", "Address"}, {"PanNo", "PanNo"}, {"IFSC", "IFSC"}, {"AcNo", "AcNo"},
            {"BranchName", "BranchName"}, {"BankName", "BankName"}, {"MStatus", "MStatus"}, {"Phones", "Mobile"},
            {"PinCode", "PinCode"}, {"City", "City"}, {"state", "State"}, {"Sex", "Sex"}, {"Profession", "Profession"},
            {"NName", "NName"}, {"NRelation", "NRelation"}, {"NDOB", "NDOB"}, {"WhatsApp", "WhatsApp"}, {"country", "Country"}};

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
    }

}
