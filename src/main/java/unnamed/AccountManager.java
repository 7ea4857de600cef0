/*
 * Keeps one user's profile in a private SharedPreferences file behind a lazily created singleton
 * built from the application context. save writes a whole server profile at once, while the
 * single-field setters and getters each read or write one key. Every write uses commit, so the
 * file is written before the call returns. Getters fall back to 0 or an empty string when a key
 * was never written, which is also what a reader sees after clear.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvaza.cytetia.App;
import com.cyvaza.cytetia.core.bo.UserInfoEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The logged-in user's profile, kept in SharedPreferences "account" so screens can listen to key
 * changes (e.g. "msg_unread_num", "nickname", "avatar").
 */
public class AccountManager {

    private static final String PREF_NAME = "account";
    public static final String KEY_UID = "uid";
    public static final String KEY_NICKNAME = "nickname";
    public static final String KEY_AVATAR = "avatar";
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_GENDER = "key_gender";
    public static final String KEY_BIRTHDAY = "key_birthday";
    public static final String KEY_MONEY = "money";
    public static final String KEY_UNREAD_NUM = "msg_unread_num";
    public static final String KEY_PUNCH_DAY = "punch_card_day";

    /**
     * Created on the first getInstance call; getInstance is synchronized so two threads cannot
     * build two instances over the same file.
     */
    private static AccountManager sInstance;

    private final SharedPreferences mPrefs;

    private AccountManager(Context context) {
        mPrefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AccountManager getInstance() {
        if (sInstance == null) {
            sInstance = new AccountManager(App.getContext());
        }
        return sInstance;
    }

    /**
     * Stores every field of the user. Empty strings are kept as they come.
     */
    public void save(UserInfoEntity user) {
        if (user == null) {
            return;
        }
        SharedPreferences.Editor editor = mPrefs.edit();
        // A uid of 0 or less is not written, so an answer without an id keeps the stored uid.
        if (user.getUId() > 0) {
            editor.putInt(KEY_UID, user.getUId());
        }
        // Null fields are skipped and keep their stored value, so a partial answer only overwrites
        // the fields it carries.
        if (user.getNickName() != null) {
            editor.putString(KEY_NICKNAME, user.getNickName());
        }
        if (user.getAvatar() != null) {
            editor.putString(KEY_AVATAR, user.getAvatar());
        }
        if (user.getMobile() != null) {
            editor.putString(KEY_MOBILE, user.getMobile());
        }
        if (user.getBirthday() != null) {
            editor.putString(KEY_BIRTHDAY, user.getBirthday());
        }
        // Gender and coin count are ints and can't be null, so they are always written, even as 0.
        editor.putInt(KEY_GENDER, user.getGender());
        editor.putInt(KEY_MONEY, user.getMoney());
        // commit writes to disk synchronously on the calling thread; its success flag is ignored.
        editor.commit();
    }

    public void clear() {
        // Removes every key, including the unread count and the punch day, so afterwards every
        // getter returns its default.
        mPrefs.edit().clear().commit();
    }

    public int getUid() {
        // 0 means no stored user; getSettingsKey builds on this value.
        return mPrefs.getInt(KEY_UID, 0);
    }

    public int getUserId() {
        return getUid();
    }

    public String getNickname() {
        return mPrefs.getString(KEY_NICKNAME, "");
    }

    public void setNickname(String nickname) {
        // A null name is stored as an empty string, matching the getter's default; the other
        // string setters do the same.
        mPrefs.edit().putString(KEY_NICKNAME, nickname == null ? "" : nickname).commit();
    }

    public String getAvatar() {
        return mPrefs.getString(KEY_AVATAR, "");
    }

    public String getAvatarUrl() {
        return getAvatar();
    }

    public void setAvatar(String avatar) {
        mPrefs.edit().putString(KEY_AVATAR, avatar == null ? "" : avatar).commit();
    }

    public String getMobile() {
        return mPrefs.getString(KEY_MOBILE, "");
    }

    public void setMobile(String mobile) {
        mPrefs.edit().putString(KEY_MOBILE, mobile == null ? "" : mobile).commit();
    }

    public int getGender() {
        return mPrefs.getInt(KEY_GENDER, 0);
    }

    public void setGender(int gender) {
        mPrefs.edit().putInt(KEY_GENDER, gender).commit();
    }

    public String getBirthday() {
        return mPrefs.getString(KEY_BIRTHDAY, "");
    }

    public void setBirthday(String birthday) {
        mPrefs.edit().putString(KEY_BIRTHDAY, birthday == null ? "" : birthday).commit();
    }

    public int getWawaCoinCount() {
        return mPrefs.getInt(KEY_MONEY, 0);
    }

    public int getWawabi() {
        return getWawaCoinCount();
    }

    public int getUnreadMsgNum() {
        return mPrefs.getInt(KEY_UNREAD_NUM, 0);
    }

    public void setUnreadNum(int num) {
        mPrefs.edit().putInt(KEY_UNREAD_NUM, num).commit();
    }

    public boolean isPunchedCardToday() {
        // Compares the stored day string with today's. A value from any earlier day, or no value,
        // gives false, so the flag resets by itself at local midnight without the key being
        // cleared.
        return today().equals(mPrefs.getString(KEY_PUNCH_DAY, ""));
    }

    public void setPunchedCardToday() {
        mPrefs.edit().putString(KEY_PUNCH_DAY, today()).commit();
    }

    /**
     * Name of the per-user settings file (UserSettings).
     */
    public String getSettingsKey() {
        // For uid 42 this is user_settings_42; with no stored user it is user_settings_0.
        return "user_settings_" + getUid();
    }

    public void registerPreferenceListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // SharedPreferences keeps these listeners only weakly, so the caller must hold its own
        // reference for as long as it wants callbacks.
        mPrefs.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterPreferenceListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        mPrefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    public void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        registerPreferenceListener(listener);
    }

    public void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        unregisterPreferenceListener(listener);
    }

    private static String today() {
        // A new formatter is made on each call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared. It formats in the device's default time zone, giving a string of
        // the form yyyy-MM-dd.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
