// Replacement of the app's HTTP API for tests and local runs: the home data of the app's tabs (comic home pages,
// novel home, video feed, game home and recently played games), built from the other areas' seeds and state.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.ToLongFunction;

public final class HomeApi {
    /** The comic home pages' types: danman is the girls' page, hanman the boys'. */
    private static final List<String> TYPES = List.of("danman", "hanman");

    private HomeApi() {}

    private static List<ComicApi.Comic> sorted(List<ComicApi.Comic> comics, Comparator<ComicApi.Comic> order, int n) {
        List<ComicApi.Comic> out = new ArrayList<>(comics);
        out.sort(order);
        return out.subList(0, Math.min(n, out.size()));
    }

    private static Comparator<ComicApi.Comic> most(ToLongFunction<ComicApi.Comic> count) {
        return Comparator.comparingLong(count).reversed();
    }

    private static final Comparator<ComicApi.Comic> LATEST =
            Comparator.comparing((ComicApi.Comic c) -> c.updateTime).reversed();

    /** The comics of the asked page's type; an unknown type answers 500. */
    private static List<ComicApi.Comic> ofType(ComicApi.State comic, ApiServer.Call c) {
        String type = c.need("type");
        if (!TYPES.contains(type)) throw new ApiError(500, "未知的首页类型: " + type);
        return ofType(comic, type);
    }

    private static List<ComicApi.Comic> ofType(ComicApi.State comic, String type) {
        List<ComicApi.Comic> out = new ArrayList<>();
        for (ComicApi.Comic x : comic.comics.values()) if (x.type.equals(type)) out.add(x);
        return out;
    }

    private static Map<String, Object> section(String name, List<ComicApi.Comic> comics) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", name);
        m.put("comics", ComicApi.infos(comics));
        return m;
    }

    public static void register(ApiServer s) {
        Store st = s.store;
        GameApi.State game = GameApi.state(st);
        ComicApi.State comic = ComicApi.state(st);

        // Featured: the most clicked of each page type, then the finished ones. Each section is an object, so the
        // start-up's token check can read the same reply as a list of comics.
        s.route("/comic/home/selectedList", c -> {
            List<Map<String, Object>> sections = new ArrayList<>();
            sections.add(section("女生热门", sorted(ofType(comic, "danman"), most(x -> x.tClick), 6)));
            sections.add(section("男生热门", sorted(ofType(comic, "hanman"), most(x -> x.tClick), 6)));
            List<ComicApi.Comic> finished = new ArrayList<>();
            for (ComicApi.Comic x : comic.comics.values()) if (!"连载".equals(x.serialize)) finished.add(x);
            sections.add(section("完结佳作", sorted(finished, most(x -> x.tClick), 6)));
            return sections;
        });

        // Banner: the page's latest updated comics.
        s.route("/comic/home/rotatingData", c -> ComicApi.infos(sorted(ofType(comic, c), LATEST, 4)));

        // Three charts of the page: by all clicks, by today's clicks, by this month's clicks.
        s.route("/comic/home/mangaRankingList", c -> {
            List<ComicApi.Comic> ofType = ofType(comic, c);
            return List.of(ComicApi.infos(sorted(ofType, most(x -> x.tClick), 3)),
                    ComicApi.infos(sorted(ofType, most(x -> x.dayClick), 3)),
                    ComicApi.infos(sorted(ofType, most(x -> x.monthClick), 3)));
        });

        // Modules: the page's most clicked (精品) and latest updated (新作), six each.
        s.route("/comic/home/moduleData", c -> {
            List<ComicApi.Comic> ofType = ofType(comic, c);
            return Map.of("jingping", ComicApi.infos(sorted(ofType, most(x -> x.tClick), 6)),
                    "xinzuo", ComicApi.infos(sorted(ofType, LATEST, 6)));
        });

        // Waterfall: every comic, the page's own type first, each part most clicked first; paged.
        s.route("/comic/home/homeWaterfallFlow", c -> {
            List<ComicApi.Comic> ofType = ofType(comic, c);
            List<ComicApi.Comic> others = new ArrayList<>(comic.comics.values());
            others.removeAll(ofType);
            List<ComicApi.Comic> all = new ArrayList<>(sorted(ofType, most(x -> x.tClick), ofType.size()));
            all.addAll(sorted(others, most(x -> x.tClick), others.size()));
            return ComicApi.page(c, all);
        });

        s.route("/comic/home/latestUpdate", c -> {
            List<ComicApi.Comic> all = new ArrayList<>(comic.comics.values());
            return ComicApi.page(c, sorted(all, LATEST, all.size()));
        });

        // Novel home: the books, most clicked first.
        s.route("/comic/book/bookHome", c -> {
            List<JsonObject> books = new ArrayList<>(NovelApi.state(st).books);
            books.sort(Comparator.comparingLong((JsonObject b) -> b.get("tClick").getAsLong()).reversed());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : books) out.add(NovelApi.info(b));
            return out;
        });

        // Video feed: each video with its first episode.
        s.route("/comic/video/videoHome", c -> {
            List<Map<String, Object>> feed = new ArrayList<>();
            for (VideoApi.Video v : VideoApi.state(st).videos) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", v.id);
                m.put("title", v.title);
                m.put("image", v.image);
                m.put("src", v.chapters.get(0).src);
                feed.add(m);
            }
            return feed;
        });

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
