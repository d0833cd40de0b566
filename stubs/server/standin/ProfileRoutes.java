package standin;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import standin.StandInServer.Request;
import standin.StandInServer.Response;

/**
 * Stand-in for the account server's email binding (checkEmailBinds, send, bind) and the Japan pay
 * compliance routes (user/getNotice, user/checkPayAmount, v5 setBirthday). A bind code is made and
 * kept per account and email (logged, as the real server would mail it); a birthday is kept per
 * player, and an amount is allowed by the age rule of the setting ja.limits. Answers as
 * {@link AccountRoutes}; besides its codes, 17 = wrong bind code, 18 = no birthday set yet.
 */
final class ProfileRoutes {

    /** uuid + " " + email to the code sent there. */
    private static final Map<String, String> CODES = new HashMap<>();
    /** player_id to birthday. */
    private static final Map<String, LocalDate> BIRTHDAYS = new HashMap<>();
    private static final Random RANDOM = new Random();

    private ProfileRoutes() {
    }

    static void register() {
        AccountRoutes.on("/sdk/v4/checkEmailBinds", r -> {
            AccountRoutes.Session session = AccountRoutes.session(r.param("sessionId"));
            return session == null ? AccountRoutes.answer(401, "session unknown or ended", null) : AccountRoutes.answer(0, "ok",
                    "{\"bind\":" + !session.account.email.isEmpty() + ",\"email\":" + AccountRoutes.q(session.account.email) + "}");
        });
        AccountRoutes.on("/sdk/v4/send", ProfileRoutes::send);
        AccountRoutes.on("/sdk/v4/bind", ProfileRoutes::bind);
        AccountRoutes.on("/user/getNotice", r -> r.param("player_id").isEmpty()
                ? AccountRoutes.answer(400, "player_id missing", null) : AccountRoutes.answer(0, "ok", notice(r.param("player_id"))));
        AccountRoutes.on("/sdk/v5/setBirthday", ProfileRoutes::setBirthday);
        AccountRoutes.on("/user/checkPayAmount", ProfileRoutes::checkPayAmount);
    }

    /** The code last sent to this email for a bind (null when none is pending). */
    public static String sentCode(String email) {
        synchronized (AccountRoutes.LOCK) {
            for (Map.Entry<String, String> entry : CODES.entrySet()) {
                if (entry.getKey().endsWith(" " + email)) {
                    return entry.getValue();
                }
            }
            return null;
        }
    }

    private static Response send(Request r) {
        AccountRoutes.Session session = AccountRoutes.session(r.param("sessionId"));
        String email = r.param("email").trim();
        if (session == null) {
            return AccountRoutes.answer(401, "session unknown or ended", null);
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return AccountRoutes.answer(400, "email not valid", null);
        }
        if (email.equalsIgnoreCase(session.account.email)) {
            return AccountRoutes.answer(11, "email already bound", null);
        }
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        CODES.put(session.account.uuid + " " + email, code);
        StandInServer.log("bind code for " + email + " = " + code);
        return AccountRoutes.answer(0, "code sent", "{\"email\":" + AccountRoutes.q(email) + "}");
    }

    private static Response bind(Request r) {
        AccountRoutes.Session session = AccountRoutes.session(r.param("sessionId"));
        String email = r.param("email").trim();
        if (session == null) {
            return AccountRoutes.answer(401, "session unknown or ended", null);
        }
        String key = session.account.uuid + " " + email;
        if (!r.param("code").trim().equals(CODES.get(key))) {
            return AccountRoutes.answer(17, "wrong or expired code", null);
        }
        CODES.remove(key);
        session.account.email = email;
        return AccountRoutes.answer(0, "email bound", "{\"email\":" + AccountRoutes.q(email) + "}");
    }

    /** Keeps the birthday (yyyy-MM-dd) of a player; once set it stays. */
    private static Response setBirthday(Request r) {
        String player = r.param("player_id");
        LocalDate birthday;
        try {
            birthday = LocalDate.parse(r.param("birthday").trim());
        } catch (DateTimeParseException e) {
            birthday = null;
        }
        if (player.isEmpty() || birthday == null || birthday.isAfter(LocalDate.now())) {
            return AccountRoutes.answer(400, "player_id and a past birthday (yyyy-MM-dd) required", null);
        }
        if (BIRTHDAYS.containsKey(player)) {
            return AccountRoutes.answer(11, "birthday already set", notice(player));
        }
        BIRTHDAYS.put(player, birthday);
        return AccountRoutes.answer(0, "ok", notice(player));
    }

    private static Response checkPayAmount(Request r) {
        String player = r.param("player_id");
        double amount;
        try {
            amount = Double.parseDouble(r.param("amount").trim());
        } catch (NumberFormatException e) {
            amount = -1;
        }
        if (player.isEmpty() || amount < 0) {
            return AccountRoutes.answer(400, "player_id and amount required", null);
        }
        if (!BIRTHDAYS.containsKey(player)) {
            return AccountRoutes.answer(18, "no birthday set", notice(player));
        }
        int limit = limit(age(player));
        return AccountRoutes.answer(0, "ok", "{\"allowed\":" + (limit < 0 || amount <= limit)
                + ",\"age\":" + age(player) + ",\"limit\":" + limit + "}");
    }

    /** data of getNotice and setBirthday: the birthday ("" when not set), the age and the limit (-1 = none or unknown). */
    private static String notice(String player) {
        LocalDate birthday = BIRTHDAYS.get(player);
        int age = birthday == null ? -1 : age(player);
        return "{\"birthday\":" + AccountRoutes.q(birthday == null ? "" : birthday.toString()) + ",\"age\":" + age
                + ",\"limit\":" + (birthday == null ? -1 : limit(age)) + "}";
    }

    private static int age(String player) {
        return Period.between(BIRTHDAYS.get(player), LocalDate.now()).getYears();
    }

    /** The limit of this age by ja.limits ("under:limit" pairs in rising order), -1 when none applies. */
    private static int limit(int age) {
        for (String rule : ConfigRoutes.get("ja.limits").split(",")) {
            String[] parts = rule.trim().split(":");
            if (parts.length == 2 && age < AccountRoutes.number(parts[0])) {
                return AccountRoutes.number(parts[1]);
            }
        }
        return -1;
    }
}
