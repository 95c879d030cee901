/*
 * Shows the live parameter readings of one device room, taking the room id and name from the
 * launching Intent. onCreate shows a loading dialog with a 5-second timeout and requests the
 * room's parameter list. The network callback stores the parsed list in a field and posts
 * REFRESH_LIST to the Handler. Because that Handler is created with the activity, it runs on the
 * main thread, where it closes the dialog and splits the readings between the environmental grid
 * and the operational list. When no name was passed in, a second request looks the room up in the
 * full room list and posts REFRESH_HOUSE_NAME to set the title.
 */
package com.norsarix.smartwyemployee.ui.device;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.adapter.EnvironmentalMonitoringAdapter;
import com.norsarix.smartwyemployee.adapter.OperationalParmAdapter;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.pojo.jsonstaff.DeviceRoomInfoJson;
import com.norsarix.smartwylib.pojo.jsonstaff.DeviceRoomParaStatusJson;
import com.norsarix.smartwylib.util.UiUtil;
import com.norsarix.smartwylib.view.SweetAlertDialog;
import com.norsarix.smartwylib.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 设备仪表盘界面
 */
public class DeviceHouseActivity extends BaseActivity implements View.OnClickListener{

    private static Logger logger = LoggerFactory.getLogger(DeviceHouseActivity.class);

    /**
     * Intent extra keys read in onCreate; TAG_DEVICE_ID is also the key used when opening the
     * camera list screen.
     */
    public static final String TAG_DEVICE_ID = "deviceId";
    public static final String TAG_DEVICE_NAME = "deviceName";

    //环境监测
    private GridView gv_em_list;
    /**
     * Fed only the environmental readings; the grid's column count is set to their number so they
     * share one row.
     */
    private EnvironmentalMonitoringAdapter emListAdapter;
    //运行监测参数
    private XListView ll_op_list = null;
    private OperationalParmAdapter operationalParmAdapter;

    /**
     * Overwritten in onCreate by getStringExtra, which returns null if the extra is absent.
     */
    private String deviceId = "";
    /**
     * Can be replaced from the room-list callback and is then read by the Handler for the title.
     */
    private String deviceName = "";
    private TextView tv_head_title;

    /**
     * The dialog and its timeout timer live together: each is nulled after cancelling, so
     * whichever of REFRESH_LIST or REQUEST_TIMEOUT arrives first closes both, and the other finds
     * nothing left to do.
     */
    private SweetAlertDialog loadingDialog = null;
    private Timer timerDialog = null;

    /**
     * Written by the status-list callback and read by the Handler. It stays null when the response
     * is empty or fails to parse.
     */
    private List<DeviceRoomParaStatusJson> deviceRoomParaStatusJsons = null;

    /**
     * Message codes shared by the network callbacks, the timer and the Handler.
     */
    private final int REFRESH_LIST=0,REQUEST_TIMEOUT = 1,REFRESH_HOUSE_NAME = 2;

    /**
     * 请求结果处理器
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_LIST:
                    try {
                        // Cancelling the timer first stops a later REQUEST_TIMEOUT from arriving
                        // after data has already shown.
                        if (timerDialog != null){
                            timerDialog.cancel();
                            timerDialog = null;
                        }
                        if (loadingDialog != null){
                            loadingDialog.dismiss();
                            loadingDialog.cancel();
                            loadingDialog = null;
                        }

                        // An empty or failed response leaves both adapters as they were.
                        if (deviceRoomParaStatusJsons != null && deviceRoomParaStatusJsons.size() > 0){
                            List<DeviceRoomParaStatusJson> enList = new ArrayList<DeviceRoomParaStatusJson>();
                            List<DeviceRoomParaStatusJson> opList = new ArrayList<DeviceRoomParaStatusJson>();
                            for (int i = 0; i < deviceRoomParaStatusJsons.size(); i++){
                                // Types 1 to 4 go to the environmental grid and anything else to
                                // the operational list; for example, types 3, 7 and 0 give one
                                // environmental and two operational readings.
                                DeviceRoomParaStatusJson statusJson = deviceRoomParaStatusJsons.get(i);
                                //参数类型 1~4 为环境监测参数
                                if (statusJson.getPara_type() == 1
                                        || statusJson.getPara_type() == 2
                                        || statusJson.getPara_type() == 3
                                        || statusJson.getPara_type() == 4){
                                    enList.add(statusJson);
                                }else{
                                    opList.add(statusJson);
                                }
                            }

                            logger.debug("handle - enList:{}, opList:{}", enList.size(), opList.size());

                            // With 3 environmental readings the grid gets 3 columns. An empty
                            // group keeps its adapter's earlier data.
                            if (enList.size() > 0){
                                gv_em_list.setNumColumns(enList.size());
                                emListAdapter.setDatas(enList);
                                emListAdapter.notifyDataSetChanged();
                            }
                            if (opList.size() > 0){
                                operationalParmAdapter.setDatas(opList);
                                operationalParmAdapter.notifyDataSetChanged();
                            }
                        }
                    }catch (Exception e){
                        logger.error(e.getMessage(), e);
                    }
                    break;
                // A timeout only closes the dialog. The request is not stopped, so a late response
                // still fills the lists through REFRESH_LIST.
                case REQUEST_TIMEOUT:
                    try {
                        if (loadingDialog != null){
                            loadingDialog.dismiss();
                            loadingDialog.cancel();
                            loadingDialog = null;
                        }
                        if (timerDialog != null){
                            timerDialog.cancel();
                            timerDialog = null;
                        }
                    }catch (Exception e){
                        logger.error(e.getMessage(), e);
                    }
                    break;
                case REFRESH_HOUSE_NAME:
                    try {
                        // A name still blank after the lookup leaves the title as the layout set
                        // it.
                        if (!StringUtils.isBlank(deviceName)){
                            tv_head_title.setText(deviceName);
                        }
                    }catch (Exception e){
                        logger.error(e.getMessage(), e);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initStutasBar and initView both look up views, so the layout must be set first.
        setContentView(R.layout.dynamo_layout);

        initStutasBar();

        Intent intent = getIntent();
        deviceId = intent.getStringExtra(TAG_DEVICE_ID);
        deviceName = intent.getStringExtra(TAG_DEVICE_NAME);

        // initView must run before the title is set, because it assigns tv_head_title.
        initView();

        if (!StringUtils.isBlank(deviceName)){
            tv_head_title.setText(deviceName);
        }else{
            // The title is filled in later through REFRESH_HOUSE_NAME once the room list returns.
            queryDeviceRoomList();
        }

        //显示加载框
        showLoadDialog();
        queryDeviceRoomParaStatusList();
    }

    /**
     * 获取列表
     */
    private void queryDeviceRoomList(){
        MallAgent mallAgent = MallAgent.getInstance();
        mallAgent.queryDeviceRoomList(new MallAgent.OnHttpResultListener() {
            @Override
            public void theResult(String result) {
                try {
                    if (!StringUtils.isBlank(result)) {
                        // The text is parsed twice: first into OperateResult to check the code,
                        // then as a generic object to reach the "rows" array.
                        OperateResult operateResult = JSONObject.parseObject(result, OperateResult.class);
                        if (operateResult != null && OperateResult.RESULT_CODE_SUCCEED.equals(operateResult.getCode())) {
                            JSONArray jsonList = JSONObject.parseObject(result).getJSONArray("rows");
                            if (jsonList != null && jsonList.size() > 0){
                                for (int i = 0; i < jsonList.size(); i++){
                                    DeviceRoomInfoJson roomInfoJson = jsonList.getObject(i, DeviceRoomInfoJson.class);
                                    // The first room whose id matches wins. A room with no id
                                    // makes equals throw; the catch logs it and the title refresh
                                    // is still sent.
                                    if (roomInfoJson.getDev_room_id().equals(deviceId)){
                                        deviceName = roomInfoJson.getDev_room_name();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }catch (Exception e){
                    logger.error(e.getMessage(), e);
                }

                //刷新设备名称
                handler.sendEmptyMessage(REFRESH_HOUSE_NAME);
            }
        });
    }

    /**
     * 获取列表
     */
    private void queryDeviceRoomParaStatusList(){
        MallAgent mallAgent = MallAgent.getInstance();
        mallAgent.queryDeviceRoomParaStatusList(deviceId, new MallAgent.OnHttpResultListener() {
            @Override
            public void theResult(String result) {
                logger.debug("queryDeviceRoomParaStatusList() - result:{}", result);

                try {
                    // Unlike the room list, this response is expected to be a bare JSON array
                    // rather than an object with "rows"; anything else throws and is logged.
                    JSONArray jsonList = JSONObject.parseArray(result);
                    if (jsonList != null && jsonList.size() > 0){
                        deviceRoomParaStatusJsons = new ArrayList<DeviceRoomParaStatusJson>();

                        for (int i = 0; i < jsonList.size(); i++){

                            DeviceRoomParaStatusJson statusJson = jsonList.getObject(i, DeviceRoomParaStatusJson.class);
                            deviceRoomParaStatusJsons.add(statusJson);

                            logger.debug("queryDeviceRoomParaStatusList() - statusJson:{}", statusJson);
                        }
                    }
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }

                //刷新列表
                handler.sendEmptyMessage(REFRESH_LIST);
            }
        });
    }

    /**
     * 显示加载框
     */
    public void showLoadDialog(){
        // A dialog that is still open blocks a second one, and a new timer is started only
        // together with a new dialog.
        if (loadingDialog == null){
            loadingDialog = new SweetAlertDialog(this, 5).setTitleText("Loading");
            loadingDialog.show();
            loadingDialog.setCancelable(false);
            loadingDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.blue_btn_bg_color));

            if (timerDialog != null){
                timerDialog.cancel();
                timerDialog = null;
            }
            timerDialog = new Timer();
            // TimerTask runs on the Timer's own thread, so it only posts a message and leaves the
            // dialog to the Handler on the main thread. The delay is 5000 ms.
            timerDialog.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(REQUEST_TIMEOUT);
                }
            }, 5000);
        }
    }

    /**
     * 初始化状态栏
     */
    private void initStutasBar(){
        try {
            // The status bar spacer is shown and given the system status bar height only when
            // translucent bars are on.
            if (Contants.IS_SHOW_TRANSLUCENT_BARS){
                RelativeLayout rl_stutas_bar = (RelativeLayout) findViewById(R.id.rl_stutas_bar);
                rl_stutas_bar.setVisibility(View.VISIBLE);
                rl_stutas_bar.getLayoutParams().height = UiUtil.getStatusBarHeight(this.getApplicationContext());
            }
        }catch (Exception e){
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * 初始化视图
     */
    private void initView(){
        RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
        setViewParams(rl_head, null, null, null, 100);

        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        setViewParams(rl_back, 10, null, 90, 90);
        rl_back.setOnClickListener(this);

        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        setViewParams(iv_back, null, null, 50, 50);

        RelativeLayout rl_log = (RelativeLayout) findViewById(R.id.rl_log);
        setViewParams(rl_log, 590, null, 120, 90);
        rl_log.setOnClickListener(this);

        TextView tv_log = (TextView) findViewById(R.id.tv_log);
        // Font sizes are computed from a design value with designWidth and dw and applied as raw
        // pixels, so TypedValue.COMPLEX_UNIT_PX must stay paired with getFontSize.
        tv_log.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setOnClickStyle(rl_log, tv_log, 0.5f);

        tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        tv_head_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));

        RelativeLayout rl_environmental_monitoring = (RelativeLayout) findViewById(R.id.rl_environmental_monitoring);
        setViewParams(rl_environmental_monitoring, null, null, null, 350);

        TextView tv_em_title = (TextView) findViewById(R.id.tv_em_title);
        tv_em_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(tv_em_title, null, 30, null, null);

        gv_em_list = (GridView) findViewById(R.id.gv_em_list);
        // Both adapters receive the screen size dw and dh, and their data arrives later through
        // the Handler.
        emListAdapter = new EnvironmentalMonitoringAdapter(this, dw, dh);
        gv_em_list.setAdapter(emListAdapter);
        setViewParams(gv_em_list, null, 30, null, 218);

        ImageView iv_partition = (ImageView) findViewById(R.id.iv_partition);
        setViewParams(iv_partition, null, null, null, 10);

        RelativeLayout rl_operational_parm = (RelativeLayout) findViewById(R.id.rl_operational_parm);
        setViewParams(rl_operational_parm, null, 20, null, null);

        TextView tv_op_title = (TextView) findViewById(R.id.tv_op_title);
        tv_op_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(tv_op_title, null, 30, null, null);

        ll_op_list = (XListView) findViewById(R.id.ll_op_list);
        setViewParams(ll_op_list, null, 30, null, 550);
        // With pull loading and pull refresh turned off, the list just shows whatever operational
        // readings the Handler gives it.
        ll_op_list.setPullLoadEnable(false);
        ll_op_list.setPullRefreshEnable(false);
        operationalParmAdapter = new OperationalParmAdapter(this, dw, dh);
        ll_op_list.setAdapter(operationalParmAdapter);

        RelativeLayout rl_video = (RelativeLayout) findViewById(R.id.rl_video);
        setViewParams(rl_video, null, 30, 600, 100);
        rl_video.setOnClickListener(this);

        TextView tv_video = (TextView) findViewById(R.id.tv_video);
        tv_video.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(tv_video, null, 30, null, null);

        // The same layout is passed both as the click target and as the view whose style changes.
        setOnClickStyle(rl_video, rl_video, 0.8f);
    }

    //点击事件监听
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            //返回
            case R.id.rl_back:
                finish();
                break;
            //日志
            case R.id.rl_log:
                // The history screen is given "device_name" and "device_Id" as keys, not the TAG
                // constants, so these spellings must match what that screen reads.
                Intent intent = new Intent(this, DeviceHistoryActivity.class);
                intent.putExtra("device_name", deviceName);
                intent.putExtra("device_Id", deviceId);
                startActivity(intent);
                break;
            //监控
            case R.id.rl_video:
                // The camera list receives only the id, under TAG_DEVICE_ID.
                Intent intent2 = new Intent(this, DeviceCameraListActivity.class);
                intent2.putExtra(TAG_DEVICE_ID, deviceId);
                startActivity(intent2);
                break;
        }
    }
}
