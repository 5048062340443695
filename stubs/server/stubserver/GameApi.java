// Replacement of the app's HTTP API for tests and local runs: H5 games (seeded from game.json) and their play records.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.Map;

public final class GameApi {
    /** One play session: opened by gameStartRecording, closed by gameEndRecord (end and duration in seconds). */
    public static final class Record {
        public String id, userId, gameId, start, end;
        public long duration;
    }

    /** The games by id (as in game.json, with "top" and "home") and every record by id. */
    public static final class State {
        public final JsonObject seed;
        public final Map<String, JsonObject> games = new LinkedHashMap<>();
        public final Map<String, Record> records = new LinkedHashMap<>();

        State(Store st) {
            seed = st.readJson("game.json").getAsJsonObject();
            for (JsonElement g : seed.getAsJsonArray("games")) {
                games.put(g.getAsJsonObject().get("id").getAsString(), g.getAsJsonObject());
            }
        }
    }

    private GameApi() {}

    public static State state(Store st) {
        return st.area("game", () -> new State(st));
    }

    public static void register(ApiServer s) {
        Store st = s.store;
        State game = state(st);

        s.route("/comic/game/gameStartRecording", c -> {
            String gameId = c.need("gameId");
            if (!game.games.containsKey(gameId)) throw new ApiError(500, "游戏不存在: " + gameId);
            Record r = new Record();
            r.id = st.nextId();
            r.userId = c.user().id;
            r.gameId = gameId;
            r.start = Store.now();
            game.records.put(r.id, r);
            return r.id;
        });

        s.route("/comic/game/gameEndRecord", c -> {
            Record r = game.records.get(c.need("recordsId"));
            if (r == null || !r.userId.equals(c.user().id)) throw new ApiError(500, "游戏记录不存在");
            if (r.end != null) throw new ApiError(500, "游戏记录已结束");
            r.end = Store.now();
            r.duration = Duration.between(LocalDateTime.parse(r.start, Store.TIME), LocalDateTime.parse(r.end, Store.TIME)).getSeconds();
            return String.valueOf(r.duration);
        });
    }
}
