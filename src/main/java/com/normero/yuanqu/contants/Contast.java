/*
 * Keeps the server base address and every API path the app posts to as shared string constants.
 * HttpUtils.networkRequest puts URL in front of a path and sends a form POST there, and each
 * presenter names the path for its own call, so editing a value here moves that call for every
 * user of it. Every path constant starts with "/comic/" and then a group segment such as user, AD,
 * book, game, video, home, comic, vip, system or youliao, and the constants are grouped the same
 * way.
 */
package com.normero.yuanqu.contants;

public class Contast {

    /**
     * HttpUtils builds each address as URL plus a path, and every path below already starts with
     * "/". This value must therefore not end with "/", or the address gets a doubled slash.
     * The JVM system property yuanqu.api.url, when set, points the app at another server.
     */
    public final static String URL=System.getProperty("yuanqu.api.url", "https://api.reader.example");

    //渠道号
    public final static String CHANNEL="1116";

    /**
     * Unlike the other values this is a full address, not a path. It is not meant for
     * HttpUtils.networkRequest, which would put URL in front of it.
     */
    public static final String PIC_URL="https://img1.baidu.com/it/u=3652822012,3536769200&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=707";

    /**
     *用户登陆注册
     */
    public static final String USERCHECKPHONENUMBERBOUNDOTHERACCOUNT="/comic/user/checkPhoneNumberBoundByOtherAccount"; //检测手机号是否可用
    /**
     * The user paths below are posted like every other call, with the token stored under "TOKEN"
     * sent in the satoken header by HttpUtils.
     */
    public static final String USER_OBTAINVERIFICATIONCODE="/comic/user/obtainVerificationCode"; //获得验证码
    public static final String USER_BINDPHONE="/comic/user/bindPhone"; //绑定手机号
    public static final String USER_UPDATEUSERINFO="/comic/user/updateUserInfo"; //更新用户基本信息
    public static final String USER_UNDERTHENAMEOFTHEORDER="/comic/user/underTheNameOfTheOrder"; //获取用户当前VIP订单名称
    public static final String USER_UNBINDPHONENUMBER="/comic/user/unbindPhoneNumber"; //解绑用户手机号
    public static final String USER_LOGOUT="/comic/user/logOut"; //用户注销
    public static final String USER_FINDUSERINFO="/comic/user/findUserInfo"; //获取用户信息

    /**
     * 广告
     */
    public static final String AD_ADINFO="/comic/AD/adInfo"; //查询所有广告数据

    /**
     * 小说
     */
    public static final String BOOK_BOOKLOVELY="/comic/book/bookLovely"; //猜你喜欢
    public static final String BOOK_BOOKHOME="/comic/book/bookHome"; //小说首页数据
    public static final String BOOK_BOOKSEARCH="/comic/book/bookSearch"; //小说搜索
    public static final String BOOK_BOOKFAVORITELIST="/comic/book/bookFavoriteList"; //小说排行榜（猜你喜欢页）
    /**
     * The path segment BookshelfList begins with a capital B, unlike its neighbours. URL paths are
     * compared with case, so it must be kept exactly as written.
     */
    public static final String BOOK_BOOKSHELFLIST="/comic/book/BookshelfList"; //书架列表
    public static final String BOOK_BOOKCLASSLIST="/comic/book/bookClassList"; //分类数据
    public static final String BOOK_CLICKBOOK="/comic/book/clickBook"; //小说详情
    public static final String BOOK_FINDBOOKCHAPTERLIST="/comic/book/findBookChapterList"; //获取小说章节列表
    public static final String BOOK_CLICKBOOKCHAPTER="/comic/book/clickBookChapter"; //点击章节
    /**
     * This path is under /comic/book, so it is a different endpoint from COMIC_ADDCOMICCOLLECT at
     * /comic/comic/addComicCollect, though both end in addComicCollect.
     */
    public static final String BOOK_ADDNOVELCOLLECT="/comic/book/addComicCollect"; //小说加入书架
    public static final String BOOK_BOOKDELETEFAVORITE="/comic/book/bookDeleteFavorite"; //小说移除书架
    public static final String BOOK_NOVELCLASSIFCATIONPAGINATION="/comic/book/novelClassificationPagination"; //小说分类分页查询



    /**
     * The game constants carry no group prefix in their names, but their paths all sit under
     * /comic/game.
     */
    public static final String GAMEGAMEHOME="/comic/game/gameHome"; //刚来到首页查询//游戏推荐瀑布流数据
    public static final String IVEBEENPLAYINGRECENTLY="/comic/game/iveBeenPlayingRecently"; //我最近玩过的游戏
    public static final String GAMESTARTRECORDING="/comic/game/gameStartRecording"; //开始玩游戏的时候调用
    public static final String GAMEENDRECORD="/comic/game/gameEndRecord"; //游戏结束时调用

    /**
     * 视频接口
     */

    public static final String VIDEO_VIDEOHOME="/comic/video/videoHome"; //刚来到首页查询
    /**
     * The video paths all sit under /comic/video. The search path ends in videoSearchFor, though
     * its constant is VIDEO_SEARCHFOR.
     */
    public static final String VIDEO_CLICKVIDEO="/comic/video/clickVideo"; //点击影视
    public static final String VIDEO_CLICKVIDEOCHAPTER="/comic/video/clickVideoChapter"; //点击影视章节
    public static final String VIDEO_CLICKVIDEOCOLLECT="/comic/video/clickVideoCollect"; //点击影视收藏
    public static final String VIDEO_FINDSHELFLIST="/comic/video/findShelfList"; //分类列表数据
    public static final String VIDEO_FINDVIDEOLIST="/comic/video/findVideoList"; //分页查询影视信息
    public static final String VIDEO_SEARCHFOR="/comic/video/videoSearchFor"; //视频搜索
    public static final String VIDEO_CLICKDELETEFAVORITES="/comic/video/videoDeleteFavorites"; //视频移除收藏
    public static final String VIDEO_FINDVIDEOCOLLECTLIST="/comic/video/findVideoCollectList"; //查询收藏夹数据


    /**
     * The home paths sit under /comic/home, while the category, detail, shelf and reading-record
     * paths further down use /comic/comic.
     */
    public static final String COMIC_HOME_WATERFALLFLOW="/comic/home/homeWaterfallFlow"; //查询漫画首页所有的数据
    public static final String COMIC_HOME_ROTATINGDATA="/comic/home/rotatingData"; //漫画首页轮播数据
    public static final String COMIC_HOME_MANGERANKINGLIST="/comic/home/mangaRankingList"; //漫画排行榜
    //ComicTotalListBean
    public static final String COMIC_HOME_LASTUPDATE="/comic/home/latestUpdate"; //漫画最近更新
    public static final String COMIC_HOME_MODULEDATA="/comic/home/moduleData"; //漫画首页除了排行的其他模块数据
    public static final String COMIC_HOME_SELECTEDLIST="/comic/home/selectedList"; //查询首页推荐数据
    public static final String COMIC_HOME_SEARCHRANKING="/comic/home/searchRanking"; //搜索排行榜
    public static final String COMIC_HOME_COMICSEARCH="/comic/home/comicSearch"; //漫画搜索
    //ComicClassLabelListBean
    public static final String COMIC_COMICCLASS="/comic/comic/comicClass"; //查询所有漫画分类数据
    //ComicTotalListBean
    public static final String COMIC_COMICCLASSPAGE="/comic/comic/comicClassPage"; //分类查询与分页
    //ResultBean
    public static final String COMIC_USERREADINGRECORDSTART="/comic/comic/userReadingRecordStart"; //用户开始阅读记录
    public static final String COMIC_COMICMANGERANKING="/comic/comic/comicMangaRanking"; //获得最受欢迎的漫画分类排行榜
    /**
     * Declared among the comic constants, but its path is in the /comic/user group.
     */
    public static final String COMIC_USER_LOGIN="/comic/user/login"; //用户登陆
    //ResultBean
    public static final String COMIC_USERREADINGRECORDEND="/comic/comic/userReadingRecordEnd"; //用户阅读结束记录

    //ComicDetailsBean
    public static final String COMIC_USERCLICKONCOMIC="/comic/comic/userClicksOnComic"; // 用户点击漫画

    //ComicDetailsPagerBean
    public static final String COMIC_USERCLICKONCHAPTER="/comic/comic/userClicksOnChapter"; //用户点击章节
    public static final String COMIC_FINDCOMICSHELF="/comic/comic/findComicShelf"; //获取用户的收藏列表
    /**
     * COMIC_ADDCOMICCOLLECT and COMIC_DELETECOMICCOLLECT are each posted by both
     * ComicContentPresenter and ComicDetailsPresenter. The first is sent with a comicId field and
     * the second with a comicIdList field, so changing either path affects both screens.
     */
    public static final String COMIC_ADDCOMICCOLLECT="/comic/comic/addComicCollect"; //用户收藏漫画
    public static final String COMIC_DELETECOMICCOLLECT="/comic/comic/deleteComicCollect"; //删除用户的收藏
    public static final String COMIC_FINDCOMICCOLLECT="/comic/comic/findComicCollect"; //查询用户是否收藏过
    /**
     * Posted by ComicContentPresenter with a single comicId field; the reply is parsed as
     * ComicListBean.
     */
    public static final String COMIC_DETAILPAGERECOMMENDATION="/comic/comic/comicDetailPageRecommendation"; //漫画详情页推荐
    /**
     * Kept with the comic constants, yet its path is in the /comic/vip group with the VIP paths
     * further down.
     */
    public static final String VIP_STARTPAYMENTFAILED="/comic/vip/startPaymentFailed"; //充值详情页是否可以拉起支付宝

    public static final String SYSTEMGETAGREEMENT="/comic/system/getAgreement"; //获得用户协议
    public static final String SYSTEM_VERSIONUPDATE="/comic/system/versionUpdate"; //版本更新
    public static final String SYSTEM_LOADINGINITIALSYSTEMINFO="/comic/system/loadingInitialSystemInfo"; //权限管理
    /**
     * Posted by AppPresenter.upLoadUserErrorLogs with logContent and logLevel form fields.
     */
    public static final String SYSTEM_UPLOADUSERERRORLOGS="/comic/system/uploadUserErrorLogs"; //上传错误日志

    public final static String VIP_GETMENBERPRICELIST="/comic/vip/getMemberPriceList"; //获取会员列表
    public final static String VIP_GETPAYMENTMETHOD="/comic/vip/getPaymentMethod"; //获取付费方式
    public final static String VIP_INITIATIONOFPAYMENTS="/comic/vip/initiationOfPayments"; //发起付款
    public final static String VIP_QUERYPAYMENTRESULT="/comic/vip/queryPaymentResult"; //查询支付宝回调结果

    public final static String YOULIAOCOIMGHOME="/comic/youliao/coimgHome"; // 悠聊首页
    public final static String YOULIAOCOIMGIMAGES="/comic/youliao/coimgImages"; // 悠聊图片链接
}
