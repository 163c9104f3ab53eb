/*
 * The app's /api paths on the stand-in server: tables of JSON rows in memory, loaded from
 * seed.json at start. Envelope {"code":200,"success":true,"msg":"成功","result":...}; a failure is
 * {"code":500,"success":false,"msg":"<中文>","result":null}, code 401 when a call needs a user and
 * the Access-Token header is missing or unknown. Data is scoped by the orgId header (default "1").
 * "{base}" in stored strings becomes this server's own address in every answer.
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

final class Api {
    private static final String[] CRITERIA = {"basicTechnology", "proficiency", "continuity", "completeness", "accuracy",
            "melody", "rhythm", "speed", "intonation", "expressiveness", "complete"};
    private static final List<String> TAKES = Arrays.asList("exam", "zh", "offline");
    private static final Random RND = new Random();
    private static JSONObject db, settings;
    private static Map<String, String> sessions;
    private static List<String> captchas;
    private static long seq;
    private static StubServer.Req q;

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static synchronized void reset() {
        try (InputStream in = Api.class.getResourceAsStream("/stubserver/seed.json")) {
            db = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField);
            // seed times are written "yyyy-MM-dd HH:mm"; the app reads epoch milliseconds
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            for (Object table : db.values()) {
                if (!(table instanceof JSONArray)) continue;
                for (Object r : (JSONArray) table) {
                    for (String k : new String[]{"time", "createTime"}) {
                        Object v = ((JSONObject) r).get(k);
                        if (v instanceof String) ((JSONObject) r).put(k, f.parse((String) v).getTime());
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
        settings = db.getJSONObject("settings");
        sessions = new HashMap<>();
        captchas = new ArrayList<>();
        seq = 5000;
    }

    static synchronized String answer(StubServer.Req r) {
        q = r;
        JSONObject env = new JSONObject(true);
        try {
            Object result = call(r.path.substring(4));
            env.put("code", 200);
            env.put("success", true);
            env.put("msg", "成功");
            env.put("result", result);
        } catch (Fail f) {
            if (f.code == 404) r.status = 404;
            env.put("code", f.code);
            env.put("success", false);
            env.put("msg", f.getMessage());
            env.put("result", null);
        }
        return JSON.toJSONString(env, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect)
                .replace("{base}", r.base);
    }

    private static Object call(String path) {
        switch (path) {
            // account
            case "/app/login": return login();
            case "/app/register": return register();
            case "/app/resetPassword": return resetPassword();
            case "/app/getAndroidVerify": return captcha();
            case "/user/checkToken": return checkToken();
            case "/app/loginOut": if (q.token != null) sessions.remove(q.token); return null;
            case "/user/info": return userInfo();
            // home, news, notes
            case "/announcement/get": return first(rows("announcements", Api::org));
            case "/information/homeList": return newest(rows("news", Api::org));
            case "/appBar/listAll": return iconList();
            case "/message/info": return messages();
            case "/app/instructions/getInstruction": return must(row("instructions", "id", p("id")), "内容不存在");
            case "/app/sign/getSignInstructions": return signInstructions();
            case "/textbook/catList": return t("textbookCats");
            case "/textbook/list": return page(rows("textbooks", r -> p("catId").isEmpty() || p("catId").equals(r.getString("catId"))));
            case "/textbook/findBySubjectCode": return must(row("subjects", "subjectCode", p("subjectCode")), "科目不存在").getString("notes");
            case "/version/getVersion": return must(row("versions", "operatingSystem", p("operatingSystem")), "暂无版本信息");
            // enrolment choices
            case "/app/sign/getCity": return cities();
            case "/app/sign/isInputPlace": return district().getString("inputPlace");
            case "/app/sign/isSignTutorialAndTheory": return theoryAllowed();
            case "/app/sign/getPlace": return places();
            case "/app/sign/findSubject": return subjects();
            case "/app/sign/findSubjectLevel": return levels();
            case "/app/sign/itemList": return theories();
            case "/app/sign/typeList": return bases();
            case "/app/sign/isSure": return isSure();
            case "/app/sign/addSign": return addSign();
            // my enrolments
            case "/app/sign/mySignList": return mySigns();
            case "/app/sign/getInfo": return signView(sign(p("signId")));
            case "/app/sign/getVideoInfo": return chosenVideo();
            case "/app/sign/changeAddress": return changeAddress();
            case "/sign/updatePic": return updatePic();
            case "/sign/appDelete": return deleteSign();
            case "/sign/audit": return audit();
            case "/app/sign/downloadAdmission": return admission();
            case "/app/choose/classRooms": return classRooms();
            case "/app/choose/seatInfo": return seatInfo();
            case "/app/choose/chooseSeat": return chooseSeat();
            // uploads
            case "/photo/import":
            case "/photo/uploadPhoto": return upload("file");
            case "/app/upload":
            case "/app/video/uploadCover": return upload("multipartFile");
            // pay
            case "/app/pay/pay":
            case "/app/pay/groupPay": return aliPay();
            case "/app/pay/wx/addOrder":
            case "/app/pay/wx/addGroupOrder": return wxPay();
            case "/app/pay/notify": return payNotify();
            // videos
            case "/app/getPlayInfo/uploadInfo":
            case "/app/getPlayInfo/refreshUploadInfo":
            case "/matchApi/app/getPlayInfo/uploadInfo": return uploadInfo();
            case "/app/video/upload": return videoUpload();
            case "/app/getPlayInfo/info": return playInfo();
            case "/zhApp/video/add": return addVideo("zh");
            case "/app/video/add": return addVideo("exam");
            case "/zhApp/video/addTheoryVideo": return addVideo("theory");
            case "/matchApi/match/video/videoAdd": return addVideo("match");
            case "/zhApp/video/addOffline": return addVideo("offline");
            case "/app/video/getUploadVideo": return uploadedVideos();
            case "/app/video/videoSure": return videoSure();
            case "/app/ali/faceRecognition": return faceCheck();
            // collector, examiner, scores
            case "/app/video/getInfo": return examinees();
            case "/zhApp/video/appList": return examinerVideos();
            case "/app/video/getExaminerSubject": return examinerSubjects(user("ROLE_EXAMINER"));
            case "/app/video/getExaminerSubjectLevel": user("ROLE_EXAMINER"); return rows("levels", r -> p("subjectId").equals(r.getString("subjectId")));
            case "/app/video/getVideoInfo": return videoDetails();
            case "/app/video/setScore": return setScore();
            case "/app/score/getScore": return myScores();
            case "/app/score/getScoredByCardCodeOrExamNo": return scoreLookup();
            // recording device
            case "/zhApp/device/createDeviceCode": return createDevice();
            case "/zhApp/device/query": return queryDevice();
            case "/zhApp/device/unbind": return unbind();
            case "/zhApp/device/updateAction": return deviceAction();
            case "/zhApp/video/setOffline": return setOffline();
            default: throw new Fail(404, "接口不存在");
        }
    }

    // ---- helpers

    private static String p(String k) {
        return q.p(k);
    }

    private static Fail fail(String msg) {
        return new Fail(500, msg);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static int num(String s, int d) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return d;
        }
    }

    private static String id() {
        return String.valueOf(++seq);
    }

    private static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static JSONArray t(String table) {
        JSONArray a = db.getJSONArray(table);
        if (a == null) db.put(table, a = new JSONArray());
        return a;
    }

    private static List<JSONObject> rows(String table, Predicate<JSONObject> f) {
        List<JSONObject> l = new ArrayList<>();
        for (Object o : t(table)) if (f.test((JSONObject) o)) l.add((JSONObject) o);
        return l;
    }

    private static JSONObject row(String table, String key, String v) {
        return v == null ? null : first(rows(table, r -> v.equals(r.getString(key))));
    }

    private static JSONObject first(List<JSONObject> l) {
        return l.isEmpty() ? null : l.get(0);
    }

    private static JSONObject must(JSONObject r, String msg) {
        if (r == null) throw fail(msg);
        return r;
    }

    private static boolean org(JSONObject r) {
        String o = r.getString("orgId");
        return o == null || o.equals(q.org);
    }

    private static List<JSONObject> newest(List<JSONObject> l) {
        l.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("createTime")).reversed());
        return l;
    }

    private static JSONObject page(List<?> all) {
        int no = Math.max(1, num(p("pageNo"), 1)), size = Math.max(1, num(p("pageSize"), 10));
        int from = Math.min(all.size(), (no - 1) * size);
        return obj("pageNo", no, "pageSize", size, "total", all.size(),
                "data", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
    }

    private static JSONObject user() {
        String uid = q.token == null ? null : sessions.get(q.token);
        if (uid == null) throw new Fail(401, "请先登录");
        return row("users", "id", uid);
    }

    private static JSONObject user(String role) {
        JSONObject u = user();
        if (!role.equals(u.getString("role"))) throw fail("无权限");
        return u;
    }

    private static JSONObject account(String account) {
        return first(rows("users", r -> account.equals(r.getString("account")) && q.org.equals(r.getString("orgId"))));
    }

    private static void message(String userId, String content) {
        t("messages").add(obj("id", id(), "userId", userId, "content", content, "isRead", 0, "createTime", System.currentTimeMillis()));
    }

    // ---- account

    private static Object login() {
        JSONObject u = account(p("account"));
        if (u == null || !md5(u.getString("password")).equalsIgnoreCase(p("password"))) throw fail("账号或密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u.getString("id"));
        return obj("token", token, "role", u.getString("role"));
    }

    private static Object register() {
        if (empty(p("account")) || empty(p("password")) || empty(p("cardCode"))) throw fail("请填写完整的注册信息");
        if (account(p("account")) != null) throw fail("该账号已注册");
        if (!captchas.remove(p("verifyCode"))) throw fail("验证码错误");
        t("users").add(obj("id", "u" + id(), "orgId", q.org, "account", p("account"), "password", p("password"),
                "role", "ROLE_NORMAL", "cardCode", p("cardCode"), "email", p("email"), "avatarPic", ""));
        return null;
    }

    private static Object resetPassword() {
        JSONObject u = account(p("account"));
        if (u == null || !u.getString("cardCode").equalsIgnoreCase(p("cardCode"))) throw fail("账号与身份证号不匹配");
        if (empty(p("newPassword"))) throw fail("请输入新密码");
        u.put("password", p("newPassword"));
        return null;
    }

    /** The image shows the code; the server keeps the codes it handed out, each good for one register. */
    private static Object captcha() {
        String code = String.format("%04d", RND.nextInt(10000));
        captchas.add(code);
        if (captchas.size() > 100) captchas.remove(0);
        return "{base}/api/app/verify.jpg?code=" + code;
    }

    private static Object checkToken() {
        String uid = sessions.get(empty(p("token")) ? q.token : p("token"));
        if (uid == null) throw new Fail(401, "登录已失效");
        return obj("role", row("users", "id", uid).getString("role"));
    }

    private static Object userInfo() {
        JSONObject u = user();
        return obj("account", u.getString("account"), "avatarPic", u.getOrDefault("avatarPic", ""), "email", u.getString("email"),
                "cardCode", u.getString("cardCode"), "role", u.getString("role"), "orgId", q.org);
    }

    // ---- home

    private static Object iconList() {
        List<JSONObject> l = rows("icons", Api::org);
        l.sort(Comparator.comparingInt(r -> r.getIntValue("sort")));
        return l;
    }

    private static Object messages() {
        String uid = user().getString("id");
        return page(newest(rows("messages", r -> r.getString("userId") == null ? org(r) : uid.equals(r.getString("userId")))));
    }

    private static Object signInstructions() {
        JSONObject r = must(first(rows("instructions", x -> "sign".equals(x.getString("id")) && org(x))), "内容不存在");
        return obj("instruction", r.getString("content"));
    }

    // ---- enrolment choices

    private static Object cities() {
        JSONArray out = new JSONArray();
        for (Object pr : t("areas")) {
            for (Object c : ((JSONObject) pr).getJSONArray("children")) {
                JSONObject city = (JSONObject) c;
                JSONArray districts = new JSONArray();
                for (Object d : city.getJSONArray("children")) {
                    JSONObject dj = (JSONObject) d;
                    if (empty(p("status")) || p("status").equals(dj.getString("status"))) districts.add(obj("id", dj.get("id"), "name", dj.get("name")));
                }
                out.add(obj("id", city.get("id"), "name", city.get("name"), "children", districts));
            }
        }
        return out;
    }

    private static JSONObject district() {
        for (Object pr : t("areas"))
            for (Object c : ((JSONObject) pr).getJSONArray("children"))
                for (Object d : ((JSONObject) c).getJSONArray("children"))
                    if (p("cityId").equals(((JSONObject) d).getString("id"))) return (JSONObject) d;
        throw fail("请选择报考地区");
    }

    private static Object theoryAllowed() {
        if (!district().getBooleanValue("allowTheory")) throw fail("该地区暂不支持乐理单试报名");
        return null;
    }

    private static Object places() {
        String id = district().getString("id"), kw = p("keyWords");
        return rows("places", r -> id.equals(r.getString("districtId")) && (empty(p("status")) || p("status").equals(r.getString("status")))
                && (kw.isEmpty() || r.getString("name").contains(kw) || r.getString("code").equalsIgnoreCase(kw)));
    }

    /** The place by placeId, or by the typed placeCode when placeId is empty. */
    private static JSONObject place() {
        JSONObject pl = !empty(p("placeId")) ? row("places", "id", p("placeId"))
                : first(rows("places", r -> r.getString("code").equalsIgnoreCase(p("placeCode"))));
        if (pl == null || pl.getIntValue("status") != 1) throw fail("考点不存在");
        return pl;
    }

    private static Object subjects() {
        JSONArray ids = place().getJSONArray("subjectIds");
        return rows("subjects", r -> ids.contains(r.getString("id")) && org(r));
    }

    private static Object levels() {
        if (!place().getJSONArray("subjectIds").contains(p("subjectId"))) throw fail("该考点未开设此科目");
        return rows("levels", r -> p("subjectId").equals(r.getString("subjectId")));
    }

    private static Object theories() {
        JSONArray ids = place().getJSONArray("theoryIds");
        return rows("theories", r -> ids.contains(r.getString("id")));
    }

    private static Object bases() {
        return rows("bases", r -> p("placeId").equals(r.getString("placeId")) && p("type").equals(r.getString("type"))
                && r.getJSONArray("ids").contains(p("id")) && (empty(p("status")) || p("status").equals(r.getString("status"))));
    }

    /** Checks the AddSignParam fields; answers {district, place, item (level or theory item), subject}. */
    private static JSONObject enrolment() {
        JSONObject d = district(), pl = place(), item, subject = null;
        if (!d.getString("id").equals(pl.getString("districtId"))) throw fail("考点不在所选地区");
        if ("0".equals(p("examType"))) {
            item = row("levels", "id", p("subjectLevelId"));
            if (item == null || !item.getString("subjectId").equals(p("subjectId"))) throw fail("请选择报考级别");
            subject = row("subjects", "id", p("subjectId"));
            if (!pl.getJSONArray("subjectIds").contains(p("subjectId")) || !org(subject)) throw fail("该考点未开设此科目");
        } else {
            item = row("theories", "id", p("theoryId"));
            if (item == null || !pl.getJSONArray("theoryIds").contains(p("theoryId"))) throw fail("请选择乐理级别");
            if (!d.getBooleanValue("allowTheory")) throw fail("该地区暂不支持乐理单试报名");
        }
        return obj("district", d, "place", pl, "item", item, "subject", subject);
    }

    private static Object isSure() {
        JSONObject e = enrolment();
        return obj("cityStatus", e.getJSONObject("district").getBooleanValue("needPay"), "pay", "0", "price", e.getJSONObject("item").getString("price"));
    }

    private static Object addSign() {
        JSONObject u = user(), e = enrolment(), item = e.getJSONObject("item"), pl = e.getJSONObject("place"), sub = e.getJSONObject("subject");
        if (empty(p("name")) || empty(p("cardCode"))) throw fail("请填写考生姓名和证件号码");
        if (empty(p("pic"))) throw fail("请上传证件照");
        boolean audit = sub != null && item.getIntValue("status") == 1;
        if (audit && empty(p("picAudit"))) throw fail("请上传审核照片");
        String itemId = item.getString("id");
        if (!rows("signs", s -> p("cardCode").equalsIgnoreCase(s.getString("cardCode")) && itemId.equals(itemId(s))).isEmpty())
            throw fail("该考生已报名此级别");
        boolean needPay = e.getJSONObject("district").getBooleanValue("needPay");
        String id = id(), title = (sub == null ? "" : sub.getString("name")) + item.getString("name");
        JSONObject s = new JSONObject(true);
        s.putAll(q.p);
        s.putAll(obj("id", id, "userId", u.getString("id"), "orgId", q.org,
                "examNo", new SimpleDateFormat("yyyy").format(new Date()) + String.format("%08d", Long.parseLong(id)),
                "title", title, "subjectCode", sub == null ? "" : sub.getString("subjectCode"),
                "placeId", pl.getString("id"), "placeName", pl.getString("name"), "placeCode", pl.getString("code"),
                "isPicExamine", 1, "isExamine", audit ? 1 : 0, "picDes", "", "price", item.getString("price"),
                "cityStatus", needPay, "pay", needPay ? 0 : 1, "orderNo", "", "area", p("area"), "createTime", System.currentTimeMillis()));
        t("signs").add(s);
        message(u.getString("id"), "报名成功：" + title);
        return obj("signId", id);
    }

    // ---- my enrolments

    /** A sign the caller may see: a student's own, or any in the org for staff. */
    private static JSONObject sign(String id) {
        JSONObject u = user(), s = row("signs", "id", id);
        boolean ok = s != null && ("ROLE_NORMAL".equals(u.getString("role")) ? u.getString("id").equals(s.getString("userId")) : org(s));
        if (!ok) throw fail("报名信息不存在");
        return s;
    }

    private static String itemId(JSONObject s) {
        return s.getString("0".equals(s.getString("examType")) ? "subjectLevelId" : "theoryId");
    }

    private static List<JSONObject> classrooms(JSONObject s) {
        return rows("classrooms", c -> c.getString("placeId").equals(s.getString("placeId")) && c.getString("levelId").equals(itemId(s)));
    }

    private static List<JSONObject> takes(JSONObject s, boolean theory) {
        return rows("videos", v -> s.getString("id").equals(v.getString("signId")) && !"1".equals(v.getString("isDev"))
                && (theory ? "theory".equals(v.getString("kind")) : TAKES.contains(v.getString("kind"))));
    }

    private static int remaining(JSONObject s) {
        return Math.max(0, settings.getIntValue("maxTimes") - takes(s, false).size());
    }

    private static JSONObject chosen(JSONObject s) {
        return first(rows("videos", v -> s.getString("id").equals(v.getString("signId")) && v.getBooleanValue("selected")));
    }

    /** The stored sign plus the states the list, detail and collector screens read. */
    private static JSONObject signView(JSONObject s) {
        JSONObject v = new JSONObject(true), sub = row("subjects", "id", s.getString("subjectId"));
        v.putAll(s);
        boolean paid = s.getIntValue("pay") == 1, seat = !empty(s.getString("seatNumber"));
        v.put("needPay", !paid && s.getBooleanValue("cityStatus"));
        v.put("chooseSeat", paid && !seat && !classrooms(s).isEmpty());
        v.put("downloadAdmission", seat);
        v.put("downloadAdmissionDes", seat ? settings.getString("admissionDes") : "");
        v.put("videoHint", settings.getString("videoHint"));
        v.put("isRecordVideo", paid);
        v.put("isSimulationRecordVideo", paid && sub != null && sub.getBooleanValue("simulation"));
        v.put("remainingTimes", remaining(s));
        v.put("theoryTimes", Math.max(0, settings.getIntValue("theoryTimes") - takes(s, true).size()));
        v.put("isSelectVideo", chosen(s) == null ? 0 : 1);
        v.put("isSelectTheoryVideo", takes(s, true).isEmpty() ? 0 : 1);
        v.put("avatarPic", s.get("pic"));
        return v;
    }

    private static Object mySigns() {
        String uid = user().getString("id");
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject s : newest(rows("signs", s -> uid.equals(s.getString("userId")) && org(s)))) l.add(signView(s));
        return l;
    }

    private static Object chosenVideo() {
        JSONObject v = chosen(sign(p("signId")));
        return v == null ? null : obj("id", v.get("id"), "videoId", v.get("videoId"), "cover", v.get("cover"), "title", v.get("title"), "signId", v.get("signId"));
    }

    private static Object changeAddress() {
        JSONObject s = sign(p("id"));
        if (empty(p("address"))) throw fail("请输入详细地址");
        s.put("address", p("address"));
        s.put("area", p("area"));
        return null;
    }

    /** type 0 replaces the ID photo, 1 the audit photo; only a rejected one (state 3) may be replaced. */
    private static Object updatePic() {
        JSONObject s = sign(p("signId"));
        boolean audit = "1".equals(p("type"));
        String state = audit ? "isExamine" : "isPicExamine";
        if (s.getIntValue(state) != 3) throw fail("照片审核中或已通过，不能修改");
        if (empty(p("url"))) throw fail("请上传照片");
        s.put(audit ? "picAudit" : "pic", p("url"));
        s.put(state, 1);
        s.put("picDes", "");
        return null;
    }

    private static Object deleteSign() {
        JSONObject s = sign(p("id"));
        if (s.getIntValue("pay") == 1) throw fail("已缴费的报名不能删除");
        t("signs").remove(s);
        t("videos").removeAll(rows("videos", v -> s.getString("id").equals(v.getString("signId"))));
        return null;
    }

    /** The back office's photo audit: type 0 ID photo / 1 audit photo, status 2 passed / 3 rejected, des the remark. */
    private static Object audit() {
        JSONObject s = must(row("signs", "id", p("signId")), "报名信息不存在");
        int status = num(p("status"), 2);
        s.put("1".equals(p("type")) ? "isExamine" : "isPicExamine", status);
        s.put("picDes", status == 3 ? p("des") : "");
        if (status == 3) message(s.getString("userId"), "您的报名（" + s.getString("title") + "）照片审核未通过：" + p("des"));
        return null;
    }

    private static Object admission() {
        JSONObject s = sign(p("signId"));
        JSONArray a = new JSONArray();
        // the ticket is made once a seat is taken; before that there is none
        if (!empty(s.getString("seatNumber"))) a.add("{base}/img/ffffff.jpg?t=" + s.getString("examNo") + "-" + s.getString("seatNumber"));
        return a;
    }

    private static Object classRooms() {
        JSONObject s = sign(p("signId"));
        if (s.getIntValue("pay") != 1) throw fail("请先完成缴费");
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject c : classrooms(s)) {
            l.add(obj("id", c.get("id"), "houName", c.get("houName"), "code", c.get("code"), "time", c.get("time"), "count", c.get("count"),
                    "subjectName", s.getOrDefault("subjectName", ""), "subjectLevelName", s.get("title"), "placeName", s.get("placeName")));
        }
        return l;
    }

    private static Object seatInfo() {
        JSONArray a = new JSONArray();
        for (JSONObject s : rows("signs", s -> p("classroomId").equals(s.getString("classroomId")))) a.add(num(s.getString("seatNumber"), 0));
        return a;
    }

    private static Object chooseSeat() {
        JSONObject s = sign(p("signId")), c = row("classrooms", "id", p("classroomId"));
        if (c == null || !classrooms(s).contains(c)) throw fail("考场不存在");
        if (s.getIntValue("pay") != 1) throw fail("请先完成缴费");
        if (!empty(s.getString("seatNumber"))) throw fail("已选择座位，不能重复选择");
        int n = num(p("seatNo"), 0);
        if (n < 1 || n > c.getIntValue("count")) throw fail("座位号无效");
        String no = String.valueOf(n);
        if (!rows("signs", x -> c.getString("id").equals(x.getString("classroomId")) && no.equals(x.getString("seatNumber"))).isEmpty())
            throw fail("该座位已被选择，请重新选择");
        s.put("classroomId", c.getString("id"));
        s.put("classRoom", c.getString("houName"));
        s.put("seatNumber", no);
        return null;
    }

    // ---- uploads

    private static Object upload(String part) {
        byte[] b = q.files.get(part);
        String n = q.fileNames.get(part);
        if (b == null && !q.files.isEmpty()) {
            n = q.fileNames.values().iterator().next();
            b = q.files.get(q.fileNames.keySet().iterator().next());
        }
        if (b == null) throw fail("请选择文件");
        String ext = n != null && n.contains(".") ? n.substring(n.lastIndexOf('.')).replaceAll("[^.\\w]", "") : ".jpg";
        return obj("url", "{base}/files/" + store(id() + ext, b));
    }

    private static String store(String name, byte[] b) {
        try {
            Files.write(StubServer.dir.resolve(name), b);
            return name;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---- pay

    /** A pay order over signId or the comma-joined signIds; each must be the caller's, unpaid and payable. */
    private static JSONObject order(String channel) {
        List<JSONObject> signs = new ArrayList<>();
        double sum = 0;
        for (String id : (p("signId") + "," + p("signIds")).split(",")) {
            if (id.trim().isEmpty()) continue;
            JSONObject s = sign(id.trim());
            if (s.getIntValue("pay") == 1 || !s.getBooleanValue("cityStatus")) throw fail("该报名无需缴费：" + s.getString("title"));
            sum += Double.parseDouble(s.getString("price"));
            signs.add(s);
        }
        if (signs.isEmpty()) throw fail("请选择需要缴费的报名");
        String no = "P" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id();
        StringBuilder ids = new StringBuilder();
        for (JSONObject s : signs) {
            s.put("orderNo", no);
            ids.append(ids.length() == 0 ? "" : ",").append(s.getString("id"));
        }
        JSONObject o = obj("orderNo", no, "signIds", ids.toString(), "channel", channel, "amount", String.format("%.2f", sum),
                "status", 0, "subject", signs.get(0).getString("title"));
        t("orders").add(o);
        return o;
    }

    private static Object aliPay() {
        JSONObject o = order("ali");
        String s = "app_id=stub&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + o.getString("orderNo")
                + "&total_amount=" + o.getString("amount") + "&subject=" + o.getString("subject");
        // The order string is signed with an MD5 hex of its own fields and names no sign_type. An
        // order string for Alipay's app payment is RSA2-signed with the merchant key, so this one
        // only works with a client that does not send it on to Alipay.
        return s + "&sign=" + md5(s);
    }

    private static Object wxPay() {
        JSONObject o = order("wx");
        String ts = String.valueOf(System.currentTimeMillis() / 1000), nonce = UUID.randomUUID().toString().replace("-", "");
        // The sign is an upper-case MD5 of orderNo, nonce and timestamp. WeChat Pay's app sign
        // covers all the sorted key=value pairs plus the merchant API key, and appid and partnerid
        // here are fixed strings, so the WeChat SDK cannot complete a payment with these fields.
        return obj("appid", "stub-wechat-app", "partnerid", "stub-partner", "prepayid", "wx" + o.getString("orderNo"),
                "noncestr", nonce, "timestamp", ts, "package", "Sign=WXPay", "sign", md5(o.getString("orderNo") + nonce + ts).toUpperCase(),
                "orderNo", o.getString("orderNo"));
    }

    /** The payment provider's notice: orderNo, pay = 1 paid (default), 2 failed, 3 cancelled. */
    private static Object payNotify() {
        JSONObject o = must(row("orders", "orderNo", p("orderNo")), "订单不存在");
        int pay = num(p("pay"), 1);
        o.put("status", pay);
        for (String id : o.getString("signIds").split(",")) {
            JSONObject s = row("signs", "id", id);
            if (s == null) continue;
            s.put("pay", pay);
            if (pay == 1) message(s.getString("userId"), "缴费成功：" + s.getString("title"));
        }
        return null;
    }

    // ---- videos

    /** Upload credentials: the video's id and the address on this server to POST the file to. */
    private static Object uploadInfo() {
        String vid = empty(p("videoId")) ? "vod" + id() : p("videoId").replaceAll("\\W", "");
        // uploadAddress is a plain URL on this server and uploadAuth an MD5 hex string. Aliyun
        // VOD's CreateUploadVideo returns both as Base64-encoded JSON that its upload SDK decodes,
        // so the files reach this server only through a client that POSTs to the given address.
        return obj("videoId", vid, "title", p("title"), "uploadAddress", "{base}/api/app/video/upload?videoId=" + vid,
                "uploadAuth", md5(vid + seq), "requestId", id());
    }

    private static Object videoUpload() {
        String vid = empty(p("videoId")) ? "vod" + id() : p("videoId").replaceAll("\\W", "");
        if (q.files.isEmpty()) throw fail("请选择文件");
        return obj("videoId", vid, "url", "{base}/files/" + store(vid + ".mp4", q.files.values().iterator().next()));
    }

    private static Object playInfo() {
        String vid = p("videoId").replaceAll("\\W", "");
        if (vid.isEmpty() || !Files.exists(StubServer.dir.resolve(vid + ".mp4")) && row("videos", "videoId", vid) == null) throw fail("视频不存在");
        return "{base}/files/" + vid + ".mp4";
    }

    /** Saves a recorded take; answers the new record's id as a string (the callers cast it to String). */
    private static Object addVideo(String kind) {
        JSONObject s = null;
        if (!kind.equals("match")) {
            s = kind.equals("offline") ? must(row("signs", "id", p("signId")), "报名信息不存在") : sign(p("signId"));
        }
        if (s != null && s.getIntValue("pay") != 1) throw fail("请先完成缴费");
        if (kind.equals("match") && empty(p("matchSignId"))) throw fail("赛事报名信息不存在");
        if (empty(p("videoId"))) throw fail("请先上传视频");
        boolean real = !"1".equals(p("isDev"));
        if (s != null && real && kind.equals("theory") && signView(s).getIntValue("theoryTimes") <= 0) throw fail("录制次数已用完");
        if (s != null && real && !kind.equals("theory") && remaining(s) <= 0) throw fail("录制次数已用完");
        String title = s == null ? p("trackName") : s.getString("title") + " 第" + (takes(s, kind.equals("theory")).size() + 1) + "次录制";
        JSONObject v = obj("id", id(), "signId", s == null ? "" : s.getString("id"), "kind", kind, "videoId", p("videoId"),
                "title", title, "cover", p("cover"), "pic", p("pic"), "videoTime", p("videoTime"), "isDev", empty(p("isDev")) ? "0" : p("isDev"),
                "selected", false, "isScored", "0", "createTime", System.currentTimeMillis());
        if (kind.equals("zh")) v.putAll(obj("musicTypeId", p("id"), "trackId", p("trackId")));
        if (kind.equals("match")) v.putAll(obj("matchSignId", p("matchSignId"), "stageId", p("stageId")));
        t("videos").add(v);
        return v.getString("id");
    }

    private static Object uploadedVideos() {
        JSONObject s = sign(p("signId"));
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject v : newest(takes(s, false))) {
            l.add(obj("id", v.get("id"), "videoId", v.get("videoId"), "title", v.get("title"), "signId", v.get("signId"), "cover", v.get("cover"),
                    "subjectName", s.get("subjectName"), "subjectLevelName", s.get("subjectLevelName"), "createTime", v.get("createTime"),
                    "videoTime", v.get("videoTime")));
        }
        return obj("pageSize", remaining(s), "data", l);
    }

    private static Object videoSure() {
        JSONObject v = must(row("videos", "id", p("id")), "视频不存在"), s = sign(v.getString("signId"));
        if (chosen(s) != null) throw fail("已选择考试作品，不能修改");
        v.put("selected", true);
        return null;
    }

    /** Accepts the Base64 picture when it decodes to an image. */
    private static Object faceCheck() {
        JSONObject s = empty(p("signId")) ? null : must(row("signs", "id", p("signId")), "报名信息不存在");
        String c = p("content1");
        boolean ok;
        try {
            ok = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(c.substring(c.indexOf(',') + 1)))) != null;
        } catch (IllegalArgumentException | IOException e) {
            ok = false;
        }
        if (!ok) throw fail("人脸识别失败，请正对镜头重试");
        if (s != null) s.put("faceCheckTime", System.currentTimeMillis());
        return null;
    }

    // ---- collector, examiner, scores

    /** A collector looks up by ID number or exam number; the exam number alone (the clipboard token) needs no collector. */
    private static Object examinees() {
        String uid = q.token == null ? null : sessions.get(q.token);
        boolean staff = uid != null && "ROLE_COLLECTION".equals(row("users", "id", uid).getString("role"));
        String key = p("cardCode").replaceFirst("^yinxieExam:", "");
        if (key.isEmpty()) throw fail("请输入身份证号或准考证号");
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject s : rows("signs", s -> org(s) && (staff && key.equalsIgnoreCase(s.getString("cardCode")) || key.equals(s.getString("examNo"))))) {
            l.add(signView(s));
        }
        return l;
    }

    private static List<JSONObject> examinerSubjects(JSONObject u) {
        JSONArray ids = u.getJSONArray("subjectIds");
        return rows("subjects", r -> org(r) && (ids == null || ids.contains(r.getString("id"))));
    }

    private static Object examinerVideos() {
        List<JSONObject> subjects = examinerSubjects(user("ROLE_EXAMINER"));
        String kw = p("keyword");
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject v : newest(rows("videos", v -> TAKES.contains(v.getString("kind")) && !"1".equals(v.getString("isDev"))
                && (v.getBooleanValue("selected") || !"exam".equals(v.getString("kind")))))) {
            JSONObject s = row("signs", "id", v.getString("signId"));
            if (s == null || !org(s) || !subjects.contains(row("subjects", "id", s.getString("subjectId")))
                    || !empty(p("subjectId")) && !p("subjectId").equals(s.getString("subjectId"))
                    || !empty(p("subjectLevelId")) && !p("subjectLevelId").equals(s.getString("subjectLevelId"))
                    || !empty(p("isScored")) && !p("isScored").equals(v.getString("isScored"))
                    || !kw.isEmpty() && !(s.getString("name").contains(kw) || s.getString("cardCode").contains(kw) || s.getString("examNo").contains(kw))) {
                continue;
            }
            l.add(obj("id", v.get("id"), "signId", s.get("id"), "videoId", v.get("videoId"), "name", s.get("name"), "sex", s.get("sex"),
                    "cityName", s.get("cityName"), "subjectName", s.get("subjectName"), "subjectLevelName", s.get("subjectLevelName"),
                    "cardCode", s.get("cardCode"), "placeName", s.get("placeName"), "avatarPic", s.get("pic"), "cover", v.get("cover"),
                    "isScored", v.get("isScored")));
        }
        return page(l);
    }

    /** The examiner's video with its examinee; achievement is always a number ("0" before scoring). */
    private static JSONObject examinerVideo() {
        JSONObject u = user("ROLE_EXAMINER"), v = must(row("videos", "id", p("id")), "视频不存在"), s = row("signs", "id", v.getString("signId"));
        if (s == null || !org(s) || !examinerSubjects(u).contains(row("subjects", "id", s.getString("subjectId")))) throw fail("无权限查看此视频");
        return v;
    }

    private static Object videoDetails() {
        JSONObject v = examinerVideo(), s = row("signs", "id", v.getString("signId"));
        JSONObject r = obj("id", v.get("id"), "signId", s.get("id"), "videoId", v.get("videoId"), "cover", v.get("cover"), "name", s.get("name"),
                "sex", s.get("sex"), "cityName", s.get("cityName"), "subjectName", s.get("subjectName"), "subjectLevelName", s.get("subjectLevelName"),
                "cardCode", s.get("cardCode"), "placeName", s.get("placeName"), "avatarPic", s.get("pic"),
                "isScored", v.get("isScored"), "des", v.getOrDefault("des", ""));
        for (String c : CRITERIA) r.put(c, v.getOrDefault(c, ""));
        r.put("achievement", v.getOrDefault("achievement", "0"));
        return r;
    }

    private static Object setScore() {
        JSONObject v = examinerVideo();
        if (!p("achievement").matches("\\d")) throw fail("请选择最后成绩");
        for (String c : CRITERIA) v.put(c, p(c));
        v.putAll(obj("achievement", p("achievement"), "des", p("des"), "isScored", "1", "scoreTime", System.currentTimeMillis()));
        JSONObject s = row("signs", "id", v.getString("signId"));
        message(s.getString("userId"), "您的考试作品（" + s.getString("title") + "）已评分");
        return null;
    }

    /** A sign's score sheet from its latest scored take (and its theory score), or null when it has none. */
    private static JSONObject scoreSheet(JSONObject s) {
        List<JSONObject> scored = rows("videos", v -> s.getString("id").equals(v.getString("signId")) && "1".equals(v.getString("isScored")));
        JSONObject v = scored.isEmpty() ? null : scored.get(scored.size() - 1);
        if (v == null && empty(s.getString("theoryScore"))) return null;
        String subject = "0".equals(s.getString("examType")) ? s.getString("subjectName") : "乐理", title = s.getString("title");
        JSONObject r = obj("signId", s.get("id"), "name", s.get("name"), "sex", s.get("sex"), "birthday", s.get("birthday"),
                "subjectName", subject, "subjectRank", title.startsWith(subject) ? title.substring(subject.length()) : title, "examNo", s.get("examNo"),
                "createTime", v == null ? s.get("createTime") : v.getOrDefault("scoreTime", v.get("createTime")),
                "subjectScore", v == null ? "" : v.get("achievement"), "theoryScore", s.getOrDefault("theoryScore", ""),
                "des", v == null ? "" : v.getOrDefault("des", ""), "avatarPic", s.get("pic"));
        for (String c : CRITERIA) r.put(c, v == null ? "" : v.getOrDefault(c, ""));
        return r;
    }

    private static List<JSONObject> sheets(List<JSONObject> signs) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject s : newest(signs)) {
            JSONObject r = scoreSheet(s);
            if (r != null) l.add(r);
        }
        return l;
    }

    private static Object myScores() {
        String uid = user().getString("id");
        return sheets(rows("signs", s -> uid.equals(s.getString("userId")) && org(s)));
    }

    private static Object scoreLookup() {
        String key = p("cardCodeOrExamNo");
        if (key.isEmpty()) throw fail("请输入身份证号或准考证号");
        return sheets(rows("signs", s -> org(s) && (key.equalsIgnoreCase(s.getString("cardCode")) || key.equals(s.getString("examNo")))));
    }

    // ---- recording device

    private static Object createDevice() {
        String code;
        do {
            code = String.format("%06d", RND.nextInt(1000000));
        } while (row("devices", "code", code) != null);
        t("devices").add(obj("code", code, "action", 0, "signId", "", "online", true));
        return code;
    }

    /** null while no sign is bound to the code, else {code, action, signId}. */
    private static Object queryDevice() {
        JSONObject d = row("devices", "code", p("code"));
        if (d == null || empty(d.getString("signId"))) return null;
        d.put("online", true);
        return obj("code", d.get("code"), "action", d.get("action"), "signId", d.get("signId"));
    }

    private static Object unbind() {
        JSONObject d = must(row("devices", "code", p("code")), "设备不存在");
        d.put("signId", "");
        d.put("action", 0);
        return null;
    }

    /**
     * Sets the device's action (1 start recording, 2 recording, 3 stop, 4 video saved); a signId binds
     * the device to that sign. The app reports 2 and 4; the exam-side client binds and sends 1 and 3.
     */
    private static Object deviceAction() {
        JSONObject d = must(row("devices", "code", p("code")), "设备不存在");
        if (!empty(p("signId"))) {
            must(row("signs", "id", p("signId")), "报名信息不存在");
            d.put("signId", p("signId"));
        } else if (empty(d.getString("signId"))) {
            throw fail("请先绑定考生报名信息");
        }
        d.put("action", num(p("action"), 0));
        return null;
    }

    private static Object setOffline() {
        JSONObject d = row("devices", "code", p("code"));
        if (d != null) d.put("online", false);
        return null;
    }
}
