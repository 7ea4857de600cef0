/*
 * Wraps the home screen endpoints as static calls. Each one builds its form parameters, posts to a
 * fixed path through ApiClient.post and names the type the response data is parsed into, and the
 * result reaches the caller's HttpCallback. No state is held, so the calls can run in any order.
 */
package unnamed;

import com.cyvaza.cytetia.core.bo.AnnouncementList;
import com.cyvaza.cytetia.core.bo.ListEntity;
import com.cyvaza.cytetia.core.bo.WawaListEntity;
import com.cyvaza.cytetia.core.bo.ad.AdInfoEntity;
import com.cyvaza.cytetia.core.bo.game.ActivityInfo;
import com.cyvaza.cytetia.core.bo.home.BannerList;
import com.cyvaza.cytetia.core.http.ApiClient;
import com.cyvaza.cytetia.core.http.HttpParam;
import com.google.gson.reflect.TypeToken;

/**
 * Home page calls: banners of a page, the machine list by cursor, the ad popup, announcements and
 * activity images.
 */
public class HomeApi {

    public static final String HOME_BANNERS = "home/banners";
    public static final String HOME_DOLLS = "home/dolls";
    public static final String HOME_AD = "home/ad";
    public static final String HOME_ANNOUNCEMENTS = "home/announcements";
    public static final String HOME_ACTIVITIES = "home/activities";

    /**
     * page is "page_single" or "page_pk".
     */
    public static void getBanners(String page, HttpCallback<BannerList> callback) {
        ApiClient.post(HOME_BANNERS, new HttpParam.Builder().addString("page", page).build(),
                BannerList.class, callback);
    }

    /**
     * next "" asks for the first page.
     */
    public static void getWawaList(String next, HttpCallback<WawaListEntity> callback) {
        // The cursor travels as the form field named next. No paging state is kept here, so the
        // caller must remember the cursor between calls.
        ApiClient.post(HOME_DOLLS, new HttpParam.Builder().addString("next", next).build(),
                WawaListEntity.class, callback);
    }

    /**
     * data is null when no ad is running.
     */
    public static void getAdInfo(HttpCallback<AdInfoEntity> callback) {
        // HttpParam.EMPTY sends no fields; the ad, announcement and activity calls all post
        // without parameters.
        ApiClient.post(HOME_AD, HttpParam.EMPTY, AdInfoEntity.class, callback);
    }

    public static void getAnnouncements(HttpCallback<AnnouncementList> callback) {
        ApiClient.post(HOME_ANNOUNCEMENTS, HttpParam.EMPTY, AnnouncementList.class, callback);
    }

    public static void getActivities(HttpCallback<ListEntity<ActivityInfo>> callback) {
        // A TypeToken subclass is needed because a Class literal cannot carry the generic
        // ListEntity<ActivityInfo>; the anonymous subclass keeps the full type for the parser.
        ApiClient.post(HOME_ACTIVITIES, HttpParam.EMPTY, new TypeToken<ListEntity<ActivityInfo>>() {
        }.getType(), callback);
    }
}
