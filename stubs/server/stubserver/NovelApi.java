// Replacement of the app's HTTP API for tests and local runs: novels (book page, chapters, reading position, favourites).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class NovelApi {

    /** Books of novel.json (chapters inside, as in the file); per user: favourites (latest first), last-read chapter of each book. */
    public static final class State {
        public final List<JsonObject> books = new ArrayList<>();
        public final Map<String, List<String>> favorites = new HashMap<>();
        public final Map<String, Map<String, String>> shelf = new HashMap<>();

        State(JsonElement seed) {
            for (JsonElement b : seed.getAsJsonObject().getAsJsonArray("books")) books.add(b.getAsJsonObject());
        }

        public JsonObject book(String id) {
            for (JsonObject b : books) if (b.get("id").getAsString().equals(id)) return b;
            throw new ApiError(500, "书籍不存在: " + id);
        }

        List<String> favoritesOf(Store.User u) {
            return favorites.computeIfAbsent(u.id, k -> new ArrayList<>());
        }

        Map<String, String> shelfOf(Store.User u) {
            return shelf.computeIfAbsent(u.id, k -> new HashMap<>());
        }
    }

    private NovelApi() {}

    public static State state(Store st) {
        return st.area("novel", () -> new State(st.readJson("novel.json")));
    }

    /** A book as lists show it: the book without its chapters, with nums = its length in units of 10,000 characters. */
    public static JsonObject info(JsonObject book) {
        JsonObject info = book.deepCopy();
        info.remove("chapters");
        int chars = 0;
        for (JsonElement ch : book.getAsJsonArray("chapters")) chars += content(ch.getAsJsonObject()).length();
        info.addProperty("nums", Math.round(chars / 1000.0) / 10.0);
        return info;
    }

    /** A chapter's text: each paragraph of the seed opens with two full-width spaces, as the reader expects. */
    static String content(JsonObject chapter) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement p : chapter.getAsJsonArray("paragraphs")) sb.append("\u3000\u3000").append(p.getAsString());
        return sb.toString();
    }

    private static Map<String, Object> brief(JsonObject chapter) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", chapter.get("id").getAsString());
        m.put("name", chapter.get("name").getAsString());
        m.put("vip", chapter.get("vip").getAsBoolean());
        return m;
    }

    private static boolean hasComicVip(Store.User u) {
        return u.comicVipExpiry != null && LocalDateTime.parse(u.comicVipExpiry, Store.TIME).isAfter(LocalDateTime.now());
    }

    private static Map<String, Object> page(List<?> all, int pageNo, int pageSize) {
        if (pageNo < 1 || pageSize < 1) throw new ApiError(500, "分页参数错误");
        int from = Math.min(all.size(), (pageNo - 1) * pageSize);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("total", all.size());
        m.put("list", all.subList(from, Math.min(all.size(), from + pageSize)));
        return m;
    }

    public static void register(ApiServer s) {
        State st = state(s.store);

        s.route("/comic/book/clickBook", c -> {
            JsonObject book = st.book(c.need("bookId"));
            // Every visit of the book page counts toward its popularity.
            book.addProperty("tClick", book.get("tClick").getAsLong() + 1);
            List<Object> chapters = new ArrayList<>();
            for (JsonElement ch : book.getAsJsonArray("chapters")) chapters.add(brief(ch.getAsJsonObject()));
            String id = book.get("id").getAsString();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("bookInfo", info(book));
            data.put("bookChapter", chapters);
            data.put("bookShelf", st.shelfOf(c.user()).get(id));
            data.put("favorites", st.favoritesOf(c.user()).contains(id));
            return data;
        });

        // Guess you like: books not on the user's shelf, those of a category the user collects first, then the most clicked.
        s.route("/comic/book/bookLovely", c -> {
            List<String> favs = st.favoritesOf(c.user());
            Set<String> liked = new HashSet<>();
            for (String id : favs) liked.add(st.book(id).get("category").getAsString());
            List<JsonObject> picks = new ArrayList<>();
            for (JsonObject b : st.books) if (!favs.contains(b.get("id").getAsString())) picks.add(b);
            picks.sort(Comparator.comparing((JsonObject b) -> !liked.contains(b.get("category").getAsString()))
                    .thenComparing(b -> -b.get("tClick").getAsLong()));
            List<Object> list = new ArrayList<>();
            for (JsonObject b : picks.subList(0, Math.min(6, picks.size()))) list.add(info(b));
            return list;
        });

        s.route("/comic/book/addComicCollect", c -> {
            String id = st.book(c.need("bookId")).get("id").getAsString();
            List<String> favs = st.favoritesOf(c.user());
            favs.remove(id);
            favs.add(0, id);
            return "true";
        });

        // bookIdList as the app writes it: "[id]" or "[id1, id2]".
        s.route("/comic/book/bookDeleteFavorite", c -> {
            List<String> ids = new ArrayList<>();
            for (String id : c.need("bookIdList").replaceAll("^\\s*\\[|]\\s*$", "").split(",")) {
                if (!id.trim().isEmpty()) ids.add(id.trim());
            }
            if (ids.isEmpty()) throw new ApiError(500, "请选择要移除的书籍");
            st.favoritesOf(c.user()).removeAll(ids);
            return "true";
        });

        s.route("/comic/book/bookFavoriteList", c -> {
            List<Object> list = new ArrayList<>();
            for (String id : st.favoritesOf(c.user())) list.add(info(st.book(id)));
            return page(list, c.num("pageNo", 1), c.num("pageSize", 10));
        });

        s.route("/comic/book/findBookChapterList", c -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement ch : st.book(c.need("bookId")).getAsJsonArray("chapters")) list.add(brief(ch.getAsJsonObject()));
            return page(list, c.num("pageNo", 1), c.num("pageSize", 20));
        });

        // A chapter's text with its neighbours; a VIP chapter needs a comic VIP (510). A served chapter becomes the book's shelf position.
        s.route("/comic/book/clickBookChapter", c -> {
            JsonObject book = st.book(c.need("bookId"));
            String chapterId = c.need("chapterId");
            List<JsonObject> chapters = new ArrayList<>();
            for (JsonElement ch : book.getAsJsonArray("chapters")) chapters.add(ch.getAsJsonObject());
            int i = 0;
            while (i < chapters.size() && !chapters.get(i).get("id").getAsString().equals(chapterId)) i++;
            if (i == chapters.size()) throw new ApiError(500, "章节不存在: " + chapterId);
            JsonObject chapter = chapters.get(i);
            if (chapter.get("vip").getAsBoolean() && !hasComicVip(c.user())) {
                return new ApiServer.Reply(510, "本章为VIP章节，开通会员后即可阅读", null);
            }
            st.shelfOf(c.user()).put(book.get("id").getAsString(), chapterId);
            Map<String, Object> myInfo = brief(chapter);
            myInfo.put("content", content(chapter));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("myInfo", myInfo);
            data.put("upInfo", i > 0 ? brief(chapters.get(i - 1)) : null);
            data.put("nextInfo", i + 1 < chapters.size() ? brief(chapters.get(i + 1)) : null);
            return data;
        });
    }
}
