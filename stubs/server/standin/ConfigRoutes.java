// Stand-in for the account server's settings side: the init config (/sdk/v4/config), the region
// check (/sdk/v4/getCountry) and the web pages the SDK opens (web pay, support and the other page
// URLs of the config). The settings come from the data file stubs/server/account-settings
// (another file with -Dstandin.settings); a test may change one with set.
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ConfigRoutes {

    private static final Map<String, String> SETTINGS = new ConcurrentHashMap<>();
    /** The setting keys in file order (the config is served in this order). */
    private static final List<String> ORDER = new CopyOnWriteArrayList<>();

    private ConfigRoutes() {
    }

    static void register() throws IOException {
        load(System.getProperty("standin.settings", "stubs/server/account-settings"));
        StandInServer.route("/sdk/v4/config", request -> AccountRoutes.answer(0, "ok", config()));
        StandInServer.route("/sdk/v4/getCountry", request -> AccountRoutes.answer(0, "ok",
                "{\"is_show\":" + ("1".equals(get("country.eu")) ? 1 : 0)
                        + ",\"country\":" + AccountRoutes.q(get("country.code")) + "}"));
        AccountRoutes.on("/mpay/sdk/index", ConfigRoutes::payPage);
        AccountRoutes.on("/vnpay/sdk/index", ConfigRoutes::payPage);
        StandInServer.routePrefix("/page/", request -> {
            synchronized (AccountRoutes.LOCK) {
                return StandInServer.Response.html(page(request.path.substring(6), "<p>"
                        + (AccountRoutes.session(request.param("sessionId")) == null ? "Not signed in." : "Signed in.") + "</p>"));
            }
        });
    }

    /** A setting's value, "" when the file has none. */
    static String get(String key) {
        String value = SETTINGS.get(key);
        return value == null ? "" : value;
    }

    /** Changes a setting while the server runs (config keys are "config." + the key the SDK reads). */
    public static void set(String key, String value) {
        if (!SETTINGS.containsKey(key)) {
            ORDER.add(key);
        }
        SETTINGS.put(key, value);
    }

    private static void load(String file) throws IOException {
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            line = line.trim();
            int eq = line.indexOf('=');
            if (line.isEmpty() || line.startsWith("#") || eq < 0) {
                continue;
            }
            set(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
        }
    }

    /** The data array of /sdk/v4/config: every "config." setting with its menu flag. */
    private static String config() {
        StringBuilder data = new StringBuilder("[");
        String menu = "," + get("menu") + ",";
        for (String key : ORDER) {
            if (!key.startsWith("config.")) {
                continue;
            }
            String name = key.substring(7);
            data.append(data.length() > 1 ? "," : "").append("{\"key\":").append(AccountRoutes.q(name))
                    .append(",\"value\":").append(AccountRoutes.q(get(key)))
                    .append(",\"menu\":").append(menu.contains("," + name + ",")).append("}");
        }
        return data.append("]").toString();
    }

    /** The web pay page: names the order and the player; a stand-in takes no payment, so nothing is paid. */
    private static StandInServer.Response payPage(StandInServer.Request request) {
        AccountRoutes.Session session = AccountRoutes.session(request.param("sessionId"));
        String body = session == null ? "<p>Unknown session: sign in again.</p>"
                : "<p>Order " + html(request.param("order_id")) + ": " + html(request.param("product_desc"))
                + " " + html(request.param("price")) + "</p><p>Not paid: this stand-in takes no payment.</p>";
        return StandInServer.Response.html(page(request.path.startsWith("/vnpay") ? "vnpay" : "mpay", body));
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(title) + "</title></head><body><h1>"
                + html(title) + "</h1>" + body + "</body></html>";
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
