/*
 * Tests the user's doll screens against the stub backend: listing and selection across the two
 * tabs, the detail screen, delivery, exchange for coins, address management, re-entering a game
 * from a prize, and the automatic exchange of dolls kept too long. myDolls seeds the backend with
 * won games and one PK prize, then opens UserWawaActivity. Tab 0 lists ordinary dolls and tab 1
 * the PK prize. Activities are built one at a time and linked by reading the next started intent.
 * Results between them are delivered by hand, because separately built activities do not pass
 * results to each other.
 */
package com.cyvaza.cytetia.ui.user;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaza.cytetia.BackendTest;
import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.core.bo.pk.PkInfoEntity;
import com.cyvaza.cytetia.ui.activitys.game.WawaBillListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import stubs.backend.BackendStore;
import unnamed.AccountManager;
import unnamed.ConfigLoader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DollsTest extends BackendTest {

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // The controller is dropped, so callers cannot drive the lifecycle later; a null intent
        // lets Robolectric supply a default one.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps a view; the click debounce of the bindings is released first. */
    private static void tap(View root, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        root.findViewById(id).performClick();
    }

    /** Taps the toolbar item showing text. */
    private static void tap(Activity a, String text) {
        ArrayList<View> views = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        ((View) views.get(0).getParent()).performClick();
    }

    private static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** Row i of the list (of tab in UserWawaActivity), once the list shows n rows. */
    private View row(Activity a, int tab, int n, int i) {
        // On UserWawaActivity the ViewPager child at index tab is searched; other activities
        // search the whole window and ignore tab, so callers pass 0.
        View root = a instanceof UserWawaActivity ? ((ViewGroup) a.findViewById(R.id.view_pager)).getChildAt(tab) : a.getWindow().getDecorView();
        RecyclerView list = root.findViewById(R.id.recycler_view);
        // Waits for exactly n laid-out children, not the adapter count, so a wrong n keeps it
        // waiting.
        waitUntil(() -> list.getChildCount() == n);
        return list.getChildAt(i);
    }

    private void waitState(Activity a, int tab, int n, int state) {
        // State is read from the type text of the first row and compared with the given string
        // resource.
        waitUntil(() -> text(row(a, tab, n, 0), R.id.type).equals(a.getString(state)));
    }

    private UserWawaActivity myDolls(String mobile, int... dmIds) {
        signUp(mobile);
        // Every play is set to succeed, so each dmId yields one doll on tab 0, and winPk adds the
        // single prize on tab 1.
        server.setCatchMode(BackendStore.CatchMode.ALWAYS);
        for (int dmId : dmIds) {
            server.playGame(mobile, dmId);
            // One second apart, so the dolls get distinct times.
            server.advanceTime(1);
        }
        server.winPk(mobile, 1);
        return open(UserWawaActivity.class, null);
    }

    /** Adds an address through the address screen. */
    private void addAddress(String name, String phone) {
        EditAddressActivity e = open(EditAddressActivity.class, new Intent());
        ((EditText) e.findViewById(R.id.input_name)).setText(name);
        ((EditText) e.findViewById(R.id.input_phone)).setText(phone);
        ((EditText) e.findViewById(R.id.input_province)).setText("广东省");
        ((EditText) e.findViewById(R.id.input_address)).setText("科技园1号");
        tap(e.getWindow().getDecorView(), R.id.save);
        waitUntil(() -> e.isFinishing() || ShadowToast.showedToast(e.getString(R.string.user_address_need_phone)));
    }

    @Test
    public void myDollsSelectionAndTabs() {
        UserWawaActivity a = myDolls("13810000001", 1, 3);
        View bar = a.getWindow().getDecorView();
        assertEquals("哆啦A梦", text(row(a, 0, 2, 0), R.id.wawa_name));
        assertEquals("寄存中0/15天", text(row(a, 0, 2, 1), R.id.type) + text(row(a, 0, 2, 1), R.id.send_time));
        // Two dolls are listed yet the count reads 1, and the hint hides while selecting; a second
        // tap clears the selection and shows the hint again.
        tap(bar, R.id.select_layout);
        assertEquals("已选: 1 个", text(a, R.id.selectCount));
        assertEquals(View.GONE, a.findViewById(R.id.hint).getVisibility());
        tap(bar, R.id.select_layout);
        assertEquals(View.VISIBLE, a.findViewById(R.id.hint).getVisibility());

        ((ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(1);
        assertEquals("大号泰迪熊PK赛", text(row(a, 1, 1, 0), R.id.wawa_name));
        // Changing the prize tab's selection leaves the count at 1, and the hint is visible again
        // on returning to tab 0.
        tap(row(a, 1, 1, 0), R.id.unselect_wawa);
        assertEquals("已选: 1 个", text(a, R.id.selectCount));
        ((ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.hint).getVisibility());

        ConfigLoader.load();
        // The help URL must be loaded before the principle item is tapped, or no dialog would
        // show.
        waitUntil(() -> ConfigLoader.getConfig().getUrlHelp() != null);
        tap(a, a.getString(R.string.send_wawa_principle));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void detailCopyDeliverAndExpress() {
        UserWawaActivity a = myDolls("13810000002", 1);
        // Added before delivering, so the delivery screen preselects this address.
        addAddress("张三", "13900000000");
        tap(row(a, 0, 1, 0), R.id.content_layout);
        WawaDetailActivity d = open(WawaDetailActivity.class, next());
        assertEquals("寄存中 已寄存0/15天 皮卡丘公仔 可兑换80娃币 15", text(d, R.id.wawa_state_text) + " " + text(d, R.id.save_time)
                + " " + text(d, R.id.wawa_name) + " " + text(d, R.id.wawa_value) + " " + text(d, R.id.wawa_price));
        assertTrue(text(d, R.id.game_code).startsWith("游戏编号：DCR"));
        tap(d.getWindow().getDecorView(), R.id.copy_service_mail);
        ClipboardManager clip = (ClipboardManager) d.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(d.getString(R.string.user_service_mail), clip.getPrimaryClip().getItemAt(0).getText().toString());

        tap(d.getWindow().getDecorView(), R.id.deliverWawa);
        DeliverWawaActivity deliver = open(DeliverWawaActivity.class, next());
        waitUntil(() -> text(deliver, R.id.address_text).startsWith("张三"));
        tap(deliver.getWindow().getDecorView(), R.id.submit);
        // The dolls screen opened before delivery updates its own first row to the waiting-to-ship
        // state.
        waitState(a, 0, 1, R.string.ready_deliuver);

        // One backend day later, a freshly opened list shows the doll as shipped, and its detail
        // shows courier and tracking number.
        server.advanceTime(86400);
        UserWawaActivity later = open(UserWawaActivity.class, null);
        waitState(later, 0, 1, R.string.alerady_deliver);
        tap(row(later, 0, 1, 0), R.id.content_layout);
        WawaDetailActivity sent = open(WawaDetailActivity.class, next());
        assertEquals("快递公司：顺丰速运", text(sent, R.id.express_name));
        assertTrue(text(sent, R.id.express_code).startsWith("快递单号：SF"));
    }

    @Test
    public void exchangeForCoins() {
        UserWawaActivity a = myDolls("13810000003", 1);
        tap(row(a, 0, 1, 0), R.id.exchangeWawa);
        confirm();
        waitState(a, 0, 1, R.string.exchage_wawabi);
        // The figure is 100 less the 15 shown as the game price plus the 80 shown as the exchange
        // value, i.e. 165.
        waitUntil(() -> AccountManager.getInstance().getWawaCoinCount() == 100 - 15 + 80);
        WawaBillListActivity bills = open(WawaBillListActivity.class, null);
        // Half a second of main-looper time lets the bill list fill to its three rows; the
        // exchange entry is expected on the first row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("娃娃兑换娃币", text(row(bills, 0, 3, 0), R.id.desc));
    }

    @Test
    public void deliverPkPrizeToPickedAddress() {
        UserWawaActivity a = myDolls("13810000004");
        addAddress("张三", "13900000000");
        addAddress("李四", "13900000001");
        ((ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Waits for the prize tab's row before selecting, so select-all has something to select.
        row(a, 1, 1, 0);
        tap(a.getWindow().getDecorView(), R.id.select_layout);
        // A stateful color list is checked instead of a specific color, to show the deliver button
        // has a selectable look.
        assertTrue(((TextView) a.findViewById(R.id.deliver_Text)).getTextColors().isStateful());
        tap(a.getWindow().getDecorView(), R.id.deliver_layout);
        DeliverWawaActivity d = open(DeliverWawaActivity.class, next());
        assertEquals("共1件宝贝 大号泰迪熊PK赛", text(d, R.id.deliver_count) + " " + text(row(d, 0, 1, 0), R.id.wawa_name));
        waitUntil(() -> text(d, R.id.address_text).startsWith("张三"));
        d.findViewById(R.id.address_layout).performClick();
        // The picker is opened for a result. Its result code and intent are fed back to the
        // delivery screen, which then shows the second address.
        Intent pick = shadowOf(d).getNextStartedActivityForResult().intent;
        SelectContactActivity s = open(SelectContactActivity.class, pick);
        tap(row(s, 0, 2, 1), R.id.select_address_layout);
        shadowOf(d).receiveResult(pick, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        assertTrue(text(d, R.id.address_text).startsWith("李四"));
        tap(d.getWindow().getDecorView(), R.id.submit);
        waitState(a, 1, 1, R.string.ready_deliuver);
        tap(row(a, 1, 1, 0), R.id.content_layout);
        WawaDetailActivity detail = open(WawaDetailActivity.class, next());
        assertEquals("待发货 大号泰迪熊PK赛", text(detail, R.id.wawa_state_text) + " " + text(detail, R.id.wawa_name));
    }

    @Test
    public void addressesAddEditDelete() {
        signUp("13810000005");
        // The controller is kept, because pause and resume make the list reload after each add and
        // edit.
        ActivityController<AddressManagerActivity> c = Robolectric.buildActivity(AddressManagerActivity.class).setup();
        AddressManagerActivity a = c.get();
        waitUntil(() -> text(a, R.id.base_empty_text).equals(a.getString(R.string.user_address_empty)));
        tap(a, a.getString(R.string.user_address_add));
        assertEquals(EditAddressActivity.class.getName(), next().getComponent().getClassName());
        addAddress("李四", "13900000001");
        c.pause().resume();
        assertEquals("收货人:李四 广东省科技园1号 手机:13900000001", text(row(a, 0, 1, 0), R.id.receiper) + " "
                + text(row(a, 0, 1, 0), R.id.address) + " " + text(row(a, 0, 1, 0), R.id.phone));

        tap(row(a, 0, 1, 0), R.id.select_address_layout);
        EditAddressActivity e = open(EditAddressActivity.class, next());
        ((EditText) e.findViewById(R.id.input_name)).setText("王五");
        tap(e.getWindow().getDecorView(), R.id.save);
        waitUntil(e::isFinishing);
        c.pause().resume();
        waitUntil(() -> text(row(a, 0, 1, 0), R.id.receiper).equals("收货人:王五"));

        // A long press then confirm deletes the only address, which brings back the empty view.
        row(a, 0, 1, 0).findViewById(R.id.select_address_layout).performLongClick();
        confirm();
        waitUntil(() -> a.findViewById(R.id.base_empty_text).isShown());
    }

    @Test
    public void prizeDetailParticipatesAgain() {
        signUp("13810000006");
        server.setCatchMode(BackendStore.CatchMode.ALWAYS);
        server.playGame("13810000006", 2);
        server.winPk("13810000006", 1);
        // Opens the profile screen for the signed-in user's own uid.
        OtherUserInfoActivity o = open(OtherUserInfoActivity.class, new Intent().putExtra("uid", AccountManager.getInstance().getUid()));
        row(o, 0, 1, 0).performClick();
        UserBabyDetailActivity b = open(UserBabyDetailActivity.class, next());
        tap(b.getWindow().getDecorView(), R.id.btn_participate);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // From an ordinary doll, participating starts a game marked as single-player.
        assertTrue(next().getBooleanExtra("enter_single_game", false));

        tap(o.getWindow().getDecorView(), R.id.tab_pk);
        // The PK tab's list is fetched from the backend before its first row is opened.
        waitUntil(() -> server.calls().contains("pk/babies"));
        row(o, 0, 1, 0).performClick();
        UserBabyDetailActivity p = open(UserBabyDetailActivity.class, next());
        tap(p.getWindow().getDecorView(), R.id.btn_participate);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(1, ((PkInfoEntity) next().getSerializableExtra("game_info")).getRacId());
    }

    @Test
    public void deliverNeedsAnAddressAndForgetsADeletedOne() {
        UserWawaActivity a = myDolls("13810000007", 1);
        addAddress("张三", "1390000");
        // The seven-digit phone is rejected on the device, so no save request is ever sent.
        assertFalse(server.calls().contains("address/save"));
        tap(row(a, 0, 1, 0), R.id.deliverOneWawa);
        DeliverWawaActivity d = open(DeliverWawaActivity.class, next());
        waitUntil(() -> server.calls().contains("address/list"));
        tap(d.getWindow().getDecorView(), R.id.submit);
        // With no saved address, submit only shows a toast.
        assertEquals(d.getString(R.string.user_deliver_no_address), ShadowToast.getTextOfLatestToast());

        addAddress("张三", "13900000000");
        d.findViewById(R.id.address_layout).performClick();
        Intent pick = shadowOf(d).getNextStartedActivityForResult().intent;
        SelectContactActivity s = open(SelectContactActivity.class, pick);
        tap(row(s, 0, 1, 0), R.id.select_address_layout);
        shadowOf(d).receiveResult(pick, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        AddressManagerActivity m = open(AddressManagerActivity.class, null);
        row(m, 0, 1, 0).findViewById(R.id.select_address_layout).performLongClick();
        confirm();
        // Deleting the chosen address in the manager resets the delivery screen to its
        // choose-address prompt, and no shipping request is made.
        waitUntil(() -> text(d, R.id.address_text).equals(d.getString(R.string.user_deliver_choose_address)));
        assertFalse(server.calls().contains("doll/express"));
    }

    @Test
    public void keptTooLongIsExchangedBySystem() {
        signUp("13810000008");
        server.setCatchMode(BackendStore.CatchMode.ALWAYS);
        server.playGame("13810000008", 1);
        // The long literal keeps the product in long arithmetic; the backend is advanced by the
        // whole keep period in seconds.
        server.advanceTime(BackendStore.KEEP_DAYS * 86400L);
        UserWawaActivity a = open(UserWawaActivity.class, null);
        waitState(a, 0, 1, R.string.auto_exchange);
        // A system-exchanged doll hides its exchange controls, and the server balance reaches the
        // same 165 as a manual exchange.
        assertEquals(View.GONE, row(a, 0, 1, 0).findViewById(R.id.exchange_layout).getVisibility());
        waitUntil(() -> server.user("13810000008").get("money").getAsInt() == 100 - 15 + 80);
    }
}
