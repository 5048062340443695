// Replacement of the app's HTTP API for tests and local runs: the server's in-memory state, seeded from base.json.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;

/** Callers hold the Store's lock (ApiServer runs every handler and hook synchronized on it). */
public class Store {
    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Sent as is by /comic/user/findUserInfo; expiry dates in TIME format, null = never bought. */
    public static final class User {
        public String id, phone, nickname, gender, comicVipExpiry, shortDramaVipExpiry;
    }

    public static final class Device {
        public final String id;
        public String brand, model, channel, token;
        public boolean banned;
        public User user;

        Device(String id) {
            this.id = id;
        }
    }

    public static final class Order {
        public String id, userId, amount, status;
    }

    public record ErrorLog(String userId, String level, String content, String time) {}

    public record Update(int versionCode, String updateContent, boolean mandatory, String downloadUrl) {}

    public final Path dir;
    public final Map<String, Device> devices = new HashMap<>();
    public final Map<String, Device> tokens = new HashMap<>();
    public final Set<String> expired = new HashSet<>();
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    public final List<ErrorLog> errorLogs = new ArrayList<>();
    public final List<Map<String, String>> adReports = new ArrayList<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final JsonObject system, ad;
    public final Map<String, String> agreements;
    public Update update;
    private final Map<String, Object> areas = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long seq = 10000;

    public Store(String dataDir) {
        dir = Path.of(dataDir);
        JsonObject base = readJson("base.json").getAsJsonObject();
        system = base.getAsJsonObject("system");
        ad = base.getAsJsonObject("ad");
        agreements = ApiServer.GSON.fromJson(base.get("agreements"), new TypeToken<Map<String, String>>() {}.getType());
        update = ApiServer.GSON.fromJson(base.get("versionUpdate"), Update.class);
    }

    /** A JSON file under the data dir (for areas that seed their own state). */
    public JsonElement readJson(String relPath) {
        try {
            return JsonParser.parseString(Files.readString(dir.resolve(relPath), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** State an area keeps under its own name, made by init on first use. */
    @SuppressWarnings("unchecked")
    public <T> T area(String name, Supplier<T> init) {
        return (T) areas.computeIfAbsent(name, k -> init.get());
    }

    public String nextId() {
        return String.valueOf(++seq);
    }

    public static String now() {
        return LocalDateTime.now().format(TIME);
    }

    public Device device(String deviceId) {
        return devices.computeIfAbsent(deviceId, Device::new);
    }

    /** The device behind a satoken header: 5003 none, 5004 unknown or expired, 5005 banned device. */
    public Device resolve(String token) {
        if (token == null || token.isEmpty()) throw new ApiError(5003, "未登录，请先登录");
        Device d = tokens.get(token);
        if (d == null) throw new ApiError(5004, "登录信息无效，请重新登录");
        if (expired.contains(token)) throw new ApiError(5004, "登录已过期，请重新登录");
        if (d.banned) throw new ApiError(5005, "设备已被封禁");
        return d;
    }

    /** A new token for the device (its user made on first login); earlier tokens stay valid until expired, as with concurrent logins. */
    public String login(String deviceId, String brand, String model, String channel) {
        Device d = device(deviceId);
        if (d.banned) throw new ApiError(5005, "设备已被封禁");
        if (d.user == null) {
            User u = new User();
            u.id = nextId();
            u.nickname = "用户" + u.id;
            u.gender = "男";
            users.put(u.id, u);
            d.user = u;
        }
        d.brand = brand;
        d.model = model;
        d.channel = channel;
        d.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(d.token, d);
        return d.token;
    }

    public User userOfToken(String token) {
        Device d = tokens.get(token);
        return d == null ? null : d.user;
    }

    /** Makes and keeps a 6-digit code for the phone; it is printed instead of sent by SMS. */
    public String issueSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        System.out.println("[stub server] SMS code for " + phone + ": " + code);
        return code;
    }

    public Order newOrder(User u, String amount) {
        Order o = new Order();
        o.id = nextId();
        o.userId = u.id;
        o.amount = amount;
        o.status = "unpaid";
        orders.put(o.id, o);
        return o;
    }
}
