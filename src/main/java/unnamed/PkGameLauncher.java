/*
 * Turns a PK sign-up or a machine id into a running game screen. launch chooses between the
 * waiting room and the multi-player game from the sign-up's last info. Both the PK game and
 * enterRoom go through loadRoom. loadRoom fetches the machine and then enters its room, two
 * requests in sequence, before a listener starts MainActivity. If either request fails, a toast
 * shows the error message and no screen opens.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.cyvaza.cytetia.App;
import com.cyvaza.cytetia.core.bo.WawaEntity;
import com.cyvaza.cytetia.core.bo.game.GameRoomEntity;
import com.cyvaza.cytetia.core.bo.pk.PkLastInfo;
import com.cyvaza.cytetia.core.bo.pk.PkParticipateEntity;
import com.cyvaza.cytetia.ui.activitys.game.WaitForGameStartActivity;
import com.cyvaza.cytetia.ui.activitys.home.MainActivity;

/**
 * Opens the right screen for a PK sign-up (waiting room or PK game) or for watching a machine.
 */
public class PkGameLauncher {

    /** PkLastInfo.status / SocketPKGameSignStatusEntity.status */
    public static final int STATUS_WAITING = 0;
    /**
     * Any status other than waiting or finished, STATUS_GROUPED included, opens the game once a
     * machine is set.
     */
    public static final int STATUS_GROUPED = 1;
    public static final int STATUS_FINISHED = 3;

    /**
     * With no machine yet the user waits for the contest to start; otherwise the PK game opens.
     * racId 0 takes the contest from the sign-up's last info.
     */
    public static void launch(Activity activity, final PkParticipateEntity data, int racId) {
        // With no Activity the application context is used; a null from both, or null data, opens
        // nothing.
        final Context context = activity != null ? activity : App.getContext();
        if (context == null || data == null) {
            return;
        }
        PkLastInfo lastInfo = data.getLastInfo();
        // Example: with racId 0 and lastInfo racId 12, the waiting room gets contest 12; a
        // non-zero racId passed in is never replaced.
        if (racId == 0 && lastInfo != null) {
            racId = lastInfo.getRacId();
        }
        // No machine yet (dmId 0 or less), still waiting, or no last info at all: the waiting
        // screen gets the sign-up and the contest.
        if (lastInfo == null || lastInfo.getDmId() <= 0 || lastInfo.getStatus() == STATUS_WAITING) {
            WaitForGameStartActivity.start(context, data, racId);
            return;
        }
        // A finished sign-up opens no screen.
        if (lastInfo.getStatus() == STATUS_FINISHED) {
            return;
        }
        // context and data are final because the room answer arrives later, inside the callback.
        loadRoom(lastInfo.getDmId(), new RoomListener() {
            @Override
            public void onRoom(WawaEntity wawa, GameRoomEntity room) {
                MainActivity.startMultiGame(context, wawa, room, data);
            }
        });
    }

    /**
     * Opens machine dmId's room to play or watch.
     */
    public static void enterRoom(Activity activity, int dmId) {
        // Opens the single-player game for the machine, with no sign-up attached.
        final Context context = activity != null ? activity : App.getContext();
        loadRoom(dmId, new RoomListener() {
            @Override
            public void onRoom(WawaEntity wawa, GameRoomEntity room) {
                MainActivity.startSingleGame(context, wawa, room);
            }
        });
    }

    interface RoomListener {
        void onRoom(WawaEntity wawa, GameRoomEntity room);
    }

    /**
     * The room is entered only after getMachine succeeds, so the listener always gets the machine
     * and room together; a failure at either step stops the chain.
     */
    private static void loadRoom(final int dmId, final RoomListener listener) {
        GameApi.getMachine(dmId, new HttpCallback<WawaEntity>() {
            @Override
            public void onSuccess(int code, String msg, final WawaEntity wawa) {
                GameApi.enterRoom(dmId, new HttpCallback<GameRoomEntity>() {
                    @Override
                    public void onSuccess(int code, String msg, GameRoomEntity room) {
                        listener.onRoom(wawa, room);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        ToastUtils.show(error.getMessage());
                    }
                });
            }

            @Override
            public void onFailure(Throwable error) {
                ToastUtils.show(error.getMessage());
            }
        });
    }
}
