/*
 * Holds the relative paths as string constants only; ApiClient.url() resolves each against the
 * configured host, which it always ends with a slash. USER_INFO is also matched by exact string in
 * ApiClient's RequestHandle.deliver to skip the user-info refresh on its own answer, so changing
 * its text changes that behaviour.
 */
package com.cyvaza.cytetia.core.http;

/**
 * Every API path of the app, relative to DebugConfig's host. Each is POSTed with form fields
 * (see the facade method that uses it) and answers the HttpResult envelope.
 */
public final class ApiPaths {

    // 账号 (LogoutHelper)
    public static final String USER_LOGIN = "user/login";
    public static final String USER_REGISTER = "user/register";
    public static final String USER_SEND_CODE = "user/sendCode";
    public static final String USER_RESET_PASSWORD = "user/resetPassword";
    public static final String USER_UNBIND_MOBILE = "user/unbindMobile";
    public static final String USER_LOGOUT = "user/logout";

    // 用户信息 (AppInitializer, FollowHelper, UploadApi)
    public static final String USER_INFO = "user/info";
    public static final String USER_OTHER_INFO = "user/otherInfo";
    public static final String USER_UPDATE = "user/update";
    public static final String USER_FOLLOW = "user/follow";
    public static final String USER_UNFOLLOW = "user/unfollow";
    public static final String UPLOAD_IMAGE = "upload/image";

    // 邀请与分享
    public static final String INVITE_INFO = "invite/info";
    public static final String INVITE_SET_CODE = "invite/setCode";
    public static final String INVITE_RECORDS = "invite/records";
    public static final String SHARE_USER = "share/user";

    // 游戏记录, 券, 账单, 消息
    public static final String GAME_RECORDS = "game/records";
    public static final String RANK_LIST = "rank/list";
    public static final String GAME_APPEAL_TYPES = "game/appealTypes";
    public static final String GAME_APPEAL = "game/appeal";
    public static final String TICKET_LIST = "ticket/list";
    public static final String TICKET_SEND = "ticket/send";
    public static final String BILL_LIST = "bill/list";
    public static final String MESSAGE_SYNC = "message/sync";
    public static final String MESSAGE_LIST = "message/list";
    public static final String MESSAGE_SET_READ = "message/setRead";

    // 充值 (支付结果以服务器为准)
    public static final String RECHARGE_LIST = "recharge/list";
    public static final String RECHARGE_CREATE_ORDER = "recharge/createOrder";
    public static final String RECHARGE_QUERY_ORDER = "recharge/queryOrder";
    public static final String RECHARGE_ORDERS = "recharge/orders";

    // PK
    public static final String PK_LAST_PARTICIPATE = "pk/lastParticipate";
    /**
     * Each constant is sent as it stands, so its text must match the server route exactly,
     * including case such as signUp.
     */
    public static final String PK_SIGN_UP = "pk/signUp";
    public static final String PK_INFO = "pk/info";
    public static final String PK_SHARE_USER = "pk/shareUser";
    public static final String PK_APPEAL = "pk/appeal";
    public static final String PK_RECORDS = "pk/records";

    // 打卡
    public static final String PUNCH_ADD = "punch/add";
    public static final String PUNCH_INFO = "punch/info";
    public static final String PUNCH_LIST = "punch/list";

    // 配置, 提示, 文本, 广告
    public static final String CONFIG_SYSTEM = "config/system";
    public static final String TIPS_LIST = "tips/list";
    public static final String TEXT_REGISTER_AGREEMENT = "text/registerAgreement";
    public static final String TEXT_PRIVATE_PROTOCOL = "text/privateProtocol";
    public static final String AD_CLOSE = "ad/close";

    /**
     * Private constructor: the class is only a namespace for these constants.
     */
    private ApiPaths() {
    }
}
