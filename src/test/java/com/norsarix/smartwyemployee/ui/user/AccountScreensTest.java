package com.norsarix.smartwyemployee.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.StaffSession;
import com.norsarix.smartwyemployee.base.AppContext;
import com.norsarix.smartwyemployee.ui.other.ChooseCommunityActivity;
import com.norsarix.smartwyemployee.ui.other.OpinionActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.db.dao.impl.UserChildrenInfoDAOImpl;
import com.norsarix.smartwylib.net.RestApiHttpClient;
import com.norsarix.smartwylib.pojo.json.UserChildrenJson;
import com.norsarix.smartwylib.pojo.json.UserInfoJson;
import com.norsarix.stubs.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The account screens of the personal centre: profile fields, feedback, about, the community switch. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    private StandInServer server;
    private JSONObject account;
    private UserInfoJson user;

    @Before
    public void signIn() throws Exception {
        server = StandInServer.start();
        user = StaffSession.signIn("zhangsan", "123456");
        account = server.store.find("accounts", "account", "zhangsan");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void nicknameAndAddressAreSavedOnTheServer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateNickNameActivity.class).putExtra("nickName", "老张");
        UpdateNickNameActivity nick = Robolectric.buildActivity(UpdateNickNameActivity.class, intent).setup().get();
        assertEquals("老张", ((TextView) nick.findViewById(R.id.edt_text)).getText().toString());

        // an empty nickname is refused before any call
        ((TextView) nick.findViewById(R.id.edt_text)).setText(" ");
        nick.findViewById(R.id.rl_button).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertEquals("老张", account.getString("nickname"));

        ((TextView) nick.findViewById(R.id.edt_text)).setText("张师傅");
        nick.findViewById(R.id.rl_button).performClick();
        StaffSession.until(nick::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("张师傅", account.getString("nickname"));

        UpdateAddressActivity address = Robolectric.buildActivity(UpdateAddressActivity.class).setup().get();
        ((TextView) address.findViewById(R.id.edt_text)).setText("阳光花园2栋物业办公室");
        address.findViewById(R.id.rl_button).performClick();
        StaffSession.until(address::isFinishing);
        assertEquals("阳光花园2栋物业办公室", account.getString("address"));
    }

    @Test
    public void feedbackIsKeptWithItsAuthor() throws Exception {
        OpinionActivity opinion = Robolectric.buildActivity(OpinionActivity.class).setup().get();
        ((TextView) opinion.findViewById(R.id.edt_text)).setText("希望工单能按楼栋筛选");
        opinion.findViewById(R.id.rl_button).performClick();
        StaffSession.until(opinion::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JSONObject kept = server.store.list("start_suggestions").getJSONObject(0);
        assertEquals("1001", kept.getString("user_id"));
        assertEquals("希望工单能按楼栋筛选", kept.getString("suggestion"));
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("版本号：1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void communitiesAreListedByPinyinAndTheChosenOneIsKept() throws Exception {
        // the communities of the sign-in, as the login screen keeps them
        for (UserChildrenJson community : user.getRegion().get(0).getChildren().get(0).getChildren()) {
            new UserChildrenInfoDAOImpl(RuntimeEnvironment.getApplication()).insertUserChildrenInfo(community);
        }
        ChooseCommunityActivity choose = Robolectric.buildActivity(ChooseCommunityActivity.class).setup().get();
        ListView list = choose.findViewById(R.id.xlv_data);
        // 翠湖苑 (cui) before 阳光花园 (yang), each under its letter
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("翠湖苑", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("c", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_cag)).getText().toString());
        assertEquals("y", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_cag)).getText().toString());

        list.performItemClick(null, 0, 0);
        assertTrue(choose.isFinishing());
        assertEquals("102", RestApiHttpClient.AREA_ID);
        assertEquals("翠湖苑", AppContext.getCommuntityName());
        assertEquals("102", choose.getSharedPreferences(Contants.SP_FILE_NAME, Context.MODE_PRIVATE).getString("staff_community", null));
    }
}
