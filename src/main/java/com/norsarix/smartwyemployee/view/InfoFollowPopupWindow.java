/*
 * Shows a read-only timeline of follow-up entries in a popup that uses the AnimBottom animation
 * style over a tinted background. The constructor does all the work: it inflates the layout, sizes
 * its sections through the inherited setViewParams, fills an XListView with a TimeLineListAdapter
 * built from the given list, and then configures the window itself. A touch listener on the
 * inflated root closes the popup when a finger is lifted above the pop_layout panel.
 */
package com.norsarix.smartwyemployee.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.adapter.TimeLineListAdapter;
import com.norsarix.smartwyemployee.pojo.MyRepairsFollowInfo;
import com.norsarix.smartwylib.base.BasePopupWindow;
import com.norsarix.smartwylib.pojo.json.TimeLineInfoJson;
import com.norsarix.smartwylib.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description	  信息跟进弹窗
 *
 * @Project       SmartWyEmployee
 * @Package       com.norsarix.smartwyemployee.view
 */

@SuppressLint("ViewConstructor")
public class InfoFollowPopupWindow extends BasePopupWindow {

    private static Logger logger = LoggerFactory.getLogger(InfoFollowPopupWindow.class);

    /**
     * Root view inflated in the constructor; kept as a field because the touch listener looks up
     * pop_layout through it on every event.
     */
    private View mMenuView = null;

    /**
     * dw and dh go to the base class and to the adapter, and dw also feeds the font-size
     * calculation; timeLineInfoJsons is handed straight to the adapter.
     */
    public InfoFollowPopupWindow(Activity context, List<TimeLineInfoJson> timeLineInfoJsons, String title, int dw, int dh, OnClickListener itemsOnClick) {

        super(context,dw,dh);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so layout attributes on the root element of the XML are not
        // applied; the width and height set on the window below decide the root's size.
        mMenuView = inflater.inflate(R.layout.alert_dialog_info_follow, null);

        //初始化样式
        RelativeLayout rl_title = (RelativeLayout) mMenuView.findViewById(R.id.rl_title);
        setViewParams(rl_title, null, null, null, 100);
        TextView tv_title = (TextView) mMenuView.findViewById(R.id.tv_title);
        // The size is computed from 28, the inherited designWidth and dw, and applied as raw
        // pixels so Android does not scale it by density a second time.
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth,dw));
        RelativeLayout rl_info = (RelativeLayout) mMenuView.findViewById(R.id.rl_info);
        setViewParams(rl_info, null, null, null, 600);
        XListView ll_job_list = (XListView) mMenuView.findViewById(R.id.ll_of_list);
        // Both pull gestures are turned off because the list only shows the entries passed in and
        // has nothing to refresh or page in.
        ll_job_list.setPullLoadEnable(false);
        ll_job_list.setPullRefreshEnable(false);
        TimeLineListAdapter mtJobListAdapter=new TimeLineListAdapter(context,timeLineInfoJsons,dw,dh);
        ll_job_list.setAdapter(mtJobListAdapter);

        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dwDrawable = new ColorDrawable(0x40000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dwDrawable);
        //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new OnTouchListener() {
            // Receives every touch on the root, so y is measured relative to mMenuView.
            public boolean onTouch(View v, MotionEvent event) {
                // Top edge of pop_layout within its parent; comparing it with y assumes pop_layout
                // sits directly in the root, and the layout must contain a view with this id or
                // the lookup returns null and the call throws.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                // Only the release decides: with the panel top at 400 px, lifting the finger at y
                // = 250 dismisses, while lifting at y = 500, inside the panel, leaves it open.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returns true for every event so the root consumes the whole gesture; accepting
                // the down event is what lets the later ACTION_UP reach this listener.
                return true;
            }
        });
    }

    private List<MyRepairsFollowInfo> getRepairsFollowInfos(){
        List<MyRepairsFollowInfo> infos = new ArrayList<>();
        infos.add(new MyRepairsFollowInfo(1,"评价完成, 订单结束","2017-08-16 20:15:23"));
        infos.add(new MyRepairsFollowInfo(1,"员工002170完成维修并提交相关信息","2017-08-14 20:15:23"));
        infos.add(new MyRepairsFollowInfo(1,"工号002170员工接单","2017-08-13 10:15:23"));
        infos.add(new MyRepairsFollowInfo(1,"电器维修订单提交成功","2017-08-12 20:15:23"));
        return infos;
    }


}
