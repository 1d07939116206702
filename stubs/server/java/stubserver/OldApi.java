/*
 * Routes older-API requests to handlers by joining a one-letter host prefix ("S" or "P") with the
 * path, looking the result up in a map the constructor fills. Any other host gives an empty
 * prefix, so no route matches it. Callers should check handles() before handle(), since handle()
 * applies whatever the lookup returns and an unknown route yields null there. Each handler reads
 * form fields and uploaded files from the Request, reads or changes the shared State (users,
 * votes, comments, friend requests, chats, notices), and throws ApiError for rejected input. List
 * answers are cut by State.page from a cursor and num, then wrapped by list() with count, max_id
 * and min_id.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.ToLongFunction;
import java.util.stream.Collectors;

import stubserver.State.Chat;
import stubserver.State.Comment;
import stubserver.State.FriendRequest;
import stubserver.State.NoticeEntry;
import stubserver.State.NoticeThread;
import stubserver.State.User;
import stubserver.State.Vote;
import stubserver.StubServer.Request;

/**
 * Part of the stand-in for the app's backend (stubs/server): the older API of bo/*Bo, form and
 * multipart POSTs to v1.api.service.example (S) and v1.api.pollapp.example (P). The signature
 * fields t, dt and s are accepted unchecked. Answers are the whole envelope
 * {"result":"1","message":..,"data":..} with the top-level fields the older callers read; values
 * are strings and times "yyyy-MM-dd HH:mm:ss". Users, votes, comments, likes, badges and notices are
 * the state the newer API uses.
 */
final class OldApi {

    private static final String SERVICE_HOST = "v1.api.service.example";
    private static final String POLLAPP_HOST = "v1.api.pollapp.example";

    private final State state;
    private final Map<String, Function<Request, JsonObject>> routes = new HashMap<>();

    OldApi(State state) {
        this.state = state;
        routes.put("P/user/login", this::login);
        routes.put("P/user/register", this::register);
        routes.put("P/user/forgetPassword", this::forgetPassword);
        routes.put("P/common/sendmsg", this::sendMsg);
        routes.put("P/user/checkregister", this::checkRegister);
        routes.put("P/user/checkcode", this::checkCode);
        routes.put("P/user/unitelogin", this::uniteLogin);
        routes.put("P/user/userInfo", request -> user(other(request.getLong("userid"))));
        routes.put("P/user/updateEquipment", this::updateEquipment);
        routes.put("P/user/guestInfo", request -> faction(State.key(0, request.get("loginKey"))));
        routes.put("P/comment/delete_comment", this::deleteComment);
        routes.put("P/user/search_user", this::searchUser);
        routes.put("S/badge/get", this::badges);
        routes.put("S/badge/other_badges", this::otherBadges);
        routes.put("S/tag/findBombForest", request -> Json.obj("data", state.seedList("forests")));
        routes.put("S/tag/findtag", this::findTag);
        routes.put("S/vote/chooseTag", request -> tags(allTags(), false));
        routes.put("S/vote/choosemyTag", request -> tags(myTags(viewer(request)), false));
        routes.put("S/user/myFriends", request -> Json.obj("data", friendItems(state.needUser(request.getLong("userid")).id)));
        routes.put("S/user/updateFriend", this::updateFriend);
        routes.put("S/user/addFriend", this::addFriend);
        routes.put("S/user/reject_add_friend", request -> answerRequest(request, 2));
        routes.put("S/user/ignore_friend", request -> answerRequest(request, 3));
        routes.put("S/others/addChat", this::addChat);
        routes.put("S/others/chatDetail", this::chatDetail);
        routes.put("S/others/othersPage", request -> user(other(request.getLong("othersId"))));
        routes.put("S/others/findInform", this::findInform);
        routes.put("S/others/findDiscuss", this::findDiscuss);
        routes.put("S/others/likes_comment", this::likeComment);
        routes.put("S/user/updatemobile", this::updateMobile);
        routes.put("S/user/updatepassword", this::updatePassword);
        routes.put("S/user/addFeedback", this::addFeedback);
        routes.put("S/user/updateUserInfo", this::updateUserInfo);
        routes.put("S/user/addReport", this::addReport);
        routes.put("S/common/sys_info", this::sysInfo);
        routes.put("S/common/share", this::share);
        routes.put("S/common/advertise", request -> Json.obj("data", state.seedList("adverts")));
        routes.put("S/vote/addvote", this::addVote);
        routes.put("S/vote/partakeVote", this::partake);
        routes.put("S/vote/voteResult", this::voteResult);
        routes.put("S/vote/addDiscuss", this::addDiscuss);
        routes.put("S/vote/voteinfo", request -> Json.obj("data", vote(state.vote(request.getLong("voteid")), viewer(request))));
        routes.put("S/vote/updateBrowse_num", request -> {
            state.vote(request.getLong("voteid")).browseNum++;
            return new JsonObject();
        });
        routes.put("S/vote/hide", this::hide);
        routes.put("S/vote/public_timeline", request -> votes(request, vote -> true));
        routes.put("S/vote/public_recommend", request -> votes(request, vote -> true));
        routes.put("S/vote/my_votes", this::myVotes);
        routes.put("S/vote/my_voted", this::myVoted);
        routes.put("S/vote/otherVote", this::otherVotes);
        routes.put("S/vote/findForestVote", this::forestVotes);
        routes.put("S/vote/vote_by_tag", request -> votes(request, vote -> tagsOf(vote).contains(request.get("tags", ""))));
        routes.put("S/vote/nearby", this::nearby);
    }

    boolean handles(Request request) {
        return routes.containsKey(prefix(request.host) + request.path);
    }

    JsonObject handle(Request request) {
        return routes.get(prefix(request.host) + request.path).apply(request);
    }

    private static String prefix(String host) {
        return host.equals(SERVICE_HOST) ? "S" : host.equals(POLLAPP_HOST) ? "P" : "";
    }

    /** Logged in: userid (or send_userid); guest: LoginKey / loginKey, the device id. */
    private static String viewer(Request request) {
        long userId = request.getLong("userid") > 0 ? request.getLong("userid") : request.getLong("send_userid");
        return State.key(userId, request.get("LoginKey", request.get("loginKey")));
    }

    private User other(long id) {
        User user = state.user(id);
        if (user == null) {
            throw new ApiError("用户不存在");
        }
        return user;
    }

    static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }

    // ---------------------------------------------------------------- shapes

    /** The older User (and othersPage) fields, at the top level of the envelope. */
    private JsonObject user(User user) {
        JsonObject json = faction("u" + user.id);
        json.addProperty("userid", String.valueOf(user.id));
        json.addProperty("code", user.password == null ? "" : user.password);
        json.addProperty("mobile", user.mobile == null ? "" : user.mobile);
        json.addProperty("nickname", user.nickname);
        json.addProperty("head", user.head);
        json.addProperty("friends", String.valueOf(friends(user.id).size()));
        return json;
    }

    private JsonObject faction(String participant) {
        int[] faction = state.faction(participant);
        return Json.strings(Json.obj("majority", faction[0], "minority", faction[1], "centrist", faction[2],
                "faction", faction[3], "designation", state.designation(faction[3])));
    }

    private JsonObject vote(Vote vote, String viewer) {
        User author = state.user(vote.userId);
        JsonObject json = faction("u" + author.id);
        List<JsonObject> hot = state.hotComments(vote.id, 2).stream().map(this::comment).collect(Collectors.toList());
        json.add("hot_comments", Json.arr(hot));
        json.addProperty("voteid", String.valueOf(vote.id));
        json.addProperty("userid", String.valueOf(author.id));
        json.addProperty("nickname", author.nickname);
        json.addProperty("head", author.head);
        json.addProperty("content", vote.content);
        json.addProperty("img", vote.img.isEmpty() ? "" : vote.img.get(0));
        json.addProperty("vote1", vote.vote1);
        json.addProperty("vote2", vote.vote2);
        json.addProperty("vote_way", String.valueOf(vote.voteWay));
        json.addProperty("agree", String.valueOf(vote.agree()));
        json.addProperty("disagree", String.valueOf(vote.disagree()));
        json.addProperty("discuss_num", String.valueOf(state.discussNum(vote)));
        json.addProperty("judge", String.valueOf(state.judgeOf(vote, viewer)));
        json.addProperty("isAnonymous", String.valueOf(vote.isAnonymous));
        json.addProperty("address", vote.address);
        json.addProperty("tags", vote.tags);
        json.addProperty("lng", String.valueOf(vote.lng));
        json.addProperty("lat", String.valueOf(vote.lat));
        json.addProperty("browse_num", String.valueOf(vote.browseNum));
        json.addProperty("createtime", time(vote.createTime));
        return json;
    }

    private JsonObject comment(Comment comment) {
        return comment(comment, 0);
    }

    private JsonObject comment(Comment comment, long viewerId) {
        User author = state.user(comment.userId);
        Comment reply = state.comments.get(comment.replyId);
        return Json.strings(Json.obj("id", comment.id, "voteid", comment.voteId, "note", comment.note,
                "createtime", time(comment.createTime), "judge", state.judgeOf(state.votes.get(comment.voteId), "u" + author.id),
                "is_like", comment.likes.contains(viewerId), "likes_num", comment.likes.size(),
                "discuss_userid", author.id, "nickname", author.nickname, "head", author.head,
                "faction", state.faction("u" + author.id)[3],
                "reply_comment", reply == null ? "" : reply.note,
                "reply_name", reply == null ? "" : state.user(reply.userId).nickname));
    }

    private static JsonObject person(User user) {
        return Json.strings(Json.obj("userid", user.id, "nickname", user.nickname, "head", user.head,
                "mobile", user.mobile == null ? "" : user.mobile));
    }

    /** A page of items with the cursors and count the list callers parse as integers. */
    private static <T> JsonObject list(List<T> page, ToLongFunction<T> id, Function<T, JsonObject> shape, long cursor) {
        long max = page.stream().mapToLong(id).max().orElse(Math.max(cursor, 0));
        long min = page.stream().mapToLong(id).min().orElse(Math.max(cursor, 0));
        return Json.obj("data", page.stream().map(shape).collect(Collectors.toList()), "count", String.valueOf(page.size()),
                "max_id", String.valueOf(max), "min_id", String.valueOf(min), "currtime", String.valueOf(State.now()),
                "hasmore", page.isEmpty() ? "0" : "1", "havemore", page.isEmpty() ? "0" : "1");
    }

    // ---------------------------------------------------------------- accounts

    private JsonObject login(Request request) {
        return user(state.login(request.get("mobile"), request.get("password"), "3"));
    }

    private JsonObject register(Request request) {
        String account = request.get("account", "");
        String type = request.get("type", "0");
        state.needFreeAccount(account, !type.equals("0"));
        String head = request.files.containsKey("head")
                ? state.storeFile("head", request.fileNames.get("head"), request.files.get("head")) : request.get("head", "");
        return user(state.register(account, type.equals("0") ? null : type, request.get("password", ""), request.get("nickname"), head));
    }

    private JsonObject forgetPassword(Request request) {
        state.resetPassword(request.get("mobile"), request.get("code"), request.get("newpassword", ""));
        return new JsonObject();
    }

    private JsonObject sendMsg(Request request) {
        state.sendCheckedCode(request.get("mobile", ""), request.get("type", "1"));
        return new JsonObject();
    }

    private JsonObject checkRegister(Request request) {
        state.needUnregistered(request.get("value"));
        return new JsonObject();
    }

    private JsonObject checkCode(Request request) {
        state.checkCode(request.get("mobile"), "1", request.get("code"));
        return new JsonObject();
    }

    private JsonObject uniteLogin(Request request) {
        User user = state.socialLogin(request.get("unique"));
        if (user == null) {
            return Json.obj("is_register", "0");
        }
        JsonObject json = user(user);
        json.addProperty("is_register", "1");
        return json;
    }

    private JsonObject updateEquipment(Request request) {
        state.updateEquipment(state.needUser(request.getLong("userid")), request.get("LoginKey"), request.get("device_id"),
                request.get("version"));
        return new JsonObject();
    }

    private JsonObject updateMobile(Request request) {
        state.changeMobile(state.needUser(request.getLong("userid")), request.get("mobile", ""), request.get("code"));
        return new JsonObject();
    }

    private JsonObject updatePassword(Request request) {
        state.updatePassword(state.needUser(request.getLong("userid")), request.get("oldPassword"), request.get("newPassword", ""));
        return new JsonObject();
    }

    private JsonObject updateUserInfo(Request request) {
        User user = state.needUser(request.getLong("userid"));
        user.nickname = request.get("nickname", user.nickname);
        if (request.files.containsKey("head")) {
            user.head = state.storeFile("head", request.fileNames.get("head"), request.files.get("head"));
        }
        return Json.obj("nickname", user.nickname, "head", user.head);
    }

    private JsonObject addFeedback(Request request) {
        state.feedbacks.add(Json.obj("userId", request.getLong("userid"), "content", request.get("content", ""),
                "img", "", "time", State.now()));
        return new JsonObject();
    }

    // ---------------------------------------------------------------- votes

    private JsonObject addVote(Request request) {
        User user = state.needUser(request.getLong("userid"));
        String content = request.get("content", "").trim();
        if (content.isEmpty()) {
            throw new ApiError("请输入投票内容");
        }
        Vote vote = state.newVote(user.id, content);
        if (request.files.containsKey("img")) {
            vote.img.add(state.storeFile("vote", request.fileNames.get("img"), request.files.get("img")));
        }
        vote.voteWay = request.get("vote_way") == null ? 1 : request.getInt("vote_way");
        vote.vote1 = request.files.containsKey("file1")
                ? state.storeFile("vote", request.fileNames.get("file1"), request.files.get("file1")) : request.get("vote1", "");
        vote.vote2 = request.files.containsKey("file2")
                ? state.storeFile("vote", request.fileNames.get("file2"), request.files.get("file2")) : request.get("vote2", "");
        vote.lng = request.getDouble("lng");
        vote.lat = request.getDouble("lat");
        vote.address = request.get("address", "");
        vote.tags = request.get("tags", "");
        vote.isAnonymous = request.getInt("isAnonymous");
        return Json.obj("voteid", String.valueOf(vote.id), "img", vote.img.isEmpty() ? "" : vote.img.get(0),
                "is_show", vote.isAnonymous == 0 ? "1" : "0");
    }

    private JsonObject partake(Request request) {
        Vote vote = state.vote(request.getLong("voteid"));
        String viewer = viewer(request);
        state.partake(vote, viewer, request.getInt("judge"));
        JsonObject json = faction(viewer);
        json.addProperty("voteid", String.valueOf(vote.id));
        json.addProperty("agree", String.valueOf(vote.agree()));
        json.addProperty("disagree", String.valueOf(vote.disagree()));
        json.addProperty("judge", String.valueOf(state.judgeOf(vote, viewer)));
        return json;
    }

    /** Recent comments (paged by id) and hot ones; only for those who have voted (result "2"). */
    private JsonObject voteResult(Request request) {
        Vote vote = state.vote(request.getLong("voteid"));
        long viewerId = request.getLong("userid");
        if (state.judgeOf(vote, State.key(viewerId, null)) == 0) {
            throw new ApiError("2", "投票之后才可以查看评论哦");
        }
        long cursor = request.getLong("since_id");
        JsonObject json = list(State.page(state.commentsOf(vote.id), comment -> comment.id, cursor, request.getInt("num")),
                comment -> comment.id, comment -> comment(comment, viewerId), cursor);
        json.add("hot_comments", Json.arr(state.hotComments(vote.id, 2).stream()
                .map(comment -> comment(comment, viewerId)).collect(Collectors.toList())));
        return json;
    }

    private JsonObject addDiscuss(Request request) {
        User user = state.needUser(request.getLong("discuss_userid"));
        Vote vote = state.vote(request.getLong("voteid"));
        if (request.get("note", "").trim().isEmpty()) {
            throw new ApiError("请输入评论");
        }
        state.addComment(user.id, vote, request.get("note"), "", request.getLong("reply_commentid"));
        return Json.obj("discuss_num", String.valueOf(state.discussNum(vote)));
    }

    private JsonObject deleteComment(Request request) {
        state.deleteComment(state.needUser(request.getLong("userid")), request.getLong("commentid"));
        return new JsonObject();
    }

    private JsonObject likeComment(Request request) {
        User user = state.needUser(request.getLong("userid"));
        Comment comment = state.comment(request.getLong("commentid"));
        state.like(user.id, comment);
        return Json.obj("is_like", "1", "likes_num", String.valueOf(comment.likes.size()));
    }

    /** The author freezes (hides) a vote of its own. */
    private JsonObject hide(Request request) {
        User user = state.needUser(request.getLong("userid"));
        Vote vote = state.vote(request.getLong("voteid"));
        if (vote.userId != user.id) {
            throw new ApiError("只能冻结自己的投票");
        }
        vote.hidden = true;
        return new JsonObject();
    }

    /** Type 1 reports a vote; type 2 hides the vote (and its author's others, when hateid is given) from the reporter. */
    private JsonObject addReport(Request request) {
        long userId = state.needUser(request.getLong("reportid")).id;
        Vote vote = state.vote(request.getLong("voteid"));
        if (request.get("type", "1").equals("2")) {
            state.hated.add("vote:" + userId + ":" + vote.id);
            if (request.get("hateid") != null) {
                state.hated.add("user:" + userId + ":" + request.getLong("hateid"));
            }
            return Json.obj("data", "已屏蔽");
        }
        state.reports.add(Json.obj("userId", userId, "id", vote.id, "type", 1, "note", request.get("note", ""), "time", State.now()));
        return Json.obj("data", "举报成功");
    }

    private JsonObject share(Request request) {
        long userId = request.getLong("userid");
        state.shares.add(Json.obj("userId", userId, "type", request.get("type", ""), "platform", request.get("platform", ""),
                "content", request.get("content", ""), "time", State.now()));
        Vote vote = state.votes.get(request.getLong("content"));
        if (vote != null && request.get("type", "").equals("vote")) {
            state.notice(vote.userId, userId, vote, "share", null, null, "");
        }
        return new JsonObject();
    }

    private boolean visibleTo(Vote vote, String viewer) {
        return viewer == null || !viewer.startsWith("u")
                || !state.hated.contains("vote:" + viewer.substring(1) + ":" + vote.id)
                && !state.hated.contains("user:" + viewer.substring(1) + ":" + vote.userId);
    }

    /** The visible votes that pass the filter, one page of since_id/num. */
    private JsonObject votes(Request request, java.util.function.Predicate<Vote> filter) {
        String viewer = viewer(request);
        List<Vote> list = state.votesNewestFirst().stream().filter(vote -> visibleTo(vote, viewer) && filter.test(vote))
                .collect(Collectors.toList());
        long cursor = request.getLong("since_id");
        return list(State.page(list, vote -> vote.id, cursor, request.getInt("num")), vote -> vote.id, vote -> vote(vote, viewer), cursor);
    }

    /** Home: the user's own votes and its friends' (not anonymous) ones. */
    private JsonObject myVotes(Request request) {
        long userId = state.needUser(request.getLong("userid")).id;
        List<Long> friends = friends(userId);
        return votes(request, vote -> vote.userId == userId || friends.contains(vote.userId) && vote.isAnonymous == 0);
    }

    /** Type 1: votes the user took part in; type 2: votes it started. Cursor: voteid. */
    private JsonObject myVoted(Request request) {
        long userId = state.needUser(request.getLong("userid")).id;
        String viewer = "u" + userId;
        boolean partaken = request.get("type", "1").equals("1");
        List<Vote> list = state.votesNewestFirst().stream()
                .filter(vote -> partaken ? vote.judges.containsKey(viewer) : vote.userId == userId).collect(Collectors.toList());
        long cursor = request.getLong("voteid");
        return list(State.page(list, vote -> vote.id, cursor, request.getInt("num")), vote -> vote.id, vote -> vote(vote, viewer), cursor);
    }

    private JsonObject otherVotes(Request request) {
        long otherId = request.getLong("otheruserid");
        String viewer = viewer(request);
        boolean self = ("u" + otherId).equals(viewer);
        return votes(request, vote -> vote.userId == otherId && (self || vote.isAnonymous == 0));
    }

    private JsonObject forestVotes(Request request) {
        List<String> forestTags = new ArrayList<>();
        for (JsonElement forest : state.seedList("forests")) {
            if (Json.str(forest.getAsJsonObject(), "id").equals(request.get("forestid"))) {
                forest.getAsJsonObject().getAsJsonArray("tags").forEach(tag -> forestTags.add(tag.getAsString()));
            }
        }
        return votes(request, vote -> tagsOf(vote).stream().anyMatch(forestTags::contains));
    }

    /** Votes placed within nearbyKm of lng/lat, each with its distance in km. */
    private JsonObject nearby(Request request) {
        double lng = request.getDouble("lng");
        double lat = request.getDouble("lat");
        double radius = state.seed.get("nearbyKm").getAsDouble();
        JsonObject json = votes(request, vote -> (vote.lng != 0 || vote.lat != 0) && distance(lng, lat, vote) <= radius);
        for (JsonElement item : json.getAsJsonArray("data")) {
            Vote vote = state.votes.get(item.getAsJsonObject().get("voteid").getAsLong());
            item.getAsJsonObject().addProperty("distance", String.format("%.1f", distance(lng, lat, vote)));
        }
        return json;
    }

    private static double distance(double lng, double lat, Vote vote) {
        double dLat = Math.toRadians(vote.lat - lat);
        double dLng = Math.toRadians(vote.lng - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(vote.lat)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---------------------------------------------------------------- tags, badges, system

    private static List<String> tagsOf(Vote vote) {
        List<String> list = new ArrayList<>();
        for (String tag : vote.tags.split("[,，]")) {
            if (!tag.trim().isEmpty()) {
                list.add(tag.trim());
            }
        }
        return list;
    }

    /** Seed tags and those used on votes, most used first. */
    private List<String> allTags() {
        Map<String, Integer> counts = new LinkedHashMap<>();
        state.seedList("tags").forEach(tag -> counts.put(tag.getAsString(), 0));
        state.votesNewestFirst().forEach(vote -> tagsOf(vote).forEach(tag -> counts.merge(tag, 1, Integer::sum)));
        return counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue())
                .map(Map.Entry::getKey).collect(Collectors.toList());
    }

    private List<String> myTags(String viewer) {
        List<String> list = new ArrayList<>();
        for (Vote vote : state.votesNewestFirst()) {
            if (("u" + vote.userId).equals(viewer)) {
                tagsOf(vote).stream().filter(tag -> !list.contains(tag)).forEach(list::add);
            }
        }
        return list;
    }

    private static JsonObject tags(List<String> names, boolean shuffled) {
        List<String> list = new ArrayList<>(names);
        if (shuffled) {
            Collections.shuffle(list);
        }
        List<JsonObject> items = new ArrayList<>();
        for (String name : list) {
            items.add(Json.obj("id", String.valueOf(items.size() + 1), "tagdetail", name));
        }
        return Json.obj("data", items);
    }

    /** Type 1: all tags in a new order each time (the shake); type 2: the user's own tags. */
    private JsonObject findTag(Request request) {
        if (request.get("type", "1").equals("2")) {
            return tags(myTags(viewer(request)), false);
        }
        return tags(allTags(), true);
    }

    private static JsonObject badge(JsonObject badge) {
        return Json.obj("code", Json.str(badge, "code"), "badge_name", Json.str(badge, "badgeName"),
                "intro", Json.str(badge, "intro"), "default_img", Json.str(badge, "icon"),
                "highlight_img", Json.str(badge, "modalImg"));
    }

    /** The catalogue and the user's badges; is_show "0" the first time a badge is reported. */
    private JsonObject badges(Request request) {
        List<JsonObject> catalogue = new ArrayList<>();
        state.seedList("badges").forEach(badge -> catalogue.add(badge(badge.getAsJsonObject())));
        List<JsonObject> mine = new ArrayList<>();
        User user = state.user(request.getLong("userid"));
        if (user != null) {
            for (JsonObject badge : state.badges(user)) {
                String code = Json.str(badge, "code");
                mine.add(Json.obj("code", code, "is_show", user.badgesAnnounced.add(code) ? "0" : "1"));
            }
        }
        return Json.obj("data", Json.obj("badges", catalogue, "mine", mine), "update_time", String.valueOf(state.startTime));
    }

    private JsonObject otherBadges(Request request) {
        return Json.obj("data", state.badges(other(request.getLong("userid"))).stream().map(OldApi::badge).collect(Collectors.toList()));
    }

    private JsonObject sysInfo(Request request) {
        JsonObject launch = state.seed.getAsJsonObject("launchImage");
        // DownloadTask fetches it with DefaultHttpClient, which ignores the proxy: name this server itself
        String img = Json.str(launch, "img1").replace("http://" + java.net.URI.create(state.storage).getHost(), state.direct);
        return Json.obj("img1", img, "updatetime", String.valueOf(state.startTime));
    }

    // ---------------------------------------------------------------- friends and messages

    private List<Long> friends(long userId) {
        List<Long> list = new ArrayList<>();
        for (FriendRequest request : state.friendRequests) {
            if (request.status == 1 && (request.from == userId || request.to == userId)) {
                list.add(request.from == userId ? request.to : request.from);
            }
        }
        return list;
    }

    private List<JsonObject> friendItems(long userId) {
        return friends(userId).stream().map(id -> person(state.user(id))).collect(Collectors.toList());
    }

    private FriendRequest request(long from, long to) {
        return state.friendRequests.stream().filter(each -> each.from == from && each.to == to).findFirst().orElse(null);
    }

    /** Someone's request to me is accepted; otherwise a request of mine is made. */
    private JsonObject addFriend(Request request) {
        long userId = state.needUser(request.getLong("userid")).id;
        User other = request.getLong("otherid") > 0 ? other(request.getLong("otherid")) : state.userByMobile(request.get("mobile"));
        if (other == null) {
            throw new ApiError("用户不存在");
        }
        if (other.id == userId) {
            throw new ApiError("不能添加自己");
        }
        if (friends(userId).contains(other.id)) {
            throw new ApiError("你们已经是好友了");
        }
        FriendRequest incoming = request(other.id, userId);
        if (incoming != null && incoming.status == 0) {
            incoming.status = 1;
        } else if (request(userId, other.id) == null || request(userId, other.id).status != 0) {
            FriendRequest outgoing = new FriendRequest();
            outgoing.from = userId;
            outgoing.to = other.id;
            outgoing.time = State.now();
            state.friendRequests.removeIf(each -> each.from == userId && each.to == other.id);
            state.friendRequests.add(outgoing);
        }
        return new JsonObject();
    }

    /** Rejects (2) or ignores (3) the other's request, or ignores it as a suggestion. */
    private JsonObject answerRequest(Request request, int status) {
        long userId = state.needUser(request.getLong("userid")).id;
        long otherId = other(request.getLong("otherid")).id;
        FriendRequest incoming = request(otherId, userId);
        if (incoming == null) {
            incoming = new FriendRequest();
            incoming.from = otherId;
            incoming.to = userId;
            incoming.time = State.now();
            state.friendRequests.add(incoming);
        }
        incoming.status = status;
        return new JsonObject();
    }

    /**
     * "data": requests to me ("通过" accepts) and registered contacts who are not friends yet
     * ("添加", or "等待同意" when asked); "friendsList": my friends.
     */
    private JsonObject updateFriend(Request request) {
        long userId = state.needUser(request.getLong("userid")).id;
        List<Long> friends = friends(userId);
        List<JsonObject> fresh = new ArrayList<>();
        List<Long> listed = new ArrayList<>();
        for (FriendRequest each : state.friendRequests) {
            if (each.to == userId && each.status == 0) {
                JsonObject item = person(state.user(each.from));
                item.addProperty("status", "通过");
                fresh.add(item);
                listed.add(each.from);
            }
        }
        for (String mobile : request.get("mobiles", "").split(",")) {
            User contact = state.userByMobile(mobile.trim());
            if (contact == null || contact.id == userId || friends.contains(contact.id) || listed.contains(contact.id)) {
                continue;
            }
            FriendRequest incoming = request(contact.id, userId);
            if (incoming != null && incoming.status >= 2) {
                continue;
            }
            FriendRequest outgoing = request(userId, contact.id);
            JsonObject item = person(contact);
            item.addProperty("status", outgoing != null && outgoing.status == 0 ? "等待同意" : "添加");
            fresh.add(item);
            listed.add(contact.id);
        }
        return Json.obj("data", fresh, "friendsList", friendItems(userId));
    }

    private JsonObject searchUser(Request request) {
        long userId = request.getLong("userid");
        boolean byMobile = request.get("type", "1").equals("2");
        String keyword = request.get(byMobile ? "mobile" : "nickname", "").trim();
        List<JsonObject> found = new ArrayList<>();
        for (User user : state.users.values()) {
            boolean match = byMobile ? keyword.equals(user.mobile) : !keyword.isEmpty() && user.nickname.contains(keyword);
            if (match && user.id != userId && !user.official) {
                found.add(person(user));
            }
        }
        return Json.obj("data", found);
    }

    private JsonObject addChat(Request request) {
        long from = state.needUser(request.getLong("send_userid")).id;
        Chat chat = new Chat();
        chat.from = from;
        chat.to = other(request.getLong("reply_userid")).id;
        chat.content = request.get("content", "");
        chat.time = State.now();
        state.chats.add(chat);
        return new JsonObject();
    }

    /** The chat between two users, newest first; "head" is the other's avatar. */
    private JsonObject chatDetail(Request request) {
        long me = request.getLong("my_userid");
        User other = other(request.getLong("other_userid"));
        List<JsonObject> lines = new ArrayList<>();
        for (Chat chat : state.chats) {
            if (chat.from == me && chat.to == other.id || chat.from == other.id && chat.to == me) {
                lines.add(0, Json.obj("content", chat.content, "createtime", time(chat.time), "send_userid", String.valueOf(chat.from)));
            }
        }
        return Json.obj("data", lines, "head", other.head);
    }

    /** The user's notices (those the newer API lists by vote), one page by notice id. */
    private JsonObject findInform(Request request) {
        long userId = state.needUser(request.getLong("userid")).id;
        List<NoticeEntry> entries = new ArrayList<>();
        Map<NoticeEntry, Vote> voteOf = new HashMap<>();
        for (NoticeThread thread : state.threads) {
            if (thread.ownerId == userId) {
                thread.entries.forEach(entry -> voteOf.put(entry, state.votes.get(thread.voteId)));
                entries.addAll(thread.entries);
            }
        }
        entries.sort((a, b) -> Long.compare(b.id, a.id));
        long cursor = request.getLong("info_id");
        return list(State.page(entries, entry -> entry.id, cursor, request.getInt("num")), entry -> entry.id, entry -> {
            User actor = state.user(entry.actorId);
            Vote vote = voteOf.get(entry);
            String subtype = entry.type.equals("praise") ? "23" : entry.type.equals("share") ? "24" : "22";
            return Json.obj("id", String.valueOf(entry.id), "type", entry.type, "nickname", actor.nickname, "head", actor.head,
                    "note", entry.text, "content", entry.text, "icon", vote.img.isEmpty() ? "" : vote.img.get(0),
                    "createtime", time(entry.time),
                    "action", Json.obj("type", "vote", "subtype", subtype, "content", vote.content, "voteid", String.valueOf(vote.id)));
        }, cursor);
    }

    /** Comments on the user's votes and replies to its comments, newest first by comment id. */
    private JsonObject findDiscuss(Request request) {
        long userId = state.needUser(request.getLong("userid")).id;
        List<Comment> list = new ArrayList<>();
        for (Comment comment : state.comments.values()) {
            Comment reply = state.comments.get(comment.replyId);
            if (!comment.deleted && (state.votes.get(comment.voteId).userId == userId || reply != null && reply.userId == userId)) {
                list.add(0, comment);
            }
        }
        long cursor = request.getLong("since_id");
        return list(State.page(list, comment -> comment.id, cursor, request.getInt("num")), comment -> comment.id, comment -> {
            JsonObject item = comment(comment, userId);
            Vote vote = state.votes.get(comment.voteId);
            item.addProperty("vote_img", vote.img.isEmpty() ? "" : vote.img.get(0));
            item.addProperty("content", vote.content);
            return item;
        }, cursor);
    }
}
