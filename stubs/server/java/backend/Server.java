// Stand-in for the app's backend: loopback HTTP (com.sun.net.httpserver) over in-memory records seeded from stubs/server/data.
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;

public class Server {
    static final String OK = "10000", RELOGIN_CODE = "40001", RELOGIN = "账号无效，请重新登录", BAD = "50000", NONE = "30000", DUP = "40000";
    static final String[] KEYS = {"YOUR_AES_KEY", "AES_KEY_PLACEHOLDER"};
    static final String H = "api/", H3 = "im/", H5 = "shop/", H6 = "tv/", H7 = "data/";
    // path op family options: u = token required, own = records of the caller (field uid), e30000 = empty page answers 30000,
    // f = filters (param, param>field equal, param~field contains), fix = field:value (* = not empty or 0), id = key param[>field],
// cur = param>field: records after the one whose field is the param (a paging cursor; blank or 0 = from the start), mgr = param:
// memberType/communityId/authStr of the caller's managers record for that community, auth = right the caller must hold over the
// topic's community (managers.authStr), front = the record moves to the head, uniq = field[:message]: a second record of the
    // caller with the same field answers the first, or is refused (code 40000) with the message,
    // set = param[>field] copied on write, rc = reply fields (field[>key]) | id | idtext | rec, pg = pageParam:sizeParam,
    // of = family:title:body[:pics] (pages): with an id, the page of that record.
    static final String[] ROUTES = {
        H + "startup/startuplogo conf startup", H + "startup/startuplogonext conf startup", H + "version/checkversion version versions",
        H + "packet/mypacket list packets u own e30000", H + "packet/detail get ads id=aid", H + "advertising/detail get ads id=aid",
        H + "packet/myadvertising list ads fix=kind:packet f=regionId all=0", H + "advertising/productad list ads fix=kind:product f=regionId all=0",
        H + "advertising/like upd ads id=aid inc=praiseNum rc=praiseNum", H + "packet/packetsort ranking packets u",
        H + "coupon/add add coupons u own set=aid,mobile,name uniq=aid:您已报名", H + "peach/sendpeachnew readpeach rewards", "egg/smashegg egg gifts",
        H + "user/location location regions", H + "user/money me - u rc=money,frozenMoney", H + "user/getuserinfo userinfo users",
        H + "user/update me users u set=nickname>nickName,headPic>imgUrl,headPic>pic,sex,city,cityId,country,countryId,province,provinceId",
        H + "address/province list regions fix=type:1", H + "address/region list regions f=regionId>parentId",
        H + "address/addresslist list addresses u own", H + "address/del del addresses u own id=ids", H + "address/setDefaultAddress defaddr addresses u",
        H + "address/update upd addresses u own id=id set=name,mobile,province,provinceId,city,cityId,regionName,regionId,address,type,receiptgoodsTime,isdefault rc=idtext",
        H + "address/add add addresses u own set=name,mobile,province,provinceId,city,cityId,regionName,regionId,address,type,isdefault,receiptgoodsTime rc=id",
        H + "collection/list list collections u own", H + "collection/del del collections u own id=ids",
        H + "collection/add add collections u own set=advertisingId,packetId from=ads:advertisingId uniq=advertisingId:您已收藏过了 now=addTime",
        H + "group/groups list groups u own e30000", H + "group/updatestate upd groups u own id=groupId fix=state:-2",
        H + "group/delgroups del groups u own id=ids", H + "group/cancelgroups upd groups u own id=groupId fix=state:-2",
        H + "group/detail get groups u own id=groupId self=group",
        H + "order/detail get orders u own id=orderId as=order_sumPrice>orderSumPrice,add_time>addTime",
        H + "order/update upd orders u own id=orderId set=status", H + "product/indexpics list banners fix=kind:shop",
        H + "companyJob/findCompJobDetail get jobs id=compId", H + "renthouse/detail get houses id=id",
        H + "renthouse/releasehouse add houses u own set=title,communityName>commnuityName,price,content,contactName,mobile,identity arr=pics>pic",
        H + "public/getnonce nonce -", H + "public/getsigncode signcode -", H + "public/getcode getcode -", H + "user/login login users",
        H + "user/register register users", H + "user/bindmobile bindmobile users", H + "user/resetpassword resetpw users", H + "user/oauthlogin oauth users", H + "user/logout logout - u",
        H + "companyJob/list list jobs",
        H3 + "active/add online actives", H3 + "signup/add signup signups", H3 + "index/getplayruleurl conf playrule", H3 + "community/adverts conf adverts",
        H3 + "topic/getTopicCollect list topicCollects u own join=topics:topicId", H3 + "topic/deleteTopicCollect del topicCollects u own id=topicId>topicId",
        H3 + "topic/topicCollect add topicCollects u own set=topicId uniq=topicId:您已收藏过了",
        H3 + "community/getcarouselfigurepics carousel banners", H3 + "community/myattentions list attentions u own join=communities:communityId",
        H3 + "community/regioncommunity list communities f=regionid>region_id", H3 + "community/getcommunities list communities",
        H3 + "community/regions list commregions kids=communityList:communities:region_id:region_id", H3 + "attention/add attend attentions u",
        H3 + "flowers/add flowers flowers u", H3 + "flowers/getflowers list flowers f=topicId", H3 + "flowers/flowerlist flowerlist flowers",
        H3 + "report/add add reports u own set=topicId,communityId", H3 + "topic/add post topics u", H3 + "friends/publishtopic post topics u",
        H3 + "topic/friendTopics list topics f=accountId fix=community_id:0 wrap=topics xtra=feed",
        H3 + "square/detail list topics fix=issquare:1 wrap=topics xtra=feed cur=lastTopicId>id",
        H3 + "community/detail list topics f=id>community_id wrap=topics xtra=feed cur=lastTopicId>id mgr=id",
        H3 + "community/getrecommend list topics f=id>community_id wrap=topics xtra=feed cur=lastTopicId>id mgr=id",
        H3 + "community/toindex list topics fix=community_id:* wrap=topics xtra=feed cur=lastTopicId>sortNumber", H3 + "community/usercommunity list topics f=uid",
        H3 + "community/usercommunityinfo get users id=uid rc=accountId,friendCount,topicCount,receivedFlowersCount,score",
        H3 + "topic/usertopicpics get users id=uid rc=pics,friendCount,topicCount,receivedFlowersCount,level",
        H3 + "community/getcommunityintroduce list intros f=communityId", H3 + "search/searchnickname list topics f=keyword~nickname",
        H3 + "topic/praise praise praises u", H3 + "praise/praisenicknames praisers praises", H3 + "topic/readtopic upd topics id=topicid inc=readnum",
        H3 + "topic/getForwardNumByTopicId get topics id=topicId rc=forward_num>forwardNum",
        H3 + "topic/deltopic del topics u own id=topicid", H3 + "op/topic/deltopic del topics u id=topicid auth=2",
        H3 + "op/topic/tobeTop upd topics u id=topicid auth=1 front", H3 + "op/topic/nospeeking upd topics u id=topicid fix=nospeaking:1 auth=4",
        H3 + "op/topic/accountBlocked upd topics u id=topicid fix=blocked:1 auth=5", H3 + "op/topic/tobeLabel upd topics u id=topicid set=label auth=3",
        H3 + "topic/sharetopic sharetopic topics", H3 + "topic/saveshare saveshare topics u",
        H3 + "reply/add reply replies u", H3 + "reply/getreplies list replies f=id>topicid", H3 + "reply/delreply del replies u own id=id",
        H3 + "credit/solvetosay me - u fix=nospeaking:0", H3 + "credit/unlockaccount me - u fix=blocked:0",
        H3 + "im/user/roaringfriend list friends u own e30000", H3 + "im/user/delfriend del friends u own id=memberId>accountId",
        H3 + "im/user/blacklist add blacks u own set=memberId uniq=memberId", H3 + "im/user/getBlackList count blacks u own f=memberId rc=black",
        H3 + "im/tribe/create add tribes u own set=tribeName,notice,tribeType me=accountId idas=tribeId now=createTime rc=rec",
        H3 + "im/tribe/gettribe get tribes id=tribeId", H3 + "im/tribe/qiuttribe del tribes u own id=tribeId",
        "chat/im/user/partner list friends u own",
        H3 + "public/getscore page", H3 + "public/getnotice page - of=communities:name:notice", H3 + "public/getcredit page", H3 + "public/getpostnotice page",
        H3 + "public/topicDetail page - of=topics:title:content:pics", H5 + "product/investPage page - of=products:title:content:pic", "rule/public/ page",
        H5 + "product/getProvince list shopregions fix=parentId:0 kids=cityList:shopregions:parentId:region_id",
        H5 + "product/getCity list shopregions f=region_id>parentId",
        H5 + "product/products list products f=areaState>areas,keywords~title,community_id,region_id,provinceId",
        H5 + "product/getRoundProduct list products pg=:num", H5 + "product/detail proddetail products",
        H5 + "cart/add cartadd carts u", H5 + "cart/list cartlist carts u", H5 + "cart/del del carts u own id=cartIds", H5 + "cart/num count carts u own rc=Num",
        H5 + "order/getorders list orders u own f=status all=0 e30000", H5 + "order/detail get orders u own id=orderId as=detailList>orderDetailList",
        H5 + "order/addNowOrder order orders u", H5 + "order/add order orders u", H5 + "order/updateStatus upd orders u own id=orderId set=status",
        H5 + "order/del del orders u own id=orderId", H5 + "order/getCommonAddress commonaddr addresses u", H5 + "order/getNum ordernum orders u",
        H5 + "order/getStoreProduct checkout products u", H5 + "trade/pay pay orders u", H5 + "express/info get express id=expressNumber",
        H5 + "order/toRefund refund refunds u", H5 + "order/updateRefundState upd refunds u own id=refundId fix=state:3",
        H5 + "order/getReFundDetail get refunds u own id=refundId", H5 + "order/getReFundList list refunds u own e30000",
        H5 + "evaluate/list evalpending orders u", H5 + "evaluate/ProEvaList list evaluations f=productId wrap=elements",
        H5 + "evaluate/toEva evaluate evaluations u",
        H6 + "liveroom/list list rooms", H6 + "liveroom/view get rooms id=id", H6 + "tvPlan/list list plans",
        H6 + "liveroom/products list products f=id>roomId wrap=list tot=total", H6 + "liveroom/access me - u rc=isBroadcast",
        H7 + "tv/getTvChannel list channels f=id>cid", H7 + "tv/getTvShow list shows f=rel", H7 + "fiction/list list fictions f=name~name",
        H7 + "joke/list list jokes pg=pageNow:pageSize", H7 + "movie/list list movies", H7 + "dream/list list dreams f=keyword~title",
        H7 + "history/list list history", H7 + "constellation/list get constellations id=name>name f=time",
        H7 + "wx/list list wx pg=pno:ps wrap=list echo=pno,ps", H7 + "weather/list weather weather",
    };

    static class Route { String op, fam; Map<String, String> o = new HashMap<>(); }
    static class Q { String path; Map<String, String> p; Route r; JsonObject me; String msg = "success"; }
    static class Fail extends RuntimeException { final String code; Fail(String c, String m) { super(m); code = c; } }

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final Map<String, List<JsonObject>> db = new HashMap<>();
    final Map<String, Route> routes = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>(), signs = new HashMap<>(), codes = new HashMap<>();
    final Set<String> nonces = new HashSet<>();
    final Map<String, byte[]> images = new HashMap<>();
    final SecureRandom rnd = new SecureRandom();
    final File data;
    /** Where the media stand-in keeps uploads (the app's files dir): their paths from "resource/" on are served under img/. */
    public File uploads;
    JsonObject conf = new JsonObject();
    int seq = 1000;
    HttpServer http;
    public String base;

    public Server(File data) throws IOException {
        this.data = data;
        File[] fs = data.listFiles((d, n) -> n.endsWith(".json"));
        Arrays.sort(fs);
        for (File f : fs) {
            JsonObject o = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                if (e.getKey().equals("_")) continue; // the file's header line
                if (e.getKey().equals("conf")) { conf = e.getValue().getAsJsonObject(); continue; }
                List<JsonObject> l = fam(e.getKey());
                for (JsonElement x : e.getValue().getAsJsonArray()) l.add(x.getAsJsonObject());
            }
        }
        for (String s : ROUTES) {
            String[] t = s.split(" ");
            Route r = new Route();
            r.op = t[1];
            r.fam = t.length > 2 ? t[2] : "-";
            for (int i = 3; i < t.length; i++) { int k = t[i].indexOf('='); r.o.put(k < 0 ? t[i] : t[i].substring(0, k), k < 0 ? "" : t[i].substring(k + 1)); }
            routes.put(t[0], r);
        }
        for (JsonElement n : conf.getAsJsonArray("images")) images.put(n.getAsString() + ".png", png(n.getAsString()));
        for (JsonObject t : fam("topics")) contents(t);
    }

    public Server start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        for (JsonObject t : fam("topics")) addresses(t);
        for (String f : FULL) { String[] k = f.split(" "); for (JsonObject x : fam(k[0])) full(x, k, 1); }
        log("listening on " + base);
        return this;
    }

    public void stop() { http.stop(0); }

    public static void main(String[] a) throws IOException {
        new Server(new File(a.length > 1 ? a[1] : "stubs/server/data")).start(a.length > 0 ? Integer.parseInt(a[0]) : 0);
    }

    static void log(String s) { System.out.println("[backend] " + s); }

    public List<JsonObject> fam(String n) { return db.computeIfAbsent(n, k -> new ArrayList<>()); }

    public String smsCode(String mobile, String type) { return codes.get(mobile + ":" + type); }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1), code = "404";
        try {
            Map<String, String> p = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            if ("POST".equals(ex.getRequestMethod())) form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
            Route r = routes.get(path);
            for (int i = path.lastIndexOf('/'); r == null && i > 0; i = path.lastIndexOf('/', i - 1)) { r = routes.get(path.substring(0, i + 1)); if (r != null && !r.op.equals("page")) r = null; }
            if (path.startsWith("img/")) {
                String name = path.substring(4);
                byte[] b = images.get(name);
                File f = b == null ? file(name.startsWith("resource/") ? uploads : new File(data, "img"), name) : null;
                if (f != null) b = Files.readAllBytes(f.toPath());
                if (b != null) { send(ex, 200, f == null ? "image/png" : Objects.toString(URLConnection.guessContentTypeFromName(name), "application/octet-stream"), b); code = "200"; return; }
            } else if (r != null && r.op.equals("page")) {
                String t = blank(p.get("id")) || o(r, "of") == null ? s(conf.getAsJsonObject("pages"), path.substring(path.indexOf('/') + 1)) : page(o(r, "of"), p.get("id"));
                if (!t.isEmpty()) { code = "200"; send(ex, 200, "text/html; charset=utf-8", ("<html><body>" + t + "</body></html>").getBytes(StandardCharsets.UTF_8)); return; }
            } else if (r != null) {
                Q q = new Q();
                q.path = path; q.p = p; q.r = r;
                JsonObject env = new JsonObject();
                try {
                    String t = p.get("token");
                    if (!blank(t)) q.me = user(t);
                    if (r.o.containsKey("u") && q.me == null) throw new Fail(RELOGIN_CODE, RELOGIN);
                    JsonElement rc = run(q);
                    env.addProperty("code", OK); env.addProperty("message", q.msg);
                    env.add("resultCode", rc == null ? new JsonPrimitive("") : rc);
                } catch (Fail f) {
                    env.addProperty("code", f.code); env.addProperty("message", f.getMessage()); env.addProperty("resultCode", "");
                }
                code = env.get("code").getAsString();
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(env).getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 404, "text/plain", "not found".getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            code = "500";
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            log(ex.getRequestMethod() + " /" + path + " -> " + code);
        }
    }

    static void send(HttpExchange ex, int st, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(st, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) o.write(b, 0, n);
        return o.toByteArray();
    }

    static void form(String s, Map<String, String> p) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    byte[] png(String name) throws IOException {
        BufferedImage im = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int y = 0; y < 32; y++) for (int x = 0; x < 32; x++) im.setRGB(x, y, (x / 8 + y / 8) % 2 == 0 ? c.getRGB() : c.darker().getRGB());
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ImageIO.write(im, "png", o);
        return o.toByteArray();
    }

    /** The file name under root, or null: none, or outside root. */
    static File file(File root, String name) throws IOException {
        File f = root == null ? null : new File(root, name);
        return f != null && f.isFile() && f.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator) ? f : null;
    }

    /** The page of one record (of = family:title:body[:pics]): its title, its text and its pictures on the image host; "" when there is none. */
    String page(String of, String id) {
        String[] k = of.split(":");
        JsonObject x = find(k[0], "id", id);
        if (x == null) return "";
        StringBuilder b = new StringBuilder("<h3>").append(html(s(x, k[1]))).append("</h3><p>").append(html(s(x, k[2]))).append("</p>");
        JsonElement ps = k.length > 3 ? x.get(k[3]) : null;
        JsonArray pics = ps != null && ps.isJsonArray() ? ps.getAsJsonArray() : new JsonArray();
        if (ps != null && ps.isJsonPrimitive()) pics.add(ps);
        for (JsonElement e : pics) {
            String pic = e.isJsonObject() ? s(e.getAsJsonObject(), "pic") : e.getAsString();
            if (!pic.isEmpty()) b.append("<img src=\"").append(html(pic.contains("://") ? pic : base + "img/" + pic)).append("\">");
        }
        return b.toString();
    }

    static String html(String t) { return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }

    // A post's addresses as a backend gives them: its share page (outurl) and its videos on the image host.
    void addresses(JsonObject t) {
        if (blank(s(t, "outurl"))) t.addProperty("outurl", base + H3 + "public/topicDetail?id=" + s(t, "id"));
        for (JsonElement e : t.has("pics") ? t.getAsJsonArray("pics") : new JsonArray()) {
            String v = s(e.getAsJsonObject(), "video");
            if (!v.isEmpty() && !v.contains("://")) e.getAsJsonObject().addProperty("video", base + "img/" + v);
        }
    }

    // Picture fields that the app loads as they come, with no image host before them: a backend gives them as full
    // addresses ("family field" or "family list field"). New posts, replies and flowers take the poster's imgUrl.
    static final String[] FULL = {"rooms pic", "history pic", "wx firstImg", "movies cover", "users imgUrl", "friends pic",
            "topics headpic", "replies headpic", "flowers headpic", "groups groupRecordList headpic"};

    void full(JsonObject x, String[] k, int i) {
        JsonElement e = x.get(k[i]);
        if (e != null && e.isJsonArray()) for (JsonElement y : e.getAsJsonArray()) full(y.getAsJsonObject(), k, i + 1);
        else if (e != null && e.isJsonPrimitive() && !blank(e.getAsString()) && !e.getAsString().contains("://")) x.addProperty(k[i], base + "img/" + e.getAsString());
    }

    // ---- helpers on records ----
    static boolean blank(String s) { return s == null || s.isEmpty() || s.equals("null"); }
    static String s(JsonObject x, String f) { JsonElement e = x == null ? null : x.get(f); return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString(); }
    static double d(String s) { try { return Double.parseDouble(s); } catch (Exception e) { return 0; } }
    static int n(String s, int dflt) { try { return Integer.parseInt(s.trim()); } catch (Exception e) { return dflt; } }
    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : kv[i + 1] instanceof Number ? new JsonPrimitive((Number) kv[i + 1]) : new JsonPrimitive(String.valueOf(kv[i + 1])));
        return o;
    }
    static List<String> parts(String s) { List<String> l = new ArrayList<>(); if (s != null) for (String t : s.split(",")) if (!t.trim().isEmpty()) l.add(t.trim()); return l; }
    static String src(String spec) { int i = spec.indexOf('>'); return i < 0 ? spec : spec.substring(0, i); }
    static String dst(String spec) { int i = spec.indexOf('>'); return i < 0 ? spec : spec.substring(i + 1); }
    static boolean eqv(JsonElement e, String v) {
        if (e != null && e.isJsonArray()) { for (JsonElement x : e.getAsJsonArray()) if (eqv(x, v)) return true; return false; }
        return e != null && e.isJsonPrimitive() && e.getAsString().equals(v);
    }
    static boolean like(String a, String b) { return !a.isEmpty() && !b.isEmpty() && (a.startsWith(b) || b.startsWith(a)); }
    String id() { return String.valueOf(++seq); }
    JsonObject find(String fam, String field, String v) { for (JsonObject x : fam(fam)) if (!blank(v) && s(x, field).equals(v)) return x; return null; }
    JsonObject must(String fam, String field, String v) { JsonObject x = find(fam, field, v); if (x == null) throw new Fail(NONE, "数据不存在"); return x; }
    JsonObject user(String token) { String id = tokens.get(token); if (id == null) throw new Fail(RELOGIN_CODE, RELOGIN); return find("users", "id", id); }
    static String o(Q q, String k) { return o(q.r, k); }
    static String o(Route r, String k) { return r.o.get(k); }
    List<JsonObject> fam(Q q) { return fam(q.r.fam); }
    boolean mine(Q q, JsonObject x) { return !q.r.o.containsKey("own") || s(x, "uid").equals(s(q.me, "id")); }

    // A post's body as the app's share sheets and news pages read it: one part with the text and pictures, unless given.
    static void contents(JsonObject t) {
        if (t.has("contentList") && t.getAsJsonArray("contentList").size() > 0) return;
        JsonArray ps = new JsonArray();
        for (JsonElement e : t.has("pics") ? t.getAsJsonArray("pics") : new JsonArray()) ps.add(obj("id", "", "pic", s(e.getAsJsonObject(), "pic"), "smallPic", s(e.getAsJsonObject(), "small_pic")));
        JsonArray c = new JsonArray();
        c.add(obj("topicContent", s(t, "content"), "contentPicList", ps));
        t.add("contentList", c);
    }

    JsonObject view(Q q, JsonObject x) {
        JsonObject v = x.deepCopy();
        v.remove("passwd");
        for (String a : parts(q == null ? null : o(q, "as"))) if (v.has(src(a))) v.add(dst(a), v.get(src(a)));
        if (q != null && o(q, "self") != null) v.add(o(q, "self"), x.deepCopy());
        return v;
    }

    boolean match(Q q, JsonObject x) {
        if (!mine(q, x)) return false;
        for (String fx : parts(o(q, "fix"))) {
            String f = fx.substring(0, fx.indexOf(':')), v = fx.substring(fx.indexOf(':') + 1);
            if (v.equals("*") ? s(x, f).isEmpty() || s(x, f).equals("0") : !eqv(x.get(f), v) && !(v.isEmpty() && s(x, f).isEmpty())) return false;
        }
        return filters(q, x);
    }

    boolean filters(Q q, JsonObject x) {
        for (String f : parts(o(q, "f"))) {
            int c = f.indexOf('~');
            String pn = c > 0 ? f.substring(0, c) : src(f), fd = c > 0 ? f.substring(c + 1) : dst(f), v = q.p.get(pn);
            if (blank(v) || v.equals(o(q, "all"))) continue;
            if (c > 0 ? !s(x, fd).contains(v) : !eqv(x.get(fd), v)) return false;
        }
        return true;
    }

    List<JsonObject> sel(Q q) { List<JsonObject> l = new ArrayList<>(); for (JsonObject x : fam(q)) if (match(q, x)) l.add(x); return l; }

    List<JsonObject> byId(Q q) {
        String spec = o(q, "id");
        List<String> ids = parts(q.p.get(src(spec)));
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : fam(q)) if (ids.contains(s(x, spec.contains(">") ? dst(spec) : "id")) && mine(q, x) && filters(q, x)) l.add(x);
        if (l.isEmpty()) throw new Fail(NONE, "数据不存在");
        return l;
    }

    <T> List<T> page(Q q, List<T> l) {
        String[] pg = (o(q, "pg") == null ? "pageNumber:pageSize" : o(q, "pg")).split(":");
        int size = n(q.p.get(pg[1]), 0), num = Math.max(1, n(pg[0].isEmpty() ? null : q.p.get(pg[0]), 1));
        List<T> r = size <= 0 ? l : l.subList(Math.min(l.size(), (num - 1) * size), Math.min(l.size(), num * size));
        if (r.isEmpty() && q.r.o.containsKey("e30000")) throw new Fail(NONE, "没有更多数据");
        return r;
    }

    JsonArray arr(Q q, List<JsonObject> l) { JsonArray a = new JsonArray(); for (JsonObject x : l) a.add(view(q, x)); return a; }

    JsonElement list(Q q, List<JsonObject> all) {
        if (o(q, "join") != null) {
            String[] j = o(q, "join").split(":");
            List<JsonObject> t = new ArrayList<>();
            for (JsonObject x : all) { JsonObject y = find(j[0], "id", s(x, j[1])); if (y != null) t.add(y); }
            all = t;
        }
        String cur = q.p.get(src(o(q, "cur") == null ? "" : o(q, "cur")));
        if (o(q, "cur") != null && !blank(cur) && !cur.equals("0")) {
            int i = 0;
            while (i < all.size() && !s(all.get(i), dst(o(q, "cur"))).equals(cur)) i++;
            all = all.subList(Math.min(all.size(), i + 1), all.size());
            q.p.remove("pageNumber");
        }
        JsonArray a = arr(q, page(q, all));
        if (o(q, "kids") != null) {
            String[] k = o(q, "kids").split(":");
            for (JsonElement e : a) {
                JsonArray c = new JsonArray();
                for (JsonObject y : fam(k[1])) if (s(y, k[2]).equals(s(e.getAsJsonObject(), k[3]))) c.add(view(null, y));
                e.getAsJsonObject().add(k[0], c);
            }
        }
        if (o(q, "wrap") == null) return a;
        JsonObject w = o(q, "xtra") == null ? new JsonObject() : conf.getAsJsonObject(o(q, "xtra")).deepCopy();
        for (String e : parts(o(q, "echo"))) w.addProperty(dst(e), q.p.getOrDefault(src(e), ""));
        if (o(q, "mgr") != null && q.me != null) for (JsonObject m : fam("managers"))
            if (s(m, "uid").equals(s(q.me, "id")) && s(m, "communityId").equals(q.p.get(o(q, "mgr"))))
                for (String k : new String[]{"memberType", "communityId", "authStr"}) w.addProperty(k, s(m, k));
        if (o(q, "tot") != null) w.addProperty(o(q, "tot"), String.valueOf(all.size()));
        w.add(o(q, "wrap"), a);
        return w;
    }

    JsonObject add(Q q, JsonObject x) {
        String u = o(q, "uniq");
        String uf = u == null ? null : u.split(":")[0];
        if (u != null) for (JsonObject y : fam(q)) if (mine(q, y) && s(y, uf).equals(q.p.getOrDefault(uf, ""))) {
            if (u.contains(":")) throw new Fail(DUP, u.substring(u.indexOf(':') + 1));
            return y;
        }
        String id = id();
        x.addProperty("id", id);
        if (q.r.o.containsKey("own")) x.addProperty("uid", s(q.me, "id"));
        if (o(q, "idas") != null) x.addProperty(o(q, "idas"), id);
        for (String m : parts(o(q, "me"))) x.addProperty(dst(m), s(q.me, src(m)));
        for (String a : parts(o(q, "arr"))) { JsonArray ar = new JsonArray(); for (String v : parts(q.p.get(src(a)))) ar.add(v); x.add(dst(a), ar); }
        if (o(q, "now") != null) x.addProperty(o(q, "now"), now());
        upd(q, x);
        if (o(q, "from") != null) {
            String[] fr = o(q, "from").split(":");
            for (Map.Entry<String, JsonElement> e : must(fr[0], "id", q.p.get(fr[1])).entrySet()) if (!x.has(e.getKey())) x.add(e.getKey(), e.getValue().deepCopy());
        }
        fam(q).add(0, x);
        return x;
    }

    void upd(Q q, JsonObject x) {
        for (String f : parts(o(q, "set"))) if (q.p.get(src(f)) != null) x.addProperty(dst(f), q.p.get(src(f)));
        for (String fx : parts(o(q, "fix"))) x.addProperty(fx.substring(0, fx.indexOf(':')), fx.substring(fx.indexOf(':') + 1));
        for (String f : parts(o(q, "inc"))) x.addProperty(f, String.valueOf(n(s(x, f), 0) + 1));
    }

    JsonElement rc(Q q, JsonObject x) {
        String rc = o(q, "rc");
        if (rc == null) return q.r.op.equals("get") ? view(q, x) : null;
        if (rc.equals("rec")) return view(q, x);
        if (rc.equals("id")) return obj("id", s(x, "id"));
        if (rc.equals("idtext")) return new JsonPrimitive(s(x, "id"));
        JsonObject r = new JsonObject();
        for (String f : parts(rc)) { JsonElement e = x.get(src(f)); r.add(dst(f), e == null ? new JsonPrimitive("") : e.deepCopy()); }
        return r;
    }

    // ---- sign, session ----
    JsonObject sign(Q q, boolean nonce) {
        String v = q.p.get("sign");
        JsonObject s = null;
        if (v != null) for (String k : KEYS) try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(k.getBytes(StandardCharsets.UTF_8), 16), "AES"));
            s = JsonParser.parseString(new String(c.doFinal(Base64.getDecoder().decode(URLDecoder.decode(v, "UTF-8"))), StandardCharsets.UTF_8)).getAsJsonObject();
            break;
        } catch (Exception ignored) { }
        if (s == null) throw new Fail(BAD, "签名无效");
        if (nonce && !nonces.remove(s(s, "nonce"))) throw new Fail(BAD, "请求已过期");
        if (s.has("token")) q.me = blank(s(s, "token")) ? null : user(s(s, "token"));
        return s;
    }

    JsonObject session(JsonObject u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, s(u, "id"));
        JsonObject v = view(null, u);
        v.addProperty("token", t);
        return v;
    }

    String code(String mobile, String type, String given) {
        String k = mobile + ":" + type;
        if (blank(given) || !given.equals(codes.get(k))) throw new Fail(BAD, "验证码错误");
        return codes.remove(k);
    }

    JsonObject newUser(String mobile, String uname, String passwd, String nick) {
        JsonObject u = conf.getAsJsonObject("newUser").deepCopy();
        String id = id();
        u.addProperty("id", id); u.addProperty("accountId", "9000000" + id); u.addProperty("mobile", mobile);
        u.addProperty("uname", uname); u.addProperty("passwd", passwd); u.addProperty("nickName", nick);
        fam("users").add(u);
        return u;
    }

    String rand(int digits) { StringBuilder b = new StringBuilder(); for (int i = 0; i < digits; i++) b.append(rnd.nextInt(10)); return b.toString(); }

    // ---- handlers ----
    JsonElement run(Q q) {
        Map<String, String> p = q.p;
        if (o(q, "auth") != null) for (JsonObject x : byId(q)) {
            boolean ok = false;
            for (JsonObject m : fam("managers")) ok |= s(m, "uid").equals(s(q.me, "id")) && s(m, "communityId").equals(s(x, "community_id")) && parts(s(m, "authStr")).contains(o(q, "auth"));
            if (!ok) throw new Fail(BAD, "无权操作");
        }
        switch (q.r.op) {
            case "list": return list(q, sel(q));
            case "get": return rc(q, byId(q).get(0));
            case "add": return rc(q, add(q, new JsonObject()));
            case "upd": { JsonObject x = null; for (JsonObject y : byId(q)) upd(q, x = y); if (o(q, "front") != null) { fam(q).remove(x); fam(q).add(0, x); } return rc(q, x); }
            case "del": fam(q).removeAll(byId(q)); return null;
            case "count": return obj(o(q, "rc"), sel(q).size());
            case "me": upd(q, q.me); return rc(q, q.me);
            case "conf": return conf.get(q.r.fam);
            case "logout": tokens.remove(p.get("token")); return null;
            case "version": { // the newest record; "Yes" when it is newer than the caller's version code
                JsonObject v = fam(q).get(0);
                for (JsonObject x : fam(q)) if (n(s(x, "versionCode"), 0) > n(s(v, "versionCode"), 0)) v = x;
                JsonObject r = view(null, v);
                r.addProperty("update", n(s(v, "versionCode"), 0) > n(p.get("version"), 0) ? "Yes" : "No");
                return r;
            }
            case "nonce": { String n = UUID.randomUUID().toString(); nonces.add(n); return obj("nonce", n); }
            case "signcode": {
                if (blank(p.get("mobile"))) throw new Fail(BAD, "手机号不能为空");
                String sg = rand(8); signs.put(p.get("mobile"), sg); return obj("sign", sg);
            }
            case "getcode": {
                JsonObject s = sign(q, false);
                String m = s(s, "mobile"), t = s(s, "type");
                if (blank(m) || !s(s, "codeSign").equals(signs.get(m))) throw new Fail(BAD, "签名码无效");
                if (t.equals("1") && find("users", "mobile", m) != null) throw new Fail(BAD, "该手机号已注册");
                if (t.equals("4") && find("users", "mobile", m) == null) throw new Fail(BAD, "该手机号未注册");
                String c = rand(6); codes.put(m + ":" + t, c);
                // The code is only written to the log here rather than texted to the phone, so a
                // tester reads it from the log or through smsCode.
                log("SMS to " + m + " (type " + t + "): verification code " + c);
                return new JsonObject();
            }
            case "register": {
                String m = p.get("mobile");
                code(m, "1", p.get("code"));
                if (find("users", "mobile", m) != null) throw new Fail(BAD, "该手机号已注册");
                if (blank(p.get("passwd"))) throw new Fail(BAD, "密码不能为空");
                newUser(m, blank(p.get("uname")) ? m : p.get("uname"), p.get("passwd"), blank(p.get("uname")) ? m : p.get("uname"));
                return null;
            }
            case "login": {
                JsonObject s = sign(q, true);
                String un = s(s, "uname");
                for (JsonObject u : fam("users")) if (!un.isEmpty() && (un.equals(s(u, "mobile")) || un.equals(s(u, "uname"))) && s(u, "passwd").equals(s(s, "password"))) return session(u);
                throw new Fail(BAD, "用户名或密码错误");
            }
            case "oauth": {
                JsonObject s = sign(q, false);
                String key = s(s, "oauthType") + ":" + s(s, "accountId");
                if (blank(s(s, "accountId"))) throw new Fail(BAD, "授权信息无效");
                JsonObject u = find("users", "oauth", key);
                if (u == null) { u = newUser("", key, "", s(s, "nickName")); u.addProperty("oauth", key); u.addProperty("imgUrl", s(s, "pic")); u.addProperty("pic", s(s, "pic")); u.addProperty("bind", "0"); }
                return session(u);
            }
            case "resetpw": {
                JsonObject u = must("users", "mobile", p.get("mobile"));
                code(p.get("mobile"), "4", p.get("verificationCode"));
                if (blank(p.get("password"))) throw new Fail(BAD, "密码不能为空");
                u.addProperty("passwd", p.get("password"));
                return null;
            }
            case "bindmobile": {
                JsonObject s = sign(q, false);
                JsonObject u = must("users", "id", s(s, "uid"));
                String m = s(s, "mobile");
                code(m, "2", s(s, "codeStr"));
                JsonObject other = find("users", "mobile", m);
                if (other != null && other != u) throw new Fail(BAD, "该手机号已被绑定");
                u.addProperty("mobile", m); u.addProperty("bind", "1");
                if (!blank(s(s, "passwd"))) u.addProperty("passwd", s(s, "passwd"));
                return null;
            }
            case "online": {
                sign(q, true);
                if (q.me == null) throw new Fail(RELOGIN_CODE, RELOGIN);
                fam(q).add(obj("id", id(), "uid", s(q.me, "id"), "time", now()));
                return null;
            }
            case "signup": {
                JsonObject s = sign(q, true);
                if (q.me == null) throw new Fail(RELOGIN_CODE, RELOGIN);
                if (blank(s(q.me, "mobile"))) throw new Fail("20001", "请先绑定手机号");
                for (JsonObject x : fam(q)) if (s(x, "uid").equals(s(q.me, "id")) && s(x, "activity_id").equals(s(s, "activity_id"))) throw new Fail(NONE, "您已报名");
                fam(q).add(obj("id", id(), "uid", s(q.me, "id"), "activity_id", s(s, "activity_id"), "time", now()));
                q.msg = "报名成功";
                return null;
            }
            case "readpeach": {
                JsonObject s = sign(q, true);
                int got = conf.get("readPeach").getAsInt();
                if (q.me == null) return obj("peach", got); // a reader who is not signed in is told the reward, and gets none
                String key = s(s, "type") + ":" + s(s, "id");
                for (JsonObject x : fam(q)) if (s(x, "uid").equals(s(q.me, "id")) && s(x, "key").equals(key)) throw new Fail(NONE, "已经领取过了");
                q.me.addProperty("peach", n(s(q.me, "peach"), 0) + got);
                fam(q).add(obj("id", id(), "uid", s(q.me, "id"), "key", key, "peach", got));
                return obj("peach", got);
            }
            case "location": {
                for (String k : new String[]{"county", "cityname"})
                    for (JsonObject x : fam(q)) if (like(s(x, "regionName"), p.getOrDefault(k, ""))) return obj("region_id", s(x, "regionId"));
                throw new Fail(NONE, "未找到该地区");
            }
            case "userinfo": {
                JsonObject u = !blank(p.get("uid")) ? must("users", "id", p.get("uid")) : !blank(p.get("accountId")) ? must("users", "accountId", p.get("accountId")) : q.me;
                if (u == null) throw new Fail(RELOGIN_CODE, RELOGIN);
                return view(null, u);
            }
            case "egg": {
                JsonObject g = view(null, must("gifts", "aid", p.get("aid"))), got = null;
                for (JsonObject x : fam("prizes")) if (s(x, "uid").equals(p.get("userId")) && s(x, "aid").equals(p.get("aid"))) got = x;
                if (got == null) { fam("prizes").add(obj("id", id(), "uid", p.getOrDefault("userId", ""), "aid", p.get("aid"), "time", now())); g.addProperty("isGetPresent", "1"); }
                return g;
            }
            case "ranking": {
                Map<String, Integer> cnt = new HashMap<>();
                for (JsonObject x : fam(q)) if (s(x, "status").equals("1")) cnt.merge(s(x, "uid"), 1, Integer::sum);
                List<String> ids = new ArrayList<>(cnt.keySet());
                ids.sort((a, b) -> cnt.get(b) - cnt.get(a));
                JsonArray all = new JsonArray();
                for (String id : ids) { JsonObject u = find("users", "id", id); if (u != null) all.add(obj("pic", s(u, "imgUrl"), "nickname", s(u, "nickName"), "count", cnt.get(id), "rank", all.size() + 1)); }
                String me = s(q.me, "id");
                return obj("mysort", obj("pic", s(q.me, "imgUrl"), "nickname", s(q.me, "nickName"), "count", cnt.getOrDefault(me, 0), "rank", ids.indexOf(me) + 1), "allsort", all);
            }
            case "defaddr": {
                JsonObject a = null;
                for (JsonObject x : fam(q)) if (s(x, "uid").equals(s(q.me, "id")) && s(x, "id").equals(p.get("addressId"))) a = x;
                if (a == null) throw new Fail(NONE, "地址不存在");
                for (JsonObject x : fam(q)) if (s(x, "uid").equals(s(q.me, "id"))) x.addProperty("isdefault", x == a ? "1" : "0");
                return null;
            }
            case "commonaddr": {
                JsonObject a = null;
                for (JsonObject x : fam(q)) if (s(x, "uid").equals(s(q.me, "id")) && (a == null || s(x, "isdefault").equals("1") && !s(a, "isdefault").equals("1"))) a = x;
                return a == null ? null : obj("id", s(a, "id"), "type", s(a, "type"), "uname", s(a, "name"), "mobile", s(a, "mobile"),
                        "address", s(a, "province") + s(a, "city") + s(a, "regionName") + s(a, "address"));
            }
            case "carousel": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject x : fam(q)) if (s(x, "kind").equals("community")) l.add(x);
                int k = n(p.get("showNum"), 0) > 0 ? n(p.get("showNum"), 0) : l.size(); // 0: all
                return obj("strs", conf.get("strs"), "cfList", arr(null, l.subList(0, Math.min(k, l.size()))));
            }
            case "attend": {
                JsonObject c = must("communities", "id", p.get("communityId")), at = null;
                for (JsonObject x : fam(q)) if (s(x, "uid").equals(s(q.me, "id")) && s(x, "communityId").equals(p.get("communityId"))) at = x;
                if ("1".equals(p.get("isattention")) && at != null) throw new Fail(DUP, "您已关注过了");
                if ("1".equals(p.get("isattention")) && at == null) { fam(q).add(obj("id", id(), "uid", s(q.me, "id"), "communityId", p.get("communityId"))); c.addProperty("attention_num", String.valueOf(n(s(c, "attention_num"), 0) + 1)); }
                if (!"1".equals(p.get("isattention")) && at != null) { fam(q).remove(at); c.addProperty("attention_num", String.valueOf(Math.max(0, n(s(c, "attention_num"), 0) - 1))); }
                return null;
            }
            case "flowers": {
                int k = n(p.get("flowersnum"), 0);
                if (k <= 0) throw new Fail(BAD, "数量无效");
                JsonObject t = blank(p.get("topicId")) ? null : must("topics", "id", p.get("topicId"));
                JsonObject to = t != null ? find("users", "id", s(t, "uid")) : must("users", "accountId", p.get("accountId"));
                if (n(s(q.me, "peach"), 0) < k) throw new Fail("60000", "您的桃子余量不足");
                q.me.addProperty("peach", n(s(q.me, "peach"), 0) - k);
                if (to != null) { to.addProperty("peach", n(s(to, "peach"), 0) + k); to.addProperty("receivedFlowersCount", String.valueOf(n(s(to, "receivedFlowersCount"), 0) + k)); }
                if (t != null) t.addProperty("flowers_num", String.valueOf(n(s(t, "flowers_num"), 0) + k));
                fam(q).add(0, obj("id", id(), "uid", s(q.me, "id"), "toUid", s(to, "id"), "topicId", p.getOrDefault("topicId", ""), "accountId", s(q.me, "accountId"),
                        "nickname", s(q.me, "nickName"), "headpic", s(q.me, "imgUrl"), "num", String.valueOf(k), "content", p.getOrDefault("content", ""), "create_time", now()));
                return obj("num", t != null ? s(t, "flowers_num") : String.valueOf(k));
            }
            case "flowerlist": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject x : fam(q)) if (s(x, "1".equals(p.get("type")) ? "uid" : "toUid").equals(p.get("uid"))) l.add(x);
                return arr(q, page(q, l));
            }
            case "post": {
                JsonArray pics = new JsonArray();
                for (String u : parts(p.get("urls"))) pics.add(obj("pic", u, "small_pic", u, "type", p.getOrDefault("type", "1"), "video", "2".equals(p.get("type")) ? u : "", "height", "0", "width", "0"));
                String tid = id();
                JsonObject t = obj("id", tid, "sortNumber", tid, "community_id", blank(p.get("communityId")) ? "0" : p.get("communityId"), "uid", s(q.me, "id"), "accountId", s(q.me, "accountId"),
                        "nickname", s(q.me, "nickName"), "headpic", s(q.me, "imgUrl"), "title", "", "content", p.getOrDefault("content", ""), "topicType", "1", "type", "1",
                        "create_time", now(), "location", p.getOrDefault("location", ""), "praise_num", "0", "replies_num", "0", "flowers_num", "0", "forward_num", "0",
                        "readnum", "0", "report_num", "0", "issquare", "0", "isdown", "0", "label", "", "pics", pics, "contentList", new JsonArray());
                contents(t);
                addresses(t);
                fam(q).add(0, t);
                q.me.addProperty("topicCount", String.valueOf(n(s(q.me, "topicCount"), 0) + 1));
                return null;
            }
            case "praise": {
                JsonObject t = must("topics", "id", p.get("id"));
                if (find2(q, "topicId", p.get("id")) == null) {
                    fam(q).add(obj("id", id(), "uid", s(q.me, "id"), "topicId", p.get("id"), "nickname", s(q.me, "nickName")));
                    t.addProperty("praise_num", String.valueOf(n(s(t, "praise_num"), 0) + 1));
                }
                return obj("num", s(t, "praise_num"));
            }
            case "praisers": {
                StringBuilder b = new StringBuilder();
                for (JsonObject x : fam(q)) if (s(x, "topicId").equals(p.get("id"))) b.append(b.length() > 0 ? "," : "").append(s(x, "nickname"));
                return obj("nikenames", b.toString());
            }
            case "reply": {
                JsonObject t = must("topics", "id", p.get("topicid"));
                if (blank(p.get("content"))) throw new Fail(BAD, "内容不能为空");
                fam(q).add(obj("id", id(), "topicid", p.get("topicid"), "uid", s(q.me, "id"), "accountId", s(q.me, "accountId"), "nickname", s(q.me, "nickName"),
                        "headpic", s(q.me, "imgUrl"), "content", p.get("content"), "to_uid", p.getOrDefault("touid", ""),
                        "to_nickname", s(find("users", "id", p.get("touid")), "nickName"), "create_time", now(), "praise_num", "0"));
                t.addProperty("replies_num", String.valueOf(n(s(t, "replies_num"), 0) + 1));
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject x : fam(q)) if (s(x, "topicid").equals(p.get("topicid"))) l.add(x);
                return arr(null, l);
            }
            case "sharetopic": {
                JsonArray regions = new JsonArray();
                for (JsonObject r : fam("commregions")) {
                    JsonObject v = view(null, r);
                    JsonArray c = new JsonArray();
                    for (JsonObject x : fam("communities")) if (s(x, "region_id").equals(s(r, "region_id"))) c.add(view(null, x));
                    v.add("communityBeans", c);
                    regions.add(v);
                }
                return obj("areacommunities", regions, "topic", view(null, must("topics", "id", p.get("topicId"))));
            }
            case "saveshare": {
                JsonObject t = must("topics", "id", p.get("topicId"));
                for (String cid : parts(p.get("to_community_ids"))) {
                    must("communities", "id", cid);
                    JsonObject c = t.deepCopy();
                    for (String f : new String[]{"uid", "accountId", "nickname", "headpic", "create_time", "community_id"}) c.add("source_" + f, t.get(f));
                    c.addProperty("id", id()); c.addProperty("sortNumber", s(c, "id")); c.addProperty("source_topic_id", s(t, "id")); c.addProperty("community_id", cid);
                    c.addProperty("source_community_id", blank(p.get("from_community_id")) ? s(t, "community_id") : p.get("from_community_id"));
                    c.addProperty("share_content", p.getOrDefault("content", "")); c.addProperty("isshare", "1"); c.remove("outurl"); addresses(c);
                    c.addProperty("uid", s(q.me, "id")); c.addProperty("accountId", s(q.me, "accountId")); c.addProperty("nickname", s(q.me, "nickName"));
                    c.addProperty("headpic", s(q.me, "imgUrl")); c.addProperty("create_time", now());
                    for (String f : new String[]{"praise_num", "replies_num", "flowers_num", "forward_num", "readnum", "report_num"}) c.addProperty(f, "0");
                    fam(q).add(0, c);
                    t.addProperty("forward_num", String.valueOf(n(s(t, "forward_num"), 0) + 1));
                }
                return null;
            }
            case "proddetail": {
                JsonObject x = must("products", "id", p.get("productId"));
                return obj("picList", x.has("picList") ? x.get("picList") : new JsonArray(), "url", s(x, "url"), "product", view(null, x));
            }
            case "cartadd": {
                JsonObject pr = must("products", "id", p.get("productId"));
                int k = Math.max(1, n(p.get("num"), 1));
                String share = p.getOrDefault("isShare", "0");
                for (JsonObject x : fam(q)) if (s(x, "uid").equals(s(q.me, "id")) && s(x, "productId").equals(s(pr, "id")) && s(x, "isShare").equals(share)) {
                    x.addProperty("num", String.valueOf(n(s(x, "num"), 0) + k)); return null;
                }
                fam(q).add(obj("id", id(), "uid", s(q.me, "id"), "productId", s(pr, "id"), "num", String.valueOf(k), "isShare", share, "name", s(pr, "title"),
                        "title", s(pr, "title"), "pic", s(pr, "pic"), "price", s(pr, "pref_price"), "oriPrice", s(pr, "price"), "storeName", s(pr, "storeName"), "storePic", s(pr, "storePic"), "mid", s(pr, "mid")));
                return null;
            }
            case "cartlist": {
                Map<String, JsonObject> st = new LinkedHashMap<>();
                for (JsonObject x : fam(q)) if (s(x, "uid").equals(s(q.me, "id"))) {
                    JsonObject g = st.computeIfAbsent(s(x, "mid"), m -> obj("mid", m, "storeName", s(x, "storeName"), "storePic", s(x, "storePic"), "productList", new JsonArray()));
                    JsonObject v = view(null, x);
                    v.addProperty("kcNum", n(s(find("products", "id", s(x, "productId")), "surplus_num"), 0));
                    g.getAsJsonArray("productList").add(v);
                }
                JsonArray a = new JsonArray();
                for (JsonObject g : st.values()) a.add(g);
                return a;
            }
            case "checkout": {
                JsonObject r = storeList(q, items(q, p.get("productIds"), p.get("nums"), p.get("isShares"), null));
                r.addProperty("isBind", blank(s(q.me, "mobile")) ? "0" : "1");
                r.addProperty("isCod", "0");
                r.addProperty("peachMaxNum", 0);
                return r;
            }
            case "order": {
                List<JsonObject> its = q.path.endsWith("addNowOrder") ? items(q, p.get("productId"), p.get("num"), p.get("isShare"), null)
                        : p.containsKey("cartIds") ? items(q, null, null, null, p.get("cartIds")) : items(q, p.get("productIds"), p.get("nums"), p.get("isShares"), null);
                JsonObject a = null;
                for (JsonObject x : fam("addresses")) if (s(x, "uid").equals(s(q.me, "id")) && s(x, "id").equals(p.get("addressId"))) a = x;
                if (a == null) throw new Fail(BAD, "请选择收货地址");
                String oid = id();
                JsonArray det = new JsonArray();
                double sum = 0;
                for (JsonObject it : its) {
                    JsonObject pr = must("products", "id", s(it, "productId"));
                    int k = n(s(it, "num"), 1);
                    double pay = Math.round(d(s(pr, "pref_price")) * k * 100) / 100.0;
                    sum += pay;
                    det.add(obj("id", id(), "itemId", s(pr, "id"), "orderId", oid, "productId", s(pr, "id"), "img", s(pr, "pic"), "title", s(pr, "title"),
                            "price", s(pr, "pref_price"), "quantity", String.valueOf(k), "realPay", pay, "buyType", s(it, "isShare"), "state", "", "refundId", ""));
                    pr.addProperty("sale_num", String.valueOf(n(s(pr, "sale_num"), 0) + k));
                    if (it.has("cartId")) fam("carts").remove(find("carts", "id", s(it, "cartId")));
                }
                JsonObject pr = must("products", "id", s(its.get(0), "productId"));
                String total = String.valueOf(Math.round(sum * 100) / 100.0);
                fam(q).add(0, obj("id", oid, "orderId", oid, "uid", s(q.me, "id"), "status", "1", "add_time", now(), "order_sumPrice", total, "goods_sumPrice", total,
                        "freight", "0", "storeName", s(pr, "storeName"), "storePic", s(pr, "storePic"), "mid", s(pr, "mid"), "wangwang", s(pr, "wangwang"),
                        "title", s(pr, "title"), "pic", s(pr, "pic"), "price", s(pr, "pref_price"), "productId", s(pr, "id"), "userName", s(a, "name"), "name", s(a, "name"),
                        "mobile", s(a, "mobile"), "address", s(a, "province") + s(a, "city") + s(a, "regionName") + s(a, "address"), "addressType", s(a, "type"),
                        "note", p.getOrDefault("note", p.getOrDefault("notes", "")), "logisticsId", "", "expresscompanyid", "", "express_company_id", "",
                        "supportmethod", "", "shipping", "快递", "closemsg", "", "sellerRemark", "", "fahuo_time", "", "groupId", "", "url", "", "detailList", det));
                return obj("orderId", oid);
            }
            case "pay": {
                JsonObject x = null;
                for (JsonObject y : fam(q)) if (s(y, "uid").equals(s(q.me, "id")) && s(y, "orderId").equals(p.get("orderId"))) x = y;
                if (x == null) throw new Fail(NONE, "订单不存在");
                if (!s(x, "status").equals("1")) throw new Fail(BAD, "订单不是待付款状态");
                double price = d(s(x, "order_sumPrice")), money = d(s(q.me, "money"));
                String type = p.getOrDefault("payType", "");
                if (type.equals("01")) {
                    if (money < price) throw new Fail(BAD, "余额不足");
                    q.me.addProperty("money", Math.round((money - price) * 100) / 100.0);
                    x.addProperty("status", "2");
                    fam("trades").add(obj("id", id(), "uid", s(q.me, "id"), "orderId", s(x, "orderId"), "money", price, "time", now()));
                    return null;
                }
                JsonObject wx = conf.getAsJsonObject("wxpay");
                // The prepay id and sign are made up here, whereas for WeChat Pay the prepay id
                // comes from WeChat's unified-order call and the sign is computed over these
                // fields with the merchant's API key.
                if (type.equals("02")) return obj("appid", s(wx, "appid"), "partnerid", s(wx, "partnerid"), "prepayid", "wx" + s(x, "orderId"),
                        "noncestr", rand(16), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay", "sign", rand(32));
                // An order string for the Alipay SDK also carries a sign and sign_type computed
                // over its fields, which this string does not have.
                if (type.equals("03")) return new JsonPrimitive("out_trade_no=\"" + s(x, "orderId") + "\"&subject=\"" + s(x, "title") + "\"&total_fee=\"" + s(x, "order_sumPrice") + "\"");
                throw new Fail(BAD, "不支持的支付方式");
            }
            case "refund": {
                JsonObject it = null, od = null;
                for (JsonObject x : fam("orders")) if (s(x, "uid").equals(s(q.me, "id"))) for (JsonElement e : x.getAsJsonArray("detailList"))
                    if (s(e.getAsJsonObject(), "id").equals(p.get("orderDetailId"))) { it = e.getAsJsonObject(); od = x; }
                if (it == null) throw new Fail(NONE, "订单商品不存在");
                JsonArray pics = new JsonArray();
                for (String u : parts(p.get("pics"))) pics.add(obj("pic", u));
                for (JsonObject x : fam(q)) if (s(x, "orderDetailId").equals(s(it, "id")) && s(x, "state").equals("0")) { // an edit of the open request
                    for (String f : new String[]{"refundType", "refundReason", "refundMoney", "remark"}) x.addProperty(f, p.getOrDefault(f, ""));
                    if (pics.size() > 0) x.add("refundPicList", pics);
                    x.addProperty("updateTime", now());
                    return null;
                }
                String rid = id();
                fam(q).add(0, obj("id", rid, "uid", s(q.me, "id"), "orderId", s(od, "orderId"), "orderDetailId", s(it, "id"), "img", s(it, "img"), "title", s(it, "title"),
                        "price", s(it, "price"), "num", s(it, "quantity"), "realPay", s(it, "realPay"), "state", "0", "wangwang", s(od, "wangwang"),
                        "refundType", p.getOrDefault("refundType", ""), "refundReason", p.getOrDefault("refundReason", ""), "refundMoney", p.getOrDefault("refundMoney", ""),
                        "remark", p.getOrDefault("remark", ""), "managerName", "", "sucReason", "", "createTime", now(), "updateTime", now(), "refundPicList", pics));
                it.addProperty("state", "0"); it.addProperty("refundId", rid);
                return null;
            }
            case "ordernum": {
                int[] c = new int[5];
                for (JsonObject x : fam(q)) if (s(x, "uid").equals(s(q.me, "id"))) { if (s(x, "status").equals("1")) c[0]++; if (s(x, "status").equals("2")) c[1]++; }
                for (JsonObject x : fam("refunds")) if (s(x, "uid").equals(s(q.me, "id")) && s(x, "state").equals("0")) c[2]++;
                for (JsonObject x : fam("carts")) if (s(x, "uid").equals(s(q.me, "id"))) c[3]++;
                return obj("waitPayOrderNum", c[0], "waitInOrderNum", c[1], "reFundNum", c[2], "cartNum", c[3], "evaluateNum", pending(q).size());
            }
            case "evalpending": return obj("elements", arr(null, page(q, pending(q))));
            case "evaluate": {
                JsonObject it = null;
                for (JsonObject x : fam("orders")) if (s(x, "uid").equals(s(q.me, "id")) && s(x, "orderId").equals(p.get("orderId")))
                    for (JsonElement e : x.getAsJsonArray("detailList")) if (s(e.getAsJsonObject(), "productId").equals(p.get("productId"))) it = e.getAsJsonObject();
                if (it == null) throw new Fail(NONE, "订单商品不存在");
                if (blank(p.get("content"))) throw new Fail(BAD, "内容不能为空");
                it.addProperty("evaluated", "1");
                fam(q).add(0, obj("id", id(), "uid", s(q.me, "id"), "productId", p.get("productId"), "orderId", p.get("orderId"), "content", p.get("content"),
                        "isAnonymous", p.getOrDefault("isAnonymous", "0"), "nickname", s(q.me, "nickName"), "img", s(q.me, "imgUrl"), "pic", s(it, "img"),
                        "title", s(it, "title"), "createTime", now()));
                return null;
            }
            case "weather": {
                String c = p.get("city");
                for (JsonObject x : fam(q)) if (blank(c) || like(s(x, "city"), c)) return view(null, x);
                throw new Fail(NONE, "暂无该城市天气");
            }
        }
        throw new Fail(BAD, "unknown op " + q.r.op);
    }

    JsonObject find2(Q q, String f, String v) { for (JsonObject x : fam(q)) if (s(x, "uid").equals(s(q.me, "id")) && s(x, f).equals(v)) return x; return null; }

    List<JsonObject> items(Q q, String pids, String nums, String shares, String cartIds) {
        List<JsonObject> l = new ArrayList<>();
        if (cartIds != null) {
            for (String c : parts(cartIds)) {
                JsonObject x = find("carts", "id", c);
                if (x == null || !s(x, "uid").equals(s(q.me, "id"))) throw new Fail(NONE, "购物车商品不存在");
                l.add(obj("productId", s(x, "productId"), "num", s(x, "num"), "isShare", s(x, "isShare"), "cartId", c));
            }
        } else {
            List<String> ps = parts(pids), ns = parts(nums), ss = parts(shares);
            for (int i = 0; i < ps.size(); i++)
                l.add(obj("productId", ps.get(i), "num", String.valueOf(Math.max(1, n(i < ns.size() ? ns.get(i) : "1", 1))), "isShare", i < ss.size() ? ss.get(i) : "0"));
        }
        if (l.isEmpty()) throw new Fail(BAD, "没有商品");
        return l;
    }

    JsonObject storeList(Q q, List<JsonObject> its) {
        Map<String, JsonObject> st = new LinkedHashMap<>();
        double sum = 0;
        for (JsonObject it : its) {
            JsonObject pr = must("products", "id", s(it, "productId"));
            int k = n(s(it, "num"), 1);
            double pay = d(s(pr, "pref_price")) * k;
            sum += pay;
            JsonObject g = st.computeIfAbsent(s(pr, "mid"), m -> obj("mid", m, "storeName", s(pr, "storeName"), "storePic", s(pr, "storePic"), "freight", 0,
                    "notes", "", "type", "0", "store_sumPrice", 0.0, "storeNum", "0", "productList", new JsonArray()));
            g.addProperty("store_sumPrice", Math.round((g.get("store_sumPrice").getAsDouble() + pay) * 100) / 100.0);
            g.addProperty("storeNum", String.valueOf(n(s(g, "storeNum"), 0) + k));
            g.getAsJsonArray("productList").add(obj("id", s(pr, "id"), "pic", s(pr, "pic"), "title", s(pr, "title"), "pref_price", s(pr, "pref_price"), "buyNum", String.valueOf(k), "num", s(pr, "num"), "isShare", s(it, "isShare")));
        }
        JsonArray a = new JsonArray();
        for (JsonObject g : st.values()) a.add(g);
        double total = Math.round(sum * 100) / 100.0;
        return obj("storeList", a, "product_sumPrice", total, "order_sumPrice", total);
    }

    List<JsonObject> pending(Q q) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : fam("orders")) if (s(x, "uid").equals(s(q.me, "id")) && s(x, "status").equals("4"))
            for (JsonElement e : x.getAsJsonArray("detailList")) {
                JsonObject it = e.getAsJsonObject();
                if (!s(it, "evaluated").equals("1")) l.add(obj("orderId", s(x, "orderId"), "productId", s(it, "productId"), "img", s(it, "img"), "pic", s(it, "img"),
                        "title", s(it, "title"), "realPay", s(it, "realPay"), "quantity", s(it, "quantity"), "mpic", s(x, "storePic"), "mnickname", s(x, "storeName")));
            }
        return l;
    }
}
