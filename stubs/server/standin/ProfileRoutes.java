// Stand-in for the account server's email binding (checkEmailBinds, send, bind) and the Japan pay
// compliance routes (user/checkPayAmount, v5 setBirthday). A bind code is made and kept per
// account and email (logged, as the real server would mail it); a birthday is kept per player,
// and an amount is allowed by the age rule of the setting ja.limits. Answers as AccountRoutes;
// besides its codes, 17 = wrong bind code, 18 = no birthday set yet, 19 = no email bound, 20 =
// over this month's limit.
package standin;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import standin.StandInServer.Request;
import standin.StandInServer.Response;

public final class ProfileRoutes {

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
            if (session == null) {
                return AccountRoutes.answer(401, "session unknown or ended", null);
            }
            String email = session.account.email;
            return AccountRoutes.answer(email.isEmpty() ? 19 : 0, email.isEmpty() ? "no email bound" : "email bound",
                    "{\"bind\":" + !email.isEmpty() + ",\"email\":" + AccountRoutes.q(email) + "}");
        });
        AccountRoutes.on("/sdk/v4/send", ProfileRoutes::send);
        AccountRoutes.on("/sdk/v4/bind", ProfileRoutes::bind);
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

    /** Keeps the birthday (yyyy-M-d) of a player; once set it stays, and only that date may be set again. */
    private static Response setBirthday(Request r) {
        String player = r.param("player_id");
        LocalDate birthday = date(r.param("birthday"));
        if (player.isEmpty() || birthday == null || birthday.isAfter(LocalDate.now())) {
            return AccountRoutes.answer(400, "player_id and a past birthday (yyyy-M-d) required", null);
        }
        if (BIRTHDAYS.containsKey(player) && !BIRTHDAYS.get(player).equals(birthday)) {
            return AccountRoutes.answer(11, "birthday already set", notice(player));
        }
        BIRTHDAYS.put(player, birthday);
        return AccountRoutes.answer(0, "ok", notice(player));
    }

    /**
     * Allowed (status 0) while this month's spending (setting ja.spent, "player:yen" pairs) plus
     * the amount stays within the limit of the player's age, else 20. The birthday sent is kept
     * when the player has none yet.
     */
    private static Response checkPayAmount(Request r) {
        String player = r.param("player_id");
        double amount;
        try {
            amount = r.param("amount").isEmpty() ? 0 : Double.parseDouble(r.param("amount").trim());
        } catch (NumberFormatException e) {
            amount = -1;
        }
        LocalDate birthday = date(r.param("birthday"));
        if (player.isEmpty() || amount < 0 || birthday != null && birthday.isAfter(LocalDate.now())) {
            return AccountRoutes.answer(400, "player_id, amount and birthday (yyyy-M-d) not valid", null);
        }
        if (birthday != null) {
            BIRTHDAYS.putIfAbsent(player, birthday);
        }
        if (!BIRTHDAYS.containsKey(player)) {
            return AccountRoutes.answer(18, "no birthday set", notice(player));
        }
        int limit = limit(age(player));
        double spent = 0;
        for (String pair : ConfigRoutes.get("ja.spent").split(",")) {
            if (pair.trim().startsWith(player + ":")) {
                spent = AccountRoutes.number(pair.trim().substring(player.length() + 1));
            }
        }
        boolean allowed = limit < 0 || spent + amount <= limit;
        return AccountRoutes.answer(allowed ? 0 : 20, allowed ? "ok" : "over this month's limit",
                "{\"allowed\":" + allowed + ",\"age\":" + age(player) + ",\"limit\":" + limit + "}");
    }

    /** A date as yyyy-M-d (months and days with or without a leading zero), null when it is not one. */
    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.trim(), DateTimeFormatter.ofPattern("uuuu-M-d"));
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** data of setBirthday and of checkPayAmount without a birthday: the birthday ("" when not set), the age and the limit (-1 = none or unknown). */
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
