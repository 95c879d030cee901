/*
 * Lets the user pick a staff member from a list in a popup, with a search box above the list and a
 * close area in the title bar. The constructor inflates the layout, sizes each section through the
 * inherited setViewParams and the fonts through AdaptiveUtil, wires the listeners and then
 * configures the window. Tapping a row dismisses the popup first and then passes the chosen
 * StaffInfoJson to the listener set through setListener; tapping the close area or releasing above
 * pop_layout only dismisses. Each edit of the search box forwards the full text to
 * queryQcTaskStaffList.
 */
package com.norsarix.smartwyemployee.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.adapter.MtStaffInfoAdapter;
import com.norsarix.smartwylib.base.BasePopupWindow;
import com.norsarix.smartwylib.pojo.jsonstaff.StaffInfoJson;
import com.norsarix.smartwylib.view.xlistview.XListView;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description	  处理人员选择弹窗
 *
 * @Project       SmartWyEmployee
 * @Package       com.norsarix.smartwyemployee.view
 */

@SuppressLint("ViewConstructor")
public class MtDealUserListPopupWindow extends BasePopupWindow {

    /**
     * Shared by all instances; records exceptions thrown while a row tap is handled.
     */
    private static Logger logger = LoggerFactory.getLogger(MtDealUserListPopupWindow.class);

    /**
     * Root view inflated in the constructor; the touch listener uses it to find pop_layout on
     * every event.
     */
    private View mMenuView = null;

    /**
     * Receives the selected staff member; while it is null a row tap only closes the popup.
     */
    private MtDealUserListPopupWindowListener listener = null;

    /**
     * staffInfoJsons is passed straight to the adapter, and dw scales the fonts together with the
     * inherited designWidth.
     */
    public MtDealUserListPopupWindow(Activity context, List<StaffInfoJson> staffInfoJsons, String title, int dw, int dh, OnClickListener itemsOnClick) {

        super(context,dw,dh);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog_mt_deal_user, null);

        //初始化样式
        RelativeLayout pop_layout = (RelativeLayout) mMenuView.findViewById(R.id.pop_layout);
        setViewParams(pop_layout, null, null, 710, 860);

        RelativeLayout rl_title = (RelativeLayout) mMenuView.findViewById(R.id.rl_title);
        setViewParams(rl_title, null, null, null, 120);
        TextView tv_title = (TextView) mMenuView.findViewById(R.id.tv_title);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth,dw));
        // A blank title leaves whatever text the layout already gives tv_title.
        if (!StringUtils.isBlank(title)) {
            tv_title.setText(title);
        }
        RelativeLayout rl_close = (RelativeLayout) mMenuView.findViewById(R.id.rl_close);
        setViewParams(rl_close, 540, null, 90, 90);
        // The close area only dismisses; no listener callback is made.
        rl_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        ImageView iv_close = (ImageView) mMenuView.findViewById(R.id.iv_close);
        setViewParams(iv_close, null, null, 38, 38);

        RelativeLayout rl_job_text = (RelativeLayout) mMenuView.findViewById(R.id.rl_job_text);
        setViewParams(rl_job_text, null, null, null, 100);

        RelativeLayout rl_seach = (RelativeLayout) mMenuView.findViewById(R.id.rl_seach);
        setViewParams(rl_seach, null, null, 650, 80);
        ImageView iv_seach = (ImageView) mMenuView.findViewById(R.id.iv_seach);
        setViewParams(iv_seach, 20, null, 45, 45);
        EditText edt_seach = (EditText) mMenuView.findViewById(R.id.edt_seach);
        edt_seach.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth,dw));
        setViewParams(edt_seach, 10, null, null, null);
        // Only afterTextChanged does anything; the other two callbacks are required by TextWatcher
        // and left empty.
        edt_seach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Passes the whole current text, not just the changed part, after every edit,
                // including an empty string once the box is cleared.
                queryQcTaskStaffList(editable.toString());
            }
        });

        RelativeLayout rl_info = (RelativeLayout) mMenuView.findViewById(R.id.rl_info);
        setViewParams(rl_info, null, null, null, 500);
        XListView ll_job_list = (XListView) mMenuView.findViewById(R.id.ll_of_list);
        // Pull-to-load and pull-to-refresh are off, so the list shows only the entries given to
        // the adapter.
        ll_job_list.setPullLoadEnable(false);
        ll_job_list.setPullRefreshEnable(false);
        // The adapter variable is captured by the item-click listener below, which reads rows back
        // through getData at click time.
        MtStaffInfoAdapter mtJobListAdapter=new MtStaffInfoAdapter(context,staffInfoJsons,dw,dh);
        ll_job_list.setAdapter(mtJobListAdapter);

        ll_job_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // dismiss runs before the lookup, so the popup closes even when the lookup or the
                // listener throws.
                try {
                    dismiss();
                    // Click positions are shifted down by one, so position 1 maps to the first
                    // data item; a click at position 0 gives index -1, get throws, and the catch
                    // below only logs it.
                    StaffInfoJson staffInfoJson = mtJobListAdapter.getData().get(i - 1);
                    if (listener != null) {
                        listener.onItemClick(staffInfoJson);
                    }
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
            }
        });

        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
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
            // The window height is MATCH_PARENT, so the root covers the whole window and a release
            // anywhere above pop_layout's top edge lands here and dismisses.
            public boolean onTouch(View v, MotionEvent event) {
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Consumes every event, including the down event, which is needed for ACTION_UP to
                // be delivered to this listener.
                return true;
            }
        });
    }

    private void queryQcTaskStaffList(String keyWord){
    }

    public MtDealUserListPopupWindowListener getListener() {
        return listener;
    }

    /**
     * May be called any time after construction; the click handler reads the field when a row is
     * tapped, so the latest listener set is the one called.
     */
    public void setListener(MtDealUserListPopupWindowListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for a chosen staff member; it runs after the popup has already been dismissed.
     */
    public interface MtDealUserListPopupWindowListener{
        void onItemClick(StaffInfoJson staffInfoJson);
    }

}
