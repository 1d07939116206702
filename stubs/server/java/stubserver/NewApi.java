package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import stubserver.State.Comment;
import stubserver.State.Follow;
import stubserver.State.NoticeEntry;
import stubserver.State.NoticeThread;
import stubserver.State.User;
import stubserver.State.Vote;
import stubserver.StubServer.Request;

/**
 * Part of the stand-in for the app's backend (stubs/server): the newer API, the methods of
 * domain/ApiService (GET + query). Each answer is the "data" of {"result":1,...}, built from the
 * state with the field names of the app's pojos.
 */
final class NewApi {

    private final State state;
    private final Map<String, Function<Request, Object>> routes = new HashMap<>();

    NewApi(State state) {
        this.state = state;
        routes.put("/Oauth/login", this::login);
        routes.put("/Common/sendMsg", this::sendMsg);
        routes.put("/Oauth/checkRegister", this::checkRegister);
        routes.put("/Oauth/checkCode", this::checkCode);
        routes.put("/Oauth/register", this::register);
        routes.put("/Oauth/forgetPassword", this::forgetPassword);
        routes.put("/Oauth/uniteLogin", this::uniteLogin);
        routes.put("/common/activities", request -> state.seedList("banners"));
        routes.put("/Stream/channel", this::channels);
        routes.put("/Stream/findVotes", this::findVotes);
        routes.put("/Stream/dailyTen", this::dailyTen);
        routes.put("/Stream/afterTen", this::afterTen);
        routes.put("/Search/hot", this::searchHot);
        routes.put("/Search/user", this::searchUser);
        routes.put("/Search/vote", this::searchVote);
        routes.put("/Discuss/like", this::like);
        routes.put("/Discuss/cancelLike", this::cancelLike);
        routes.put("/Discuss/find", this::find);
        routes.put("/Discuss/add", this::add);
        routes.put("/Discuss/destroy", this::destroy);
        routes.put("/Discuss/hot", this::hot);
        routes.put("/Discuss/addTag", this::addTag);
        routes.put("/Common/feedback", this::feedback);
        routes.put("/common/getAliGETYunSTS", this::sts);
        routes.put("/Common/report", this::report);
        routes.put("/Common/sysInfo", this::sysInfo);
        routes.put("/Account/updatePassword", this::updatePassword);
        routes.put("/Account/changeMobile", this::changeMobile);
        routes.put("/Account/updateInfo", this::updateInfo);
        routes.put("/Account/updateEquipment", this::updateEquipment);
        routes.put("/Account/logout", this::logout);
        routes.put("/Vote/add", this::addVote);
        routes.put("/Vote/partake", this::partake);
        routes.put("/Vote/result", request -> vote(state.vote(request.getLong("voteId")), viewer(request)));
        routes.put("/Vote/favorite", this::favorite);
        routes.put("/Relation/follow", this::follow);
        routes.put("/Relation/unfollow", this::unfollow);
        routes.put("/Relation/friends", this::friends);
        routes.put("/User/userInfo", request -> user(other(request.getLong("otherId")), 0));
        routes.put("/User/page", request -> user(other(request.getLong("otherId")), request.getLong("userId")));
        routes.put("/Notice/getNotice", this::getNotice);
        routes.put("/Notice/getNoticeList", this::getNoticeList);
        routes.put("/Notice/getSystemNotice", this::systemNotice);
        routes.put("/Museum/index", this::museumIndex);
        routes.put("/Museum/user", this::museumUser);
    }

    boolean handles(String path) {
        return routes.containsKey(path);
    }

    JsonElement handle(Request request) {
        return Json.tree(routes.get(request.path).apply(request));
    }

    private static String viewer(Request request) {
        return State.key(request.getLong("userId"), request.get("loginKey"));
    }

    private User other(long id) {
        User user = state.user(id);
        if (user == null) {
            throw new ApiError("用户不存在");
        }
        return user;
    }

    // ---------------------------------------------------------------- shapes

    /** The fields of a user that travel inside votes, comments and lists. */
    JsonObject brief(User user) {
        int[] faction = state.faction("u" + user.id);
        int level = State.level(state.partakeCount("u" + user.id));
        return Json.obj("userId", user.id, "nickname", user.nickname, "head", user.head, "sex", user.sex,
                "city", user.city, "majority", faction[0], "minority", faction[1], "centrist", faction[2],
                "faction", faction[3], "designation", state.designation(faction[3]), "lv", level, "grade", level,
                "title", state.designation(faction[3]), "isOfficial", user.official ? 1 : 0, "honor", state.honor(user));
    }

    /** A whole User as the viewer sees it; its own account also gets mobile, code and accessToken. */
    JsonObject user(User user, long viewerId) {
        JsonObject json = brief(user);
        int fans = state.edges(user.id, true).size();
        List<JsonObject> badges = new ArrayList<>();
        for (JsonObject badge : state.badges(user)) {
            badges.add(Json.obj("code", Json.str(badge, "code"), "badgeName", Json.str(badge, "badgeName"),
                    "intro", Json.str(badge, "intro"), "icon", Json.str(badge, "icon"), "modalImg", Json.str(badge, "modalImg"),
                    "receiveTime", user.badges.get(Json.str(badge, "code")), "isShow", 1));
        }
        json.addProperty("birthday", user.birthday);
        json.addProperty("fans", fans);
        json.addProperty("followerNum", fans);
        json.addProperty("follower", state.edges(user.id, false).size());
        json.addProperty("friendNum", state.friendNum(user.id));
        json.addProperty("badge", badges.size());
        json.addProperty("badgeNum", badges.size());
        json.addProperty("syspb", 1);
        json.addProperty("status", 1);
        json.addProperty("isRegister", 1);
        json.addProperty("isFriend", state.follows(viewerId, user.id) ? 1 : 0);
        json.add("badgesInfo", Json.arr(badges));
        json.add("dimension", dimension(viewerId > 0 ? "u" + viewerId : null, "u" + user.id));
        if (viewerId == user.id) {
            json.addProperty("mobile", user.mobile == null ? "" : user.mobile);
            json.addProperty("code", user.password);
            json.addProperty("accessToken", user.token);
        }
        return json;
    }

    private JsonObject dimension(String viewer, String other) {
        List<String> titles = new ArrayList<>();
        List<Integer> similarity = new ArrayList<>();
        List<String> codes = state.channelCodes();
        for (int i = 0; i < 6; i++) {
            titles.add(Json.str(state.seedList("channels").get(i).getAsJsonObject(), "name"));
            int[] agreement = viewer == null ? new int[2] : state.agreement(viewer, other, codes.get(i));
            similarity.add(State.percent(agreement[0], agreement[1]));
        }
        return Json.obj("focusTitle", titles, "hisFocus", state.focus(other), "yourFocus", state.focus(viewer),
                "focusSimilarity", similarity);
    }

    JsonObject vote(Vote vote, String viewer) {
        long viewerId = viewer != null && viewer.startsWith("u") ? Long.parseLong(viewer.substring(1)) : 0;
        List<JsonObject> hot = new ArrayList<>();
        for (Comment comment : state.hotComments(vote.id, 3)) {
            hot.add(comment(comment, viewerId, false));
        }
        return Json.obj("voteId", vote.id, "sinceId", vote.id, "content", vote.content, "img", vote.img,
                "vote1", vote.vote1, "vote2", vote.vote2, "voteWay", vote.voteWay, "address", vote.address,
                "lng", vote.lng, "lat", vote.lat, "isAnonymous", vote.isAnonymous, "code", vote.code,
                "agreeNum", vote.agree(), "disagreeNum", vote.disagree(), "discussNum", state.discussNum(vote),
                "judge", state.judgeOf(vote, viewer), "isCollections", vote.collected ? 1 : 0,
                "createTime", vote.createTime, "user", brief(state.user(vote.userId)), "hotDiscuss", hot);
    }

    /** A Comment; a reply carries the comment it answers (whose author is under "user"). */
    JsonObject comment(Comment comment, long viewerId, boolean nested) {
        Vote vote = state.votes.get(comment.voteId);
        List<JsonObject> tags = new ArrayList<>();
        comment.tags.forEach((tag, count) -> tags.add(Json.obj("tag", tag, "tagNum", count)));
        JsonObject author = brief(state.user(comment.userId));
        JsonObject json = Json.obj("discussId", comment.id, "createTime", comment.createTime, "note", comment.note,
                "likesNum", comment.likes.size(), "judge", state.judgeOf(vote, "u" + comment.userId),
                "isLike", comment.likes.contains(viewerId), "img", comment.img, "voteId", comment.voteId,
                "status", comment.deleted ? 0 : 1,
                "isAnonymous", vote.isAnonymous == 1 && vote.userId == comment.userId ? 1 : 0,
                "discussUser", author, "tags", tags);
        Comment reply = state.comments.get(comment.replyId);
        if (nested) {
            json.add("user", author);
        } else if (reply != null) {
            json.add("replyDiscuss", comment(reply, viewerId, true));
            json.add("user", brief(state.user(reply.userId)));
        }
        return json;
    }

    // ---------------------------------------------------------------- accounts

    private Object login(Request request) {
        User user = state.login(request.get("mobile"), request.get("password"), "0");
        return user(user, user.id);
    }

    private Object sendMsg(Request request) {
        state.sendCheckedCode(request.get("mobile", ""), request.get("type", "1"));
        return new JsonObject();
    }

    private Object checkRegister(Request request) {
        state.needUnregistered(request.get("value"));
        return new JsonObject();
    }

    private Object checkCode(Request request) {
        state.checkCode(request.get("mobile"), request.get("type", "1"), request.get("code"));
        return new JsonObject();
    }

    private Object register(Request request) {
        String account = request.get("account", "");
        int type = request.getInt("type");
        state.needFreeAccount(account, type != 0);
        User user = state.register(account, type == 0 ? null : String.valueOf(type), request.get("password", ""),
                request.get("nickname"), request.get("head"));
        return user(user, user.id);
    }

    private Object forgetPassword(Request request) {
        state.resetPassword(request.get("mobile"), request.get("code"), request.get("newPassword", request.get("newpassword", "")));
        return new JsonObject();
    }

    private Object uniteLogin(Request request) {
        User user = state.socialLogin(request.get("unique"));
        if (user == null) {
            return Json.obj("isRegister", "0");
        }
        JsonObject json = user(user, user.id);
        json.addProperty("isRegister", "1");
        return json;
    }

    private Object updatePassword(Request request) {
        state.updatePassword(state.needUser(request.getLong("userId")), request.get("oldPassword"), request.get("newPassword", ""));
        return new JsonObject();
    }

    private Object changeMobile(Request request) {
        state.changeMobile(state.needUser(request.getLong("userId")), request.get("mobile", ""), request.get("code"));
        return new JsonObject();
    }

    private Object updateInfo(Request request) {
        User user = state.needUser(request.getLong("userId"));
        user.nickname = request.get("nickname", user.nickname);
        user.head = request.get("head", user.head);
        user.sex = request.get("sex") == null ? user.sex : request.getInt("sex");
        user.birthday = request.get("birthday", user.birthday);
        user.city = request.get("city", user.city);
        return Json.obj("nickname", user.nickname, "head", user.head);
    }

    private Object updateEquipment(Request request) {
        state.updateEquipment(state.needUser(request.getLong("userId")), request.get("loginKey"), request.get("deviceId"),
                request.get("version"));
        return new JsonObject();
    }

    private Object logout(Request request) {
        state.needUser(request.getLong("userId")).token = "";
        return new JsonObject();
    }

    // ---------------------------------------------------------------- votes and streams

    private Object addVote(Request request) {
        User user = state.needUser(request.getLong("userId"));
        String content = request.get("content", "").trim();
        if (content.isEmpty()) {
            throw new ApiError("请输入投票内容");
        }
        if (request.get("vote1", "").isEmpty() || request.get("vote2", "").isEmpty()) {
            throw new ApiError("请填写两个选项");
        }
        Vote vote = state.newVote(user.id, content);
        for (String image : request.get("img", "").split(",")) {
            if (!image.trim().isEmpty()) {
                vote.img.add(image.trim());
            }
        }
        vote.vote1 = request.get("vote1");
        vote.vote2 = request.get("vote2");
        vote.voteWay = request.get("voteWay") == null ? 1 : request.getInt("voteWay");
        vote.lng = request.getDouble("lng");
        vote.lat = request.getDouble("lat");
        vote.address = request.get("address", "");
        vote.isAnonymous = request.getInt("isAnonymous");
        vote.code = request.get("code", "");
        return vote(vote, "u" + user.id);
    }

    private Object partake(Request request) {
        Vote vote = state.vote(request.getLong("voteId"));
        String viewer = viewer(request);
        state.partake(vote, viewer, request.getInt("judge"));
        return Json.obj("agreeNum", vote.agree(), "disagreeNum", vote.disagree(),
                "discussNum", state.discussNum(vote), "majority", state.faction(viewer)[0]);
    }

    private Object favorite(Request request) {
        User user = state.needUser(request.getLong("userId"));
        state.favorites.add(user.id + "/" + state.vote(request.getLong("voteId")).id);
        return new JsonObject();
    }

    /** Stream codes: channel,CODE / channel_hot,CODE / other,USERID; any other code is the follow feed. */
    private Object findVotes(Request request) {
        String code = request.get("code", "");
        long userId = request.getLong("userId");
        String argument = code.substring(code.indexOf(',') + 1);
        int hotThreshold = state.seed.get("hotThreshold").getAsInt();
        List<Vote> list = state.votesNewestFirst().stream().filter(vote -> {
            if (code.startsWith("channel_hot,")) {
                return vote.code.equals(argument) && state.heat(vote) >= hotThreshold;
            } else if (code.startsWith("channel,")) {
                return vote.code.equals(argument);
            } else if (code.startsWith("other,")) {
                return String.valueOf(vote.userId).equals(argument) && (vote.isAnonymous == 0 || vote.userId == userId);
            }
            return vote.isAnonymous == 0 && state.follows(userId, vote.userId);
        }).collect(Collectors.toList());
        return votes(State.page(list, vote -> vote.id, request.getLong("sinceId"), request.getInt("num")), viewer(request));
    }

    private List<JsonObject> votes(List<Vote> list, String viewer) {
        return list.stream().map(vote -> vote(vote, viewer)).collect(Collectors.toList());
    }

    /** Today's ten: the ten votes with the most partakes and comments. */
    List<Vote> dailyTenVotes() {
        return state.votesNewestFirst().stream().sorted(Comparator.comparingInt(vote -> -state.heat(vote)))
                .limit(10).collect(Collectors.toList());
    }

    private Object dailyTen(Request request) {
        String viewer = viewer(request);
        List<Vote> ten = dailyTenVotes();
        boolean committed = !ten.isEmpty() && ten.stream().allMatch(vote -> state.judgeOf(vote, viewer) != 0);
        long next = LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        return Json.obj("votes", votes(ten, viewer), "isCommited", committed ? 1 : 0,
                "realNextTime", next, "nextTime", next - State.now());
    }

    private Object afterTen(Request request) {
        String viewer = "u" + state.needUser(request.getLong("userId")).id;
        int after = state.partakeCount(viewer);
        int now = after - (int) dailyTenVotes().stream().filter(vote -> state.judgeOf(vote, viewer) != 0).count();
        return Json.obj("nowLv", State.level(now), "nowPercent", now % 10 / 10.0,
                "afterLv", State.level(after), "afterPercent", after % 10 / 10.0);
    }

    // ---------------------------------------------------------------- explore and search

    private Object channels(Request request) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : state.seedList("channels")) {
            JsonObject channel = element.getAsJsonObject().deepCopy();
            String code = Json.str(channel, "code");
            List<Vote> votes = state.votesNewestFirst().stream().filter(vote -> vote.code.equals(code)).collect(Collectors.toList());
            channel.addProperty("voteNum", votes.size());
            channel.addProperty("updateTime", votes.isEmpty() ? state.startTime : votes.get(0).createTime);
            list.add(channel);
        }
        return list;
    }

    private Object searchHot(Request request) {
        Set<String> words = new LinkedHashSet<>();
        state.searches.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(entry -> words.add(entry.getKey()));
        state.seedList("hotWords").forEach(word -> words.add(word.getAsString()));
        return words.stream().limit(request.getInt("num") > 0 ? request.getInt("num") : 5)
                .map(word -> Json.obj("content", word)).collect(Collectors.toList());
    }

    private String keyword(Request request, String name) {
        String keyword = request.get(name, "").trim();
        if (!keyword.isEmpty()) {
            state.searches.merge(keyword, 1, Integer::sum);
        }
        return keyword;
    }

    private Object searchUser(Request request) {
        String keyword = keyword(request, "nickname");
        long viewerId = request.getLong("userId");
        List<User> found = new ArrayList<>();
        for (User user : state.users.values()) {
            if (user.nickname.contains(keyword)) {
                found.add(0, user);
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (User user : State.page(found, user -> user.id, request.getLong("sinceId"), request.getInt("num"))) {
            JsonObject json = brief(user);
            json.addProperty("sinceId", user.id);
            json.addProperty("followNum", state.edges(user.id, false).size());
            json.addProperty("fansNum", state.edges(user.id, true).size());
            json.addProperty("voteNum", state.metric(user, "votes"));
            json.addProperty("isFriend", state.follows(viewerId, user.id) ? "1" : "0");
            list.add(json);
        }
        return list;
    }

    private Object searchVote(Request request) {
        String keyword = keyword(request, "content");
        List<Vote> found = state.votesNewestFirst().stream().filter(vote -> vote.content.contains(keyword)).collect(Collectors.toList());
        List<JsonObject> list = new ArrayList<>();
        for (Vote vote : State.page(found, vote -> vote.id, request.getLong("sinceId"), request.getInt("num"))) {
            User author = state.user(vote.userId);
            list.add(Json.obj("voteId", vote.id, "sinceId", vote.id, "content", vote.content,
                    "discussNum", state.discussNum(vote), "voteNum", vote.judges.size(),
                    "userId", vote.isAnonymous == 1 ? 0 : author.id, "nickname", vote.isAnonymous == 1 ? "" : author.nickname,
                    "createTime", vote.createTime));
        }
        return list;
    }

    // ---------------------------------------------------------------- comments

    private Object find(Request request) {
        long viewerId = request.getLong("userId");
        List<Comment> list = state.commentsOf(state.vote(request.getLong("voteId")).id);
        if (request.get("discussId") != null) {
            // The page that starts at that comment and goes on to older ones.
            long discussId = request.getLong("discussId");
            list = list.stream().filter(comment -> comment.id <= discussId)
                    .limit(request.getInt("num") == 0 ? 10 : Math.abs(request.getInt("num"))).collect(Collectors.toList());
        } else {
            list = State.page(list, comment -> comment.id, request.getLong("sinceId"), request.getInt("num"));
        }
        return list.stream().map(comment -> comment(comment, viewerId, false)).collect(Collectors.toList());
    }

    private Object hot(Request request) {
        long viewerId = request.getLong("userId");
        int count = request.getInt("likesNum") > 0 ? request.getInt("likesNum") : 2;
        return state.hotComments(state.vote(request.getLong("voteId")).id, count).stream()
                .map(comment -> comment(comment, viewerId, false)).collect(Collectors.toList());
    }

    private Object add(Request request) {
        User user = state.needUser(request.getLong("userId"));
        Vote vote = state.vote(request.getLong("voteId"));
        if (request.get("note", "").trim().isEmpty() && request.get("img", "").isEmpty()) {
            throw new ApiError("请输入评论内容");
        }
        Comment comment = state.addComment(user.id, vote, request.get("note"), request.get("img"), request.getLong("replyDiscussId"));
        return Json.obj("discussId", comment.id);
    }

    private Object destroy(Request request) {
        state.deleteComment(state.needUser(request.getLong("userId")), request.getLong("discussId"));
        return new JsonObject();
    }

    private Object like(Request request) {
        User user = state.needUser(request.getLong("userId"));
        Comment comment = state.comment(request.getLong("discussId"));
        state.like(user.id, comment);
        return Json.obj("likeNum", comment.likes.size(), "isLike", 1);
    }

    private Object cancelLike(Request request) {
        User user = state.needUser(request.getLong("userId"));
        Comment comment = state.comment(request.getLong("discussId"));
        comment.likes.remove(user.id);
        return Json.obj("likeNum", comment.likes.size(), "isLike", 0);
    }

    private Object addTag(Request request) {
        User user = state.needUser(request.getLong("userId"));
        Comment comment = state.comment(request.getLong("discussId"));
        for (String tag : request.get("tag", "").trim().split("\\s+")) {
            if (!tag.isEmpty()) {
                comment.tags.merge(tag, 1, Integer::sum);
                state.notice(comment.userId, user.id, state.votes.get(comment.voteId), "discussTag", comment, comment, tag);
            }
        }
        return new JsonObject();
    }

    // ---------------------------------------------------------------- common

    private Object feedback(Request request) {
        state.feedbacks.add(Json.obj("userId", request.getLong("userId"), "content", request.get("content", ""),
                "img", request.get("img", ""), "time", State.now()));
        return new JsonObject();
    }

    private Object report(Request request) {
        int type = request.getInt("type");
        long id = type == 3 ? state.comment(request.getLong("id")).id : state.vote(request.getLong("id")).id;
        state.reports.add(Json.obj("userId", request.getLong("userId"), "id", id, "type", type,
                "note", request.get("note", ""), "time", State.now()));
        return new JsonObject();
    }

    /** Short-lived upload credentials and where the files go: PUT to storageUrl + "/" + objectKey. */
    private Object sts(Request request) {
        java.net.URI storage = java.net.URI.create(state.storage);
        return Json.obj("accessKeyId", "STS." + Long.toHexString(state.random.nextLong()),
                "accessKeySecret", Long.toHexString(state.random.nextLong()),
                "securityToken", Long.toHexString(state.random.nextLong()),
                "expiration", java.time.Instant.ofEpochSecond(State.now() + 3600).toString(),
                "endpoint", "http://" + storage.getHost(), "bucket", storage.getPath().substring(1),
                "storageUrl", state.storage);
    }

    private Object sysInfo(Request request) {
        JsonObject info = state.seed.getAsJsonObject("sysInfo").deepCopy();
        info.addProperty("updateTime", state.startTime);
        info.addProperty("sys", request.get("sys", "1"));
        return info;
    }

    // ---------------------------------------------------------------- people

    private Object follow(Request request) {
        state.follow(state.needUser(request.getLong("userId")).id, other(request.getLong("otherId")).id);
        return new JsonObject();
    }

    private Object unfollow(Request request) {
        state.unfollow(state.needUser(request.getLong("userId")).id, other(request.getLong("otherId")).id);
        return new JsonObject();
    }

    /** Type 1: the users otherId follows; 2: its fans. */
    private Object friends(Request request) {
        long target = request.getLong("otherId") > 0 ? request.getLong("otherId") : request.getLong("userId");
        boolean fans = request.getInt("type") == 2;
        List<JsonObject> list = new ArrayList<>();
        for (Follow follow : State.page(state.edges(target, fans), follow -> follow.id, request.getLong("sinceId"), request.getInt("num"))) {
            User user = state.user(fans ? follow.from : follow.to);
            JsonObject json = brief(user);
            json.addProperty("sinceId", follow.id);
            json.addProperty("isFans", state.follows(user.id, target) ? 1 : 0);
            json.addProperty("content", state.votesNewestFirst().stream().filter(vote -> vote.userId == user.id && vote.isAnonymous == 0)
                    .map(vote -> vote.content).findFirst().orElse(""));
            list.add(json);
        }
        return list;
    }

    // ---------------------------------------------------------------- notices

    private Object getNotice(Request request) {
        long ownerId = state.needUser(request.getLong("userId")).id;
        List<NoticeThread> threads = state.threads.stream().filter(thread -> thread.ownerId == ownerId)
                .sorted((a, b) -> a.updateTime != b.updateTime ? Long.compare(b.updateTime, a.updateTime) : Long.compare(b.id, a.id))
                .collect(Collectors.toList());
        List<JsonObject> list = new ArrayList<>();
        for (NoticeThread thread : State.page(threads, thread -> thread.updateTime, request.getLong("time"), request.getInt("num"))) {
            Vote vote = state.votes.get(thread.voteId);
            NoticeEntry last = thread.entries.get(0);
            User actor = state.user(last.actorId);
            list.add(Json.obj("noticeId", thread.id, "updateTime", thread.updateTime, "voteId", vote.id,
                    "voteContent", vote.content, "voteUserId", vote.userId,
                    "notice", Json.obj("head", actor.head, "nickname", actor.nickname, "noticeContent", last.text)));
        }
        return list;
    }

    private Object getNoticeList(Request request) {
        long ownerId = state.needUser(request.getLong("userId")).id;
        NoticeThread thread = state.threads.stream().filter(each -> each.id == request.getLong("noticeId") && each.ownerId == ownerId)
                .findFirst().orElseThrow(() -> new ApiError("消息不存在"));
        List<JsonObject> list = new ArrayList<>();
        for (NoticeEntry entry : State.page(thread.entries, entry -> entry.id, request.getLong("sinceId"), request.getInt("num"))) {
            User actor = state.user(entry.actorId);
            Comment comment = state.comments.get(entry.discussId);
            // rows of likes, shares and partakes show noticeContent where the others show the name
            boolean named = entry.type.equals("praise") || entry.type.equals("share") || entry.type.equals("partake");
            JsonObject json = Json.obj("sinceId", entry.id, "type", entry.type, "createTime", entry.time,
                    "head", actor.head, "nickname", actor.nickname, "tag", entry.tag,
                    "noticeContent", named ? actor.nickname + entry.text : entry.text,
                    "discussId", entry.discussId, "img", comment == null ? "" : comment.img);
            Comment ref = state.comments.get(entry.refId);
            if (ref != null) {
                User author = state.user(ref.userId);
                json.add("replyDiscuss", Json.obj("note", ref.note, "img", ref.img, "nickname", author.nickname, "head", author.head));
            }
            list.add(json);
        }
        return list;
    }

    /** Official notices (seed) newer than time; time -1 or 0 gives them all. */
    private Object systemNotice(Request request) {
        long time = request.getLong("time");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : state.seedList("officialNotices")) {
            JsonObject notice = element.getAsJsonObject();
            long created = state.startTime - notice.get("daysAgo").getAsLong() * 86400;
            if (created > time) {
                list.add(Json.obj("content", Json.str(notice, "content"), "img", Json.str(notice, "img"), "createTime", created));
            }
        }
        list.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        return list;
    }

    // ---------------------------------------------------------------- museum

    private Object museumIndex(Request request) {
        JsonObject head = state.seed.getAsJsonObject("museumHead").deepCopy();
        head.addProperty("isShow", "1");
        head.addProperty("show", "1");
        return Json.obj("head", head, "museum", state.seedList("museumItems"));
    }

    /** Rankings per key: friend (most alike first), heresy (least alike), king (most active), presenter (most votes). */
    private Object museumUser(Request request) {
        String key = request.get("key", "");
        String viewer = "u" + request.getLong("userId");
        List<JsonObject> ranked = new ArrayList<>();
        for (User user : state.users.values()) {
            String participant = "u" + user.id;
            if (user.official || participant.equals(viewer)) {
                continue;
            }
            JsonObject json = Json.obj("nickname", user.nickname, "head", user.head, "userId", user.id);
            int[] agreement = state.agreement(viewer, participant, null);
            int votes = state.metric(user, "votes");
            int activity = state.partakeCount(participant) + state.metric(user, "comments") + votes;
            if ((key.equals("friend") || key.equals("heresy")) && agreement[1] > 0) {
                int similarity = State.percent(agreement[0], agreement[1]);
                json.addProperty("score", key.equals("friend") ? similarity : 100 - similarity);
                json.addProperty("similarity", similarity);
                json.add("dimension", Json.tree(state.focus(participant)));
            } else if (key.equals("king") && activity > 0) {
                json.addProperty("score", activity);
                json.addProperty("activity", String.valueOf(activity));
            } else if (key.equals("presenter") && votes > 0) {
                json.addProperty("score", votes);
                json.addProperty("note", state.votesNewestFirst().stream().filter(vote -> vote.userId == user.id)
                        .map(vote -> vote.content).findFirst().orElse(""));
            } else {
                continue;
            }
            ranked.add(json);
        }
        ranked.sort((a, b) -> b.get("score").getAsInt() - a.get("score").getAsInt());
        for (int i = 0; i < ranked.size(); i++) {
            ranked.get(i).addProperty("sinceId", ranked.size() - i);
            ranked.get(i).remove("score");
        }
        return State.page(ranked, json -> json.get("sinceId").getAsLong(), request.getLong("sinceId"), request.getInt("num"));
    }
}
