// Stand-in for the app's portal server (not available here): the content resources /portal/resources/v1/*.jsp, images and H5 pages.
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

import portal.PortalServer.Handler;
import portal.PortalServer.Raw;
import portal.PortalServer.Req;

import static portal.Store.*;

final class ContentApi {
    private static final String V1 = "/portal/resources/v1/";
    private static final List<String> LISTS = Arrays.asList("contList", "contentList", "posterList", "videoList", "liveList", "playBackList");

    static void register(Map<String, Handler> api) {
        // lists by node, paged with `start` (page number) and nextPageURL
        api.put(V1 + "homePage.jsp", r -> {  // the page's list under both names (WaiterCaseFragment reads contentList)
            Object o = nodeList(r, r.p("nodeId"), "contList");
            @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) o;
            if (m.containsKey("contList")) m.put("contentList", m.get("contList"));
            String mode = s(NODES.get(r.p("nodeId")), "modeType");
            if (mode.equals("4")) m.put("specialList", m.get("contList"));  // a subject channel lists its topics (SubjectFragment)
            if (mode.equals("0") && r.i("start", 1) <= 1) {  // an important channel's first entry holds its banners (ImportantNewsFragment)
                List<Object> l = new ArrayList<>(Collections.singletonList(map("childList", m.get("posterList"))));
                l.addAll((List<?>) m.get("contList"));
                m.put("contentList", l);
            }
            return m;
        });
        api.put(V1 + "nodePage.jsp", r -> nodeList(r, r.p("nodeId"), "contList"));
        api.put(V1 + "policyInfo.jsp", r -> nodeList(r, def(r.p("nodeId"), "1444"), "contList"));
        api.put(V1 + "agency.jsp", r -> nodeList(r, "1433", "contentList"));
        api.put(V1 + "publicMsg.jsp", r -> nodeList(r, "1337", "contentList"));
        api.put(V1 + "spotInfo.jsp", r -> nodeList(r, r.p("nodeId"), "contentList"));
        api.put(V1 + "videoByNodeId.jsp", r -> nodeList(r, r.p("nodeId"), "videoList"));
        api.put(V1 + "server.jsp", r -> page(r, "serverList", items(inNode("1460"), r), "start", PAGE));
        api.put(V1 + "topicInfoList.jsp", r -> page(r, "topicInfoList", items(typed(inNode(def(r.p("nodeId"), "1300")), "topic"), r), "start", PAGE));
        api.put(V1 + "cpContList.jsp", r -> {  // a media account's list; without cpId the hot list: every account's, the accounts to follow on its first page
            boolean hot = r.p("cpId").isEmpty();
            List<Object> follow = new ArrayList<>();
            if (hot && r.i("start", 1) <= 1) for (JsonObject cp : CPS.values()) follow.add(ActionApi.cp(cp, r));
            List<JsonObject> all = hot ? byCp(CPS.keySet().toArray(new String[0])) : byCp(r.p("cpId"));
            return with(page(r, "contentList", items(all, r), "start", PAGE), "cpList", follow);
        });
        api.put(V1 + "cpFollowContList.jsp", r -> {
            List<String> cps = new ArrayList<>();
            for (String f : FOLLOWS.getOrDefault(String.valueOf(uid(r)), new HashSet<>())) if (f.startsWith("1:")) cps.add(f.substring(2));
            return with(page(r, "contentList", items(byCp(cps.toArray(new String[0])), r), "start", PAGE), "name", "关注");
        });
        api.put(V1 + "cpVideo.jsp", r -> page(r, "videoList", items(typed(byCp(r.p("cpId")), "video"), r), "startPage", PAGE));
        api.put(V1 + "userHupoList.jsp", r -> page(r, "videoList", hupo(r.p("userId")), "start", PAGE));
        api.put(V1 + "myHupoList.jsp", r -> page(r, "videoList", hupo(uid(r)), "start", PAGE));
        api.put(V1 + "video.jsp", r -> {
            List<JsonObject> all = inNode("1306"), lives = new ArrayList<>(), back = new ArrayList<>();
            for (JsonObject c : typed(all, "live")) (s(c, "live").equals("3") ? back : lives).add(c);
            Map<String, Object> m = page(r, "videoList", items(typed(all, "video"), r), "start", PAGE);
            if (r.i("start", 1) <= 1) with(m, "liveList", items(lives, r), "playBackList", items(back, r));
            return with(m, "nodeId", "1306", "channelId", "1306", "name", nodeName("1306"));
        });
        // channels, posters and settings
        api.put(V1 + "channel.jsp", ContentApi::channel);
        api.put(V1 + "business.jsp", r -> with(env(), "commonChannel", channels(kids("1296"), r)));
        api.put(V1 + "policy.jsp", r -> with(env(), "commonChannel", channels(kids("1440"), r)));
        api.put(V1 + "areaSideList.jsp", r -> with(env(), "areaList", channels(kids("582"), r)));
        api.put(V1 + "poster.jsp", ContentApi::poster);
        api.put(V1 + "startImage.jsp", ContentApi::startImage);
        api.put(V1 + "livelihood.jsp", r -> {  // the livelihood tab (ActivityInfo): resource and featured grids, events
            List<Object> acts = new ArrayList<>();
            for (JsonObject e : EVENTS.values()) acts.add(event(e));
            JsonObject p = seed.getAsJsonObject("poster");
            return with(env(), "resourceList", columns(p, p.has("lifeResources") ? "lifeResources" : "resources"), "featuredList", columns(p, "featured"),
                    "activityList", acts);
        });
        api.put(V1 + "nodeImage.jsp", r -> {
            JsonObject n = NODES.get(r.p("nodeId"));
            if (n == null) return notFound();
            List<Object> images = new ArrayList<>();
            if (n.has("images")) for (JsonElement e : n.getAsJsonArray("images")) images.add(map("nodeImage", img(e.getAsString())));
            return with(page(r, "contList", new ArrayList<>(), "start", PAGE), "name", s(n, "name"), "nodeId", s(n, "nodeId"),
                    "outLinkURL", s(n, "outLink"), "nodeContent", s(n, "content"), "nodeImages", images);
        });
        api.put(V1 + "hotKey.jsp", r -> {
            List<Object> l = new ArrayList<>();
            JsonObject hk = seed.getAsJsonObject("hotKeys");
            for (JsonElement e : hk.getAsJsonArray(hk.has(r.p("nodeId")) ? r.p("nodeId") : "1431")) l.add(map("name", e.getAsString()));
            return with(env(), "hotKeyList", l);
        });
        api.put(V1 + "appShare.jsp", r -> with(env(), seed.getAsJsonObject("share")));
        api.put(V1 + "appVersion.jsp", r -> with(env(), "updateInfo", seed.getAsJsonObject("version")));
        api.put(V1 + "skin.jsp", r -> {
            String zip = s(seed.getAsJsonObject("skin"), "zip");
            return with(with(env(), seed.getAsJsonObject("skin")), "zipCloudUrl", zip, "zipCloudUrl_ANDROID", zip);
        });
        // the operators' console: publish a new app version or skin (fields of seed.json "version" / "skin" as parameters)
        api.put("/portal/omp/publish", r -> {
            if (!Arrays.asList("version", "skin").contains(r.p("what"))) return notFound();
            JsonObject o = seed.getAsJsonObject(r.p("what"));
            for (Map.Entry<String, String> e : r.p.entrySet()) if (!e.getKey().equals("what")) o.addProperty(e.getKey(), e.getValue());
            return env();
        });
        api.put(V1 + "appPrivacy.jsp", r -> {
            if ("yes".equals(r.p("type"))) privacyAgreed = true;
            return with(env(), "privacy", privacyAgreed ? "0" : "1");
        });
        // details
        api.put(V1 + "content.jsp", ContentApi::content);
        api.put(V1 + "DBVideo.jsp", ContentApi::videoInfo);
        api.put(V1 + "ZBVideo.jsp", ContentApi::videoInfo);
        api.put(V1 + "special.jsp", ContentApi::special);
        api.put(V1 + "topicInfo.jsp", r -> {
            JsonObject c = CONTENTS.get(r.p("contId"));
            List<Object> links = new ArrayList<>();  // related articles: the first ones of each classified list
            for (Map<String, Object> k : classify(c, r)) {
                for (Object o : (List<?>) k.get("contList")) links.add(map("name", ((Map<?, ?>) o).get("name"), "requestURL", ((Map<?, ?>) o).get("requestURL")));
            }
            return c == null ? notFound() : with(with(env(), item(c, r)), "contentList", links, "userId", "");
        });
        api.put(V1 + "agencyInfo.jsp", r -> {
            JsonObject c = CONTENTS.get(r.p("contId"));
            return c == null ? notFound() : with(env(), "contId", s(c, "id"), "title", s(c, "title"), "name", s(c, "title"),
                    "shortDesc", s(c, "desc"), "mainBody", html(c), "activityImageUrl", images(s(c, "img")));
        });
        // search, messages, map, drafts
        api.put(V1 + "search.jsp", ContentApi::search);
        api.put(V1 + "searchTypes.jsp", r -> {
            String k = keyword(r);
            int media = 0;
            for (JsonObject cp : CPS.values()) if (!k.isEmpty() && s(cp, "name").contains(k)) media++;
            return with(env(), "typeList", Arrays.asList(map("type", "1", "name", "资讯", "count", String.valueOf(found(k, "1").size())),
                    map("type", "2", "name", "视频", "count", String.valueOf(found(k, "2").size())), map("type", "3", "name", "媒体号", "count", String.valueOf(media))));
        });
        api.put(V1 + "systemMsg.jsp", r -> {
            List<Object> l = new ArrayList<>();
            for (JsonObject m : sorted("sysMsgs")) l.add(with(sysMsg(m), "isRead", READ.getOrDefault(who(r), new HashSet<>()).contains(s(m, "id")) ? "1" : "0"));
            return with(page(r, "systemMsgList", l, "start", 10), "name", "系统消息", "nodeId", def(r.p("nodeId"), "1338"));
        });
        api.put(V1 + "systemMsgInfo.jsp", r -> {
            for (JsonObject m : sorted("sysMsgs")) if (s(m, "id").equals(r.p("contId"))) return with(env(), sysMsg(m));
            return notFound();
        });
        api.put(V1 + "map.jsp", r -> {
            List<Object> l = new ArrayList<>();
            for (JsonObject m : sorted("maps")) l.add(mapEntry(m));
            return page(r, "mapList", l, "start", 10);
        });
        api.put(V1 + "mapInfo.jsp", r -> {
            for (JsonObject m : sorted("maps")) if (s(m, "id").equals(r.p("contId"))) return with(env(), mapEntry(m));
            return notFound();
        });
        api.put(V1 + "auditArticleList.jsp", r -> {  // drafts waiting for review (status 101, "待审核"); only auditors (isAudit "1") see them
            JsonObject u = USERS.get(String.valueOf(uid(r)));
            List<JsonObject> pending = new ArrayList<>();
            for (JsonObject c : drafts()) if (c.get("status").getAsInt() == 101) pending.add(c);
            List<Map<String, Object>> l = items(u != null && "1".equals(s(u, "isAudit")) ? pending : new ArrayList<>(), r);
            for (Map<String, Object> m : l) m.put("imageUrl", m.get("imageURL"));
            return page(r, "contentList", l, "start", PAGE);
        });
        api.put(V1 + "myArticles.jsp", r -> {  // own drafts: status "0" = waiting for review, otherwise reviewed
            List<Object> l = new ArrayList<>();
            for (JsonObject c : drafts()) {
                int st = c.get("status").getAsInt();
                if (!s(c, "user").equals(uid(r)) || "0".equals(r.p("status")) != (st == 101)) continue;
                l.add(map("contId", s(c, "id"), "name", s(c, "title"), "dataObjId", "3", "prdContId", s(c, "id"), "imageUrl", img(s(c, "img")),
                        "distribute_time", s(c, "time"), "status", String.valueOf(st), "requestUrl", requestURL(c, r)));
            }
            return with(page(r, "contentList", l, "start", PAGE), "name", "我的稿件");
        });
    }

    private static String def(String v, String d) {
        return v.isEmpty() ? d : v;
    }

    /** Adds key/value pairs, a Map, or a JSON object (as strings) to `m`. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> with(Map<String, Object> m, Object... kv) {
        if (kv.length == 1 && kv[0] instanceof Map) m.putAll((Map<String, Object>) kv[0]);
        else if (kv.length == 1) for (String k : ((JsonObject) kv[0]).keySet()) m.put(k, s((JsonObject) kv[0], k));
        else m.putAll(map(kv));
        return m;
    }

    private static Object notFound() {
        return with(env(), "resultCode", "0001", "resultMsg", "内容不存在或已下线");
    }

    static List<JsonObject> typed(List<JsonObject> l, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : l) if (s(c, "t").equals(type)) out.add(c);
        return out;
    }

    static List<JsonObject> byCp(String... cps) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : CONTENTS.values()) if (visible(c) && Arrays.asList(cps).contains(s(c, "cp"))) l.add(c);
        return newest(l);
    }

    private static List<JsonObject> drafts() {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : CONTENTS.values()) if (c.has("status")) l.add(c);
        return newest(l);
    }

    private static List<JsonObject> sorted(String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) l.add(e.getAsJsonObject());
        return newest(l);
    }

    static List<Map<String, Object>> hupo(String userId) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> m : INBOX) if ("shortVideo".equals(m.get("kind")) && m.get("userId").equals(userId)) l.add(m);
        return l;
    }

    /** One page of `all` under `key` (the other list keys as empty arrays), nextPageURL ending in `param=<next page>`. */
    static Map<String, Object> page(Req r, String key, List<?> all, String param, int size) {
        int pg = Math.max(1, r.i(param, 1));
        Map<String, Object> m = env();
        for (String k : LISTS) m.put(k, new ArrayList<>());
        m.put(key, slice(all, (pg - 1) * size, pg * size));
        StringBuilder next = new StringBuilder(r.base()).append(r.path).append('?');
        List<String> skip = Arrays.asList(param, "start", "pageStart", "startPage", "v", "deviceId", "imei", "cv", "timestamp", "nonce", "sign");
        try {
            for (Map.Entry<String, String> e : r.p.entrySet()) {
                if (!skip.contains(e.getKey())) next.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8")).append('&');
            }
        } catch (java.io.UnsupportedEncodingException ignored) {
        }
        m.put("nextPageURL", pg * size < all.size() ? next.append(param).append('=').append(pg + 1).toString() : "");
        return m;
    }

    private static Object nodeList(Req r, String nodeId, String key) {
        JsonObject n = NODES.get(nodeId);
        if (n == null) return with(env(), "resultCode", "0001", "resultMsg", "栏目不存在");
        List<JsonObject> all = feed(n, r);
        Map<String, Object> m = page(r, key, items(all, r), "start", PAGE);
        List<JsonObject> banners = new ArrayList<>();
        for (JsonObject c : all) if (c.has("banner")) banners.add(c);
        if (r.i("start", 1) <= 1) m.put("posterList", items(banners, r));
        return with(m, "name", s(n, "name"), "nodeId", nodeId, "channelId", nodeId, "modeType", "1", "Channel", channels(kids(nodeId), r));
    }

    /** The list of a node: a "feed" node lists the content of the user's subscribed nodes ("subscribe") or followed media accounts ("follow"). */
    static List<JsonObject> feed(JsonObject n, Req r) {
        if ("follow".equals(s(n, "feed"))) {
            List<String> cps = new ArrayList<>();
            for (String f : FOLLOWS.getOrDefault(String.valueOf(uid(r)), new HashSet<>())) if (f.startsWith("1:")) cps.add(f.substring(2));
            return byCp(cps.toArray(new String[0]));
        }
        if (!"subscribe".equals(s(n, "feed"))) return inNode(s(n, "nodeId"));
        Set<JsonObject> l = new LinkedHashSet<>();
        for (String id : subscribed(r)) l.addAll(inNode(id));
        return newest(new ArrayList<>(l));
    }

    /** Nodes the signed-in user subscribed to (follow key "3:nodeId"). */
    static List<String> subscribed(Req r) {
        List<String> l = new ArrayList<>();
        for (String f : FOLLOWS.getOrDefault(String.valueOf(uid(r)), new HashSet<>())) if (f.startsWith("3:") && NODES.containsKey(f.substring(2))) l.add(f.substring(2));
        Collections.sort(l);
        return l;
    }

    private static Object channel(Req r) {
        String nodeId = def(r.p("nodeId"), "1298");
        List<String> ids = kids(nodeId), order = NODE_ORDER.get(r.p("imei")), sorted = new ArrayList<>();
        if (order != null) for (String id : order) if (ids.contains(id)) sorted.add(id);
        for (String id : ids) if (!sorted.contains(id)) sorted.add(id);
        return with(env(), "nodeId", nodeId, "areaType", "0", "commonChannel", channels(sorted, r));
    }

    private static List<Object> columns(JsonObject poster, String key) {
        List<Object> l = new ArrayList<>();
        for (JsonElement e : poster.getAsJsonArray(key)) {
            JsonObject c = e.getAsJsonObject();
            l.add(map("nodeId", s(c, "nodeId"), "name", s(c, "name"), "imageHead", img(s(c, "img")), "imageURL", img(s(c, "img")),
                    "outLink", s(c, "outLink"), "outStatus", s(c, "outStatus")));
        }
        return l;
    }

    /** Header pictures (imageType 1 day / 2 night; locationType 1 business, 2 livelihood, 3 Lin-gang), banners, headlines, resource grid. */
    private static Object poster(Req r) {
        JsonObject p = seed.getAsJsonObject("poster");
        List<Object> top = new ArrayList<>();
        for (JsonElement e : p.getAsJsonArray("top")) {
            JsonArray t = e.getAsJsonArray();
            top.add(map("imageType", t.get(0).getAsString(), "locationType", t.get(1).getAsString(), "imageURL", img(t.get(2).getAsString()),
                    "activityImageUrl", images(t.get(2).getAsString())));
        }
        List<JsonObject> banners = new ArrayList<>(), texts = new ArrayList<>();
        for (JsonObject c : CONTENTS.values()) {
            if (visible(c) && c.has("banner")) banners.add(c);
            if (visible(c) && c.has("text")) texts.add(c);
        }
        return with(env(), "nodeId", def(r.p("nodeId"), "1295"), "topImageUrl", top, "posterList", items(banners, r),
                "textList", items(texts, r), "resourceList", columns(p, "resources"));
    }

    /** The start-up ad (AdInfoBean.contentList): one picture linking to news 1, topic 2 or video 3. */
    private static Object startImage(Req r) {
        List<Object> start = new ArrayList<>();
        JsonObject ad = seed.getAsJsonObject("poster").getAsJsonObject("start"), c = ad == null ? null : CONTENTS.get(s(ad, "cont"));
        if (c != null && visible(c)) {
            start.add(map("contId", s(c, "id"), "name", s(c, "title"), "linkType", s(c, "t").equals("topic") ? "2" : s(c, "t").equals("video") ? "3" : "1",
                    "startType", "1", "startDesc", s(ad, "desc"), "requestURL", requestURL(c, r), "startImage", Collections.singletonList(map("imageType", "1", "imageURL", img(s(ad, "img"))))));
        }
        return with(env(), "contentList", start);
    }

    static Map<String, Object> event(JsonObject e) {
        return map("contId", s(e, "id"), "activityId", s(e, "id"), "title", s(e, "title"), "name", s(e, "title"), "startTime", s(e, "start"),
                "endTime", s(e, "end"), "location", s(e, "loc"), "information", s(e, "info"), "mainBody", "<p>" + s(e, "body") + "</p>",
                "Is_allow", s(e, "allow"), "activityStatus", s(e, "status"), "imgUrl", img(s(e, "img")), "activityImageUrl", images(s(e, "img")));
    }

    /** Article detail (NewsInfoActivity / NewsDetailActivity / DraftDetailActivity). */
    private static Object content(Req r) {
        JsonObject c = CONTENTS.get(r.p("contId"));
        if (c == null) return notFound();
        String nodeId = node(c), video = s(c, "t").equals("video") ? videoURL(c) : "";
        List<Object> text = new ArrayList<>();
        for (JsonElement e : body(c)) {
            String p = e.getAsString();
            String[] m = media(p);  // [audio]name|caption -> type 2, [video]name|caption -> type 3
            if (m != null) {
                text.add(map("type", m[0].equals("audio") ? "2" : "3", "txt", m[2], "audioURL", m[0].equals("audio") ? mediaURL(m) : "",
                        "videoURL", m[0].equals("video") ? mediaURL(m) : "", "imageURL", m[0].equals("video") ? img(m[1]) : ""));
                continue;
            }
            text.add(p.startsWith("[img]") ? map("type", "1", "imageURL", img(p.substring(5)), "imageWidth", "160", "imageHeight", "100", "txt", "")
                    : map("type", "0", "txt", p));
        }
        List<JsonObject> links = new ArrayList<>();  // "links": related content ids, served as list items
        if (c.has("links")) for (JsonElement e : c.getAsJsonArray("links")) if (CONTENTS.containsKey(e.getAsString())) links.add(CONTENTS.get(e.getAsString()));
        String[] audio = c.has("audio") ? new String[]{"audio", s(c, "audio")} : null;
        List<JsonObject> rec = new ArrayList<>();
        for (JsonObject o : inNode(nodeId)) if (rec.size() < 3 && o != c && !s(o, "id").equals(r.p("excludeContId"))) rec.add(o);
        String parent = "";
        for (JsonObject n : NODES.values()) if (kids(s(n, "nodeId")).contains(nodeId)) parent = s(n, "nodeId");
        return with(with(env(), item(c, r)), "distributeTime", s(c, "time"), "node_id", nodeId, "channelName", nodeName(nodeId), "nodeType", "0",
                "nodeUrl", r.base() + V1 + "homePage.jsp?nodeId=" + nodeId, "parentNodeId", parent, "excludeContId", "",
                "isSubscribe", follows(r, "3:" + nodeId) ? "1" : "0", "modeType", "1", "mainBody", html(c), "contentTextList", text,
                "recommendList", items(rec, r), "LinkList", items(links, r), "videoURL", video, "videoImageURL", video.isEmpty() ? "" : img(s(c, "img")),
                "audioURL", audio == null ? "" : mediaURL(audio), "audioName", audio == null ? "" : s(c, "title"),
                "audioDuration", c.has("audioDur") ? c.get("audioDur").getAsInt() : 0, "recommend_node_path", nodeName(nodeId), "recommend_area_path", "", "userId", s(c, "user"));
    }

    /** "[audio]name|caption" / "[video]name|caption" body entries: {kind, name, caption}, else null. */
    static String[] media(String p) {
        if (!p.startsWith("[audio]") && !p.startsWith("[video]")) return null;
        String[] nc = p.substring(7).split("\\|", 2);
        return new String[]{p.substring(1, 6), nc[0], nc.length > 1 ? nc[1] : ""};
    }

    static String mediaURL(String[] m) {
        return "http://media.example:8081/" + m[0] + "/" + m[1] + (m[0].equals("audio") ? ".mp3" : ".mp4");
    }

    /** Video or live detail (VideoInfo / VideoDetailActivity); a live detail request counts the device as a viewer. */
    private static Object videoInfo(Req r) {
        JsonObject c = CONTENTS.get(r.p("contId"));
        if (c == null) return notFound();
        List<Object> room = new ArrayList<>();
        if (c.has("room")) {
            for (JsonElement e : c.getAsJsonArray("room")) {
                JsonArray a = e.getAsJsonArray();
                room.add(map("distributeTime", a.get(0).getAsString(), "name", a.get(1).getAsString(), "mainBody", "<p>" + a.get(2).getAsString() + "</p>"));
            }
        }
        String live = s(c, "live");
        if (!live.isEmpty()) VIEWERS.computeIfAbsent(s(c, "id"), k -> new HashSet<>()).add(def(r.p("deviceId"), who(r)));
        Map<String, Object> m = with(env(), item(c, r));
        m.remove("length");
        m.remove("publishTime");
        return with(m, "videoId", s(c, "id"), "videoType", live.isEmpty() ? "1" : "2", "videoStatus", "0", "userId", "", "liveRoomList", room,
                "distributeTime", s(c, "time"));
    }

    private static List<Map<String, Object>> classify(JsonObject c, Req r) {
        List<Map<String, Object>> l = new ArrayList<>();
        if (c != null && c.has("classify")) {
            for (JsonElement e : c.getAsJsonArray("classify")) {
                String nodeId = e.getAsJsonArray().get(1).getAsString();
                l.add(map("name", e.getAsJsonArray().get(0).getAsString(), "nodeId", nodeId, "moreURL", r.base() + V1 + "homePage.jsp?nodeId=" + nodeId,
                        "contList", items(slice(inNode(nodeId), 0, 3), r)));
            }
        }
        return l;
    }

    /** Special topic page (TopicInfoActivity / NewsSpecialTopicActivity): header, intro and the classified lists. */
    private static Object special(Req r) {
        JsonObject c = CONTENTS.get(r.p("contId"));
        if (c == null) return notFound();
        String image = img(s(c, "img"));
        return with(env(), "contId", s(c, "id"), "name", s(c, "title"), "nodeId", node(c), "shortDesc", s(c, "desc"), "imageURL_top", image,
                "linkImageURL", image, "classifyList", classify(c, r), "nextPageURL", "", "shareTitle", s(c, "title"), "shareDesc", s(c, "desc"),
                "shareURL", H5 + "share.html?contId=" + s(c, "id"), "shareImageURL", image);
    }

    /** The app URL-encodes the keyword before the form encoding, so it may arrive encoded once more. */
    private static String keyword(Req r) {
        String k = r.p("keyword");
        for (int i = 0; i < 2 && k.matches(".*%[0-9A-Fa-f]{2}.*"); i++) k = PortalServer.dec(k);
        return k.trim();
    }

    /** Type "1" articles, "2" videos and lives, none both. */
    private static List<JsonObject> found(String k, String type) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : CONTENTS.values()) {
            boolean video = s(c, "t").equals("video") || s(c, "t").equals("live");
            if (visible(c) && !k.isEmpty() && (s(c, "title").contains(k) || s(c, "desc").contains(k))
                    && (type.isEmpty() || type.equals("1") && !video || type.equals("2") && video)) l.add(c);
        }
        return newest(l);
    }

    private static Object search(Req r) {
        String k = keyword(r);
        Map<String, Object> m = page(r, "articleList", items(found(k, r.p("type")), r), "pageStart", 10);
        List<Object> cps = new ArrayList<>();
        for (JsonObject cp : CPS.values()) {
            if (r.i("pageStart", 1) <= 1 && !k.isEmpty() && (s(cp, "name").contains(k) || s(cp, "desc").contains(k))) cps.add(ActionApi.cp(cp, r));
        }
        return with(m, "contList", m.get("articleList"), "cpList", cps, "keyword", k);
    }

    private static Map<String, Object> sysMsg(JsonObject m) {
        return map("contId", s(m, "id"), "name", s(m, "name"), "shortDesc", s(m, "desc"), "distribute_time", s(m, "time"));
    }

    static int unread(Req r) {
        int n = 0;
        for (JsonObject m : sorted("sysMsgs")) if (!READ.getOrDefault(who(r), new HashSet<>()).contains(s(m, "id"))) n++;
        return n;
    }

    private static Map<String, Object> mapEntry(JsonObject m) {
        return map("contId", s(m, "id"), "title", s(m, "title"), "mainBody", s(m, "body"));
    }

    /** Paths outside the route table: generated images, uploaded files and the H5 pages. */
    static Handler files(Req r) {
        String p = r.path;
        if (p.startsWith("/img/") || p.startsWith("/portal/omp/clt/image/") || p.startsWith("/portal/omp/clt/resource/web/H5/app/img/")) {
            return x -> new Raw("image/png", PortalServer.image(p.substring(p.lastIndexOf('/') + 1).replaceAll("\\.(png|jpe?g|gif)$", "")));
        }
        if (p.startsWith("/skin/") && p.endsWith(".zip") && s(seed.getAsJsonObject("skin"), "zip").endsWith(p)) return x -> new Raw("application/zip", skinZip(p));
        if (p.startsWith("/upload/")) return x -> UPLOADS.containsKey(p) ? new Raw(p.endsWith(".png") ? "image/png" : "image/jpeg", UPLOADS.get(p)) : null;
        if (p.endsWith("/H5/map/index.html")) return ContentApi::mapPage;
        if (p.startsWith("/portal/omp/clt/resource/web/H5/") && p.endsWith(".html")) return ContentApi::h5;
        return null;
    }

    /** The published skin: a zip of the tab pictures DefaultZipSDCardLoader takes from the unpacked folder. */
    private static byte[] skinZip(String path) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            for (String n : new String[]{"index", "index_select", "video", "video_select", "hupo", "discover", "discover_select", "mine", "mine_select"}) {
                zip.putNextEntry(new java.util.zip.ZipEntry("tab_bar_" + n + ".png"));
                zip.write(PortalServer.image(path + n));
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    /** The map guide page (WebH5Activity): the map entries and a link into the app's map list through its JS bridge `lgtt`. */
    private static Object mapPage(Req r) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>临港地图导览</title></head><body><h3>临港地图导览</h3><ul>");
        for (JsonObject m : sorted("maps")) b.append("<li>").append(s(m, "title")).append("</li>");
        b.append("</ul><a href=\"javascript:void(0)\" onclick=\"lgtt.jsEnterInfoMapList()\">查看全部地点</a></body></html>");
        return new Raw("text/html;charset=UTF-8", b.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Share and activity pages (share.html, activityB/activityW.html ?contId=) as plain HTML. */
    private static Object h5(Req r) {
        JsonObject c = CONTENTS.get(r.p("contId")), e = EVENTS.get(r.p("contId"));
        if (c == null && e == null) return null;
        String title = c != null ? s(c, "title") : s(e, "title"), body = c != null ? html(c) : "<p>" + s(e, "body") + "</p>";
        return new Raw("text/html;charset=UTF-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + (e == null ? "" : "<p>" + s(e, "start") + " · " + s(e, "loc") + "</p>") + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }
}
