// Stand-in of the app's backend (not the real service): the HTTP API calls, one handler per path
// the app's facades POST to (ApiPaths, GameApi, HomeApi, UserApi...). Each handler works on the
// in-memory BackendStore and answers the data of the HttpResult envelope shaped as the app's
// entity classes; a refusal is an ApiError (code + Chinese message).
package stubs.backend;

import com.cyvaza.cytetia.core.bo.AnnouncementEntity;
import com.cyvaza.cytetia.core.bo.AnnouncementList;
import com.cyvaza.cytetia.core.bo.DollRankEntity;
import com.cyvaza.cytetia.core.bo.ExpressEntity;
import com.cyvaza.cytetia.core.bo.MessageSetReadEntity;
import com.cyvaza.cytetia.core.bo.PayOrderListEntity;
import com.cyvaza.cytetia.core.bo.RecentCaughtDollEntity;
import com.cyvaza.cytetia.core.bo.RechargeEntity;
import com.cyvaza.cytetia.core.bo.ShareInfoEntity;
import com.cyvaza.cytetia.core.bo.ShareUserEntity;
import com.cyvaza.cytetia.core.bo.SystemConfigEntity;
import com.cyvaza.cytetia.core.bo.TextEntity;
import com.cyvaza.cytetia.core.bo.TipsEntity;
import com.cyvaza.cytetia.core.bo.UploadStateEntity;
import com.cyvaza.cytetia.core.bo.UserFollowEntity;
import com.cyvaza.cytetia.core.bo.WawaBillEntity;
import com.cyvaza.cytetia.core.bo.WawaListEntity;
import com.cyvaza.cytetia.core.bo.WeiXinPayEntity;
import com.cyvaza.cytetia.core.bo.WxDataBean;
import com.cyvaza.cytetia.core.bo.ad.AdInfoEntity;
import com.cyvaza.cytetia.core.bo.game.ActivityInfo;
import com.cyvaza.cytetia.core.bo.game.AppealEntity;
import com.cyvaza.cytetia.core.bo.game.AppealList;
import com.cyvaza.cytetia.core.bo.game.GameRecordEntity;
import com.cyvaza.cytetia.core.bo.game.GameRoomEntity;
import com.cyvaza.cytetia.core.bo.game.GameTicketEntity;
import com.cyvaza.cytetia.core.bo.game.GameTicketList;
import com.cyvaza.cytetia.core.bo.home.BannerEntity;
import com.cyvaza.cytetia.core.bo.home.BannerList;
import com.cyvaza.cytetia.core.bo.invite.InviteRecordEntity;
import com.cyvaza.cytetia.core.bo.invite.InviteStateEntity;
import com.cyvaza.cytetia.core.bo.invite.SetInviteSuccessEntity;
import com.cyvaza.cytetia.core.bo.invite.UserInviteInfoEntity;
import com.cyvaza.cytetia.core.bo.message.CatchBabyInfo;
import com.cyvaza.cytetia.core.bo.message.CatchDollInfo;
import com.cyvaza.cytetia.core.bo.message.MessageCatchBaby;
import com.cyvaza.cytetia.core.bo.message.MessageCatchDoll;
import com.cyvaza.cytetia.core.bo.message.MessageSyncData;
import com.cyvaza.cytetia.core.bo.message.MessageUnreadNum;
import com.cyvaza.cytetia.core.bo.message.MessageUserInfo;
import com.cyvaza.cytetia.core.bo.message.UserMessageEntity;
import com.cyvaza.cytetia.core.bo.pk.PkBabyEntity;
import com.cyvaza.cytetia.core.bo.pk.PkBabyListEntify;
import com.cyvaza.cytetia.core.bo.pk.PkInfoList;
import com.cyvaza.cytetia.core.bo.pk.PkLastInfo;
import com.cyvaza.cytetia.core.bo.pk.PkParticipateEntity;
import com.cyvaza.cytetia.core.bo.pk.PkRarInfoEntity;
import com.cyvaza.cytetia.core.bo.pk.PkRarInfoList;
import com.cyvaza.cytetia.core.bo.pk.PkRecentCatchList;
import com.cyvaza.cytetia.core.bo.pk.PkRecordEntity;
import com.cyvaza.cytetia.core.bo.pk.PkRecordList;
import com.cyvaza.cytetia.core.bo.punchcard.PunchCardAddEntity;
import com.cyvaza.cytetia.core.bo.punchcard.PunchCardEntity;
import com.cyvaza.cytetia.core.bo.punchcard.PunchCardInfo;
import com.cyvaza.cytetia.core.bo.punchcard.PunchCardList;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.backend.BackendServer.Handler;
import stubs.backend.BackendServer.Req;
import stubs.backend.BackendStore.ApiError;
import stubs.backend.BackendStore.Bill;
import stubs.backend.BackendStore.Contest;
import stubs.backend.BackendStore.Game;
import stubs.backend.BackendStore.Machine;
import stubs.backend.BackendStore.Message;
import stubs.backend.BackendStore.Order;
import stubs.backend.BackendStore.Signup;
import stubs.backend.BackendStore.Ticket;
import stubs.backend.BackendStore.User;

import static stubs.backend.BackendStore.CODE_FAIL;
import static stubs.backend.BackendStore.CODE_PARAM;

final class BackendApi {

    private final BackendStore s;

    BackendApi(BackendStore store) {
        this.s = store;
    }

    private static void fail(String message) {
        throw new ApiError(CODE_FAIL, message);
    }

    private static void check(boolean ok, String message) {
        if (!ok) {
            throw new ApiError(CODE_PARAM, message);
        }
    }

    void register(Map<String, Handler> r) {
        // ---- account
        r.put("user/sendCode", this::sendCode);
        r.put("user/register", this::register);
        r.put("user/login", this::login);
        r.put("user/resetPassword", this::resetPassword);
        r.put("user/unbindMobile", this::unbindMobile);
        r.put("user/logout", q -> {
            q.user();
            s.tokens.remove(q.token);
            return "";
        });
        // ---- user
        r.put("user/info", q -> {
            s.expireDolls(q.user());
            return s.userInfo(q.user(), q.user(), false, null);
        });
        r.put("user/otherInfo", q -> s.userInfo(other(q), q.user(), false, null));
        r.put("user/update", this::updateUser);
        r.put("upload/image", this::uploadImage);
        r.put("user/follow", q -> follow(q, true));
        r.put("user/unfollow", q -> follow(q, false));
        r.put("user/friends", q -> relations(q, 0));
        r.put("user/follows", q -> relations(q, 1));
        r.put("user/fans", q -> relations(q, 2));
        r.put("ticket/send", this::sendTicket);
        r.put("ticket/list", this::tickets);
        r.put("bill/list", this::bills);
        // ---- invite / share
        r.put("invite/info", this::inviteInfo);
        r.put("invite/setCode", this::setInviteCode);
        r.put("invite/records", this::inviteRecords);
        r.put("share/user", q -> shareUser(q.user(), null));
        // ---- home, config, texts
        r.put("home/banners", this::banners);
        r.put("home/dolls", q -> {
            List<JsonElement> list = new ArrayList<>();
            for (Machine m : s.machines.values()) {
                if (m.moneyReal > 0) {
                    list.add(s.machine(m));
                }
            }
            return s.page(WawaListEntity.class, list, q.str("next"));
        });
        r.put("home/ad", q -> {
            User u = q.userOrNull();
            return !s.adShown || u != null && u.closedAds.contains("welcome") ? null
                    : s.ent(AdInfoEntity.class, "status", 1, "code", "welcome", "image", s.image("ad_welcome"),
                    "url", s.url("web/activity"));
        });
        r.put("ad/close", q -> {
            q.user().closedAds.add(q.str("code"));
            return "";
        });
        r.put("home/announcements", q -> s.page(AnnouncementList.class, list(
                s.ent(AnnouncementEntity.class, "actId", 1, "title", "新人注册即送" + BackendStore.REGISTER_BONUS + "娃币",
                        "url", s.url("web/notice"), "endTime", s.now() + 30 * 86400),
                s.ent(AnnouncementEntity.class, "actId", 2, "title", "每日打卡领娃币，连续7天送游戏券",
                        "url", s.url("web/punch"), "endTime", s.now() + 30 * 86400)), ""));
        r.put("home/activities", q -> s.page(list(s.ent(ActivityInfo.class, "width", 690, "height", 200,
                "image", s.image("activity_1"), "name", "邀请好友", "desc", "邀请好友得娃币", "url", s.url("web/activity"))), ""));
        r.put("config/system", q -> s.ent(SystemConfigEntity.class, "appHomeUrl", s.url("web/game"),
                "isRecordScreen", s.recordScreen, "pkIsOpen", 1, "signInUpBtn", "去打卡", "signInUpTitle", "每日打卡领娃币",
                "urlExpress", s.url("web/express"), "urlHelp", s.url("web/help"), "urlPkDelivery", s.url("web/pk/delivery"),
                "urlPkGenuine", s.url("web/pk/genuine"), "urlPkImage", s.image("pk_rule"), "urlPkJust", s.url("web/pk/just"),
                "urlPkProtection", s.url("web/pk/protection"), "urlPkRule", s.url("web/pk/rule"),
                "urlPunchCard", s.url("web/punch")));
        r.put("tips/list", q -> {
            List<JsonElement> list = new ArrayList<>();
            for (Map<String, Object> t : s.tips) {
                list.add(s.ent(TipsEntity.class, "tipsId", t.get("tipsId"), "title", t.get("title"),
                        "text", t.get("text"), "url", t.get("url")));
            }
            return s.page(list, "");
        });
        r.put("text/registerAgreement", q -> s.ent(TextEntity.class, "text",
                "<html><body><h3>用户注册协议</h3><p>欢迎注册。注册即表示您同意遵守本平台的各项规则。</p></body></html>"));
        r.put("text/privateProtocol", q -> s.ent(TextEntity.class, "text",
                "<html><body><h3>隐私政策</h3><p>我们只收集提供服务所必需的信息。</p></body></html>"));
        // ---- machines and games
        r.put("game/machine", q -> s.machine(machine(q.num("dmId"))));
        r.put("game/room", q -> {
            Machine m = machine(q.num("dmId"));
            q.user();
            // The appId and keys carry no credentials. They work only because the RtcEngine stub
            // ignores appId, channel keys and encryption settings.
            return s.ent(GameRoomEntity.class, "appId", "standin", "channelName", "room_" + m.dmId, "channelKey", "",
                    "encryKey", "", "encryMode", "", "dcaId", m.dmId * 10 + 1, "profile", 0, "profileInt", 0);
        });
        r.put("game/recent_catches", this::recentCatches);
        r.put("game/catch_rank", this::catchRank);
        r.put("game/records", this::gameRecords);
        r.put("rank/list", this::rankList);
        r.put("game/appealTypes", q -> s.page(AppealList.class, list(
                s.ent(AppealEntity.class, "uatId", 1, "name", "抓中了但显示未抓中"),
                s.ent(AppealEntity.class, "uatId", 2, "name", "机器故障"),
                s.ent(AppealEntity.class, "uatId", 3, "name", "视频卡顿")), ""));
        r.put("game/appeal", this::appealGame);
        r.put("game/video/upload", this::uploadVideo);
        r.put("game/video/release", this::releaseVideo);
        // ---- dolls and addresses
        r.put("doll/list", this::dolls);
        r.put("doll/exchange", this::exchangeDolls);
        r.put("doll/express", this::expressDolls);
        r.put("address/list", q -> s.page(new ArrayList<>(q.user().addresses.values()), ""));
        r.put("address/save", this::saveAddress);
        r.put("address/delete", q -> {
            if (q.user().addresses.remove(q.num("ueId")) == null) {
                fail("地址不存在");
            }
            return "";
        });
        // ---- messages
        r.put("message/sync", this::sync);
        r.put("message/list", this::messages);
        r.put("message/setRead", q -> {
            int n = 0;
            for (Message m : q.user().messages) {
                if (m.isread == 0) {
                    m.isread = 1;
                    m.readTime = s.now();
                    n++;
                }
            }
            return s.ent(MessageSetReadEntity.class, "setReadNum", n, "unReadNum", 0);
        });
        // ---- punch card
        r.put("punch/add", this::punch);
        r.put("punch/info", q -> {
            User u = q.user();
            int streak = s.punchStreak(u);
            // the tickets received in this streak (one each 7th day) and their value
            int piece = streak / 7;
            return s.ent(PunchCardInfo.class, "lastNum", streak,
                    "lastTime", u.punchDays.isEmpty() ? 0 : BackendStore.dayStart(u.punchDays.get(u.punchDays.size() - 1)),
                    "money", piece * PUNCH_TICKET_MONEY, "piece", piece);
        });
        r.put("punch/list", q -> {
            User u = q.user();
            List<JsonElement> list = new ArrayList<>();
            for (int day : u.punchDays) {
                LocalDate d = LocalDate.ofEpochDay(day);
                if (d.getYear() == q.num("year") && d.getMonthValue() == q.num("month")) {
                    list.add(s.ent(PunchCardEntity.class, "time", BackendStore.dayStart(day)));
                }
            }
            return s.ent(PunchCardList.class, "list", list, "next", "", "totalNum", list.size());
        });
        // ---- recharge (never paid here; a test may mark an order paid)
        r.put("recharge/list", q -> {
            List<JsonElement> list = new ArrayList<>();
            for (int[] p : s.rechargePackages) {
                list.add(s.ent(RechargeEntity.RechargeBean.class, "sdpId", p[0], "name", p[1] + "娃币", "price", p[2],
                        "mark", p[0] == 3 ? "超值" : ""));
            }
            return s.ent(RechargeEntity.class, "list", list);
        });
        r.put("recharge/createOrder", this::createOrder);
        r.put("recharge/queryOrder", q -> {
            Order o = order(q.user(), q.str("busOrderCode"));
            if (o.result == 1) {
                q.accountChange = true;
            }
            return payEntity(o);
        });
        r.put("recharge/orders", q -> {
            User u = q.user();
            List<JsonElement> list = new ArrayList<>();
            for (Order o : BackendStore.newestFirst(s.orders, Comparator.comparingInt((Order x) -> x.firstTime))) {
                if (o.uId == u.uId) {
                    list.add(s.ent(PayOrderListEntity.ListBean.class, "busOrderCode", o.busOrderCode, "type", o.payType,
                            "result", o.result, "firstTime", o.firstTime,
                            "sdpInfo", s.ent(PayOrderListEntity.SdpInfoBean.class, "name", o.coins + "娃币", "price", o.price)));
                }
            }
            JsonObject page = s.page(list, q.str("next")).getAsJsonObject();
            return s.ent(PayOrderListEntity.class, "list", page.get("list"), "next", page.get("next"));
        });
        // ---- PK
        r.put("pk/list", q -> {
            List<JsonElement> list = new ArrayList<>();
            for (Contest c : s.contests.values()) {
                list.add(s.contest(c));
            }
            return s.page(PkInfoList.class, list, q.str("next"));
        });
        r.put("pk/info", q -> s.contest(contest(q.num("racId"))));
        r.put("pk/signUp", this::pkSignUp);
        r.put("pk/lastParticipate", q -> participate(s.activeSignup(q.user())));
        r.put("pk/playing", this::pkPlaying);
        r.put("pk/recent_catches", q -> {
            Contest c = contest(q.num("racId"));
            List<JsonElement> list = new ArrayList<>();
            for (Signup x : BackendStore.newestFirst(s.contestSignups(c.racId, false),
                    Comparator.comparingInt((Signup y) -> y.stopTime))) {
                if (x.result == 3) {
                    list.add(s.ent(RecentCaughtDollEntity.class, "dcrId", x.rarId, "ratId", x.ratId, "uId", x.uId,
                            "userInfo", s.userBrief(s.users.get(x.uId), q.userOrNull()), "firstTime", x.stopTime,
                            "stopTime", x.stopTime, "moneyReal", c.moneyReal, "code", "RAS" + x.rasId,
                            "dcrCode", "RAS" + x.rasId));
                }
            }
            return s.page(PkRecentCatchList.class, list, "");
        });
        r.put("pk/records", this::pkRecords);
        r.put("pk/babies", this::pkBabies);
        r.put("pk/exchange", this::exchangePk);
        r.put("pk/express", this::expressPk);
        r.put("pk/shareUser", q -> {
            Signup x = s.signup(q.num("rasId"));
            check(x != null, "比赛记录不存在");
            return shareUser(q.user(), x);
        });
        r.put("pk/appeal", q -> {
            Signup x = s.signup(q.num("rasId"));
            check(x != null && x.uId == q.user().uId, "比赛记录不存在");
            if (x.isAppeal == 1) {
                fail("已经申诉过了");
            }
            x.isAppeal = 1;
            x.appealTime = s.now();
            s.appeals.add(BackendServer.map("rasId", x.rasId, "uatId", q.num("uatId"), "reason", q.str("reason")));
            return "";
        });
    }

    private static List<JsonElement> list(JsonElement... items) {
        List<JsonElement> l = new ArrayList<>();
        java.util.Collections.addAll(l, items);
        return l;
    }

    private User other(Req q) {
        User u = s.users.get(q.num("uid"));
        if (u == null) {
            fail("用户不存在");
        }
        return u;
    }

    private Machine machine(int dmId) {
        Machine m = s.machines.get(dmId);
        check(m != null, "机器不存在");
        return m;
    }

    private Contest contest(int racId) {
        Contest c = s.contests.get(racId);
        check(c != null, "比赛不存在");
        return c;
    }

    // ---- account

    private static boolean validMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    private Object sendCode(Req q) {
        String mobile = q.str("mobile");
        String type = q.str("type");
        check(validMobile(mobile), "请输入正确的手机号");
        User existing = s.userByMobile(mobile);
        if ("register".equals(type)) {
            if (existing != null) {
                fail("该手机号已注册");
            }
        } else if ("reset".equals(type) || "unbind".equals(type)) {
            if (existing == null) {
                fail("该手机号未注册");
            }
        } else {
            check(false, "参数错误");
        }
        String code = String.format("%06d", s.random.nextInt(1000000));
        s.smsCodes.put(type + ":" + mobile, code);
        s.lastSmsCode = code;
        s.lastSmsMobile = mobile;
        // No SMS is sent. The code goes only to standard output and to lastSmsCode/lastSmsMobile,
        // where a test can read it.
        System.out.println("[backend] SMS to " + mobile + " (" + type + "): 验证码 " + code);
        return "";
    }

    private void useCode(String type, String mobile, String code) {
        String expected = s.smsCodes.get(type + ":" + mobile);
        if (expected == null || !expected.equals(code)) {
            fail("验证码错误");
        }
        s.smsCodes.remove(type + ":" + mobile);
    }

    private static void checkPassword(String password) {
        check(password != null && password.length() >= 6 && password.length() <= 20, "密码为6-20位");
    }

    private Object register(Req q) {
        String mobile = q.str("mobile");
        check(validMobile(mobile), "请输入正确的手机号");
        checkPassword(q.str("password"));
        if (s.userByMobile(mobile) != null) {
            fail("该手机号已注册");
        }
        useCode("register", mobile, q.str("code"));
        User u = new User();
        u.uId = s.nextId();
        u.mobile = mobile;
        u.password = q.str("password");
        u.nickName = "娃娃" + mobile.substring(7);
        u.avatar = s.image("avatar_" + u.uId);
        u.firstTime = s.now();
        u.inviteCode = String.valueOf(10000000 + u.uId);
        s.users.put(u.uId, u);
        s.addMoney(u, BackendStore.REGISTER_BONUS, "注册奖励");
        s.message(u, 0, "欢迎来到抓娃娃，送你" + BackendStore.REGISTER_BONUS + "娃币", "");
        System.out.println("[backend] registered " + mobile + " uId " + u.uId);
        return s.userInfo(u, u, true, s.newToken(u));
    }

    private Object login(Req q) {
        User u = s.userByMobile(q.str("mobile"));
        if (u == null) {
            fail("该手机号未注册");
        }
        if (!u.password.equals(q.str("password"))) {
            fail("密码错误");
        }
        return s.userInfo(u, u, true, s.newToken(u));
    }

    private Object resetPassword(Req q) {
        String mobile = q.str("mobile");
        User u = s.userByMobile(mobile);
        if (u == null) {
            fail("该手机号未注册");
        }
        checkPassword(q.str("password"));
        useCode("reset", mobile, q.str("code"));
        u.password = q.str("password");
        return s.userInfo(u, u, false, null);
    }

    private Object unbindMobile(Req q) {
        User u = q.user();
        String mobile = q.str("mobile");
        if (u.mobile == null || !u.mobile.equals(mobile)) {
            fail("手机号与当前账号不符");
        }
        useCode("unbind", mobile, q.str("code"));
        u.mobile = "";
        q.accountChange = true;
        return s.userInfo(u, u, false, null);
    }

    // ---- user

    private Object updateUser(Req q) {
        User u = q.user();
        if (q.has("nickName")) {
            String name = q.str("nickName").trim();
            check(!name.isEmpty() && name.length() <= 16, "昵称为1-16个字");
            u.nickName = name;
        }
        if (q.has("gender")) {
            int gender = q.num("gender");
            check(gender == 1 || gender == 2, "性别参数错误");
            u.gender = gender;
        }
        if (q.has("birthday")) {
            try {
                LocalDate d = LocalDate.parse(q.str("birthday"));
                check(!d.isAfter(LocalDate.now()), "生日不能晚于今天");
                u.birthday = d.toString();
            } catch (DateTimeParseException e) {
                check(false, "生日格式错误");
            }
        }
        q.accountChange = true;
        return s.userInfo(u, u, false, null);
    }

    private Object uploadImage(Req q) {
        User u = q.user();
        BackendServer.Upload file = q.file("file");
        check(file != null && file.bytes.length > 0, "请选择图片");
        check(file.contentType == null || file.contentType.startsWith("image/"), "只能上传图片");
        String ext = file.contentType != null && file.contentType.contains("png") ? ".png" : ".jpg";
        String name = "avatar_" + u.uId + "_" + s.nextId() + ext;
        s.files.put(name, file.bytes);
        s.fileTypes.put(name, file.contentType == null ? "image/jpeg" : file.contentType);
        String url = s.url("files/" + name);
        if (!"avatar".equals(q.str("type")) && q.has("type")) {
            return s.ent(UploadStateEntity.class, "url", url);
        }
        u.avatar = url;
        q.accountChange = true;
        return s.ent(UploadStateEntity.class, "url", url);
    }

    private Object follow(Req q, boolean follow) {
        User me = q.user();
        User other = other(q);
        check(other != me, "不能关注自己");
        if (follow) {
            if (!me.follows.containsKey(other.uId)) {
                me.follows.put(other.uId, s.now());
                s.message(other, me.uId, me.nickName + " 关注了你", "");
            }
        } else {
            me.follows.remove(other.uId);
        }
        q.statChange = true;
        return s.userInfo(other, me, false, null);
    }

    /** kind 0 friends (mutual), 1 I follow, 2 my fans. */
    private Object relations(Req q, int kind) {
        User me = q.user();
        String day = String.valueOf(s.today());
        List<Object[]> rows = new ArrayList<>();
        for (User o : s.users.values()) {
            boolean iFollow = me.follows.containsKey(o.uId);
            boolean fan = o.follows.containsKey(me.uId);
            if (o == me || (kind == 0 && !(iFollow && fan)) || (kind == 1 && !iFollow) || (kind == 2 && !fan)) {
                continue;
            }
            int time = kind == 2 ? o.follows.get(me.uId) : kind == 1 ? me.follows.get(o.uId)
                    : Math.max(me.follows.get(o.uId), o.follows.get(me.uId));
            rows.add(new Object[]{time, o});
        }
        rows.sort((a, b) -> (Integer) b[0] - (Integer) a[0]);
        List<JsonElement> list = new ArrayList<>();
        for (Object[] row : rows) {
            User o = (User) row[1];
            list.add(s.ent(UserFollowEntity.DataBean.class, "firstTime", row[0], "userInfo", s.userBrief(o, me),
                    "uIdFollow", kind == 2 ? o.uId : me.uId, "uIdFans", kind == 2 ? o.uId : me.uId,
                    "uIdFriend", o.uId, "isTwo", me.follows.containsKey(o.uId) && o.follows.containsKey(me.uId) ? 1 : 0,
                    "isGiveTicket", me.ticketGifts.containsKey(o.uId + ":" + day) ? 1 : 0,
                    "isBackTicket", o.ticketGifts.containsKey(me.uId + ":" + day) ? 1 : 0));
        }
        JsonObject page = s.page(list, q.str("next")).getAsJsonObject();
        return s.ent(UserFollowEntity.class, "list", page.get("list"), "next", page.get("next"));
    }

    /** One free ticket a day to a mutual follower (also how a received ticket is returned). */
    private Object sendTicket(Req q) {
        User me = q.user();
        User other = other(q);
        check(other != me, "不能赠送给自己");
        if (!me.follows.containsKey(other.uId) || !other.follows.containsKey(me.uId)) {
            fail("互相关注的好友才能赠送游戏券");
        }
        String key = other.uId + ":" + s.today();
        if (me.ticketGifts.containsKey(key)) {
            fail("今天已经赠送过了");
        }
        me.ticketGifts.put(key, s.now());
        s.giveTicket(other, me.nickName + "赠送的游戏券", 20, 7);
        s.message(other, me.uId, me.nickName + " 送了你一张游戏券", "");
        return "";
    }

    private Object tickets(Req q) {
        List<JsonElement> list = new ArrayList<>();
        for (Ticket t : q.user().tickets) {
            list.add(s.ent(GameTicketEntity.class, "tkrId", t.tkrId, "tkrCode", t.tkrCode, "name", t.name,
                    "image", s.image("ticket"), "moneyReal", t.moneyReal, "startTime", t.startTime,
                    "stopTime", t.stopTime, "status", t.status));
        }
        return s.page(GameTicketList.class, list, q.str("next"));
    }

    private Object bills(Req q) {
        List<JsonElement> list = new ArrayList<>();
        for (Bill b : q.user().bills) {
            list.add(s.ent(WawaBillEntity.ListBean.class, "type", b.type, "money", b.money, "firstTime", b.firstTime,
                    "text", b.text));
        }
        JsonObject page = s.page(list, q.str("next")).getAsJsonObject();
        return s.ent(WawaBillEntity.class, "list", page.get("list"), "next", page.get("next"));
    }

    // ---- invite / share

    private Object inviteInfo(Req q) {
        User u = q.user();
        User inviter = s.users.get(u.invitedBy);
        return s.ent(UserInviteInfoEntity.class, "inviteCode", u.inviteCode, "inviteImageUrl", s.image("invite_bg"),
                "inviteTitle", "邀请好友一起抓娃娃", "inviteTips", "好友填写你的邀请码，你得" + BackendStore.INVITER_BONUS + "娃币",
                "inviteBeTitle", "填写好友的邀请码", "inviteBeTips", "填写后你得" + BackendStore.INVITEE_BONUS + "娃币",
                "inviteStatus", inviter == null ? null : s.ent(InviteStateEntity.class, "firstTime", u.inviteTime,
                        "inviteCode", inviter.inviteCode, "uIdInvite", inviter.uId));
    }

    private int inviteCount(User inviter) {
        int n = 0;
        for (User o : s.users.values()) {
            if (o.invitedBy == inviter.uId) {
                n++;
            }
        }
        return n;
    }

    private Object setInviteCode(Req q) {
        User u = q.user();
        String code = q.str("code").trim();
        check(code.matches("\\d{8,10}"), "请输入8-10位数字邀请码");
        if (u.invitedBy != 0) {
            fail("你已经填写过邀请码了");
        }
        User inviter = null;
        for (User o : s.users.values()) {
            if (code.equals(o.inviteCode)) {
                inviter = o;
            }
        }
        if (inviter == null) {
            fail("邀请码不存在");
        }
        if (inviter == u) {
            fail("不能填写自己的邀请码");
        }
        boolean full = inviteCount(inviter) >= BackendStore.INVITE_LIMIT;
        u.invitedBy = inviter.uId;
        u.inviteTime = s.now();
        s.addMoney(u, BackendStore.INVITEE_BONUS, "填写邀请码奖励");
        if (!full) {
            s.addMoney(inviter, BackendStore.INVITER_BONUS, "邀请好友奖励");
        }
        s.message(inviter, u.uId, u.nickName + " 填写了你的邀请码", "");
        q.accountChange = true;
        return s.ent(SetInviteSuccessEntity.class, "isFull", full ? 1 : 0,
                "text", "填写成功，获得" + BackendStore.INVITEE_BONUS + "娃币");
    }

    private Object inviteRecords(Req q) {
        User u = q.user();
        List<JsonElement> list = new ArrayList<>();
        int n = 0;
        List<User> invitees = new ArrayList<>();
        for (User o : s.users.values()) {
            if (o.invitedBy == u.uId) {
                invitees.add(o);
            }
        }
        for (User o : invitees) {
            n++;
            boolean full = n > BackendStore.INVITE_LIMIT;
            list.add(0, s.ent(InviteRecordEntity.class, "uinrId", o.uId, "uIdInvite", u.uId, "firstTime", o.inviteTime,
                    "isFull", full ? 1 : 0, "text", full ? "已达奖励上限" : "+" + BackendStore.INVITER_BONUS + "娃币",
                    "userInfo", s.userBrief(o, u)));
        }
        return s.page(list, q.str("next"));
    }

    private Object shareUser(User u, Signup pk) {
        String url = s.url("web/invite?code=" + u.inviteCode);
        String title = pk == null ? "来抓娃娃，送你" + BackendStore.INVITEE_BONUS + "娃币" : "我在PK赛中" + (pk.result == 3 ? "赢得了奖品" : "参赛了");
        String text = "填写我的邀请码 " + u.inviteCode + " 领娃币";
        JsonElement data = s.ent(ShareInfoEntity.DataBean.class, "title", title, "inviteCode", u.inviteCode,
                "bgImageUrl", s.image("share_bg"), "textList", BackendStore.list(text, "下载即玩，真实娃娃包邮到家"));
        JsonElement info = s.ent(ShareInfoEntity.class, "title", title, "text", text, "url", url,
                "image", s.image("share_icon"), "expireTime", 0, "data", data);
        return s.ent(ShareUserEntity.class, "more", info, "qq", info, "weChat", info, "weChatCircle", info,
                "weiBo", info, "qZone", info);
    }

    // ---- home

    private Object banners(Req q) {
        boolean pk = "page_pk".equals(q.str("page"));
        List<JsonElement> list = new ArrayList<>();
        if (pk) {
            list.add(s.ent(BannerEntity.class, "imageUrl", s.image("banner_pk"), "url", s.url("web/pk/rule")));
        } else {
            list.add(s.ent(BannerEntity.class, "imageUrl", s.image("banner_1"), "url", s.url("web/activity")));
            list.add(s.ent(BannerEntity.class, "imageUrl", s.image("banner_2"), "url", s.url("web/help")));
        }
        return s.page(BannerList.class, list, "");
    }

    // ---- games

    private Object recentCatches(Req q) {
        int dmId = q.num("dmId");
        int dollId = q.num("dollId");
        List<JsonElement> list = new ArrayList<>();
        for (Game g : BackendStore.newestFirst(s.games, Comparator.comparingInt((Game x) -> x.stopTime))) {
            if (g.result == 1 && !g.isPk && (dmId > 0 ? g.dmId == dmId : g.dollId == dollId)) {
                list.add(s.ent(RecentCaughtDollEntity.class, "dcrId", g.id, "dcrCode", "DCR" + g.id, "code", "DCR" + g.id,
                        "uId", g.uId, "userInfo", s.userBrief(s.users.get(g.uId), q.userOrNull()),
                        "firstTime", g.startTime, "stopTime", g.stopTime, "moneyReal", g.moneyReal,
                        "videoUrl", g.videoUrl, "videoImageUrl", g.videoImageUrl, "videoSize", g.videoSize,
                        "videoTime", g.videoTime));
            }
        }
        return s.page(list, q.str("next"));
    }

    private List<JsonElement> ranking(boolean pk, int since, int dollId, User viewer) {
        List<int[]> rows = new ArrayList<>();   // uid, num, lastTime
        for (Game g : s.games) {
            if (g.result == 1 && g.isPk == pk && g.stopTime >= since && (dollId == 0 || g.dollId == dollId)) {
                int[] row = null;
                for (int[] r : rows) {
                    if (r[0] == g.uId) {
                        row = r;
                    }
                }
                if (row == null) {
                    row = new int[]{g.uId, 0, 0};
                    rows.add(row);
                }
                row[1]++;
                row[2] = Math.max(row[2], g.stopTime);
            }
        }
        rows.sort((a, b) -> a[1] != b[1] ? b[1] - a[1] : a[2] - b[2]);
        List<JsonElement> list = new ArrayList<>();
        int place = 0;
        for (int[] r : rows) {
            place++;
            list.add(s.ent(DollRankEntity.class, "uId", r[0], "userInfo", s.userBrief(s.users.get(r[0]), viewer),
                    "num", r[1], "crawlNum", pk ? 0 : r[1], "pkCrawlNum", pk ? r[1] : 0, "isPk", pk ? 1 : 0,
                    "lastTime", r[2], "sortNum", place));
        }
        return list;
    }

    private Object catchRank(Req q) {
        return s.page(ranking(false, 0, q.num("dollId"), q.userOrNull()), "");
    }

    private Object rankList(Req q) {
        String period = q.str("period");
        int since = 0;
        if ("day".equals(period)) {
            since = BackendStore.dayStart(s.today());
        } else if ("week".equals(period)) {
            since = BackendStore.dayStart(s.today() - 6);
        }
        return s.page(ranking("type_pk".equals(q.str("type")), since, 0, q.userOrNull()), "");
    }

    private Object gameRecords(Req q) {
        User u = q.user();
        List<JsonElement> list = new ArrayList<>();
        for (Game g : BackendStore.newestFirst(s.games, Comparator.comparingInt((Game x) -> x.startTime))) {
            if (g.uId == u.uId && !g.isPk && g.result >= 0) {
                Machine m = s.machines.get(g.dmId);
                list.add(s.ent(GameRecordEntity.class, "dcrId", g.id, "dollId", g.dollId, "dollInfo", m == null ? null : s.dollInfo(m),
                        "firstTime", g.startTime, "stopTime", g.stopTime, "result", g.result, "moneyReal", g.moneyReal,
                        "moneyText", g.tkrId > 0 ? "游戏券" : "-" + g.moneyReal + "娃币", "withType", g.withType,
                        "withTime", g.withTime, "videoUrl", g.videoUrl, "videoImageUrl", g.videoImageUrl,
                        "videoSize", g.videoSize, "videoTime", g.videoTime, "dcrCode", "DCR" + g.id,
                        "isAppeal", g.isAppeal, "maxDayNum", BackendStore.KEEP_DAYS,
                        "currDayNum", g.result == 1 ? Math.max(0, (s.now() - g.stopTime) / 86400) : 0));
            }
        }
        return s.page(list, q.str("next"));
    }

    private Game ownGame(Req q, int dcrId) {
        Game g = s.game(dcrId);
        check(g != null && g.uId == q.user().uId, "游戏记录不存在");
        return g;
    }

    private Object appealGame(Req q) {
        Game g = ownGame(q, q.num("dcrId"));
        if (g.isAppeal == 1) {
            fail("已经申诉过了");
        }
        g.isAppeal = 1;
        s.appeals.add(BackendServer.map("dcrId", g.id, "uatId", q.num("uatId"), "reason", q.str("reason")));
        return "";
    }

    private Object uploadVideo(Req q) {
        q.user();
        BackendServer.Upload file = q.file("file");
        check(file != null && file.bytes.length > 0, "文件为空");
        String key = "rec_" + s.nextId() + "_" + file.fileName.replaceAll("[^A-Za-z0-9._-]", "");
        s.files.put(key, file.bytes);
        s.fileTypes.put(key, file.contentType == null ? "application/octet-stream" : file.contentType);
        return s.ent(UploadStateEntity.class, "url", key);
    }

    private Object releaseVideo(Req q) {
        User u = q.user();
        String videoKey = q.str("videoKey");
        check(s.files.containsKey(videoKey), "视频未上传");
        Game g;
        if (q.num("rasId") > 0 && q.num("dcrId") <= 0) {
            g = null;
            for (Game x : s.games) {
                if (x.isPk && x.rasId == q.num("rasId") && (q.num("rarId") == 0 || x.id == q.num("rarId"))) {
                    g = x;
                }
            }
        } else {
            g = s.game(q.num("dcrId"));
        }
        check(g != null && g.uId == u.uId, "游戏记录不存在");
        g.videoUrl = s.url("files/" + videoKey);
        String imageKey = q.str("imageKey");
        g.videoImageUrl = s.files.containsKey(imageKey) ? s.url("files/" + imageKey) : null;
        g.videoSize = q.num("videoSize");
        g.videoTime = q.num("videoTime");
        return g.videoUrl;
    }

    // ---- dolls

    private Object dolls(Req q) {
        User viewer = q.userOrNull();
        int uid = q.num("uid") > 0 ? q.num("uid") : q.user().uId;
        if (s.users.containsKey(uid)) {
            s.expireDolls(s.users.get(uid));
        }
        List<JsonElement> list = new ArrayList<>();
        for (Game g : BackendStore.newestFirst(s.games, Comparator.comparingInt((Game x) -> x.stopTime))) {
            if (g.uId == uid && g.result == 1 && !g.isPk) {
                list.add(s.caughtDoll(g));
            }
        }
        return s.page(WawaListEntity.class, list, q.str("next"));
    }

    private List<Game> keptDolls(Req q, String csv) {
        User u = q.user();
        Set<Integer> ids = BackendStore.ids(csv);
        check(!ids.isEmpty(), "请选择娃娃");
        List<Game> list = new ArrayList<>();
        for (int id : ids) {
            Game g = s.game(id);
            check(g != null && g.uId == u.uId && g.result == 1 && !g.isPk, "娃娃不存在");
            if (g.withType != 0) {
                fail("娃娃已兑换或已寄送");
            }
            list.add(g);
        }
        return list;
    }

    private Object exchangeDolls(Req q) {
        List<Game> list = keptDolls(q, q.str("dcrIds"));
        int total = 0;
        for (Game g : list) {
            Machine m = s.machines.get(g.dmId);
            if (m == null || m.isExchange != 1) {
                fail("该娃娃不能兑换娃币");
            }
            total += m.extMoney;
        }
        int time = s.now();
        for (Game g : list) {
            g.withType = 1;
            g.withTime = time;
        }
        return exchanged(q, total, time, "娃娃兑换娃币");
    }

    /** Pays the exchanged coins; answers the exchange time, the balance and the coins paid. */
    private JsonObject exchanged(Req q, int total, int time, String reason) {
        User u = q.user();
        s.addMoney(u, total, reason);
        q.accountChange = true;
        JsonObject o = new JsonObject();
        o.addProperty("exChangeTime", time);
        o.addProperty("money", u.money);
        o.addProperty("exchangeMoney", total);
        return o;
    }

    private JsonObject address(Req q) {
        JsonObject a = q.user().addresses.get(q.num("ueId"));
        if (a == null) {
            fail("请选择收货地址");
        }
        return a;
    }

    private Object expressDolls(Req q) {
        List<Game> list = keptDolls(q, q.str("dcrIds"));
        address(q);
        for (Game g : list) {
            Machine m = s.machines.get(g.dmId);
            if (m == null || m.isExpress != 1) {
                fail("该娃娃不能寄送");
            }
        }
        int time = s.now();
        for (Game g : list) {
            g.withType = 2;
            g.withTime = time;
            g.expressStatus = 1;
            g.ueId = q.num("ueId");
        }
        s.message(q.user(), 0, "你的" + list.size() + "个娃娃已申请发货，我们会尽快寄出", "");
        JsonObject o = new JsonObject();
        o.addProperty("withTime", time);
        return o;
    }

    private Object saveAddress(Req q) {
        User u = q.user();
        check(!q.str("name").trim().isEmpty(), "请填写收货人");
        check(q.str("phone").matches("1\\d{10}"), "请填写正确的手机号");
        check(!q.str("address").trim().isEmpty(), "请填写详细地址");
        int ueId = q.num("ueId");
        if (ueId > 0 && !u.addresses.containsKey(ueId)) {
            fail("地址不存在");
        }
        if (ueId <= 0) {
            ueId = s.nextId();
        }
        JsonObject a = s.ent(ExpressEntity.class, "ueId", ueId, "name", q.str("name").trim(), "phone", q.str("phone"),
                "provinceName", q.str("provinceName"), "cityName", q.str("cityName"), "countyName", q.str("countyName"),
                "address", q.str("address").trim(), "qq", q.str("qq"), "email", q.str("email")).getAsJsonObject();
        u.addresses.put(ueId, a);
        return a;
    }

    // ---- messages

    private Object sync(Req q) {
        User u = q.userOrNull();
        int unread = 0;
        if (u != null) {
            for (Message m : u.messages) {
                unread += m.isread == 0 ? 1 : 0;
            }
        }
        int dcrId = q.num("dcrId");
        int lastDcr = dcrId;
        int lastDcrTime = q.num("dcrTime");
        List<JsonElement> dolls = new ArrayList<>();
        for (Game g : s.games) {
            if (g.result == 1 && !g.isPk && g.id > dcrId) {
                User who = s.users.get(g.uId);
                Machine m = s.machines.get(g.dmId);
                dolls.add(s.ent(CatchDollInfo.class, "dcrId", g.id, "dmId", g.dmId,
                        "tipText", who.nickName + " 抓中了" + (m == null ? "娃娃" : m.name), "userInfo", s.userBrief(who, u)));
                lastDcr = Math.max(lastDcr, g.id);
                lastDcrTime = Math.max(lastDcrTime, g.stopTime);
            }
        }
        int rasId = q.num("rasId");
        int lastRas = rasId;
        int lastRasTime = q.num("rasTime");
        List<JsonElement> babies = new ArrayList<>();
        for (Signup x : s.signups) {
            if (x.result == 3 && x.rasId > rasId) {
                User who = s.users.get(x.uId);
                Contest c = s.contests.get(x.racId);
                babies.add(s.ent(CatchBabyInfo.class, "rasId", x.rasId, "ratId", x.ratId,
                        "tipText", who.nickName + " 在" + c.title + "中获胜", "userInfo", s.userBrief(who, u)));
                lastRas = Math.max(lastRas, x.rasId);
                lastRasTime = Math.max(lastRasTime, x.stopTime);
            }
        }
        return s.ent(MessageSyncData.class, "msgNum", s.ent(MessageUnreadNum.class, "unReadNum", unread),
                "dcrIdLast", s.ent(MessageCatchDoll.class, "dcrId", lastDcr, "time", lastDcrTime,
                        "list", dolls.subList(Math.max(0, dolls.size() - 10), dolls.size())),
                "rasIdLast", s.ent(MessageCatchBaby.class, "rasId", lastRas, "time", lastRasTime,
                        "list", babies.subList(Math.max(0, babies.size() - 10), babies.size())));
    }

    private Object messages(Req q) {
        User u = q.user();
        List<JsonElement> list = new ArrayList<>();
        for (Message m : u.messages) {
            User from = s.users.get(m.ouId);
            list.add(s.ent(UserMessageEntity.class, "umrId", m.umrId, "ouId", m.ouId, "text", m.text, "url", m.url,
                    "firstTime", m.firstTime, "isread", m.isread, "readTime", m.readTime,
                    "sendUserInfo", from == null
                            ? s.ent(MessageUserInfo.class, "uId", 0, "nickName", "系统消息", "avatar", s.image("system"))
                            : s.ent(MessageUserInfo.class, "uId", from.uId, "nickName", from.nickName, "avatar", from.avatar)));
        }
        return s.page(list, q.str("next"));
    }

    // ---- punch card

    private static final int PUNCH_TICKET_MONEY = 20;

    private static int punchMoney(int streakDay) {
        return 5 + 5 * Math.min(streakDay - 1, 3);
    }

    private static int punchPiece(int streakDay) {
        return streakDay % 7 == 0 ? 1 : 0;
    }

    private Object punch(Req q) {
        User u = q.user();
        int today = s.today();
        if (!u.punchDays.isEmpty() && u.punchDays.get(u.punchDays.size() - 1) == today) {
            throw new ApiError(BackendStore.CODE_PUNCHED, "今天已经打过卡了");
        }
        u.punchDays.add(today);
        int streak = s.punchStreak(u);
        int money = punchMoney(streak);
        int piece = punchPiece(streak);
        s.addMoney(u, money, "每日打卡");
        for (int i = 0; i < piece; i++) {
            s.giveTicket(u, "连续打卡奖励券", PUNCH_TICKET_MONEY, 7);
        }
        q.accountChange = true;
        return s.ent(PunchCardAddEntity.class, "money", money, "piece", piece, "lastNum", streak,
                "text", "打卡成功，已连续打卡" + streak + "天，获得" + money + "娃币" + (piece > 0 ? "和" + piece + "张游戏券" : ""));
    }

    // ---- recharge

    private Object createOrder(Req q) {
        User u = q.user();
        int[] pack = null;
        for (int[] p : s.rechargePackages) {
            if (p[0] == q.num("sdpId")) {
                pack = p;
            }
        }
        check(pack != null, "充值套餐不存在");
        int payType = q.num("payType");
        check(payType == 1 || payType == 3, "支付方式错误");
        Order o = new Order();
        o.busOrderCode = "PO" + s.now() + s.nextId();
        o.uId = u.uId;
        o.sdpId = pack[0];
        o.coins = pack[1];
        o.price = pack[2];
        o.payType = payType;
        o.firstTime = s.now();
        s.orders.add(o);
        System.out.println("[backend] order " + o.busOrderCode + " created (unpaid)");
        return payEntity(o);
    }

    private Order order(User u, String code) {
        for (Order o : s.orders) {
            if (o.busOrderCode.equals(code) && o.uId == u.uId) {
                return o;
            }
        }
        throw new ApiError(CODE_PARAM, "订单不存在");
    }

    private JsonElement payEntity(Order o) {
        // The WeChat fields name no real app or merchant and the sign is "unsigned", and the
        // Alipay string is not a signed order, so neither payment client can complete a payment
        // with this data.
        return s.ent(WeiXinPayEntity.class, "busOrderCode", o.busOrderCode, "busPayType", o.payType, "result", o.result,
                "AlipayData", o.payType == 3 ? "order_code=" + o.busOrderCode + "&total_fee=" + o.price : null,
                "WxData", o.payType == 1 ? s.ent(WxDataBean.class, "appid", "standin", "partnerid", "standin",
                        "prepayid", "wx" + o.busOrderCode, "packageValue", "Sign=WXPay", "noncestr", o.busOrderCode,
                        "timestamp", String.valueOf(o.firstTime), "sign", "unsigned") : null);
    }

    // ---- PK

    private JsonElement participate(Signup x) {
        if (x == null) {
            return s.ent(PkParticipateEntity.class, "rasId", 0, "socketHall", s.socketAddress());
        }
        return s.ent(PkParticipateEntity.class, "rasId", x.rasId, "socketHall", s.socketAddress(),
                "lastInfo", s.ent(PkLastInfo.class, "dmId", x.dmId, "racId", x.racId, "ragId", x.ragId,
                        "rasId", x.rasId, "ratId", x.ratId, "status", x.status));
    }

    private Object pkSignUp(Req q) {
        User u = q.user();
        Contest c = contest(q.num("racId"));
        Signup active = s.activeSignup(u);
        if (active != null) {
            if (active.racId == c.racId) {
                return participate(active);
            }
            fail("你已报名了其他比赛");
        }
        if (u.money < c.moneyReal) {
            throw new ApiError(BackendStore.CODE_MONEY_NOT_ENOUGH, "娃币不足，请充值");
        }
        s.addMoney(u, -c.moneyReal, "报名" + c.title);
        Signup x = new Signup();
        x.rasId = s.nextId();
        x.racId = c.racId;
        x.uId = u.uId;
        x.firstTime = s.now();
        s.signups.add(x);
        q.accountChange = true;
        if (s.sockets != null) {
            s.sockets.onSignUp(c);
        }
        return participate(x);
    }

    private Object pkPlaying(Req q) {
        Contest c = contest(q.num("racId"));
        List<JsonElement> list = new ArrayList<>();
        for (Game g : s.games) {
            Signup x = g.isPk ? s.signup(g.rasId) : null;
            if (x != null && x.racId == c.racId && g.result < 0) {
                list.add(s.ent(PkRarInfoEntity.class, "rarId", g.id, "racId", c.racId, "ratId", x.ratId, "uId", g.uId,
                        "dmId", g.dmId, "startTime", g.startTime, "stopTime", 0, "code", "RAR" + g.id,
                        "imageUrl", s.image("pk_" + c.racId + "_item"), "isFinalPk", true));
            }
        }
        return s.page(PkRarInfoList.class, list, "");
    }

    private JsonElement pkRecord(Signup x, User viewer) {
        Contest c = s.contests.get(x.racId);
        Game win = s.game(x.rarId);
        return s.ent(PkRecordEntity.class, "rasId", x.rasId, "racId", x.racId, "racInfo", s.contest(c), "ratId", x.ratId,
                "rarId", x.rarId, "rasCode", "RAS" + x.rasId, "result", x.result, "firstTime", x.firstTime,
                "moneyReal", c.moneyReal, "moneyText", "-" + c.moneyReal + "娃币", "extMoney", c.extMoney,
                "isSignUp", x.status < 3 ? 1 : 0, "isWith", x.withType == 0 ? 0 : 1, "withType", x.withType, "withTime", x.withTime,
                "isAppeal", x.isAppeal, "appealTime", x.appealTime,
                "winUserInfo", x.winnerUid == 0 ? null : s.userBrief(s.users.get(x.winnerUid), viewer),
                "videoUrl", win == null ? null : win.videoUrl, "videoImageUrl", win == null ? null : win.videoImageUrl,
                "videoTime", win == null ? 0 : win.videoTime, "videoSize", win == null ? 0 : win.videoSize);
    }

    private Object pkRecords(Req q) {
        User u = q.user();
        List<JsonElement> list = new ArrayList<>();
        for (Signup x : BackendStore.newestFirst(s.signups, Comparator.comparingInt((Signup y) -> y.firstTime))) {
            if (x.uId == u.uId) {
                list.add(pkRecord(x, u));
            }
        }
        return s.page(PkRecordList.class, list, q.str("next"));
    }

    private Object pkBabies(Req q) {
        int uid = q.num("uid") > 0 ? q.num("uid") : q.user().uId;
        List<JsonElement> list = new ArrayList<>();
        for (Signup x : BackendStore.newestFirst(s.signups, Comparator.comparingInt((Signup y) -> y.stopTime))) {
            if (x.uId == uid && x.result == 3) {
                Contest c = s.contests.get(x.racId);
                Game win = s.game(x.rarId);
                list.add(s.ent(PkBabyEntity.class, "rasId", x.rasId, "racId", x.racId, "ratId", x.ratId,
                        "racInfo", s.contest(c), "withType", x.withType, "withTime", x.withTime,
                        "isWith", x.withType == 0 ? 0 : 1, "moneyReal", c.moneyReal, "extMoney", c.extMoney,
                        "firstTime", x.stopTime, "currDayNum", Math.max(0, (s.now() - x.stopTime) / 86400),
                        "maxDayNum", BackendStore.KEEP_DAYS,
                        "expressStatus", x.withType == 2 ? s.express(x.withTime) : null,
                        "rarInfo", win == null ? null : s.ent(PkRarInfoEntity.class, "rarId", win.id, "racId", x.racId,
                                "ratId", x.ratId, "uId", x.uId, "dmId", win.dmId, "startTime", win.startTime,
                                "stopTime", win.stopTime, "videoUrl", win.videoUrl, "videoImageUrl", win.videoImageUrl,
                                "imageUrl", s.image("pk_" + x.racId + "_item"), "code", "RAR" + win.id)));
            }
        }
        return s.page(PkBabyListEntify.class, list, q.str("next"));
    }

    private List<Signup> keptPrizes(Req q) {
        User u = q.user();
        Set<Integer> ids = BackendStore.ids(q.str("rasIds"));
        check(!ids.isEmpty(), "请选择奖品");
        List<Signup> list = new ArrayList<>();
        for (int id : ids) {
            Signup x = s.signup(id);
            check(x != null && x.uId == u.uId && x.result == 3, "奖品不存在");
            if (x.withType != 0) {
                fail("奖品已兑换或已寄送");
            }
            list.add(x);
        }
        return list;
    }

    private Object exchangePk(Req q) {
        List<Signup> list = keptPrizes(q);
        int total = 0;
        for (Signup x : list) {
            total += s.contests.get(x.racId).extMoney;
        }
        int time = s.now();
        for (Signup x : list) {
            x.withType = 1;
            x.withTime = time;
        }
        return exchanged(q, total, time, "PK奖品兑换娃币");
    }

    private Object expressPk(Req q) {
        List<Signup> list = keptPrizes(q);
        address(q);
        int time = s.now();
        for (Signup x : list) {
            x.withType = 2;
            x.withTime = time;
            x.expressStatus = 1;
        }
        JsonObject o = new JsonObject();
        o.addProperty("withTime", time);
        return o;
    }
}
