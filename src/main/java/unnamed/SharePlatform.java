/*
 * A fixed set of share targets, each an immutable instance that holds one platform code. The
 * constructor is private, so only the constants exist and targets can be compared by identity.
 */
package unnamed;

/**
 * A share target. platform (also read as shareType and type) is the platform code: 0 WeChat,
 * 1 Weibo, 2 QQ, 3 QZone, 4 WeChat circle, 6 more (the system share sheet).
 */
public final class SharePlatform {

    public static final int PLATFORM_WECHAT = 0;
    public static final int PLATFORM_WEIBO = 1;
    public static final int PLATFORM_QQ = 2;
    public static final int PLATFORM_QZONE = 3;
    public static final int PLATFORM_WECHAT_CIRCLE = 4;
    public static final int PLATFORM_MORE = 6;

    public static final SharePlatform WECHAT = new SharePlatform(PLATFORM_WECHAT);
    public static final SharePlatform WEIBO = new SharePlatform(PLATFORM_WEIBO);
    public static final SharePlatform QQ = new SharePlatform(PLATFORM_QQ);
    public static final SharePlatform QZONE = new SharePlatform(PLATFORM_QZONE);
    public static final SharePlatform WECHAT_CIRCLE = new SharePlatform(PLATFORM_WECHAT_CIRCLE);
    /**
     * DEFAULT, RANK and SHARE_PK_GAME_RESULT below are this same MORE object, so code cannot tell
     * those uses apart by reference or by field.
     */
    public static final SharePlatform MORE = new SharePlatform(PLATFORM_MORE);

    /** The invite card: system share sheet. */
    public static final SharePlatform DEFAULT = MORE;
    /** The rank share: system share sheet. */
    public static final SharePlatform RANK = MORE;
    /** The PK result share: system share sheet. */
    public static final SharePlatform SHARE_PK_GAME_RESULT = MORE;

    public final int platform;
    public final int shareType;
    public final int type;

    /**
     * All three fields get the same code; for example, QQ has platform, shareType and type all
     * equal to 2.
     */
    private SharePlatform(int platform) {
        this.platform = platform;
        this.shareType = platform;
        this.type = platform;
    }
}
