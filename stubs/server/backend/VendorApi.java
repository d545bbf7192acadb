package backend;

import static backend.Backend.*;

/** Part of the backend stand-in: vendors' offers and advertisements, and the dashboard banners. */
class VendorApi {

    static void register() {
        on("Getvendorofferaddv", f -> data(select("offers", o -> str(o, "type").equalsIgnoreCase(f.get("type")), "id", "imgpath", "imagename")));
        on("Banner", f -> data(select("banners", o -> true, "imgpath", "imagename")));
    }
}
