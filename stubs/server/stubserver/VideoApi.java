// Replacement of the app's HTTP API for tests and local runs: videos (short dramas) and their episodes, follows and watch records.
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Registers routes on an ApiServer that serve videos read from video.json: listing and title
 * search, episode details, VIP-gated playback, watch history and follows. register fetches one
 * State from the Store's "video" area, so every route shares it, and follows and shelves are held
 * in memory per user id. Playing an episode moves its video to the end of the user's shelf, and
 * the shelf and follow lists are returned newest first. The page method cuts any list into {total,
 * list} summaries.
 */
public final class VideoApi {
    public static final class Chapter {
        public String id, title, src;
        public boolean vip;
    }

    public static final class Video {
        public String id, title, desc, image;
        public List<Chapter> chapters;
    }

    /** The videos of data/video.json, and per user the followed videos and the last episode watched of each. */
    public static final class State {
        public final List<Video> videos;
        final Map<String, Set<String>> follows = new HashMap<>();
        final Map<String, LinkedHashMap<String, String>> shelves = new HashMap<>();

        State(Store st) {
            videos = ApiServer.GSON.fromJson(st.readJson("video.json").getAsJsonObject().get("videos"),
                    new TypeToken<List<Video>>() {}.getType());
        }

        Video video(String id) {
            for (Video v : videos) if (v.id.equals(id)) return v;
            throw new ApiError(500, "视频不存在: " + id);
        }

        Set<String> follows(Store.User u) {
            return follows.computeIfAbsent(u.id, k -> new LinkedHashSet<>());
        }

        /** Video id -> id of the episode last watched, the latest watched last. */
        LinkedHashMap<String, String> shelf(Store.User u) {
            return shelves.computeIfAbsent(u.id, k -> new LinkedHashMap<>());
        }
    }

    private VideoApi() {}

    public static State state(Store st) {
        return st.area("video", () -> new State(st));
    }

    public static void register(ApiServer s) {
        Store st = s.store;
        State vs = state(st);

        s.route("/comic/video/findVideoList", c -> page(vs.videos, c));

        s.route("/comic/video/videoSearchFor", c -> {
            String word = c.field("keyword") == null ? "" : c.field("keyword").trim().toLowerCase();
            List<Video> found = new ArrayList<>();
            for (Video v : vs.videos) if (v.title.toLowerCase().contains(word)) found.add(v);
            return page(found, c);
        });

        s.route("/comic/video/clickVideo", c -> {
            Video v = vs.video(c.need("videoId"));
            List<Map<String, Object>> chapters = new ArrayList<>();
            for (Chapter ch : v.chapters) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", ch.id);
                m.put("title", ch.title);
                m.put("vip", ch.vip);
                chapters.add(m);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("id", v.id);
            info.put("title", v.title);
            info.put("desc", v.desc);
            info.put("image", v.image);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("videoInfo", info);
            data.put("videoChapter", chapters);
            data.put("videoShelf", vs.shelf(c.user()).get(v.id));
            data.put("favorites", vs.follows(c.user()).contains(v.id));
            return data;
        });

        // A VIP episode needs a short-drama VIP that has not expired; a watched episode becomes the video's shelf position.
        s.route("/comic/video/clickVideoChapter", c -> {
            Video v = vs.video(c.need("videoId"));
            String id = c.need("chapterId");
            Chapter ch = null;
            for (Chapter x : v.chapters) if (x.id.equals(id)) ch = x;
            if (ch == null) throw new ApiError(500, "剧集不存在: " + id);
            if (ch.vip && !hasVip(c.user())) throw new ApiError(510, "开通会员后观看");
            LinkedHashMap<String, String> shelf = vs.shelf(c.user());
            shelf.remove(v.id);
            shelf.put(v.id, ch.id);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("id", ch.id);
            info.put("title", ch.title);
            info.put("src", ch.src);
            return Map.of("myInfo", info);
        });

        s.route("/comic/video/findShelfList", c -> {
            List<Video> watched = new ArrayList<>();
            for (String id : vs.shelf(c.user()).keySet()) watched.add(0, vs.video(id));
            return page(watched, c);
        });

        s.route("/comic/video/clickVideoCollect", c -> {
            vs.follows(c.user()).add(vs.video(c.need("videoId")).id);
            return "true";
        });

        // videoIdList: "[7]" or "[7, 9]".
        s.route("/comic/video/videoDeleteFavorites", c -> {
            Set<String> follows = vs.follows(c.user());
            for (String id : c.need("videoIdList").replaceAll("[\\[\\]\"\\s]", "").split(",")) follows.remove(id);
            return "true";
        });

        s.route("/comic/video/findVideoCollectList", c -> {
            List<Video> followed = new ArrayList<>();
            for (String id : vs.follows(c.user())) followed.add(0, vs.video(id));
            return page(followed, c);
        });
    }

    static boolean hasVip(Store.User u) {
        if (u.shortDramaVipExpiry == null) return false;
        try {
            return LocalDateTime.parse(u.shortDramaVipExpiry, Store.TIME).isAfter(LocalDateTime.now());
        } catch (DateTimeParseException e) {
            return false;
        }
    }

    /** {total, list}: page pageNo (from 1) of pageSize videos as list items; without pageSize, all of them. */
    static Map<String, Object> page(List<Video> videos, ApiServer.Call c) {
        int pageNo = c.num("pageNo", 1), pageSize = c.num("pageSize", Math.max(videos.size(), 1));
        if (pageNo < 1 || pageSize < 1) throw new ApiError(500, "分页参数错误");
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(videos.size(), pageNo * pageSize); i++) {
            Video v = videos.get(i);
            list.add(Map.of("id", v.id, "title", v.title, "image", v.image));
        }
        return Map.of("total", videos.size(), "list", list);
    }
}
