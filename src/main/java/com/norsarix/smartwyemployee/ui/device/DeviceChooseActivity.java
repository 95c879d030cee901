/*
 * Shows the current community's device rooms in a grid, loaded from the server while a loading
 * dialog is up. onCreate builds the views, opens the dialog with a five-second timer, then starts
 * the query. The HTTP callback fills deviceRoomInfoJsons and posts REFRESH_LIST to the handler.
 * The handler stops the timer, closes the dialog and gives the list to the adapter. If the timer
 * fires first it posts REQUEST_TIMEOUT, which only closes the dialog. Tapping a grid cell opens
 * DeviceHouseActivity for that room.
 */
package com.norsarix.smartwyemployee.ui.device;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.adapter.TypeListAdapter;
import com.norsarix.smartwyemployee.base.AppContext;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.pojo.DeviceHouseInfo;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.pojo.jsonstaff.DeviceRoomInfoJson;
import com.norsarix.smartwylib.util.UiUtil;
import com.norsarix.smartwylib.view.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeviceChooseActivity extends BaseActivity implements View.OnClickListener {

    private static Logger logger = LoggerFactory.getLogger(DeviceChooseActivity.class);

    private TypeListAdapter typeListAdapter = null;

    private SweetAlertDialog loadingDialog = null;

    private Timer timerDialog = null;

    /**
     * Set by the query callback only when the response succeeds with at least one row. Otherwise
     * it stays null, or keeps the rows of an earlier successful load, and the grid is left
     * unchanged.
     */
    private List<DeviceRoomInfoJson> deviceRoomInfoJsons = null;

    /**
     * Handler message codes: REFRESH_LIST follows every finished query, REQUEST_TIMEOUT comes from
     * the dialog timer.
     */
    private final int REFRESH_LIST = 0;

    private final int REQUEST_TIMEOUT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_choose_layout);

        initStutasBar();
        initView();

        // The dialog and its timeout timer are started before the request, so the five seconds
        // cover the whole network call.
        showLoadDialog();
        queryDeviceRoomList();
    }

    /**
     * Parses the response twice. The first parse into OperateResult checks the success code. The
     * second, generic parse reads the "rows" array, and each element is converted to a
     * DeviceRoomInfoJson in server order. Parse errors are logged and then dropped.
     */
    private void queryDeviceRoomList() {
        MallAgent mallAgent = MallAgent.getInstance();
        mallAgent.queryDeviceRoomList(new MallAgent.OnHttpResultListener() {
            @Override
            public void theResult(String result) {

                try {
                    if(!StringUtils.isBlank(result)) {
                        OperateResult operateResult = JSONObject.parseObject(result,OperateResult.class);
                        if(operateResult != null && OperateResult.RESULT_CODE_SUCCEED.equals(operateResult.getCode())) {
                            JSONArray jsonList = JSONObject.parseObject(result).getJSONArray("rows");
                            if(jsonList != null && jsonList.size() > 0) {
                                // A fresh list is built only for a non-empty "rows" array. An
                                // empty or missing array leaves the previous list in place.
                                deviceRoomInfoJsons = new ArrayList<DeviceRoomInfoJson>();
                                for(int i=0;i<jsonList.size();i++) {
                                    DeviceRoomInfoJson roomInfoJson = jsonList.getObject(i,DeviceRoomInfoJson.class);
                                    deviceRoomInfoJsons.add(roomInfoJson);
                                    logger.debug("queryDeviceRoomList() - roomInfoJson:{}",roomInfoJson);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    logger.error(e.getMessage(),e);
                }

                // Sent after success, failure, a blank result or an exception alike, so the dialog
                // and timer are always torn down once a response comes back.
                handler.sendEmptyMessage(REFRESH_LIST);
            }
        });
    }

    public void showLoadDialog(){
        // The null check keeps repeated calls during a load from stacking dialogs or timers; a new
        // dialog and timer are made only after the handler has cleared the old ones.
        if(loadingDialog == null){
            // dialog type 5: progress spinner
            loadingDialog = new SweetAlertDialog(this, 5).setTitleText("Loading");
            loadingDialog.show();
            loadingDialog.setCancelable(false);
            loadingDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.blue_btn_bg_color));
            if(timerDialog != null){
                timerDialog.cancel();
                timerDialog = null;
            }
            timerDialog = new Timer();
            // The task runs on the Timer's own thread, so it does not touch the dialog itself. It
            // posts REQUEST_TIMEOUT and lets the handler do the UI work.
            timerDialog.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(REQUEST_TIMEOUT);
                }
            }, 5000);
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case REFRESH_LIST:
                    try {
                        // Stopping the timer here keeps an unfired timeout from being posted. If a
                        // timeout is already queued, its null checks find nothing left to close.
                        if(timerDialog != null){
                            timerDialog.cancel();
                            timerDialog = null;
                        }

                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog.cancel();
                            loadingDialog = null;
                        }

                        // An empty or failed load keeps whatever the adapter already holds instead
                        // of clearing the grid.
                        if(deviceRoomInfoJsons != null && deviceRoomInfoJsons.size() > 0) {
                            typeListAdapter.setDatas(deviceRoomInfoJsons);
                            typeListAdapter.notifyDataSetChanged();
                        }

                    }catch (Exception e){
                        logger.error(e.getMessage(), e);
                    }
                    break;
                // Only closes the dialog. If the response arrives later, REFRESH_LIST still fills
                // the grid, because its dialog and timer steps are skipped by their null checks.
                case REQUEST_TIMEOUT:
                    try{
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog.cancel();
                            loadingDialog = null;
                        }
                        if(timerDialog != null){
                            timerDialog.cancel();
                            timerDialog = null;
                        }

                    }catch (Exception e){
                        logger.error(e.getMessage(), e);
                    }
                    break;
                default:
                    break;

            }
        };
    };

    private void initStutasBar() {
        try {
            // The status bar spacer is shown and given the real status bar height only when
            // translucent bars are enabled; otherwise it keeps the layout's own visibility.
            if (Contants.IS_SHOW_TRANSLUCENT_BARS) {
                RelativeLayout rl_stutas_bar = (RelativeLayout) findViewById(R.id.rl_stutas_bar);
                rl_stutas_bar.setVisibility(View.VISIBLE);
                rl_stutas_bar.getLayoutParams().height = UiUtil.getStatusBarHeight(getApplicationContext());
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    private void initView() {

        RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
        // Sizes and margins here are given as design-scale values and passed to setViewParams
        // together with the inherited design dimensions.
        setViewParams(rl_head, null, null, null, 100);

        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        setViewParams(rl_back, 10, null, 90, 90);
        rl_back.setOnClickListener(this);

        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        setViewParams(iv_back, null, null, 60, 60);


        TextView tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        tv_head_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));

        RelativeLayout rl_community = (RelativeLayout) findViewById(R.id.rl_community);
        setViewParams(rl_community, null, null, null, 100);

        ImageView iv_location = (ImageView) findViewById(R.id.iv_location);
        setViewParams(iv_location, 35, null, 39, 39);

        TextView tv_community = (TextView) findViewById(R.id.tv_community);
        tv_community.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(tv_community, 20, null, null, null);

        // The community name replaces the layout's default text only when it is not blank.
        if(!StringUtils.isBlank(AppContext.getCommuntityName())) {
            tv_community.setText(AppContext.getCommuntityName());
        }


        GridView gv_scene_list = (GridView) findViewById(R.id.gv_scene_list);
        setViewParams(gv_scene_list, null, 10, null, null);
        typeListAdapter = new TypeListAdapter(this, dw,dh);
        typeListAdapter.setShowRed(false);
        gv_scene_list.setAdapter(typeListAdapter);
        gv_scene_list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {

                try {
                    // The position indexes the adapter's current data, so the room opened is the
                    // one drawn in that cell. Any failure, such as the adapter having no data, is
                    // logged and no screen opens.
                    List<DeviceRoomInfoJson> datas = typeListAdapter.getDatas();
                    DeviceRoomInfoJson deviceHouseInfo = datas.get(position);
                    Intent intent = new Intent(DeviceChooseActivity.this, DeviceHouseActivity.class);
                    // DeviceHouseActivity must read these same two extra keys to get the room id
                    // and name.
                    intent.putExtra("deviceId", deviceHouseInfo.getDev_room_id());
                    intent.putExtra("deviceName", deviceHouseInfo.getDev_room_name());
                    startActivity(intent);
                }catch(Exception e){
                    logger.error(e.getMessage(),e);
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the back area is handled; it closes this screen and returns to the previous one.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Builds a new list on each call holding five fixed room entries with their own icons and
     * names. Each entry has first argument 1, an order value from 0 to 4 matching its position in
     * the list, and an empty final string. It does not depend on the server data.
     */
    public static List<DeviceHouseInfo> getTypeDatas() {
        List<DeviceHouseInfo> datas = new ArrayList<DeviceHouseInfo>();
        DeviceHouseInfo deviceHouseInfo = new DeviceHouseInfo(1, "电梯机房", R.drawable.img_dt_icon,0,"");
        datas.add(deviceHouseInfo);

        deviceHouseInfo = new DeviceHouseInfo(1, "发电机房", R.drawable.img_fdj_icon,1,"");
        datas.add(deviceHouseInfo);

        deviceHouseInfo = new DeviceHouseInfo(1, "配电房", R.drawable.img_pdf_icon,2,"");
        datas.add(deviceHouseInfo);

        deviceHouseInfo = new DeviceHouseInfo(1, "消防水泵房", R.drawable.img_xfsb_icon,3,"");
        datas.add(deviceHouseInfo);

        deviceHouseInfo = new DeviceHouseInfo(1, "提排泵房", R.drawable.img_tpb_icon,4,"");
        datas.add(deviceHouseInfo);

        return datas;
    }

}
