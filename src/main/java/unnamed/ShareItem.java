/*
 * Shared constant items describe each share target by a drawable resource and a string resource.
 * The static factories put these items together into the rows of the different share sheets. The
 * title and the collected flag can change at runtime, and ShareItemSelection reads them whenever a
 * cell binds.
 */
package unnamed;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.cyvaza.cytetia.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One target in a share sheet: an icon and a title. COPY_LINK and COLLECT are actions of the "more"
 * sheet rather than platforms.
 */
public class ShareItem {

    /**
     * These are single shared instances, and every list below holds the same objects. Calling
     * setTitleRes or setCollected on one therefore changes it in every sheet that shows it.
     */
    public static final ShareItem WECHAT = new ShareItem(R.drawable.ic_share_wechat, R.string.share_wechat);
    public static final ShareItem WECHAT_CIRCLE = new ShareItem(R.drawable.ic_share_wechat_circle, R.string.share_wechat_circle);
    public static final ShareItem QQ = new ShareItem(R.drawable.ic_share_qq, R.string.share_qq);
    public static final ShareItem QZONE = new ShareItem(R.drawable.ic_share_qzone, R.string.share_qzone);
    public static final ShareItem WEIBO = new ShareItem(R.drawable.ic_share_weibo, R.string.share_weibo);
    public static final ShareItem MORE = new ShareItem(R.drawable.ic_share_more, R.string.more);

    public static final ShareItem COPY_LINK = new ShareItem(R.drawable.ic_share_copy_link, R.string.share_copy_link);
    public static final ShareItem COLLECT = new ShareItem(R.drawable.ic_share_collect, R.string.share_collect);

    private final int iconRes;
    /**
     * Only the icon is fixed; the title and the collected flag are mutable.
     */
    private int titleRes;
    private boolean collected;

    public ShareItem(@DrawableRes int iconRes, @StringRes int titleRes) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }

    /**
     * Each call returns a new modifiable list, so callers may add or remove entries without
     * affecting other sheets, though the items themselves are shared.
     */
    public static List<ShareItem> defaultItems() {
        return new ArrayList<>(Arrays.asList(WECHAT, WECHAT_CIRCLE, QQ, QZONE, WEIBO));
    }

    public static List<ShareItem> userItems() {
        return new ArrayList<>(Arrays.asList(WECHAT, WECHAT_CIRCLE, QQ, QZONE, WEIBO, MORE));
    }

    /**
     * Like defaultItems, but without WEIBO.
     */
    public static List<ShareItem> dollCaughtItems() {
        return new ArrayList<>(Arrays.asList(WECHAT, WECHAT_CIRCLE, QQ, QZONE));
    }

    /**
     * The row for the more sheet: copy link first, then collect.
     */
    public static List<ShareItem> moreItems() {
        return new ArrayList<>(Arrays.asList(COPY_LINK, COLLECT));
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public void setTitleRes(@StringRes int titleRes) {
        this.titleRes = titleRes;
    }

    public boolean isCollected() {
        return collected;
    }

    /**
     * Read at bind time as the icon's selected state, for example on COLLECT.
     */
    public void setCollected(boolean collected) {
        this.collected = collected;
    }
}
