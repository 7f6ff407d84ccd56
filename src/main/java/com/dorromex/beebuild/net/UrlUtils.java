/*
 * Collects the app's server endpoints as string constants: an application ID, an API prefix, an
 * image prefix, and many request addresses, each built by appending a path to BASE_URL. Every
 * field is a static final constant expression, so Java copies the values into calling classes at
 * compile time; after editing BASE_URL or any path, those callers must be rebuilt too. A few
 * constants end with an open query parameter and expect the caller to append its value. The rest
 * are bare paths whose parameters have to be sent some other way.
 */
package com.dorromex.beebuild.net;

public class UrlUtils {
    /**
     * This value is not built from either prefix, unlike every endpoint below.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";//微信 AppID
    /**
     * Ends in a slash, and every endpoint below depends on it: each path is joined directly with
     * no separator, so dropping the slash would run the last segment into the path.
     */
    public static final String BASE_URL = "https://server.example/Front/";
    /**
     * A separate prefix from BASE_URL, with its own scheme and without the API path segment. No
     * constant in this class is built from it.
     */
    public static final String IMAGE_BASE = "http://server.example/";//图片前缀
    public static final String GET_SMSCODE = BASE_URL+"PublicApi/smsCode";//发送短信1 - 注册，2 - 找回密码
    public static final String REGISTER = BASE_URL+"PublicApi/register";//注册
    public static final String LOGIN = BASE_URL+"PublicApi/login";//登录
    public static final String SMS_LOGIN = BASE_URL+"PublicApi/mobileCodeLogin";//手机验证码登录
    public static final String THREE_LOGIN = BASE_URL+"PublicApi/wxlogin_2";//三方登录
    public static final String FORGET_PASS = BASE_URL+"PublicApi/forgetPwd";//找回密码
    public static final String DYN_LIST = BASE_URL+"IndexApi/dynamic_list";//动态列表
    public static final String DYN_INFO = BASE_URL+"IndexApi/dynamic_info";//动态详情
    public static final String IS_STORE = BASE_URL+"IndexApi/is_store";//是否入驻（是否可以发文章）true 可以发，（自动会跳店铺认证，成功后跳发文章，添加作品）false  跳到入驻界面
    public static final String DISTRICT_LIST = BASE_URL+"IndexApi/getDistrict";//地区列表
    public static final String VIDEO_LIST = BASE_URL+"IndexApi/videoList";//视频列表
    public static final String SALE_LIST = BASE_URL+"IndexApi/saleList";//团购列表
    public static final String QUES_LIST = BASE_URL+"IndexApi/questionList";//提问列表
    public static final String QUES_DEL = BASE_URL+"IndexApi/questionInfo";//提问详情
    public static final String COMMENT_LIST = BASE_URL+"IndexApi/commentList";//评论列表
    public static final String IMPRO = BASE_URL+"IndexApi/recommendList";//热门安利列表+分类
    public static final String EDIT_INFO = BASE_URL+"User/edituserInfo";//修改个人资料
    public static final String SHOP_EDIT_INFO = BASE_URL+"User/editstoreInfo";//修改店铺资料
    public static final String DYN_LIKE = BASE_URL+"Dynamic/dynamic_like";//点赞/收藏
    public static final String DYN_COM = BASE_URL+"Dynamic/dynamic_comment";//评论列表
    public static final String DYN_COM_LIKE = BASE_URL+"Dynamic/dynamic_comment_like";//评论点赞
    public static final String REPLY = BASE_URL+"Dynamic/comment_reply";//评论回复
    /**
     * Ends with an open item_id parameter, so the caller appends the id. For example, PRODUCT +
     * "42" gives BASE_URL followed by Item/getItemAttribute?item_id=42. PRO_DEL on the next line
     * works the same way.
     */
    public static final String PRODUCT = BASE_URL+"Item/getItemAttribute?item_id=";//商品属性（点击+-的属性）
    public static final String PRO_DEL = BASE_URL+"Item/getItemContent?item_id=";//商品内容
    public static final String PERSON_INFO = BASE_URL+"Item/memberInfo";//用户信息
    public static final String STORE_INFO = BASE_URL+"Item/storeInfo";//店铺信息
    public static final String STORE_PRODUCT = BASE_URL+"Item/storeItem";//店铺作品
    public static final String MSG = BASE_URL+"User/getMessageList";//消息列表
    public static final String DYN_ITM = BASE_URL+"Dynamic/dynamic_item";//动态返回信息
    public static final String STORE_CASE = BASE_URL+"Item/storeCase";//店铺案例
    public static final String STORE_COMMENT = BASE_URL+"Item/storeComment";//店铺评论
    public static final String SHOP_ATTEST = BASE_URL+"Store/storeApply";//店铺认证信息提交
    public static final String STORE_STAR = BASE_URL+"Item/storeManage";//设置首页优秀店铺  is_first_index 是否首页展示：true-是；false-否
    /**
     * Uses the same action name as DYN_LIST but sits under User rather than IndexApi, so it is a
     * different endpoint.
     */
    public static final String MINE_DYN_LIST = BASE_URL+"User/dynamic_list";//我的动态列表
    public static final String CANCEL_Account = BASE_URL+"User/cancelUser";//注销用户
    public static final String CONFIG = BASE_URL+"PublicApi/getConfig";//获取头像配置、备案编号
    public static final String TALENT_ATTEST = BASE_URL+"Store/darenApply";//达人认证信息提交
    public static final String DYNAMIC_CAT = BASE_URL+"Dynamic/dynamic_cat";//动态分类
    public static final String CATEGORY = BASE_URL+"PublicApi/storeCategory";//店铺分类(动态advantage_cat。店铺advantage_id )
    public static final String ADD_DYN = BASE_URL+"Dynamic/addDynamic";//发布动态
    public static final String ADD_QUES = BASE_URL+"Dynamic/addQuestion";//发布提问
    public static final String ANSWER_QUES = BASE_URL+"Dynamic/answerQuestion";//回答提问
    public static final String ANSWER_LIKE = BASE_URL+"Dynamic/answerLike";//点赞回答
    /**
     * Open dynamic_id parameter; the id goes directly after the equals sign, with nothing in
     * between.
     */
    public static final String RAIDERS_DEL = BASE_URL+"IndexApi/web_recommend?dynamic_id=";//安利攻略详情
    /**
     * Differs from HOME_PEOPLE_SHARE only in the fixed type value, 2 here against 1 there. Both
     * leave the data parameter open for the caller to append.
     */
    public static final String HOME_STORE_SHARE = BASE_URL+"PublicApi/share?type=2&data=";//首页案例2
    public static final String HOME_PEOPLE_SHARE = BASE_URL+"PublicApi/share?type=1&data=";//首页达人1
    /**
     * COM_SHARE, DYN_SHARE and HELP_DEL, plus ABOUT further down, likewise end in an open id
     * parameter that the caller must fill in.
     */
    public static final String COM_SHARE = BASE_URL+"PublicApi/item?id=";//商品
    public static final String DYN_SHARE = BASE_URL+"PublicApi/dynamic?dynamic_id=";//动态
    public static final String HELP_DEL = BASE_URL+"PublicApi/article?id=";//帮助及协议详情
    public static final String CHAT_LIST = BASE_URL+"User/chatList";//聊天列表
    public static final String CHAT_DEL = BASE_URL+"User/chatInfo";//聊天内容
    public static final String TO_CHAT = BASE_URL+"User/addChat";//立即聊天
    public static final String BIND_PHONE = BASE_URL+"PublicApi/bindMobile";//绑定手机号
    public static final String AD_SEND = BASE_URL+"User/ad_send";//意见反馈
    public static final String READ = BASE_URL+"User/readMessage";//阅读消息
    public static final String READ_STATUS = BASE_URL+"User/is_read";//获取阅读状态
    public static final String HELP_LIST = BASE_URL+"PublicApi/help_center";//帮助中心
    public static final String SELECT_CITY = BASE_URL+"PublicApi/city";//选择地区
    /**
     * Gives exactly the same address as DYN_INFO, so either name reaches the same endpoint.
     */
    public static final String DYN_DEL = BASE_URL+"IndexApi/dynamic_info";//动态详情
    public static final String ABOUT = BASE_URL+"PublicApi/doc?id=";//关于我们
    public static final String DYN_COLLECT = BASE_URL+"Dynamic/dynamicCollect";//动态收藏/取消收藏
    public static final String DYN_ATTEN = BASE_URL+"Item/collectStore";//动态关注关注/取消关注
    public static final String DELETE_DYN = BASE_URL+"Dynamic/dynamic_del";//删除动态
    public static final String QUES_CATEGORY = BASE_URL+"IndexApi/questionCategory";//问题分类
    public static final String HOT_SEARCH = BASE_URL+"IndexApi/hotSearch";//热门搜索
    public static final String TOPIC = BASE_URL+"Dynamic/dynamic_topic";//话题
    public static final String BANNER = BASE_URL+"IndexApi/index_recommend";//轮播图

    /**
     * Constants from here down use lowercase names but are built the same way, as BASE_URL plus a
     * path with no query string.
     */
    public static final String product_class = BASE_URL+"Item/itemCategory";//首页商品分类（点击更多进入的分类）
    public static final String shop_banner = BASE_URL+"Item/bannerList";//商城轮播图
    public static final String shop_class = BASE_URL+"Item/indexItemCategory";//首页二手进入的分类
    /**
     * Same path as DYN_ATTEN, so both names reach one endpoint.
     */
    public static final String shop_focus_cancel = BASE_URL+"Item/collectStore";//关注/取消关注店铺
    public static final String my_wish_orders = BASE_URL+"ItemApply/itemWishList";//我的心愿单列表
    public static final String del_my_wish_orders = BASE_URL+"ItemApply/deleteItemWish";//删除心愿单
    public static final String add_to_my_wish_orders = BASE_URL+"ItemApply/itemWish";//商品加入到心愿单
    public static final String add_evaluate = BASE_URL+"ItemApply/comment";//订单评价
    public static final String add_appointment_order = BASE_URL+"ItemApply/itemApply";//立即预约
    public static final String product_filter_use_count = BASE_URL+"Item/ItemNumber";//商品筛选精细用量
    public static final String product_brand_list = BASE_URL+"Item/brandList";//品牌列表
    public static final String filter_area = BASE_URL+"PublicApi/getArea";//筛选地区
    public static final String product_comment_list = BASE_URL+"Item/itemComment";//商品的评论列表
    public static final String cancel_appointment_orders = BASE_URL+"ItemApply/cancelItemApply";//取消预约
    public static final String del_appointment_orders = BASE_URL+"ItemApply/deleteItemApply";//删除预约
    public static final String order_detail = BASE_URL+"ItemApply/itemApplyInfo";//订单详情
    public static final String evaluate_product_info = BASE_URL+"ItemApply/commentItem";//订单详情的商品
    public static final String my_appointment_order = BASE_URL+"ItemApply/userItemApply";//我的预约订单
    public static final String shop_list = BASE_URL+"Item/storeList";//店铺列表
    /**
     * Same path as CATEGORY, so both constants reach one endpoint.
     */
    public static final String filter_type = BASE_URL+"PublicApi/storeCategory";//店铺分类(首页才有 type 1商品列表 2 店铺列表)
    public static final String product_filter_style = BASE_URL+"Item/itemStyleList";//商品筛选风格
    public static final String product_filter_color = BASE_URL+"Item/ItemColor";//商品筛选色彩
    public static final String product_filter_texture = BASE_URL+"Item/itemTextureList";//商品筛选纹理
    public static final String product_filter_use_scene = BASE_URL+"Item/ItemScene";//商品筛选使用的场景
    public static final String product_list = BASE_URL+"Item/categoryItem";//商品列表(商品分类进入)
    public static final String search_shop_list = BASE_URL+"Item/searchStoreList";//搜索店铺列表
    public static final String product_detail = BASE_URL+"Item/itemInfo";//商品详情
    public static final String company_enter = BASE_URL+"Order/company_enter";//企业入驻接口


}
