/*
 * Backend replacement for local runs and tests: the app's HTTP API under http://127.0.0.1:PORT/mobile/, with all state
 * kept in memory while it runs (accounts, sessions, SMS codes, payment cards, orders, cheques, loyalty cards, filters,
 * notifications), the card-binding bank page (/bank/pay) and the bind success address (/main-server-1.0).
 * Stations, fuels, pumps, filters and the coffee menu come from stubs/server/stations.json (path relative to the
 * working directory, or -Dbackend.data=<path>). SMS codes are printed on stdout ("SMS to <phone>: <code>").
 * In-process: Backend.start(port) (0 = any free port) ... stop(). Alone: java backend.Backend [port] (default 8089).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class Backend {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String JSON = "application/json; charset=utf-8", HTML = "text/html; charset=utf-8";
    /** Loyalty card: discount and bonus in per cent of a purchase, price in BYN. */
    private static final int DISCOUNT = 3, BONUS = 1, LOYALTY_PRICE = 5;
    /** Amount held on a card while it is bound, BYN; how long a coffee barcode is valid, ms. */
    private static final double BIND_AMOUNT = 1.0;
    private static final long BARCODE_TTL = 30 * 60_000L;
    private static final List<String> OPEN = List.of("client/authorization", "client/registration", "client/resetPassword");
    private static final String[] BANKS = {"PRIORBANK", "BELARUSBANK", "ALFA-BANK", "MTBANK", "BELGAZPROMBANK"};
    private static final String[] COLORS = {"#1E88E5", "#43A047", "#E53935", "#FB8C00", "#8E24AA"};

    private final HttpServer http;
    private final JsonObject data;
    private final Map<String, User> users = new HashMap<>(); // by the digits of the phone number
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, User> bindOrders = new HashMap<>();
    private final Map<String, String> sms = new HashMap<>();
    private final Random random = new SecureRandom();
    private int seq = 1000;
    public final int port;

    private static final class User {
        final int id;
        final String login;
        String password, firstName, lastName, email, gender, locale, token, smsCode;
        boolean confirmed, useLoyalty, offer, policy;
        double tankSize;
        int preBindId;
        int[] pump; // station id, pump number
        Map<String, Object> loyalty, order, coffee;
        JsonObject loyaltyForm;
        final Set<Integer> filters = new HashSet<>();
        final List<Map<String, Object>> cards = new ArrayList<>(), cheques = new ArrayList<>(), notes = new ArrayList<>(),
                events = new ArrayList<>();

        User(int id, String login) {
            this.id = id;
            this.login = login;
        }

        String fullName() {
            return firstName + " " + lastName;
        }

        boolean loyaltyOn() {
            return loyalty != null && (Boolean) loyalty.get("state");
        }

        int discount() {
            return loyaltyOn() ? DISCOUNT : 0;
        }
    }

    /** A pending session (after registration or a reset request) may only confirm the SMS code. */
    private record Session(User user, boolean full) {
    }

    private static final class Fail extends RuntimeException {
        final int status;
        final String code;

        Fail(int status, String code, String description) {
            super(description);
            this.status = status;
            this.code = code;
        }
    }

    private Backend(int port) throws IOException {
        try (Reader in = Files.newBufferedReader(Path.of(System.getProperty("backend.data", "stubs/server/stations.json")))) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        this.port = http.getAddress().getPort();
    }

    public static Backend start(int port) throws IOException {
        return new Backend(port);
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/mobile/";
    }

    /** The last SMS code sent to this phone number. */
    public synchronized String smsCode(String phone) {
        return sms.get(digits(phone));
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Backend at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8089).baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), host = ex.getRequestHeaders().getFirst("Host");
        host = "http://" + (host != null ? host : "127.0.0.1:" + port);
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
        try {
            synchronized (this) {
                if (path.startsWith("/mobile/")) {
                    send(ex, 200, JSON, GSON.toJson(api(path.substring(8), q, body, ex, host)));
                } else if (path.equals("/bank/pay")) {
                    bank(ex, q.get("orderId"), form(body), host);
                } else if (path.startsWith("/main-server-1.0")) {
                    send(ex, 200, HTML, html("<p>The card is bound.</p>"));
                } else {
                    throw new Fail(404, "NOT_FOUND", "No such address: " + path);
                }
            }
        } catch (Fail f) {
            send(ex, f.status, JSON, GSON.toJson(obj("errorCode", f.code, "errorDescription", f.getMessage())));
        } catch (RuntimeException e) {
            send(ex, 400, JSON, GSON.toJson(obj("errorCode", "BAD_REQUEST", "errorDescription", "Bad request: " + e)));
        }
    }

    private Object api(String p, Map<String, String> q, String body, HttpExchange ex, String host) {
        if (OPEN.contains(p)) {
            JsonObject b = json(body);
            return p.equals(OPEN.get(0)) ? login(b) : p.equals(OPEN.get(1)) ? register(b) : resetPassword(b);
        }
        Session s = sessions.get(q.getOrDefault("sessionId", ""));
        // confirmCode takes only a pending session, every other call only a full one
        if (s == null || s.full() == p.equals("client/confirmCode")) {
            throw new Fail(401, "SESSION_INVALID", "The session has ended, please sign in again");
        }
        User u = s.user();
        return switch (p) {
            case "client/confirmCode" -> confirmCode(u, q.get("sessionId"), q.get("code"));
            case "client/setNewPassword" -> {
                String password = q.get("password");
                if (!blank(password)) u.password = password;
                yield status(blank(password) ? "Enter a new password" : "");
            }
            case "client/logout" -> {
                sessions.remove(q.get("sessionId"));
                yield obj("status", "OK");
            }
            case "client/firebase/token" -> {
                String token = str(json(body), "token");
                if (!blank(token)) u.token = token;
                yield status(blank(token) ? "The token is empty" : "");
            }
            case "client/deviceInfo" -> {
                JsonObject b = json(body);
                u.events.add(obj("operationType", str(b, "operationType"), "info", str(b, "info"), "time", System.currentTimeMillis()));
                yield obj();
            }
            case "client/profile" -> obj("fullName", u.fullName(), "phoneNumber", u.login, "norviTecStatus", u.loyaltyOn(),
                    "norviTecIsRegistered", u.loyalty != null, "email", u.email, "tankSize", u.tankSize);
            case "client/setEmail" -> {
                String email = JsonParser.parseString(body).getAsString().trim();
                boolean ok = email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
                if (ok) u.email = email;
                yield status(ok ? "" : "Invalid e-mail address");
            }
            case "client/setTankSize" -> {
                double size = Double.parseDouble(q.get("tankSize"));
                boolean ok = size > 0 && size <= 1000;
                if (ok) u.tankSize = size;
                yield status(ok ? "" : "The tank size must be more than 0 and at most 1000 litres");
            }
            case "client/setLocale" -> {
                String locale = str(json(body), "locale");
                boolean ok = List.of("ru", "be", "en").contains(locale);
                if (ok) u.locale = locale;
                yield status(ok ? "" : "Unsupported language");
            }
            case "client/setDocumentsStatus" -> {
                JsonObject b = json(body);
                u.offer = bool(b, "contractOffer");
                u.policy = bool(b, "privacyPolicy");
                yield obj();
            }
            case "client/firebase/notification/list" -> page(u.notes, toInt(q.get("offset")), toInt(q.get("pageSize")));
            case "gasstation/operationsList" -> {
                int size = toInt(q.get("pageSize"));
                List<Map<String, Object>> operations = new ArrayList<>();
                for (Map<String, Object> cheque : page(u.cheques, toInt(q.get("pageNumber")) * size, size)) {
                    Map<String, Object> c = new LinkedHashMap<>(cheque);
                    if ("RETAIL".equals(c.get("type"))) c.put("currentTime", System.currentTimeMillis());
                    operations.add(c);
                }
                yield obj("operations", operations);
            }
            case "client/meansPaymentList" -> obj("meansPayments", u.cards);
            case "card/calculateBindingAmount" -> {
                u.preBindId = ++seq;
                yield obj("initialOperId", u.preBindId, "totalAmount", BIND_AMOUNT);
            }
            case "card/bindingCard" -> {
                if (u.preBindId == 0 || u.preBindId != toInt(q.get("initialOperId"))) {
                    throw fail("BINDING_ERROR", "Unknown binding operation, please start again");
                }
                String order = UUID.randomUUID().toString();
                bindOrders.put(order, u);
                yield obj("authType", "URL", "authParam", host + "/bank/pay?orderId=" + order, "orderId", order);
            }
            case "card/setCardProperty" -> setCardProperty(u, json(body));
            case "card/unBindCard" -> {
                Map<String, Object> card = card(u, q.get("aliasToken"));
                u.cards.remove(card);
                if (Boolean.TRUE.equals(card.get("default")) && !u.cards.isEmpty()) u.cards.get(0).put("default", true);
                yield obj("meansPayments", u.cards);
            }
            case "norviTec/priceInfo" -> obj("price", LOYALTY_PRICE, "info",
                    "Price of a loyalty card, BYN. The card gives " + DISCOUNT + "% off and " + BONUS + "% back as bonus.");
            case "norviTec/bind" -> loyaltyData(u, ex.getRemoteAddress().getAddress().getHostAddress());
            case "norviTec/registration" -> registerLoyalty(u, json(body));
            case "client/norviTecInfo" -> loyalty(u);
            case "client/norviTecStatus" -> {
                loyalty(u).put("state", Boolean.parseBoolean(q.get("state")));
                yield u.loyalty;
            }
            case "gasstation/getGasStationList" -> stations(u, json(body));
            case "client/getUserFilters" -> {
                List<Map<String, Object>> fuel = new ArrayList<>(), service = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("filters")) {
                    JsonObject f = e.getAsJsonObject();
                    ("FUEL".equals(str(f, "filterType")) ? fuel : service).add(filter(f, u.filters.contains(f.get("id").getAsInt())));
                }
                yield obj("fuelFilters", fuel, "serviceFilters", service);
            }
            case "client/useFilters" -> {
                Set<Integer> ids = new HashSet<>();
                json(body).getAsJsonArray("activeFilterIds").forEach(e -> ids.add(e.getAsInt()));
                for (int id : ids) {
                    if (filterName(id) == null) throw fail("FILTER_NOT_FOUND", "Unknown filter " + id);
                }
                u.filters.clear();
                u.filters.addAll(ids);
                yield obj();
            }
            case "gasstation/getDispencer" -> dispenser(u, toInt(q.get("stationId")), toInt(q.get("dispencerNumber")));
            case "gasstation/calculateOperData" -> calculate(u, json(body));
            case "gasstation/makePayment" -> payFuel(u, q.get("aliasToken"));
            case "gasstation/coffeeList" -> {
                coffeeStation(toInt(q.get("stationId")));
                yield obj("goods", data.get("coffee"));
            }
            case "gasstation/selectCoffeeItem" -> selectCoffee(u, toInt(q.get("stationId")), toInt(q.get("itemId")));
            case "gasstation/makeElraBex" -> payCoffee(u, q.get("aliasToken"));
            default -> throw new Fail(404, "NOT_FOUND", "No such method: " + p);
        };
    }

    // Accounts and sessions

    private Object login(JsonObject b) {
        User u = users.get(digits(str(b, "login")));
        if (u == null || !u.confirmed) throw fail("USER_NOT_FOUND", "No account is registered with this phone number");
        if (!Objects.equals(u.password, str(b, "password"))) throw fail("WRONG_PASSWORD", "Wrong phone number or password");
        u.token = or(str(b, "token"), u.token);
        u.locale = or(str(b, "locale"), u.locale);
        return obj("sessionId", open(u, true), "clientFullName", u.fullName(), "discount", u.discount(),
                "privacyPolicy", u.policy, "contractOffer", u.offer);
    }

    private Object register(JsonObject b) {
        String key = digits(str(b, "login"));
        User old = users.get(key);
        if (old != null && old.confirmed) throw fail("USER_EXISTS", "An account with this phone number already exists");
        if (key.isEmpty()) throw fail("REGISTRATION_ERROR", "The login must be a phone number");
        for (String field : List.of("password", "firstName", "lastName", "gender")) {
            if (blank(str(b, field))) throw fail("REGISTRATION_ERROR", "The field " + field + " is empty");
        }
        User u = new User(++seq, str(b, "login"));
        u.password = str(b, "password");
        u.firstName = str(b, "firstName");
        u.lastName = str(b, "lastName");
        u.email = str(b, "email");
        u.gender = str(b, "gender");
        u.locale = or(str(b, "locale"), "ru");
        u.useLoyalty = bool(b, "useNorviTec");
        u.offer = bool(b, "contractOffer");
        u.policy = bool(b, "privacyPolicy");
        long now = System.currentTimeMillis();
        for (int i = 0; i < data.getAsJsonArray("news").size(); i++) {
            JsonObject n = data.getAsJsonArray("news").get(i).getAsJsonObject();
            u.notes.add(obj("date", now - i * 3_600_000L, "id", 256 + i, "sendSuccess", true, "action", "open_html",
                    "channel", "info", "actionExtra", n.toString(), "title", str(n, "title"), "body", str(n, "body"),
                    "messageId", UUID.randomUUID().toString()));
        }
        users.put(key, u);
        sendSms(u);
        return obj("sessionId", open(u, false), "login", u.login, "firstName", u.firstName, "lastName", u.lastName,
                "contractOffer", u.offer, "privacyPolicy", u.policy);
    }

    private Object resetPassword(JsonObject b) {
        User u = users.get(digits(str(b, "phone")));
        if (u == null) throw fail("USER_NOT_FOUND", "No account is registered with this phone number");
        sendSms(u);
        return obj("sessionId", open(u, false), "phone", u.login);
    }

    /** Confirms the phone; a new account asking for the loyalty programme gets the card issued to its phone, if any. */
    private Object confirmCode(User u, String session, String code) {
        if (u.smsCode == null || !u.smsCode.equals(code)) throw fail("SMS_CODE_INVALID", "Wrong SMS code");
        u.smsCode = null;
        sessions.remove(session);
        for (JsonElement e : data.getAsJsonArray("loyaltyCards")) {
            JsonObject c = e.getAsJsonObject();
            if (!u.confirmed && u.useLoyalty && digits(str(c, "phone")).equals(digits(u.login))) {
                u.loyalty = obj("balance", c.get("balance").getAsDouble(), "cardNumber", str(c, "cardNumber"),
                        "cardAid", str(c, "cardAid"), "cardStatus", "ACTIVE", "state", true);
            }
        }
        u.confirmed = true;
        return obj("sessionId", open(u, true), "clientFullName", u.fullName(), "norviTecTiedSuccessully", u.loyalty != null);
    }

    private void sendSms(User u) {
        u.smsCode = String.valueOf(1000 + random.nextInt(9000));
        sms.put(digits(u.login), u.smsCode);
        System.out.println("SMS to " + u.login + ": " + u.smsCode);
    }

    private String open(User u, boolean full) {
        String id = UUID.randomUUID().toString();
        sessions.put(id, new Session(u, full));
        return id;
    }

    // Payment cards and the bank page

    private Map<String, Object> card(User u, String aliasToken) {
        for (Map<String, Object> c : u.cards) {
            if (c.get("aliasToken").equals(aliasToken)) return c;
        }
        throw fail("CARD_NOT_FOUND", "No such payment card");
    }

    /** The card to charge: a card that is unknown or has expired is declined. */
    private Map<String, Object> pay(User u, String aliasToken) {
        for (Map<String, Object> c : u.cards) {
            String[] expiry = ((String) c.get("expirationDate")).split("/");
            if (c.get("aliasToken").equals(aliasToken)
                    && !YearMonth.of(2000 + toInt(expiry[1]), toInt(expiry[0])).isBefore(YearMonth.now())) return c;
        }
        throw fail("RECURRING_ERROR", "The payment was declined: the card is not bound or has expired");
    }

    private Object setCardProperty(User u, JsonObject b) {
        Map<String, Object> c = card(u, str(b, "aliasToken"));
        String color = str(b, "color");
        if (color == null || !color.matches("#[0-9A-Fa-f]{6}")) throw fail("CARD_PROPERTY_ERROR", "The colour must look like #RRGGBB");
        c.put("cardName", str(b, "cardName"));
        c.put("bankName", str(b, "bankName"));
        c.put("color", color);
        // exactly one main card: it moves here, or on to another card when this one gives it up
        if (bool(b, "isDefault") != Boolean.TRUE.equals(c.get("default"))) {
            Map<String, Object> main = bool(b, "isDefault") ? c : u.cards.stream().filter(o -> o != c).findFirst().orElse(c);
            u.cards.forEach(o -> o.put("default", o == main));
        }
        return obj("meansPayments", u.cards);
    }

    private void bank(HttpExchange ex, String orderId, Map<String, String> f, String host) throws IOException {
        User u = bindOrders.get(orderId);
        String error = "";
        if (u != null && ex.getRequestMethod().equals("POST")) {
            String pan = f.getOrDefault("pan", "").replaceAll("\\s", "");
            int month = toInt(f.get("month")), year = 2000 + toInt(f.get("year"));
            if (!pan.matches("\\d{16,19}")) {
                error = "The card number must have 16 to 19 digits";
            } else if (month < 1 || month > 12 || YearMonth.of(year, month).isBefore(YearMonth.now())) {
                error = "Wrong expiry date";
            } else if (!f.getOrDefault("cvv", "").matches("\\d{3}")) {
                error = "The CVV2 code must have 3 digits";
            } else {
                bindOrders.remove(orderId);
                String type = pan.charAt(0) == '4' ? "VISA" : pan.charAt(0) == '5' ? "MASTERCARD" : pan.charAt(0) == '9' ? "BELCARD" : "CARD";
                u.cards.add(obj("id", ++seq, "meansPaymentType", type, "expirationDate", String.format("%02d/%02d", month, year % 100),
                        "pan6x4", pan.substring(0, 6) + "x".repeat(pan.length() - 10) + pan.substring(pan.length() - 4),
                        "aliasToken", UUID.randomUUID().toString(), "bankName", f.get("bank"),
                        "color", COLORS[u.cards.size() % COLORS.length], "default", u.cards.isEmpty()));
                ex.getResponseHeaders().set("Location", host + "/main-server-1.0?orderId=" + orderId);
                send(ex, 302, HTML, "");
                return;
            }
        }
        StringBuilder banks = new StringBuilder();
        for (String bank : BANKS) banks.append("<option>").append(bank).append("</option>");
        send(ex, u == null ? 404 : error.isEmpty() ? 200 : 400, HTML, html(u == null ? "<p>Unknown or finished order.</p>"
                : "<h3>Bind a card</h3><p>" + BIND_AMOUNT + " BYN will be held on the card and returned.</p>"
                + "<p style=\"color:red\">" + error + "</p><form method=\"post\">"
                + "<p><input id=\"pan\" name=\"pan\" placeholder=\"Card number\" inputmode=\"numeric\"></p>"
                + "<p><input id=\"name\" name=\"name\" placeholder=\"Cardholder\"></p>"
                + "<p><input id=\"month\" name=\"month\" placeholder=\"MM\" size=\"2\"> / <input id=\"year\" name=\"year\""
                + " placeholder=\"YY\" size=\"2\"> <input id=\"cvv\" name=\"cvv\" placeholder=\"CVV2\" size=\"3\"></p>"
                + "<p><select name=\"bank\">" + banks + "</select></p><button>Bind</button></form>"
                + "<script>function v(i,x){document.getElementById(i).value=x}function setCC_pan(x){v('pan',x)}"
                + "function setCC_name(x){v('name',x)}function setCC_cvv(x){v('cvv',x)}"
                + "function setCC_expire(m,y){v('month',m);v('year',y)}</script>"));
    }

    // Loyalty card

    private Map<String, Object> loyalty(User u) {
        if (u.loyalty == null) throw fail("LOYAL_CARD_LINK_ERROR", "No loyalty card is linked to this account");
        return u.loyalty;
    }

    /** Form data for the loyalty card: what was sent at registration, else what the account knows. */
    private Object loyaltyData(User u, String clientIp) {
        JsonObject f = u.loyaltyForm != null ? u.loyaltyForm : new JsonObject();
        return obj("clientIp", clientIp, "phoneNumber", or(str(f, "phoneNumber"), u.login),
                "firstName", or(str(f, "firstName"), u.firstName), "secondName", or(str(f, "lastName"), u.lastName),
                "birthday", str(f, "birthday"), "gender", or(str(f, "gender"), "F".equals(u.gender) ? "2" : "1"),
                "email", or(str(f, "email"), u.email), "agreement", f.get("agreement"), "fuelType", str(f, "fuelType"),
                "city", str(f, "city"), "langPrefer", or(str(f, "preferLang"), u.locale), "smsAgreement", f.get("smsAgreement"),
                "dreams", str(f, "dreams"), "pcPassword", str(f, "pcPassword"), "children", f.get("children"),
                "identifier", u.id, "registered", u.loyalty != null);
    }

    private Object registerLoyalty(User u, JsonObject b) {
        if (u.loyalty != null) throw fail("LOYAL_CARD_EXISTS", "A loyalty card is already linked to this account");
        JsonObject f = b.getAsJsonObject("payload");
        if (f == null || blank(str(f, "firstName")) || blank(str(f, "lastName")) || !bool(f, "agreement")) {
            throw fail("LOYAL_CARD_DATA_ERROR", "The name, surname and consent to the programme rules are required");
        }
        String pan = (String) pay(u, str(b, "aliasToken")).get("pan6x4");
        u.loyaltyForm = f;
        u.loyalty = obj("balance", 0.0, "cardNumber", "7770" + number(12), "cardAid", number(13), "cardStatus", "ACTIVE", "state", true);
        return obj("norviTec", u.loyalty, "cheque", obj("rrn", number(12), "code", number(6),
                "transactionId", UUID.randomUUID().toString(), "order", String.valueOf(++seq), "dateTime", System.currentTimeMillis(),
                "totalAmount", (double) LOYALTY_PRICE, "pan6x4", pan, "paymentCardShortNumber", pan.substring(pan.length() - 4),
                "paymentStatus", "SUCCESS"));
    }

    private void bonus(User u, double paid) {
        if (u.loyaltyOn()) u.loyalty.put("balance", r2((Double) u.loyalty.get("balance") + paid * BONUS / 100));
    }

    // Stations, fuel and coffee

    private JsonObject station(int id) {
        for (JsonElement e : data.getAsJsonArray("stations")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw fail("STATION_NOT_FOUND", "No such station");
    }

    private String filterName(int id) {
        for (JsonElement e : data.getAsJsonArray("filters")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return str(e.getAsJsonObject(), "name");
        }
        return null;
    }

    private static Map<String, Object> filter(JsonObject f, boolean enable) {
        return obj("id", f.get("id").getAsInt(), "name", str(f, "name"), "enable", enable, "filterType", str(f, "filterType"));
    }

    /** The station's fuels and services as filters; a station is listed only when it has every filter the user chose. */
    private Object stations(User u, JsonObject b) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("stations")) {
            JsonObject st = e.getAsJsonObject();
            Set<String> names = new HashSet<>(st.getAsJsonObject("fuels").keySet());
            st.getAsJsonArray("services").forEach(n -> names.add(n.getAsString()));
            List<Map<String, Object>> filters = new ArrayList<>();
            Set<Integer> ids = new HashSet<>();
            for (JsonElement fe : data.getAsJsonArray("filters")) {
                JsonObject f = fe.getAsJsonObject();
                if (names.contains(str(f, "name")) && ids.add(f.get("id").getAsInt())) filters.add(filter(f, true));
            }
            if (!ids.containsAll(u.filters)) continue;
            double lat = st.get("cWidth").getAsDouble(), lon = st.get("cLongitude").getAsDouble();
            list.add(obj("id", st.get("id").getAsInt(), "name", str(st, "name"), "fullAddress", str(st, "fullAddress"),
                    "cLongitude", lon, "cWidth", lat, "distance", distance(b.get("cWidth").getAsDouble(), b.get("cLongitude").getAsDouble(), lat, lon),
                    "numberPumps", st.getAsJsonArray("pumps").size(), "fuelFilters", filters, "disabled", bool(st, "disabled")));
        }
        list.sort((x, y) -> Float.compare((Float) x.get("distance"), (Float) y.get("distance")));
        return obj("stations", list);
    }

    /** Metres along the Earth's surface. */
    private static float distance(double lat1, double lon1, double lat2, double lon2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
        return (float) (2 * 6_371_000 * Math.asin(Math.sqrt(a)));
    }

    /** Picks the pump the next order is for. Pump n sells the n-th fuel of "pumps"; the nozzle is the fuel's place at the station. */
    private Object dispenser(User u, int stationId, int number) {
        JsonObject st = station(stationId);
        if (bool(st, "disabled")) throw fail("STATION_DISABLED", "The station does not take orders now");
        if (number < 1 || number > st.getAsJsonArray("pumps").size()) throw fail("DISPENSER_NOT_FOUND", "The station has no pump " + number);
        u.pump = new int[] {stationId, number};
        String fuel = st.getAsJsonArray("pumps").get(number - 1).getAsString();
        return obj("nozzleNumber", nozzle(st, fuel), "fuelType", fuel, "fuelPrice", st.getAsJsonObject("fuels").get(fuel).getAsDouble());
    }

    private static int nozzle(JsonObject st, String fuel) {
        return new ArrayList<>(st.getAsJsonObject("fuels").keySet()).indexOf(fuel) + 1;
    }

    private Object calculate(User u, JsonObject b) {
        if (u.pump == null) throw fail("DISPENSER_NOT_SELECTED", "Choose a pump first");
        JsonObject st = station(u.pump[0]);
        String fuel = st.getAsJsonArray("pumps").get(u.pump[1] - 1).getAsString(), type = str(b, "valueType");
        double price = st.getAsJsonObject("fuels").get(fuel).getAsDouble(), value = b.get("value").getAsDouble();
        card(u, str(b, "aliasToken"));
        if (!"fuelAmount".equals(type) && !"sum".equals(type)) throw fail("VALUE_TYPE_ERROR", "valueType must be sum or fuelAmount");
        if (value <= 0) throw fail("AMOUNT_ERROR", "Enter an amount greater than zero");
        boolean litres = type.equals("fuelAmount");
        double volume = litres ? value : r2(value / price), full = litres ? r2(value * price) : value;
        if (volume > 900) throw fail("AMOUNT_ERROR", "At most 900 litres can be ordered at once");
        double discount = r2(full * u.discount() / 100);
        u.order = obj("stationName", str(st, "name"), "fullAddress", str(st, "fullAddress"), "dispencerNumber", u.pump[1],
                "nozzleNumber", nozzle(st, fuel), "fuelType", fuel, "totalFuel", volume,
                "norviTecNumber", u.loyalty == null ? null : u.loyalty.get("cardNumber"),
                "norviTecError", u.loyalty == null ? "No loyalty card, no discount" : u.loyaltyOn() ? null : "The loyalty card is switched off",
                "discount", discount, "totalAmount", r2(full - discount), "fuelPrice", price);
        return u.order;
    }

    private Object payFuel(User u, String aliasToken) {
        Map<String, Object> o = u.order;
        if (o == null) throw fail("MAKE_PAYMENT_REFUELING_ERROR", "No order to pay: choose a pump and an amount again");
        Map<String, Object> card = pay(u, aliasToken);
        u.order = null;
        bonus(u, (Double) o.get("totalAmount"));
        Map<String, Object> cheque = obj("operationId", String.valueOf(++seq), "dateTime", System.currentTimeMillis(), "type", "FUEL",
                "discount", o.get("discount"), "totalFuel", o.get("totalFuel"), "nozzleNumber", o.get("nozzleNumber"),
                "fuelSupplyStatus", true, "norviTecNumber", o.get("norviTecNumber"), "rrn", number(12),
                "totalAmount", o.get("totalAmount"), "dispencerNumber", o.get("dispencerNumber"), "fuelType", o.get("fuelType"),
                "fuelPrice", o.get("fuelPrice"), "gasStationAddress", o.get("fullAddress"), "gasStationName", o.get("stationName"),
                "pan6x4", card.get("pan6x4"), "paymentStatus", "SUCCESS");
        u.cheques.add(0, cheque);
        return cheque;
    }

    private JsonObject coffeeStation(int id) {
        JsonObject st = station(id);
        if (!st.getAsJsonArray("services").contains(data.get("coffeeService"))) throw fail("COFFEE_NOT_AVAILABLE", "This station sells no coffee");
        return st;
    }

    private Object selectCoffee(User u, int stationId, int itemId) {
        JsonObject st = coffeeStation(stationId);
        for (JsonElement e : data.getAsJsonArray("coffee")) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("id").getAsInt() != itemId) continue;
            double full = item.get("price").getAsDouble(), discount = r2(full * u.discount() / 100);
            u.coffee = obj("itemName", str(item, "name"), "price", r2(full - discount),
                    "norviTecNumber", u.loyalty == null ? null : u.loyalty.get("cardNumber"), "fullAddress", str(st, "fullAddress"),
                    "discount", discount, "stationName", str(st, "name"), "fullPrice", full, "stationId", stationId, "itemId", itemId);
            return u.coffee;
        }
        throw fail("ITEM_NOT_FOUND", "No such item");
    }

    private Object payCoffee(User u, String aliasToken) {
        Map<String, Object> o = u.coffee;
        if (o == null) throw fail("COFFEE_NOT_SELECTED", "Choose a drink first");
        Map<String, Object> card = pay(u, aliasToken);
        u.coffee = null;
        bonus(u, (Double) o.get("price"));
        int id = ++seq;
        long now = System.currentTimeMillis();
        String barCode = String.format("%03d%06d%03d%d", o.get("stationId"), id, o.get("itemId"), 1);
        u.cheques.add(0, obj("operationId", String.valueOf(id), "dateTime", now, "type", "RETAIL", "currentTime", now,
                "barCodeValidThru", now + BARCODE_TTL, "gasStationAddress", o.get("fullAddress"), "gasStationName", o.get("stationName"),
                "pan6x4", card.get("pan6x4"), "paymentStatus", "SUCCESS", "barCode", barCode, "discount", o.get("discount"),
                "norviTecNumber", o.get("norviTecNumber"), "goodsType", o.get("itemName"), "goodsPrice", o.get("price"),
                "goodsQuan", 1, "goodsCost", o.get("price")));
        return obj("currentTime", now, "dateTime", now, "barCodeValidThru", now + BARCODE_TTL, "operationId", id,
                "discount", o.get("discount"), "norviTecNumber", Objects.toString(o.get("norviTecNumber"), ""),
                "gasStationAddress", o.get("fullAddress"), "gasStationName", o.get("stationName"), "pan6x4", card.get("pan6x4"),
                "paymentStatus", "SUCCESS", "rrn", number(12), "barCode", barCode);
    }

    // Helpers

    private static Fail fail(String code, String description) {
        return new Fail(400, code, description);
    }

    /** A JSON object from key, value pairs; null values are left out of the JSON. */
    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> status(String message) {
        return obj("message", message);
    }

    private static <T> List<T> page(List<T> list, int from, int size) {
        int start = Math.min(Math.max(from, 0), list.size());
        return new ArrayList<>(list.subList(start, Math.min(list.size(), start + Math.max(size, 0))));
    }

    private static JsonObject json(String body) {
        return JsonParser.parseString(body).getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean bool(JsonObject o, String key) {
        return Boolean.parseBoolean(str(o, key));
    }

    private static boolean blank(String s) {
        return s == null || s.isBlank();
    }

    private static String or(String value, String old) {
        return blank(value) ? old : value;
    }

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private String number(int length) {
        StringBuilder s = new StringBuilder();
        while (s.length() < length) s.append(random.nextInt(10));
        return s.toString();
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
        return m;
    }

    private static String html(String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>Bank</title></head><body>" + body + "</body></html>";
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
