package com.norsarix.smartwyemployee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Test help: sign in through MallAgent.login and keep token, area and user the way LoginActivity does. */
public class StaffSession {

    public static UserInfoJson signIn(String account, String password) throws InterruptedException {
        final BlockingQueue<String> answers = new LinkedBlockingQueue<>();
        MallAgent.getInstance().login(account, DecodeUtil.shaEncrypt(password), Contants.APPTYPE_EMPLOYEE + "", answers::add);
        String result = answers.poll(10, TimeUnit.SECONDS);
        assertEquals(OperateResult.RESULT_CODE_SUCCEED, JSONObject.parseObject(result, OperateResult.class).getCode());
        UserInfoJson user = JSONObject.parseObject(result, UserInfoJson.class);
        user.setUserPwd(password);
        UserChildrenJson community = user.getRegion().get(0).getChildren().get(0).getChildren().get(0);
        RestApiHttpClient.AREA_ID = community.getValue();
        AppContext.setCommuntityName(community.getLabel());
        RestApiHttpClient.ACCESS_TOKEN = user.getAccess_token();
        new UserInfoDAOImpl(RuntimeEnvironment.getApplication()).insertUserInfo(user);
        return user;
    }

    /** Lets server answers reach the main thread until the condition holds (10 s at most). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
