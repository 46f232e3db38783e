// Stand-in for the app's portal server (not available here): the seed model, the per-run state and the JSON shapes shared by the handlers.
package portal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;

final class Store {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String IMG = "http://media.example:8081/img/", H5 = "http://media.portal.example:8081/portal/omp/clt/resource/web/H5/";
    static final String COOKIE = "PORTALSESSION";
    static final int PAGE = 6;

    static JsonObject seed;
    static final Map<String, JsonObject> NODES = new LinkedHashMap<>(), CONTENTS = new LinkedHashMap<>(), USERS = new LinkedHashMap<>(),
            CPS = new LinkedHashMap<>(), EVENTS = new LinkedHashMap<>();

    // ---- state kept for one run (handlers run one at a time, under the Store.class lock)
    static final Map<String, String> SESSIONS = new HashMap<>();      // cookie token -> userId
    static String current;                                            // the last user signed in, for clients that send no cookie
    static final Map<String, String> CODES = new HashMap<>(), PREFS = new HashMap<>(), SIGN_DAYS = new HashMap<>(), ID_CARDS = new HashMap<>(),
            CAPTCHAS = new HashMap<>();                                // CODES: mobile -> SMS code; CAPTCHAS: JSESSIONID -> code
    static final Set<String> DEVICES = new HashSet<>();
    static final Map<String, Set<String>> LIKES = new HashMap<>(), FOLLOWS = new HashMap<>(), READ = new HashMap<>(), VIEWERS = new HashMap<>();
    static final Map<String, Map<String, String>> FAVORITES = new HashMap<>(), HISTORY = new HashMap<>(); // userId -> contId -> type/time
    static final Map<String, List<String>> NODE_ORDER = new HashMap<>();  // imei -> nodeIds
    static final List<Map<String, Object>> COMMENTS = new ArrayList<>(), REPLIES = new ArrayList<>(), ANSWERS = new ArrayList<>(),
            QUESTIONS = new ArrayList<>(), APPOINTMENTS = new ArrayList<>(), SIGNUPS = new ArrayList<>(), MESSAGES = new ArrayList<>(),
            INBOX = new ArrayList<>();
    static final Map<String, byte[]> UPLOADS = new HashMap<>();
    static String lastCaptcha;
    static boolean privacyAgreed;
    static int seq = 20000;

    static synchronized void load() {
        if (seed != null) return;
        try (Reader in = open()) {
            seed = JsonParser.parseReader(in).getAsJsonObject();  // lenient: the first line is a // comment
        } catch (Exception e) {
            throw new IllegalStateException("portal: cannot read seed.json", e);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("nodes").entrySet()) {  // "id": "name" or "id": {name, kids, img, ...}
            JsonObject n = e.getValue().isJsonObject() ? e.getValue().getAsJsonObject() : new JsonObject();
            if (!e.getValue().isJsonObject()) n.addProperty("name", e.getValue().getAsString());
            n.addProperty("nodeId", e.getKey());
            NODES.put(e.getKey(), n);
        }
        index("contents", "id", CONTENTS, "c");  // pictures default to a name made from the id
        index("users", "userId", USERS, "user");
        for (JsonObject u : USERS.values()) {  // per-user lists a test user starts with
            String id = s(u, "userId");
            for (JsonElement f : list(u, "favorites")) FAVORITES.computeIfAbsent(id, k -> new LinkedHashMap<>()).put(f.getAsString(), "1");
            for (JsonElement h : list(u, "history")) HISTORY.computeIfAbsent(id, k -> new LinkedHashMap<>()).put(h.getAsString(), now());
            for (JsonElement a : list(u, "signups")) {
                SIGNUPS.add(map("activityId", a.getAsString(), "userId", id, "name", s(u, "sname"), "telphone", s(u, "mobile"), "desc", "",
                        "createTime", now(), "flag", true));
            }
        }
        index("cps", "cpId", CPS, "cp");
        index("events", "id", EVENTS, "event");
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            COMMENTS.add(map("commentId", s(c, "id"), "contId", s(c, "cont"), "contName", s(CONTENTS.get(s(c, "cont")), "title"),
                    "userId", s(c, "user"), "desc", s(c, "desc"), "createTime", s(c, "time"), "imgUrl", "", "dataobjid", commentObj(CONTENTS.get(s(c, "cont")))));
            for (int i = 0; i < c.get("likes").getAsInt(); i++) like("2:" + s(c, "id"), "seed" + i);
        }
        COMMENTS.sort((a, b) -> ((String) b.get("createTime")).compareTo((String) a.get("createTime")));  // newest first, as new ones are added
        for (JsonElement e : seed.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            QUESTIONS.add(map("questionId", s(q, "id"), "userId", s(q, "user"), "topic", s(q, "topic"), "content", s(q, "content"),
                    "createTime", s(q, "time"), "answer", s(q, "answer"), "answerTime", q.has("answerTime") ? s(q, "answerTime") : "0", "status", 1));
        }
        for (JsonElement e : seed.getAsJsonArray("answers")) {
            JsonObject a = e.getAsJsonObject();
            ANSWERS.add(map("answerId", s(a, "id"), "questionId", s(a, "question"), "userId", s(a, "user"), "desc", s(a, "desc"),
                    "createTime", s(a, "time"), "parentId", "0"));
        }
    }

    /** The dataobjid a comment carries (the app sends 15 for articles, 5 for videos, 17 for topics). */
    static String commentObj(JsonObject c) {
        int i = Arrays.asList("video", "live", "topic").indexOf(s(c, "t"));
        return i < 0 ? "15" : i < 2 ? "5" : "17";
    }

    /** -Dportal.seed=<file>, else stubs/portal/seed.json from the working directory, else the class path. */
    private static Reader open() throws Exception {
        for (String c : new String[]{System.getProperty("portal.seed"), "stubs/portal/seed.json", "../stubs/portal/seed.json"}) {
            if (c != null && new File(c).isFile()) return Files.newBufferedReader(new File(c).toPath(), StandardCharsets.UTF_8);
        }
        InputStream in = Store.class.getResourceAsStream("/portal/seed.json");
        if (in == null) throw new IllegalStateException("seed.json not found (set -Dportal.seed=...)");
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }

    private static JsonArray list(JsonObject o, String k) {
        return o.has(k) ? o.getAsJsonArray(k) : new JsonArray();
    }

    private static void index(String key, String id, Map<String, JsonObject> into, String pic) {
        for (JsonElement e : seed.getAsJsonArray(key)) {
            JsonObject o = e.getAsJsonObject();
            if (!o.has("img")) o.addProperty("img", pic + s(o, id));
            into.put(s(o, id), o);
        }
    }

    // ---- small helpers

    static String s(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return "";
        return o.get(k).isJsonPrimitive() ? o.get(k).getAsString() : o.get(k).toString();
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    static String next() {
        return String.valueOf(++seq);
    }

    static String img(String name) {
        return name.isEmpty() || name.startsWith("http") ? name : IMG + name + ".png";
    }

    static List<Object> images(String name) {
        return Collections.singletonList(map("fileType", "1", "imageURL", img(name)));
    }

    /** The `/portal/resources/v1/*.jsp` envelope. */
    static Map<String, Object> env() {
        return map("resultCode", "0000", "resultMsg", "成功", "systemTime", now());
    }

    /** The `/portal/<service>/<action>` envelope. */
    static Map<String, Object> res(int code, String msg, Object obj) {
        Map<String, Object> m = map("res", code, "resMsg", msg, "scoreMsg", "");
        if (obj != null) m.put("obj", obj);
        return m;
    }

    static <T> List<T> slice(List<T> all, int from, int to) {
        from = Math.max(0, Math.min(from, all.size()));
        return new ArrayList<>(all.subList(from, Math.max(from, Math.min(to, all.size()))));
    }

    static List<JsonObject> newest(List<JsonObject> l) {
        l.sort((a, b) -> s(b, "time").compareTo(s(a, "time")));
        return l;
    }

    // ---- users and sessions

    /** The signed-in user: by session cookie, else the last user who signed in (and has not signed out). */
    static String uid(PortalServer.Req r) {
        String t = r.cookies.get(COOKIE);
        return t != null && SESSIONS.containsKey(t) ? SESSIONS.get(t) : current;
    }

    /** Who likes/reads: the signed-in user, else the device id the app sends, else an anonymous visitor. */
    static String who(PortalServer.Req r) {
        if (uid(r) != null) return "u" + uid(r);
        for (String k : new String[]{"deviceId", "imei", "uuid"}) if (!r.p(k).isEmpty()) return "d" + r.p(k);
        return "anon";
    }

    static void signIn(PortalServer.Req r, String userId) {
        String token = Integer.toHexString((int) (Math.random() * 0x7fffffff)) + next();
        SESSIONS.put(token, userId);
        current = userId;
        r.setCookies.add(COOKIE + "=" + token + "; Path=/");
    }

    static JsonObject byMobile(String mobile) {
        for (JsonObject u : USERS.values()) if (s(u, "mobile").equals(mobile)) return u;
        return null;
    }

    static String avatar(JsonObject u) {
        return u == null ? "" : u.has("uploadfile") ? s(u, "uploadfile") : img(s(u, "img"));
    }

    static String userName(String userId) {
        return USERS.containsKey(userId) ? s(USERS.get(userId), "sname") : "临港网友";
    }

    static Map<String, Object> userObj(JsonObject u) {
        String id = s(u, "userId");
        return map("userId", id, "mobile", s(u, "mobile"), "sname", s(u, "sname"), "uploadfile", avatar(u), "sex", s(u, "sex"), "area", s(u, "area"),
                "mail", s(u, "mail"), "isAudit", s(u, "isAudit"), "cpId", "", "isArticle", "1", "isLiving", "0", "isSpeech", "0", "isVideo", "1",
                "fans", String.valueOf(followers("2:" + id)), "followers", String.valueOf(FOLLOWS.getOrDefault(id, new HashSet<>()).size()),
                "pointSum", u.has("points") ? u.get("points").getAsInt() : 0);
    }

    static int followers(String key) {
        int n = 0;
        for (Set<String> f : FOLLOWS.values()) if (f.contains(key)) n++;
        return n;
    }

    /** Follow keys are "toType:toUserId": 1 media account, 2 user, 3 column node. */
    static boolean follows(PortalServer.Req r, String key) {
        return FOLLOWS.getOrDefault(String.valueOf(uid(r)), new HashSet<>()).contains(key);
    }

    // ---- likes: keys are "type:typeId" (1 content, 2 comment, 3 reply, 4 question, 5 answer)

    static boolean like(String key, String who) {
        return LIKES.computeIfAbsent(key, k -> new HashSet<>()).add(who);
    }

    static int likes(String key) {
        return LIKES.getOrDefault(key, Collections.emptySet()).size();
    }

    static String liked(PortalServer.Req r, String key) {
        return LIKES.getOrDefault(key, Collections.emptySet()).contains(who(r)) ? "1" : "0";
    }

    // ---- content: t = news | video | live | topic | h5 | agency | spot; drafts carry status 101 (pending) / 102 (published) / 103 (rejected)

    static boolean visible(JsonObject c) {
        return !c.has("status") || c.get("status").getAsInt() == 102;
    }

    static List<JsonObject> inNode(String nodeId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : CONTENTS.values()) if (visible(c) && Arrays.asList(s(c, "n").split(",")).contains(nodeId)) l.add(c);
        return newest(l);
    }

    static String node(JsonObject c) {
        return s(c, "n").split(",")[0];
    }

    static String nodeName(String nodeId) {
        return s(NODES.get(nodeId), "name");
    }

    /** dataObjId: 3 article, 4 topic, 5 video on demand, 10 live, 11 web page. */
    static String dataObjId(JsonObject c) {
        int i = Arrays.asList("topic", "video", "live", "h5").indexOf(s(c, "t"));
        return i < 0 ? "3" : new String[]{"4", "5", "10", "11"}[i];
    }

    static String requestURL(JsonObject c, PortalServer.Req r) {
        int i = Arrays.asList("topic", "video", "live", "h5").indexOf(s(c, "t"));
        return i == 3 ? s(c, "url") : r.base() + "/portal/resources/v1/" + (i < 0 ? "content" : new String[]{"special", "DBVideo", "ZBVideo"}[i])
                + ".jsp?contId=" + s(c, "id");
    }

    static String videoURL(JsonObject c) {
        return c.has("video") ? "http://media.example:8081/video/" + s(c, "video") + ".mp4" : "";
    }

    static int replys(String contId) {
        int n = 0;
        for (Map<String, Object> cm : COMMENTS) if (contId.equals(cm.get("contId"))) n++;
        return n;
    }

    /** One list entry in the shape of CommonListBean.ArticleListEntity (numbers where the bean has int/long fields). */
    static Map<String, Object> item(JsonObject c, PortalServer.Req r) {
        String id = s(c, "id"), t = s(c, "t"), nodeId = node(c), image = img(s(c, "img")), dobj = dataObjId(c), live = s(c, "live");
        JsonObject cp = CPS.get(s(c, "cp"));
        long ms = millis(s(c, "time"));
        int replys = replys(id), secs = 0;
        for (String p : s(c, "dur").split(":")) secs = secs * 60 + (p.matches("\\d+") ? Integer.parseInt(p) : 0);
        Map<String, Object> m = map("contId", id, "prdContId", id, "name", s(c, "title"), "shortDesc", s(c, "desc"), "dataObjId", dobj,
                "dataObjType", dobj, "dataObjectId", Integer.parseInt(dobj), "requestURL", requestURL(c, r), "referer", "", "nodeId", nodeId,
                "nodeName", nodeName(nodeId), "channelId", nodeId, "imageURL", image, "imageURL_small", image, "imageURL_big", image,
                "imageShare", image, "shareImageURL", image, "picWidth", "160", "picHeight", "100", "imageType", "1", "activityImageUrl", images(s(c, "img")),
                "cpId", s(c, "cp"), "cpName", s(cp, "name"), "author", c.has("author") ? s(c, "author") : s(cp, "name"), "headImage", img(s(cp, "img")),
                "distribute_time", s(c, "time"), "publishtime", s(c, "time"), "publishTime", ms, "statistics_time", String.valueOf(ms),
                "replys", String.valueOf(replys), "comments", replys, "likes", String.valueOf((c.has("likes") ? c.get("likes").getAsInt() : 0) + likes("1:" + id)),
                "isLiked", liked(r, "1:" + id), "isFollowed", follows(r, "1:" + s(c, "cp")) ? "1" : "0", "shareURL", H5 + "share.html?contId=" + id,
                "modeType", t.equals("h5") ? 1 : 0, "cardMode", 0, "displayType", "1");
        if (c.has("status")) m.put("status", c.get("status").getAsInt());
        if (t.equals("video") || t.equals("live")) {
            m.putAll(map("videoId", id, "videoURL", videoURL(c), "video_duration", String.valueOf(secs), "video_size", s(c, "size"), "length", (long) secs,
                    "video_type", live.isEmpty() ? "1" : "2", "videoShowType", "1", "liveStatus", liveName(live), "live_status", live));
        }
        if (t.equals("spot")) {
            m.putAll(map("location", s(c, "loc"), "address", s(c, "loc"), "desc", s(c, "desc"), "telPhone", s(c, "tel"), "phone", s(c, "tel"),
                    "openTime", s(c, "open"), "priceInfo", s(c, "price"), "outStatus", c.has("outStatus") ? s(c, "outStatus") : "0",
                    "outName", s(c, "outName"), "outLink", s(c, "outLink"), "imageList", Collections.singletonList(map("imageURL", image))));
        }
        if (t.equals("topic")) m.putAll(map("topicId", id, "moreURL", requestURL(c, r)));
        if (t.equals("h5")) m.put("outLink", s(c, "url"));
        return m;
    }

    /** The label the lists show for a live state (live_status: 1 coming, 2 on air, 3 replay). */
    static String liveName(String live) {
        int i = Arrays.asList("1", "2", "3").indexOf(live);
        return i < 0 ? "" : new String[]{"预告", "直播中", "回看"}[i];
    }

    static List<Map<String, Object>> items(List<JsonObject> l, PortalServer.Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject c : l) out.add(item(c, r));
        return out;
    }

    /** The paragraphs of an article: text entries and "[img]name" picture entries (default: the summary and the picture). */
    static JsonArray body(JsonObject c) {
        if (c.has("body")) return c.getAsJsonArray("body");
        JsonArray a = new JsonArray();
        a.add(s(c, "desc"));
        a.add("[img]" + s(c, "img"));
        return a;
    }

    static String html(JsonObject c) {
        StringBuilder b = new StringBuilder();
        for (JsonElement e : body(c)) {
            String p = e.getAsString();
            String[] m = ContentApi.media(p);
            if (m != null) b.append("<p><" + m[0] + " src=\"" + ContentApi.mediaURL(m) + "\"></" + m[0] + "></p>").append(m[2].isEmpty() ? "" : "<p>" + m[2] + "</p>");
            else b.append(p.startsWith("[img]") ? "<p><img src=\"" + img(p.substring(5)) + "\"/></p>" : "<p>" + p + "</p>");
        }
        return b.toString();
    }

    /** Channel tabs (IndexChannelBean.CommonChannelEntity) for the given nodes; modeType is the node's page kind (0 important, 1 video, 2 recommend, 4 subject, else common), "1" when unset. */
    static List<Object> channels(List<String> ids, PortalServer.Req r) {
        List<Object> l = new ArrayList<>();
        for (String id : ids) {
            String url = r.base() + "/portal/resources/v1/homePage.jsp?nodeId=" + id, mode = s(NODES.get(id), "modeType");
            l.add(map("nodeId", id, "name", nodeName(id), "requestURL", url, "requestURL2", url, "imageURL", img(s(NODES.get(id), "img")),
                    "modeType", mode.isEmpty() ? "1" : mode, "fontColor", "#333333", "lyColor", "#1A6FD8", "areaType", "0", "isFollowed", follows(r, "3:" + id) ? "1" : "0"));
        }
        return l;
    }

    static List<String> kids(String nodeId) {
        List<String> l = new ArrayList<>();
        JsonObject n = NODES.get(nodeId);
        if (n != null && n.has("kids")) for (JsonElement e : n.getAsJsonArray("kids")) l.add(e.getAsString());
        return l;
    }

    // ---- comments and replies (reply "parent" = the reply it answers)

    static Map<String, Object> comment(Map<String, Object> cm, PortalServer.Req r) {
        String id = (String) cm.get("commentId"), u = (String) cm.get("userId"), liked = liked(r, "2:" + id);
        List<Object> kids = new ArrayList<>();
        for (Map<String, Object> rp : REPLIES) if (id.equals(rp.get("commentId"))) kids.add(reply(rp, r));
        Map<String, Object> m = new LinkedHashMap<>(cm);
        m.putAll(map("parentId", "0", "status", "1", "admireNum", likes("2:" + id), "isAdmire", liked, "is_admire", liked, "userName", userName(u),
                "userUploadfile", avatar(USERS.get(u)), "isOwner", u.equals(uid(r)) ? "1" : "0", "children", kids));
        return m;
    }

    static Map<String, Object> reply(Map<String, Object> rp, PortalServer.Req r) {
        String id = (String) rp.get("replyId"), u = (String) rp.get("userId");
        List<Object> parent = new ArrayList<>();
        for (Map<String, Object> p : REPLIES) {
            if (!p.get("replyId").equals(rp.get("parentId"))) continue;
            Map<String, Object> x = new LinkedHashMap<>(p);
            x.putAll(map("admireNum", likes("3:" + p.get("replyId")), "status", "1", "userName", userName((String) p.get("userId")),
                    "userUploadfile", avatar(USERS.get((String) p.get("userId")))));
            parent.add(x);
        }
        Map<String, Object> m = new LinkedHashMap<>(rp);
        m.putAll(map("userName", userName(u), "userUploadfile", avatar(USERS.get(u)), "admireNum", likes("3:" + id), "isAdmire", liked(r, "3:" + id),
                "status", "1", "parent", parent));
        return m;
    }
}
