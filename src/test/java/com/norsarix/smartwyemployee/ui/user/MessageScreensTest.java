package com.norsarix.smartwyemployee.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.StaffSession;
import com.norsarix.smartwyemployee.ui.other.NewsListActivity;
import com.norsarix.stubs.server.StandInServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Articles and notices from the server, and the pushed alarm and fee messages kept on the device. */
@RunWith(RobolectricTestRunner.class)
public class MessageScreensTest {

    private StandInServer server;

    @Before
    public void signIn() throws Exception {
        server = StandInServer.start();
        StaffSession.signIn("zhangsan", "123456");
    }

    @After
    public void stop() {
        server.stop();
    }

    private static List<String> titles(ListView list) {
        ListAdapter adapter = list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.tv_text)).getText().toString());
        }
        return rows;
    }

    /** Opens the page of the started detail screen and answers the URL its web view loads. */
    private static String opened(Intent detail) {
        NewsDetailActivity page = Robolectric.buildActivity(NewsDetailActivity.class, detail).setup().get();
        return shadowOf((WebView) page.findViewById(R.id.wv_content)).getLastLoadedUrl();
    }

    @Test
    public void articlesOpenTheirPageAndAreCounted() throws Exception {
        NewsListActivity news = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        ListView list = news.findViewById(R.id.ll_info_list);
        StaffSession.until(() -> !titles(list).isEmpty());
        List<String> expected = new ArrayList<>();
        for (Object o : server.store.list("start_articles")) {
            if ("news".equals(((JSONObject) o).getString("type"))) {
                expected.add(((JSONObject) o).getString("title"));
            }
        }
        assertEquals(expected, titles(list));

        list.performItemClick(null, 2, 0); // the second article, under the list's header
        assertEquals(server.fileUrl("articles/news2.html"), opened(shadowOf(news).getNextStartedActivity()));
        StaffSession.until(() -> !server.store.list("events").isEmpty());
        assertEquals("OWNER_NEWS", server.store.list("events").getJSONObject(0).getString("event"));
    }

    @Test
    public void noticesOfTheCommunityOpenTheTappedOne() throws Exception {
        MessageActivity notices = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView list = notices.findViewById(R.id.ll_info_list);
        StaffSession.until(() -> !titles(list).isEmpty());
        // 阳光花园's notices only
        List<String> expected = new ArrayList<>();
        expected.add("阳光花园本周六停水通知");
        expected.add("消防演练安排");
        assertEquals(expected, titles(list));

        list.performItemClick(null, 0, 0);
        assertEquals(server.fileUrl("articles/notice1.html"), opened(shadowOf(notices).getNextStartedActivity()));
    }
}
