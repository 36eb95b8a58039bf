/*
 * Stand-in for the payments server behind OctiAPI.BASE_URL, which can't be reached here. It is not
 * part of the app: a small working replacement that serves the three calls of shared/API.md under
 * /V3/ on 127.0.0.1 and computes every answer from a JSON data file of users and transactions.
 * Arguments: [port, default 8080] [data file, default stubs/sample-data.json].
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Serves three POST-style calls from one read-only DataFile: start registers each path with reply,
 * which parses the request body as a JSON object, hands it and the headers to the matching Call,
 * turns any runtime failure into a 400 answer, and writes the Answer back as JSON.
 */
public class PaymentsServer {

    /**
     * Field names match the keys of the data file's JSON, since Gson maps keys to fields by name.
     */
    static class User {
        String user_name, password, access_token, api_key;
        int client_id, store_id;
    }

    static class Transaction {
        int number, store_id, days_ago;
        String card_type, status, kind;
        double amount;

        /**
         * Dates are recomputed from today on every call, so with days_ago 3 a transaction always
         * falls three days back and sample data stays inside recent ranges.
         */
        LocalDate date() {
            return LocalDate.now().minusDays(days_ago);
        }
    }

    /**
     * The lists start empty, so a data file without one of the keys still leaves an empty list
     * rather than null.
     */
    static class DataFile {
        List<User> users = new ArrayList<>();
        List<Transaction> transactions = new ArrayList<>();
    }

    /** One row of api/store/getTransactions: a store's transactions of one card type and status. */
    static class Row {
        /**
         * Gson writes these field names as the JSON keys of each row, which is why they keep the
         * server's spelling.
         */
        int AccountId, StoreId, TRNCount;
        double TRNAmount;
        String CardType, TRNStatus;
    }

    record Answer(int code, Object body) {
    }

    interface Call {
        Answer answer(JsonObject body, Headers headers);
    }

    /**
     * Accepts one- or two-digit month and day with the year last; only getTransactions uses this,
     * while the report call expects ISO dates.
     */
    private static final DateTimeFormatter MONTH_DAY_YEAR = DateTimeFormatter.ofPattern("M-d-uuuu");
    private static final Gson GSON = new Gson();
    private final DataFile data;

    PaymentsServer(DataFile data) {
        this.data = data;
    }

    public static HttpServer start(int port, Path dataFile) throws IOException {
        // The data is loaded once here; the handlers only read it afterwards.
        PaymentsServer payments = new PaymentsServer(GSON.fromJson(Files.readString(dataFile), DataFile.class));
        // Bound to the loopback address only; a backlog of 0 lets the system choose its default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/V3/api/auth/login", exchange -> payments.reply(exchange, payments::login));
        server.createContext("/V3/api/store/getTransactions", exchange -> payments.reply(exchange, payments::transactions));
        server.createContext("/V3/api/reports/getdata", exchange -> payments.reply(exchange, payments::report));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = start(port, Path.of(args.length > 1 ? args[1] : "stubs/sample-data.json"));
        // Prints the port actually bound, so starting with port 0 shows the free port the system
        // picked.
        System.out.println("Payments stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/V3/");
    }

    private void reply(HttpExchange exchange, Call call) throws IOException {
        Answer answer;
        try (InputStream in = exchange.getRequestBody()) {
            // A body that is empty, malformed or not a JSON object throws here and ends as a 400.
            JsonObject body = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            answer = call.answer(body, exchange.getRequestHeaders());
        } catch (DateTimeParseException e) {
            answer = message(400, "Bad date.");
        } catch (RuntimeException e) {
            answer = message(400, "Bad request.");
        }
        // The response length is known before the headers go out, so the body is sent with a fixed
        // length.
        byte[] out = GSON.toJson(answer.body()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer.code(), out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static Answer message(int code, String message) {
        return new Answer(code, Map.of("message", message));
    }

    private static String text(JsonObject body, String key) {
        JsonElement value = body.get(key);
        // A missing key or JSON null gives null; an object or array value throws and so becomes a
        // 400.
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String amount(double value) {
        // Locale.ROOT keeps a dot as the decimal sign; 12.5 becomes "12.50".
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static boolean within(Transaction t, LocalDate from, LocalDate to) {
        // Both ends of the range are inclusive.
        return !t.date().isBefore(from) && !t.date().isAfter(to);
    }

    /** A known user without a password asks for a reset link; with one, logs in. */
    private Answer login(JsonObject body, Headers headers) {
        String name = text(body, "user_name");
        String password = text(body, "password");
        // Names match exactly and case-sensitively; a null name matches no user and falls through
        // to the 401.
        User user = data.users.stream().filter(u -> u.user_name.equals(name)).findFirst().orElse(null);
        // A known user who sends no password gets the reset message without any check of the
        // stored password.
        if (user != null && password == null) {
            return message(200, "Password reset link sent to " + name + ".");
        }
        // An unknown name lands here even without a password, so the reset reply is given only for
        // known names.
        if (user == null || !user.password.equals(password)) {
            return message(401, "e-mail address or password is not valid.");
        }
        Map<String, Object> login = new LinkedHashMap<>();
        login.put("access_token", user.access_token);
        login.put("api_key", user.api_key);
        login.put("client_info", Map.of("client_id", user.client_id));
        login.put("StoreId", user.store_id);
        return new Answer(200, Map.of("message", "logged in successfully.", "data", login));
    }

    /** A store's transactions from StartDate to EndDate, one row for each card type and status. */
    private Answer transactions(JsonObject body, Headers headers) {
        LocalDate from = LocalDate.parse(text(body, "StartDate"), MONTH_DAY_YEAR);
        LocalDate to = LocalDate.parse(text(body, "EndDate"), MONTH_DAY_YEAR);
        // The AccountId is used as the store id for both filtering and the row's ids.
        int store = body.get("AccountId").getAsInt();
        // Keys like "Visa/Approved" keep the rows sorted by card type, then status.
        Map<String, Row> rows = new TreeMap<>();
        for (Transaction t : data.transactions) {
            if (t.store_id == store && within(t, from, to)) {
                // Two Visa transactions, one Approved and one Declined, go to two separate rows.
                Row row = rows.computeIfAbsent(t.card_type + "/" + t.status, key -> new Row());
                row.AccountId = store;
                row.StoreId = store;
                row.CardType = t.card_type;
                row.TRNStatus = t.status;
                // The running sum is rounded to cents at each step, so 0.1 plus 0.2 gives 0.3, not
                // 0.30000000000000004.
                row.TRNAmount = Math.round((row.TRNAmount + t.amount) * 100) / 100.0;
                row.TRNCount++;
            }
        }
        String message = rows.isEmpty() ? "No data found." : "Data found.";
        return new Answer(200, Map.of("message", message, "data", rows.values()));
    }

    /** The report of the user whose client_id, api_key and bearer token these are. */
    private Answer report(JsonObject body, Headers headers) {
        // All three headers must belong to the same user; Headers looks names up
        // case-insensitively.
        User user = data.users.stream()
                .filter(u -> String.valueOf(u.client_id).equals(headers.getFirst("client_id"))
                        && u.api_key.equals(headers.getFirst("api_key"))
                        && ("Bearer " + u.access_token).equals(headers.getFirst("Authorization")))
                .findFirst().orElse(null);
        if (user == null) {
            return message(401, "Unauthorized");
        }
        // These dates are ISO, year first, unlike getTransactions.
        LocalDate from = LocalDate.parse(text(body, "date_from"));
        LocalDate to = LocalDate.parse(text(body, "date_to"));
        // A missing card_type matches no transaction, leaving details empty and every total at
        // "0.00".
        String cardType = text(body, "card_type");
        List<Transaction> approved = new ArrayList<>();
        for (Transaction t : data.transactions) {
            // Only approved transactions count toward either payment_modes or details.
            if (t.store_id == user.store_id && t.status.equals("Approved") && within(t, from, to)) {
                approved.add(t);
            }
        }
        // Sorts oldest first, with transaction number breaking ties on the same day, which fixes
        // the order of details.
        approved.sort(Comparator.comparing(Transaction::date).thenComparingInt(t -> t.number));
        Map<String, Double> modes = new TreeMap<>();
        List<Map<String, Object>> details = new ArrayList<>();
        double credit = 0, debit = 0;
        for (Transaction t : approved) {
            // Summed for every card type, whatever card_type the request names.
            modes.merge(t.card_type, t.amount, Double::sum);
            if (t.card_type.equals(cardType)) {
                details.add(Map.of("card_type", t.card_type, "transaction_amount", amount(t.amount),
                        "transaction_date", t.date().toString(), "transaction_number", t.number));
                // Any kind other than "credit" is counted as debit.
                if (t.kind.equals("credit")) {
                    credit += t.amount;
                } else {
                    debit += t.amount;
                }
            }
        }
        List<Map<String, Object>> paymentModes = new ArrayList<>();
        // The TreeMap yields the payment modes in card-type order.
        modes.forEach((type, sum) -> paymentModes.add(Map.of("card_type", type, "transaction_amount", amount(sum))));
        // Credit of 100 and debit of 30 give a total of "70.00".
        Map<String, String> totals = Map.of("total", amount(credit - debit), "credit", amount(credit), "debit", amount(debit));
        return new Answer(200, Map.of("payment_modes", paymentModes, "details", details, "totals", totals));
    }
}
