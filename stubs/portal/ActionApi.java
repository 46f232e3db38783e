// Stand-in for the app's portal server (not available here): the action APIs /portal/<service>/<action> and the appointment/queue service on port 9091.
package portal;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.*;

import portal.PortalServer.Handler;
import portal.PortalServer.Req;

import static portal.ContentApi.with;
import static portal.Store.*;

final class ActionApi {
    private static final String P = "/portal/";

    private interface UserHandler {
        Object handle(Req r, JsonObject u) throws Exception;
    }

    /** A handler that needs a signed-in user. */
    private static Handler signed(UserHandler h) {
        return r -> {
            JsonObject u = USERS.get(String.valueOf(uid(r)));
            return u == null ? res(1002, "请先登录", null) : h.handle(r, u);
        };
    }

    private static Map<String, Object> ok(String msg) {
        return res(9009, msg, null);
    }

    private static String def(String v, String d) {
        return v.isEmpty() || "null".equals(v) ? d : v;
    }

    private static <T> Set<T> set(Map<String, Set<T>> m, String k) {
        return m.computeIfAbsent(k, x -> new HashSet<>());
    }

    static void register(Map<String, Handler> api, Map<String, Handler> hall) {
        // account and sign-in
        api.put(P + "verifyCode", ActionApi::verifyCode);
        api.put(P + "system/login", ActionApi::login);
        api.put(P + "society/login", r -> {
            String openId = PortalServer.dec(r.p("openId"));
            for (JsonObject u : USERS.values()) {
                if (!openId.isEmpty() && openId.equals(s(u, "openId"))) return signIn(r, u);
            }
            return res(1218, "该账号尚未绑定手机号，请先绑定", null);
        });
        api.put(P + "system/logout", r -> {
            SESSIONS.remove(r.cookies.get(COOKIE));
            current = null;
            return ok("已退出登录");
        });
        api.put(P + "account/deviceId", r -> {
            String id = "LG" + Integer.toHexString((int) (Math.random() * 0x7fffffff)).toUpperCase() + next();
            DEVICES.add(id);
            return res(9007, "成功", id);
        });
        api.put(P + "account/detail", r -> {
            JsonObject u = USERS.get(String.valueOf(uid(r)));
            return u == null ? res(1002, "用户未登录", null) : res(9007, "成功", userObj(u));
        });
        api.put(P + "account/userDetail", r -> {
            JsonObject u = USERS.get(r.p("userId"));
            if (u == null) return res(1006, "用户不存在", null);
            return res(9007, "成功", with(userObj(u), "isFollowed", follows(r, "2:" + s(u, "userId")) ? "1" : "0",
                    "hupoVideos", String.valueOf(ContentApi.hupo(s(u, "userId")).size())));
        });
        api.put(P + "account/update", signed(ActionApi::update));
        api.put(P + "account/headerImage", signed(ActionApi::headerImage));
        api.put(P + "account/sign", signed((r, u) -> {  // type "0" asks today's state (1214 signed, 1215 not yet), "1" signs
            String today = LocalDate.now().toString();
            boolean signedToday = today.equals(SIGN_DAYS.get(s(u, "userId")));
            if (signedToday || "0".equals(r.p("type"))) return res(signedToday ? 1214 : 1215, signedToday ? "今天已签到" : "今天未签到", null);
            SIGN_DAYS.put(s(u, "userId"), today);
            points(u, 5);
            return with(ok("签到成功"), "scoreMsg", "签到成功，积分+5");
        }));
        api.put(P + "account/userBack", r -> inbox(r, "feedback", "感谢您的反馈", "desc", "contact"));
        // likes, favourites, follows, history
        api.put(P + "admire/admire", r -> like(r.p("type") + ":" + r.p("typeId"), who(r)) ? ok("点赞成功") : res(9010, "您已经点过赞了", null));
        api.put(P + "favorite/add", signed((r, u) -> {
            if (!CONTENTS.containsKey(r.p("typeId"))) return res(1006, "内容不存在", null);
            Map<String, String> f = FAVORITES.computeIfAbsent(s(u, "userId"), k -> new LinkedHashMap<>());
            if (f.remove(r.p("typeId")) == null) points(u, 1);
            f.put(r.p("typeId"), def(r.p("type"), "1"));
            return res(5109, "收藏成功", null);
        }));
        api.put(P + "favorite/cancel", signed((r, u) -> {
            for (String id : def(r.p("contIds"), r.p("typeId")).split(",")) FAVORITES.getOrDefault(s(u, "userId"), new LinkedHashMap<>()).remove(id.trim());
            return ok("取消收藏成功");
        }));
        api.put(P + "favorite/isFavorite", r -> FAVORITES.getOrDefault(String.valueOf(uid(r)), new LinkedHashMap<>()).containsKey(r.p("id"))
                ? res(5107, "已收藏", null) : res(5108, "未收藏", null));
        api.put(P + "favorite/my", signed(ActionApi::favorites));
        api.put(P + "relation/add", signed((r, u) -> {
            set(FOLLOWS, s(u, "userId")).add(r.p("toType") + ":" + r.p("toUserId"));
            return with(ok("关注成功"), "nodeId", r.p("toUserId"));
        }));
        api.put(P + "relation/cancel", signed((r, u) -> {
            set(FOLLOWS, s(u, "userId")).remove(r.p("toType") + ":" + r.p("toUserId"));
            return with(ok("已取消关注"), "nodeId", r.p("toUserId"));
        }));
        api.put(P + "relation/cpList", signed((r, u) -> res(9007, "成功", followed(r, u, "1"))));
        api.put(P + "relation/userList", signed((r, u) -> res(9007, "成功", followed(r, u, "2"))));
        api.put(P + "history/skim", signed((r, u) -> {
            Map<String, String> h = HISTORY.computeIfAbsent(s(u, "userId"), k -> new LinkedHashMap<>());
            h.remove(r.p("contId"));
            if (CONTENTS.containsKey(r.p("contId"))) h.put(r.p("contId"), now());
            return ok("成功");
        }));
        api.put(P + "history/myskim", signed((r, u) -> {
            List<String> ids = new ArrayList<>(HISTORY.getOrDefault(s(u, "userId"), new LinkedHashMap<>()).keySet());
            Collections.reverse(ids);
            List<Object> l = new ArrayList<>();
            for (String id : ids) l.add(item(CONTENTS.get(id), r));
            return with(ContentApi.page(r, "obj", l, "start", PAGE), "res", 9007, "resMsg", "成功", "name", "历史");
        }));
        api.put(P + "history/clearskim", signed((r, u) -> {
            Map<String, String> h = HISTORY.computeIfAbsent(s(u, "userId"), k -> new LinkedHashMap<>());
            if (r.p("contIds").isEmpty()) h.clear();
            for (String id : r.p("contIds").split(",")) h.remove(id.trim());
            return ok("删除成功");
        }));
        // comments, replies, answers
        api.put(P + "comment/comment", signed((r, u) -> {
            if (r.p("desc").isEmpty()) return res(1007, "评论内容不能为空", null);
            JsonObject c = CONTENTS.get(r.p("contId"));
            COMMENTS.add(0, map("commentId", next(), "contId", r.p("contId"), "contName", c == null ? r.p("contName") : s(c, "title"),
                    "userId", s(u, "userId"), "desc", r.p("desc"), "createTime", now(), "imgUrl", r.p("imgUrl"), "dataobjid", def(r.p("dataobjid"), "15")));
            points(u, 2);
            return with(ok("评论成功"), "scoreMsg", "评论成功，积分+2");
        }));
        api.put(P + "comment/list", r -> comments(r, r.p("contId"), "contId"));
        api.put(P + "comment/my", signed((r, u) -> comments(r, s(u, "userId"), "userId")));
        api.put(P + "comment/user", r -> comments(r, r.p("userId"), "userId"));
        api.put(P + "reply/reply", signed((r, u) -> reply(r, u, "commentId")));
        api.put(P + "replya/reply", signed((r, u) -> reply(r, u, "answerId")));
        api.put(P + "answer/my", signed((r, u) -> answers(r, s(u, "userId"))));
        api.put(P + "answer/user", r -> answers(r, r.p("userId")));
        api.put(P + "answer/list", r -> {  // the answers of one question, newest first; `start`..`end` inclusive
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> a : ANSWERS) if (a.get("questionId").equals(r.p("questionId"))) l.add(0, answer(a, r));
            int start = Math.max(0, r.i("start", 0));
            return res(9007, "成功", map("size", l.size(), "answers", slice(l, start, r.i("end", start + 9) + 1)));
        });
        api.put(P + "answer/answer", signed((r, u) -> {
            if (question(r.p("questionId")) == null) return res(1006, "问题不存在", null);
            if (r.p("desc").isEmpty()) return res(1007, "回答内容不能为空", null);
            ANSWERS.add(map("answerId", next(), "questionId", r.p("questionId"), "userId", s(u, "userId"), "desc", r.p("desc"),
                    "createTime", now(), "parentId", "0"));
            points(u, 2);
            return with(ok("回答成功"), "scoreMsg", "回答成功，积分+2");
        }));
        // consultation questions
        api.put(P + "question/take", r -> {
            String content = def(r.p("content"), r.p("desc"));
            if (content.isEmpty()) return with(res(1007, "咨询内容不能为空", null), "resultCode", "0001");
            QUESTIONS.add(0, map("questionId", next(), "userId", String.valueOf(uid(r)), "topic", def(r.p("topic"), "咨询"), "content", content,
                    "createTime", now(), "answer", "", "answerTime", "0", "status", 1, "userName", r.p("userName"), "mail", r.p("mail"),
                    "telphone", r.p("telphone"), "address", r.p("address")));
            return with(ok("提交成功，我们会尽快答复"), "resultCode", "0000");
        });
        api.put(P + "question/list", r -> {
            String user = def(r.p("userId"), String.valueOf(uid(r)));
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> q : QUESTIONS) if (q.get("userId").equals(user)) l.add(q);
            Map<String, Object> m = ContentApi.page(r, "questions", l, "start", 10);
            return with(m, "res", 9007, "resMsg", "成功", "name", "我的咨询", "obj", map("questions", m.remove("questions")));
        });
        api.put(P + "question/detail", r -> {
            Map<String, Object> q = question(r.p("questionId"));
            return q == null ? res(1006, "问题不存在", null) : res(9007, "成功", q);
        });
        api.put(P + "question/close", r -> {
            Map<String, Object> q = question(r.p("questionId"));
            if (q == null) return res(1006, "问题不存在", null);
            q.put("status", 2);
            return ok("咨询已关闭");
        });
        // events
        api.put(P + "activity/register", ActionApi::signUp);
        api.put(P + "activity/remove", r -> {
            for (Map<String, Object> s : SIGNUPS) {
                if (s.get("activityId").equals(r.p("activityId")) && s.get("userId").equals(def(r.p("userId"), String.valueOf(uid(r))))) s.put("flag", false);
            }
            return with(ok("已取消报名"), "resultCode", "0000");
        });
        api.put(P + "activity/myActivity", r -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> s : SIGNUPS) {
                if (s.get("userId").equals(def(r.p("userId"), String.valueOf(uid(r))))) {
                    l.add(with(ContentApi.event(EVENTS.get((String) s.get("activityId"))), "flag", s.get("flag")));
                }
            }
            return with(ContentApi.page(r, "obj", l, "start", 10), "res", 9007, "resMsg", "成功", "name", "我的活动");
        });
        // messages
        api.put(P + "message/messages", r -> res(9007, "成功", ContentApi.unread(r) > 0 ? "1" : "0"));
        api.put(P + "message/readSysMsg", r -> {
            set(READ, who(r)).add(r.p("contId"));
            return ok("成功");
        });
        api.put(P + "message/send", signed((r, u) -> {
            if (r.p("message").isEmpty()) return res(1007, "消息内容不能为空", null);
            MESSAGES.add(map("from", s(u, "userId"), "toUserId", r.p("toUserId"), "message", r.p("message"), "createTime", now()));
            return ok("发送成功");
        }));
        api.put(P + "message/myList", signed((r, u) -> {  // private messages to the signed-in user, newest first
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> m : MESSAGES) {
                if (s(u, "userId").equals(m.get("toUserId"))) l.add(0, with(new LinkedHashMap<>(m), "userName", userName((String) m.get("from"))));
            }
            return res(9007, "成功", l);
        }));
        api.put(P + "message/unRead", r -> {
            int n = ContentApi.unread(r);
            for (Map<String, Object> m : MESSAGES) if (m.get("toUserId").equals(uid(r))) n++;
            return with(res(9007, "成功", map("messageSize", n)), "messageSize", n);
        });
        // nodes and media accounts
        api.put(P + "node/list", r -> {
            List<Object> l = new ArrayList<>();
            JsonObject parent = NODES.get(def(r.p("parentNodeId"), "350"));
            List<String> ids = kids(def(r.p("parentNodeId"), "350"));  // column groups ("groups"), the subscribed nodes of a "subscribe" feed, else the children
            if (parent != null && parent.has("groups")) ids = Arrays.asList(GSON.fromJson(parent.get("groups"), String[].class));
            if (parent != null && "subscribe".equals(s(parent, "feed"))) ids = ContentApi.subscribed(r);
            for (String id : ids) {
                boolean f = follows(r, "3:" + id);
                l.add(map("nodeId", id, "name", nodeName(id), "isFollowed", f ? "1" : "0", "subscribe", f, "headImage", img(s(NODES.get(id), "img")),
                        "modeType", def(s(NODES.get(id), "mode"), "1"), "video_type", 0, "www", true, "wap", true, "lowClient", false, "cacheCheckTime", 0,
                        "requestURL", r.base() + "/portal/resources/v1/homePage.jsp?nodeId=" + id));
            }
            return res(9007, "成功", l);
        });
        api.put(P + "node/nodeOrder", r -> {
            NODE_ORDER.put(r.p("imei"), Arrays.asList(r.p("nodes").split(",")));
            return ok("排序已保存");
        });
        api.put(P + "cp/typeList", r -> res(9007, "成功", seed.getAsJsonArray("cpTypes")));
        api.put(P + "cp/list", r -> {
            List<Object> l = new ArrayList<>();
            for (JsonObject cp : CPS.values()) if (def(r.p("cpTypeId"), s(cp, "type")).equals(s(cp, "type"))) l.add(cp(cp, r));
            return res(9007, "成功", l);
        });
        api.put(P + "cp/detail", r -> CPS.containsKey(r.p("cpId")) ? res(9007, "成功", cp(CPS.get(r.p("cpId")), r)) : res(1006, "媒体号不存在", null));
        api.put(P + "cp/contents", r -> {
            int size = Math.max(1, r.i("pageSize", 10)), off = Math.max(0, r.i("pageOffset", 0));
            List<Map<String, Object>> l = slice(items(ContentApi.typed(ContentApi.byCp(r.p("cpId")), "news"), r), off, off + size);
            for (Map<String, Object> m : l) with(m, "contentId", m.get("contId"), "imageSmall", m.get("imageURL_small"), "createTime", m.get("publishtime"));
            return res(9007, "成功", l);
        });
        // publishing, uploads, audit
        api.put(P + "appPublish/appAuditArticle", signed(ActionApi::audit));
        api.put(P + "appPublish/changeStatus", signed((r, u) -> {
            JsonObject c = CONTENTS.get(r.p("articleId"));
            if (c == null || !c.has("status") || !s(c, "user").equals(s(u, "userId"))) return res(1006, "稿件不存在", null);
            c.addProperty("status", "1".equals(r.p("status")) ? 101 : 100);
            return ok("操作成功");
        }));
        api.put(P + "appPublish/getUploadImageUrl", signed((r, u) -> res(9009, "成功", ticket())));
        api.put(P + "hupo/getListUploadUrl", signed((r, u) -> res(9009, "成功", ticket())));
        api.put(P + "hupo/userNews", r -> inbox(r, "disclose", "提交成功，感谢您的爆料", "title", "contact", "desc"));
        api.put(P + "hupo/deleteUserNews", signed((r, u) -> {
            INBOX.removeIf(m -> r.p("id").equals(m.get("id")) && s(u, "userId").equals(m.get("userId")));
            return ok("删除成功");
        }));
        api.put(P + "aodianyun/getSrc", signed((r, u) -> res(9009, "成功", "http://media.example:8081/video/short_" + next() + ".mp4")));
        api.put(P + "aodianyun/pushSecondBeat", signed((r, u) -> {
            if (r.p("src").isEmpty()) return res(1005, "视频地址为空", null);
            String id = next();
            INBOX.add(map("kind", "shortVideo", "id", id, "contId", id, "userId", s(u, "userId"), "name", def(r.p("title"), "短视频"),
                    "videoURL", r.p("src"), "imageURL", img("short_" + id), "video_duration", r.p("duration"), "distribute_time", now(), "dataObjId", "5"));
            return ok("发布成功");
        }));
        api.put(P + "aodianyun/getLivePeoples", r -> with(ok("成功"), "res", "9009",
                "obj", map("showNumber", String.valueOf(set(VIEWERS, r.p("liveId")).size()))));
        api.put(P + "aodianyun/updateLivePeoples", r -> {
            if ("2".equals(r.p("type"))) set(VIEWERS, r.p("liveId")).remove(r.p("uuid"));
            else set(VIEWERS, r.p("liveId")).add(r.p("uuid"));
            return with(ok("成功"), "res", "9009");
        });
        api.put(P + "syncCp/registerCp", r -> {
            for (String k : new String[]{"realName", "idNumber", "telNo"}) r.p.put(k, PortalServer.plain(r.p(k)));
            return inbox(r, "cpRegister", "申请已提交，请等待审核", "nickName", "realName", "telNo", "idNumber", "professional", "province", "city", "cpType");
        });
        // appointments (portal side), statistics
        api.put(P + "appoint/register", r -> {
            ID_CARDS.put(who(r), r.p("idCard"));
            return ok("成功");
        });
        api.put(P + "appoint/my", r -> res(9007, ID_CARDS.getOrDefault(who(r), ""), null));
        api.put(P + "logRecord/count", r -> ok("成功"));
        api.put(P + "logRecord/syncAction", r -> ok("成功"));
        api.put(P + "logRecord/syncPerfer", r -> {
            PREFS.put(r.p("imei"), r.p("channel"));
            return ok("成功");
        });

        hall.put("/lgreservation/listwx", r -> seed.getAsJsonObject("appoint").getAsJsonArray("columns"));
        hall.put("/lgapi/lgreservationdateList", r -> days());
        hall.put("/lgapi/findByWeekAndRid_web", r -> {
            List<Object> l = new ArrayList<>();
            if (column(r.i("rid", -1)) == null || !days().contains(r.p("daystr"))) return l;
            for (JsonElement e : seed.getAsJsonObject("appoint").getAsJsonArray("slots")) {
                l.add(map("text2", e.getAsString(), "number", left(r.i("rid", -1), r.p("daystr"), e.getAsString())));
            }
            return l;
        });
        hall.put("/lgapi/captcha", r -> {
            String sid = r.cookies.get("JSESSIONID");
            if (sid == null) r.setCookies.add("JSESSIONID=" + (sid = "LG" + next()) + "; Path=/");
            lastCaptcha = String.valueOf(1000 + (int) (Math.random() * 9000));
            CAPTCHAS.put(sid, lastCaptcha);
            return new PortalServer.Raw("image/png", PortalServer.captcha(lastCaptcha));
        });
        hall.put("/lgapi/appointment", ActionApi::appoint);
        hall.put("/lgapi/myAppointment", r -> {  // `offset` is the page number, counted from 1 by the app
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> a : APPOINTMENTS) if (a.get("idcard").equals(r.p("idcard").toUpperCase())) l.add(a);
            int limit = Math.max(1, r.i("limit", 10)), page = Math.max(1, r.i("offset", 1));
            return map("code", 200, "msg", "成功", "data", map("total", l.size(), "rows", slice(l, (page - 1) * limit, page * limit)));
        });
        hall.put("/lgapi/cancelAppointment", r -> {
            for (Map<String, Object> a : APPOINTMENTS) {
                if (!a.get("idcard").equals(r.p("idcard").toUpperCase()) || !a.get("number").equals(r.p("number"))) continue;
                if ((Integer) a.get("status") != 0) return hallMsg(500, "该预约无法取消");
                a.put("status", 8);
                return hallMsg(200, "取消预约成功");
            }
            return hallMsg(500, "预约不存在");
        });
        hall.put("/zwdtSW/shequ/getWaitCountByStreetNo.do", r -> queues(r.p("StreetNo")));
        hall.put("/zwdtSW/shequ/getAllStreetWaitCount.do", r -> queues(null));
    }

    // ---- sign-in and profile

    private static Object verifyCode(Req r) {
        String mobile = PortalServer.plain(r.p("mobile"));
        if (mobile == null || !mobile.matches("1\\d{10}")) return res(1003, "手机号格式不正确", null);
        String code = String.valueOf(100000 + (int) (Math.random() * 900000));
        CODES.put(mobile, code);
        System.out.println("portal: SMS code for " + mobile + " is " + code);
        return res(1001, "验证码已发送（测试环境验证码：" + code + "）", null);
    }

    private static String md5(String s) throws Exception {
        StringBuilder b = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
        return b.toString();
    }

    /**
     * keyData = RSA(mobile) + ",jy," + RSA(password + ";dw;" + mobile + md5(password)); the password may be the SMS code.
     * A code sign-in of a new mobile makes the account, but codeType 2 (找回密码) needs a registered one and codeType 1 (注册) refuses it;
     * a password sign-in needs a registered mobile.
     */
    private static Object login(Req r) throws Exception {
        String[] parts = r.p("keyData").split(",jy,");
        if (parts.length != 2) parts = PortalServer.dec(r.p("keyData")).split(",jy,");
        if (parts.length != 2) return res(1005, "登录参数错误", null);
        String mobile = PortalServer.rsaDecrypt(parts[0]), second = PortalServer.rsaDecrypt(parts[1]);
        int i = second == null ? -1 : second.indexOf(";dw;");
        if (mobile == null || i < 0) return res(1005, "登录信息解密失败", null);
        String pwd = second.substring(0, i);
        if (!second.substring(i + 4).equalsIgnoreCase(mobile + md5(pwd))) return res(1005, "登录信息校验失败", null);
        JsonObject u = byMobile(mobile);
        boolean code = pwd.equals(CODES.get(mobile));
        if (u != null && code && "1".equals(r.p("codeType"))) return res(1219, "该手机号已注册，请直接登录", null);
        if (u == null && code && !"2".equals(r.p("codeType"))) {
            u = GSON.toJsonTree(map("userId", next(), "mobile", mobile, "password", "", "sname", "临港用户" + mobile.substring(7), "sex", "1",
                    "isAudit", "0", "img", "user_new")).getAsJsonObject();
            USERS.put(s(u, "userId"), u);
        }
        if (u == null) return res(1004, "该手机号尚未注册，请先注册", null);
        if (!code && (s(u, "password").isEmpty() || !pwd.equals(s(u, "password")))) return res(1004, "手机号或密码错误", null);
        if (code) CODES.remove(mobile);
        if (!r.p("openId").isEmpty()) u.addProperty("openId", PortalServer.dec(r.p("openId")));  // binds a third-party account
        return signIn(r, u);
    }

    private static Object signIn(Req r, JsonObject u) {
        Store.signIn(r, s(u, "userId"));
        return res(9009, "登录成功", userObj(u));
    }

    /** Profile fields by name (sname, sex, mail, area, password); values may come RSA-encrypted and URL-encoded once more. */
    private static Object update(Req r, JsonObject u) {
        boolean any = false;
        for (String f : new String[]{"sname", "sex", "mail", "area", "password"}) {
            if (r.p(f).isEmpty()) continue;
            u.addProperty(f, PortalServer.plain(PortalServer.dec(r.p(f))));
            any = true;
        }
        return any ? res(9009, "修改成功", userObj(u)) : res(1005, "没有要修改的内容", null);
    }

    /** The picture arrives as a multipart file, a raw body or base64 text; it is kept in memory and served under /upload/. */
    private static Object headerImage(Req r, JsonObject u) {
        byte[] b = r.files.isEmpty() ? null : r.files.values().iterator().next();
        for (String v : r.p.values()) if (b == null && v.length() > 100) b = v.getBytes(StandardCharsets.ISO_8859_1);
        if (b == null || b.length == 0) return res(1005, "没有收到图片", null);
        try {
            if (b[0] != (byte) 0x89 && b[0] != (byte) 0xff) b = Base64.getMimeDecoder().decode(new String(b, StandardCharsets.ISO_8859_1).replace(' ', '+'));
        } catch (IllegalArgumentException notBase64) {
        }
        String path = "/upload/" + s(u, "userId") + "_" + next() + (b[0] == (byte) 0x89 ? ".png" : ".jpg");
        UPLOADS.put(path, b);
        u.addProperty("uploadfile", "http://media.example:8081" + path);
        return with(res(9009, "头像上传成功", s(u, "uploadfile")), "scoreMsg", "头像修改成功");
    }

    private static void points(JsonObject u, int n) {
        u.addProperty("points", (u.has("points") ? u.get("points").getAsInt() : 0) + n);
    }

    /** Submissions nobody reads back here (feedback, disclosures, media-account requests) are kept in INBOX. */
    private static Object inbox(Req r, String kind, String msg, String... keys) {
        Map<String, Object> m = map("kind", kind, "id", next(), "userId", String.valueOf(uid(r)), "createTime", now());
        for (String k : keys) if (!r.p(k).isEmpty()) m.put(k, r.p(k));
        INBOX.add(m);
        return ok(msg);
    }

    // ---- favourites, follows

    /** Type "2"/"3" (topics/videos) filters; type "1" or none lists everything collected, newest first. */
    private static Object favorites(Req r, JsonObject u) {
        Map<String, String> f = FAVORITES.getOrDefault(s(u, "userId"), new LinkedHashMap<>());
        List<Object> l = new ArrayList<>();
        for (String id : f.keySet()) {
            if (!(r.p("type").equals("2") || r.p("type").equals("3")) || f.get(id).equals(r.p("type"))) l.add(0, item(CONTENTS.get(id), r));
        }
        return res(9007, "成功", map("content", l, "size", l.size()));
    }

    private static List<Object> followed(Req r, JsonObject u, String type) {
        List<Object> l = new ArrayList<>();
        for (String f : set(FOLLOWS, s(u, "userId"))) {
            String id = f.substring(2);
            JsonObject o = USERS.get(id);
            if (f.startsWith("1:") && type.equals("1") && CPS.containsKey(id)) l.add(cp(CPS.get(id), r));
            if (f.startsWith("2:") && type.equals("2") && o != null) {
                l.add(map("userId", id, "nickName", s(o, "sname"), "headImage", avatar(o), "fansSize", String.valueOf(followers(f)), "isFollowed", "1"));
            }
        }
        return l;
    }

    static Map<String, Object> cp(JsonObject cp, Req r) {
        String id = s(cp, "cpId");
        List<JsonObject> all = ContentApi.byCp(id), videos = ContentApi.typed(all, "video");
        return map("cpId", id, "cpName", s(cp, "name"), "nickName", s(cp, "name"), "headImage", img(s(cp, "img")), "desc", s(cp, "desc"),
                "cpType", s(cp, "type"), "isFollowed", follows(r, "1:" + id) ? "1" : "0", "fansSize", String.valueOf(followers("1:" + id)),
                "contSize", String.valueOf(ContentApi.typed(all, "news").size()), "videoSize", String.valueOf(videos.size()), "hupoVideos", String.valueOf(ContentApi.hupo(id).size()));
    }

    // ---- comments, replies, answers, questions, events

    /** Comments newest first; `start`..`end` are inclusive indexes. */
    private static Object comments(Req r, String value, String key) {
        List<Object> all = new ArrayList<>();
        for (Map<String, Object> cm : COMMENTS) if (value.equals(cm.get(key))) all.add(comment(cm, r));
        int start = Math.max(0, r.i("start", 0)), end = r.i("end", start + 9);
        return res(9007, "成功", map("size", all.size(), "comments", slice(all, start, end + 1)));
    }

    private static Object reply(Req r, JsonObject u, String key) {
        if (r.p("desc").isEmpty()) return res(1007, "回复内容不能为空", null);
        String id = next();
        Map<String, Object> m = map("replyId", id, "replyaId", id, "commentId", r.p(key), "answerId", r.p(key),
                "parentId", def(r.p("parentId"), "0"), "userId", s(u, "userId"), "desc", r.p("desc"), "createTime", now());
        REPLIES.add(m);
        return res(9009, "回复成功", Store.reply(m, r));
    }

    private static Object answers(Req r, String userId) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> a : ANSWERS) if (a.get("userId").equals(userId)) l.add(answer(a, r));
        int start = Math.max(0, r.i("start", 0));
        return res(9007, "成功", map("size", l.size(), "answers", slice(l, start, r.i("end", start + 10))));
    }

    /** One answer with its replies and its question (questionInfoVO, as QuestionItemBean). */
    private static Map<String, Object> answer(Map<String, Object> a, Req r) {
        String id = (String) a.get("answerId"), userId = (String) a.get("userId"), qid = (String) a.get("questionId");
        Map<String, Object> q = question(qid);
        List<Object> kids = new ArrayList<>();
        for (Map<String, Object> rp : REPLIES) if (id.equals(rp.get("answerId"))) kids.add(Store.reply(rp, r));
        String asker = q == null ? "" : (String) q.get("userId");
        Map<String, Object> vo = q == null ? null : map("questionId", qid, "userId", asker, "userName", userName(asker), "userUploadfile", avatar(USERS.get(asker)),
                "desc", q.get("content"), "createTime", q.get("createTime"), "admireNum", String.valueOf(likes("4:" + qid)), "isAdmire", liked(r, "4:" + qid));
        return with(new LinkedHashMap<>(a), "userName", userName(userId), "userUploadfile", avatar(USERS.get(userId)),
                "admireNum", String.valueOf(likes("5:" + id)), "isAdmire", liked(r, "5:" + id), "isOwner", userId.equals(uid(r)) ? "1" : "0",
                "children", kids, "questionDesc", q == null ? "" : q.get("content"), "questionName", q == null ? "" : q.get("content"),
                "questionInfoVO", vo, "updateTime", String.valueOf(millis((String) a.get("createTime"))));
    }

    private static Map<String, Object> question(String id) {
        for (Map<String, Object> q : QUESTIONS) if (q.get("questionId").equals(id)) return q;
        return null;
    }

    private static Object signUp(Req r) {
        JsonObject e = EVENTS.get(r.p("activityId"));
        String user = def(r.p("userId"), String.valueOf(uid(r)));
        if (e == null) return with(res(1006, "活动不存在", null), "resultCode", "0001");
        if (!"1".equals(s(e, "allow"))) return with(res(1009, "活动报名已关闭", null), "resultCode", "0001");
        if (!USERS.containsKey(user)) return with(res(1002, "请先登录", null), "resultCode", "0002");
        if (r.p("name").isEmpty() || !r.p("telphone").matches("1\\d{10}")) return with(res(1005, "请填写姓名和正确的手机号", null), "resultCode", "0001");
        for (Map<String, Object> s : SIGNUPS) {
            if (!s.get("activityId").equals(r.p("activityId")) || !s.get("userId").equals(user)) continue;
            if ((Boolean) s.get("flag")) return with(res(1010, "您已报名该活动", null), "resultCode", "0001");
            SIGNUPS.remove(s);
            break;
        }
        SIGNUPS.add(0, map("activityId", r.p("activityId"), "userId", user, "name", r.p("name"), "telphone", r.p("telphone"),
                "desc", r.p("desc"), "createTime", now(), "flag", true));
        return with(ok("报名成功"), "resultCode", "0000");
    }

    private static Object audit(Req r, JsonObject u) {
        if (!"1".equals(s(u, "isAudit"))) return res(1011, "没有审核权限", null);
        JsonObject c = CONTENTS.get(r.p("contId"));
        if (c == null || !c.has("status")) return res(1006, "稿件不存在", null);
        if (c.get("status").getAsInt() != 101) return res(1012, "该稿件已审核", null);
        boolean pass = "1".equals(r.p("auditStatus"));
        c.addProperty("status", pass ? 102 : 103);
        c.addProperty("auditDesc", r.p("auditDesc"));
        return ok(pass ? "审核通过，稿件已发布" : "已驳回该稿件");
    }

    /** Upload credentials in both shapes the callers read (AmberAccessBean / AmberImageBean); the upload itself goes to the vendor's SDK. */
    private static Map<String, Object> ticket() {
        String id = next(), auth = "local-" + id, address = "http://media.example:8081/upload/" + id;
        return map("id", id, "videoId", "v" + id, "imageId", "i" + id, "uploadAuth", auth, "uploadAddress", address, "imgUploadAuth", auth,
                "imgUploadAddress", address, "imgUrl", address + ".jpg", "image", Collections.singletonList(map("imgUploadAuth", auth, "imageId", "i" + id, "imgUploadAddress", address)));
    }

    // ---- appointment / queue service (port 9091)

    private static List<String> days() {
        List<String> l = new ArrayList<>();
        for (LocalDate d = LocalDate.now().plusDays(1); l.size() < seed.getAsJsonObject("appoint").get("days").getAsInt(); d = d.plusDays(1)) {
            if (d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY) l.add(d.toString());
        }
        return l;
    }

    private static String column(int rid) {
        for (JsonElement e : seed.getAsJsonObject("appoint").getAsJsonArray("columns")) {
            if (e.getAsJsonObject().get("value").getAsInt() == rid) return s(e.getAsJsonObject(), "text");
        }
        return null;
    }

    private static int left(int rid, String day, String slot) {
        int n = seed.getAsJsonObject("appoint").get("capacity").getAsInt();
        for (Map<String, Object> a : APPOINTMENTS) {
            if (a.get("tid").equals(rid) && a.get("daystr").equals(day) && a.get("times").equals(slot) && (Integer) a.get("status") <= 1) n--;
        }
        return n;
    }

    private static Map<String, Object> hallMsg(int code, String msg) {
        return map("code", code, "msg", msg, "message", msg);
    }

    /** Checks the captcha issued to this session (the JSESSIONID cookie of the captcha request) and books a slot. */
    private static Object appoint(Req r) {
        String sid = r.cookies.get("JSESSIONID"), expected = sid == null ? null : CAPTCHAS.get(sid);
        if (expected == null || !expected.equalsIgnoreCase(r.p("captcha"))) return hallMsg(500, "图形验证码错误");
        int rid = r.i("tid", -1);
        String tname = column(rid), day = r.p("daystr"), slot = r.p("times");
        if (tname == null) return hallMsg(500, "请选择预约业务");
        if (!days().contains(day)) return hallMsg(500, "请选择可预约的日期");
        if (!seed.getAsJsonObject("appoint").getAsJsonArray("slots").toString().contains("\"" + slot + "\"")) return hallMsg(500, "请选择预约时间段");
        if (r.p("username").isEmpty() || !r.p("phone").matches("1\\d{10}") || !r.p("idcard").matches("\\d{17}[\\dXx]")) {
            return hallMsg(500, "请填写正确的姓名、手机号和身份证号");
        }
        if (left(rid, day, slot) <= 0) return hallMsg(500, "该时段已约满，请选择其他时段");
        CAPTCHAS.remove(sid);
        String number = "LG" + day.replace("-", "") + next();
        APPOINTMENTS.add(0, map("tid", rid, "tname", tname, "daystr", day, "times", slot, "username", r.p("username"), "phone", r.p("phone"),
                "idcard", r.p("idcard").toUpperCase(), "businessname", r.p("businessname"), "number", number, "addtime", now(), "status", 0));
        return hallMsg(200, "预约成功，预约号 " + number);
    }

    /** Waiting counts: per window group of one street, or per street (streetNo null). */
    private static List<Object> queues(String streetNo) {
        List<Object> l = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("queues")) {
            JsonObject q = e.getAsJsonObject();
            int n = 0;
            for (JsonElement g : q.getAsJsonArray("groups")) {
                n += g.getAsJsonArray().get(1).getAsInt();
                if (s(q, "no").equals(streetNo)) l.add(map("groupName", g.getAsJsonArray().get(0).getAsString(), "count", g.getAsJsonArray().get(1).getAsInt()));
            }
            if (streetNo == null) l.add(map("streetName", s(q, "name"), "streetNo", s(q, "no"), "count", n));
        }
        return l;
    }
}
