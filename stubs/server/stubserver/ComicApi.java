// Replacement of the app's HTTP API for tests and local runs: the comic endpoints (detail page, chapters, favourites, reading shelf, reading records, categories, search, rankings, VIP pictures), seeded from comic.json.
package stubserver;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.function.ToLongFunction;

public final class ComicApi {

    /** A comic as comic.json holds it; {@link #info} is what a reply lists. */
    public static final class Comic {
        public String id, name, type, serialize, imgH, imgW, notice, updateTime;
        public long tClick, monthClick, dayClick;
        public List<String> classId;
        public List<Chapter> chapters;
    }

    public static final class Chapter {
        public String chapterId, chapterName;
        public boolean vip;
        public List<String> pages;
    }

    public static final class Album {
        public String id, title, img;
        public List<String> images;
    }

    public static final class Record {
        public String id, userId, comicId, start, end;
    }

    /** The area's state in the Store: the seed and what users did. */
    public static final class State {
        public final Map<String, Comic> comics = new LinkedHashMap<>();
        public final List<Album> albums = new ArrayList<>();
        public final List<String> sorts = new ArrayList<>();
        /** userId -> favourite comic ids, in the order added. */
        public final Map<String, LinkedHashSet<String>> collects = new HashMap<>();
        /** userId -> comicId -> chapterId last read, in the order last read. */
        public final Map<String, LinkedHashMap<String, String>> shelves = new HashMap<>();
        public final Map<String, Record> records = new HashMap<>();

        State(Store st) {
            Seed seed = ApiServer.GSON.fromJson(st.readJson("comic.json"), Seed.class);
            for (Comic c : seed.comics) comics.put(c.id, c);
            albums.addAll(seed.albums);
            sorts.addAll(seed.sort);
        }

        public Comic comic(String id) {
            Comic c = comics.get(id);
            if (c == null) throw new ApiError(500, "漫画不存在: " + id);
            return c;
        }

        public LinkedHashSet<String> collect(Store.User u) {
            return collects.computeIfAbsent(u.id, k -> new LinkedHashSet<>());
        }

        public LinkedHashMap<String, String> shelf(Store.User u) {
            return shelves.computeIfAbsent(u.id, k -> new LinkedHashMap<>());
        }
    }

    private static final class Seed {
        List<Comic> comics;
        List<Album> albums;
        List<String> sort;
    }

    private ComicApi() {}

    public static State state(Store st) {
        return st.area("comic", () -> new State(st));
    }

    /** A comic without its chapters, as the app's ComicBean reads it. */
    public static Map<String, Object> info(Comic c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("name", c.name);
        m.put("type", c.type);
        m.put("serialize", c.serialize);
        m.put("imgH", c.imgH);
        m.put("imgW", c.imgW);
        m.put("notice", c.notice);
        m.put("tClick", c.tClick);
        m.put("monthClick", c.monthClick);
        m.put("dayClick", c.dayClick);
        m.put("classId", c.classId);
        m.put("updateTime", c.updateTime);
        return m;
    }

    public static List<Map<String, Object>> infos(List<Comic> comics) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Comic c : comics) out.add(info(c));
        return out;
    }

    /** {total, list}: page pageNo (from 1) of pageSize comics. */
    public static Map<String, Object> page(ApiServer.Call c, List<Comic> all) {
        int pageNo = c.num("pageNo", 1), pageSize = c.num("pageSize", 10);
        if (pageNo < 1 || pageSize < 1) throw new ApiError(500, "分页参数错误");
        int from = (int) Math.min((long) (pageNo - 1) * pageSize, all.size());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("total", all.size());
        m.put("list", infos(all.subList(from, Math.min(from + pageSize, all.size()))));
        return m;
    }

    public static boolean comicVip(Store.User u) {
        return u.comicVipExpiry != null && !u.comicVipExpiry.isEmpty()
                && LocalDateTime.parse(u.comicVipExpiry, Store.TIME).isAfter(LocalDateTime.now());
    }

    private static List<Comic> top(State s, ToLongFunction<Comic> by, int n) {
        List<Comic> all = new ArrayList<>(s.comics.values());
        all.sort(Comparator.comparingLong(by).reversed());
        return all.subList(0, Math.min(n, all.size()));
    }

    /** The comics of ids, last one first. */
    private static List<Comic> comicsOf(State s, Iterable<String> ids) {
        List<Comic> out = new ArrayList<>();
        for (String id : ids) {
            Comic c = s.comics.get(id);
            if (c != null) out.add(c);
        }
        Collections.reverse(out);
        return out;
    }

    public static void register(ApiServer s) {
        State st = state(s.store);

        s.route("/comic/comic/userClicksOnComic", c -> {
            Comic comic = st.comic(c.need("comicId"));
            comic.tClick++;
            comic.monthClick++;
            comic.dayClick++;
            List<Map<String, Object>> chapters = new ArrayList<>();
            for (int i = 0; i < comic.chapters.size(); i++) {
                Chapter ch = comic.chapters.get(i);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("chapterId", ch.chapterId);
                m.put("chapterName", ch.chapterName);
                m.put("sort", i + 1);
                m.put("vip", ch.vip);
                chapters.add(m);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("favorites", st.collect(c.user()).contains(comic.id));
            data.put("comicShelf", st.shelf(c.user()).get(comic.id));
            data.put("comicInfo", info(comic));
            data.put("comicChapter", chapters);
            return data;
        });

        // Comics of the same type, those sharing more tags first, then the most clicked; at most 6.
        s.route("/comic/comic/comicDetailPageRecommendation", c -> {
            Comic comic = st.comic(c.need("comicId"));
            List<Comic> same = new ArrayList<>();
            for (Comic o : st.comics.values()) {
                if (o != comic && o.type.equals(comic.type)) same.add(o);
            }
            same.sort(Comparator.comparingLong((Comic o) -> o.classId.stream().filter(comic.classId::contains).count())
                    .thenComparingLong(o -> o.tClick).reversed());
            return infos(same.subList(0, Math.min(6, same.size())));
        });

        s.route("/comic/comic/addComicCollect", c -> {
            st.collect(c.user()).add(st.comic(c.need("comicId")).id);
            return "true";
        });

        // comicIdList as the client's List.toString(): "[12]" or "[12, 7]".
        s.route("/comic/comic/deleteComicCollect", c -> {
            String list = c.need("comicIdList").trim();
            if (!list.startsWith("[") || !list.endsWith("]") || list.length() == 2) {
                throw new ApiError(500, "参数格式错误: comicIdList");
            }
            for (String id : list.substring(1, list.length() - 1).split(",")) {
                st.collect(c.user()).remove(id.trim());
            }
            return "true";
        });

        s.route("/comic/comic/findComicCollect", c -> page(c, comicsOf(st, st.collect(c.user()))));

        s.route("/comic/comic/findComicShelf", c -> page(c, comicsOf(st, st.shelf(c.user()).keySet())));

        // The reader asks with an empty chapterId before the first and after the last chapter.
        s.route("/comic/comic/userClicksOnChapter", c -> {
            Comic comic = st.comic(c.need("comicId"));
            String chapterId = c.field("chapterId");
            if (chapterId == null || chapterId.isEmpty()) throw new ApiError(400, "没有更多章节了");
            for (Chapter ch : comic.chapters) {
                if (!ch.chapterId.equals(chapterId)) continue;
                if (ch.vip && !comicVip(c.user())) throw new ApiError(510, "请先开通VIP才可阅读VIP章节");
                LinkedHashMap<String, String> shelf = st.shelf(c.user());
                shelf.remove(comic.id);
                shelf.put(comic.id, chapterId);
                return ch.pages;
            }
            throw new ApiError(500, "章节不存在: " + chapterId);
        });

        s.route("/comic/comic/userReadingRecordStart", c -> {
            Comic comic = st.comic(c.need("comicId"));
            Record r = new Record();
            r.id = s.store.nextId();
            r.userId = c.user().id;
            r.comicId = comic.id;
            r.start = Store.now();
            st.records.put(r.id, r);
            return r.id;
        });

        s.route("/comic/comic/userReadingRecordEnd", c -> {
            Record r = st.records.get(c.need("recordsId"));
            if (r == null || !r.userId.equals(c.user().id)) throw new ApiError(500, "阅读记录不存在");
            r.end = Store.now();
            return "true";
        });

        s.route("/comic/comic/comicClass", c -> {
            LinkedHashSet<String> tags = new LinkedHashSet<>();
            for (Comic comic : st.comics.values()) tags.addAll(comic.classId);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("classId", tags);
            data.put("serialize", List.of("连载", "完结"));
            data.put("sort", st.sorts);
            return data;
        });

        // Empty classId / serialize match all; sort 人气 = most clicked first, 最新 = last updated first.
        s.route("/comic/comic/comicClassPage", c -> {
            String classId = c.field("classId"), serialize = c.field("serialize"), sort = c.field("sort");
            if (sort != null && !sort.isEmpty() && !st.sorts.contains(sort)) throw new ApiError(500, "未知的排序: " + sort);
            List<Comic> found = new ArrayList<>();
            for (Comic comic : st.comics.values()) {
                if (classId != null && !classId.isEmpty() && !comic.classId.contains(classId)) continue;
                if (serialize != null && !serialize.isEmpty() && !comic.serialize.equals(serialize)) continue;
                found.add(comic);
            }
            found.sort("最新".equals(sort) ? Comparator.comparing((Comic o) -> o.updateTime).reversed()
                    : Comparator.comparingLong((Comic o) -> o.tClick).reversed());
            return page(c, found);
        });

        s.route("/comic/home/searchRanking", c -> infos(top(st, o -> o.tClick, 10)));

        s.route("/comic/home/comicSearch", c -> {
            String keyword = c.field("keyword");
            if (keyword == null || keyword.trim().isEmpty()) throw new ApiError(500, "请输入搜索内容");
            List<Comic> found = new ArrayList<>();
            for (Comic comic : st.comics.values()) {
                if (comic.name.toLowerCase().contains(keyword.trim().toLowerCase())) found.add(comic);
            }
            return page(c, found);
        });

        // type: total, month or day.
        s.route("/comic/comic/comicMangaRanking", c -> {
            String type = c.need("type");
            return switch (type) {
                case "total" -> infos(top(st, o -> o.tClick, 10));
                case "month" -> infos(top(st, o -> o.monthClick, 10));
                case "day" -> infos(top(st, o -> o.dayClick, 10));
                default -> throw new ApiError(500, "未知的榜单: " + type);
            };
        });

        s.route("/comic/youliao/coimgHome", c -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Album a : st.albums) out.add(Map.of("id", a.id, "title", a.title, "img", a.img));
            return out;
        });

        s.route("/comic/youliao/coimgImages", c -> {
            String id = c.need("id");
            for (Album a : st.albums) {
                if (!a.id.equals(id)) continue;
                if (!comicVip(c.user())) throw new ApiError(510, "需要开通VIP才能查看");
                List<Map<String, String>> out = new ArrayList<>();
                for (String img : a.images) out.add(Map.of("img", img));
                return out;
            }
            throw new ApiError(500, "图集不存在: " + id);
        });
    }
}
