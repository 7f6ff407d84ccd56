// Stand-in for the app's backend (part of stubs/server): every /Front/... endpoint the app calls, answering from
// State in the envelope {"status":1,"info":"...","data":...}, with the field names the app's beans read.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import server.State.Rec;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

final class Api {

    interface H {
        Object run(Req r);
    }

    /** A refused request: its status (401 or 0) and the reason shown to the user. */
    static final class Refuse extends RuntimeException {
        final int status;

        Refuse(int status, String info) {
            super(info);
            this.status = status;
        }
    }

    /** One request's form and query fields. */
    final class Req {
        final Map<String, String> q;
        String info = "成功";

        Req(Map<String, String> q) {
            this.q = q;
        }

        String p(String k) {
            String v = q.get(k);
            return v == null ? "" : v.trim();
        }

        String need(String k, String why) {
            if (p(k).isEmpty()) throw refuse(why);
            return p(k);
        }

        int page() {
            try {
                return Math.max(1, Integer.parseInt(p("p")));
            } catch (NumberFormatException e) {
                return 1;
            }
        }

        /** The user the token names; 401 when the token is missing or unknown. */
        Rec user() {
            Rec u = st.tokenUser(p("token"));
            if (u == null) throw new Refuse(401, "请先登录");
            return u;
        }

        /** Who is looking: the token's user, else the id the app sends in the given field. */
        String viewer(String key) {
            Rec u = st.tokenUser(p("token"));
            return u != null ? u.s("id") : p(key);
        }
    }

    // Post types: 1 image-text, 2 video, 3 diary, 4 case, 5 strategy. What a list's "type" filter admits:
    private static final Map<String, String> FEED = kinds("4", "4", "5", "12", "6", "3", "8", "5"),
            MINE = kinds("1", "12", "2", "3"), SHOP = kinds("1", "12", "2", "12", "3", "3", "4", "4");
    private static final Gson GSON = new Gson();
    final State st;
    final Map<String, H> routes = new HashMap<>(), pages = new HashMap<>();
    private final Random random = new Random();

    Api(State st) {
        this.st = st;
        accounts();
        content();
        shop();
        appointments();
        mine();
        webPages();
    }

    /** Runs the endpoint /Front/{name}: an envelope map, an HTML page (String), or null when there is none. */
    Object call(String name, Map<String, String> q) {
        Req r = new Req(q);
        if (pages.containsKey(name)) return pages.get(name).run(r);
        H h = routes.get(name);
        if (h == null) return null;
        try {
            Object data = h.run(r);
            return m("status", 1, "info", r.info, "data", data);
        } catch (Refuse e) {
            return m("status", e.status, "info", e.getMessage());
        }
    }

    private void on(String name, H h) {
        routes.put(name, h);
    }

    // ---------------------------------------------------------------- accounts

    private void accounts() {
        on("PublicApi/smsCode", r -> {
            String mobile = r.need("mobile", "请输入手机号码"), type = r.p("type");
            if (!mobile.matches("1[3-9]\\d{9}")) throw refuse("手机号码不正确");
            Rec u = State.find(st.users, "mobile", mobile);
            if ("1".equals(type) && u != null) throw refuse("该手机号已注册");
            if ("2".equals(type) && u == null) throw refuse("该手机号未注册");
            String code = String.valueOf(1000 + random.nextInt(9000));
            st.sms.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis())});
            // The code is only printed to the server console; no text message is sent, so the code
            // has to be read from that output.
            System.out.println("SMS code for " + mobile + ": " + code);
            r.info = "验证码已发送";
            return null;
        });
        on("PublicApi/login", r -> {
            String mobile = r.need("mobile", "请输入手机号"), password = r.need("password", "请输入密码");
            Rec u = State.find(st.users, "mobile", mobile);
            if (u == null || !password.equals(u.s("password"))) throw refuse("手机号或密码错误");
            return signIn(r, u);
        });
        on("PublicApi/mobileCodeLogin", r -> {
            String mobile = r.need("mobile", "请输入手机号");
            if (!"2".equals(r.p("type"))) checkCode(mobile, r.need("sms_code", "请输入验证码"));
            Rec u = State.find(st.users, "mobile", mobile);
            if (u == null) st.users.add(u = newUser(mobile));
            return signIn(r, u);
        });
        on("PublicApi/register", r -> {
            String mobile = r.need("mobile", "请输入手机号码"), code = r.need("sms_code", "请输入验证码");
            String password = r.need("password", "请输入密码");
            if (!password.equals(r.p("repassword"))) throw refuse("两次输入的密码不一致");
            if (State.find(st.users, "mobile", mobile) != null) throw refuse("该手机号已注册");
            checkCode(mobile, code);
            Rec u = newUser(mobile).set("password", password);
            st.users.add(u);
            r.info = "注册成功";
            return signIn(r, u);
        });
        on("PublicApi/wxlogin_2", r -> {
            String openid = r.need("openid", "授权失败"), type = r.p("type");
            Rec u = null;
            for (Rec x : st.users) if (openid.equals(x.s("openid")) && type.equals(x.s("open_type"))) u = x;
            if (u == null) {
                st.users.add(u = newUser("").set("openid", openid, "open_type", type, "sex", r.p("sex")));
                if (!r.p("nickname").isEmpty()) u.put("nickname", r.p("nickname"));
                if (!r.p("avatar").isEmpty()) u.put("avatar", r.p("avatar"));
            }
            boolean bound = !u.s("mobile").isEmpty();
            r.info = bound ? "登录成功" : "请绑定手机号";
            return m("status", bound ? 1 : 0, "info", m("id", u.s("id"), "token", bound ? issue(u) : "",
                    "avatar", u.s("avatar"), "mobile", u.s("mobile"), "username", u.s("nickname")));
        });
        on("PublicApi/bindMobile", r -> {
            Rec u = st.user(r.need("uid", "用户不存在"));
            String mobile = r.need("mobile", "请输入手机号码"), code = r.need("sms_code", "请输入验证码");
            if (u == null) throw refuse("用户不存在");
            checkCode(mobile, code);
            Rec owner = State.find(st.users, "mobile", mobile);
            if (owner != null && owner != u) {
                owner.set("openid", u.s("openid"), "open_type", u.s("open_type"));
                st.users.remove(u);
                u = owner;
            } else {
                u.set("mobile", mobile, "password", r.p("password"));
            }
            r.info = "绑定成功";
            return signIn(r, u);
        });
        on("PublicApi/forgetPwd", r -> {
            String mobile = r.need("mobile", "请输入手机号码"), code = r.need("sms_code", "请输入验证码");
            String password = r.need("password", "密码不能为空");
            if (!password.equals(r.need("repassword", "确认密码不能为空"))) throw refuse("密码输入不一致");
            Rec u = State.find(st.users, "mobile", mobile);
            if (u == null) throw refuse("该手机号未注册");
            checkCode(mobile, code);
            u.put("password", password);
            r.info = "密码修改成功";
            return null;
        });
        on("User/cancelUser", r -> {
            String id = r.user().s("id");
            st.users.remove(st.user(id));
            st.tokens.values().removeIf(id::equals);
            st.posts.removeIf(d -> id.equals(d.s("uid")));
            st.stores.removeIf(s -> id.equals(s.s("member_id")));
            st.wishes.removeIf(w -> id.equals(w.s("uid")));
            for (java.util.Set<String> s : st.rel.values()) s.remove(id);
            r.info = "账号已注销";
            return null;
        });
        on("User/edituserInfo", r -> {
            Rec u = r.user();
            for (String k : new String[]{"avatar", "nickname", "address", "signature", "background", "district_id"}) {
                if (r.q.containsKey(k)) u.put(k, r.p(k));
            }
            r.info = "修改成功";
            return null;
        });
        on("User/editstoreInfo", r -> {
            Rec u = r.user(), s = st.storeOf(u.s("id"));
            if (s == null) throw refuse("店铺不存在");
            for (String k : new String[]{"avatar", "nickname", "address", "signature", "district_id"}) {
                if (r.q.containsKey(k)) u.put(k, r.p(k));
            }
            s.set("logo", u.s("avatar"), "store_name", u.s("nickname"), "company_address", u.s("address"),
                    "signature", u.s("signature"), "district_id", u.s("district_id"));
            if (r.q.containsKey("mobile")) s.set("tel", r.p("mobile"), "company_phone", r.p("mobile"));
            if (r.q.containsKey("background")) s.put("store_images", split(r.p("background"), ","));
            r.info = "修改成功";
            return null;
        });
    }

    private Rec newUser(String mobile) {
        String tail = mobile.length() > 4 ? mobile.substring(mobile.length() - 4) : String.valueOf(random.nextInt(9000) + 1000);
        return new Rec().set("id", st.newId(), "mobile", mobile, "password", "", "nickname", "用户" + tail,
                "avatar", config("default_avatar"), "signature", "", "address", "", "background", "", "district_id", "",
                "see_num", "0", "add_time", State.now());
    }

    private Map<String, Object> signIn(Req r, Rec u) {
        if ("成功".equals(r.info)) r.info = "登录成功";
        return m("id", u.s("id"), "token", issue(u), "nickname", u.s("nickname"), "avatar", u.s("avatar"),
                "mobile", u.s("mobile"));
    }

    private String issue(Rec u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        st.tokens.put(token, u.s("id"));
        return token;
    }

    private void checkCode(String mobile, String code) {
        String[] c = st.sms.get(mobile);
        if (c == null || !c[0].equals(code)) throw refuse("验证码错误");
        st.sms.remove(mobile);
        if (System.currentTimeMillis() - Long.parseLong(c[1]) > 10 * 60_000L) throw refuse("验证码已过期");
    }

    // ---------------------------------------------------------------- posts, topics, Q&A, catalogues

    private void content() {
        on("PublicApi/getConfig", r -> st.seed.get("config"));
        on("PublicApi/help_center", r -> rows(seedRecs("help"), x -> true, h -> m("id", h.s("id"), "title", h.s("title"))));
        on("IndexApi/hotSearch", r -> st.seed.get("hot"));
        on("IndexApi/index_recommend", r -> m("banner_list", st.seed.get("banners"), "cat_list", st.seed.get("dynamic_cat")));
        on("IndexApi/recommendList", r -> st.seed.get("recommend"));
        on("IndexApi/questionCategory", r -> st.seed.get("question_cat"));
        on("Dynamic/dynamic_cat", r -> rows(seedRecs("dynamic_cat"), x -> true, c -> c.set("name", c.s("cat_name"))));
        on("Dynamic/dynamic_topic", r -> {
            List<Rec> topics = seedRecs("topics");
            for (Rec t : topics) {
                for (Object o : t.list("child")) {
                    @SuppressWarnings("unchecked") Map<String, Object> c = (Map<String, Object>) o;
                    int[] n = new int[6];
                    for (Rec d : st.posts) if (d.s("topic_2").equals(String.valueOf(c.get("id")))) n[(int) Math.min(5, num(d.s("type")))]++;
                    c.put("anli", "" + n[4]);
                    c.put("dongtai", "" + (n[1] + n[2]));
                    c.put("riji", "" + n[3]);
                }
            }
            return topics;
        });
        on("IndexApi/dynamic_list", r -> {
            String me = r.viewer("uid"), t = r.p("type"), city = city(r.p("city_name")), kw = r.p("keywords");
            return page(rows(newest(st.posts), d -> ofKind(FEED, t, d)
                    && (!"1".equals(t) || st.has("follow:" + d.s("uid"), me))
                    && (!"3".equals(t) || city.isEmpty() || city.equals(city(d.s("city_name"))))
                    && match(r, "cid_1", d, "cid_1") && match(r, "topic_2", d, "topic_2")
                    && (match(r, "cid_2", d, "cid_1") || match(r, "cid_2", d, "cid_2"))
                    && (d.s("title") + d.s("content")).contains(kw), this::dynRow), r.page());
        });
        on("IndexApi/dynamic_info", r -> {
            Rec d = post(r.p("dynamic_id"));
            String me = r.viewer("uid");
            Map<String, Object> o = postView(d, me);
            o.put("comment", page(commentRows(d, me), r.page()));
            return o;
        });
        on("IndexApi/videoList", r -> {
            List<Rec> videos = new ArrayList<>();
            for (Rec d : newest(st.posts)) if ("2".equals(d.s("type"))) videos.add(d);
            int p = r.page(), num = 0;
            if (r.p("p").isEmpty()) {
                int i = Math.max(0, videos.indexOf(State.find(videos, "id", r.p("dynamic_id"))));
                p = i / 10 + 1;
                num = i % 10;
            }
            String me = r.viewer("uid");
            return m("page", "" + p, "num", "" + num, "list", rows(page(videos, p), x -> true, d -> postView(d, me)));
        });
        on("IndexApi/commentList", r -> page(commentRows(post(r.p("dynamic_id")), r.viewer("uid")), r.page()));
        on("Dynamic/addDynamic", r -> {
            Rec u = r.user();
            String type = r.p("type").isEmpty() ? "1" : r.p("type"), title = r.need("title", "请填写标题");
            String content = r.need("content", "请填写内容"), text = content;
            List<Object> blocks = new ArrayList<>();
            if ("3".equals(type) || "4".equals(type)) {
                try {
                    for (Rec b : GSON.<List<Rec>>fromJson(content, new TypeToken<List<Rec>>() { }.getType())) {
                        blocks.add(m("type", b.s("type"), "content", b.s("content")));
                    }
                } catch (RuntimeException e) {
                    blocks.add(m("type", "1", "content", content));
                }
                StringBuilder sb = new StringBuilder();
                for (Object b : blocks) if ("1".equals(((Map<?, ?>) b).get("type"))) sb.append(sb.length() > 0 ? "\n" : "").append(((Map<?, ?>) b).get("content"));
                if (sb.length() > 0) text = sb.toString();
            }
            if ("2".equals(type)) r.need("video", "请上传视频");
            else r.need("images", "请上传图片");
            Rec d = new Rec().set("id", st.newId(), "uid", u.s("id"), "type", type, "title", title, "content", text,
                    "content1", blocks, "add_time", State.now(), "city_name", city(r.p("city_name")));
            for (String k : new String[]{"images", "video", "cid_1", "topic_1", "topic_2", "lat", "lng", "address", "item_ids"}) {
                d.put(k, r.p(k));
            }
            st.posts.add(d);
            r.info = "发布成功";
            return null;
        });
        on("Dynamic/dynamic_del", r -> {
            Rec u = r.user(), d = post(r.p("dynamic_id"));
            if (!u.s("id").equals(d.s("uid"))) throw refuse("只能删除自己的动态");
            st.posts.remove(d);
            st.comments.removeIf(c -> d.s("id").equals(c.s("dynamic_id")));
            r.info = "删除成功";
            return null;
        });
        on("Dynamic/dynamic_like", r -> {
            Rec u = r.user(), d = post(r.p("dynamic_id"));
            boolean on = st.toggle("like:d:" + d.s("id"), u.s("id"));
            if (on) notify(d.s("uid"), u.s("id"), "2", "1", d, "", "赞了你的动态");
            r.info = on ? "点赞成功" : "已取消点赞";
            return null;
        });
        on("Dynamic/dynamicCollect", r -> {
            Rec u = r.user(), d = post(r.p("dynamic_id"));
            boolean on = st.toggle("collect:d:" + d.s("id"), u.s("id"));
            if (on) notify(d.s("uid"), u.s("id"), "2", "2", d, "", "收藏了你的动态");
            r.info = on ? "收藏成功" : "已取消收藏";
            return null;
        });
        on("Dynamic/dynamic_comment", r -> {
            Rec u = r.user(), d = post(r.p("dynamic_id"));
            String content = r.need("content", "请输入评论内容"), id = st.newId();
            st.comments.add(new Rec().set("id", id, "dynamic_id", d.s("id"), "uid", u.s("id"), "content", content,
                    "add_time", State.now()));
            notify(d.s("uid"), u.s("id"), "3", "5", d, id, content);
            r.info = "评论成功";
            return null;
        });
        on("Dynamic/dynamic_comment_like", r -> {
            Rec u = r.user(), c = comment(r.p("comment_id"));
            boolean on = st.toggle("like:c:" + c.s("id"), u.s("id"));
            if (on) notify(c.s("uid"), u.s("id"), "2", "3", State.find(st.posts, "id", c.s("dynamic_id")), c.s("id"), "赞了你的评论");
            r.info = on ? "点赞成功" : "已取消点赞";
            return null;
        });
        on("Dynamic/comment_reply", r -> {
            Rec u = r.user(), c = comment(r.p("comment_id"));
            String content = r.need("content", "请输入评论内容");
            st.replies.add(new Rec().set("id", st.newId(), "comment_id", c.s("id"), "uid", u.s("id"), "content", content,
                    "add_time", State.now()));
            notify(c.s("uid"), u.s("id"), "3", "6", State.find(st.posts, "id", c.s("dynamic_id")), c.s("id"), content);
            r.info = "回复成功";
            return null;
        });
        on("IndexApi/questionList", r -> {
            String kw = r.p("keywords");
            return page(rows(newest(st.questions), x -> match(r, "cat_id", x, "cat_id") && (x.s("title") + x.s("content")).contains(kw),
                    x -> m("id", x.s("id"), "title", x.s("title"), "image", x.s("image"), "content", x.s("content"),
                            "add_time", x.s("add_time"), "answer_num", answersOf(x).size())), r.page());
        });
        on("IndexApi/questionInfo", r -> {
            Rec x = State.find(st.questions, "id", r.p("question_id"));
            if (x == null) throw refuse("问题不存在");
            String me = r.viewer("uid");
            return m("id", x.s("id"), "title", x.s("title"), "image", x.s("image"), "add_time", x.s("add_time"),
                    "content", x.s("content"), "memberinfo", member(x.s("uid")), "answer",
                    page(rows(answersOf(x), a -> true, a -> m("id", a.s("id"), "add_time", a.s("add_time"),
                            "content", a.s("content"), "is_like", st.has("like:a:" + a.s("id"), me) ? 1 : 0,
                            "like_num", "" + st.count("like:a:" + a.s("id")), "memberinfo", member(a.s("uid")))), r.page()));
        });
        on("Dynamic/addQuestion", r -> {
            Rec u = r.user();
            String title = r.need("title", "请填写问题标题"), content = r.need("content", "请填写描述内容");
            st.questions.add(new Rec().set("id", st.newId(), "uid", u.s("id"), "cat_id", r.p("cat_id"), "title", title,
                    "content", content, "image", r.p("image"), "add_time", State.now()));
            r.info = "提问成功";
            return null;
        });
        on("Dynamic/answerQuestion", r -> {
            Rec u = r.user(), x = State.find(st.questions, "id", r.p("question_id"));
            String content = r.need("content", "请填写您的回答");
            if (x == null) throw refuse("问题不存在");
            st.answers.add(new Rec().set("id", st.newId(), "question_id", x.s("id"), "uid", u.s("id"), "content", content,
                    "add_time", State.now()));
            r.info = "回答成功";
            return null;
        });
        on("Dynamic/answerLike", r -> {
            Rec u = r.user(), a = State.find(st.answers, "id", r.p("answer_id"));
            if (a == null) throw refuse("回答不存在");
            r.info = st.toggle("like:a:" + a.s("id"), u.s("id")) ? "点赞成功" : "已取消点赞";
            return null;
        });
        on("PublicApi/getArea", r -> rows(seedRecs("areas"), x -> true, a -> m("id", a.s("id"), "sub_name", a.s("sub_name"),
                "city", rows(recs(a.list("city")), x -> true, c -> m("id", c.s("id"), "sub_name", c.s("sub_name"))))));
        on("IndexApi/getDistrict", r -> {
            String name = city(r.p("city_name"));
            for (Rec a : seedRecs("areas")) {
                for (Rec c : recs(a.list("city"))) if (city(c.s("sub_name")).equals(name)) return c.list("district");
            }
            return new ArrayList<>();
        });
        on("PublicApi/city", r -> {
            Map<String, List<Object>> byLetter = new java.util.TreeMap<>();
            for (char l = 'A'; l <= 'Z'; l++) byLetter.put(String.valueOf(l), new ArrayList<>());
            for (Rec a : seedRecs("areas")) {
                for (Rec c : recs(a.list("city"))) {
                    if (!c.s("sub_name").contains(r.p("keywords"))) continue;
                    byLetter.computeIfAbsent(c.s("letter"), k -> new ArrayList<>()).add(m("id", c.s("id"),
                            "sub_name", c.s("sub_name"), "pid", a.s("id"), "letter", c.s("letter")));
                }
            }
            return byLetter;
        });
        on("PublicApi/storeCategory", r -> st.seed.get("store_cat"));
    }

    private Rec post(String id) {
        Rec d = State.find(st.posts, "id", id);
        if (d == null) throw refuse("该动态不存在或已删除");
        return d;
    }

    private Rec comment(String id) {
        Rec c = State.find(st.comments, "id", id);
        if (c == null) throw refuse("评论不存在");
        return c;
    }

    /** A list row of a post (home, profile, shop and search lists). */
    private Map<String, Object> dynRow(Rec d) {
        Map<String, Object> o = member(d.s("uid"));
        o.putAll(m("id", d.s("id"), "uid", d.s("uid"), "type", d.s("type"), "title", d.s("title"), "images", cover(d),
                "video", d.s("video"), "like_num", "" + st.count("like:d:" + d.s("id"))));
        return o;
    }

    /** A post as the detail screens and the video pager read it. */
    private Map<String, Object> postView(Rec d, String me) {
        String id = d.s("id"), author = d.s("uid");
        Map<String, Object> o = m("id", id, "uid", author, "type", d.s("type"), "title", d.s("title"),
                "images", d.s("images"), "video", d.s("video"), "content", d.s("content"), "content1", d.list("content1"),
                "topic_name", topicName(d), "topic_2", d.s("topic_2"), "address", d.s("address"), "add_time", d.s("add_time"),
                "like_num", "" + st.count("like:d:" + id), "collect_num", "" + st.count("collect:d:" + id),
                "comment_num", "" + rows(st.comments, c -> id.equals(c.s("dynamic_id")), c -> c).size(),
                "is_like", st.has("like:d:" + id, me) ? 1 : 0, "is_collect", st.has("collect:d:" + id, me) ? 1 : 0,
                "is_follow", st.has("follow:" + author, me) ? 1 : 0, "memberinfo", member(author));
        List<Object> items = new ArrayList<>();
        for (String pid : split(d.s("item_ids"), ",")) {
            Rec p = State.find(st.products, "id", pid);
            if (p != null) items.add(m("id", pid, "name", p.s("name"), "thumb", p.s("thumb"), "price", p.s("price")));
        }
        o.put("item_ids", items);
        return o;
    }

    private List<Object> commentRows(Rec d, String me) {
        return rows(newest(st.comments), c -> d.s("id").equals(c.s("dynamic_id")), c -> {
            Map<String, Object> o = member(c.s("uid"));
            o.putAll(m("id", c.s("id"), "uid", c.s("uid"), "add_time", c.s("add_time"), "content", c.s("content"),
                    "like_count", "" + st.count("like:c:" + c.s("id")), "is_like", st.has("like:c:" + c.s("id"), me) ? 1 : 0,
                    "reply", rows(st.replies, x -> c.s("id").equals(x.s("comment_id")), x -> {
                        Map<String, Object> rep = member(x.s("uid"));
                        rep.putAll(m("uid", x.s("uid"), "content", x.s("content"), "add_time", x.s("add_time")));
                        return rep;
                    })));
            return o;
        });
    }

    private List<Rec> answersOf(Rec x) {
        List<Rec> l = new ArrayList<>();
        for (Rec a : newest(st.answers)) if (x.s("id").equals(a.s("question_id"))) l.add(a);
        return l;
    }

    private String topicName(Rec d) {
        for (Rec t : seedRecs("topics")) {
            for (Rec c : recs(t.list("child"))) if (c.s("id").equals(d.s("topic_2"))) return c.s("topic_name");
            if (t.s("id").equals(d.s("topic_1"))) return t.s("topic_name");
        }
        return "";
    }

    // ---------------------------------------------------------------- shops and products

    private void shop() {
        String[][] filters = {{"brandList", "brand"}, {"itemStyleList", "style"}, {"ItemColor", "color"},
                {"itemTextureList", "texture"}, {"ItemScene", "scene"}, {"ItemNumber", "number"}};
        for (String[] f : filters) on("Item/" + f[0], r -> st.seed.getAsJsonObject("filters").get(f[1]));
        on("Item/bannerList", r -> st.seed.get("banners"));
        on("Item/itemCategory", r -> st.seed.get("item_cat"));
        on("Item/indexItemCategory", r -> {
            List<Object> cells = new ArrayList<>();
            for (Rec top : seedRecs("item_cat")) {
                for (Rec group : recs(top.list("first_list"))) cells.addAll(rows(recs(group.list("child")), x -> true, c -> c.set("local_icon", 0)));
            }
            return cells;
        });
        on("Item/categoryItem", r -> {
            String kw = r.p("keywords");
            String[] range = r.p("price_range").split("-", -1);
            List<Rec> found = new ArrayList<>();
            for (Rec p : newest(st.products)) {
                Rec s = storeOf(p);
                if (s == null || !(p.s("name") + p.s("category") + s.s("store_name")).contains(kw)) continue;
                if (!match(r, "category_id", p, "category_id") || !match(r, "brand_id", p, "brand_id")
                        || !match(r, "item_style", p, "style_id") || !match(r, "texture", p, "texture_id")
                        || !match(r, "color_id", p, "color_id") || !match(r, "scene_id", p, "scene_id")
                        || !match(r, "number_id", p, "number_id")) continue;
                double price = dbl(p.s("price"));
                if (range.length == 2 && (!range[0].isEmpty() && price < dbl(range[0]) || !range[1].isEmpty() && price > dbl(range[1]))) continue;
                found.add(p);
            }
            if ("1".equals(r.p("price_order"))) found.sort(Comparator.comparingDouble(p -> dbl(p.s("price"))));
            else if ("2".equals(r.p("price_order"))) found.sort(Comparator.comparingDouble(p -> -dbl(p.s("price"))));
            else if ("1".equals(r.p("apply_sort"))) found.sort(Comparator.comparingInt(p -> -applyCount(p)));
            else if ("1".equals(r.p("comment_sort"))) found.sort(Comparator.comparingInt(p -> -reviewsOf("item_id", p.s("id")).size()));
            return page(rows(found, x -> true, this::productRow), r.page());
        });
        on("Item/itemInfo", r -> {
            Rec p = State.find(st.products, "id", r.p("id")), s = p == null ? null : storeOf(p);
            if (s == null) {
                r.info = "商品已下架";
                return null;
            }
            String owner = s.s("member_id");
            List<Object> cases = rows(newest(st.posts), d -> split(d.s("item_ids"), ",").contains(p.s("id")), this::dynRow);
            return m("id", p.s("id"), "uid", owner, "store_id", s.s("id"), "name", p.s("name"), "price", p.s("price"),
                    "activity", p.s("activity"), "apply_count", applyCount(p), "images", p.list("images"),
                    "store", m("logo", s.s("logo"), "store_name", s.s("store_name"), "store_address", s.s("store_address"),
                            "company_address", s.s("company_address"), "tel", s.s("tel"), "star_amount", "" + rating(s),
                            "collect", st.count("follow:" + owner), "service", s.list("service")),
                    "dynamic", page(cases, r.page()));
        });
        on("Item/itemComment", r -> page(rows(reviewsOf("item_id", r.p("id")),
                v -> !"2".equals(r.p("type")) || !v.list("images").isEmpty(), this::review), r.page()));
        on("IndexApi/saleList", r -> m("item_list", page(rows(newest(st.products), p -> storeOf(p) != null && !p.s("activity").isEmpty(), p -> {
            Map<String, Object> o = productRow(p);
            o.put("logo", o.get("store_logo"));
            o.put("activity", p.s("activity"));
            return o;
        }), r.page())));
        H storeList = r -> {
            String kw = r.p("keywords"), city = city(r.q.containsKey("city_name") ? r.p("city_name") : r.p("city"));
            String me = r.viewer("my_user_id");
            double lat = dbl(r.p("latitude")), lng = dbl(r.p("longitude"));
            List<Rec> found = new ArrayList<>();
            for (Rec s : newest(st.stores)) {
                if (!"6".equals(s.s("status")) || !(s.s("store_name") + s.s("store_class_names")).contains(kw)) continue;
                if (!city.isEmpty() && !city.equals(city(s.s("city_name"))) || !match(r, "district_id", s, "district_id")) continue;
                if (has(r, "brand_id", s.s("brand_id")) && has(r, "store_class_id", s.s("store_class_ids"))) found.add(s);
            }
            if ("1".equals(r.p("comment_sort"))) found.sort(Comparator.comparingDouble(s -> -rating(s)));
            else if ("1".equals(r.p("collect_sort"))) found.sort(Comparator.comparingInt(s -> -st.count("follow:" + s.s("member_id"))));
            else if ("1".equals(r.p("distance_sort"))) found.sort(Comparator.comparingDouble(s -> distance(s, lat, lng)));
            return page(rows(found, x -> true, s -> {
                double km = distance(s, lat, lng);
                String owner = s.s("member_id");
                Map<String, Object> o = pick(s, "store_name", "logo", "tel", "company_address", "store_address", "latlng");
                o.putAll(m("store_id", s.s("id"), "star_amount", "" + rating(s), "comment", Math.round(rating(s)),
                        "collect", st.count("follow:" + owner), "collect_count", st.count("follow:" + owner),
                        "is_collect", st.has("follow:" + owner, me) ? 1 : 0, "service", s.list("service"),
                        "distance", km == Double.MAX_VALUE ? "" : String.format("%.1fkm", km)));
                List<Object> items = rows(newest(st.products), p -> s.s("id").equals(p.s("store_id")), this::productRow);
                o.put("item", items.subList(0, Math.min(3, items.size())));
                return o;
            }), r.page());
        };
        on("Item/searchStoreList", storeList);
        on("Item/storeList", storeList);
        on("IndexApi/is_store", r -> {
            Rec s = st.storeOf(r.p("uid"));
            boolean live = s != null && "6".equals(s.s("status"));
            return m("is_store", live ? 1 : 0, "store_id", live ? s.s("id") : "");
        });
        on("Item/storeInfo", r -> {
            Rec s = r.p("store_id").isEmpty() ? st.storeOf(r.p("uid")) : State.find(st.stores, "id", r.p("store_id"));
            if (s == null) throw refuse("店铺不存在");
            String owner = s.s("member_id"), me = r.viewer("my_user_id");
            if (!me.isEmpty() && !me.equals(owner)) s.put("browse", "" + (num(s.s("browse")) + 1));
            Map<String, Object> o = pick(s, "member_id", "store_name", "signature", "logo", "latlng", "store_address",
                    "company_address", "company_name", "organization_code", "ctime", "store_time", "tel", "store_type", "status");
            o.putAll(m("store_id", s.s("id"), "nickname", member(owner).get("nickname"), "focused_count", "" + st.following(owner),
                    "collect_count", st.count("follow:" + owner), "zan", likesOf(owner), "browse", "" + num(s.s("browse")),
                    "comment", rating(s), "is_collect", st.has("follow:" + owner, me) ? 1 : 0,
                    "store_images", s.list("store_images"), "service", s.list("service")));
            return o;
        });
        on("Item/storeItem", r -> page(rows(newest(st.products), p -> r.p("store_id").equals(p.s("store_id")),
                p -> pick(p, "id", "name", "thumb", "price")), r.page()));
        on("Item/storeCase", r -> page(rows(newest(st.posts), d -> r.p("member_id").equals(d.s("uid")) && ofKind(SHOP, r.p("type"), d),
                this::dynRow), r.page()));
        on("Item/storeComment", r -> page(rows(reviewsOf("store_id", r.p("store_id")), v -> true, this::review), r.page()));
        on("Item/storeManage", r -> {
            Rec s = State.find(st.stores, "id", r.p("store_id"));
            return page(s == null ? new ArrayList<>() : s.list("team"), r.page());
        });
        on("Item/memberInfo", r -> {
            String me = r.viewer("my_user_id"), uid = r.p("uid").isEmpty() ? me : r.p("uid");
            Rec u = st.user(uid), s = st.storeOf(uid);
            if (u == null) throw refuse("用户不存在");
            if (!me.isEmpty() && !me.equals(uid)) u.put("see_num", "" + (num(u.s("see_num")) + 1));
            Map<?, ?> daren = (Map<?, ?>) u.get("daren");
            Map<String, Object> o = pick(u, "avatar", "nickname", "signature", "address", "background");
            o.putAll(m("uid", uid, "latlng", s == null ? "" : s.s("latlng"),
                    "daren_status", daren == null ? "-1" : String.valueOf(daren.get("status")),
                    "daren_type", daren == null ? "" : String.valueOf(daren.get("daren_type")), "daren_info", daren,
                    "store_status", s == null ? "-1" : s.s("status"), "store_type", s == null ? "" : s.s("store_type"),
                    "store_info", s == null ? null : application(s), "is_collect", st.has("follow:" + uid, me) ? "1" : "0",
                    "collect_count", "" + st.count("follow:" + uid), "focused_count", "" + st.following(uid),
                    "zan", likesOf(uid), "see_num", (int) num(u.s("see_num")), "browse", "" + num(u.s("see_num"))));
            return o;
        });
        on("Item/collectStore", r -> {
            String me = r.user().s("id"), target = r.p("att_uid");
            if (!r.p("store_id").isEmpty()) {
                Rec s = State.find(st.stores, "id", r.p("store_id"));
                if (s == null) throw refuse("店铺不存在");
                target = s.s("member_id");
            }
            if (st.user(target) == null) throw refuse("用户不存在");
            if (target.equals(me)) throw refuse("不能关注自己");
            boolean follow = !"2".equals(r.p("type")), was = st.has("follow:" + target, me);
            st.mark("follow:" + target, me, follow);
            if (follow && !was) notify(target, me, "4", "4", null, "", "关注了你");
            r.info = follow ? "关注成功" : "已取消关注";
            return null;
        });
        on("Store/darenApply", r -> {
            Rec u = r.user();
            Rec d = new Rec().set("id", u.get("daren") == null ? st.newId() : String.valueOf(((Map<?, ?>) u.get("daren")).get("id")),
                    "member_id", u.s("id"), "status", "0", "add_time", "" + System.currentTimeMillis() / 1000,
                    "daren_type", r.need("daren_type", "请选择认证类型"), "daren_name", r.need("daren_name", "请输入姓名"),
                    "daren_mobile", r.need("daren_mobile", "请输入手机号"), "daren_wx", r.need("daren_wx", "请输入微信号"),
                    "platform", r.p("platform"), "platform_name", r.p("platform_name"));
            u.put("daren", d);
            r.info = "提交成功，请等待审核";
            return null;
        });
        on("Store/storeApply", r -> {
            Rec u = r.user(), s = st.storeOf(u.s("id"));
            String[][] needs = {{"store_type", "请选择认证类型"}, {"store_name", "请输入门店名称"}, {"store_class_ids", "请选择经营品类"},
                    {"brand_id", "请选择品牌品类"}, {"company_address", "请选择所在地区"}, {"store_time", "请设置营业时间"},
                    {"store_address", "请输入店铺地址"}, {"contacts_name", "请输入运营人姓名"}, {"company_phone", "请输入运营人手机号"},
                    {"store_wx", "请输入微信号"}, {"company_name", "请输入企业名称"}, {"organization_code", "请输入社会信用代码"},
                    {"organization_code_electronic", "请上传营业执照"}, {"store_images", "请上传店铺实拍图"}};
            for (String[] n : needs) r.need(n[0], n[1]);
            if (s == null) st.stores.add(s = new Rec().set("id", st.newId(), "member_id", u.s("id"), "logo", u.s("avatar"),
                    "signature", u.s("signature"), "service", new ArrayList<>(), "team", new ArrayList<>(), "browse", "0"));
            for (String k : new String[]{"store_type", "store_name", "store_class_ids", "store_class_names", "company_address",
                    "store_time", "store_address", "latlng", "contacts_name", "company_phone", "store_wx", "company_name",
                    "organization_code", "organization_code_electronic", "city_name", "brand_id", "district_id"}) {
                s.put(k, r.p(k));
            }
            s.set("tel", r.p("company_phone"), "store_images", split(r.p("store_images"), ","), "status", "4", "ctime", State.now());
            r.info = "提交成功，请等待审核";
            return null;
        });
    }

    /** The approved store selling a product, or null. */
    private Rec storeOf(Rec p) {
        Rec s = State.find(st.stores, "id", p.s("store_id"));
        return s != null && "6".equals(s.s("status")) ? s : null;
    }

    private Map<String, Object> productRow(Rec p) {
        Rec s = State.find(st.stores, "id", p.s("store_id"));
        Map<String, Object> o = pick(p, "id", "name", "thumb", "price", "store_id");
        o.put("store_name", s == null ? "" : s.s("store_name"));
        o.put("store_logo", s == null ? "" : s.s("logo"));
        return o;
    }

    /** A store's application record, as AttesStoreInfoBean reads it. */
    private Map<String, Object> application(Rec s) {
        Map<String, Object> o = new LinkedHashMap<>(s);
        o.remove("team");
        o.remove("service");
        String brand = "";
        for (JsonElement b : st.seed.getAsJsonObject("filters").getAsJsonArray("brand")) {
            if (b.getAsJsonObject().get("id").getAsString().equals(s.s("brand_id"))) brand = b.getAsJsonObject().get("name").getAsString();
        }
        o.putAll(m("store_id", s.s("id"), "store_images", String.join(",", strings(s.list("store_images"))),
                "contacts_phone", s.s("company_phone"), "brand_name", brand));
        return o;
    }

    private List<Rec> reviewsOf(String key, String id) {
        List<Rec> l = new ArrayList<>();
        for (Rec v : newest(st.reviews)) if (v.s(key).equals(id)) l.add(v);
        return l;
    }

    private Map<String, Object> review(Rec v) {
        Map<String, Object> o = member(v.s("uid"));
        o.putAll(m("id", v.s("id"), "item_id", v.s("item_id"), "create_time", v.s("create_time"), "content", v.s("content"),
                "star_amount", v.s("star_amount"), "image", v.list("images"), "image1", v.list("images")));
        return o;
    }

    /** Mean stars of a store's reviews, one decimal; 5 while it has none. */
    private float rating(Rec s) {
        List<Rec> l = reviewsOf("store_id", s.s("id"));
        double sum = 0;
        for (Rec v : l) sum += dbl(v.s("star_amount"));
        return l.isEmpty() ? 5f : Math.round(sum / l.size() * 10) / 10f;
    }

    private int applyCount(Rec p) {
        return rows(st.applies, a -> p.s("id").equals(a.s("item_id")), a -> a).size();
    }

    private int likesOf(String uid) {
        int n = 0;
        for (Rec d : st.posts) if (uid.equals(d.s("uid"))) n += st.count("like:d:" + d.s("id"));
        return n;
    }

    /** Kilometres from the given point to a store's latlng ("lat,lng" or "lng,lat"); MAX_VALUE when unknown. */
    private static double distance(Rec s, double lat, double lng) {
        String[] ll = s.s("latlng").split(",");
        if (ll.length != 2 || lat == 0 && lng == 0) return Double.MAX_VALUE;
        double a = dbl(ll[0]), b = dbl(ll[1]), sLat = Math.abs(a) > 90 ? b : a, sLng = Math.abs(a) > 90 ? a : b;
        double dLat = Math.toRadians(sLat - lat), dLng = Math.toRadians(sLng - lng);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(sLat)) * Math.pow(Math.sin(dLng / 2), 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }

    // ---------------------------------------------------------------- wish list and appointments

    private void appointments() {
        on("ItemApply/itemWish", r -> {
            Rec u = r.user(), p = State.find(st.products, "id", r.p("item_id"));
            if (p == null) throw refuse("商品已下架");
            for (Rec w : st.wishes) {
                if (u.s("id").equals(w.s("uid")) && p.s("id").equals(w.s("item_id"))) {
                    r.info = "已在心愿单中";
                    return null;
                }
            }
            st.wishes.add(new Rec().set("id", st.newId(), "uid", u.s("id"), "item_id", p.s("id"), "store_id", p.s("store_id")));
            r.info = "已加入心愿单";
            return null;
        });
        on("ItemApply/itemWishList", r -> {
            String me = r.user().s("id");
            return page(rows(newest(st.wishes), w -> me.equals(w.s("uid")) && State.find(st.products, "id", w.s("item_id")) != null, w -> {
                Rec p = State.find(st.products, "id", w.s("item_id")), s = State.find(st.stores, "id", w.s("store_id"));
                return m("id", w.s("id"), "item_id", p.s("id"), "store_id", w.s("store_id"), "item_thumb", p.s("thumb"),
                        "item_name", p.s("name"), "item_price", p.s("price"),
                        "store", m("logo", s == null ? "" : s.s("logo"), "store_name", s == null ? "" : s.s("store_name")));
            }), r.page());
        });
        on("ItemApply/deleteItemWish", r -> {
            String me = r.user().s("id");
            List<String> ids = split(r.q.containsKey("ids") ? r.p("ids") : r.p("id"), ",");
            if (ids.isEmpty()) throw refuse("请选择删除的心愿单");
            st.wishes.removeIf(w -> me.equals(w.s("uid")) && ids.contains(w.s("id")));
            r.info = "删除成功";
            return null;
        });
        on("Dynamic/dynamic_item", r -> {
            String me = r.user().s("id"), kw = r.p("keywords");
            return page(rows(newest(st.wishes), w -> {
                Rec p = State.find(st.products, "id", w.s("item_id"));
                return me.equals(w.s("uid")) && p != null && p.s("name").contains(kw);
            }, w -> {
                Rec p = State.find(st.products, "id", w.s("item_id"));
                return m("id", w.s("id"), "item_id", p.s("id"), "name", p.s("name"), "thumb", p.s("thumb"), "price", p.s("price"));
            }), r.page());
        });
        on("ItemApply/itemApply", r -> {
            Rec u = r.user(), p = State.find(st.products, "id", r.p("item_id"));
            String name = r.need("name", "请填写您的称呼"), sex = r.need("sex", "请选择性别");
            String mobile = r.need("mobile", "请填写联系方式"), time = r.need("apply_time", "请选择预约时间");
            if (p == null || storeOf(p) == null) throw refuse("商品已下架");
            String id = st.newId();
            st.applies.add(new Rec().set("id", id, "uid", u.s("id"), "item_id", p.s("id"), "store_id", p.s("store_id"),
                    "name", name, "sex", sex, "mobile", mobile, "apply_time", time, "status", "1",
                    "order_sn", new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + id,
                    "create_time", State.now()));
            st.messages.add(new Rec().set("id", st.newId(), "to_uid", u.s("id"), "uid", "", "cat", "1", "type", "1",
                    "title", "预约成功", "content", "您已预约" + p.s("name") + "，预约时间" + time, "image", p.s("thumb"),
                    "create_time", State.now()));
            r.info = "预约成功";
            return null;
        });
        on("ItemApply/userItemApply", r -> {
            String me = r.user().s("id"), status = r.p("status");
            return page(rows(newest(st.applies), a -> me.equals(a.s("uid")) && (status.equals(state(a).s("status")) || !on(status)), a -> {
                Rec s = State.find(st.stores, "id", a.s("store_id"));
                Map<String, Object> o = pick(a, "id", "store_id", "item_id", "status");
                o.putAll(item(a));
                o.put("store", m("logo", s == null ? "" : s.s("logo"), "store_name", s == null ? "" : s.s("store_name")));
                return o;
            }), r.page());
        });
        on("ItemApply/itemApplyInfo", r -> {
            Rec a = state(apply(r)), s = State.find(st.stores, "id", a.s("store_id"));
            Rec p = State.find(st.products, "id", a.s("item_id"));
            Map<String, Object> o = pick(a, "store_id", "item_id", "order_sn", "create_time", "sex", "name", "mobile", "apply_time", "status");
            o.putAll(item(a));
            o.putAll(m("store_logo", s == null ? "" : s.s("logo"), "store_name", s == null ? "" : s.s("store_name"),
                    "store_address", s == null ? "" : s.s("store_address"), "activity", p == null ? "" : p.s("activity")));
            return o;
        });
        on("ItemApply/commentItem", r -> {
            Rec a = apply(r);
            Map<String, Object> o = pick(a, "id", "store_id", "item_id");
            o.putAll(item(a));
            return o;
        });
        on("ItemApply/cancelItemApply", r -> {
            Rec a = state(apply(r));
            if (!"1".equals(a.s("status"))) throw refuse("当前状态不能取消");
            a.put("status", "4");
            r.info = "取消成功";
            return null;
        });
        on("ItemApply/deleteItemApply", r -> {
            Rec a = state(apply(r));
            if (!"3".equals(a.s("status")) && !"4".equals(a.s("status"))) throw refuse("当前状态不能删除");
            st.applies.remove(a);
            r.info = "删除成功";
            return null;
        });
        on("ItemApply/comment", r -> {
            Rec u = r.user(), a = State.find(st.applies, "id", r.p("apply_id"));
            String content = r.need("content", "请输入评论内容");
            if (a == null || !u.s("id").equals(a.s("uid"))) throw refuse("预约不存在");
            if (!"2".equals(state(a).s("status"))) throw refuse("该预约不能评价");
            st.reviews.add(new Rec().set("id", st.newId(), "uid", u.s("id"), "item_id", a.s("item_id"), "store_id", a.s("store_id"),
                    "apply_id", a.s("id"), "content", content, "star_amount", r.p("star_amount").isEmpty() ? "5" : r.p("star_amount"),
                    "images", split(r.p("images"), ","), "create_time", State.now()));
            a.put("status", "3");
            r.info = "评价成功";
            return null;
        });
    }

    /** The caller's appointment named by "id". */
    private Rec apply(Req r) {
        Rec u = r.user(), a = State.find(st.applies, "id", r.p("id"));
        if (a == null || !u.s("id").equals(a.s("uid"))) throw refuse("预约不存在");
        return a;
    }

    /** A booked appointment (1) whose day has passed waits for its review (2). */
    private static Rec state(Rec a) {
        if ("1".equals(a.s("status")) && a.s("apply_time").compareTo(State.today()) < 0) a.put("status", "2");
        return a;
    }

    private Map<String, Object> item(Rec a) {
        Rec p = State.find(st.products, "id", a.s("item_id"));
        return m("item_thumb", p == null ? "" : p.s("thumb"), "item_name", p == null ? "商品已下架" : p.s("name"),
                "item_price", p == null ? "" : p.s("price"));
    }

    // ---------------------------------------------------------------- my posts, messages, chat, requests

    private void mine() {
        on("User/dynamic_list", r -> {
            String uid = r.p("uid").isEmpty() ? r.user().s("id") : r.p("uid"), dt = r.p("dynamic_type");
            return page(rows(newest(st.posts), d -> ofKind(MINE, r.p("type"), d) && ("2".equals(dt) ? st.has("collect:d:" + d.s("id"), uid)
                    : "3".equals(dt) ? st.has("like:d:" + d.s("id"), uid) : uid.equals(d.s("uid"))), this::dynRow), r.page());
        });
        on("User/getMessageList", r -> {
            String me = r.user().s("id");
            return page(rows(messagesOf(me, r.p("type")), x -> true, x -> {
                Map<String, Object> o = new LinkedHashMap<>(x);
                o.remove("to_uid");
                o.remove("cat");
                Rec from = st.user(x.s("uid"));
                o.putAll(m("avatar", from == null ? x.s("image") : from.s("avatar"), "nickname", from == null ? "系统消息" : from.s("nickname"),
                        "is_read", st.has("read:" + x.s("id"), me) ? "1" : "0", "is_follow", st.has("follow:" + x.s("uid"), me) ? 1 : 0));
                return o;
            }), r.page());
        });
        on("User/readMessage", r -> {
            String me = r.user().s("id");
            Rec x = State.find(st.messages, "id", r.p("message_id"));
            if (x == null || !x.s("to_uid").isEmpty() && !me.equals(x.s("to_uid"))) throw refuse("消息不存在");
            st.mark("read:" + x.s("id"), me, true);
            r.info = "已读";
            return null;
        });
        on("User/is_read", r -> {
            String me = r.user().s("id");
            int[] flag = new int[5];
            for (int cat = 1; cat <= 4; cat++) {
                flag[cat] = 1;
                for (Rec x : messagesOf(me, "" + cat)) if (!st.has("read:" + x.s("id"), me)) flag[cat] = 0;
            }
            return m("is_read", flag[1] * flag[2] * flag[3] * flag[4], "is_like", flag[2], "is_follow", flag[4], "is_comment", flag[3]);
        });
        on("User/addChat", r -> {
            String me = r.user().s("id"), to = r.need("to_uid", "聊天对象不存在"), content = r.need("content", "请输入聊天内容");
            if (st.user(to) == null) throw refuse("聊天对象不存在");
            st.chats.add(new Rec().set("id", st.newId(), "uid", me, "to_uid", to, "type", r.p("type"), "content", content,
                    "add_time", State.now()));
            r.info = "发送成功";
            return null;
        });
        on("User/chatInfo", r -> {
            String me = r.user().s("id"), to = r.p("to_uid");
            return m("chat", page(rows(newest(st.chats), c -> me.equals(c.s("uid")) && to.equals(c.s("to_uid"))
                    || to.equals(c.s("uid")) && me.equals(c.s("to_uid")), c -> {
                Map<String, Object> o = member(c.s("uid"));
                o.putAll(pick(c, "id", "uid", "content", "add_time"));
                return o;
            }), r.page()));
        });
        on("User/chatList", r -> {
            String me = r.user().s("id");
            Map<String, Rec> last = new LinkedHashMap<>();
            for (Rec c : newest(st.chats)) {
                String other = me.equals(c.s("uid")) ? c.s("to_uid") : me.equals(c.s("to_uid")) ? c.s("uid") : null;
                if (other != null && !last.containsKey(other)) last.put(other, c);
            }
            List<Object> out = new ArrayList<>();
            for (Map.Entry<String, Rec> e : last.entrySet()) {
                out.add(m("uid", e.getKey(), "memberinfo", member(e.getKey()), "content", e.getValue().s("content"),
                        "add_time", e.getValue().s("add_time")));
            }
            return page(out, r.page());
        });
        on("User/ad_send", r -> {
            Rec u = r.user();
            st.ads.add(new Rec().set("id", st.newId(), "uid", u.s("id"), "ad_type", r.need("ad_type", "请输入推广方式"),
                    "name", r.need("name", "请输入称呼"), "mobile", r.need("mobile", "请输入联系手机号"), "add_time", State.now()));
            r.info = "提交成功，我们会尽快联系您";
            return null;
        });
    }

    /** A user's messages of one kind (1 push, 2 likes and collects, 3 comments, 4 fans), newest first. */
    private List<Rec> messagesOf(String me, String cat) {
        List<Rec> l = new ArrayList<>();
        for (Rec x : newest(st.messages)) {
            if (cat.equals(x.s("cat")) && (me.equals(x.s("to_uid")) || "1".equals(cat) && x.s("to_uid").isEmpty())) l.add(x);
        }
        return l;
    }

    private void notify(String to, String from, String cat, String type, Rec post, String commentId, String content) {
        if (to.isEmpty() || to.equals(from)) return;
        st.messages.add(new Rec().set("id", st.newId(), "to_uid", to, "uid", from, "cat", cat, "type", type,
                "link_id", post == null ? "" : post.s("id"), "dynamic_type", post == null ? "" : post.s("type"),
                "dynamic_image", post == null ? "" : cover(post), "comment_id", commentId, "content", content,
                "title", "", "image", "", "create_time", State.now()));
    }

    // ---------------------------------------------------------------- pages the app opens in a WebView or shares

    private void webPages() {
        pages.put("IndexApi/web_recommend", r -> postPage(r.p("dynamic_id")));
        pages.put("PublicApi/dynamic", r -> postPage(r.p("dynamic_id")));
        pages.put("Item/getItemContent", r -> productPage(r.p("item_id"), "content"));
        pages.put("Item/getItemAttribute", r -> productPage(r.p("item_id"), "attribute"));
        pages.put("PublicApi/item", r -> productPage(r.p("id"), "content"));
        pages.put("PublicApi/article", r -> {
            Rec h = State.find(seedRecs("help"), "id", r.p("id"));
            return h == null ? html("帮助", "文章不存在") : html(h.s("title"), h.s("content"));
        });
        pages.put("PublicApi/doc", r -> {
            Rec d = State.find(seedRecs("docs"), "id", r.p("id"));
            return d == null ? html("文档", "文档不存在") : html(d.s("title"), d.s("content"));
        });
        pages.put("PublicApi/share", r -> {
            Rec s = "2".equals(r.p("type")) ? State.find(st.stores, "id", r.p("data")) : null, u = st.user(r.p("data"));
            if (s != null) return html(s.s("store_name"), "<img src='" + s.s("logo") + "' width='80'><p>" + esc(s.s("signature")) + "</p>");
            return u == null ? html("分享", "内容不存在")
                    : html(u.s("nickname"), "<img src='" + u.s("avatar") + "' width='80'><p>" + esc(u.s("signature")) + "</p>");
        });
    }

    private String postPage(String id) {
        Rec d = State.find(st.posts, "id", id);
        if (d == null) return html("动态", "该动态不存在或已删除");
        StringBuilder b = new StringBuilder("5".equals(d.s("type")) ? d.s("content") : "<p>" + esc(d.s("content")) + "</p>");
        for (String im : split(d.s("images"), "\\|")) b.append("<img src='").append(im).append("' width='100%'>");
        return html(d.s("title"), b.toString());
    }

    private String productPage(String id, String field) {
        Rec p = State.find(st.products, "id", id);
        if (p == null) return html("商品", "商品已下架");
        StringBuilder b = new StringBuilder(p.s(field));
        if ("content".equals(field)) for (String im : strings(p.list("images"))) b.append("<img src='").append(im).append("' width='100%'>");
        return html(p.s("name"), b.toString());
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'><title>"
                + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>");
    }

    // ---------------------------------------------------------------- helpers

    static Refuse refuse(String info) {
        return new Refuse(0, info);
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static Map<String, Object> pick(Rec r, String... keys) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (String k : keys) o.put(k, r.s(k));
        return o;
    }

    private Map<String, Object> member(String uid) {
        Rec u = st.user(uid);
        return m("nickname", u == null ? "已注销用户" : u.s("nickname"), "avatar", u == null ? "" : u.s("avatar"));
    }

    private String config(String key) {
        JsonElement v = st.seed.getAsJsonObject("config").get(key);
        return v == null ? "" : v.getAsString();
    }

    private List<Rec> seedRecs(String name) {
        return GSON.fromJson(st.seedList(name), new TypeToken<List<Rec>>() { }.getType());
    }

    private static List<Rec> recs(List<Object> maps) {
        return GSON.fromJson(GSON.toJsonTree(maps), new TypeToken<List<Rec>>() { }.getType());
    }

    private static List<Object> rows(List<Rec> src, Predicate<Rec> keep, Function<Rec, Object> row) {
        List<Object> out = new ArrayList<>();
        for (Rec x : src) if (keep.test(x)) out.add(row.apply(x));
        return out;
    }

    /** Page p (1-based) of 10. */
    static <T> List<T> page(List<T> all, int p) {
        int from = (p - 1) * 10;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + 10)));
    }

    private static List<Rec> newest(List<Rec> table) {
        List<Rec> l = new ArrayList<>(table);
        l.sort((a, b) -> Long.compare(num(b.s("id")), num(a.s("id"))));
        return l;
    }

    private static Map<String, String> kinds(String... kv) {
        Map<String, String> k = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) k.put(kv[i], kv[i + 1]);
        return k;
    }

    private static boolean ofKind(Map<String, String> kinds, String filter, Rec d) {
        String allowed = kinds.get(filter);
        return allowed == null || allowed.contains(d.s("type"));
    }

    /** A filter value that is given ("" and "0" mean all). */
    private static boolean on(String v) {
        return !v.isEmpty() && !"0".equals(v);
    }

    private static boolean match(Req r, String param, Rec x, String field) {
        return !on(r.p(param)) || r.p(param).equals(x.s(field));
    }

    /** The filter is absent, or the id is one of a comma list. */
    private static boolean has(Req r, String param, String csv) {
        return !on(r.p(param)) || split(csv, ",").contains(r.p(param));
    }

    private static List<String> split(String s, String sep) {
        List<String> l = new ArrayList<>();
        for (String x : s.replace(" ", "").split(sep)) if (!x.isEmpty()) l.add(x);
        return l;
    }

    private static List<String> strings(List<Object> l) {
        List<String> out = new ArrayList<>();
        for (Object o : l) out.add(String.valueOf(o));
        return out;
    }

    private static String cover(Rec d) {
        List<String> images = split(d.s("images"), "\\|");
        return images.isEmpty() ? "" : images.get(0);
    }

    /** A city name without its "市"; "全国" (the whole country, a choice of the city picker) filters nothing. */
    private static String city(String s) {
        if ("全国".equals(s)) return "";
        return s.endsWith("市") ? s.substring(0, s.length() - 1) : s;
    }

    static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double dbl(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
