/*
 * Shows the detail of one energy-consumption alarm for a device room, either water or electricity.
 * onCreate builds the layout and reads the alarm level, room id and type from the launching
 * Intent. Each onResume shows a loading dialog with a 5-second timeout and, when a room id is
 * present, asks MallAgent for the detail. The network callback stores the parsed result in
 * energyInfosDetailJson and posts messages to handler, which closes the dialog and timer and fills
 * the views, so all view updates go through that handler. loadingDialog and timerDialog are shared
 * between the dialog code, the timer task and the handler.
 */
package com.norsarix.smartwyemployee.ui.energy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.base.AppContext;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.pojo.jsonstaff.EnergyInfosDetailJson;
import com.norsarix.smartwylib.util.UiUtil;
import com.norsarix.smartwylib.view.SweetAlertDialog;

import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EnergyInfoActivity extends BaseActivity implements View.OnClickListener {
    private static Logger logger = LoggerFactory.getLogger(EnergyInfoActivity.class);

    /**
     * The extra is read with a default of 1, so an Intent without it shows the ordinary level.
     */
    public static final String TAG_ALARM_STATUS="alarmStatus";//故障状态,1:一般;其他:严重
    /**
     * Any value other than the water constant is shown as electricity. The value is sent to the
     * server as its decimal text.
     */
    public static final String TAG_TYPE="typeTag";//设备的类型：用水或用电
    /**
     * Must be non-blank for a query to run; without it, onResume only shows the loading dialog,
     * which closes after the 5-second timeout.
     */
    public static final String DEV_ROOM_ID="devRoomId";//能耗设备

    private RelativeLayout rl_content_tag = null;//状态区域
    private TextView tv_tag = null;//状态区域


    /**
     * Written by the network callback and read by handler on REFRESH_LIST. It stays null until a
     * successful response and keeps the last result if a later query fails.
     */
    private EnergyInfosDetailJson energyInfosDetailJson = null;//能耗详情

    private ImageView iv_location = null;//设备位置图标

    /**
     * Non-null only while the loading dialog is showing. showLoadDialog treats null as the signal
     * to create a dialog and start a timer, and every path that closes the dialog sets it back to
     * null.
     */
    private SweetAlertDialog loadingDialog = null;//加载对话框
    /**
     * Its single task posts REQUEST_TIMEOUT after 5 s. It is cancelled and cleared when data
     * arrives or the timeout fires, so a later showLoadDialog starts a fresh one.
     */
    private Timer timerDialog = null;   //计时动作

    private String devRoomId = null;
    private int type=Contants.ENERGY_TYPE_WATER;

    private TextView tv_value_name = null;//设备名称及用能类型的描述。

    private TextView tv_alarm_text_one = null;
    private TextView tv_alarm_text_two_value = null;
    private TextView tv_alarm_text_one_value = null;



    /**
     * Values of Message.what dispatched by the switch in handler, so the three codes must stay
     * distinct.
     */
    private final int REFRESH_LIST = 0;//刷新详情
    private final int REQUEST_TIMEOUT = 1;
    private final int REFRESH_FAIL = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.energy_detail_info_layout);
            initStutasBar();
            initView();

        Intent intent = getIntent();

        int alarmStatus = intent.getIntExtra(TAG_ALARM_STATUS, 1);
        if(alarmStatus==1) {
            //一般
            rl_content_tag.setBackgroundResource(R.drawable.shape_alarm_ordinary);
            tv_tag.setText("一般");
        }else{
            //严重
            rl_content_tag.setBackgroundResource(R.drawable.shape_alarm_severity);
            tv_tag.setText("严重");
        }

        devRoomId = intent.getStringExtra(DEV_ROOM_ID);
        // Read after the layout is built; onResume, which runs next, is the first place type and
        // devRoomId are used.
        type = intent.getIntExtra(TAG_TYPE, Contants.ENERGY_TYPE_WATER);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the detail is fetched again each time the
        // activity resumes, not only after creation.
        showLoadDialog();
        if(!StringUtils.isBlank(devRoomId)){
            // The int type is sent as text, e.g. a type of 1 becomes "1".
            queryEnergyInfoDetail(devRoomId,""+type);
        }
    }

    //显示加载框。
    public void showLoadDialog(){
        // This guard stops a second onResume, while a dialog is still open, from stacking another
        // dialog or restarting the timeout.
        if(loadingDialog==null) {
            //5：进度条类型
            loadingDialog = new SweetAlertDialog(this, 5)
                    .setTitleText("Loading");
            loadingDialog.show();
            loadingDialog.setCancelable(false);//设置不能取消
            loadingDialog.getProgressHelper().setBarColor(this.getResources().getColor(R.color.blue_btn_bg_color));
            // Clears any leftover timer before scheduling, so at most one timeout task is pending.
            if(timerDialog!=null){
                timerDialog.cancel();
                timerDialog=null;
            }
            timerDialog = new Timer();
            // The TimerTask runs on the Timer's own thread, so it only posts to handler instead of
            // touching the dialog.
            timerDialog.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(REQUEST_TIMEOUT);
                }
            }, 5 * 1000);
        }
    }

    /**
     * Created while the activity is built on the main thread, so handleMessage runs there and can
     * update views for messages posted from the timer or the network callback.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_LIST :
                    try {
                        // Cancelling the timer first stops a pending REQUEST_TIMEOUT from firing
                        // after the data is shown.
                        if(timerDialog!=null){
                            timerDialog.cancel();
                            timerDialog=null;
                        }
                        if(loadingDialog!=null){
                            loadingDialog.dismiss();
                            loadingDialog.cancel();
                            loadingDialog = null;
                        }
                        // Null when no successful response has arrived, e.g. after a blank result
                        // or a failure code; then only the dialog is closed.
                        if(energyInfosDetailJson!=null){
                            //先设置用水类型。
                            String nameDesc = energyInfosDetailJson.getDev_room_name();
                            // Example: room "B2" with the water type gives "B2-用水". A null room
                            // name gives "null-用水" because string concatenation prints null, and
                            // the suffix means the blank check below always passes.
                            if(type == Contants.ENERGY_TYPE_WATER){
                                nameDesc = nameDesc+"-用水";
                            }else{
                                nameDesc = nameDesc+"-用电";
                            }
                            if(!StringUtils.isBlank(nameDesc)){
                                tv_value_name.setText(nameDesc);
                            }
                            //设置告警描述。
                            String oneDesc = "示例花园";
                            if(!StringUtils.isBlank(AppContext.getCommuntityName())){
                                oneDesc = AppContext.getCommuntityName();
                            }
                            if(!StringUtils.isBlank(energyInfosDetailJson.getDev_room_name())){
                                oneDesc = oneDesc+energyInfosDetailJson.getDev_room_name();
                                oneDesc = oneDesc + "告警值为 ";
                            }
                            tv_alarm_text_one.setText(oneDesc);

                            // Values are shown through string concatenation, e.g. 12.5 becomes
                            // "12.5". A null value leaves the previous text unchanged.
                            if(energyInfosDetailJson.getThreshold_val()!=null){
                                tv_alarm_text_one_value.setText(""+energyInfosDetailJson.getThreshold_val());
                            }

                            if(energyInfosDetailJson.getQuantity()!=null){
                                tv_alarm_text_two_value.setText(""+energyInfosDetailJson.getQuantity());
                            }



                            // The location image is loaded through the base class's imageLoad only
                            // when a URL is present.
                            if(!StringUtils.isBlank(energyInfosDetailJson.getPosition_url())){
                                imageLoad(iv_location, energyInfosDetailJson.getPosition_url());
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while filling views is logged and swallowed, so later
                        // messages are still handled.
                        logger.error(e.getMessage(), e);
                    }
                    break;
                case REQUEST_TIMEOUT:
                    try {
                        // Only closes the dialog and timer; the request keeps going, and a later
                        // REFRESH_LIST still fills the views.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog.cancel();
                            loadingDialog = null;
                        }
                        if (timerDialog != null) {
                            timerDialog.cancel();
                            timerDialog = null;
                        }
                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                    break;
                case REFRESH_FAIL :
                    try {
                        // obj holds the server's error_msg, or null when the response could not be
                        // parsed to an OperateResult. Blank or null falls back to the generic
                        // network message.
                        String desc = (String) msg.obj;
                        if(StringUtils.isBlank(desc)){
                            desc = "网络不给力，请稍候重试";
                        }
                        // The loading dialog is closed by the REFRESH_LIST that the callback posts
                        // right after this message.
                        showFailedProblem(desc, true);
                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                    break;
            }
        }
    };

    /**
     * 监测点能耗的数据
     */
    private void queryEnergyInfoDetail(String devRoomId, String type ){
        MallAgent mallAgent = MallAgent.getInstance();
        mallAgent.queryPublicEnergyDetail(type, devRoomId, new MallAgent.OnHttpResultListener() {
            @Override
            public void theResult(String result) {
                logger.debug("queryEnergyInfoDetail() - result:{}",result);

                    // A blank result posts no failure message, only the REFRESH_LIST below.
                    if (!StringUtils.isBlank(result)) {
                        //先进行检验结果，如果成功，那么再呈现结果信息。
                        OperateResult operateResult = JSONObject.parseObject(result, OperateResult.class);
                        if (operateResult != null && OperateResult.RESULT_CODE_SUCCEED.equals(operateResult.getCode())) {
                            energyInfosDetailJson = JSONObject.parseObject(result, EnergyInfosDetailJson.class);
                            logger.debug("queryEnergyInfoDetail() - energyInfosDetailJson:{}", energyInfosDetailJson);
                        } else {
                            Message message = new Message();
                            message.what = REFRESH_FAIL;
                            if (operateResult != null) {
                                message.obj = operateResult.getError_msg();
                            }
                            handler.sendMessage(message);
                        }

                    }
                    // Posted for every response, successful or not, and after any REFRESH_FAIL.
                    // The handler therefore shows the failure first and then closes the dialog;
                    // after a failure it shows again any detail kept from an earlier query.
                    handler.sendEmptyMessage(REFRESH_LIST);

            }
        });
    }

    private void initView(){
        RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
        // Each header and row is sized through the base class's setViewParams with fixed design
        // numbers.
        setViewParams(rl_head, null, null, null, 100);

        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        setViewParams(rl_back, 10, null, 90, 90);
        rl_back.setOnClickListener(this);

        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        setViewParams(iv_back, null, null, 60, 60);

        TextView tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        // With COMPLEX_UNIT_PX, the value from AdaptiveUtil.getFontSize is used as raw pixels
        // rather than sp, so system font scaling is not applied.
        tv_head_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));

        RelativeLayout rl_value_name_text = (RelativeLayout) findViewById(R.id.rl_value_name_text);
        setViewParams(rl_value_name_text, null, null, null, 90);
        TextView tv_value_name_text = (TextView) findViewById(R.id.tv_value_name_text);
        tv_value_name_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(tv_value_name_text, 10, null, null, null);

        RelativeLayout rl_value_name = (RelativeLayout) findViewById(R.id.rl_value_name);
        setViewParams(rl_value_name, null, null, null, 120);

        tv_value_name = (TextView) findViewById(R.id.tv_value_name);
        tv_value_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(tv_value_name, 30, null, null, null);

        RelativeLayout rl_alarm_text = (RelativeLayout) findViewById(R.id.rl_alarm_text);
        setViewParams(rl_alarm_text, null, null, null, 90);

        TextView tv_alarm_text = (TextView) findViewById(R.id.tv_alarm_text);
        tv_alarm_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(tv_alarm_text, 10, null, null, null);

        RelativeLayout rl_alarm_info = (RelativeLayout) findViewById(R.id.rl_alarm_info);
        setViewParams(rl_alarm_info, null, null, 710, 350);

        RelativeLayout rl_alarm_state = (RelativeLayout) findViewById(R.id.rl_alarm_state);
        setViewParams(rl_alarm_state, null, null, null, 110);

        TextView tv_state_text = (TextView) findViewById(R.id.tv_state_text);
        tv_state_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(tv_state_text, 30, null, null, null);

        // Kept in a field because onCreate then sets this tag's background and text from the alarm
        // level.
        rl_content_tag = (RelativeLayout) findViewById(R.id.rl_content_tag);
        setViewParams(rl_content_tag, 530, null, 92, 53);

        tv_tag = (TextView) findViewById(R.id.tv_tag);
        tv_tag.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));

        RelativeLayout rl_alarm_desc = (RelativeLayout) findViewById(R.id.rl_alarm_desc);
        setViewParams(rl_alarm_desc, null, null, null, 240);

        TextView tv_alarm_desc_text = (TextView) findViewById(R.id.tv_alarm_desc_text);
        tv_alarm_desc_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(tv_alarm_desc_text, 30, 30, null, null);

        tv_alarm_text_one = (TextView) findViewById(R.id.tv_alarm_text_one);
        tv_alarm_text_one.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(tv_alarm_text_one, 30, 30, null, null);

        tv_alarm_text_one_value = (TextView) findViewById(R.id.tv_alarm_text_one_value);
        tv_alarm_text_one_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(tv_alarm_text_one_value, null, 30, null, null);

        TextView tv_alarm_text_two = (TextView) findViewById(R.id.tv_alarm_text_two);
        tv_alarm_text_two.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(tv_alarm_text_two, 30, 5, null, null);

        tv_alarm_text_two_value = (TextView) findViewById(R.id.tv_alarm_text_two_value);
        tv_alarm_text_two_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(tv_alarm_text_two_value, null, 5, null, null);

        RelativeLayout rl_location_text = (RelativeLayout) findViewById(R.id.rl_location_text);
        setViewParams(rl_location_text, null, null, null, 110);

        TextView tv_location_text = (TextView) findViewById(R.id.tv_location_text);
        tv_location_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(tv_location_text, 30, null, null, null);

        RelativeLayout rl_location = (RelativeLayout) findViewById(R.id.rl_location);
        setViewParams(rl_location, null, null, 710, 390);

        // Kept in a field as the target of the location image loaded in handler.
        iv_location = (ImageView) findViewById(R.id.iv_location);
        setViewParams(iv_location, null, null, 670, 340);


    }

    /**
     * 初始化状态bar
     */
    private void initStutasBar() {
        try {

            // The spacer is shown only when the app uses translucent bars. Its height is set to
            // the system status-bar height so the content starts below the bar.
            if (Contants.IS_SHOW_TRANSLUCENT_BARS) {
                RelativeLayout rl_stutas_bar = (RelativeLayout) findViewById(R.id.rl_stutas_bar);
                rl_stutas_bar.setVisibility(View.VISIBLE);

                ViewGroup.LayoutParams vl = rl_stutas_bar.getLayoutParams();
                // The existing LayoutParams object is changed in place while onCreate runs, before
                // the screen is first laid out.
                vl.height = UiUtil.getStatusBarHeight(getApplicationContext());

            }
        } catch (Exception e) {
            // Errors such as a missing spacer view are logged, and the screen goes on without the
            // spacer.
            logger.error(e.getMessage(), e);
        }
    }


    @Override
    public void onClick(View v) {
        // Only rl_back registers this listener, so back is the only case handled.
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
