// Stand-in of the app's game socket server (not the real service): machine rooms and PK halls on one
// loopback port, one JSON frame per line as SOCKET.md / unnamed.SocketClient describe. It logs in with
// the HTTP token, runs single games (start with coins or a ticket, the claw, catch, result), relays
// comments, tells onlookers who enters and leaves, and plays PK contests in groups and rounds. State
// lives in BackendStore; every change is made under the store's monitor.
package stubs.backend;

import com.cyvaza.cytetia.core.bo.socket.RaceInfoEntity;
import com.cyvaza.cytetia.core.bo.socket.SocketGameUserEntity;
import com.cyvaza.cytetia.core.bo.socket.SocketPKGameSignStatusEntity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import stubs.backend.BackendStore.ApiError;
import stubs.backend.BackendStore.Contest;
import stubs.backend.BackendStore.Game;
import stubs.backend.BackendStore.Machine;
import stubs.backend.BackendStore.Signup;
import stubs.backend.BackendStore.User;

final class GameSocketServer {

    private static final int PK_ROUNDS = 3;
    /** Seconds after the countdown before a silent player's claw drops by itself. */
    private static final int GRACE_SECONDS = 5;

    private final BackendStore store;
    private final ServerSocket server;
    private final List<Conn> conns = new CopyOnWriteArrayList<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "backend-socket-timer");
        t.setDaemon(true);
        return t;
    });
    /** dmId -> the game being played on it. */
    private final Map<Integer, Running> running = new HashMap<>();
    private volatile boolean stopped;
    /** PK timing (ms): SIGN_STATUS and the first turn after the group forms, a turn's limit, between turns (test hook). */
    volatile long pkSignMs = 3000, pkFirstTurnMs = 8000, pkTurnMs = (BackendStore.GAME_SECONDS + GRACE_SECONDS) * 1000, pkGapMs = 2000;

    /** A game in progress: a single game, or one PK turn of a group. */
    private final class Running {
        Game game;
        Group group;
        ScheduledFuture<?> timeout;
        boolean dropping;
    }

    /** A PK group playing on a machine. */
    private final class Group {
        Contest contest;
        int ragId;
        int ratId;
        int dmId;
        final List<Signup> players = new ArrayList<>();
        final Map<Integer, Integer> status = new HashMap<>();   // uid -> 0 waiting, 1 playing, 2 caught, 3 out
        int round;
        int turn = -1;
    }

    private GameSocketServer(BackendStore store, ServerSocket server) {
        this.store = store;
        this.server = server;
    }

    static GameSocketServer start(BackendStore store, InetAddress address, int port) throws IOException {
        GameSocketServer s = new GameSocketServer(store, new ServerSocket(port, 50, address));
        Thread acceptor = new Thread(s::accept, "backend-socket");
        acceptor.setDaemon(true);
        acceptor.start();
        return s;
    }

    int port() {
        return server.getLocalPort();
    }

    void stop() {
        stopped = true;
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Conn c : conns) {
            c.close();
        }
        timer.shutdownNow();
    }

    private void accept() {
        while (!stopped) {
            try {
                Socket socket = server.accept();
                Conn c = new Conn(socket);
                conns.add(c);
                Thread t = new Thread(c, "backend-socket-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!stopped) {
                    System.out.println("[backend] socket accept failed: " + e);
                }
            }
        }
    }

    private final class Conn implements Runnable {
        final Socket socket;
        OutputStream out;
        User user;
        int dmId;
        int racId;
        int rasId;

        Conn(Socket socket) {
            this.socket = socket;
        }

        boolean isRoom() {
            return user != null && dmId > 0;
        }

        boolean isHall() {
            return user != null && dmId == 0 && racId > 0;
        }

        @Override
        public void run() {
            try {
                out = socket.getOutputStream();
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                String line;
                while ((line = in.readLine()) != null) {
                    if (!line.trim().isEmpty()) {
                        frame(this, line);
                    }
                }
            } catch (IOException ignored) {
                // closed
            } finally {
                close();
                closed(this);
            }
        }

        void send(String cmd, int code, String msg, JsonElement data) {
            JsonObject f = new JsonObject();
            f.addProperty("CMD", cmd);
            f.addProperty("CODE", code);
            f.addProperty("MSG", msg == null ? "" : msg);
            if (data != null) {
                f.add("DATA", data);
            }
            byte[] bytes = (store.gson.toJson(f) + "\n").getBytes(StandardCharsets.UTF_8);
            synchronized (this) {
                try {
                    if (out != null) {
                        out.write(bytes);
                        out.flush();
                    }
                } catch (IOException e) {
                    close();
                }
            }
        }

        void send(String cmd, JsonElement data) {
            send(cmd, 0, "", data);
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    // ---- frames from the app

    private void frame(Conn c, String line) {
        JsonObject f;
        try {
            f = new JsonParser().parse(line).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        String cmd = f.has("CMD") ? f.get("CMD").getAsString() : "";
        JsonObject data = f.has("DATA") && f.get("DATA").isJsonObject() ? f.getAsJsonObject("DATA") : new JsonObject();
        synchronized (store) {
            if ("LOGIN".equals(cmd)) {
                login(c, f.has("KEY") && !f.get("KEY").isJsonNull() ? f.get("KEY").getAsString() : null, data);
                return;
            }
            if (c.user == null) {
                c.send("AUTH_ERROR", 100101, "请先登录", null);
                return;
            }
            switch (cmd) {
                case "HEARTBEAT":
                    c.send("HEARTBEAT", null);
                    break;
                case "START_GAME":
                    startGame(c, num(data, "tkrId"));
                    break;
                case "OPERATE":
                    if (num(data, "action") == 1) {
                        store.moves.add(str(data, "operation"));
                    }
                    break;
                case "CATCH":
                    catchNow(c);
                    break;
                case "COMMENT":
                    comment(c, str(data, "content"));
                    break;
                case "SIGN_LIST":
                    signList(c);
                    break;
                default:
                    c.send("ERROR", BackendStore.CODE_PARAM, "未知命令", obj("cmd", cmd));
            }
        }
    }

    private void login(Conn c, String token, JsonObject data) {
        User u = store.userByToken(token);
        if (u == null) {
            c.send("AUTH_ERROR", BackendStore.CODE_TOKEN_INVALID, "登录已失效，请重新登录", null);
            c.close();
            return;
        }
        c.user = u;
        c.dmId = num(data, "dmId");
        c.racId = num(data, "racId");
        c.rasId = num(data, "rasId");
        Machine m = store.machines.get(c.dmId);
        if (c.dmId > 0 && m == null) {
            c.send("ERROR", BackendStore.CODE_PARAM, "机器不存在", obj("cmd", "LOGIN"));
        }
        if (c.rasId > 0 && c.racId == 0) {
            Signup x = store.signup(c.rasId);
            c.racId = x == null ? 0 : x.racId;
        }
        for (Conn o : room(c.dmId)) {
            if (o != c && o.user.uId == u.uId) {
                o.send("KICK_OUT", null);
                o.close();
            }
        }
        c.send("LOGIN", null);
        if (c.isRoom() && m != null) {
            c.send("MACHINE_STATUS", obj("status", m.status));
            c.send("ONLOOKERS", onlookers(c.dmId));
            Running r = running.get(c.dmId);
            User player = r == null ? null : store.users.get(r.game.uId);
            c.send("CHANGE_PLAYER", player == null ? obj("isOnGame", 0) : obj("isOnGame", 1, "player", user(player, r.group)));
            for (Conn o : room(c.dmId)) {
                if (o != c) {
                    o.send("USER_ENTER", obj("user", user(u, null), "content", u.nickName + " 进入了房间"));
                    o.send("ONLOOKERS", onlookers(c.dmId));
                }
            }
            if (r != null && r.group != null) {
                c.send("RACE_INFO", raceInfo(r.group, u, 0));
                c.send("PLAYER_LIST", playerList(r.group));
                if (r.game.uId == u.uId && !r.dropping) {   // back in the room on their turn
                    c.send("GAME_STATUS", obj("gameStatus", 1, "countDown", BackendStore.GAME_SECONDS, "playerId", u.uId, "gameId", r.game.id));
                    c.send("PERMISSION", obj("gameId", r.game.id));
                }
            }
        } else if (c.isHall()) {
            signList(c);
        }
    }

    private void closed(Conn c) {
        conns.remove(c);
        synchronized (store) {
            if (!c.isRoom()) {
                return;
            }
            for (Conn o : room(c.dmId)) {
                if (o.user.uId == c.user.uId) {
                    return; // still in the room on another connection
                }
            }
            for (Conn o : room(c.dmId)) {
                o.send("USER_EXIT", obj("user", user(c.user, null), "content", c.user.nickName + " 离开了房间"));
                o.send("ONLOOKERS", onlookers(c.dmId));
            }
            Running r = running.get(c.dmId);
            if (r != null && r.game.uId == c.user.uId && r.group == null) {
                drop(r);
            }
        }
    }

    // ---- single game

    private void startGame(Conn c, int tkrId) {
        Machine m = store.machines.get(c.dmId);
        if (!c.isRoom() || m == null) {
            c.send("ERROR", BackendStore.CODE_PARAM, "请先进入房间", obj("cmd", "START_GAME"));
            return;
        }
        if (running.containsKey(m.dmId)) {
            c.send("ERROR", BackendStore.CODE_MACHINE_BUSY, "有人正在游戏，请稍候", obj("cmd", "START_GAME"));
            return;
        }
        Game g;
        try {
            g = store.startGame(c.user, m, tkrId);
        } catch (ApiError e) {
            c.send("ERROR", e.getCode(), e.getMessage(), obj("cmd", "START_GAME"));
            return;
        }
        Running r = new Running();
        r.game = g;
        running.put(m.dmId, r);
        beginTurn(r, c.user);
    }

    /** The claw is the player's: the new player and the countdown to the room, the controls to them. */
    private void beginTurn(Running r, User player) {
        int seconds = BackendStore.GAME_SECONDS;
        for (Conn o : room(r.game.dmId)) {
            o.send("CHANGE_PLAYER", obj("isOnGame", 1, "player", user(player, r.group)));
            o.send("MACHINE_STATUS", obj("status", 2));
        }
        for (Conn o : r.group != null ? audience(r.group) : room(r.game.dmId)) {
            o.send("GAME_STATUS", obj("gameStatus", 1, "countDown", seconds, "playerId", player.uId, "gameId", r.game.id));
        }
        for (Conn o : playerConns(player, r)) {
            o.send("PERMISSION", obj("gameId", r.game.id, "countDown", seconds));
        }
        r.timeout = timer.schedule(() -> {
            synchronized (store) {
                if (r.group != null && !r.dropping) {
                    for (Conn o : playerConns(player, r)) {
                        o.send("GAME_TIMEOUT", obj("ratId", r.group.ratId));
                    }
                    finish(r, true);
                } else {
                    drop(r);
                }
            }
        }, r.group != null ? pkTurnMs : (seconds + GRACE_SECONDS) * 1000L, TimeUnit.MILLISECONDS);
    }

    private void catchNow(Conn c) {
        Running r = running.get(c.dmId);
        if (r != null && r.game.uId == c.user.uId) {
            drop(r);
        }
    }

    /** The claw goes down: "waiting" now, the result a second later. */
    private void drop(Running r) {
        if (r.dropping) {
            return;
        }
        r.dropping = true;
        if (r.timeout != null) {
            r.timeout.cancel(false);
        }
        User player = store.users.get(r.game.uId);
        for (Conn o : room(r.game.dmId)) {
            o.send("CAUGHT", obj("state", 1, "user", user(player, r.group), "gameId", r.game.id));
        }
        timer.schedule(() -> {
            synchronized (store) {
                finish(r, false);
            }
        }, 1, TimeUnit.SECONDS);
    }

    private void finish(Running r, boolean timedOut) {
        if (r.game.result >= 0) {
            return;
        }
        if (r.timeout != null) {
            r.timeout.cancel(false);
        }
        boolean caught = store.finishGame(r.game, timedOut);
        running.remove(r.game.dmId);
        User player = store.users.get(r.game.uId);
        if (r.group != null) {
            r.group.status.put(player.uId, caught ? 2 : 3);
        }
        for (Conn o : r.group != null ? audience(r.group) : room(r.game.dmId)) {
            o.send("CAUGHT", obj("state", caught ? 2 : 3, "user", user(player, r.group), "gameId", r.game.id));
        }
        for (Conn o : room(r.game.dmId)) {
            o.send("MACHINE_STATUS", obj("status", 1));
            o.send("CHANGE_PLAYER", obj("isOnGame", 0));
        }
        if (r.group != null) {
            Group group = r.group;
            if (caught) {
                endGroup(group, r.game);
            } else {
                timer.schedule(() -> {
                    synchronized (store) {
                        nextTurn(group);
                    }
                }, pkGapMs, TimeUnit.MILLISECONDS);
            }
        }
    }

    private void comment(Conn c, String content) {
        if (content == null || content.trim().isEmpty()) {
            return;
        }
        String text = content.length() > 100 ? content.substring(0, 100) : content;
        JsonObject data = obj("user", user(c.user, null), "content", text);
        for (Conn o : c.isRoom() ? room(c.dmId) : hall(c.racId)) {
            o.send("COMMENT", data);
        }
    }

    // ---- PK

    private void signList(Conn c) {
        Contest contest = store.contests.get(c.racId);
        if (contest == null) {
            return;
        }
        List<JsonElement> list = new ArrayList<>();
        Signup me = store.signup(c.rasId);
        int ragId = me == null ? 0 : me.ragId;
        for (Signup x : store.contestSignups(contest.racId, ragId == 0)) {
            if (x.ragId == ragId) {
                list.add(user(store.users.get(x.uId), null));
            }
        }
        c.send("SIGN_LIST", obj("num", list.size(), "totalNum", contest.racNum, "list", list));
    }

    /** After an HTTP sign-up (store locked): tell the hall; a full group starts playing. */
    void onSignUp(Contest c) {
        for (Conn o : hall(c.racId)) {
            o.send("USER_SIGN", null);
        }
        List<Signup> waiting = store.contestSignups(c.racId, true);
        if (waiting.size() < c.racNum) {
            return;
        }
        Group g = new Group();
        g.contest = c;
        g.ragId = c.nextGroup++;
        g.ratId = store.nextId();
        g.dmId = c.dmId;
        for (Signup x : waiting.subList(0, c.racNum)) {
            x.status = 1;
            x.ragId = g.ragId;
            x.ratId = g.ratId;
            x.dmId = g.dmId;
            g.players.add(x);
            g.status.put(x.uId, 0);
        }
        int startTime = store.now() + (int) (pkSignMs / 1000);
        for (Conn o : hall(c.racId)) {
            o.send("RACE_INFO", raceInfo(g, o.user, startTime));
        }
        timer.schedule(() -> {
            synchronized (store) {
                for (Signup x : g.players) {
                    for (Conn o : hall(c.racId)) {
                        if (o.user.uId == x.uId) {
                            o.send("SIGN_STATUS", signStatus(x));
                        }
                    }
                }
            }
        }, pkSignMs, TimeUnit.MILLISECONDS);
        // the players open the PK game, then the first round starts
        timer.schedule(() -> {
            synchronized (store) {
                for (Signup x : g.players) {
                    x.status = 2;
                    x.result = 1;
                }
                nextTurn(g);
            }
        }, pkFirstTurnMs, TimeUnit.MILLISECONDS);
    }

    private void nextTurn(Group g) {
        if (running.containsKey(g.dmId)) {
            timer.schedule(() -> {
                synchronized (store) {
                    nextTurn(g);
                }
            }, 2, TimeUnit.SECONDS);
            return;
        }
        g.turn++;
        if (g.round == 0 || g.turn >= g.players.size()) {
            g.round++;
            g.turn = 0;
            if (g.round > PK_ROUNDS) {
                endGroup(g, null);
                return;
            }
            for (Signup x : g.players) {
                g.status.put(x.uId, 0);
            }
            for (Conn o : audience(g)) {
                o.send("RACE_INFO", raceInfo(g, o.user, 0));
                if (g.round > 1) {
                    o.send("NEW_ROUND", null);
                }
                o.send("PLAYER_LIST", playerList(g));
            }
        }
        Signup x = g.players.get(g.turn);
        g.status.put(x.uId, 1);
        Running r = new Running();
        r.group = g;
        r.game = store.startPkTurn(x);
        running.put(g.dmId, r);
        for (Conn o : audience(g)) {
            o.send("PLAYER_LIST", playerList(g));
        }
        beginTurn(r, store.users.get(x.uId));
    }

    private void endGroup(Group g, Game winning) {
        int now = store.now();
        for (Signup x : g.players) {
            x.status = 3;
            x.stopTime = now;
            x.winnerUid = winning == null ? 0 : winning.uId;
            x.result = winning != null && winning.uId == x.uId ? 3 : 2;
            x.rarId = winning != null && winning.uId == x.uId ? winning.id : 0;
            User u = store.users.get(x.uId);
            store.message(u, 0, x.result == 3 ? "恭喜你赢得了" + g.contest.title + "的奖品" : "很遗憾，" + g.contest.title + "未获胜", "");
        }
        for (Conn o : audience(g)) {
            o.send("PK_STATUS", null);
            Signup mine = null;
            for (Signup x : g.players) {
                if (x.uId == o.user.uId) {
                    mine = x;
                }
            }
            o.send("SIGN_STATUS", signStatus(mine != null ? mine : g.players.get(0)));
        }
    }

    /** Everybody watching a group: the room, and hall connections of users not in the room. */
    private Set<Conn> audience(Group g) {
        Set<Conn> set = new LinkedHashSet<>(room(g.dmId));
        Set<Integer> inRoom = new LinkedHashSet<>();
        for (Conn c : set) {
            inRoom.add(c.user.uId);
        }
        for (Conn c : hall(g.contest.racId)) {
            if (!inRoom.contains(c.user.uId)) {
                set.add(c);
            }
        }
        return set;
    }

    private JsonElement raceInfo(Group g, User viewer, int groupStartTime) {
        boolean player = false;
        for (Signup x : g.players) {
            player |= viewer != null && x.uId == viewer.uId;
        }
        return store.ent(RaceInfoEntity.class, "groupStartTime", groupStartTime > 0 ? groupStartTime : store.now(),
                "isFinalPk", 1, "isPlayer", player ? 1 : 0, "racId", g.contest.racId, "ragId", g.ragId, "ratId", g.ratId,
                "roundNum", Math.max(1, g.round));
    }

    private JsonElement playerList(Group g) {
        List<JsonElement> list = new ArrayList<>();
        int in = 0;
        for (Signup x : g.players) {
            list.add(user(store.users.get(x.uId), g));
            in += g.status.get(x.uId) == 3 ? 0 : 1;
        }
        return obj("num", in, "totalNum", g.players.size(), "list", list);
    }

    private JsonElement signStatus(Signup x) {
        return store.ent(SocketPKGameSignStatusEntity.class, "dmId", x.dmId, "racId", x.racId, "ragId", x.ragId,
                "rasId", x.rasId, "ratId", x.ratId, "status", x.status, "UID", x.uId);
    }

    // ---- helpers

    private List<Conn> room(int dmId) {
        List<Conn> list = new ArrayList<>();
        for (Conn c : conns) {
            if (c.isRoom() && c.dmId == dmId && !c.socket.isClosed()) {
                list.add(c);
            }
        }
        return list;
    }

    private List<Conn> hall(int racId) {
        List<Conn> list = new ArrayList<>();
        for (Conn c : conns) {
            if (c.isHall() && c.racId == racId && !c.socket.isClosed()) {
                list.add(c);
            }
        }
        return list;
    }

    /** The player's own connections: the room, or in a PK the hall when not in the room. */
    private List<Conn> playerConns(User player, Running r) {
        List<Conn> list = new ArrayList<>();
        for (Conn c : room(r.game.dmId)) {
            if (c.user.uId == player.uId) {
                list.add(c);
            }
        }
        if (r.group != null && list.isEmpty()) {
            for (Conn c : hall(r.group.contest.racId)) {
                if (c.user.uId == player.uId) {
                    list.add(c);
                }
            }
        }
        return list;
    }

    private JsonElement onlookers(int dmId) {
        Running r = running.get(dmId);
        Set<Integer> seen = new LinkedHashSet<>();
        List<JsonElement> list = new ArrayList<>();
        for (Conn c : room(dmId)) {
            if ((r == null || c.user.uId != r.game.uId) && seen.add(c.user.uId)) {
                list.add(user(c.user, null));
            }
        }
        return obj("number", list.size(), "list", list);
    }

    private JsonElement user(User u, Group g) {
        Integer status = g == null ? null : g.status.get(u.uId);
        return store.ent(SocketGameUserEntity.class, "uId", u.uId, "nickName", u.nickName, "avatar", u.avatar,
                "status", status == null ? 0 : status);
    }

    private JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], store.json(kv[i + 1]));
        }
        return o;
    }

    private static int num(JsonObject o, String key) {
        try {
            return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
