package com.solrario.android.bombvote.domain;

import android.support.annotation.Nullable;

import com.google.gson.JsonElement;
import com.solrario.android.bombvote.domain.pojo.Banner;
import com.solrario.android.bombvote.domain.pojo.Channel;
import com.solrario.android.bombvote.domain.pojo.Comment;
import com.solrario.android.bombvote.domain.pojo.Museum;
import com.solrario.android.bombvote.domain.pojo.NoticeDiscuss;
import com.solrario.android.bombvote.domain.pojo.NoticeItem;
import com.solrario.android.bombvote.domain.pojo.OSSCredential;
import com.solrario.android.bombvote.domain.pojo.OfficialNotice;
import com.solrario.android.bombvote.domain.pojo.RelationUser;
import com.solrario.android.bombvote.domain.pojo.SearchUser;
import com.solrario.android.bombvote.domain.pojo.SearchVote;
import com.solrario.android.bombvote.domain.pojo.SysInfo;
import com.solrario.android.bombvote.domain.pojo.TenResult;
import com.solrario.android.bombvote.domain.pojo.TenVote;
import com.solrario.android.bombvote.domain.pojo.User;
import com.solrario.android.bombvote.domain.pojo.Vote;
import com.solrario.android.bombvote.domain.pojo.VoteResult;
import com.solrario.android.bombvote.domain.pojo.ZanResult;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface ApiService {

    /**
     * 用户登陆接口
     * @param mobile    手机号
     * @param password  密码
     * @return
     */
    @GET("/Oauth/login")
    Observable<RawDataWrapper<User>> login(@Query("mobile") String mobile, @Query("password") String password);

    /**
     * 发送验证码
     * @param mobile   手机号
     * @param type     类型
     * @return
     */
    @GET("/Common/sendMsg")
    Observable<RawDataWrapper<JsonElement>> getCheckcode(@Query("mobile") String mobile, @Query("type") int type);

    /**
     * 效验账号唯一性接口
     * @param account   需要判断的手机或邮箱号
     * @param type      手机：mobile       邮箱：email
     * @return
     */
    @GET("/Oauth/checkRegister")
    Observable<RawDataWrapper<JsonElement>> checkRegister(@Query("type")String type, @Query("value") String account);

    /**
     * 效验验证码
     * @param mobile   手机号
     * @param type     类型
     * @return
     */
    @GET("/Oauth/checkCode")
    Observable<RawDataWrapper<JsonElement>> isCheckCode(@Query("code") String checkCode, @Query("mobile") String mobile, @Query("type") int type);

    /**
     * 用户注册接口
     * @param account 账号
     * @param password 密码
     * @param headUrl 头像
     * @param nickName 昵称
     * @param accountType 类型
     * @return
     */
    @GET("/Oauth/register")
    Observable<RawDataWrapper<JsonElement>> register(@Query("account") String account,
                                                     @Query("password") String password,
                                                     @Nullable @Query("head") String headUrl,
                                                     @Query("nickname") String nickName,
                                                     @Query("type") int accountType);

    /**
     * 忘记密码修改密码
     * @param mobile       手机号
     * @param code         验证码
     * @param newPassword  新密码
     * @return
     */
    @GET("/Oauth/forgetPassword")
    Observable<RawDataWrapper<JsonElement>> forgetPassword(@Query("mobile") String mobile,
                                                           @Query("code") String code,
                                                           @Query("newPassword") String newPassword);

    //---------------------------------banner主要接口--------------------------------------------start

    /**
     * 获取banner活动列表
     * @return
     */
    @GET("/common/activities")
    Observable<RawDataWrapper<List<Banner>>> getActivities();

    //---------------------------------发现主要接口---------------------------------------start
    /**
     * 获取频道列表
     * @return
     */
    @GET("/Stream/channel")
    Observable<RawDataWrapper<List<Channel>>> getChannels();

    /**
     * 楼主点赞接口
     * @param userId 用户id
     * @param discussId 回复id
     * @return
     */
    @GET("/Discuss/like")
    Observable<RawDataWrapper<ZanResult>> like(@Query("userId") long userId, @Query("discussId") long discussId);

    /**
     * 楼主取消点赞接口
     * @param userId 用户id
     * @param discussId 回复id
     * @return
     */
    @GET("/Discuss/cancelLike")
    Observable<RawDataWrapper<ZanResult>> cancelLike(@Query("userId") long userId, @Query("discussId") long discussId);

    /**
     * 获取频道投票列表
     *
     * @param userId   用户id（可选参数）
     * @param loginKey 登录密钥（可选参数）
     * @param code     频道码(必须)
     * @param sinceId  最早一项主键id(可选参数) 初始化一般传零或不传，通过回调参数votes处最后一项的id下拉刷新，如果未传或为0，则表示获取最新数据，否则获取在id传入值之后的数据。
     * @param num      条数(可选参数 默认20条) 每次获取的投票数量，传入0或者不传则获取默认数
     * @return
     */
    @GET("/Stream/findVotes")
    Observable<RawDataWrapper<List<Vote>>> findVotes(@Query("userId") long userId,
                                                     @Query("loginKey") String loginKey,
                                                     @Query("code") String code,
                                                     @Query("sinceId") long sinceId,
                                                     @Query("num") int num);

    /**
     * 获取今日十大热门接口
     *
     * @param userId   用户id（可选参数）
     * @param loginKey 登录密钥（可选参数）
     * @return
     */
    @GET("/Stream/dailyTen")
    Observable<RawDataWrapper<TenVote>> dailyTen(@Query("userId") long userId,
                                                 @Query("loginKey") String loginKey);

    /**
     * 热门搜索接口
     *
     * @param num 数量
     * @return
     */
    @GET("/Search/hot")
    Observable<RawDataWrapper<List<JsonElement>>> searchHot(@Query("num") int num);

    /**
     * 搜索关键字匹配的用户，用户并不需要登录，返回该关键字匹配的用户的用户ID、昵称、头像、是否关注（如果userId与关键字匹配的用户有正式关注关系，则返回true）
     *
     * @param userId   用户id
     * @param loginKey 登陆密钥
     * @param key      关键字
     * @param sinceId  上次获取最后一条数据的id，初始可传0
     * @param num      默认20 一次最多返回20个用户
     * @return
     */
    @GET("/Search/user")
    Observable<RawDataWrapper<List<SearchUser>>> searchUser(@Query("userId") long userId,
                                                            @Query("loginKey") String loginKey,
                                                            @Query("nickname") String key,
                                                            @Query("sinceId") long sinceId,
                                                            @Query("num") int num);

    /**
     * 搜索关键字匹配的投票, 投票并不需要登录，返回该关键字匹配的投票的编号、内容、图片、发起人编号、发起人昵称、结束时间
     *
     * @param userId   用户id 活动用户id，如果参数存在，返回的数据则包括对应的用户是否已经参与投票
     * @param loginKey 登陆密钥 如果userId参数存在，则loginKey参数是必须的
     * @param key      关键字 将对投票内容进行匹配
     * @param sinceId  上次获取最后一条数据的id 初始可传0
     * @param num      默认20 一次最多返回20个数据
     * @return
     */
    @GET("/Search/vote")
    Observable<RawDataWrapper<List<SearchVote>>> searchVote(@Query("userId") long userId,
                                                            @Query("loginKey") String loginKey,
                                                            @Query("content") String key,
                                                            @Query("sinceId") long sinceId,
                                                            @Query("num") int num);
    //---------------------------------发现主要接口---------------------------------------end

    //---------------------------------评论主要接口---------------------------------------start

    /**
     * 获取评论接口
     *
     * @param userId 用户id
     * @param voteId  评论实体编号 情况分为两种，如果voteId不为空，则说明是获取投票的评论数据，不需要填写discussId参数； 如果voteId为空，则是获取的评论的回复，需要填写需要获取回复的评论的discussId参数
     * @param discussId 评论的编号 当获取评论详情中的回复时使用，用户获取此评论编号的回复，此时不需要填写voteId
     * @param sinceId  上次数据(可选) 用户列表最后一个数据编号
     * @param num      分页记录数(可选) 默认15条
     * @return
     */
    @GET("/Discuss/find")
    Observable<RawDataWrapper<List<Comment>>> find(@Query("userId") long userId,
                                                   @Query("voteId") long voteId,
                                                   @Query("discussId") Long discussId,
                                                   @Query("sinceId") int sinceId,
                                                   @Query("num") int num);

    /**
     * 上传评论接口
     * @param userId
     * @param voteId
     * @param note
     * @param replyDiscussId
     * @return
     */
    @GET("/Discuss/add")
    Observable<RawDataWrapper<JsonElement>> add(@Query("userId") long userId,
                                                @Query("voteId") long voteId,
                                                @Query("note") String note,
                                                @Query("img")String img,
                                                @Query("replyDiscussId") long replyDiscussId);

    /**
     * 删除评论接口
     *
     * @param userId    用户id
     * @param discussId 评论编号
     * @return
     */
    @GET("/Discuss/destroy")
    Observable<RawDataWrapper<JsonElement>> destroy(@Query("userId") long userId,
                                                    @Query("discussId") int discussId);

    /**
     * 获取热门接口
     *
     * @param userId   活动用户id(可选)
     * @param voteId   评论区所属的投票编号 进入某个投票的评论区，都需要传入voteId，不管是获取评论还是回复，因为标签是按投票创建的，需要投票编号得到该投票所有的标签
     * @param len      评论内容的长度上限(可选) 主要是考虑介绍页需要传入一个限制长度而已
     * @param num      限制回复数量(可选) 默认为3
     * @param likesNum 获取的数量(可选) 默认两条
     * @return
     */
    @GET("/Discuss/hot")
    Observable<RawDataWrapper<List<Comment>>> hot(@Query("userId") long userId,
                                                  @Query("voteId") long voteId,
                                                  @Query("len") int len,
                                                  @Query("num") int num,
                                                  @Query("likesNum") int likesNum);

    /**
     * 添加评论标签接口
     *
     * @param userId    活动用户id(必须) 需要登录才能添加标签
     * @param discussId 评论编号 该评论编号隶属于某个投票，该投票就是标签的适用范围
     * @param tag       标签名字 之间使用空格分割，限制唯一
     * @return
     */
    @GET("/Discuss/addTag")
    Observable<RawDataWrapper<JsonElement>> addTag(@Query("userId") long userId,
                                                   @Query("discussId") int discussId,
                                                   @Query("tag") String tag);

    /**
     * 通用接口
     * <p/>
     * 反馈接口
     *
     * @param userId 用户id 用户编号
     * @param content 内容
     * @return
     */
    @GET("/Common/feedback")
    Observable<RawDataWrapper<JsonElement>> feedBack(@Query("userId") long userId,
                                                     @Query("content") String content,
                                                     @Nullable @Query("img") String img);

    /**
     * 获取图片上传的鉴权信息
     *
     * @return
     */
    @GET("/common/getAliGETYunSTS")
    RawDataWrapper<OSSCredential> getSTS();

    /**
     * 举报接口
     *
     * @param userId 用户id
     * @param id
     * @param note   描述
     * @param type   类型
     * @return
     */
    @GET("/Common/report")
    Observable<RawDataWrapper<JsonElement>> report(@Query("userId") long userId,
                                                   @Query("id") int id,
                                                   @Query("note") String note,
                                                   @Query("type") int type);

    /**
     * 获取系统信息接口
     *
     * @param version 版本号
     * @return
     */
    @GET("/Common/sysInfo?sys=1")
    Observable<RawDataWrapper<SysInfo>> sysInfo(@Query("version") String version);
    //---------------------------------评论主要接口---------------------------------------end

    //---------------------------------个人中心主要接口---------------------------------------start
    /**
     * 账号类接口
     * <p/>
     * 修改密码接口
     *
     * @param userId      活动用户id(必须)
     * @param oldPassword 老密码
     * @param newPassword 新密码
     * @return
     */
    @GET("/Account/updatePassword")
    Observable<RawDataWrapper<JsonElement>> updatePassword(@Query("userId") long userId,
                                                           @Query("oldPassword") String oldPassword,
                                                           @Query("newPassword") String newPassword);

    /**
     * 修改手机接口
     *
     * @param userId 活动用户编号
     * @param mobile 手机号码
     * @param code   验证码
     * @return
     */
    @GET("/Account/changeMobile")
    Observable<RawDataWrapper<JsonElement>> changeMobile(@Query("userId") long userId,
                                                         @Query("mobile") String mobile,
                                                         @Query("code") String code);
    @GET("/Account/updateInfo")
    Observable<RawDataWrapper<JsonElement>> updateInfo(@Query("userId") long userId,
                                                       @Query("nickname")String nickname,
                                                       @Query("head") String head,
                                                       @Query("sex")String sex,
                                                       @Query("birthday")String birthday,
                                                       @Query("city")String city);

    /**
     * 第三方注册接口
     * @param type 第三方关键字 qq、sina、wechat
     * @param unique sina对应uid 微信对应openid qq对应openid
     * @return
     */
    @GET("/Oauth/uniteLogin")
    Observable<RawDataWrapper<JsonElement>> socialLogin(@Query("type") String type,
                                                        @Query("unique") String unique);
    //---------------------------------个人中心主要接口---------------------------------------end

    //---------------------------------用户主要接口---------------------------------------start
    /**
     * 更新设备登录key接口
     *
     * @param userId    活动用户id
     * @param loginKey  登录key
     * @param deviceId  设备唯一号
     * @param syspb     系统，1为安卓，0为iOS
     * @param version   版本号
     * @return
     */
    @GET("/Account/updateEquipment")
    Observable<RawDataWrapper<JsonElement>> updateEquipment(@Query("userId") long userId,
                                                            @Query("loginKey") String loginKey,
                                                            @Query("deviceId") String deviceId,
                                                            @Query("syspb") String syspb,
                                                            @Query("version") String version);

    /**
     * 用户登出接口
     * @param userId
     * @return
     */
    @GET("/Account/logout")
    Observable<RawDataWrapper<JsonElement>> logout(@Query("userId") long userId);
    /**
     * 投票类接口
     * <p/>
     * 提交投票接口
     *
     * @param userId      活动用户id(必须)
     * @param content     投票内容
     * @param img         图片
     * @param vote1       选项一
     * @param vote2       选项二
     * @param voteWay     投票时长方式
     * @param lng         经度
     * @param lat         纬度
     * @param address     地址
     * @param isAnonymous 是否匿名
     * @param code        频道码
     * @return
     */
    @GET("/Vote/add")
    RawDataWrapper<Vote> submitVote(@Query("userId") long userId,
                                           @Query("content") String content,
                                           @Query("img") String img,
                                           @Query("vote1") String vote1,
                                           @Query("vote2") String vote2,
                                           @Query("voteWay") int voteWay,
                                           @Query("lng") double lng,
                                           @Query("lat") double lat,
                                           @Query("address") String address,
                                           @Query("isAnonymous") int isAnonymous,
                                           @Query("code") String code);

    /**
     * 参与投票接口(需要登录)
     *
     * @param voteId    投票ID
     * @param userId    用户id
     * @param loginKey  登录密钥
     * @param judge     选项
     * @return
     */
    @GET("/Vote/partake")
    Observable<RawDataWrapper<VoteResult>> partake(@Query("voteId") long voteId,
                                                        @Query("userId") long userId,
                                                        @Query("loginKey") String loginKey,
                                                        @Query("judge") int judge);


    /**
     * 关注接口：相互关注代表着加好友
     * @param userId    用户id
     * @param otherId   关注者
     * @return
     */
    @GET("/Relation/follow")
    Observable<RawDataWrapper<JsonElement>> follow(@Query("userId") long userId, @Query("otherId") long otherId);

    /**
     * 取消关注接口
     * @param userId    用户id
     * @param otherId   取关者
     * @return
     */
    @GET("/Relation/unfollow")
    Observable<RawDataWrapper<JsonElement>> unfollow(@Query("userId") long userId, @Query("otherId") long otherId);

    /**
     * 获取投票对象的结果接口 包括投票的发起人、发起的时间、内容，以及页面切换的投票结果
     * @param userId    用户id 活动用户id
     * @param voteId    投票编号 需要显示结果的投票编号
     * @param loginKey  登录密钥 userId存在的情况下，必须存在这个字段
     * @return
     */
    @GET("/Vote/result")
    Observable<RawDataWrapper<Vote>> result(@Query("userId") long userId,
                                                  @Query("voteId") long voteId,
                                                  @Query("loginKey") String loginKey);

    /**
     * 获取个人信息接口
     * @param otherId   其他用户编号 其他用户的用户id，我们将获取这个用户的基本信息
     * @return
     */
    @GET("/User/userInfo")
    Observable<RawDataWrapper<User>> userInfo(@Query("otherId") long otherId);

    /**
     * 获取指定用户的个人主页信息
     * @param userId
     * @param otherId
     * @return
     */
    @GET("/User/page")
    Observable<RawDataWrapper<User>> userPage(@Query("userId") long userId,
                                                    @Query("otherId") long otherId);

    @GET("/Vote/favorite")
    Observable<RawDataWrapper<JsonElement>> favorite(@Query("userId") long userId,
                                                          @Query("voteId") long voteId);

    /**
     * 列出关注或者粉丝接口
     * @param userId   活动用户编号(可选)
     * @param otherId  其他人编号(必须)
     * @param sinceId  上次数据初始可传0
     * @param type     关注状态 1为关注，2为粉丝
     * @param num      最大数据条数 默认为30，最多不可超过50
     * @return
     */
    @GET("/Relation/friends")
    Observable<RawDataWrapper<List<RelationUser>>> getFansOrFollower(@Query("userId") long userId,
                                                                     @Query("otherId") long otherId,
                                                                     @Query("sinceId") long sinceId,
                                                                     @Query("type") int type,
                                                                     @Query("num") int num);
    //---------------------------------用户主要接口---------------------------------------end

    //---------------------------------戳戳人主要接口---------------------------------------start

    /**
     * 获取十大之后的数据接口
     * @param userId   活动用户id(必须) 用户编号
     * @return
     */
    @GET("/Stream/afterTen")
    Observable<RawDataWrapper<TenResult>> afterTen(@Query("userId") long userId);
    //---------------------------------戳戳人主要接口---------------------------------------end

    //---------------------------------消息主要接口---------------------------------------start

    /**
     * 获取历史消息
     *
     * @param userId  活动用户编号
     * @param noticeId 通知id
     * @param sinceId  上次数据(可选) 用户列表最后一个数据编号
     * @param num      分页记录数(可选) 默认15条
     * @return
     */
    @GET("/Notice/getNoticeList")
    Observable<RawDataWrapper<List<NoticeDiscuss>>> getNoticeList(@Query("userId") long userId,
                                                                  @Query("noticeId") long noticeId,
                                                                  @Query("sinceId") long sinceId,
                                                                  @Query("num") int num);

    /**
     * 获取评论消息
     *
     * @param userId 活动用户id
     * @param time   拉取时间(可选)
     * @param num    信件数量(可选)
     * @return
     */
    @GET("/Notice/getNotice")
    Observable<RawDataWrapper<List<NoticeItem>>> getNotice(@Query("userId") long userId,
                                                           @Query("time") long time,
                                                           @Query("num") int num);

    /**
     * 获取系统信息
     *
     * @param userId 活动用户id
     * @param time   拉取时间
     * @return
     */
    @GET("/Notice/getSystemNotice")
    Observable<RawDataWrapper<List<OfficialNotice>>> getOfficialNotice(@Query("userId") long userId,
                                                                       @Query("time") long time);

    //---------------------------------消息主要接口---------------------------------------end
    //---------------------------------博物馆主要接口---------------------------------------start

    /**
     * 博物馆首页信息接口
     * @param userId
     * @return
     */
    @GET("/Museum/index")
    Observable<RawDataWrapper<Museum>> index(@Query("userId") long userId);

    /**
     * 博物馆用户列表接口
     * @param userId
     * @param sinceId
     * @param key
     * @param num
     * @return
     */
    @GET("/Museum/user")
    Observable<RawDataWrapper<List<JsonElement>>> user(@Query("userId") long userId,
                                                       @Query("sinceId") long sinceId,
                                                       @Query("key") String key,
                                                       @Query("num") int num);
    //---------------------------------博物馆主要接口---------------------------------------end
}
