/*
 * Shared base for Robolectric tests that run the app against an in-process backend server. Before
 * each test it resets static state that would leak between tests, starts the server on a free port
 * and points the app's host at it. After each test it closes peer sockets, drains the main looper,
 * clears the session and stops the server. Asynchronous HTTP answers are awaited with waitUntil,
 * which pumps the main looper while polling. The helpers set up users, extra game clients and
 * screen capture, and all of them rely on that polling.
 */
package com.cyvaza.cytetia;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.media.projection.IMediaProjection;
import android.os.Binder;
import android.os.Bundle;
import android.os.Environment;
import android.os.IInterface;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.cytetia.core.bo.UserInfoEntity;
import com.cyvaza.cytetia.core.service.RecordService;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.backend.BackendServer;
import unnamed.AccountManager;
import unnamed.AppSettings;
import unnamed.ConfigLoader;
import unnamed.DebugConfig;
import unnamed.HttpCallback;
import unnamed.LogoutHelper;
import unnamed.UserSession;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that talk to the backend stand-in: starts it in-process on a free loopback port,
 * points the app's host setting at it, and signs users up through the app's own account calls.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

    /**
     * Every signUp uses this password, so login tests type it back.
     */
    protected static final String PASSWORD = "123456";

    /**
     * Tests may replace this field with a restarted server; stopBackend stops whichever instance
     * it holds at that point.
     */
    protected BackendServer server;

    /** The game-socket clients a test opens as other players (peer); closed after it. */
    protected final List<Socket> sockets = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        // a new default EventBus: the static one keeps earlier tests' screens and may keep its main-thread poster stuck
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        // With the static field cleared, the next EventBus.getDefault() call builds a fresh bus.
        bus.setAccessible(true);
        bus.set(null, null);
        // Port 0 asks for any free port, so the address is always read back from server rather
        // than assumed.
        server = BackendServer.start(0);
        // Every HTTP call the app makes after this goes to the server just started.
        DebugConfig.getInstance().setHostUrl(server.baseUrl());
        // The home ad pops up whenever its image arrives; the tests of the ad turn it on.
        server.setAdShown(false);
        // The night-time sound prompt follows the real clock; take it as answered.
        AppSettings.getInstance().setLightMuteAsked(true);
        // FileProvider keeps each authority's roots statically; every test has other storage dirs.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void stopBackend() throws Exception {
        // Closing the peer sockets ends their reader threads, whose readLine then returns null or
        // throws.
        for (Socket s : sockets) {
            s.close();
        }
        // Lets main-thread work still queued by the test run before the config, session and server
        // are torn down.
        shadowOf(Looper.getMainLooper()).idle();
        ConfigLoader.getConfig().setIsRecordScreen(0);
        UserSession.getInstance().clear();
        server.stop();
    }

    /** Runs the main looper until the condition holds; answers arrive from the HTTP client's threads. */
    protected void waitUntil(Callable<Boolean> condition) {
        // Ten-second deadline; a condition still false then fails the test.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                // The looper is idled before each check, so callbacks posted from the HTTP threads
                // have run by the time the condition reads their results.
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // An exception from the condition, such as unboxing a null Boolean, becomes an
            // AssertionError; the fail below sits outside the try and is not rewrapped.
            throw new AssertionError(e);
        }
        fail("condition not met in 10 s");
    }

    /** The next activity the app started, or null. */
    protected static Intent next() {
        // Takes the entry off Robolectric's queue, so each started activity is returned once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The text of TextView id in an activity, a dialog or a view. */
    protected static String text(Object in, int id) {
        // Anything that is neither an Activity nor a Dialog is cast to View, and the view found
        // must be a TextView, or the casts throw.
        View v = in instanceof Activity ? ((Activity) in).findViewById(id)
                : in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /** Another client in room dmId speaking the game protocol (added to sockets); the frames it receives. */
    protected List<String> peer(String token, int dmId) throws Exception {
        // Connects on loopback to the server's game socket port; recording the socket lets
        // stopBackend close it.
        Socket s = new Socket("127.0.0.1", server.socketPort());
        sockets.add(s);
        // Copy-on-write because the reader thread appends while the test thread reads the list.
        List<String> frames = new CopyOnWriteArrayList<>();
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
        // The reader starts before LOGIN is sent and stores each received line as one frame until
        // the stream ends; a read error just ends the thread.
        new Thread(() -> {
            try {
                for (String l; (l = in.readLine()) != null; ) {
                    frames.add(l);
                }
            } catch (Exception ignored) {
            }
        }).start();
        // Joins room dmId as the token's user; dmId 2 sends DATA {"dmId":2}.
        send(s, token, "LOGIN", "\"dmId\":" + dmId);
        return frames;
    }

    /** Sends a game command from that client; data is the content of its DATA object. */
    protected static void send(Socket s, String token, String cmd, String data) throws Exception {
        // One JSON object per line: send(s, "t", "CATCH", "\"dmId\":2") writes
        // {"CMD":"CATCH","KEY":"t","DATA":{"dmId":2}} and a newline, with data inserted unescaped,
        // so it must already be valid JSON members.
        s.getOutputStream().write(("{\"CMD\":\"" + cmd + "\",\"KEY\":\"" + token + "\",\"DATA\":{" + data + "}}\n")
                .getBytes(StandardCharsets.UTF_8));
    }

    /** The config asks the rooms to record the screen; the record service is bound for them. */
    protected void recordScreen() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server.setRecordScreen(1);
        // Reloads the config from the server and waits for the flag to arrive; stopBackend sets it
        // back to 0 for the next test.
        ConfigLoader.load();
        waitUntil(() -> ConfigLoader.getConfig().getIsRecordScreen() == 1);
        // From now on, binding RecordService yields the binder of a service Robolectric has
        // created, so the room's bindService connects.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(
                RuntimeEnvironment.getApplication(), RecordService.class), Robolectric.setupService(RecordService.class).onBind(null));
    }

    /** The user grants (or denies) the room's screen-capture request. */
    protected static void answerCapture(Activity room, boolean grant) {
        // The room's capture request is the next activity started for result.
        ShadowActivity.IntentForResult ask = shadowOf(room).getNextStartedActivityForResult();
        // The same start is also queued among the plain started activities; taking it here keeps a
        // later next() from returning it.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Bundle b = new Bundle();
        // A proxy IMediaProjection whose boolean methods answer false and whose other methods
        // answer null.
        IInterface projection = (IInterface) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class[]{IMediaProjection.class}, (p, m, args) -> m.getReturnType() == boolean.class ? false : null);
        // queryLocalInterface hands back the proxy, so code that converts this binder to an
        // IMediaProjection gets it locally, without a remote call.
        b.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return projection;
            }
        });
        // The extras carry the projection even when grant is false; only the result code differs.
        shadowOf(room).receiveResult(ask.intent, grant ? Activity.RESULT_OK : Activity.RESULT_CANCELED, new Intent().putExtras(b));
    }

    /** Registers the mobile with the stand-in and keeps the session, as the register screen does. */
    protected UserInfoEntity signUp(String mobile) {
        // Results pass through an array because the anonymous callbacks can only use effectively
        // final locals; a null slot means no answer yet.
        final Object[] result = new Object[1];
        // Only onSuccess is overridden, so a failed call leaves the slot null and waitUntil fails
        // after ten seconds.
        LogoutHelper.getRegisterCode(mobile, new HttpCallback<String>() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                // Any non-null value marks that the code request succeeded; its data is not used.
                result[0] = "";
            }
        });
        waitUntil(() -> result[0] != null);
        // Cleared so the second wait does not pass on the first call's marker.
        result[0] = null;
        // server.smsCode supplies the code the server issued for this mobile and purpose.
        LogoutHelper.register(mobile, PASSWORD, server.smsCode(mobile, LogoutHelper.CODE_REGISTER),
                new HttpCallback<UserInfoEntity>() {
                    @Override
                    public void onSuccess(int code, String msg, UserInfoEntity data) {
                        result[0] = data;
                    }
                });
        waitUntil(() -> result[0] != null);
        UserInfoEntity user = (UserInfoEntity) result[0];
        // Screens opened afterwards read this saved account and the login flag.
        AccountManager.getInstance().save(user);
        UserSession.getInstance().setLogin(true);
        return user;
    }
}
