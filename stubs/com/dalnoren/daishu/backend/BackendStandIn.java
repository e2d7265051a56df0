/*
 * Stand-in for the app's servers and its sign-in service, on 127.0.0.1 (see the class comment).
 */
package com.dalnoren.daishu.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Stands in for the app's servers (every host the app names is this one backend; the path after
 * the host, without "/v1/" and doubled slashes, names the call) and for the sign-in service.
 * It listens on 127.0.0.1, keeps its data in memory, loaded at start from
 * stubs/com/dalnoren/daishu/backend/backend-data.json (relative to the working directory, the
 * project root), and stores what the app changes until it stops.
 * <p>
 * Start: {@code java -cp target/classes:<gson jar> com.dalnoren.daishu.backend.BackendStandIn 8080}
 * (the port comes from the argument, else the system property daishu.backend.port, else 8080;
 * 0 takes a free port), then run the app with -Ddaishu.backend=http://127.0.0.1:8080.
 * Tests: {@code BackendStandIn.start(0)}, then {@code url()} for that property and {@code stop()}.
 * <p>
 * Answers are {"code":1|0,"msg":...,"response":...,"other":...} with string values; paged calls
 * take "page" from 1, {@value #PAGE_SIZE} rows a page. Every call but sign-in and the public lists
 * (store/getlist, store/get_type, Modification/index, Shop/getCarList) needs the login handed out
 * at sign-in in the header "token", and fails with "您尚未登录" without it.
 */
public class BackendStandIn {
    public static final String DATA_FILE = "stubs/com/dalnoren/daishu/backend/backend-data.json";
    public static final int PAGE_SIZE = 10;

    /** One call: the request's params in, the whole answer out. */
    private interface Handler {
        JsonObject handle(Map<String, String> p);
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final Set<String> tokens = new HashSet<>();
    private final Random random = new Random();
    private final JsonObject data;
    private HttpServer server;

    public BackendStandIn() throws IOException {
        try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(DATA_FILE)), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        routes();
    }

    /** Starts a stand-in with fresh data on 127.0.0.1:port (0 = a free port). */
    public static BackendStandIn start(int port) throws IOException {
        BackendStandIn backend = new BackendStandIn();
        backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        backend.server.createContext("/", backend::serve);
        backend.server.start();
        return backend;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("daishu.backend.port", "8080"));
        BackendStandIn backend = start(port);
        System.out.println("backend stand-in listening on " + backend.url());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value for the app's daishu.backend setting. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    // ---- for tests: the live data ----

    /** A login that calls accept, as if the saved account had signed in. */
    public synchronized String issueToken() {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        return token;
    }

    /** The car with this id (its fields and its "state"), changed in place; null when none. */
    public synchronized JsonObject car(String id) {
        return find("cars", "id", id);
    }

    /** A part of the data file by its key (a list, or the map of member, account, agent_earn), changed in place. */
    public synchronized JsonElement get(String name) {
        return data.get(name);
    }

    // ---- the calls ----

    private void routes() {
        on("member/login", false, p -> {
            JsonObject account = data.getAsJsonObject("account");
            if (!s(account, "phone").equals(p.get("phone"))) {
                return fail("账号不存在");
            }
            byte[] block;
            try {
                block = Base64.getMimeDecoder().decode(nz(p.get("password")));
            } catch (IllegalArgumentException e) {
                block = new byte[0];
            }
            // An RSA-2048 block encrypted with the app's public key; without the private key only
            // its form can be checked.
            if (block.length != 256) {
                return fail("密码错误");
            }
            return ok("登录成功", obj("token", issueToken()));
        });
        on("member/memberinfo", true, p -> ok("获取成功", member().deepCopy()));
        on("Member/getOneOfTeamList", true, p -> {
            List<JsonObject> team = rows("team");
            int direct = 0;
            for (JsonObject o : team) {
                direct += "1".equals(s(o, "direct")) ? 1 : 0;
            }
            JsonArray rows = page(team, p);
            JsonObject answer = ok(rows.size() > 0 ? "获取成功" : "暂无更多数据", rows);
            answer.add("other", obj("per_num", direct + "", "team_num", team.size() + ""));
            return answer;
        });
        on("Member/getUserEarnPriceInfo", true, p -> ok("获取成功", page(rows("earnings"), p)));
        on("Member/getAgentEarn", true, p -> {
            JsonObject earn = data.getAsJsonObject("agent_earn").getAsJsonObject(nz(p.get("type")));
            return earn == null ? fail("参数错误") : ok("获取成功", earn.deepCopy());
        });
        on("partner/visits", true, p -> {
            JsonObject member = member();
            if (!s(member, "id").equals(p.get("userid"))) {
                return fail("用户不存在");
            }
            int visits = toInt(s(member, "visits"), 0) + Math.max(1, toInt(p.get("visits"), 1));
            member.addProperty("visits", visits + "");
            return ok("记录成功", obj("visits", visits + ""));
        });
        on("Store/getInstallList", true, p -> ok("获取成功", page(rows("install_places"), p)));
        on("Store/getAgentSaleHistory", true, p -> {
            if (find("install_places", "id", p.get("id")) == null) {
                return fail("安装点不存在");
            }
            return ok("获取成功", page(where("sales", "storeid", p.get("id")), p));
        });
        on("KulalaOrderBills/orderRecord", true, p -> ok("获取成功", page(rows("recharges"), p)));
        on("KulalaOrderBills/createOrder", true, p -> {
            JsonObject car = find("cars", "id", p.get("carId"));
            double price = toDouble(p.get("price"), 0);
            int months = toInt(p.get("months"), 0);
            if (car == null) {
                return fail("请选择车辆");
            } else if (price <= 0 || months <= 0) {
                return fail("请选择充值套餐");
            } else if (!"1".equals(p.get("pay_type")) && !"2".equals(p.get("pay_type"))) {
                return fail("请选择支付方式");
            }
            String orderNo = "CZ" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date())
                    + String.format(Locale.ROOT, "%04d", random.nextInt(10000));
            String amount = String.format(Locale.ROOT, "%.2f", price);
            prepend("recharges", obj("order_no", orderNo, "price", amount, "num", s(car, "prov_key") + s(car, "num"),
                    "months", months + "", "pay_type", p.get("pay_type"), "carId", s(car, "id"),
                    "addtime", now() + "", "status", "0"));
            return ok("下单成功", obj("order_no", orderNo, "price", amount));
        });
        on("store/getlist", false, p -> {
            double lat = toDouble(p.get("lat"), 0), lng = toDouble(p.get("lng"), 0);
            // No position (0,0, as before the phone located itself) lists the stores unsorted.
            boolean located = lat != 0 || lng != 0;
            double within = toDouble(p.get("distance"), Double.MAX_VALUE);
            List<JsonObject> stores = new ArrayList<>();
            for (JsonObject store : rows("stores")) {
                if (!matches(store, "joinid", p.get("joinid")) || !sameCity(s(store, "city"), p.get("city"))) {
                    continue;
                }
                JsonObject copy = store.deepCopy();
                if (located) {
                    double km = km(lat, lng, toDouble(s(store, "lat"), 0), toDouble(s(store, "lng"), 0));
                    if (km > within) {
                        continue;
                    }
                    copy.addProperty("distance", String.format(Locale.ROOT, "%.2f", km));
                }
                stores.add(copy);
            }
            if (located) {
                stores.sort((a, b) -> Double.compare(toDouble(s(a, "distance"), 0), toDouble(s(b, "distance"), 0)));
            }
            return ok("获取成功", page(stores, p));
        });
        on("store/get_type", false, p -> {
            if (nz(p.get("city")).isEmpty()) {
                return fail("请选择城市");
            }
            JsonArray areas = new JsonArray();
            for (JsonObject area : rows("areas")) {
                if (sameCity(s(area, "city"), p.get("city"))) {
                    areas.add(obj("id", s(area, "id"), "title", s(area, "title")));
                }
            }
            return ok("获取成功", obj("citylist", areas));
        });
        on("Modification/index", false, p -> {
            String area = "0".equals(p.get("area")) ? null : p.get("area");
            return ok("获取成功", page(where("modification_shops", "area", area), p));
        });
        on("Shop/getCarList", false, p -> ok("获取成功", page(rows("shop_cars"), p)));
        on("Bespeak/add_loans", true, p -> {
            JsonObject store = find("stores", "id", p.get("storeid"));
            for (String key : new String[]{"carid", "name", "phone", "content", "bespeaktime"}) {
                if (nz(p.get(key)).isEmpty()) {
                    return fail("请填写完整的预约信息");
                }
            }
            if (store == null) {
                return fail("请选择预约门店");
            }
            String id = nextId("bespeaks");
            String orderSn = "YY" + now() + id;
            String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
            prepend("bespeaks", obj("id", id, "status", "0", "payment", "0", "price", "0.00", "code", code,
                    "bespeakordersn", orderSn, "orderid", orderSn, "carid", p.get("carid"), "name", p.get("name"),
                    "phone", p.get("phone"), "content", p.get("content"), "bespeaktime", p.get("bespeaktime"),
                    "storeid", s(store, "id"), "storename", s(store, "name"), "storeimg", s(store, "thumb"),
                    "storephone", s(store, "phone"), "storeaddress", s(store, "address"), "addtime", now() + ""));
            return ok("预约成功", obj("id", id, "code", code, "bespeakordersn", orderSn));
        });
        on("Bespeak/get_bespeak_list", true, p -> ok("获取成功", page(where("bespeaks", "status", p.get("status")), p)));
        on("Bespeak/cancel", true, p -> {
            JsonObject bespeak = find("bespeaks", "id", p.get("id"));
            if (bespeak == null) {
                return fail("订单不存在");
            } else if (!"0".equals(s(bespeak, "status")) && !"2".equals(s(bespeak, "status"))) {
                return fail("该订单不能取消");
            }
            data.getAsJsonArray("bespeaks").remove(bespeak);
            return ok("操作成功", new JsonObject());
        });
        on("KulalaMemberCar/getCarList", true, p -> {
            JsonArray cars = page(rows("cars"), p);
            for (JsonElement car : cars) {
                car.getAsJsonObject().remove("state");
            }
            return ok("获取成功", cars);
        });
        on("KulalaMemberCar/setDefault", true, p -> {
            JsonObject car = find("cars", "id", p.get("carId"));
            if (car == null) {
                return fail("车辆不存在");
            }
            for (JsonObject other : rows("cars")) {
                other.addProperty("is_default", "0");
            }
            car.addProperty("is_default", "1");
            return ok("设置默认车辆成功", new JsonObject());
        });
        on("KulalaMemberCar/addCar", true, p -> {
            if (nz(p.get("prov_key")).isEmpty() || nz(p.get("num")).isEmpty() || nz(p.get("brand")).isEmpty()) {
                return fail("请填写完整的车辆信息");
            }
            for (JsonObject other : rows("cars")) {
                if ((s(other, "prov_key") + s(other, "num")).equals(p.get("prov_key") + p.get("num"))) {
                    return fail("该车辆已添加");
                }
            }
            JsonObject state = data.getAsJsonObject("new_car_state").deepCopy();
            JsonObject car = obj("id", nextId("cars"), "userid", s(member(), "id"), "prov_key", p.get("prov_key"),
                    "num", p.get("num"), "brand", p.get("brand"), "series", nz(p.get("series")),
                    "module", nz(p.get("module")), "logo", "", "is_default", defaultCar() == null ? "1" : "0",
                    "is_active", "0", "is_del", "0", "is_buletooth", "0", "addtime", now() + "", "end_time", "",
                    "state", state);
            data.getAsJsonArray("cars").add(car);
            JsonObject answer = car.deepCopy();
            answer.remove("state");
            return ok("添加成功", answer);
        });
        on("KulalaMemberCar/delCar", true, p -> {
            JsonObject car = find("cars", "id", p.get("carId"));
            if (car == null) {
                return fail("车辆不存在");
            } else if ("1".equals(s(car, "is_active"))) {
                return fail("车辆已经激活，不能删除！");
            }
            data.getAsJsonArray("cars").remove(car);
            return ok("删除成功", new JsonObject());
        });
        on("KulalaCar/getCarSatus", true, p -> {
            JsonObject car = defaultCar();
            JsonObject refused = usable(car, false);
            if (refused != null) {
                return refused;
            }
            JsonObject state = car.getAsJsonObject("state").deepCopy();
            JsonObject bluetooth = car.has("buletooth") && car.get("buletooth").isJsonObject()
                    ? car.getAsJsonObject("buletooth") : new JsonObject();
            for (Map.Entry<String, JsonElement> e : obj("carId", s(car, "id"), "num", s(car, "num"),
                    "prov_key", s(car, "prov_key"), "logo", s(car, "logo"), "createTime", s(car, "addtime"),
                    "is_expires", "0", "buletoothName", s(bluetooth, "bluetoothName"),
                    "blueCarsig", s(bluetooth, "blueCarsig")).entrySet()) {
                state.add(e.getKey(), e.getValue());
            }
            return ok("获取成功", state);
        });
        on("KulalaCarControl/carControl", true, p -> {
            JsonObject car = defaultCar();
            JsonObject refused = usable(car, true);
            if (refused != null) {
                return refused;
            }
            JsonObject state = car.getAsJsonObject("state");
            String instruction = nz(p.get("instruction"));
            switch (instruction) {
                case "1": // start, for the time slot chosen
                    if (nz(p.get("time")).isEmpty()) {
                        return fail("请选择启动时长");
                    }
                    state.addProperty("isStart", "1");
                    state.addProperty("startTime", now() + "");
                    state.addProperty("startSlot", p.get("time"));
                    break;
                case "2": // stop
                    state.addProperty("isStart", "0");
                    break;
                case "3": // arm
                    state.addProperty("isLock", "1");
                    break;
                case "4": // disarm
                    state.addProperty("isLock", "0");
                    break;
                case "5": // open the boot
                    if ("1".equals(s(state, "isLock"))) {
                        return fail("车辆已设防，不能开启尾箱");
                    }
                    state.addProperty("afterBehindOpen", "1");
                    break;
                case "6": // find: the car sounds its horn, nothing changes
                    break;
                default:
                    return fail("未知命令");
            }
            return ok("命令执行成功", obj("result", obj("status", "1", "instruction", instruction)));
        });
        on("KulalaCar/maintenance", true, p -> {
            JsonObject car = defaultCar();
            if (car == null) {
                return fail("请设置默认车辆");
            } else if (!"1".equals(p.get("open")) && !"0".equals(p.get("open"))) {
                return fail("参数错误");
            }
            car.getAsJsonObject("state").addProperty("m_open", p.get("open"));
            return ok("1".equals(p.get("open")) ? "维修模式已开启" : "维修模式已关闭", obj("m_open", p.get("open")));
        });
        on("KulalaMemberCar/masterOrGuest", true, p -> {
            JsonObject car = defaultCar();
            if (car == null) {
                return fail("请设置默认车辆");
            } else if (!"1".equals(p.get("type")) && !"2".equals(p.get("type"))) {
                return fail("参数错误");
            }
            car.getAsJsonObject("state").addProperty("borrow", p.get("type"));
            return ok("2".equals(p.get("type")) ? "借车模式已开启" : "借车模式已关闭", obj("type", p.get("type")));
        });
        on("KulalaCar/endlAuth", true, p -> {
            JsonObject car = defaultCar();
            if (car == null) {
                return fail("请设置默认车辆");
            } else if (!"2".equals(s(car.getAsJsonObject("state"), "borrow"))) {
                return fail("车辆未借出");
            }
            car.getAsJsonObject("state").addProperty("borrow", "1");
            return ok("车辆已归还", new JsonObject());
        });
    }

    /**
     * Why the default car can't answer or be driven, as the control page reads a refusal (with
     * is_expires, num and prov_key), or null when it can.
     */
    private JsonObject usable(JsonObject car, boolean command) {
        if (car == null) {
            return fail("请设置默认车辆");
        }
        boolean expired = !s(car, "end_time").isEmpty() && toDouble(s(car, "end_time"), 0) < now();
        JsonObject info = obj("is_expires", expired ? "1" : "0", "num", s(car, "num"), "prov_key", s(car, "prov_key"));
        JsonObject state = car.getAsJsonObject("state");
        if (expired) {
            return fail("车辆服务已到期，请充值", info);
        } else if (!"1".equals(s(car, "is_active"))) {
            return fail("车辆尚未激活设备", info);
        } else if (command && "1".equals(s(state, "m_open"))) {
            return fail("正处于维修模式，不能执行命令！", info);
        } else if (command && !"1".equals(s(state, "isOnline"))) {
            return fail("车辆不在线", info);
        }
        return null;
    }

    // ---- serving ----

    private void on(String path, boolean login, Handler handler) {
        String key = path.toLowerCase(Locale.ROOT);
        routes.put(key, handler);
        if (!login) {
            open.add(key);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject answer;
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("/+", "/")
                    .replaceFirst("^/v1/", "").replaceFirst("^/", "").toLowerCase(Locale.ROOT);
            Map<String, String> params = new HashMap<>();
            form(exchange.getRequestURI().getRawQuery(), params);
            form(read(exchange.getRequestBody()), params);
            Handler handler = routes.get(path);
            if (handler == null) {
                status = 404;
                answer = fail("没有这个接口");
            } else {
                synchronized (this) {
                    boolean signedIn = tokens.contains(exchange.getRequestHeaders().getFirst("token"));
                    answer = open.contains(path) || signedIn ? handler.handle(params) : fail("您尚未登录");
                }
            }
        } catch (Exception e) {
            status = 500;
            answer = fail("服务器错误：" + e);
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void form(String encoded, Map<String, String> into) throws IOException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    // ---- answers ----

    private static JsonObject ok(String msg, JsonElement response) {
        return envelope(1, msg, response);
    }

    private static JsonObject fail(String msg) {
        return envelope(0, msg, new JsonObject());
    }

    private static JsonObject fail(String msg, JsonObject response) {
        return envelope(0, msg, response);
    }

    private static JsonObject envelope(int code, String msg, JsonElement response) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.add("response", response);
        return answer;
    }

    /** A map from key, value pairs; a value is a String or a JsonElement. */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] instanceof JsonElement) {
                o.add((String) pairs[i], (JsonElement) pairs[i + 1]);
            } else {
                o.addProperty((String) pairs[i], nz((String) pairs[i + 1]));
            }
        }
        return o;
    }

    /** Page "page" (from 1; less counts as 1) of rows, as copies; every row when no page is asked. */
    private static JsonArray page(List<JsonObject> rows, Map<String, String> p) {
        int page = Math.max(1, toInt(p.get("page"), 1));
        int from = p.containsKey("page") ? (page - 1) * PAGE_SIZE : 0;
        int to = p.containsKey("page") ? Math.min(rows.size(), page * PAGE_SIZE) : rows.size();
        JsonArray out = new JsonArray();
        for (int i = from; i < to; i++) {
            out.add(rows.get(i).deepCopy());
        }
        return out;
    }

    // ---- data ----

    private JsonObject member() {
        return data.getAsJsonObject("member");
    }

    private JsonObject defaultCar() {
        return find("cars", "is_default", "1");
    }

    private List<JsonObject> rows(String list) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(list)) {
            rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    /** The rows whose key equals value; all rows when value is null or empty. */
    private List<JsonObject> where(String list, String key, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : rows(list)) {
            if (matches(o, key, value)) {
                rows.add(o);
            }
        }
        return rows;
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonObject o : rows(list)) {
            if (value != null && value.equals(s(o, key))) {
                return o;
            }
        }
        return null;
    }

    private void prepend(String list, JsonObject row) {
        JsonArray rows = new JsonArray();
        rows.add(row);
        rows.addAll(data.getAsJsonArray(list));
        data.add(list, rows);
    }

    private String nextId(String list) {
        int max = 0;
        for (JsonObject o : rows(list)) {
            max = Math.max(max, toInt(s(o, "id"), 0));
        }
        return (max + 1) + "";
    }

    private static boolean matches(JsonObject o, String key, String value) {
        return value == null || value.isEmpty() || value.equals(s(o, key));
    }

    /** "广州" and "广州市" are one city; no city asked matches every city. */
    private static boolean sameCity(String city, String asked) {
        return asked == null || asked.isEmpty() || city.replaceFirst("市$", "").equals(asked.replaceFirst("市$", ""));
    }

    /** Great-circle distance in km (haversine). */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(a));
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static String nz(String value) {
        return value == null ? "" : value;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static int toInt(String value, int otherwise) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static double toDouble(String value, double otherwise) {
        try {
            return Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
