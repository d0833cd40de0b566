// Stand-in routes of the channel layer's api, stat and GM servers (com.welnevia).
// POST /login keeps one user per app, device and channel data; POST /order/create makes orders;
// the /sdk/v2/* events and their /gm/app/* mirrors are kept (StandInServer keeps every request)
// and counted. Answers are in the body format com.welnevia.utils.HttpRequest reads: {"code":0,...},
// any other code being an error.
package standin;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class ChannelRoutes {

    private static final Map<String, JSONObject> USERS = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> ORDERS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_USER = new AtomicInteger(10001);
    private static final AtomicInteger NEXT_ORDER = new AtomicInteger(1);
    private static final Map<String, AtomicInteger> EVENTS = new ConcurrentHashMap<>();

    private ChannelRoutes() {
    }

    static void register() {
        StandInServer.route("/login", ChannelRoutes::login);
        StandInServer.route("/order/create", ChannelRoutes::createOrder);
        StandInServer.routePrefix("/sdk/v2/", ChannelRoutes::event);
        StandInServer.routePrefix("/gm/app/", ChannelRoutes::event);
    }

    /** A user per app, device and channel data: made on the first login (is_new), a new token each time. */
    private static StandInServer.Response login(StandInServer.Request request) throws JSONException {
        String missing = firstMissing(request, "app_id", "device_id", "data");
        if (missing != null) {
            return error(1001, missing + " required");
        }
        JSONObject data;
        try {
            data = new JSONObject(request.param("data"));
        } catch (JSONException e) {
            return error(1002, "data is not a JSON object");
        }
        String key = request.param("app_id") + "|" + request.param("device_id") + "|" + data;
        boolean isNew = !USERS.containsKey(key);
        JSONObject user = USERS.computeIfAbsent(key, k -> {
            int userId = NEXT_USER.getAndIncrement();
            JSONObject u = new JSONObject();
            try {
                u.put("user_id", userId);
                u.put("open_id", UUID.nameUUIDFromBytes((request.param("app_id") + ":" + userId).getBytes()).toString().replace("-", ""));
                u.put("channel_user_id", data.optString("uid"));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return u;
        });
        synchronized (user) {
            user.put("token", UUID.randomUUID().toString().replace("-", ""));
            JSONObject answer = new JSONObject(user.toString());
            answer.put("is_new", isNew);
            return ok(answer);
        }
    }

    /** An order needs the app, item, a positive amount, the server and the role. */
    private static StandInServer.Response createOrder(StandInServer.Request request) throws JSONException {
        String missing = firstMissing(request, "app_id", "item_id", "money", "server_id", "role_id");
        if (missing != null) {
            return error(2001, missing + " required");
        }
        double money;
        try {
            money = Double.parseDouble(request.param("money"));
        } catch (NumberFormatException e) {
            money = 0;
        }
        if (money <= 0) {
            return error(2002, "money must be a positive number");
        }
        JSONObject order = new JSONObject();
        order.put("order_id", String.format("WV%08d", NEXT_ORDER.getAndIncrement()));
        for (String name : new String[]{"cp_order_id", "item_id", "item_name", "money", "coin", "currency", "extra", "notify_url", "user_id"}) {
            if (given(request, name)) {
                order.put(name, request.param(name));
            }
        }
        order.put("status", "created");
        ORDERS.put(order.getString("order_id"), order);
        return ok(order);
    }

    private static StandInServer.Response event(StandInServer.Request request) throws JSONException {
        String missing = firstMissing(request, "app_id", "device_id");
        if (missing != null) {
            return error(3001, missing + " required");
        }
        int count = EVENTS.computeIfAbsent(request.path, p -> new AtomicInteger()).incrementAndGet();
        return ok(new JSONObject().put("received", count));
    }

    /** A value the SDK sends for an unset field is empty or the text "null". */
    private static boolean given(StandInServer.Request request, String name) {
        String value = request.param(name);
        return !value.isEmpty() && !value.equals("null");
    }

    private static String firstMissing(StandInServer.Request request, String... names) {
        for (String name : names) {
            if (!given(request, name)) {
                return name;
            }
        }
        return null;
    }

    private static StandInServer.Response ok(JSONObject data) throws JSONException {
        return StandInServer.Response.json(new JSONObject().put("code", 0).put("data", data).toString());
    }

    private static StandInServer.Response error(int code, String msg) throws JSONException {
        return StandInServer.Response.json(new JSONObject().put("code", code).put("msg", msg).toString());
    }
}
