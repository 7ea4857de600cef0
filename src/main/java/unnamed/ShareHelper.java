/*
 * Content comes either from a user's per-platform share data, whose image URL shareInfo loads with
 * Glide, or from a bitmap the caller already built for shareBitmap and shareImage. Both routes end
 * in ShareManager.share with a platform code, except the MORE platform in shareInfo and code-less
 * platforms in shareBitmap, which go to the system chooser or share sheet. Results reach the
 * caller through ShareManager.ShareListener, and shareInfo supplies toast-showing defaults when
 * none is given. The static enabled flag is only stored and read here.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.liulishuo.share.content.ShareContent;
import com.liulishuo.share.content.ShareContentPic;
import com.liulishuo.share.content.ShareContentText;
import com.liulishuo.share.content.ShareContentWebPage;
import com.cyvaza.cytetia.App;
import com.cyvaza.cytetia.core.bo.ShareInfoEntity;
import com.cyvaza.cytetia.core.bo.ShareUserEntity;
import com.cyvaza.cytetia.core.http.HttpRequestException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

import com.bumptech.glide.Glide;

import rx.Observable;
import rx.functions.Func1;

/**
 * Builds share content for a SharePlatform and passes it to ShareManager, or to the system
 * share sheet when the platform has no code.
 */
public class ShareHelper {

    public static boolean enabled = false;

    private static int counter = 0;

    /**
     * Unknown platforms fall back to the MORE data here, while selectShareInfo falls back to the
     * QQ data, so the two are not interchangeable.
     */
    private static ShareInfoEntity pickInfoByType(SharePlatform pk, ShareUserEntity userEntity) {
        if (pk.platform == SharePlatform.PLATFORM_QQ) {
            return userEntity.getQq();
        } else if (pk.platform == SharePlatform.PLATFORM_QZONE) {
            return userEntity.getqZone();
        } else if (pk.platform == SharePlatform.PLATFORM_WECHAT) {
            return userEntity.getWeChat();
        } else if (pk.platform == SharePlatform.PLATFORM_WECHAT_CIRCLE) {
            return userEntity.getWeChatCircle();
        } else if (pk.platform == SharePlatform.PLATFORM_WEIBO) {
            return userEntity.getWeiBo();
        } else {
            return userEntity.getMore();
        }
    }

    /**
     * Maps an int platform constant straight to its data; any value outside the six known
     * constants returns the QQ entry.
     */
    public static ShareInfoEntity selectShareInfo(ShareUserEntity userEntity, int type) {

        switch (type) {
            case SharePlatform.PLATFORM_WEIBO:
                return userEntity.getWeiBo();
            case SharePlatform.PLATFORM_QQ:
                return userEntity.getQq();
            case SharePlatform.PLATFORM_WECHAT:
                return userEntity.getWeChat();
            case SharePlatform.PLATFORM_WECHAT_CIRCLE:
                return userEntity.getWeChatCircle();
            case SharePlatform.PLATFORM_QZONE:
                return userEntity.getqZone();
            case SharePlatform.PLATFORM_MORE:
                return userEntity.getMore();
            default:
                return userEntity.getQq();
        }
    }

    /**
     * Returns an empty string for MORE and any platform outside the five listed; shareBitmap
     * treats that empty code as the cue for the system share sheet.
     */
    public static String getPlatformCode(SharePlatform pk) {
        return pk.platform == SharePlatform.PLATFORM_QQ ? "QQ_FRIEND" : (pk.platform == SharePlatform.PLATFORM_QZONE ? "QQ_ZONE" : (pk.platform == SharePlatform.PLATFORM_WECHAT ? "WEIXIN_FRIEND" : (pk.platform == SharePlatform.PLATFORM_WECHAT_CIRCLE ? "WEIXIN_FRIEND_ZONE" : (pk.platform == SharePlatform.PLATFORM_WEIBO ? "WEIBO_TIME_LINE" : ""))));
    }

    private static void saveAndShareImage(Activity context, Bitmap shareBitmap, ShareManager.ShareListener shareListener) {
        // The image goes to a fixed name under a folder in external storage, so each share
        // overwrites the previous file.
        File externalDir = Environment.getExternalStorageDirectory();
        File shareDir = new File(externalDir, "cytetia");
        if (!shareDir.exists()) {
            shareDir.mkdirs();
        }
        final File shareFile = new File(shareDir, "share_invite_code.jpg");
        try {
            FileOutputStream out = new FileOutputStream(shareFile);
            shareBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            final Intent intent = new Intent(Intent.ACTION_SEND);
            // FileProvider only grants a URI if a provider with authority packageName +
            // ".fileprovider" is declared and covers this folder; the read-permission flag lets
            // the receiving app open it.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", shareFile));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("image/*");
            context.startActivity(intent);
            // Success is reported once the share intent is started, not when the user finishes
            // sharing.
            shareListener.onSuccess();
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.show(context, "生成分享图失败");
            shareListener.onError("生成分享图失败");
        }
    }

    public static void shareImage(Activity activity, SharePlatform pk, ShareInfoEntity shareInfoEntity,
                                  Bitmap bitmap, @NonNull ShareManager.ShareListener shareListener) {
        shareBitmap(activity, pk, shareInfoEntity, bitmap, shareListener);
    }

    public static Bitmap createShareBitmap(Activity context, String contentId) {
        return null;
    }

    public static Bitmap createShareBitmapFallback(Activity context, String contentId) {
        return null;
    }

    public static void shareBitmap(final Activity activity, final SharePlatform pk, final ShareInfoEntity shareInfoEntity,
                                   final Bitmap bitmap, @NonNull final ShareManager.ShareListener shareListener) {
        String code = getPlatformCode(pk);
        if (TextUtils.isEmpty(code)) {
            // No known platform: save the image and hand it to the system share sheet
            saveAndShareImage(activity, bitmap, shareListener);
        } else {
            // QZone gets a web-page card with title, text and link, so shareInfoEntity is read
            // only there; other coded platforms get a plain picture. Both use a 150x150 unfiltered
            // thumbnail plus the full bitmap.
            ShareContent shareContent = pk.platform == SharePlatform.PLATFORM_QZONE ?
                    new ShareContentWebPage(shareInfoEntity.getTitle(), shareInfoEntity.getText(), shareInfoEntity.getUrl(),
                            Bitmap.createScaledBitmap(bitmap, 150, 150, false), bitmap) :
                    new ShareContentPic(Bitmap.createScaledBitmap(bitmap, 150, 150, false), bitmap);
            ShareManager.share(activity, code, shareContent, shareListener);
        }
    }

    public static void share(Activity activity, SharePlatform pk, ShareUserEntity shareInfoEntity) {
        // Passing null makes shareInfo use its toast-showing listener.
        shareInfo(activity, pk, shareInfoEntity, null);
    }

    public static void shareInfo(final Activity activity, final SharePlatform pk, ShareUserEntity shareInfoEntity,
                                 final ShareManager.ShareListener shareListener) {
        final ShareInfoEntity info = pickInfoByType(pk, shareInfoEntity);
        // MORE skips the image download and sends text plus URL, joined with no separator, through
        // the system chooser.
        if (pk.platform == SharePlatform.PLATFORM_MORE) {
            String content = info.getText() + info.getUrl();
            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, content);
            intent.setType("image/*");
            // The second setType replaces the first, so the intent goes out as text/plain.
            intent.setType("text/plain");
            activity.startActivity(Intent.createChooser(intent, "分享"));
        } else {
            Observable.just(info.getImage()).map(new Func1<String, Bitmap>() {
                @Override
                public Bitmap call(String imgUrl) {
                    Bitmap bitmap = null;
                    try {
                        // get() waits until Glide has loaded and center-cropped the image to
                        // 300x300, so this step must not run on the main thread; an interrupt or
                        // load failure leaves the bitmap null.
                        bitmap = Glide.with(App.getContext()).load(imgUrl).asBitmap().centerCrop().into(300, 300).get();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                    return bitmap;
                }
            }).compose(RxTransformers.<Bitmap>mainThread()).subscribe(new HttpSubscriber<Bitmap>() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    // A null bitmap from a failed load is reported here, since the map step turns
                    // those failures into null rather than an error.
                    if (bitmap == null) {
                        ToastUtil.show("分享失败");
                    } else {
                        ShareContent shareContent;
                        // Weibo gets text-only content even though the image was loaded; every
                        // other platform gets a web-page card.
                        if (pk.platform == SharePlatform.PLATFORM_WEIBO) {
                            String content = info.getText() + info.getUrl();
                            shareContent = new ShareContentText(content);
                        } else {
                            shareContent = new ShareContentWebPage(info.getTitle(), info.getText(), info.getUrl(),
                                    Bitmap.createScaledBitmap(bitmap, 150, 150, false), bitmap);
                        }
                        ShareManager.share(activity, getPlatformCode(pk), shareContent,
                                shareListener != null ? shareListener : new ShareManager.ShareListener() {
                            @Override
                            public void onSuccess() {
                                super.onSuccess();
                                ToastUtil.show("分享成功");
                            }

                            @Override
                            public void onError(String msg) {
                                super.onError(msg);
                                ToastUtil.show(msg);
                            }

                            @Override
                            public void onCancel() {
                                super.onCancel();
                                ToastUtil.show("分享已取消");
                            }
                        });
                    }
                }

                @Override
                public void onError(HttpRequestException e) {
                    // Errors raised elsewhere in the chain end here with the same failure toast.
                    ToastUtil.show("分享失败");
                }
            });
        }
    }

    /**
     * Nothing in this class reads enabled besides getEnabled.
     */
    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static boolean getEnabled() {
        return enabled;
    }
}
