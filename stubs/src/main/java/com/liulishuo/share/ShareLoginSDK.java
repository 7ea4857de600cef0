/*
 * Stand-in for ShareLoginLib's share service (com.liulishuo.share: SsoShareManager/ShareLoginSDK),
 * which hands content to the WeChat, QQ and Weibo SDKs. The SDKs are not available, so this
 * plain stand-in sends the content with ACTION_SEND to the platform's app when that app is
 * installed and reports success, reports failure ("未安装…") when it is not, and reports cancel
 * when there is nothing to share.
 */
package com.liulishuo.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.liulishuo.share.content.ShareContent;

public class ShareLoginSDK {

    public interface ShareStateListener {
        void onSuccess();

        void onCancel();

        void onError(String msg);
    }

    /** Platform package names by share type. */
    public static String getPackageName(String type) {
        if (type == null) {
            return null;
        }
        if (type.startsWith("QQ_")) {
            return "com.tencent.mobileqq";
        } else if (type.startsWith("WEIXIN_")) {
            return "com.tencent.mm";
        } else if (type.startsWith("WEIBO_")) {
            return "com.sina.weibo";
        }
        return null;
    }

    private static String getAppName(String type) {
        if (type != null && type.startsWith("QQ_")) {
            return "QQ";
        } else if (type != null && type.startsWith("WEIBO_")) {
            return "微博";
        }
        return "微信";
    }

    public static boolean isAppInstalled(Activity activity, String type) {
        String pkg = getPackageName(type);
        if (pkg == null) {
            return false;
        }
        try {
            activity.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void share(Activity activity, String type, ShareContent content, ShareStateListener listener) {
        if (content == null) {
            listener.onCancel();
            return;
        }
        if (getPackageName(type) == null) {
            listener.onError("不支持的分享类型");
            return;
        }
        if (!isAppInstalled(activity, type)) {
            listener.onError("未安装" + getAppName(type));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(getPackageName(type));
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(content.getTitle())) {
            text.append(content.getTitle()).append('\n');
        }
        if (!TextUtils.isEmpty(content.getSummary())) {
            text.append(content.getSummary());
        }
        if (!TextUtils.isEmpty(content.getURL())) {
            text.append(' ').append(content.getURL());
        }
        Bitmap image = content.getLargeBmp();
        if (image != null && content.getType() == ShareContent.TYPE_PIC) {
            String uri = null;
            try {
                uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), image, "share", null);
            } catch (RuntimeException e) {
                uri = null;
            }
            if (uri != null) {
                intent.putExtra(Intent.EXTRA_STREAM, android.net.Uri.parse(uri));
                intent.setType("image/*");
            } else {
                intent.setType("text/plain");
            }
        } else {
            intent.setType("text/plain");
        }
        intent.putExtra(Intent.EXTRA_TEXT, text.toString().trim());
        try {
            activity.startActivity(intent);
            // Success is reported as soon as the send activity starts, even if the user then backs
            // out in the target app; the platform SDKs report back only once the share has
            // finished there.
            listener.onSuccess();
        } catch (ActivityNotFoundException e) {
            listener.onError("未安装" + getAppName(type));
        } catch (RuntimeException e) {
            listener.onError(e.getMessage() == null ? "分享失败" : e.getMessage());
        }
    }
}
