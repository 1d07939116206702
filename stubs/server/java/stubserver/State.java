/*
 * Keeps the whole backend model in memory, so nothing outlives the process: the constructor reads
 * seed.json, makes a PNG for each storage URL found in it, and creates the official user, who owns
 * vote 1 and the other seed votes. Ids come from one counter per kind, starting at 1 and only ever
 * counting up; comments are flagged deleted rather than removed from their map. A broken rule is
 * thrown as an ApiError carrying a Chinese message. Partakes by signed-in users, comments, replies
 * and new likes can add entries to the notice thread that the vote or comment owner keeps for that
 * vote. Only the three public readers synchronize; the package-private methods rely on the caller
 * already holding this object's lock.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.ToLongFunction;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Part of the stand-in for the app's backend (stubs/server): the in-memory state both API
 * generations read and change (users, votes and their partakes, comments, likes, follows, notices,
 * badges, SMS codes, stored files and the older API's own lists). Seed data comes from seed.json.
 * Callers lock on this object.
 */
public final class State {

    static final class User {
        long id;
        String mobile;
        String password;
        String nickname = "";
        String head = "";
        String city = "";
        String birthday = "";
        int sex;
        String token = "";
        String socialType;
        String openid;
        String loginKey;
        String deviceId;
        String version;
        boolean official;
        long createTime;
        final Map<String, Long> badges = new LinkedHashMap<>();
        final Set<String> badgesAnnounced = new HashSet<>();
    }

    static final class Vote {
        long id;
        long userId;
        String content = "";
        List<String> img = new ArrayList<>();
        String vote1 = "";
        String vote2 = "";
        int voteWay = 1;
        double lng;
        double lat;
        String address = "";
        int isAnonymous;
        String code = "";
        String tags = "";
        String forestId = "";
        long createTime;
        int browseNum;
        boolean hidden;
        boolean collected;
        final Map<String, Integer> judges = new LinkedHashMap<>();

        int agree() {
            return (int) judges.values().stream().filter(judge -> judge == -1).count();
        }

        int disagree() {
            return (int) judges.values().stream().filter(judge -> judge == 1).count();
        }
    }

    static final class Comment {
        long id;
        long voteId;
        long userId;
        String note = "";
        String img = "";
        long replyId;
        long createTime;
        boolean deleted;
        final Set<Long> likes = new HashSet<>();
        final Map<String, Integer> tags = new LinkedHashMap<>();
    }

    static final class Follow {
        long id;
        long from;
        long to;
        long time;
    }

    static final class NoticeThread {
        long id;
        long ownerId;
        long voteId;
        long updateTime;
        final List<NoticeEntry> entries = new ArrayList<>();
    }

    static final class NoticeEntry {
        long id;
        String type;
        long actorId;
        long time;
        long discussId;
        long refId;
        String tag = "";
        String text = "";
    }

    /** Older API only: a friend request (status 0 open, 1 accepted, 2 rejected, 3 ignored). */
    static final class FriendRequest {
        long from;
        long to;
        int status;
        long time;
    }

    /** Older API only: a chat line of SendMsgActivity. */
    static final class Chat {
        long from;
        long to;
        String content;
        long time;
    }

    final JsonObject seed;
    final String storage;
    /** This server's own address, for clients that ignore the proxy settings (Apache's DefaultHttpClient). */
    String direct;
    final long startTime = now();
    final Random random = new Random();
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<Long, Vote> votes = new LinkedHashMap<>();
    final Map<Long, Comment> comments = new LinkedHashMap<>();
    final List<Follow> follows = new ArrayList<>();
    final List<NoticeThread> threads = new ArrayList<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, Integer> searches = new LinkedHashMap<>();
    final List<JsonObject> reports = new ArrayList<>();
    final List<JsonObject> feedbacks = new ArrayList<>();
    final List<JsonObject> shares = new ArrayList<>();
    final List<FriendRequest> friendRequests = new ArrayList<>();
    final List<Chat> chats = new ArrayList<>();
    final Set<String> hated = new HashSet<>();
    final Set<String> favorites = new HashSet<>();
    long nextUserId = 1;
    long nextVoteId = 1;
    long nextCommentId = 1;
    long nextFollowId = 1;
    long nextNoticeId = 1;
    long nextEntryId = 1;

    State(Path seedFile) throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject();
        storage = Json.str(seed, "storage");
        storeSeedImages(seed);
        // The official account owns the tutorial vote, which has id 1 from the start.
        JsonObject official = seed.getAsJsonObject("officialUser");
        User owner = newUser(null, null, Json.str(official, "nickname"), Json.str(official, "head"));
        owner.official = true;
        JsonObject tutorial = seed.getAsJsonObject("tutorialVote");
        Vote vote = newVote(owner.id, Json.str(tutorial, "content"));
        vote.vote1 = Json.str(tutorial, "vote1");
        vote.vote2 = Json.str(tutorial, "vote2");
        // The official account's other votes, so that a daily ten exists before anyone posts.
        for (JsonElement element : seedList("votes")) {
            JsonObject seedVote = element.getAsJsonObject();
            Vote each = newVote(owner.id, Json.str(seedVote, "content"));
            each.vote1 = Json.str(seedVote, "vote1");
            each.vote2 = Json.str(seedVote, "vote2");
            each.code = Json.str(seedVote, "code");
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The SMS check code last "sent" to this mobile (any type), or null. */
    public synchronized String lastCheckCode(String mobile) {
        return lastCodes.get(mobile);
    }

    /** The bytes stored under this storage URL (uploaded or seeded), or null. */
    public synchronized byte[] storedFile(String url) {
        return files.get(url);
    }

    /** The feedback received so far, oldest first: userId, content, img, time. */
    public synchronized List<JsonObject> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    // ---------------------------------------------------------------- seed

    JsonArray seedList(String name) {
        return seed.getAsJsonArray(name);
    }

    /** Every seed value that names a file in the storage gets a small PNG of its own colour. */
    private void storeSeedImages(JsonElement element) throws IOException {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                storeSeedImages(entry.getValue());
            }
        } else if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                storeSeedImages(item);
            }
        } else if (element.isJsonPrimitive() && element.getAsString().startsWith(storage + "/")) {
            String url = element.getAsString();
            BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            Color color = new Color(url.hashCode() & 0xffffff);
            for (int x = 0; x < 8; x++) {
                for (int y = 0; y < 8; y++) {
                    image.setRGB(x, y, color.getRGB());
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            files.put(url, out.toByteArray());
        }
    }

    // ---------------------------------------------------------------- users

    User newUser(String mobile, String password, String nickname, String head) {
        User user = new User();
        user.id = nextUserId++;
        user.mobile = mobile;
        user.password = password;
        user.nickname = nickname == null ? "" : nickname;
        user.head = head == null ? "" : head;
        user.createTime = now();
        users.put(user.id, user);
        return user;
    }

    User user(long id) {
        return users.get(id);
    }

    User needUser(long id) {
        User user = users.get(id);
        if (user == null) {
            throw new ApiError("请先登录");
        }
        return user;
    }

    User userByMobile(String mobile) {
        for (User user : users.values()) {
            if (mobile != null && mobile.equals(user.mobile)) {
                return user;
            }
        }
        return null;
    }

    User userBySocial(String openid) {
        for (User user : users.values()) {
            if (openid != null && openid.equals(user.openid)) {
                return user;
            }
        }
        return null;
    }

    String newToken(User user) {
        user.token = Long.toHexString(random.nextLong()) + Long.toHexString(user.id);
        return user.token;
    }

    /** Makes a code for mobile and type and "sends" it: the console stands in for the SMS gateway. */
    String sendCode(String mobile, String type) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(mobile + "/" + type, code);
        lastCodes.put(mobile, code);
        System.out.println("[sms] to " + mobile + " (type " + type + "): " + code);
        return code;
    }

    boolean codeMatches(String mobile, String type, String code) {
        return code != null && code.equals(codes.get(mobile + "/" + type));
    }

    static String key(long userId, String loginKey) {
        if (userId > 0) {
            return "u" + userId;
        }
        return loginKey == null || loginKey.isEmpty() ? null : "k" + loginKey;
    }

    // ---------------------------------------------------------------- account operations of both APIs

    User login(String mobile, String password, String unregisteredResult) {
        User user = userByMobile(mobile);
        if (user == null) {
            throw new ApiError(unregisteredResult, "该手机号尚未注册");
        }
        if (!user.password.equals(password)) {
            throw new ApiError("密码错误");
        }
        newToken(user);
        return user;
    }

    /** The user of this social openid, with a new token, or null when none is registered. */
    User socialLogin(String openid) {
        User user = userBySocial(openid);
        if (user != null) {
            newToken(user);
        }
        return user;
    }

    /** Type 2 (password reset) wants a registered mobile, the other types an unregistered one. */
    void sendCheckedCode(String mobile, String type) {
        if (mobile.isEmpty()) {
            throw new ApiError("请输入手机号");
        }
        boolean registered = userByMobile(mobile) != null;
        if (registered != type.equals("2")) {
            throw new ApiError(registered ? "该手机号已注册" : "该手机号尚未注册");
        }
        sendCode(mobile, type);
    }

    void needUnregistered(String mobile) {
        if (userByMobile(mobile) != null) {
            throw new ApiError("该手机号已注册");
        }
    }

    void checkCode(String mobile, String type, String code) {
        if (!codeMatches(mobile, type, code)) {
            throw new ApiError("验证码错误");
        }
    }

    void needFreeAccount(String account, boolean social) {
        if (account.isEmpty()) {
            throw new ApiError("请输入账号");
        }
        if (social ? userBySocial(account) != null : userByMobile(account) != null) {
            throw new ApiError("该账号已注册");
        }
    }

    /** A new user with a token: socialType null registers the account as a mobile, else as an openid. */
    User register(String account, String socialType, String password, String nickname, String head) {
        User user = newUser(socialType == null ? account : null, password, nickname, head);
        if (socialType != null) {
            user.socialType = socialType;
            user.openid = account;
        }
        newToken(user);
        return user;
    }

    void resetPassword(String mobile, String code, String newPassword) {
        User user = userByMobile(mobile);
        if (user == null) {
            throw new ApiError("该手机号尚未注册");
        }
        checkCode(user.mobile, "2", code);
        codes.remove(user.mobile + "/2");
        user.password = newPassword;
    }

    void updatePassword(User user, String oldPassword, String newPassword) {
        if (!user.password.equals(oldPassword)) {
            throw new ApiError("原密码错误");
        }
        user.password = newPassword;
    }

    void changeMobile(User user, String mobile, String code) {
        checkCode(mobile, "3", code);
        User owner = userByMobile(mobile);
        if (owner != null && owner != user) {
            throw new ApiError("该手机号已注册");
        }
        codes.remove(mobile + "/3");
        user.mobile = mobile;
    }

    /** A null value keeps the one the user has. */
    void updateEquipment(User user, String loginKey, String deviceId, String version) {
        user.loginKey = loginKey == null ? user.loginKey : loginKey;
        user.deviceId = deviceId == null ? user.deviceId : deviceId;
        user.version = version == null ? user.version : version;
    }

    // ---------------------------------------------------------------- votes and comments

    Vote newVote(long userId, String content) {
        Vote vote = new Vote();
        vote.id = nextVoteId++;
        vote.userId = userId;
        vote.content = content;
        vote.createTime = now();
        votes.put(vote.id, vote);
        return vote;
    }

    Vote vote(long id) {
        Vote vote = votes.get(id);
        if (vote == null || vote.hidden) {
            throw new ApiError("投票不存在");
        }
        return vote;
    }

    /** Visible votes, newest first. */
    List<Vote> votesNewestFirst() {
        List<Vote> list = votes.values().stream().filter(vote -> !vote.hidden).collect(Collectors.toList());
        java.util.Collections.reverse(list);
        return list;
    }

    /** Counts the judge (-1 left/agree, 1 right/disagree) of a participant; one per participant. */
    void partake(Vote vote, String participant, int judge) {
        if (participant == null) {
            throw new ApiError("请先登录");
        }
        if (judge != -1 && judge != 1) {
            throw new ApiError("请选择一方");
        }
        if (vote.judges.containsKey(participant)) {
            throw new ApiError("你已经投过票了");
        }
        vote.judges.put(participant, judge);
        if (participant.startsWith("u")) {
            notice(vote.userId, Long.parseLong(participant.substring(1)), vote, "partake", null, null, judge == -1 ? vote.vote1 : vote.vote2);
        }
    }

    int judgeOf(Vote vote, String participant) {
        return participant == null ? 0 : vote.judges.getOrDefault(participant, 0);
    }

    Comment comment(long id) {
        Comment comment = comments.get(id);
        if (comment == null || comment.deleted) {
            throw new ApiError("评论不存在");
        }
        return comment;
    }

    /** Live comments of a vote, newest first. */
    List<Comment> commentsOf(long voteId) {
        List<Comment> list = new ArrayList<>();
        for (Comment comment : comments.values()) {
            if (comment.voteId == voteId && !comment.deleted) {
                list.add(0, comment);
            }
        }
        return list;
    }

    int discussNum(Vote vote) {
        return commentsOf(vote.id).size();
    }

    Comment addComment(long userId, Vote vote, String note, String img, long replyId) {
        Comment reply = replyId > 0 ? comment(replyId) : null;
        Comment comment = new Comment();
        comment.id = nextCommentId++;
        comment.voteId = vote.id;
        comment.userId = userId;
        comment.note = note == null ? "" : note;
        comment.img = img == null ? "" : img;
        comment.replyId = replyId;
        comment.createTime = now();
        comments.put(comment.id, comment);
        notice(vote.userId, userId, vote, "discuss", comment, null, "");
        if (reply != null && reply.userId != vote.userId) {
            notice(reply.userId, userId, vote, "reply", comment, reply, "");
        }
        return comment;
    }

    /** The author of the comment or of its vote deletes it. */
    void deleteComment(User user, long commentId) {
        Comment comment = comment(commentId);
        if (comment.userId != user.id && votes.get(comment.voteId).userId != user.id) {
            throw new ApiError("只能删除自己的评论");
        }
        comment.deleted = true;
    }

    void like(long userId, Comment comment) {
        if (comment.likes.add(userId)) {
            notice(comment.userId, userId, votes.get(comment.voteId), "praise", comment, comment, "");
        }
    }

    /** Heat of a vote: partakes plus comments. */
    int heat(Vote vote) {
        return vote.judges.size() + discussNum(vote);
    }

    /** Hot comments: liked ones, most liked first. */
    List<Comment> hotComments(long voteId, int count) {
        return commentsOf(voteId).stream().filter(comment -> !comment.likes.isEmpty())
                .sorted((a, b) -> b.likes.size() - a.likes.size())
                .limit(count).collect(Collectors.toList());
    }

    // ---------------------------------------------------------------- follows

    boolean follows(long from, long to) {
        return follows.stream().anyMatch(follow -> follow.from == from && follow.to == to);
    }

    void follow(long from, long to) {
        if (from == to) {
            throw new ApiError("不能关注自己");
        }
        if (!follows(from, to)) {
            Follow follow = new Follow();
            follow.id = nextFollowId++;
            follow.from = from;
            follow.to = to;
            follow.time = now();
            follows.add(follow);
        }
    }

    void unfollow(long from, long to) {
        follows.removeIf(follow -> follow.from == from && follow.to == to);
    }

    /** Edges newest first: the users `userId` follows (fans false) or its fans (fans true). */
    List<Follow> edges(long userId, boolean fans) {
        List<Follow> list = new ArrayList<>();
        for (Follow follow : follows) {
            if (fans ? follow.to == userId : follow.from == userId) {
                list.add(0, follow);
            }
        }
        return list;
    }

    int friendNum(long userId) {
        return (int) edges(userId, false).stream().filter(follow -> follows(follow.to, userId)).count();
    }

    // ---------------------------------------------------------------- notices

    /** A notice to the owner of a vote or comment about someone else's act on it. */
    void notice(long ownerId, long actorId, Vote vote, String type, Comment comment, Comment ref, String tag) {
        if (ownerId == actorId || users.get(ownerId) == null || vote == null) {
            return;
        }
        NoticeThread thread = null;
        for (NoticeThread each : threads) {
            if (each.ownerId == ownerId && each.voteId == vote.id) {
                thread = each;
            }
        }
        if (thread == null) {
            thread = new NoticeThread();
            thread.id = nextNoticeId++;
            thread.ownerId = ownerId;
            thread.voteId = vote.id;
            threads.add(thread);
        }
        NoticeEntry entry = new NoticeEntry();
        entry.id = nextEntryId++;
        entry.type = type;
        entry.actorId = actorId;
        entry.time = now();
        entry.discussId = comment == null ? 0 : comment.id;
        entry.refId = ref == null ? 0 : ref.id;
        entry.tag = tag;
        switch (type) {
            case "discuss":
                entry.text = "评论了你的投票：" + comment.note;
                break;
            case "reply":
                entry.text = "回复了你的评论：" + comment.note;
                break;
            case "praise":
                entry.text = "赞了你的评论";
                break;
            case "discussTag":
                entry.text = "给你的评论贴了标签：" + tag;
                break;
            case "share":
                entry.text = "分享了你的投票";
                break;
            default:
                entry.text = "参与了你的投票";
        }
        thread.entries.add(0, entry);
        thread.updateTime = entry.time;
    }

    // ---------------------------------------------------------------- derived numbers

    /** {majority, minority, centrist, faction} of a participant from the votes it took part in. */
    int[] faction(String participant) {
        int majority = 0;
        int minority = 0;
        int centrist = 0;
        for (Vote vote : votes.values()) {
            Integer judge = participant == null ? null : vote.judges.get(participant);
            if (judge == null) {
                continue;
            }
            int mine = judge == -1 ? vote.agree() : vote.disagree();
            int other = judge == -1 ? vote.disagree() : vote.agree();
            if (mine > other) {
                majority++;
            } else if (mine < other) {
                minority++;
            } else {
                centrist++;
            }
        }
        int faction = 2;
        if (majority + minority + centrist > 0) {
            faction = majority > minority && majority >= centrist ? 1 : minority > majority && minority >= centrist ? -1 : 0;
        }
        return new int[]{majority, minority, centrist, faction};
    }

    String designation(int faction) {
        return Json.str(seed.getAsJsonObject("designations"), String.valueOf(faction));
    }

    int partakeCount(String participant) {
        return (int) votes.values().stream().filter(vote -> vote.judges.containsKey(participant)).count();
    }

    /** Level from experience (one point per partake): ten points a level. */
    static int level(int experience) {
        return experience / 10 + 1;
    }

    /** {same judges, common votes} of two participants, in one channel or (null) everywhere. */
    int[] agreement(String a, String b, String channel) {
        int same = 0;
        int common = 0;
        for (Vote vote : votes.values()) {
            if (channel != null && !channel.equals(vote.code)) {
                continue;
            }
            Integer judgeA = vote.judges.get(a);
            Integer judgeB = vote.judges.get(b);
            if (judgeA != null && judgeB != null) {
                common++;
                if (judgeA.equals(judgeB)) {
                    same++;
                }
            }
        }
        return new int[]{same, common};
    }

    static int percent(int part, int whole) {
        return whole == 0 ? 0 : Math.round(100f * part / whole);
    }

    /** Share (0..100) of a participant's partakes in each of the first six channels. */
    List<Integer> focus(String participant) {
        List<String> codes = channelCodes();
        int[] counts = new int[6];
        int total = 0;
        for (Vote vote : votes.values()) {
            int index = codes.indexOf(vote.code);
            if (participant != null && vote.judges.containsKey(participant) && index >= 0 && index < 6) {
                counts[index]++;
                total++;
            }
        }
        List<Integer> list = new ArrayList<>();
        for (int count : counts) {
            list.add(percent(count, total));
        }
        return list;
    }

    List<String> channelCodes() {
        List<String> list = new ArrayList<>();
        for (JsonElement channel : seedList("channels")) {
            list.add(Json.str(channel.getAsJsonObject(), "code"));
        }
        return list;
    }

    int metric(User user, String name) {
        switch (name) {
            case "votes":
                return (int) votes.values().stream().filter(vote -> vote.userId == user.id).count();
            case "partakes":
                return partakeCount("u" + user.id);
            case "comments":
                return (int) comments.values().stream().filter(c -> c.userId == user.id && !c.deleted).count();
            case "fans":
                return edges(user.id, true).size();
            case "likes":
                return comments.values().stream().filter(c -> c.userId == user.id).mapToInt(c -> c.likes.size()).sum();
            default:
                return 0;
        }
    }

    /** Seed badges the user has earned; the time of first earning is kept. */
    List<JsonObject> badges(User user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : seedList("badges")) {
            JsonObject badge = element.getAsJsonObject();
            if (metric(user, Json.str(badge, "metric")) >= badge.get("threshold").getAsInt()) {
                user.badges.putIfAbsent(Json.str(badge, "code"), now());
                list.add(badge);
            }
        }
        return list;
    }

    /** Icons of the last three badges earned: the honors shown on a user. */
    List<String> honor(User user) {
        List<JsonObject> badges = badges(user);
        List<String> list = new ArrayList<>();
        for (int i = Math.max(0, badges.size() - 3); i < badges.size(); i++) {
            list.add(Json.str(badges.get(i), "icon"));
        }
        return list;
    }

    // ---------------------------------------------------------------- files and paging

    /** Keeps uploaded bytes under storage/folder/name and answers their URL. */
    String storeFile(String folder, String name, byte[] bytes) {
        String url = storage + "/" + folder + "/" + now() + "_" + Long.toHexString(random.nextLong() & 0xffffffL) + "_" + name;
        files.put(url, bytes);
        return url;
    }

    /**
     * One page of a newest-first list: cursor <= 0 gives the newest; num > 0 the items newer than
     * the cursor, num < 0 the items older than it; |num| items at most (20 when num is 0).
     */
    static <T> List<T> page(List<T> newestFirst, ToLongFunction<T> id, long cursor, int num) {
        int limit = num == 0 ? 20 : Math.abs(num);
        return newestFirst.stream()
                .filter(item -> cursor <= 0 || (num > 0 ? id.applyAsLong(item) > cursor : id.applyAsLong(item) < cursor))
                .limit(limit).collect(Collectors.toList());
    }
}
