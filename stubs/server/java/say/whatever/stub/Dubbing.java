/*
 * Dubbing servers of the replacement backend (not the app's code): the dubbing material
 * (resources, banners, media files), users' dubs with likes and the ranking, collections, the
 * upload of a composed dub (upload token, Qiniu's zone query and form upload, status update, the
 * old multipart upload), follows between users, user profiles and their editing, and the IM
 * credentials. Seeded from dubbing.json; state lives in memory. Its routes getResInfoList2,
 * getUserOper, getUserInfoList, getUserRelation and setUserRelationList serve every screen: they also
 * read the classroom's resources and operations (Classroom) and the invited users' profiles (Invites).
 */
package say.whatever.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * Keeps dubs, user operations, follows, stored files and issued upload tokens in shared in-memory
 * maps, which the handlers registered in the constructor read and change. A dub created by the
 * token route gets its file through the form upload, and the status route publishes it only after
 * that file has arrived. A like changes likeCnt only when the like actually flips between done and
 * undone. reset reloads the seed and restores each account's profile fields from the snapshot
 * taken the first time it ran.
 */
public class Dubbing {

    static final String BACKEND = "api.dubbing-backend.example";
    static final String DUBSERVICE = "api.dubservice.example";
    static final String LEARN = "api.learnapp.example";
    static final String MEDIA = "api.dubapp.example";
    static final String MEDIA_URL = "https://" + MEDIA + "/media/";
    static final String QINIU_UC = "uc.qbox.me";
    static final String QINIU_UP = "up.qiniup.com";
    static final String BUCKET = "dubs";
    /** Status of a dub: 1 not submitted (token given), 2 published, as the app sets and asks for. */
    static final int NOT_SUBMITTED = 1;
    static final int PUBLISHED = 2;
    /** The dub type the app's lists ask for (2) and the token path gives. */
    static final int COMMON_DUB = 2;

    /** A user's dub of a resource. */
    public static class Dub {
        public int dubId;
        public int userId;
        public int resId;
        public int dubType;
        public int dubStatus;
        public int likeCnt;
        public long updateDatetime;
        public String strUrl;
        /** Where the upload of the file is expected (Qiniu key) and whether it arrived. */
        public String key;
        public boolean uploaded;
    }

    private final Gson gson = new Gson();
    private final Backend backend;
    public final List<JsonObject> resources = new ArrayList<>();
    public final List<JsonObject> banners = new ArrayList<>();
    public final Map<Integer, Dub> dubs = new LinkedHashMap<>();
    /** Who follows whom: follower -> followees. */
    public final Map<Integer, Set<Integer>> follows = new HashMap<>();
    /** User operations "userId/contentType/contentId/operType" -> isReverse (0 done, 1 undone). */
    public final Map<String, Integer> opers = new LinkedHashMap<>();
    /** Files stored by the Qiniu form upload and the old multipart upload, by key. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** Upload tokens given out: token -> key. */
    private final Map<String, String> tokens = new HashMap<>();
    /** The seeded users as they were first seen (profile fields kept by Accounts), for reset. */
    private final Map<String, Accounts.User> firstSeen = new HashMap<>();
    private int nextDubId = 1000;
    private long clock = 1710000000;

    Dubbing(Backend backend) {
        this.backend = backend;
        reset();
        for (String host : new String[]{BACKEND, DUBSERVICE}) {
            backend.on(host + "/getResInfoList2.php", this::resourcesById);
            backend.on(host + "/getUserDubInfo.php", this::userDubInfo);
            backend.on(host + "/getUserInfoList.php", this::userInfoList);
            backend.on(host + "/getResDubUserList.php", this::resDubUsers);
            backend.on(host + "/getUserDubInfoList.php", this::userDubList);
            backend.on(host + "/deleteDubInfoList.php", this::deleteDubs);
        }
        backend.on(BACKEND + "/getResInfoList.php", this::resourceList);
        backend.on(BACKEND + "/getRecResInfoList.php", this::recommended);
        backend.on(BACKEND + "/getBannerInfoList.php", this::bannerInfoList);
        backend.on(BACKEND + "/setUserOper.php", this::setUserOper);
        backend.on(BACKEND + "/getUserOper.php", this::getUserOper);
        backend.on(LEARN + "/dub/get_banner_list", this::dubBanners);
        backend.on(LEARN + "/dub/set_user_oper", this::like);
        backend.on(LEARN + "/dub/get_dub_ranking_list", this::ranking);
        backend.on(MEDIA + "/media/clip.mp4", request -> media("clip.mp4", "video/mp4"));
        backend.on(MEDIA + "/media/music.wav", request -> media("music.wav", "audio/x-wav"));
        for (JsonObject item : banners) {
            picture(item.get("img_url").getAsString());
        }
        for (JsonObject item : resources) {
            picture(item.get("strThumbnail").getAsString());
        }
        for (Accounts.User user : backend.accounts.usersByPhone.values()) {
            picture(user.headimgurl);
        }
        // publishing a dub
        backend.on(LEARN + "/file_ops/get_token_to_upload_file", this::uploadToken);
        backend.on(QINIU_UC + "/v2/query", this::qiniuZone);
        backend.on(QINIU_UP + "/", this::qiniuUpload);
        backend.on(LEARN + "/dub/update_user_dub_status", this::updateDubStatus);
        backend.on("api.dubbing.example/uploadDubInfo.php", this::oldUpload);
        // follows, profiles
        backend.on(BACKEND + "/getUserRelation.php", this::relation);
        backend.on(BACKEND + "/getUserRelationList.php", this::relationList);
        backend.on(BACKEND + "/setUserRelationList.php", this::setRelation);
        Backend.Endpoint otherSet = backend.endpoint(BACKEND + "/cellphoneSetUserInfo.php");
        backend.on(BACKEND + "/cellphoneSetUserInfo.php", request -> request.get("password") != null
                || request.contentType != null && request.contentType.startsWith("multipart/")
                ? setUserInfo(request) : otherSet != null ? otherSet.handle(request) : Backend.result(1, "missing field"));
        Backend.Endpoint otherLogin = backend.endpoint(BACKEND + "/cellphoneGetUserInfo.php");
        backend.on(BACKEND + "/cellphoneGetUserInfo.php", request -> login(request, otherLogin));
    }

    /** Back to the seed (the server is shared by the tests of one JVM). */
    public synchronized void reset() {
        resources.clear();
        banners.clear();
        dubs.clear();
        follows.clear();
        opers.clear();
        files.clear();
        tokens.clear();
        nextDubId = 1000;
        JsonObject seed = Backend.data("dubbing");
        for (JsonElement element : seed.getAsJsonArray("users")) {
            Accounts.User user = gson.fromJson(element, Accounts.User.class);
            backend.accounts.usersByPhone.put(user.phone, user);
        }
        for (Accounts.User first : firstSeen.values()) {
            Accounts.User user = backend.accounts.usersByPhone.get(first.phone);
            if (user == null) {
                continue;
            }
            user.nickname = first.nickname;
            user.sex = first.sex;
            user.birthday = first.birthday;
            user.province = first.province;
            user.city = first.city;
            user.headimgurl = first.headimgurl;
        }
        if (firstSeen.isEmpty()) {
            for (Accounts.User user : backend.accounts.usersByPhone.values()) {
                firstSeen.put(user.phone, gson.fromJson(gson.toJson(user), Accounts.User.class));
            }
        }
        for (JsonElement element : seed.getAsJsonArray("banners")) {
            banners.add(element.getAsJsonObject());
        }
        for (JsonElement element : seed.getAsJsonArray("resources")) {
            resources.add(element.getAsJsonObject());
        }
        for (JsonElement element : seed.getAsJsonArray("dubs")) {
            Dub dub = gson.fromJson(element, Dub.class);
            dub.strUrl = MEDIA_URL + "clip.mp4";
            dub.uploaded = true;
            dubs.put(dub.dubId, dub);
        }
        for (JsonElement element : seed.getAsJsonArray("follows")) {
            follow(element.getAsJsonArray().get(0).getAsInt(), element.getAsJsonArray().get(1).getAsInt(), true);
        }
    }

    // ---- users ----

    Accounts.User user(int userId) {
        for (Accounts.User user : backend.accounts.usersByPhone.values()) {
            if (user.userId == userId) {
                return user;
            }
        }
        return null;
    }

    /** The account's profile (as the login answers it) with the likes and relations kept here. */
    private Map<String, Object> userInfo(Accounts.User user) {
        Map<String, Object> info = Accounts.sunflowerUserInfo(user);
        int likes = 0;
        for (Dub dub : dubs.values()) {
            likes += dub.userId == user.userId ? dub.likeCnt : 0;
        }
        info.put("likeCnt", likes);
        info.put("fansCnt", fans(user.userId).size());
        info.put("followCnt", followees(user.userId).size());
        info.put("concerneeCnt", followees(user.userId).size());
        return info;
    }

    /** A user of the accounts or, beyond them, of the invitations' profiles (Invites); null if neither. */
    private Map<String, Object> userInfo(int userId) {
        Accounts.User user = user(userId);
        if (user != null) {
            return userInfo(user);
        }
        Invites invites = Invites.of(backend);
        String[] other = invites == null ? null : invites.profile(userId);
        if (other == null) {
            return null;
        }
        Accounts.User shown = new Accounts.User();
        shown.userId = userId;
        shown.phone = "";
        shown.nickname = other[0];
        shown.headimgurl = other[1];
        return userInfo(shown);
    }

    boolean known(int userId) {
        return userInfo(userId) != null;
    }

    Object userInfoList(Backend.Request request) {
        List<Integer> ids = Backend.ids(request.get("userIdList"));
        if (ids.isEmpty()) {
            return Backend.result(1, "userIdList is empty");
        }
        List<Object> list = new ArrayList<>();
        for (int id : ids) {
            Map<String, Object> info = userInfo(id);
            if (info != null) {
                list.add(info);
            }
        }
        return withData(Backend.result(0, "success"), "userInfoList", list);
    }

    private static Map<String, Object> withData(Map<String, Object> answer, String key, Object value) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(key, value);
        answer.put("data", data);
        return answer;
    }

    // ---- resources and banners ----

    public JsonObject resource(int resId) {
        for (JsonObject resource : resources) {
            if (resource.get("resId").getAsInt() == resId) {
                return resource;
            }
        }
        return null;
    }

    /** A resource as the app reads it, with the asking user's operations on it. */
    private JsonObject resInfo(JsonObject resource, int userId) {
        JsonObject info = resource.deepCopy();
        int resId = resource.get("resId").getAsInt();
        int dubCnt = 0;
        for (Dub dub : dubs.values()) {
            dubCnt += dub.resId == resId && dub.dubStatus == PUBLISHED ? 1 : 0;
        }
        info.addProperty("learnCnt", dubCnt);
        List<Map<String, Object>> userOpers = new ArrayList<>();
        for (Map.Entry<String, Integer> oper : opers.entrySet()) {
            String[] key = oper.getKey().split("/");
            if (Integer.parseInt(key[0]) == userId && key[1].equals("1") && Integer.parseInt(key[2]) == resId) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("contentId", resId);
                item.put("contentType", 1);
                item.put("operType", Integer.parseInt(key[3]));
                item.put("isReverse", oper.getValue());
                userOpers.add(item);
            }
        }
        info.add("userOperList", gson.toJsonTree(userOpers));
        return info;
    }

    private Object resourceAnswer(List<JsonObject> list, int userId) {
        List<JsonObject> infos = new ArrayList<>();
        for (JsonObject resource : list) {
            infos.add(resInfo(resource, userId));
        }
        return withData(Backend.result(0, "success"), "resInfoList", infos);
    }

    /** level1Type 1 is every category; level2Type picks the list (1 recommended, 2 hot); pageNo from 0. */
    Object resourceList(Backend.Request request) {
        int level1 = request.getInt("level1Type", 0);
        int level2 = request.getInt("level2Type", 0);
        int pageSize = request.getInt("pageSize", 0);
        int pageNo = request.getInt("pageNo", -1);
        if (level1 <= 0 || level2 <= 0 || pageSize <= 0 || pageNo < 0) {
            return Backend.result(1, "参数错误");
        }
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject resource : resources) {
            boolean category = level1 == 1 || resource.get("level1Type").getAsInt() == level1;
            boolean list = false;
            for (JsonElement type : resource.getAsJsonArray("level2Types")) {
                list |= type.getAsInt() == level2;
            }
            if (category && list) {
                matching.add(resource);
            }
        }
        int from = pageNo * pageSize;
        if (from >= matching.size()) {
            return Backend.result(2, "没有更多数据");
        }
        return resourceAnswer(matching.subList(from, Math.min(matching.size(), from + pageSize)), request.getInt("userId", -1));
    }

    Object resourcesById(Backend.Request request) {
        List<JsonObject> found = new ArrayList<>();
        Classroom classroom = Classroom.of(backend);
        for (int id : Backend.ids(request.get("resIdList"))) {
            JsonObject resource = resource(id);
            if (resource != null) {
                found.add(resInfo(resource, request.getInt("userId", -1)));
            } else if (classroom != null && classroom.resources.containsKey(id)) {
                found.add(classroom.resources.get(id));
            }
        }
        if (found.isEmpty()) {
            return Backend.result(1, "资源不存在");
        }
        return withData(Backend.result(0, "success"), "resInfoList", found);
    }

    /** Other resources of the same category, then the rest. */
    Object recommended(Backend.Request request) {
        JsonObject current = resource(request.getInt("resId", -1));
        if (current == null) {
            return Backend.result(1, "资源不存在");
        }
        List<JsonObject> same = new ArrayList<>();
        List<JsonObject> other = new ArrayList<>();
        for (JsonObject resource : resources) {
            if (resource != current) {
                (resource.get("level1Type").equals(current.get("level1Type")) ? same : other).add(resource);
            }
        }
        same.addAll(other);
        int pageSize = Math.max(1, request.getInt("pageSize", 10));
        int from = request.getInt("pageNo", 0) * pageSize;
        return resourceAnswer(same.subList(Math.min(from, same.size()), Math.min(same.size(), from + pageSize)),
                request.getInt("userId", -1));
    }

    Object dubBanners(Backend.Request request) {
        if (request.get("user_id") == null) {
            return Backend.result(1, "missing user_id");
        }
        return withData(Backend.result(0, "success"), "banner_list", banners);
    }

    /** The older banner list: the banners of type 1, each naming its resource. */
    Object bannerInfoList(Backend.Request request) {
        List<Object> list = new ArrayList<>();
        for (JsonObject banner : banners) {
            if (banner.get("type").getAsInt() == 1) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("strBannerImage", banner.get("img_url").getAsString());
                Map<String, Object> element = new LinkedHashMap<>();
                element.put("strName", banner.get("name").getAsString());
                item.put("elementList", new ArrayList<>(Arrays.asList(element)));
                list.add(item);
            }
        }
        return withData(Backend.result(0, "success"), "bannerInfoList", list);
    }

    /** Serves the placeholder picture under a media URL of the seed. */
    private void picture(String url) {
        if (url.startsWith(MEDIA_URL)) {
            backend.on(MEDIA + "/media/" + url.substring(MEDIA_URL.length()), request -> media("picture.png", "image/png"));
        }
    }

    Object media(String name, String type) {
        try (InputStream in = Dubbing.class.getResourceAsStream("/dubmedia/" + name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new MockResponse().setHeader("Content-Type", type).setBody(new Buffer().write(out.toByteArray()));
        } catch (Exception e) {
            return new MockResponse().setResponseCode(404);
        }
    }

    // ---- operations: collect (contentType 1, operType 5) and like (contentType 2, operType 4) ----

    private Object oper(int userId, int contentId, int contentType, int operType, int isReverse) {
        if (user(userId) == null) {
            return Backend.result(3, "用户不存在");
        }
        if (contentType == 1 && resource(contentId) == null || contentType == 2 && !dubs.containsKey(contentId)) {
            return Backend.result(1, "内容不存在");
        }
        String key = userId + "/" + contentType + "/" + contentId + "/" + operType;
        Integer before = opers.get(key);
        boolean wasDone = before != null && before == 0;
        opers.put(key, isReverse == 0 ? 0 : 1);
        if (contentType == 2 && operType == 4 && wasDone != (isReverse == 0)) {
            dubs.get(contentId).likeCnt += isReverse == 0 ? 1 : -1;
        }
        return Backend.result(0, "success");
    }

    Object setUserOper(Backend.Request request) {
        return oper(request.getInt("userId", -1), request.getInt("contentId", -1), request.getInt("contentType", -1),
                request.getInt("operType", -1), request.getInt("isReverse", 0));
    }

    Object like(Backend.Request request) {
        return oper(request.getInt("user_id", -1), request.getInt("content_id", -1), request.getInt("content_type", -1),
                request.getInt("oper_type", -1), request.getInt("isReverse", 0));
    }

    /** The user's operations of one type (by isReverse when sent), these and the classroom's. */
    Object getUserOper(Backend.Request request) {
        int userId = request.getInt("userId", -1);
        int contentType = request.getInt("contentType", -1);
        int operType = request.getInt("operType", -1);
        int isReverse = request.getInt("isReverse", -1);
        String prefix = userId + "/" + contentType + "/";
        int contentId = request.getInt("contentId", -1);
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Integer> oper : opers.entrySet()) {
            String[] key = oper.getKey().split("/");
            if (oper.getKey().startsWith(prefix) && Integer.parseInt(key[3]) == operType
                    && (contentId < 0 || Integer.parseInt(key[2]) == contentId)
                    && (isReverse < 0 || oper.getValue() == isReverse)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("contentId", Integer.parseInt(key[2]));
                item.put("isReverse", oper.getValue());
                list.add(item);
            }
        }
        Classroom classroom = Classroom.of(backend);
        for (Classroom.Oper oper : classroom == null ? new ArrayList<Classroom.Oper>() : classroom.opers) {
            if (oper.userId == userId && oper.contentType == contentType && oper.operType == operType
                    && (contentId < 0 || oper.contentId == contentId) && (isReverse < 0 || oper.isReverse == isReverse)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("contentId", oper.contentId);
                item.put("isReverse", oper.isReverse);
                list.add(item);
            }
        }
        return withData(Backend.result(0, "success"), "userOperList", list);
    }

    // ---- dubs ----

    private Map<String, Object> dubInfo(Dub dub) {
        JsonObject resource = resource(dub.resId);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("userId", dub.userId);
        info.put("dubId", dub.dubId);
        info.put("resId", dub.resId);
        info.put("strUrl", dub.strUrl);
        info.put("strName", resource == null ? "" : resource.get("strName").getAsString());
        info.put("likeCnt", dub.likeCnt);
        info.put("createDatetime", dub.updateDatetime);
        info.put("updateDatetime", dub.updateDatetime);
        info.put("dubType", dub.dubType);
        info.put("dubStatus", dub.dubStatus);
        return info;
    }

    private boolean matches(Dub dub, int dubType, int dubStatus) {
        return (dubType == 0 || dub.dubType == dubType) && (dubStatus == 0 || dub.dubStatus == dubStatus);
    }

    Object userDubInfo(Backend.Request request) {
        int userId = request.getInt("userId", -1);
        int resId = request.getInt("resId", -1);
        for (Dub dub : dubs.values()) {
            if (dub.userId == userId && dub.resId == resId
                    && matches(dub, request.getInt("dubType", 0), request.getInt("dubStatus", 0))) {
                return withData(Backend.result(0, "success"), "dubInfo", dubInfo(dub));
            }
        }
        return Backend.result(1, "配音不存在");
    }

    Object userDubList(Backend.Request request) {
        int userId = request.getInt("userId", -1);
        if (user(userId) == null) {
            return Backend.result(3, "用户不存在");
        }
        List<Dub> list = new ArrayList<>();
        for (Dub dub : dubs.values()) {
            if (dub.userId == userId && matches(dub, request.getInt("dubType", 0), request.getInt("dubStatus", 0))) {
                list.add(dub);
            }
        }
        list.sort(Comparator.comparingLong((Dub dub) -> dub.updateDatetime).reversed());
        if (request.getInt("orderType", 0) == 2) {
            // the profile's "most liked" tab; its other tab (1) is the latest first
            list.sort(Comparator.comparingInt((Dub dub) -> dub.likeCnt).reversed());
        }
        int pageSize = request.getInt("pageSize", 0);
        List<Object> infos = new ArrayList<>();
        for (Dub dub : pageSize > 0 ? list.subList(0, Math.min(pageSize, list.size())) : list) {
            infos.add(dubInfo(dub));
        }
        return withData(Backend.result(0, "success"), "dubInfoList", infos);
    }

    /** Users with a published dub of the resource, most liked first. */
    Object resDubUsers(Backend.Request request) {
        int resId = request.getInt("resId", -1);
        if (resource(resId) == null) {
            return Backend.result(1, "资源不存在");
        }
        List<Integer> ids = new ArrayList<>();
        for (Dub dub : published(resId)) {
            if (!ids.contains(dub.userId)) {
                ids.add(dub.userId);
            }
        }
        return withData(Backend.result(0, "success"), "userIdList", ids);
    }

    private List<Dub> published(int resId) {
        List<Dub> list = new ArrayList<>();
        for (Dub dub : dubs.values()) {
            if (dub.resId == resId && dub.dubStatus == PUBLISHED) {
                list.add(dub);
            }
        }
        list.sort(Comparator.comparingInt((Dub dub) -> dub.likeCnt).reversed());
        return list;
    }

    Object ranking(Backend.Request request) {
        int userId = request.getInt("user_id", -1);
        int resId = request.getInt("resource_id", -1);
        if (resource(resId) == null) {
            return Backend.result(1, "资源不存在");
        }
        List<Object> list = new ArrayList<>();
        Map<String, Object> mine = null;
        int order = 0;
        for (Dub dub : published(resId)) {
            order++;
            Accounts.User author = user(dub.userId);
            Integer liked = opers.get(userId + "/2/" + dub.dubId + "/4");
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("user_like", liked != null && liked == 0 ? 1 : 0);
            item.put("head_url", author == null ? "" : author.headimgurl);
            item.put("nickname", author == null ? "" : author.nickname);
            item.put("user_id", dub.userId);
            item.put("dub_id", dub.dubId);
            item.put("upd_datetime", dub.updateDatetime);
            item.put("res_id", resId);
            item.put("dub_like", dub.likeCnt);
            list.add(item);
            if (dub.userId == userId) {
                mine = new LinkedHashMap<>();
                mine.put("rank_order", order);
                mine.put("user_like", item.get("user_like"));
                mine.put("dub_like", dub.likeCnt);
            }
        }
        Map<String, Object> answer = withData(Backend.result(0, "success"), "ranking_list", list);
        ((Map<String, Object>) answer.get("data")).put("user_ranking_info", mine);
        return answer;
    }

    Object deleteDubs(Backend.Request request) {
        int userId = request.getInt("userId", -1);
        List<Integer> ids = Backend.ids(request.get("dubIdList"));
        if (ids.isEmpty()) {
            return Backend.result(1, "dubIdList is empty");
        }
        for (int id : ids) {
            Dub dub = dubs.get(id);
            if (dub == null || dub.userId != userId) {
                return Backend.result(4, "不能删除别人的配音");
            }
        }
        for (int id : ids) {
            dubs.remove(id);
        }
        return Backend.result(0, "success");
    }

    // ---- publishing ----

    /** A new dub of content_id waits for its file; the token names the key it must be stored under. */
    Object uploadToken(Backend.Request request) {
        int userId = request.getInt("user_id", -1);
        int resId = request.getInt("content_id", -1);
        String ext = request.get("file_ext");
        if (user(userId) == null) {
            return Backend.result(3, "用户不存在");
        }
        if (resource(resId) == null || ext == null || ext.isEmpty()) {
            return Backend.result(1, "参数错误");
        }
        Dub dub = new Dub();
        dub.dubId = nextDubId++;
        dub.userId = userId;
        dub.resId = resId;
        dub.dubType = COMMON_DUB;
        dub.dubStatus = NOT_SUBMITTED;
        dub.key = "dub/" + userId + "/" + dub.dubId + "_" + ext;
        dubs.put(dub.dubId, dub);
        // The token is the access key, the hex of Java's hashCode of the policy, and the URL-safe
        // Base64 of the policy; Qiniu puts a URL-safe Base64 HMAC-SHA1 signature of the encoded
        // policy in the middle part, so this token would not verify against a real secret key.
        String policy = "{\"scope\":\"" + BUCKET + ":" + dub.key + "\",\"deadline\":" + (clock + 3600) + "}";
        String token = "stubAccessKey:" + Integer.toHexString(policy.hashCode()) + ":"
                + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        tokens.put(token, dub.key);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", String.valueOf(dub.dubId));
        data.put("key_file", dub.key);
        data.put("token", token);
        return Backend.withData(data);
    }

    /** Qiniu's zone query: every upload host is this server's. */
    Object qiniuZone(Backend.Request request) {
        Map<String, Object> hosts = new LinkedHashMap<>();
        hosts.put("main", new ArrayList<>(Arrays.asList(QINIU_UP)));
        hosts.put("backup", new ArrayList<String>());
        Map<String, Object> up = new LinkedHashMap<>();
        for (String kind : new String[]{"acc", "src", "old_acc", "old_src"}) {
            up.put(kind, hosts);
        }
        Map<String, Object> zone = new LinkedHashMap<>();
        zone.put("ttl", 86400);
        zone.put("up", up);
        return zone;
    }

    /** Qiniu's form upload: the token must be one given out and the key the one it names. */
    Object qiniuUpload(Backend.Request request) {
        Map<String, byte[]> parts = multipart(request);
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : null;
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : null;
        MockResponse response = new MockResponse().setHeader("X-Reqid", "stub" + System.nanoTime())
                .setHeader("Content-Type", "application/json");
        // This check only asks whether the token was issued here; the deadline written into the
        // policy is never compared with the clock, whereas Qiniu rejects an upload whose token has
        // expired.
        if (token == null || !tokens.containsKey(token)) {
            return response.setResponseCode(401).setBody("{\"error\":\"bad token\"}");
        }
        if (!tokens.get(token).equals(key) || !parts.containsKey("file")) {
            return response.setResponseCode(400).setBody("{\"error\":\"key doesn't match scope\"}");
        }
        files.put(key, parts.get("file"));
        for (Dub dub : dubs.values()) {
            if (key.equals(dub.key)) {
                dub.uploaded = true;
                dub.strUrl = "https://" + MEDIA + "/" + key;
            }
        }
        // The hash returned is the hex of Java's Arrays.hashCode of the file bytes, not the Qiniu
        // etag that the real service returns for the stored file.
        return response.setBody("{\"hash\":\"" + Integer.toHexString(java.util.Arrays.hashCode(parts.get("file"))) + "\",\"key\":\"" + key + "\"}");
    }

    /** Status 2 publishes a dub whose file has arrived. */
    Object updateDubStatus(Backend.Request request) {
        int userId = request.getInt("user_id", -1);
        Dub dub = request.get("id") == null || request.get("id").isEmpty() ? null : dubs.get(Integer.parseInt(request.get("id")));
        if (dub == null || dub.userId != userId) {
            return Backend.result(1, "配音不存在");
        }
        if (!dub.uploaded) {
            return Backend.result(5, "文件未上传");
        }
        dub.dubStatus = request.getInt("status", dub.dubStatus);
        dub.updateDatetime = ++clock;
        return Backend.result(0, "success");
    }

    /** The old path: the file comes in one multipart request with the dub's fields (type and status as sent). */
    Object oldUpload(Backend.Request request) {
        Map<String, byte[]> parts = multipart(request);
        if (!parts.containsKey("userId") || !parts.containsKey("resId") || !parts.containsKey("dubType")
                || !parts.containsKey("dubStatus") || !parts.containsKey("file")) {
            return Backend.result(1, "missing field");
        }
        int userId = Integer.parseInt(new String(parts.get("userId"), StandardCharsets.UTF_8).trim());
        int resId = Integer.parseInt(new String(parts.get("resId"), StandardCharsets.UTF_8).trim());
        if (user(userId) == null || resource(resId) == null) {
            return Backend.result(1, "参数错误");
        }
        // one dub per user and resource: publishing replaces the uploaded one
        Dub dub = null;
        for (Dub mine : dubs.values()) {
            dub = mine.userId == userId && mine.resId == resId ? mine : dub;
        }
        if (dub == null) {
            dub = new Dub();
            dub.dubId = nextDubId++;
        }
        dub.userId = userId;
        dub.resId = resId;
        dub.dubType = Integer.parseInt(new String(parts.get("dubType"), StandardCharsets.UTF_8).trim());
        dub.dubStatus = Integer.parseInt(new String(parts.get("dubStatus"), StandardCharsets.UTF_8).trim());
        dub.key = "dub/" + userId + "/" + dub.dubId + ".mp4";
        dub.uploaded = true;
        dub.strUrl = "https://" + MEDIA + "/" + dub.key;
        dub.updateDatetime = ++clock;
        files.put(dub.key, parts.get("file"));
        dubs.put(dub.dubId, dub);
        return Backend.result(0, "success");
    }

    /** The parts of a multipart/form-data body by name (a file part under its field name). */
    static Map<String, byte[]> multipart(Backend.Request request) {
        Map<String, byte[]> parts = new HashMap<>();
        if (request.contentType == null || !request.contentType.contains("boundary=")) {
            return parts;
        }
        String boundary = "--" + request.contentType.substring(request.contentType.indexOf("boundary=") + 9).replace("\"", "");
        String body = new String(request.raw, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (split < 0 || name < 0 || name > split) {
                continue;
            }
            String field = part.substring(name + 6, part.indexOf('"', name + 6));
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            parts.put(field, content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    // ---- follows ----

    Set<Integer> followees(int userId) {
        Set<Integer> set = follows.get(userId);
        return set == null ? Collections.<Integer>emptySet() : set;
    }

    Set<Integer> fans(int userId) {
        Set<Integer> fans = new LinkedHashSet<>();
        for (Map.Entry<Integer, Set<Integer>> entry : follows.entrySet()) {
            if (entry.getValue().contains(userId)) {
                fans.add(entry.getKey());
            }
        }
        return fans;
    }

    void follow(int follower, int followee, boolean on) {
        if (on) {
            follows.computeIfAbsent(follower, k -> new LinkedHashSet<>()).add(followee);
        } else if (follows.containsKey(follower)) {
            follows.get(follower).remove(followee);
        }
    }

    /** 0 none, 1 userId follows related, 2 related follows userId, 3 both. */
    int relationType(int userId, int relatedUserId) {
        return (followees(userId).contains(relatedUserId) ? 1 : 0) + (followees(relatedUserId).contains(userId) ? 2 : 0);
    }

    Object relation(Backend.Request request) {
        int userId = request.getInt("userId", -1);
        int related = request.getInt("relatedUserId", -1);
        if (!known(userId) || !known(related)) {
            return Backend.result(3, "用户不存在");
        }
        Map<String, Object> answer = Backend.result(0, "success");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("relationType", relationType(userId, related));
        answer.put("data", data);
        return answer;
    }

    /** The users userId follows (relationType 1) or its fans (2), each with the viewer's relation to them. */
    Object relationList(Backend.Request request) {
        int userId = request.getInt("userId", -1);
        int viewer = request.getInt("relatedUserId", -1);
        int type = request.getInt("relationType", 0);
        if (user(userId) == null || type != 1 && type != 2) {
            return Backend.result(1, "参数错误");
        }
        List<Object> list = new ArrayList<>();
        for (int other : type == 1 ? followees(userId) : fans(userId)) {
            Map<String, Object> info = userInfo(other);
            if (info != null) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("userId", other);
                item.put("relationType", relationType(viewer, other));
                item.put("userInfo", info);
                list.add(item);
            }
        }
        return withData(Backend.result(0, "success"), "relationInfoList", list);
    }

    /** relationList is {"userId": target, "relationType": 1 follow | 4 unfollow}. */
    Object setRelation(Backend.Request request) {
        int userId = request.getInt("userId", -1);
        JsonObject relation;
        try {
            relation = new JsonParser().parse(request.get("relationList")).getAsJsonObject();
        } catch (RuntimeException e) {
            return Backend.result(1, "relationList error");
        }
        int target = relation.get("userId").getAsInt();
        int type = relation.get("relationType").getAsInt();
        if (!known(userId) || !known(target)) {
            return Backend.result(3, "用户不存在");
        }
        if (userId == target || type != 1 && type != 4) {
            return Backend.result(1, "参数错误");
        }
        follow(userId, target, type == 1);
        return Backend.result(0, "success");
    }

    // ---- profiles ----

    private Accounts.User byPassword(String phone, String password) {
        Accounts.User user = phone == null ? null : backend.accounts.usersByPhone.get(phone.trim());
        return user != null && user.password.equals(password == null ? null : password.trim()) ? user : null;
    }

    /** One profile field per request (nickName, sex, birthday, province+city, or a photo file). */
    Object setUserInfo(Backend.Request request) {
        Map<String, String> fields = new HashMap<>(request.fields);
        Map<String, byte[]> parts = multipart(request);
        for (Map.Entry<String, byte[]> part : parts.entrySet()) {
            if (!part.getKey().equals("headImage")) {
                fields.put(part.getKey(), new String(part.getValue(), StandardCharsets.UTF_8));
            }
        }
        Accounts.User user = byPassword(fields.get("cellphoneNo"), fields.get("password"));
        if (user == null) {
            return Backend.result(1004, "用户名或密码错误");
        }
        if (parts.containsKey("headImage")) {
            String key = "head/" + user.userId + "_" + (++clock) + ".png";
            files.put(key, parts.get("headImage"));
            user.headimgurl = "https://" + MEDIA + "/" + key;
        } else if (fields.containsKey("nickName")) {
            if (fields.get("nickName").trim().isEmpty()) {
                return Backend.result(1, "昵称不能为空");
            }
            user.nickname = fields.get("nickName");
        } else if (fields.containsKey("sex")) {
            user.sex = Integer.parseInt(fields.get("sex").trim());
        } else if (fields.containsKey("birthday")) {
            user.birthday = Long.parseLong(fields.get("birthday").trim());
        } else if (fields.containsKey("province") && fields.containsKey("city")) {
            user.province = fields.get("province");
            user.city = fields.get("city");
        } else {
            return Backend.result(1, "missing field");
        }
        return Backend.result(0, "success");
    }

    /**
     * The login answers with the user's profile: another module's login answer gets the fields
     * this one keeps; without one, this one checks phone and password itself.
     */
    Object login(Backend.Request request, Backend.Endpoint other) {
        Accounts.User user = byPassword(request.get("cellphoneNo"), request.get("password"));
        if (other != null) {
            JsonObject answer = gson.toJsonTree(other.handle(request)).getAsJsonObject();
            if (user != null && answer.has("data") && answer.get("data").isJsonObject()) {
                JsonObject data = answer.getAsJsonObject("data");
                JsonObject info = data.has("userInfo") && data.get("userInfo").isJsonObject() ? data.getAsJsonObject("userInfo") : new JsonObject();
                for (Map.Entry<String, JsonElement> field : gson.toJsonTree(userInfo(user)).getAsJsonObject().entrySet()) {
                    info.add(field.getKey(), field.getValue());
                }
                data.add("userInfo", info);
            }
            return answer;
        }
        if (user == null) {
            return Backend.result(1004, "用户名或密码错误");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("acctId", user.userId);
        data.put("userInfo", userInfo(user));
        return Backend.withData(data);
    }
}
