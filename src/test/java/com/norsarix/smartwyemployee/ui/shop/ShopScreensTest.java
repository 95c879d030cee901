/*
 * Tests the shop delivery screens against a StandInServer started fresh for each test. Before each
 * test, MyApplication.uid is set to the signed-in staff member's id. The helpers look up orders in
 * shop_orders, poll a list until its adapter holds an exact sequence of order ids, build a row
 * view straight from an adapter, and fill the first page with copies of an order. The tests cover
 * the pick-up and delivering tabs, picking up, delivering with the buyer's code, cancelling, the
 * detail and confirmation screens, the lists of my orders and evaluations, the about page, sharing
 * to WeChat and the shop login. Because the answers arrive off the main thread, every check waits
 * on a toast, a list or a finishing screen.
 */
package com.norsarix.smartwyemployee.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.StaffSession;
import com.norsarix.smartwyemployee.ui.shop.activity.AboutUsActivity;
import com.norsarix.smartwyemployee.ui.shop.activity.DingDanDaiQueRenActivity;
import com.norsarix.smartwyemployee.ui.shop.activity.LoginActivity;
import com.norsarix.smartwyemployee.ui.shop.activity.MainActivity;
import com.norsarix.smartwyemployee.ui.shop.activity.MineInfoActivity;
import com.norsarix.smartwyemployee.ui.shop.activity.MineOrderListActivity;
import com.norsarix.smartwyemployee.ui.shop.activity.OrderDetailActivity;
import com.norsarix.smartwyemployee.ui.shop.activity.UserEvaluationActivity;
import com.norsarix.smartwyemployee.ui.shop.adapter.OrderlistRecyclerViewAdapter;
import com.norsarix.smartwyemployee.ui.shop.bean.OrderInfo;
import com.norsarix.smartwyemployee.ui.shop.wxapi.WXEntryActivity;
import com.norsarix.stubs.server.StandInServer;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WeChatStandIn;

import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The delivery screens against the stand-in shop back end; the signed-in staff member 1001 is the deliveryman. */
@RunWith(RobolectricTestRunner.class)
public class ShopScreensTest {

    private StandInServer server;

    @Before
    public void signIn() throws Exception {
        server = StandInServer.start();
        // as the staff home does on resume
        MyApplication.uid = StaffSession.signIn("zhangsan", "123456").getUser_id();
    }

    @After
    public void stop() {
        server.stop();
    }

    private JSONObject order(String id) {
        return server.store.find("shop_orders", "ORDER_ID", id);
    }

    /**
     * Waits until the latest toast equals the text, since toasts appear only after the server
     * answers.
     */
    private static void toast(final String text) throws InterruptedException {
        StaffSession.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static List<String> ids(ListView list) {
        List<String> ids = new ArrayList<>();
        // The adapter is cast to OrderlistRecyclerViewAdapter, so this works only for lists backed
        // by that adapter.
        for (OrderInfo info : ((OrderlistRecyclerViewAdapter) list.getAdapter()).getList()) {
            ids.add(info.getORDER_ID());
        }
        return ids;
    }

    private static ListView showing(Activity activity, int listId, final String... orders) throws InterruptedException {
        final ListView list = activity.findViewById(listId);
        // The comparison is exact and keeps the order, so calling this with no ids waits for an
        // empty list.
        StaffSession.until(() -> ids(list).equals(Arrays.asList(orders)));
        return list;
    }

    private static View row(ListView list, int n) {
        // A fresh row view is built for position n and is not attached to the list.
        return list.getAdapter().getView(n, null, list);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void touch(View row, int id) {
        // A single ACTION_UP at time 0 and position 0,0 is dispatched instead of performClick.
        row.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** The texts of the recycler's rows, in order. */
    private static List<String> rows(RecyclerView recycler) {
        List<String> rows = new ArrayList<>();
        // Only the attached child views are read, so rows not laid out are missing.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            rows.add(StaffSession.texts(recycler.getChildAt(i)));
        }
        return rows;
    }

    /** Fills the first page of orders to pick up (o1, o2 and 18 more): a reload must start from page 1 again. */
    private List<String> fullPage() {
        List<String> ids = new ArrayList<>(Arrays.asList("o1", "o2"));
        for (int i = 0; i < 18; i++) {
            // Each copy goes through a LinkedHashMap of o2, so o2 itself is left unchanged; p0 to
            // p17 are appended after it, for 20 ids in all.
            JSONObject copy = new JSONObject(new java.util.LinkedHashMap<>(order("o2")));
            copy.put("ORDER_ID", "p" + i);
            server.store.list("shop_orders").add(copy);
            ids.add("p" + i);
        }
        return ids;
    }

    @Test
    public void theTabsListTheOrdersToPickUpAndThoseBeingDelivered() throws Exception {
        // The pick-up tab must list all 20 ids in store order.
        String[] pickUp = fullPage().toArray(new String[0]);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = showing(activity, R.id.main_order_list, pickUp);
        View first = row(list, 0);
        assertEquals("阳光便利店", text(first, R.id.list_item_store_name));
        assertEquals("矿泉水、大米", text(first, R.id.list_item_goods_detail_tv));
        assertEquals("王五", text(first, R.id.list_item_buyer_detail_tv));
        assertEquals("确认取货", text(first, R.id.comfirm_receipt_btn));

        activity.findViewById(R.id.main_being_delivered).performClick();
        // The delivering tab holds only o3.
        list = showing(activity, R.id.main_order_list, "o3");
        assertEquals("确认送达", text(row(list, 0), R.id.comfirm_receipt_btn));
        assertEquals("联系买家", text(row(list, 0), R.id.contact_store_btn));
    }

    @Test
    public void pickingUpMovesTheOrderToDelivering() throws Exception {
        List<String> ids = fullPage();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Picking up o1 from row 0 must leave the other 19 ids, starting from page 1 again.
        touch(row(showing(activity, R.id.main_order_list, ids.toArray(new String[0])), 0), R.id.comfirm_receipt_btn);
        toast("取货成功");
        showing(activity, R.id.main_order_list, ids.subList(1, ids.size()).toArray(new String[0]));
        // Picking up stores SHIPPINGSTATUS 1 and a PICKUPTIME.
        assertEquals(1, order("o1").getIntValue("SHIPPINGSTATUS"));
        assertTrue(order("o1").containsKey("PICKUPTIME"));
    }

    @Test
    public void deliveringNeedsTheBuyersCode() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        showing(activity, R.id.main_order_list, "o1", "o2");
        activity.findViewById(R.id.main_being_delivered).performClick();
        ListView list = showing(activity, R.id.main_order_list, "o3");

        // The wrong code 0000 is entered first and the right one 1357 second; each pass reopens
        // the dialog and puts one digit in each box.
        for (String code : new String[]{"0000", "1357"}) {
            touch(row(list, 0), R.id.comfirm_receipt_btn);
            Dialog dialog = ShadowDialog.getLatestDialog();
            int[] boxes = {R.id.my_dialog_et1, R.id.my_dialog_et2, R.id.my_dialog_et3, R.id.my_dialog_et4};
            for (int i = 0; i < 4; i++) {
                ((EditText) dialog.findViewById(boxes[i])).setText(code.substring(i, i + 1));
            }
            dialog.findViewById(R.id.my_dialog_yes).performClick();
            if (code.equals("0000")) {
                toast("验证码错误");
                // After the wrong code the order is still marked as being delivered.
                assertEquals(1, order("o3").getIntValue("SHIPPINGSTATUS"));
            }
        }
        toast("已确认送达");
        // Once delivered, o3 leaves the tab, which the empty-list wait confirms; its stored status
        // is 2.
        showing(activity, R.id.main_order_list);
        assertEquals(2, order("o3").getIntValue("SHIPPINGSTATUS"));
    }

    @Test
    public void cancellingGivesTheOrderBack() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // On the pick-up tab the second button of row 1 (o2) cancels the delivery, and DELIVERYMAN
        // is cleared from the order.
        row(showing(activity, R.id.main_order_list, "o1", "o2"), 1).findViewById(R.id.contact_store_btn).performClick();
        toast("已取消配送");
        showing(activity, R.id.main_order_list, "o1");
        assertNull(order("o2").getString("DELIVERYMAN"));
    }

    @Test
    public void theDetailShowsTheOrderAndPicksItUp() throws Exception {
        Intent intent = new Intent().putExtra("order_id", "o1").putExtra("DELIVERY_ID", "d1");
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        final RecyclerView recycler = activity.findViewById(R.id.order_detail_center_view);
        // Four children: the buyer block, two goods rows and the summary row.
        StaffSession.until(() -> recycler.getChildCount() == 4);
        assertEquals(Arrays.asList("王五 | 13900000001 | 地址:广东省广州市天河区阳光花园3栋1201 | 阳光便利店 | 联系", "矿泉水 | 2x",
                "大米 | 1x", "3件 | o1 | 2026-12-10 09:02:11"), rows(recycler));

        final TextView button = activity.findViewById(R.id.querenquhuo);
        button.performClick();
        toast("取货成功");
        // After pick-up the same button switches to the delivery action, and the contact button
        // switches to the buyer.
        StaffSession.until(() -> "确认送达".equals(button.getText().toString()));
        assertEquals("联系买家", text(activity.getWindow().getDecorView(), R.id.lianxi));
        assertEquals(1, order("o1").getIntValue("SHIPPINGSTATUS"));
    }

    @Test
    public void aDeliveredOrderIsDeletedFromTheDetail() throws Exception {
        Intent intent = new Intent().putExtra("order_id", "o5").putExtra("DELIVERY_ID", "d5");
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        final TextView lianxi = activity.findViewById(R.id.lianxi);
        // For the delivered order o5 the contact button turns into delete and the pick-up button
        // is hidden.
        StaffSession.until(() -> "删除订单".equals(lianxi.getText().toString()));
        assertEquals(View.GONE, activity.findViewById(R.id.querenquhuo).getVisibility());
        lianxi.performClick();
        toast("删除成功");
        assertTrue(activity.isFinishing());
        // Deleting only marks the order with DELIVERYMANDELETED and closes the screen.
        assertTrue(order("o5").getBooleanValue("DELIVERYMANDELETED"));
    }

    @Test
    public void theConfirmationScreenPicksUpAndLetsHandledOrdersGo() throws Exception {
        Intent intent = new Intent().putExtra("order_id", "o2").putExtra("DELIVERY_ID", "d2");
        DingDanDaiQueRenActivity activity = Robolectric.buildActivity(DingDanDaiQueRenActivity.class, intent).setup().get();
        final RecyclerView recycler = activity.findViewById(R.id.order_detail_center_view);
        // Three children for o2, which has one item of goods.
        StaffSession.until(() -> recycler.getChildCount() == 3);
        activity.findViewById(R.id.querenquhuo).performClick();
        toast("取货成功");
        assertEquals(1, order("o2").getIntValue("SHIPPINGSTATUS"));

        intent = new Intent().putExtra("order_id", "o3").putExtra("DELIVERY_ID", "d3");
        activity = Robolectric.buildActivity(DingDanDaiQueRenActivity.class, intent).setup().get();
        // For o3, already picked up, the screen only shows a toast and finishes.
        toast("此订单已处理");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void myOrdersListAllAndTheSettledOnes() throws Exception {
        MineOrderListActivity activity = Robolectric.buildActivity(MineOrderListActivity.class).setup().get();
        // All five orders are listed, and the settled tab shows only o4.
        showing(activity, R.id.my_order_list_recyclerview, "o1", "o2", "o3", "o4", "o5");
        activity.findViewById(R.id.mine_order_list_deal).performClick();
        ListView list = showing(activity, R.id.my_order_list_recyclerview, "o4");
        assertEquals("翠湖生鲜", text(row(list, 0), R.id.list_item_store_name));
    }

    @Test
    public void evaluationsOfTheDeliveredGoodsAreListed() throws Exception {
        UserEvaluationActivity activity = Robolectric.buildActivity(UserEvaluationActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.user_evaluation_lrv);
        StaffSession.until(() -> list.getAdapter().getCount() == 3);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            View row = row(list, i);
            shown.add(text(row, R.id.user_evaluation_goods_name) + " "
                    + (int) ((RatingBar) row.findViewById(R.id.user_evaluation_star_view)).getRating());
        }
        assertEquals(Arrays.asList("苹果 2.5kg 5", "鸡蛋 30枚 4", "矿泉水 550ml*24 3"), shown);
        // With rows present, the empty-data view stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_not_data).getVisibility());
    }

    @Test
    public void aboutUsShowsTheInformationPage() throws Exception {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The URL the WebView last loaded is fetched over a real connection, and both its content
        // type and its body are checked.
        URLConnection page = new URL(shadowOf(about.<WebView>findViewById(R.id.about_us_webview)).getLastLoadedUrl()).openConnection();
        assertEquals("text/html", page.getContentType());
        assertTrue(new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("<h1>关于我们</h1>"));
    }

    @Test
    public void sharingToWeChatIsAnswered() throws Exception {
        // The sent list is cleared so that get(0) below is this share.
        WeChatStandIn.sent.clear();
        MineInfoActivity activity = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
        activity.findViewById(R.id.mine_detail_share).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.share_to_wx).performClick();
        assertFalse(popup.isShowing());

        SendMessageToWX.Req req = (SendMessageToWX.Req) WeChatStandIn.sent.get(0);
        assertEquals("配送端", req.message.title);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        // The answer activity is started asynchronously, so the test waits for it before taking
        // the intent.
        StaffSession.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Only create is run on the answer screen; the success toast is expected from that.
        Robolectric.buildActivity(WXEntryActivity.class, answer).create();
        toast("分享成功");
    }

    @Test
    public void theShopLoginTakesOnlyItsAccount() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_use_name_et)).setText("2");
        ((EditText) activity.findViewById(R.id.login_password_et)).setText("654321");
        // A wrong password shows an error toast and starts no activity.
        activity.findViewById(R.id.login).performClick();
        toast("用户名或密码错误！");
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.login_password_et)).setText("123456");
        activity.findViewById(R.id.login).performClick();
        // the staff home; the delivery screens then work for deliveryman 2
        assertEquals(com.norsarix.smartwyemployee.ui.MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A successful login sets MyApplication.uid to the shop account's id and closes the login
        // screen.
        assertEquals("2", MyApplication.uid);
        assertTrue(activity.isFinishing());
    }
}
