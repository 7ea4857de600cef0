/*
 * Keeps up to two line-delimited JSON socket connections, one for the room and one for the hall.
 * Each is owned by a Connection whose reader thread connects, writes LOGIN, and waits for a LOGIN
 * reply with CODE 0 before it marks itself connected and starts the heartbeat. All other frames go
 * through handle, which parses them and posts matching events on the bus. Callers reach everything
 * through SocketBinder: the connect methods replace a connection under the SocketClient lock,
 * sends are queued on a per-connection writer thread, and the heartbeats of all connections share
 * one static scheduler.
 */
package unnamed;

import android.os.Binder;
import android.text.TextUtils;

import com.cyvaza.cytetia.core.bo.socket.RaceInfoEntity;
import com.cyvaza.cytetia.core.bo.socket.SocketCmd;
import com.cyvaza.cytetia.core.bo.socket.SocketCmdData;
import com.cyvaza.cytetia.core.bo.socket.SocketGameUserEntity;
import com.cyvaza.cytetia.core.bo.socket.SocketIpEntity;
import com.cyvaza.cytetia.core.bo.socket.SocketPKGameSignStatusEntity;
import com.cyvaza.cytetia.core.events.GameTimeOutEvent;
import com.cyvaza.cytetia.core.events.KickOutEvent;
import com.cyvaza.cytetia.core.events.OperationPermissionEvent;
import com.cyvaza.cytetia.core.events.PKGameNewRoundEvent;
import com.cyvaza.cytetia.core.events.PKGameStartEvent;
import com.cyvaza.cytetia.core.events.PKGameStatusChangeEvent;
import com.cyvaza.cytetia.core.events.PKNewUserSignEvent;
import com.cyvaza.cytetia.core.events.PKPlayerListEvent;
import com.cyvaza.cytetia.core.events.PKRaceInfoEvent;
import com.cyvaza.cytetia.core.events.PKSignListEvent;
import com.cyvaza.cytetia.core.events.PKSignStatusEvent;
import com.cyvaza.cytetia.core.events.PKUserCancelSignEvent;
import com.cyvaza.cytetia.core.events.SocketAuthErrorEvent;
import com.cyvaza.cytetia.core.events.SocketChangePlayerEvent;
import com.cyvaza.cytetia.core.events.SocketCommentEvent;
import com.cyvaza.cytetia.core.events.SocketConnectEvent;
import com.cyvaza.cytetia.core.events.SocketErrorEvent;
import com.cyvaza.cytetia.core.events.SocketGameStatusEvent;
import com.cyvaza.cytetia.core.events.SocketMachineStatusEvent;
import com.cyvaza.cytetia.core.events.SocketOnlookerEvent;
import com.cyvaza.cytetia.core.events.SocketUserTurnoverEvent;
import com.cyvaza.cytetia.core.events.SocketWawaCaughtEvent;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * The game socket: one connection to the machine's room server and one to the PK hall server.
 * Frames are one JSON object per line (see SOCKET.md): the client sends SocketCmd {CMD, DATA, KEY},
 * the server answers {CMD, CODE, MSG, DATA}. Each connection logs in with the user's token, sends a
 * heartbeat, reconnects after an unexpected close, and turns the server's commands into events.
 */
public class SocketClient {

    /**
     * Only the room connection's changes between these states reach the bus, as
     * SocketConnectEvent.
     */
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    // client -> server
    public static final String CMD_LOGIN = "LOGIN";
    /**
     * COMMENT and SIGN_LIST are also received from the server; handle turns them into events.
     */
    public static final String CMD_HEARTBEAT = "HEARTBEAT";
    public static final String CMD_START_GAME = "START_GAME";
    public static final String CMD_OPERATE = "OPERATE";
    public static final String CMD_CATCH = "CATCH";
    public static final String CMD_COMMENT = "COMMENT";
    public static final String CMD_SIGN_LIST = "SIGN_LIST";
    // server -> client
    public static final String CMD_AUTH_ERROR = "AUTH_ERROR";
    public static final String CMD_KICK_OUT = "KICK_OUT";
    public static final String CMD_ERROR = "ERROR";
    public static final String CMD_GAME_STATUS = "GAME_STATUS";
    public static final String CMD_MACHINE_STATUS = "MACHINE_STATUS";
    public static final String CMD_ONLOOKERS = "ONLOOKERS";
    public static final String CMD_USER_ENTER = "USER_ENTER";
    public static final String CMD_USER_EXIT = "USER_EXIT";
    public static final String CMD_CHANGE_PLAYER = "CHANGE_PLAYER";
    public static final String CMD_PERMISSION = "PERMISSION";
    public static final String CMD_CAUGHT = "CAUGHT";
    public static final String CMD_GAME_TIMEOUT = "GAME_TIMEOUT";
    public static final String CMD_PLAYER_LIST = "PLAYER_LIST";
    public static final String CMD_RACE_INFO = "RACE_INFO";
    public static final String CMD_SIGN_STATUS = "SIGN_STATUS";
    public static final String CMD_GAME_START = "GAME_START";
    public static final String CMD_NEW_ROUND = "NEW_ROUND";
    public static final String CMD_PK_STATUS = "PK_STATUS";
    public static final String CMD_USER_SIGN = "USER_SIGN";
    public static final String CMD_USER_CANCEL_SIGN = "USER_CANCEL_SIGN";

    /**
     * The retry budget counts drops since the last good login. The first attempt plus five
     * retries, three seconds apart, run before the reader gives up; for example, the sixth drop
     * makes reconnects 6, which is over 5.
     */
    private static final int HEARTBEAT_SECONDS = 15;
    private static final int RECONNECT_SECONDS = 3;
    private static final int MAX_RECONNECTS = 5;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Gson instances are thread-safe, so the reader, writer and scheduler threads share this one.
     */
    private static final Gson gson = new Gson();

    private final SocketBinder binder = new SocketBinder();
    /**
     * Daemon threads don't keep the process alive. The scheduler and every writer use this
     * factory, so all of them are named socket-worker.
     */
    private static final ThreadFactory DAEMON = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "socket-worker");
            t.setDaemon(true);
            return t;
        }
    };
    /**
     * Static, so one thread runs the heartbeats of every connection. Each tick only queues a send
     * and returns.
     */
    private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(DAEMON);
    /**
     * Replaced or cleared only while the SocketClient lock is held. The send and status methods
     * copy the reference into a local first, so a concurrent replace cannot null it between the
     * check and the use.
     */
    private Connection room;
    private Connection hall;

    public SocketBinder getBinder() {
        return binder;
    }

    /**
     * The API the game screens use through the bound service.
     */
    public class SocketBinder extends Binder {

        /**
         * Connects to a machine's room; the login carries dmId and, in a PK, rasId.
         */
        public void connectRoom(SocketIpEntity ip, int dmId, int rasId) {
            // The lock makes closing the old connection and opening the new one a single step, so
            // two overlapping calls cannot leave an extra connection running.
            synchronized (SocketClient.this) {
                if (room != null) {
                    // Closing first sets the old connection's closed flag and drops its socket,
                    // which ends its reader loop instead of letting it retry.
                    room.close();
                }
                SocketCmdData data = new SocketCmdData();
                data.setDmId(dmId);
                data.setRasId(rasId);
                // false marks this as the room connection. Its login data carries dmId and rasId;
                // racId is not set here.
                room = new Connection(false, ip, data);
                room.open();
            }
        }

        /**
         * Connects to the PK hall for a sign-up.
         */
        public void connectHall(SocketIpEntity ip, int racId, int rasId) {
            synchronized (SocketClient.this) {
                if (hall != null) {
                    hall.close();
                }
                SocketCmdData data = new SocketCmdData();
                data.setRacId(racId);
                data.setRasId(rasId);
                // The hall login carries racId and rasId; changes to the hall's state post no
                // events.
                hall = new Connection(true, ip, data);
                hall.open();
            }
        }

        /** Sends a command to the room. */
        public boolean send(SocketCmd cmd) {
            Connection c = room;
            // true only means the command was queued. A failed write is logged on the writer
            // thread and is not reported back.
            return c != null && c.send(cmd);
        }

        /** Sends a command to the hall. */
        public boolean sendHall(SocketCmd cmd) {
            Connection c = hall;
            return c != null && c.send(cmd);
        }

        public boolean isConnected() {
            Connection c = room;
            return c != null && c.state == STATE_CONNECTED;
        }

        /** Reconnects the room (e.g. after the network came back). */
        public void reconnect() {
            Connection c = room;
            // Acts only when a room exists and is not connected; what happens then depends on the
            // phase, as reconnectNow shows.
            if (c != null && c.state != STATE_CONNECTED) {
                c.reconnectNow();
            }
        }

        public void disconnectRoom() {
            synchronized (SocketClient.this) {
                if (room != null) {
                    room.close();
                    // From now on send returns false and isConnected returns false until
                    // connectRoom runs again.
                    room = null;
                }
            }
        }

        public void disconnectHall() {
            synchronized (SocketClient.this) {
                if (hall != null) {
                    hall.close();
                    hall = null;
                }
            }
        }

        public void disconnect() {
            disconnectRoom();
            disconnectHall();
        }
    }

    /**
     * Builds a command for the current user: KEY is the session token, DATA.uId the user id.
     */
    public static SocketCmd newCmd(String name, SocketCmdData data) {
        SocketCmd cmd = new SocketCmd(name);
        if (data == null) {
            data = new SocketCmdData();
        }
        // The caller's data object is modified: its uId is overwritten with the current account
        // id.
        data.setUId(AccountManager.getInstance().getUid());
        cmd.setDATA(data);
        // The token is read when the command is built, so a command built later carries whatever
        // token the session holds at that time.
        cmd.setKEY(UserSession.getInstance().getToken());
        return cmd;
    }

    /**
     * One server endpoint. run executes on the reader thread and loops over connect, login and
     * read, while writes from other threads go through the writer executor. closed only ever
     * changes from false to true, so a closed Connection never reconnects and a new one is needed.
     */
    private class Connection implements Runnable {
        final boolean isHall;
        final SocketIpEntity ip;
        final SocketCmdData loginData;
        /**
         * A single thread, so queued commands are written in the order in which send was called.
         */
        final ExecutorService writer = Executors.newSingleThreadExecutor(DAEMON);
        /**
         * volatile because the reader, writer, scheduler and binder threads all read these fields.
         */
        volatile int state = STATE_DISCONNECTED;
        volatile boolean closed;
        volatile Socket socket;
        volatile OutputStream out;
        /**
         * Touched from the reader thread, and also from reconnectNow and close.
         */
        ScheduledFuture<?> heartbeat;
        int reconnects;
        Thread reader;

        Connection(boolean isHall, SocketIpEntity ip, SocketCmdData loginData) {
            this.isHall = isHall;
            this.ip = ip;
            this.loginData = loginData;
        }

        /**
         * Without a usable host and port no thread starts. A new Connection's state is already
         * DISCONNECTED, so setState posts nothing here.
         */
        void open() {
            if (ip == null || TextUtils.isEmpty(ip.getIp()) || ip.getPort() <= 0) {
                Logger.debug("socket: no address for " + (isHall ? "hall" : "room"));
                setState(STATE_DISCONNECTED);
                return;
            }
            reader = new Thread(this, isHall ? "socket-hall" : "socket-room");
            reader.setDaemon(true);
            reader.start();
        }

        /**
         * If a socket is present (connected but not yet logged in), closing it makes the read
         * fail, so the loop counts a retry and tries again after the delay. If there is no socket
         * and the reader is dead (it gave up, or never started), the counter resets and a fresh
         * reader starts. While a connect is pending or the loop is sleeping, neither case applies
         * and nothing happens.
         */
        void reconnectNow() {
            Socket s = socket;
            if (s != null) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            } else if (!closed && (reader == null || !reader.isAlive())) {
                reconnects = 0;
                open();
            }
        }

        @Override
        public void run() {
            // Each pass is one connection attempt. close() ends the loop by setting closed and
            // closing the socket, which unblocks readLine.
            while (!closed) {
                setState(STATE_CONNECTING);
                boolean loggedIn = false;
                try {
                    // The connect has a five-second timeout. Reads have none, so readLine waits
                    // until data arrives, the socket closes or an error occurs.
                    Socket s = new Socket();
                    s.connect(new InetSocketAddress(ip.getIp(), ip.getPort()), 5000);
                    // Published before LOGIN, so send works from here on, though the heartbeat
                    // waits for the login reply.
                    socket = s;
                    out = s.getOutputStream();
                    // newCmd writes uId into the object it is given, so each attempt copies the
                    // ids into a fresh object instead of passing loginData.
                    SocketCmdData data = new SocketCmdData();
                    data.setDmId(loginData.getDmId());
                    data.setRacId(loginData.getRacId());
                    data.setRasId(loginData.getRasId());
                    // Written synchronously on this thread; an IOException here takes the same
                    // retry path as a failed read.
                    write(newCmd(CMD_LOGIN, data));
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), UTF8));
                    String line;
                    // readLine returns null when the server closes the stream, which ends this
                    // attempt.
                    while (!closed && (line = in.readLine()) != null) {
                        if (line.trim().isEmpty()) {
                            continue;
                        }
                        // Only the first LOGIN frame with CODE 0 completes the login. Frames that
                        // arrive before it, including a LOGIN with another code, go to handle,
                        // which ignores LOGIN, so a refused login leaves the state at CONNECTING.
                        if (!loggedIn && isLoginReply(line)) {
                            loggedIn = true;
                            // The retry count resets only on a good login, so attempts that
                            // connect but never log in still use up the budget.
                            reconnects = 0;
                            setState(STATE_CONNECTED);
                            startHeartbeat();
                            continue;
                        }
                        // handle may close this connection on AUTH_ERROR or KICK_OUT; the closed
                        // flag then stops the loop.
                        handle(this, line);
                    }
                } catch (IOException e) {
                    Logger.debug("socket " + (isHall ? "hall" : "room") + " error: " + e.getMessage());
                } finally {
                    // Runs after every attempt, including after close, so no heartbeat keeps
                    // sending to a dropped socket.
                    stopHeartbeat();
                    closeSocket();
                }
                // After close, the loop exits without the disconnect event and without the delay.
                if (closed) {
                    break;
                }
                setState(STATE_DISCONNECTED);
                // Pre-increment: drops one to five wait and retry, and the sixth drop gives up.
                if (++reconnects > MAX_RECONNECTS) {
                    break;
                }
                try {
                    Thread.sleep(RECONNECT_SECONDS * 1000L);
                } catch (InterruptedException e) {
                    // An interrupt during the delay stops retrying.
                    break;
                }
            }
            // Usually a no-op. After the reader gives up, the state is already DISCONNECTED, and
            // after close setState posts nothing.
            setState(STATE_DISCONNECTED);
        }

        private boolean isLoginReply(String line) {
            try {
                JsonObject frame = new JsonParser().parse(line).getAsJsonObject();
                // A frame without CODE reads as 0 and counts as a success. Unparseable lines
                // return false here and then reach handle, which logs them.
                return CMD_LOGIN.equals(string(frame, "CMD")) && intValue(frame, "CODE") == 0;
            } catch (RuntimeException e) {
                return false;
            }
        }

        private void startHeartbeat() {
            // Cancelling first keeps a single schedule per connection. The first beat goes out 15
            // seconds after login, then one every 15 seconds.
            stopHeartbeat();
            heartbeat = scheduler.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    // Built on each tick so every beat carries the current token. send drops it
                    // once the connection is closed or while it is between attempts.
                    send(newCmd(CMD_HEARTBEAT, null));
                }
            }, HEARTBEAT_SECONDS, HEARTBEAT_SECONDS, TimeUnit.SECONDS);
        }

        private void stopHeartbeat() {
            if (heartbeat != null) {
                // false lets a tick that is already running finish rather than interrupting it.
                heartbeat.cancel(false);
                heartbeat = null;
            }
        }

        boolean send(final SocketCmd cmd) {
            // No stream means the connection is between attempts or not yet connected, so the
            // command is dropped and false is returned.
            if (closed || out == null) {
                return false;
            }
            writer.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        write(cmd);
                    } catch (IOException e) {
                        Logger.debug("socket send failed: " + e.getMessage());
                    }
                }
            });
            return true;
        }

        /**
         * out is read once so that a concurrent closeSocket cannot null it mid-write. With no
         * stream this throws, and callers either log that or treat it as a drop.
         */
        private void write(SocketCmd cmd) throws IOException {
            OutputStream o = out;
            if (o == null) {
                throw new IOException("not connected");
            }
            // One frame is the command's JSON followed by a newline, encoded as UTF-8.
            byte[] bytes = (gson.toJson(cmd) + "\n").getBytes(UTF8);
            // Locks on the Connection so that the LOGIN write from the reader thread and the sends
            // from the writer thread never interleave their bytes.
            synchronized (this) {
                o.write(bytes);
                o.flush();
            }
        }

        private void setState(int newState) {
            // Repeated states are ignored, so the bus sees only changes.
            if (state == newState) {
                return;
            }
            state = newState;
            // Changes on the hall, and any change after close, stay off the bus.
            if (!isHall && !closed) {
                EventBusHelper.post(new SocketConnectEvent(newState));
            }
        }

        private void closeSocket() {
            // The fields are cleared before closing so that send and write see no stream from now
            // on. Closing also unblocks a pending read in run.
            Socket s = socket;
            socket = null;
            out = null;
            if (s != null) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
        }

        void close() {
            // Set first so that the reader loop, woken by the socket close, exits instead of
            // retrying. Shutting down the writer still runs the commands already queued; they find
            // no stream and log the failure. state is assigned directly, so no event is posted.
            closed = true;
            stopHeartbeat();
            closeSocket();
            writer.shutdown();
            state = STATE_DISCONNECTED;
        }
    }

    /**
     * Parses one frame and maps its CMD to an event. Unparseable lines are logged and dropped. A
     * missing or non-object DATA becomes an empty object, so the field readers return null, 0 or
     * an empty list. A frame without CMD is ignored.
     */
    private void handle(Connection connection, String line) {
        JsonObject frame;
        try {
            frame = new JsonParser().parse(line).getAsJsonObject();
        } catch (RuntimeException e) {
            Logger.debug("socket: bad frame " + line);
            return;
        }
        String cmd = string(frame, "CMD");
        JsonElement dataElement = frame.get("DATA");
        JsonObject data = dataElement != null && dataElement.isJsonObject() ? dataElement.getAsJsonObject() : new JsonObject();
        if (cmd == null) {
            return;
        }
        switch (cmd) {
            // Heartbeat echoes and later LOGIN replies need no action; the first good LOGIN reply
            // never reaches this method.
            case CMD_HEARTBEAT:
            case CMD_LOGIN:
                break;
            case CMD_AUTH_ERROR:
                // Closing first means this connection does not retry. The event carries isHall so
                // listeners know which connection ended.
                connection.close();
                EventBusHelper.post(new SocketAuthErrorEvent(connection.isHall));
                break;
            case CMD_KICK_OUT:
                // Also closes without retrying, but unlike AUTH_ERROR the event does not say which
                // connection.
                connection.close();
                EventBusHelper.post(new KickOutEvent());
                break;
            case CMD_ERROR:
                // The failed command's name is read from the lower-case cmd inside DATA, while
                // CODE and MSG come from the top level of the frame.
                EventBusHelper.post(new SocketErrorEvent(string(data, "cmd"), intValue(frame, "CODE"), string(frame, "MSG")));
                break;
            case CMD_GAME_STATUS:
                EventBusHelper.post(new SocketGameStatusEvent(intValue(data, "gameStatus"), intValue(data, "countDown"),
                        intValue(data, "playerId"), intValue(data, "gameId")));
                break;
            case CMD_MACHINE_STATUS:
                EventBusHelper.post(new SocketMachineStatusEvent(intValue(data, "status")));
                break;
            case CMD_ONLOOKERS:
                EventBusHelper.post(new SocketOnlookerEvent(intValue(data, "number"), users(data, "list")));
                break;
            case CMD_USER_ENTER:
            case CMD_USER_EXIT: {
                // A shared branch: the boolean is true for USER_ENTER and false for USER_EXIT.
                SocketUserTurnoverEvent event = new SocketUserTurnoverEvent(CMD_USER_ENTER.equals(cmd), user(data, "user"));
                event.setContent(string(data, "content"));
                EventBusHelper.post(event);
                break;
            }
            case CMD_COMMENT:
                EventBusHelper.post(new SocketCommentEvent(user(data, "user"), string(data, "content")));
                break;
            case CMD_CHANGE_PLAYER: {
                // Only a value of exactly 1 counts as on game; a missing field reads as 0, which
                // gives false.
                SocketChangePlayerEvent event = new SocketChangePlayerEvent(intValue(data, "isOnGame") == 1);
                event.setPlayer(user(data, "player"));
                EventBusHelper.post(event);
                break;
            }
            case CMD_PERMISSION:
                EventBusHelper.post(new OperationPermissionEvent());
                break;
            case CMD_CAUGHT: {
                SocketWawaCaughtEvent event = new SocketWawaCaughtEvent(intValue(data, "state"));
                event.setUser(user(data, "user"));
                event.setGameId(intValue(data, "gameId"));
                EventBusHelper.post(event);
                break;
            }
            case CMD_GAME_TIMEOUT:
                EventBusHelper.post(new GameTimeOutEvent(intValue(data, "ratId")));
                break;
            case CMD_SIGN_LIST:
                EventBusHelper.post(new PKSignListEvent(intValue(data, "num"), intValue(data, "totalNum"), users(data, "list")));
                break;
            case CMD_PLAYER_LIST:
                EventBusHelper.post(new PKPlayerListEvent(intValue(data, "num"), intValue(data, "totalNum"), users(data, "list")));
                break;
            case CMD_RACE_INFO:
                // Gson maps the whole DATA object. With empty DATA, every field of the entity
                // keeps its Java default or initializer.
                EventBusHelper.post(new PKRaceInfoEvent(gson.fromJson(data, RaceInfoEntity.class)));
                break;
            case CMD_SIGN_STATUS:
                EventBusHelper.post(new PKSignStatusEvent(gson.fromJson(data, SocketPKGameSignStatusEntity.class)));
                break;
            case CMD_GAME_START:
                EventBusHelper.post(new PKGameStartEvent());
                break;
            case CMD_NEW_ROUND:
                EventBusHelper.post(new PKGameNewRoundEvent());
                break;
            case CMD_PK_STATUS:
                EventBusHelper.post(new PKGameStatusChangeEvent());
                break;
            case CMD_USER_SIGN:
                EventBusHelper.post(new PKNewUserSignEvent());
                break;
            case CMD_USER_CANCEL_SIGN:
                EventBusHelper.post(new PKUserCancelSignEvent());
                break;
            default:
                // Unknown commands are only logged, so they do not break the connection.
                Logger.debug("socket: unknown command " + cmd);
        }
    }

    /**
     * A missing or JSON-null value gives null; a number comes back as its text, for example 3 as
     * "3".
     */
    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /**
     * Never throws. Missing, null or non-numeric values give 0, and a numeric string such as "12"
     * parses to 12, so callers cannot tell a real 0 from a missing field.
     */
    private static int intValue(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return 0;
        }
        try {
            return e.getAsInt();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    private static SocketGameUserEntity user(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // Only a JSON object is mapped; anything else, including a missing key, gives null.
        return e == null || !e.isJsonObject() ? null : gson.fromJson(e, SocketGameUserEntity.class);
    }

    private static List<SocketGameUserEntity> users(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // Never returns null: a missing or non-array value gives a new empty list.
        if (e == null || !e.isJsonArray()) {
            return new ArrayList<>();
        }
        return gson.fromJson(e, new TypeToken<List<SocketGameUserEntity>>() {
        }.getType());
    }
}
