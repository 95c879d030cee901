/*
 * Exercises the SQLite-backed DAOs on Robolectric's application context. The first test writes a
 * user and two areas and reads them back. It then checks that a second user replaces the first and
 * leaves no areas. The second test checks that messages with the same msg id collapse to one row
 * holding the later values, and that reads are filtered by message type.
 */
package com.norsarix.smartwylib.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.norsarix.smartwylib.db.dao.impl.MessageInfoDAOImpl;
import com.norsarix.smartwylib.db.dao.impl.UserAreaInfoDAOImpl;
import com.norsarix.smartwylib.db.dao.impl.UserInfoDAOImpl;
import com.norsarix.smartwylib.pojo.MessageInfo;
import com.norsarix.smartwylib.pojo.json.AreaInfoJson;
import com.norsarix.smartwylib.pojo.json.UserInfoJson;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's SQLite store: the signed-in user with its areas, and the local messages. */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {

    /**
     * Robolectric's application; every DAO below opens the same store through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The token comes from the id, e.g. "1001" gives "tok-1001", so the assertions can tell which
     * insert a read came from; password, label and duty go through setters because the constructor
     * takes none of them.
     */
    private static UserInfoJson user(String id) {
        UserInfoJson user = new UserInfoJson("tok-" + id, id, 1, "张三", 1, "1985-06-01", "物业中心", "",
                "", true, "工程部", "13800000001", "诺萨物业", "11", "老张");
        user.setUserPwd("123456");
        user.setLable("华南区");
        user.setDuty_name("工程主管");
        return user;
    }

    @Test
    public void userRoundTripKeepsOnlyTheLastUserAndItsAreas() {
        UserInfoDAOImpl users = new UserInfoDAOImpl(context);
        UserAreaInfoDAOImpl areas = new UserAreaInfoDAOImpl(context);
        users.insertUserInfo(user("1001"));
        areas.insertUserAreaInfo(new AreaInfoJson("101", "阳光花园", "1栋101", "r101"));
        areas.insertUserAreaInfo(new AreaInfoJson("102", "翠湖苑", "", ""));

        // queryUserInfo hands back the user with the areas inserted after it attached, in
        // insertion order, as the index-0 check on "101"'s name shows.
        UserInfoJson read = users.queryUserInfo();
        assertEquals("1001", read.getUser_id());
        assertEquals("tok-1001", read.getAccess_token());
        assertEquals("123456", read.getUserPwd());
        assertEquals("华南区", read.getLable());
        assertEquals("工程主管", read.getDuty_name());
        assertEquals("11", read.getDept_id());
        assertTrue(read.isIs_leader());
        assertEquals(2, read.getAreaInfoJsons().size());
        assertEquals("阳光花园", read.getAreaInfoJsons().get(0).getArea_name());

        // A second insert replaces the first user, and 1001's areas go with it; the check accepts
        // either a null or an empty list.
        users.insertUserInfo(user("1002"));
        read = users.queryUserInfo();
        assertEquals("1002", read.getUser_id());
        assertTrue(read.getAreaInfoJsons() == null || read.getAreaInfoJsons().isEmpty());
    }

    @Test
    public void messagesKeepOneRowPerMsgId() {
        MessageInfoDAOImpl messages = new MessageInfoDAOImpl(context);
        // Both m1 rows share msg id and type 1, so the second insert overwrites the first instead
        // of adding a row.
        messages.insertMessageInfo(new MessageInfo("水费", "本月水费 30 元", "2026-12-01 10:00:00", "m1", 1, 0, ""));
        messages.insertMessageInfo(new MessageInfo("水费(更正)", "本月水费 32 元", "2026-12-01 10:00:00", "m1", 1, 0, ""));
        messages.insertMessageInfo(new MessageInfo("告警", "1号水泵房用水超标", "2026-12-02 08:00:00", "m2", 2, 0, "r1"));

        // The argument selects by the fifth constructor value, so type 1 holds only m1 and type 2
        // only m2.
        List<MessageInfo> fees = messages.queryMessageInfo(1);
        assertEquals(1, fees.size());
        assertEquals("水费(更正)", fees.get(0).getTitle());
        assertEquals("r1", messages.queryMessageInfo(2).get(0).getPara());
    }
}
