/*
 * Sends the daily check-in requests and keeps the account's punched-today flag in step with them.
 * addPunchCard wraps the caller's callback. A success, or an already-punched error, marks today as
 * done in AccountManager before the caller hears of it. The info and month-list calls pass the
 * callback straight through.
 */
package unnamed;

import com.cyvaza.cytetia.core.bo.punchcard.PunchCardAddEntity;
import com.cyvaza.cytetia.core.bo.punchcard.PunchCardInfo;
import com.cyvaza.cytetia.core.bo.punchcard.PunchCardList;
import com.cyvaza.cytetia.core.http.ApiClient;
import com.cyvaza.cytetia.core.http.ApiPaths;
import com.cyvaza.cytetia.core.http.HttpParam;
import com.cyvaza.cytetia.core.http.HttpRequestException;

/**
 * Daily punch card (check-in) requests.
 */
public class PunchCardApi {

    /** Error code of punch/add: today is already punched. */
    public static final int CODE_ALREADY_PUNCHED = 300201;

    /**
     * Punches today's card. auto = the daily punch made at home start: an "already punched" answer
     * then only marks today as done and reaches no callback. Success also marks today as done.
     */
    public static void addPunchCard(final boolean auto, final PunchCardCallback<PunchCardAddEntity> callback) {
        // auto is sent to the server as 1 or 0.
        HttpParam params = new HttpParam.Builder().addInt("auto", auto ? 1 : 0).build();
        ApiClient.post(ApiPaths.PUNCH_ADD, params, PunchCardAddEntity.class, new HttpCallback<PunchCardAddEntity>() {
            @Override
            public void onResult(int code, String msg, PunchCardAddEntity data) {
                // Marked before the caller runs, so code inside the callback already sees today as
                // punched.
                AccountManager.getInstance().setPunchedCardToday();
                callback.onResult(code, msg, data);
            }

            @Override
            public void onFailure(Throwable error) {
                // Only the already-punched code is handled here. Every other error, and a manual
                // already-punched one, still reaches callback.onFailure.
                if (((HttpRequestException) error).getCode() == CODE_ALREADY_PUNCHED) {
                    AccountManager.getInstance().setPunchedCardToday();
                    // For the automatic punch at home start the already-punched answer is
                    // swallowed, so the user sees nothing.
                    if (auto) {
                        return;
                    }
                }
                callback.onFailure(error);
            }
        });
    }

    public static void getPunchCardInfo(PunchCardCallback<PunchCardInfo> callback) {
        ApiClient.post(ApiPaths.PUNCH_INFO, new HttpParam.Builder().build(), PunchCardInfo.class, callback);
    }

    /**
     * The punched days of one month (month 1-12).
     */
    public static void getPunchCardList(int year, int month, PunchCardCallback<PunchCardList> callback) {
        // year and month are sent unchanged as two int fields; no range check is done here.
        HttpParam params = new HttpParam.Builder().addInt("year", year).addInt("month", month).build();
        ApiClient.post(ApiPaths.PUNCH_LIST, params, PunchCardList.class, callback);
    }
}
