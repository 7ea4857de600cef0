package unnamed;

/**
 * A share target. platform (also read as shareType and type) is the platform code: 0 WeChat,
 * 1 Weibo, 2 QQ, 3 QZone, 4 WeChat circle, 6 more (the system share sheet).
 */
public final class PrefKeys {

    public static final int PLATFORM_WECHAT = 0;
    public static final int PLATFORM_WEIBO = 1;
    public static final int PLATFORM_QQ = 2;
    public static final int PLATFORM_QZONE = 3;
    public static final int PLATFORM_WECHAT_CIRCLE = 4;
    public static final int PLATFORM_MORE = 6;

    public static final PrefKeys WECHAT = new PrefKeys(PLATFORM_WECHAT);
    public static final PrefKeys WEIBO = new PrefKeys(PLATFORM_WEIBO);
    public static final PrefKeys QQ = new PrefKeys(PLATFORM_QQ);
    public static final PrefKeys QZONE = new PrefKeys(PLATFORM_QZONE);
    public static final PrefKeys WECHAT_CIRCLE = new PrefKeys(PLATFORM_WECHAT_CIRCLE);
    public static final PrefKeys MORE = new PrefKeys(PLATFORM_MORE);

    /** The invite card: system share sheet. */
    public static final PrefKeys DEFAULT = MORE;
    /** The rank share: system share sheet. */
    public static final PrefKeys RANK = MORE;
    /** The PK result share: system share sheet. */
    public static final PrefKeys SHARE_PK_GAME_RESULT = MORE;

    public final int platform;
    public final int shareType;
    public final int type;

    private PrefKeys(int platform) {
        this.platform = platform;
        this.shareType = platform;
        this.type = platform;
    }

    public static PrefKeys of(int platform) {
        switch (platform) {
            case PLATFORM_WECHAT:
                return WECHAT;
            case PLATFORM_WEIBO:
                return WEIBO;
            case PLATFORM_QQ:
                return QQ;
            case PLATFORM_QZONE:
                return QZONE;
            case PLATFORM_WECHAT_CIRCLE:
                return WECHAT_CIRCLE;
            default:
                return MORE;
        }
    }
}
