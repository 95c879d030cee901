package com.norsarix.smartwyemployee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norsarix.smartwyemployee.base.AppContext;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.db.dao.impl.UserInfoDAOImpl;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.net.RestApiHttpClient;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.pojo.json.UserChildrenJson;
import com.norsarix.smartwylib.pojo.json.UserInfoJson;
import com.norsarix.smartwylib.util.DecodeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Test help: sign in through MallAgent.login and keep token, area and user the way LoginActivity does. */
public class StaffSession {

    /**
     * Signs in synchronously: it waits up to 10 s for the answer and requires success. It then
     * sets the static area and token, the community name and the stored user.
     */
    public static UserInfoJson signIn(String account, String password) throws InterruptedException {
        final BlockingQueue<String> answers = new LinkedBlockingQueue<>();
        // The password passes through DecodeUtil.shaEncrypt before it is sent; the plain one is
        // put on the user below.
        MallAgent.getInstance().login(account, DecodeUtil.shaEncrypt(password), Contants.APPTYPE_EMPLOYEE + "", answers::add);
        // Null here means no answer came within 10 s.
        String result = answers.poll(10, TimeUnit.SECONDS);
        assertEquals(OperateResult.RESULT_CODE_SUCCEED, JSONObject.parseObject(result, OperateResult.class).getCode());
        UserInfoJson user = JSONObject.parseObject(result, UserInfoJson.class);
        user.setUserPwd(password);
        // The community is the first entry three levels down the region tree. A user with an empty
        // level fails here with IndexOutOfBoundsException.
        UserChildrenJson community = user.getRegion().get(0).getChildren().get(0).getChildren().get(0);
        // These statics stay set for later requests in the same run, until a test overwrites them.
        RestApiHttpClient.AREA_ID = community.getValue();
        AppContext.setCommuntityName(community.getLabel());
        RestApiHttpClient.ACCESS_TOKEN = user.getAccess_token();
        new UserInfoDAOImpl(RuntimeEnvironment.getApplication()).insertUserInfo(user);
        return user;
    }

    /** Lets server answers reach the main thread until the condition holds (10 s at most). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // Checks every 20 ms and fails with "timed out" once 10 s pass. A condition that already
        // holds returns at once, with no idle.
        for (long end = System.currentTimeMillis() + 10000; !holds(condition); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs the main looper's tasks that are due now, such as answers posted from network
            // threads.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A condition on views that the screen has not bound yet (no adapter, no row) does not hold yet. */
    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (NullPointerException | IndexOutOfBoundsException notYet) {
            return false;
        }
    }

    /** The rows of a list or grid (without a list's header), each as its visible texts joined by " | ". */
    public static List<String> rows(AdapterView<?> list) {
        Adapter adapter = list.getAdapter();
        // Unwraps a list's header adapter so header rows are not counted.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        List<String> rows = new ArrayList<>();
        // A view with no adapter gives an empty list.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row each time.
            rows.add(texts(adapter.getView(i, null, list)));
        }
        return rows;
    }

    /** The visible, not empty texts of a view and the views in it, joined by " | ". */
    public static String texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return String.join(" | ", out);
    }

    private static void collect(View v, List<String> out) {
        // A view that is invisible or gone is skipped along with everything in it.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView with text is taken as a whole. One without text adds nothing.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
