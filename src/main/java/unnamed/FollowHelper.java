/*
 * Sends follow, unfollow and ticket requests through LoadingHttpCallback with the calling
 * activity. follow and unfollow share changeRelation, which turns the JSON answer into a
 * UserInfoEntity, copies its flags into a UserRelationEntity and reports both through the
 * listener. sendTicket reports through EventBus instead, so any subscriber to SendTicketEvent
 * learns the outcome.
 */
package unnamed;

import android.app.Activity;

import com.cyvaza.cytetia.core.bo.UserInfoEntity;
import com.cyvaza.cytetia.core.bo.UserRelationEntity;
import com.cyvaza.cytetia.core.events.SendTicketEvent;
import com.cyvaza.cytetia.core.http.ApiClient;
import com.cyvaza.cytetia.core.http.ApiPaths;
import com.cyvaza.cytetia.core.http.HttpParam;
import com.cyvaza.cytetia.core.http.HttpRequestException;
import com.google.gson.JsonObject;

/**
 * Follow / unfollow another user and give them a game ticket. The follow answers are the other
 * user's info with the new isFollow / isFans.
 */
public class FollowHelper {

    public interface UserRelationListener {
        void onUserRelationChange(UserInfoEntity userInfo, UserRelationEntity relation);

        void onUserRelationChangeFail(Throwable throwable);
    }

    public static void follow(Activity activity, int uid, UserRelationListener listener) {
        changeRelation(activity, ApiPaths.USER_FOLLOW, uid, listener);
    }

    public static void unfollow(Activity activity, int uid, UserRelationListener listener) {
        changeRelation(activity, ApiPaths.USER_UNFOLLOW, uid, listener);
    }

    /**
     * The listener is called without a null check on both paths, so callers must pass one.
     */
    private static void changeRelation(Activity activity, String path, int uid, final UserRelationListener listener) {
        HttpParam params = new HttpParam.Builder().addInt("uid", uid).build();
        ApiClient.post(path, params, JsonObject.class, new LoadingHttpCallback<>(activity, new HttpCallback<JsonObject>() {
            @Override
            public void onSuccess(int code, String msg, JsonObject data) {
                if (data == null) {
                    // An empty answer is reported as a parse failure, not as a success with no
                    // user.
                    listener.onUserRelationChangeFail(new HttpRequestException(HttpRequestException.CODE_PARSE, "数据解析失败"));
                    return;
                }
                // Gson maps the raw JsonObject, so the relation flags come from the same answer as
                // the user.
                UserInfoEntity user = ApiClient.gson().fromJson(data, UserInfoEntity.class);
                UserRelationEntity relation = new UserRelationEntity();
                relation.setIsFollow(user.getIsFollow());
                relation.setIsFans(user.getIsFans());
                listener.onUserRelationChange(user, relation);
            }

            @Override
            public void onFailure(Throwable error) {
                // The failure message is shown before the listener runs, so listeners need not
                // show it again.
                ToastUtils.show(error.getMessage());
                listener.onUserRelationChangeFail(error);
            }
        }));
    }

    /**
     * Gives one free ticket to uid (allowed once a day between mutual followers). The outcome is
     * posted as SendTicketEvent with uid: 0 on success, else the error code.
     */
    public static void sendTicket(Activity activity, final int uid) {
        HttpParam params = new HttpParam.Builder().addInt("uid", uid).build();
        ApiClient.post(ApiPaths.TICKET_SEND, params, String.class, new LoadingHttpCallback<>(activity, new HttpCallback<String>() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                // The answer body is ignored; any success counts.
                ToastUtils.show("赠送成功");
                EventBusHelper.post(new SendTicketEvent(0, uid));
            }

            @Override
            public void onFailure(Throwable error) {
                ToastUtils.show(error.getMessage());
                // uid is carried in both events so a screen can tell which user the ticket was
                // for.
                EventBusHelper.post(new SendTicketEvent(((HttpRequestException) error).getCode(), uid));
            }
        }));
    }
}
