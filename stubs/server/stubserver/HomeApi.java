// Replacement of the app's HTTP API for tests and local runs: the home data of the app's tabs (comic home pages,
// novel home, video feed, game home and recently played games), built from the other areas' seeds and state.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HomeApi {
    private HomeApi() {}

    public static void register(ApiServer s) {
        Store st = s.store;
        GameApi.State game = GameApi.state(st);

        s.route("/comic/game/gameHome", c -> {
            List<Map<String, Object>> home = new ArrayList<>();
            for (JsonElement g : game.seed.getAsJsonArray("home")) {
                JsonObject group = g.getAsJsonObject();
                JsonArray games = new JsonArray();
                for (JsonElement id : group.getAsJsonArray("games")) games.add(game.games.get(id.getAsString()));
                home.add(Map.of("title", group.get("title").getAsString(), "games", games));
            }
            return Map.of("top", game.games.get(game.seed.get("top").getAsString()), "home", home);
        });

        // The user's played games, the latest first, each once.
        s.route("/comic/game/iveBeenPlayingRecently", c -> {
            Set<String> ids = new LinkedHashSet<>();
            List<GameApi.Record> records = new ArrayList<>(game.records.values());
            for (int i = records.size() - 1; i >= 0; i--) {
                if (records.get(i).userId.equals(c.user().id)) ids.add(records.get(i).gameId);
            }
            List<JsonObject> played = new ArrayList<>();
            for (String id : ids) played.add(game.games.get(id));
            return played;
        });
    }
}
