package stubserver;

import com.google.gson.JsonObject;

import static stubserver.Store.of;

/**
 * The older version's location reports (util/ProGPSSubmit, posted by push/LocationReceiver): the stand-in
 * keeps each driver's last reported position on the driver, as _position {bd_lat, bd_lng, time}.
 */
final class OldReportApi {
    private OldReportApi() {
    }

    static void register(StubServer s) {
        OldApi.route(s, "Driver/Gps/pushlocation", c -> {
            c.me().add("_position", of("bd_lat", c.p.get("bd_lat"), "bd_lng", c.p.get("bd_lng"), "time", Store.now()));
            return OldApi.status(1);
        });
    }

    /** The driver's last reported position as "latitude,longitude", or null. */
    static String position(JsonObject d) {
        JsonObject p = d == null || !d.has("_position") ? null : d.getAsJsonObject("_position");
        return p == null ? null : Store.s(p, "bd_lat") + "," + Store.s(p, "bd_lng");
    }
}
