/*
 * Runs the quality-control task flows on the helpers of QcScreens, which open screens, follow
 * started activities, click, type, read text and stored records, and take photos. One test takes a
 * task through item checks, submission, rectification and review. It checks the stored records
 * after each step and reads the rectification record again after later requests. Another checks
 * the order in which the item screen refuses incomplete input, and how it reports a refusal from
 * the server. The last reassigns a task and a rectification through the staff picker, whose list
 * loads and searches asynchronously.
 */
package com.norsarix.smartwyemployee.ui.quality;

import static com.norsarix.smartwyemployee.StaffSession.rows;
import static com.norsarix.smartwyemployee.StaffSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.StaffSession;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Handling a QC task, then its rectification and review; reassigning handlers. */
@RunWith(RobolectricTestRunner.class)
public class QcTaskFlowTest extends QcScreens {

    /**
     * Clears toasts first, so the assertion sees the toast of this submission rather than one left
     * by an earlier step.
     */
    private void submitItem(Activity item) throws InterruptedException {
        ShadowToast.reset();
        item.findViewById(R.id.rl_button).performClick();
        StaffSession.until(item::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Passes the row straight to click, then waits until the item screen has loaded its code
     * before returning it.
     */
    private Activity openItem(Activity task, int row) throws InterruptedException {
        final ListView items = task.findViewById(R.id.lv_data);
        click(items, row);
        final Activity item = follow(task, QcDealItemActivity.class);
        StaffSession.until(() -> text(item, R.id.tv_code).length() > 0);
        return item;
    }

    @Test
    public void aTaskIsCheckedSubmittedRectifiedAndReviewed() throws Exception {
        // Fetched first because takePhoto uploads photos later in this test.
        fetchUploadToken();
        Activity task = open(QcDealActivity.class, "taskInfo", "qt1");
        assertEquals("必检 | |BJ-01 | 大堂地面洁净，无污渍、无积水 | 重点考核：大堂入口与电梯厅 | 未执行", rowsWhenLoaded(task, R.id.lv_data).get(0));
        assertEquals("QC001", text(task, R.id.tv_number));

        // a required item is still open: the task is not submitted
        task.findViewById(R.id.rl_button).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请完成所有必检项"));
        assertEquals(1, stored("quality_tasks", "task_id", "qt1").getIntValue("status"));

        // BJ-01 passes
        Activity item = openItem(task, 0);
        assertEquals("是", text(item, R.id.tv_score));
        item.findViewById(R.id.rl_result_ok).performClick();
        submitItem(item);
        JSONObject d1 = stored("quality_details", "detail_id", "d1");
        assertEquals(1, d1.getIntValue("status"));
        // An item that passes is stored with status 1 and detail_result 0.
        assertEquals(0, d1.getIntValue("detail_result"));

        // BJ-02 fails: text, address, a photo and 3 days to rectify
        item = openItem(task, 1);
        item.findViewById(R.id.rl_result_nok).performClick();
        type(item, R.id.edt_text, "按键有手印");
        type(item, R.id.edt_address, "2号电梯");
        String photo = takePhoto(item, R.id.iv_add_photo);
        item.findViewById(R.id.rl_button).performClick();
        // Submitting a failed item first asks for the days allowed to rectify.
        Dialog days = ShadowDialog.getLatestDialog();
        type(days.getWindow().getDecorView(), R.id.edt_text, "3");
        days.findViewById(R.id.confirm_button).performClick();
        StaffSession.until(item::isFinishing);
        JSONObject d2 = stored("quality_details", "detail_id", "d2");
        assertEquals(1, d2.getIntValue("detail_result"));
        assertEquals(photo, d2.getString("detail_img"));
        // Read again at the end without another lookup, so its later status and img_after come
        // from changes the server makes to this same record.
        JSONObject rectification = stored("quality_rectifications", "detail_id", "d2");
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DATE, 4);
        // The end is four days from today at midnight although 3 was entered, e.g. on the 10th it
        // is the 14th 00:00:00.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()) + " 00:00:00", rectification.getString("end_time"));
        assertEquals("按键有手印", rectification.getString("rectify_reason"));
        assertEquals(photo, rectification.getString("img_before"));

        // the task goes in with its rectification open
        task = open(QcDealActivity.class, "taskInfo", "qt1");
        // Strips everything up to the last " | ", leaving only the status column of the first row.
        assertEquals("合格", rowsWhenLoaded(task, R.id.lv_data).get(0).replaceAll(".* \\| ", ""));
        ShadowToast.reset();
        task.findViewById(R.id.rl_button).performClick();
        StaffSession.until(task::isFinishing);
        // With a rectification still open, the submitted task moves to status 3.
        assertEquals(3, stored("quality_tasks", "task_id", "qt1").getIntValue("status"));

        // 待整改: zhangsan is dealer and charger of the new rectification, so he chooses to handle it
        Activity todo = open(QualityControlTypeListActivity.class, "typeValue", 3);
        rowsWhenLoaded(todo, R.id.lv_data);
        ListView list = todo.findViewById(R.id.lv_data);
        // The last row is taken to be the rectification just created.
        click(list, list.getAdapter().getCount() - 1);
        PopupWindow choose = popup();
        // Of the three choices, rl_two is the one that opens the rectification screen to handle
        // it.
        assertEquals("选择要进行的操作 | 关闭 | 改派 | 处理", texts(choose.getContentView()));
        choose.getContentView().findViewById(R.id.rl_two).performClick();
        Activity rectify = follow(todo, QcDealRreshRectifyActivity.class);
        assertEquals("整改处理", text(rectify, R.id.tv_head_title));
        StaffSession.until(() -> text(rectify, R.id.tv_rectify_code).length() > 0);
        type(rectify, R.id.edt_text, "已清洁按键");
        String after = takePhoto(rectify, R.id.iv_add_photo);
        rectify.findViewById(R.id.rl_button).performClick();
        StaffSession.until(rectify::isFinishing);
        // The rectification moves to status 2 and keeps the uploaded after-photo.
        assertEquals(2, rectification.getIntValue("status"));
        assertEquals(after, rectification.getString("img_after"));

        // 待审核: zhangsan found the fault, so he reviews it; it passes and the task is done
        todo = open(QualityControlTypeListActivity.class, "typeValue", 2);
        rowsWhenLoaded(todo, R.id.lv_data);
        list = todo.findViewById(R.id.lv_data);
        click(list, list.getAdapter().getCount() - 1);
        Activity review = follow(todo, QcDealRreshRectifyCheckActivity.class);
        StaffSession.until(() -> text(review, R.id.tv_after_desc_info).length() > 0);
        assertEquals("已清洁按键", text(review, R.id.tv_after_desc_info));
        GridView afterPhotos = review.findViewById(R.id.gv_after_aff_img);
        ImageView afterPhoto = afterPhotos.getAdapter().getView(0, null, afterPhotos).findViewById(R.id.iv_img);
        StaffSession.until(() -> afterPhoto.getDrawable() != null);
        review.findViewById(R.id.rl_result_ok).performClick();
        review.findViewById(R.id.rl_button).performClick();
        StaffSession.until(review::isFinishing);
        assertEquals(3, rectification.getIntValue("status"));
        assertEquals(0, rectification.getIntValue("review_note"));
        // Passing the review sets the rectification to status 3 and completes the task with status
        // 4.
        assertEquals(4, stored("quality_tasks", "task_id", "qt1").getIntValue("status"));
    }

    @Test
    public void aFailedItemNeedsTextAddressAndPhotoAndARefusedItemIsNotReportedDone() throws Exception {
        // The screen checks in this order: conclusion, text, address, photo; each toast names the
        // first thing still missing.
        Activity item = open(QcDealItemActivity.class, "detailsId", "d3", "lookStatus", 0);
        item.findViewById(R.id.rl_button).performClick();
        assertEquals("请选择考核结论", ShadowToast.getTextOfLatestToast());
        item.findViewById(R.id.rl_result_nok).performClick();
        item.findViewById(R.id.rl_button).performClick();
        assertEquals("请输入文字说明", ShadowToast.getTextOfLatestToast());
        type(item, R.id.edt_text, "有散落垃圾");
        item.findViewById(R.id.rl_button).performClick();
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        type(item, R.id.edt_address, "5单元门口");
        item.findViewById(R.id.rl_button).performClick();
        assertEquals("请上传现场图片", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts stored anything, so the detail is still at status 0.
        assertEquals(0, stored("quality_details", "detail_id", "d3").getIntValue("status"));

        // d10 was checked already: the server refuses it and the screen says why
        final Activity done = open(QcDealItemActivity.class, "detailsId", "d10", "lookStatus", 0);
        StaffSession.until(() -> text(done, R.id.tv_code).length() > 0);
        ShadowToast.reset();
        done.findViewById(R.id.rl_result_ok).performClick();
        done.findViewById(R.id.rl_button).performClick();
        // Keeps the loading dialog, so the wait below ends only when another alert, the error,
        // replaces it.
        final android.app.AlertDialog loading = ShadowAlertDialog.getLatestAlertDialog();
        StaffSession.until(() -> ShadowAlertDialog.getLatestAlertDialog() != loading);
        assertEquals("该检查项已执行", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The refusal shows only in the alert: no toast, and the screen stays open.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(done.isFinishing());
    }

    /** Waits until the screen holds the staff of its community (filled on the answer's thread). */
    private static void staffLoaded(final Activity screen, final int count) throws InterruptedException {
        StaffSession.until(() -> {
            // Reads the private staff list by reflection; null or a different size means it is not
            // loaded yet.
            java.util.List<?> staff = ReflectionHelpers.getField(screen, "staffInfoJsons");
            return staff != null && staff.size() == count;
        });
    }

    /** Picks row N of the staff popup (its XListView has a header row). */
    private void pickStaff(int n) {
        PopupWindow staff = popup();
        // n + 1 skips the header row; picking closes the popup.
        click(staff.getContentView().findViewById(R.id.ll_of_list), n + 1);
        assertFalse(staff.isShowing());
    }

    @Test
    public void aTaskAndARectificationGetNewHandlers() throws Exception {
        final Activity task = open(QcDealRreshActivity.class, "taskInfo", "qt2");
        // The task's community has two staff, so the wait ends once both are loaded.
        staffLoaded(task, 2);
        assertEquals("赵六", text(task, R.id.tv_score));
        task.findViewById(R.id.rl_button).performClick();
        assertEquals("请选择改派人员", ShadowToast.getTextOfLatestToast());

        // the picker lists the task's community (翠湖苑) and finds others by name, or no one
        task.findViewById(R.id.rl_score).performClick();
        final ListView staff = popup().getContentView().findViewById(R.id.ll_of_list);
        assertEquals(Arrays.asList("张三", "赵六"), rows(staff));
        type(popup().getContentView(), R.id.edt_seach, "钱");
        // Search runs asynchronously, so the test waits for the list to empty and then to show the
        // single match.
        StaffSession.until(() -> rows(staff).isEmpty());
        type(popup().getContentView(), R.id.edt_seach, "李");
        StaffSession.until(() -> rows(staff).equals(Arrays.asList("李四")));
        pickStaff(0);
        assertEquals("李四", text(task, R.id.tv_score));
        task.findViewById(R.id.rl_button).performClick();
        StaffSession.until(task::isFinishing);
        assertEquals("1002", stored("quality_tasks", "task_id", "qt2").getString("dealer_id"));

        // operationType 0 opens the rectification screen for reassigning, hence its title.
        final Activity rectify = open(QcDealRreshRectifyActivity.class, "detailsId", "qr1", "operationType", 0);
        assertEquals("整改改派", text(rectify, R.id.tv_head_title));
        staffLoaded(rectify, 3);
        assertEquals("张三", text(rectify, R.id.tv_point));
        rectify.findViewById(R.id.rl_point).performClick();
        assertEquals(Arrays.asList("张三", "李四", "王五"), rows(popup().getContentView().findViewById(R.id.ll_of_list)));
        // Position 2 is the third staff row, whose id is stored below as 1003.
        pickStaff(2);
        // On this screen the head button submits the reassignment.
        rectify.findViewById(R.id.rl_head_button).performClick();
        StaffSession.until(rectify::isFinishing);
        assertEquals("1003", stored("quality_rectifications", "rectify_id", "qr1").getString("dealer_id"));
    }
}
