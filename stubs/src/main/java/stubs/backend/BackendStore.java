// Stand-in of the app's backend (not the real service): the in-memory state shared by the HTTP API
// (BackendApi) and the game socket server (GameSocketServer) - accounts, coins, machines, games, PK
// contests, dolls, tickets, bills, messages, orders, uploaded files - and the JSON shaping of the
// app's own entity classes. Everything is guarded by the store's monitor.
package stubs.backend;

import com.cyvaza.cytetia.core.bo.DollInfoEntity;
import com.cyvaza.cytetia.core.bo.ExpressStatusBean;
import com.cyvaza.cytetia.core.bo.ListEntity;
import com.cyvaza.cytetia.core.bo.UserInfoEntity;
import com.cyvaza.cytetia.core.bo.UserInfoStatEntity;
import com.cyvaza.cytetia.core.bo.WawaEntity;
import com.cyvaza.cytetia.core.bo.game.GameCamera;
import com.cyvaza.cytetia.core.bo.home.BannerEntity;
import com.cyvaza.cytetia.core.bo.pk.PkInfoEntity;
import com.cyvaza.cytetia.core.bo.socket.SocketIpEntity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Field;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class BackendStore {

    public static final int CODE_TOKEN_INVALID = 100101;
    public static final int CODE_TOKEN_KICKED = 100102;
    public static final int CODE_PARAM = 100201;
    public static final int CODE_FAIL = 200001;
    public static final int CODE_MONEY_NOT_ENOUGH = 300107;
    public static final int CODE_PUNCHED = 300201;
    public static final int CODE_MACHINE_BUSY = 300201;
    public static final int CODE_TICKET_INVALID = 300202;

    /** Coins given to a new account. */
    public static final int REGISTER_BONUS = 100;
    public static final int INVITER_BONUS = 50;
    public static final int INVITEE_BONUS = 20;
    public static final int INVITE_LIMIT = 10;
    public static final int GAME_SECONDS = 30;
    public static final int KEEP_DAYS = 15;
    public static final int PAGE = 20;

    /** How a catch ends. RULE: every third game of a user succeeds (the 3rd, 6th, ...). */
    public enum CatchMode { RULE, ALWAYS, NEVER }

    final Gson gson = new Gson();
    final Random random = new Random();
    String baseUrl = "http://127.0.0.1/";
    String socketHost = "127.0.0.1";
    int socketPort;
    volatile long timeOffset;
    volatile CatchMode catchMode = CatchMode.RULE;
    volatile int recordScreen;
    volatile boolean adShown = true;
    GameSocketServer sockets;

    private int nextId = 1000;

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Set<String> kickedTokens = new HashSet<>();
    final Map<String, String> smsCodes = new HashMap<>();
    volatile String lastSmsCode;
    volatile String lastSmsMobile;
    final Map<Integer, Machine> machines = new LinkedHashMap<>();
    final List<Game> games = new ArrayList<>();
    final List<String> moves = new ArrayList<>();
    final Map<Integer, Contest> contests = new LinkedHashMap<>();
    final List<Signup> signups = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<Map<String, Object>> tips = new ArrayList<>();
    final List<Map<String, Object>> appeals = new ArrayList<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final Map<String, String> fileTypes = new ConcurrentHashMap<>();
    final int[][] rechargePackages = {{1, 60, 600}, {2, 120, 1200}, {3, 300, 2800}, {4, 680, 6000}};

    static class User {
        int uId;
        String mobile;
        String password;
        String nickName;
        String avatar;
        int gender;
        String birthday = "";
        int money;
        int firstTime;
        String inviteCode;
        int invitedBy;
        int inviteTime;
        final Map<Integer, Integer> follows = new LinkedHashMap<>(); // uid -> time
        final Map<String, Integer> ticketGifts = new HashMap<>();   // "to:day" -> time
        final List<Integer> punchDays = new ArrayList<>();          // epoch days
        final List<Ticket> tickets = new ArrayList<>();
        final List<Bill> bills = new ArrayList<>();
        final Map<Integer, JsonObject> addresses = new LinkedHashMap<>();
        final List<Message> messages = new ArrayList<>();
        final Set<String> closedAds = new HashSet<>();
        int gameCount;
    }

    static class Ticket {
        int tkrId;
        String tkrCode;
        String name;
        int moneyReal;
        int startTime;
        int stopTime;
        int status;
    }

    static class Bill {
        int type;
        int money;
        int firstTime;
        String text;
    }

    static class Message {
        int umrId;
        int ouId;
        String text;
        String url;
        int firstTime;
        int isread;
        int readTime;
    }

    static class Machine {
        int dmId;
        int dollId;
        String name;
        int money;
        int moneyReal;
        int extMoney;
        int isExchange;
        int isExpress;
        int status = 1;
        int playerUid;
        int gameId;
    }

    /** A single game (dcrId) or a PK turn (isPk, rasId/ratId). */
    static class Game {
        int id;
        int uId;
        int dmId;
        int dollId;
        int moneyReal;
        int tkrId;
        int startTime;
        int stopTime;
        int result = -1;          // -1 playing, 0 missed, 1 caught
        int withType;             // 0 kept, 1 exchanged, 2 express, 3 auto exchanged
        int withTime;
        int expressStatus;
        int ueId;
        int isAppeal;
        boolean isPk;
        int rasId;
        String videoUrl;
        String videoImageUrl;
        int videoSize;
        int videoTime;
    }

    static class Contest {
        int racId;
        String title;
        int money;
        int moneyReal;
        int extMoney;
        int isExchange = 1;
        int isExpress = 1;
        int racNum;
        int dmId;
        int firstTime;
        int nextGroup = 1;
    }

    static class Signup {
        int rasId;
        int racId;
        int uId;
        int ragId;
        int ratId;
        int dmId;
        int status;               // 0 waiting, 1 grouped, 2 playing, 3 finished
        int result;               // PkRecordEntity: 0 not started, 1 playing, 2 lost, 3 won, 4 timed out
        int firstTime;
        int stopTime;
        int withType;
        int withTime;
        int expressStatus;
        int isAppeal;
        int appealTime;
        int winnerUid;
        int rarId;                // the game (turn) that won
    }

    static class Order {
        String busOrderCode;
        int uId;
        int sdpId;
        int coins;
        int price;
        int payType;
        int result;               // 0 unpaid, 1 paid
        int firstTime;
    }

    BackendStore() {
        seed();
    }

    private void seed() {
        int now = now();
        addMachine(1, 101, "皮卡丘公仔", 20, 15, 80, 1, 1, 1);
        addMachine(2, 102, "小熊维尼", 30, 30, 120, 1, 1, 1);
        addMachine(3, 103, "哆啦A梦", 20, 20, 90, 1, 0, 1);
        addMachine(4, 104, "海绵宝宝", 25, 25, 100, 1, 1, 0);
        addMachine(5, 105, "PK专用机", 0, 0, 0, 0, 0, 1);
        Contest c1 = new Contest();
        c1.racId = 1;
        c1.title = "大号泰迪熊PK赛";
        c1.money = 60;
        c1.moneyReal = 50;
        c1.extMoney = 300;
        c1.racNum = 2;
        c1.dmId = 5;
        c1.firstTime = now;
        contests.put(c1.racId, c1);
        Contest c2 = new Contest();
        c2.racId = 2;
        c2.title = "限量手办PK赛";
        c2.money = 300;
        c2.moneyReal = 200;
        c2.extMoney = 1500;
        c2.racNum = 3;
        c2.dmId = 5;
        c2.firstTime = now;
        contests.put(c2.racId, c2);
    }

    private void addMachine(int dmId, int dollId, String name, int money, int moneyReal, int extMoney,
                            int isExchange, int isExpress, int status) {
        Machine m = new Machine();
        m.dmId = dmId;
        m.dollId = dollId;
        m.name = name;
        m.money = money;
        m.moneyReal = moneyReal;
        m.extMoney = extMoney;
        m.isExchange = isExchange;
        m.isExpress = isExpress;
        m.status = status;
        machines.put(dmId, m);
    }

    // ---- time and ids

    int now() {
        return (int) (System.currentTimeMillis() / 1000 + timeOffset);
    }

    int today() {
        return (int) Instant.ofEpochSecond(now()).atZone(ZoneId.systemDefault()).toLocalDate().toEpochDay();
    }

    static int dayStart(int epochDay) {
        return (int) LocalDate.ofEpochDay(epochDay).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    synchronized int nextId() {
        return ++nextId;
    }

    String url(String path) {
        return baseUrl + path;
    }

    String image(String name) {
        return url("img/" + name + ".png");
    }

    // ---- accounts

    synchronized User userByToken(String token) {
        Integer uid = token == null ? null : tokens.get(token);
        return uid == null ? null : users.get(uid);
    }

    User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (mobile != null && !mobile.isEmpty() && mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    /** A new session token; the user's older tokens answer "logged in elsewhere" from now on. */
    synchronized String newToken(User user) {
        for (Map.Entry<String, Integer> e : new ArrayList<>(tokens.entrySet())) {
            if (e.getValue() == user.uId) {
                tokens.remove(e.getKey());
                kickedTokens.add(e.getKey());
            }
        }
        String token = Long.toHexString(random.nextLong()) + Integer.toHexString(user.uId);
        tokens.put(token, user.uId);
        return token;
    }

    synchronized void addMoney(User u, int amount, String text) {
        u.money += amount;
        Bill b = new Bill();
        b.type = amount >= 0 ? 1 : 2;
        b.money = Math.abs(amount);
        b.firstTime = now();
        b.text = text;
        u.bills.add(0, b);
    }

    synchronized void message(User to, int from, String text, String url) {
        Message m = new Message();
        m.umrId = nextId();
        m.ouId = from;
        m.text = text;
        m.url = url;
        m.firstTime = now();
        to.messages.add(0, m);
    }

    synchronized Ticket giveTicket(User u, String name, int moneyReal, int days) {
        Ticket t = new Ticket();
        t.tkrId = nextId();
        t.tkrCode = "TK" + t.tkrId;
        t.name = name;
        t.moneyReal = moneyReal;
        t.startTime = now();
        t.stopTime = days <= 0 ? 0 : now() + days * 86400;
        u.tickets.add(0, t);
        return t;
    }

    boolean ticketUsable(Ticket t) {
        return t.status == 0 && (t.stopTime <= 0 || t.stopTime > now());
    }

    // ---- games (used by the socket server)

    /** Starts a single game on m; throws ApiError with the socket error codes. */
    synchronized Game startGame(User u, Machine m, int tkrId) {
        if (m.status != 1 || m.playerUid != 0) {
            throw new ApiError(CODE_MACHINE_BUSY, m.status == 0 ? "机器维护中" : "有人正在游戏，请稍候");
        }
        Ticket ticket = null;
        if (tkrId > 0) {
            for (Ticket t : u.tickets) {
                if (t.tkrId == tkrId && ticketUsable(t)) {
                    ticket = t;
                }
            }
            if (ticket == null) {
                throw new ApiError(CODE_TICKET_INVALID, "游戏券无效或已使用");
            }
        } else if (u.money < m.moneyReal) {
            throw new ApiError(CODE_MONEY_NOT_ENOUGH, "娃币不足，请充值");
        }
        Game g = new Game();
        g.id = nextId();
        g.uId = u.uId;
        g.dmId = m.dmId;
        g.dollId = m.dollId;
        g.startTime = now();
        if (ticket != null) {
            ticket.status = 1;
            g.tkrId = ticket.tkrId;
        } else {
            g.moneyReal = m.moneyReal;
            addMoney(u, -m.moneyReal, "抓取" + m.name);
        }
        games.add(g);
        m.playerUid = u.uId;
        m.gameId = g.id;
        m.status = 2;
        return g;
    }

    /** PK turn of a signed-up player on the contest's machine (no coins: paid at sign-up). */
    synchronized Game startPkTurn(Signup s) {
        Machine m = machines.get(s.dmId);
        Game g = new Game();
        g.id = nextId();
        g.uId = s.uId;
        g.dmId = s.dmId;
        g.dollId = m == null ? 0 : m.dollId;
        g.startTime = now();
        g.isPk = true;
        g.rasId = s.rasId;
        games.add(g);
        if (m != null) {
            m.playerUid = s.uId;
            m.gameId = g.id;
            m.status = 2;
        }
        return g;
    }

    /** Decides and records the result of a running game; true when caught. */
    synchronized boolean finishGame(Game g, boolean timedOut) {
        if (g.result >= 0) {
            return g.result == 1;
        }
        User u = users.get(g.uId);
        u.gameCount++;
        boolean caught = !timedOut || !g.isPk;
        if (caught) {
            caught = catchMode == CatchMode.ALWAYS || (catchMode == CatchMode.RULE && u.gameCount % 3 == 0);
        }
        g.result = caught ? 1 : 0;
        g.stopTime = now();
        Machine m = machines.get(g.dmId);
        if (m != null && m.gameId == g.id) {
            m.playerUid = 0;
            m.gameId = 0;
            m.status = 1;
        }
        if (caught && !g.isPk && m != null) {
            message(u, 0, "恭喜你抓中了" + m.name + "，娃娃已放入你的娃娃库", "");
        }
        return caught;
    }

    /** Dolls kept longer than KEEP_DAYS are exchanged for coins by the system (withType 3). */
    synchronized void expireDolls(User u) {
        for (Game g : games) {
            Machine m = machines.get(g.dmId);
            if (g.uId == u.uId && g.result == 1 && !g.isPk && g.withType == 0 && m != null
                    && now() - g.stopTime >= KEEP_DAYS * 86400) {
                g.withType = 3;
                g.withTime = now();
                addMoney(u, m.extMoney, m.name + "超期自动兑换");
            }
        }
    }

    Game game(int id) {
        for (Game g : games) {
            if (g.id == id) {
                return g;
            }
        }
        return null;
    }

    // ---- PK

    synchronized List<Signup> contestSignups(int racId, boolean waitingOnly) {
        List<Signup> list = new ArrayList<>();
        for (Signup s : signups) {
            if (s.racId == racId && (!waitingOnly || s.status == 0)) {
                list.add(s);
            }
        }
        return list;
    }

    synchronized Signup signup(int rasId) {
        for (Signup s : signups) {
            if (s.rasId == rasId) {
                return s;
            }
        }
        return null;
    }

    synchronized Signup activeSignup(User u) {
        for (int i = signups.size() - 1; i >= 0; i--) {
            Signup s = signups.get(i);
            if (s.uId == u.uId && s.status < 3) {
                return s;
            }
        }
        return null;
    }

    // ---- test hooks (see BackendServer)

    synchronized boolean markPaid(String busOrderCode) {
        for (Order o : orders) {
            if (o.busOrderCode.equals(busOrderCode) && o.result == 0) {
                o.result = 1;
                addMoney(users.get(o.uId), o.coins, "充值" + o.coins + "娃币");
                return true;
            }
        }
        return false;
    }

    // ---- JSON shaping into the app's entity classes

    /**
     * Builds the JSON of an entity class from key/value pairs: every key must be a field of type
     * (a mismatch is printed), and the object goes through Gson and the class, so the answer has the
     * class's own field names and types.
     */
    JsonElement ent(Class<?> type, Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            String key = (String) kv[i];
            if (!hasField(type, key)) {
                System.out.println("[backend] WARNING: " + type.getSimpleName() + " has no field " + key);
            }
            o.add(key, json(kv[i + 1]));
        }
        if (type.getTypeParameters().length > 0) {
            return o; // a raw generic class (ListEntity): the items are shaped already
        }
        return gson.toJsonTree(gson.fromJson(o, type));
    }

    /** A ListEntity-shaped page of already shaped items. */
    JsonElement page(Class<?> listType, List<JsonElement> all, String next) {
        int from = 0;
        try {
            from = next == null || next.isEmpty() ? 0 : Integer.parseInt(next);
        } catch (NumberFormatException ignored) {
        }
        from = Math.max(0, Math.min(from, all.size()));
        int to = Math.min(all.size(), from + PAGE);
        return ent(listType, "list", new ArrayList<>(all.subList(from, to)),
                "next", to < all.size() ? String.valueOf(to) : "", "totalNum", all.size());
    }

    JsonElement page(List<JsonElement> all, String next) {
        return page(ListEntity.class, all, next);
    }

    private static boolean hasField(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    JsonElement json(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        } else if (v instanceof String || v instanceof Enum) {
            return new JsonPrimitive(v.toString());
        } else if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object o : (Collection<?>) v) {
                a.add(json(o));
            }
            return a;
        }
        return gson.toJsonTree(v);
    }

    // ---- shapes used by several calls

    JsonElement userInfo(User u, User viewer, boolean withToken, String token) {
        if (u == null) {
            return JsonNull.INSTANCE;
        }
        return ent(UserInfoEntity.class, "uId", u.uId, "idNum", String.valueOf(u.uId), "nickName", u.nickName,
                "avatar", u.avatar, "gender", u.gender, "birthday", u.birthday,
                "mobile", viewer == u ? u.mobile : "", "token", withToken ? token : null,
                "money", viewer == u ? u.money : 0,
                "isFollow", viewer != null && viewer.follows.containsKey(u.uId) ? 1 : 0,
                "isFans", viewer != null && u.follows.containsKey(viewer.uId) ? 1 : 0,
                "stat", stat(u));
    }

    /** The short user of lists (no stat). */
    JsonElement userBrief(User u, User viewer) {
        if (u == null) {
            return JsonNull.INSTANCE;
        }
        return ent(UserInfoEntity.class, "uId", u.uId, "idNum", String.valueOf(u.uId), "nickName", u.nickName,
                "avatar", u.avatar, "gender", u.gender,
                "isFollow", viewer != null && viewer.follows.containsKey(u.uId) ? 1 : 0,
                "isFans", viewer != null && u.follows.containsKey(viewer.uId) ? 1 : 0);
    }

    synchronized JsonElement stat(User u) {
        int crawl = 0, success = 0, pk = 0, pkSuccess = 0, fans = 0, invites = 0, ticketNum = 0;
        for (Game g : games) {
            if (g.uId == u.uId && g.result >= 0) {
                if (g.isPk) {
                    pk++;
                    pkSuccess += g.result;
                } else {
                    crawl++;
                    success += g.result;
                }
            }
        }
        for (User o : users.values()) {
            if (o.follows.containsKey(u.uId)) {
                fans++;
            }
            if (o.invitedBy == u.uId) {
                invites++;
            }
        }
        for (Ticket t : u.tickets) {
            if (ticketUsable(t)) {
                ticketNum++;
            }
        }
        int lastTime = u.punchDays.isEmpty() ? 0 : dayStart(u.punchDays.get(u.punchDays.size() - 1));
        return ent(UserInfoStatEntity.class, "crawlNum", crawl, "crawlSuccessNum", success, "pkCrawlNum", pk,
                "pkCrawlSuccessNum", pkSuccess, "followNum", u.follows.size(), "fansNum", fans,
                "inviteMoney", Math.min(invites, INVITE_LIMIT) * INVITER_BONUS, "lastNum", punchStreak(u),
                "lastTime", lastTime, "ticketNum", ticketNum, "sortNum", rankOf(u, false, 0),
                "sortCrawlNum", catchCounts(false, 0).getOrDefault(u.uId, 0), "sortPkNum", rankOf(u, true, 0),
                "sortPkCrawlNum", catchCounts(true, 0).getOrDefault(u.uId, 0), "sortDayNum", rankOf(u, false, dayStart(today())),
                "sortCrawlDay", catchCounts(false, dayStart(today())).getOrDefault(u.uId, 0),
                "sortWeekNum", rankOf(u, false, dayStart(today() - 6)),
                "sortCrawlWeek", catchCounts(false, dayStart(today() - 6)).getOrDefault(u.uId, 0),
                "sortPkDayNum", rankOf(u, true, dayStart(today())),
                "sortPkCrawlDay", catchCounts(true, dayStart(today())).getOrDefault(u.uId, 0),
                "sortPkWeekNum", rankOf(u, true, dayStart(today() - 6)),
                "sortPkCrawlWeek", catchCounts(true, dayStart(today() - 6)).getOrDefault(u.uId, 0),
                "integralNum", success * 10 + pkSuccess * 20);
    }

    /** 1-based place of u by caught dolls (0 when nothing caught). */
    synchronized int rankOf(User u, boolean pk, int since) {
        Map<Integer, Integer> counts = catchCounts(pk, since);
        Integer mine = counts.get(u.uId);
        if (mine == null) {
            return 0;
        }
        int place = 1;
        for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
            if (e.getValue() > mine) {
                place++;
            }
        }
        return place;
    }

    /** uid -> number of catches since the given time (single or PK). */
    synchronized Map<Integer, Integer> catchCounts(boolean pk, int since) {
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        for (Game g : games) {
            if (g.result == 1 && g.isPk == pk && g.stopTime >= since) {
                counts.merge(g.uId, 1, Integer::sum);
            }
        }
        return counts;
    }

    synchronized int punchStreak(User u) {
        if (u.punchDays.isEmpty()) {
            return 0;
        }
        int last = u.punchDays.get(u.punchDays.size() - 1);
        if (last < today() - 1) {
            return 0;
        }
        int n = 1;
        for (int i = u.punchDays.size() - 2; i >= 0 && u.punchDays.get(i) == last - n; i--) {
            n++;
        }
        return n;
    }

    JsonElement dollInfo(Machine m) {
        return ent(DollInfoEntity.class, "dollId", m.dollId, "name", m.name, "image", image("doll_" + m.dollId),
                "imageList", list(image("doll_" + m.dollId), image("doll_" + m.dollId + "_b")),
                "money", m.money, "moneyReal", m.moneyReal, "extMoney", m.extMoney, "isExchange", m.isExchange,
                "isExpress", m.isExpress, "isVirtual", 0);
    }

    JsonElement socketAddress() {
        return ent(SocketIpEntity.class, "ip", socketHost, "port", socketPort);
    }

    /** The machine as the home list and the room show it. */
    synchronized JsonElement machine(Machine m) {
        List<JsonElement> cams = new ArrayList<>();
        cams.add(ent(GameCamera.class, "dcaId", m.dmId * 10 + 1, "direction", "UP", "postion", 0));
        cams.add(ent(GameCamera.class, "dcaId", m.dmId * 10 + 2, "direction", "RIGHT", "postion", 1));
        return ent(WawaEntity.class, "dmId", m.dmId, "dollId", m.dollId, "dollInfo", dollInfo(m), "socket", socketAddress(),
                "status", m.status, "isOnline", 1, "isEnable", 1, "gameTime", GAME_SECONDS, "dcaIda", m.dmId * 10 + 1,
                "dcaIdb", m.dmId * 10 + 2, "dcaIdLists", cams, "maxDayNum", KEEP_DAYS, "desc", m.name + "，每次" + m.moneyReal + "娃币");
    }

    /** A caught doll of the doll library (a WawaEntity keyed by the game's dcrId). */
    synchronized JsonElement caughtDoll(Game g) {
        Machine m = machines.get(g.dmId);
        int days = Math.max(0, (now() - g.stopTime) / 86400);
        return ent(WawaEntity.class, "dcrId", g.id, "dmId", g.dmId, "dollId", g.dollId, "uId", g.uId,
                "dollInfo", m == null ? null : dollInfo(m), "firstTime", g.stopTime, "withType", g.withType,
                "withTime", g.withTime, "currDayNum", days, "maxDayNum", KEEP_DAYS, "dcrCode", "DCR" + g.id,
                "videoUrl", g.videoUrl, "videoImageUrl", g.videoImageUrl, "videoSize", g.videoSize,
                "videoTime", g.videoTime, "status", 1,
                "expressStatus", g.withType == 2 ? express(g.withTime) : null);
    }

    /** A delivery is sent (2) the day after it was asked for (1) and received (3) three days after. */
    JsonElement express(int withTime) {
        int days = (now() - withTime) / 86400, status = days >= 3 ? 3 : days >= 1 ? 2 : 1;
        return ent(ExpressStatusBean.class, "status", status, "expressName", status >= 2 ? "顺丰速运" : "",
                "expressCode", status >= 2 ? "SF" + withTime : "");
    }

    synchronized JsonElement contest(Contest c) {
        int signed = contestSignups(c.racId, true).size();
        int groups = 0;
        for (Signup s : contestSignups(c.racId, false)) {
            groups = Math.max(groups, s.ragId);
        }
        List<JsonElement> multi = new ArrayList<>();
        multi.add(ent(BannerEntity.class, "imageUrl", image("pk_" + c.racId + "_detail"), "url", url("web/pk/rule")));
        return ent(PkInfoEntity.class, "racId", c.racId, "title", c.title, "money", c.money, "moneyReal", c.moneyReal,
                "extMoney", c.extMoney, "isVirtual", 0, "isExchange", c.isExchange, "isExpress", c.isExpress,
                "startTime", c.firstTime, "racNum", c.racNum, "signUpNum", signed, "groupNum", groups,
                "firstTime", c.firstTime, "imageGame", image("pk_" + c.racId + "_game"),
                "imageItem", image("pk_" + c.racId + "_item"),
                "imageList", list(image("pk_" + c.racId + "_a"), image("pk_" + c.racId + "_b")), "imageMulti", multi,
                "desc", c.title + "：每组" + c.racNum + "人，报名" + c.moneyReal + "娃币，抓中者赢得奖品");
    }

    static List<Object> list(Object... items) {
        List<Object> l = new ArrayList<>();
        Collections.addAll(l, items);
        return l;
    }

    static <T> List<T> newestFirst(List<T> items, Comparator<T> byTime) {
        List<T> l = new ArrayList<>(items);
        l.sort(byTime.reversed());
        return l;
    }

    static Set<Integer> ids(String csv) {
        Set<Integer> set = new LinkedHashSet<>();
        if (csv != null) {
            for (String s : csv.split(",")) {
                try {
                    if (!s.trim().isEmpty()) {
                        set.add(Integer.parseInt(s.trim()));
                    }
                } catch (NumberFormatException e) {
                    throw new ApiError(CODE_PARAM, "参数错误");
                }
            }
        }
        return set;
    }

    /** A refused request: code and the message the app shows. */
    public static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
