package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static backend.Backend.*;

/**
 * Part of the backend stand-in: vendors' offers and advertisements, the dashboard banners, and the
 * vendor directory (services, and vendors: godowns with their service, address, owner and mobile).
 */
class VendorApi {

    static void register() {
        on("Getvendorofferaddv", f -> data(select("offers", o -> str(o, "type").equalsIgnoreCase(f.get("type")), "id", "imgpath", "imagename")));
        on("Banner", f -> data(select("banners", o -> true, "imgpath", "imagename")));
        on("Getvendorofferaddvdetail", f -> data(select("offers", o -> str(o, "id").equals(f.get("id")),
                "imgpath", "imagename", "uploadedon", "status", "type")));
        on("servicemaster", f -> data(select("services", o -> true, "id", "servicename")));
        on("GetvendorlistServiceise", f -> noData(vendors(f.get("service"))));
        on("Getvendoroffer", f -> noData(select("offers", o -> str(o, "type").equalsIgnoreCase(f.get("type"))
                && str(o, "GodownCode").equals(f.get("godowncode")), "imgpath", "imagename")));
    }

    /** The vendors of a service, each with its godown's name. */
    static JsonArray vendors(String service) {
        JsonArray rows = select("vendors", v -> str(v, "service").equalsIgnoreCase(service), "GodownCode", "Address", "owner", "mobile");
        for (int i = 0; i < rows.size(); i++) {
            JsonObject v = rows.get(i).getAsJsonObject();
            v.addProperty("GodownName", str(find("godowns", "GodownCode", str(v, "GodownCode")), "GodownName"));
        }
        return rows;
    }

    /** {"Data": rows}, or {"Data":"No data"}, the text the vendor screens test for. */
    static JsonObject noData(JsonArray rows) {
        return rows.size() == 0 ? data("No data") : data(rows);
    }
}
