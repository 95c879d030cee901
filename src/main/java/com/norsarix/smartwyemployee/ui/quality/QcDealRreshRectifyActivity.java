/*
 * Shows one quality-control rectification task and lets the user either reassign it to another
 * staff member or submit how it was handled. onCreate reads the task id and a mode flag from the
 * Intent, binds and sizes the views, then shows only the rows that mode uses: 0 means reassign and
 * any other value means handle. Each onResume fetches the task through MallAgent, and every
 * network callback posts an integer code to handler, which then changes the views. In handle mode,
 * camera pictures are compressed, previewed in up to three slots and uploaded, and the uploaded
 * paths collect in fileList until commitDealResultInfo sends them with the typed text. In reassign
 * mode the area's staff list loads after the details, a person is picked in a popup, and
 * commitDealInfo sends that choice.
 */
package com.norsarix.smartwyemployee.ui.quality;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.adapter.ImageViewAdapter;
import com.norsarix.smartwyemployee.pojo.QcDealRectifyDetailsJsonInfo;
import com.norsarix.smartwyemployee.pojo.QcStaffJsonInfo;
import com.norsarix.smartwyemployee.ui.other.ShowManyPhotoActivity;
import com.norsarix.smartwyemployee.view.QcDealUserListPopupWindow;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.util.PathUtils;
import com.norsarix.smartwylib.util.PhotoUtils;
import com.norsarix.smartwylib.util.ProviderPathUtils;
import com.norsarix.smartwylib.util.UiUtil;
import com.norsarix.smartwylib.view.SweetAlertDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 质检整改处理详情界面
 */
public class QcDealRreshRectifyActivity extends BaseActivity implements View.OnClickListener {


    private static Logger logger = LoggerFactory.getLogger(QcDealRreshRectifyActivity.class);

    /**
     * 任务Id
     */
    public final static String TASK_DETAILS_ID = "detailsId";

    /**
     * 处理类型（0：改派，1：处理）
     */
    public final static String OPERATION_TYPE = "operationType";


    private TextView tv_head_title;

    /**
     * The tv_ value fields from here down to tv_info receive the loaded task's values in the
     * REFRESH_INFO branch of handler. Their label TextViews are only locals inside initView.
     */
    private TextView tv_type;

    private TextView tv_code;

    private TextView tv_rectify_code;

    private TextView tv_score;

    private TextView tv_point;

    private TextView tv_follower;

    private TextView tv_overdue;

    private TextView tv_gentime;

    private TextView tv_endtime;

    private TextView tv_types;

    private TextView tv_standard;

    private TextView tv_content;

    private TextView tv_info;

    /**
     * Typed handling text. commitDealResultInfo refuses to submit while it is blank.
     */
    private EditText edt_text;

    /**
     * First of three preview slots. Each slot is a RelativeLayout holding an ImageView.
     * compressImage fills the slot whose index equals fileList.size() at that moment, so slot
     * order follows upload order.
     */
    private ImageView iv_photo;

    private RelativeLayout rl_photo;

    private ImageView iv_photo_two;

    private RelativeLayout rl_photo_two;

    private ImageView iv_photo_three;

    private RelativeLayout rl_photo_three;

    /**
     * Hidden once the third slot is filled, which caps the form at three pictures. Any close
     * button or a failed third upload shows it again.
     */
    private ImageView iv_add_photo;

    /**
     * Arrow beside the handler row, visible only in reassign mode to show that the row opens a
     * picker.
     */
    private ImageView iv_nick_name_right_arrows;



    /**
     * 提交任务
     */
    private RelativeLayout rl_button;


    /**
     * 业务ID
     */
    private String detailsId = null;


    /**
     * 任务详情
     */
    private QcDealRectifyDetailsJsonInfo info = null;

    /**
     * 处理内容
     */
    private RelativeLayout rl_desc_content;

    /**
     * The follower and handler rows are shown only in reassign mode. rl_point is clickable and
     * opens the staff popup.
     */
    private RelativeLayout rl_follower;

    private RelativeLayout rl_point;

    /**
     * Photo, text and submit sections are shown only in handle mode.
     */
    private RelativeLayout rl_photo_content;

    private TextView tv_before_desc_info = null;

    private TextView tv_address_info = null;

    private RelativeLayout rl_head_button = null;

    private GridView gv_before_aff_img;

    private TextView tv_not_data_before_photo;

    /**
     * Staff member chosen in the popup. It stays null until a row is picked, and commitDealInfo
     * asks the user to pick one while it is null.
     */
    private QcStaffJsonInfo dealStaffInfoJson = null;

    /**
     * Staff of the task's area. It stays null until queryQcTaskStaffList gets a successful reply
     * with at least one row. Each such reply replaces the list as a whole.
     */
    private List<QcStaffJsonInfo> staffInfoJsons = null;

    //0：改派，1：处理
    private int operationType = 0;

    /**
     * 用户点击上传的图片路径
     */
    private List<String> fileList = new ArrayList<>();

    /**
     * Message codes understood by handler. REFRESH_INFO is kept apart from the 0 to 6 range used
     * by the commit and upload codes.
     */
    private final int REFRESH_INFO = 0x42;

    private final int COMMIT_SUCCESS = 0x00;//提交成功

    private final int COMMIT_FAIL = 0x01;//提交失败

    private final int REQUEST_TIMEOUT = 0x02;//请求超时

    private final int UPLOAD_SUCCESS = 0x03;//上传成功

    private final int UPLOAD_FAIL = 0x04;//上传失败

    private final int UPLOAD_SUCCESS_ATTACHMENT = 0x05;//上传成功

    private final int UPLOAD_FAIL_ATTACHMENT = 0x06;//上传失败

    /**
     * Built with no Looper argument while the activity is being constructed, so it runs on the
     * thread that created it, the main thread. Network and timer callbacks only send codes here,
     * so every view change happens on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // Copies the fetched task into the views. queryQcRectifyTaskDetails sends this
                // code even when the fetch or the parse fails, so the branch first checks info.
                case REFRESH_INFO:
                    try {
                        if (info!=null){

                            tv_type.setText(info.getPlan_title());
                            tv_code.setText(info.getTask_id());
                            tv_rectify_code.setText(info.getRectify_id());
                            tv_score.setText(info.getArea_name());
                            tv_point.setText(info.getDealer_name());
                            tv_content.setText(info.getSt_content());
                            tv_info.setText(info.getSt_info());
                            tv_follower.setText(info.getFollower_name());
                            // An is_overdue value of 1 is shown as yes, and every other value is
                            // shown as no.
                            if (info.getIs_overdue()==1){
                                tv_overdue.setText("是");
                            }else {
                                tv_overdue.setText("否");
                            }
                            tv_gentime.setText(info.getGen_time());
                            tv_endtime.setText(info.getEnd_time());
                            tv_types.setText(info.getType_name());
                            tv_standard.setText(info.getSt_no());


                            // Staff are fetched only in reassign mode, after the details have
                            // given the area id. Because onResume refetches the details, the staff
                            // list is reloaded on every resume as well.
                            if (operationType ==0){
                                queryQcTaskStaffList(info.getArea_id()+"",null);
                            }

                            if (!StringUtils.isBlank(info.getImg_before())){
                                tv_not_data_before_photo.setVisibility(View.GONE);
                                // img_before holds comma-separated image paths. For example
                                // "a.jpg,b.jpg" splits into two grid items. String.split drops
                                // trailing empty pieces, so "a.jpg,b.jpg," also gives two items.
                                String[] imgStrs = info.getImg_before().split(",");

                                List<String> imgList = new ArrayList<>();
                                for (int i=0;i<imgStrs.length;i++){
                                    imgList.add(imgStrs[i]);
                                }
                                // The adapter receives dw and dh along with the list, the same
                                // pair passed to the staff popup.
                                ImageViewAdapter imageViewAdapter = new ImageViewAdapter(QcDealRreshRectifyActivity.this,imgList,dw,dh);
                                gv_before_aff_img.setAdapter(imageViewAdapter);
                            }else {
                                tv_not_data_before_photo.setVisibility(View.VISIBLE);
                            }

                            // A blank reason or address leaves whatever text the layout already
                            // holds in those views.
                            if (!StringUtils.isBlank(info.getRectify_reason())){
                                tv_before_desc_info.setText(info.getRectify_reason());
                            }
                            if (!StringUtils.isBlank(info.getRectify_address())){
                                tv_address_info.setText(info.getRectify_address());
                            }



                        }
                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                    break;

                // Closes the inherited dialog, confirms with a toast and finishes the activity.
                // Both submit paths end here when the reply's result flag is true.
                case COMMIT_SUCCESS: {
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog.cancel();
                            dialog = null;
                        }
                        Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                    break;
                }

                case COMMIT_FAIL: {
                    try {

                        if (dialog != null) {
                            dialog.dismiss();
                            dialog.cancel();
                            dialog = null;
                        }

                        // obj carries error_msg from the OperateResult reply. When it is null or
                        // blank, a generic network message is shown instead.
                        String desc = (String) msg.obj;
                        if (StringUtils.isBlank(desc)) {
                            desc = "网络不给力";
                        }
                        showFailedProblem(desc);
                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                    break;
                }

                // Closes the loading dialog and cancels its timer. This code arrives from the
                // 5-second timer and also after every upload callback. The null checks make
                // repeated or late delivery harmless.
                case REQUEST_TIMEOUT: {
                    try {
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
                }

                // Only cleanup happens here. compressImage has already shown the preview, and the
                // upload callback has already appended the path to fileList.
                case UPLOAD_SUCCESS: {
                    try {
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
                }

                case UPLOAD_FAIL: {
                    try {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog.cancel();
                            loadingDialog = null;
                        }
                        if (timerDialog != null) {
                            timerDialog.cancel();
                            timerDialog = null;
                        }
                        // The failed picture is never added to fileList, so fileList.size() still
                        // equals the index of the slot compressImage just filled, and that slot is
                        // cleared. For example, with one uploaded photo the size is 1, so slot two
                        // is emptied. For the third slot, the add button that compressImage hid is
                        // shown again.
                        if (fileList.size() == 0) {
                            iv_photo.setImageBitmap(null);
                            rl_photo.setVisibility(View.GONE);
                        } else if (fileList.size() == 1) {
                            iv_photo_two.setImageBitmap(null);
                            rl_photo_two.setVisibility(View.GONE);
                        } else if (fileList.size() == 2) {
                            iv_photo_three.setImageBitmap(null);
                            rl_photo_three.setVisibility(View.GONE);
                            iv_add_photo.setVisibility(View.VISIBLE);
                        }
                        Toast.makeText(getApplicationContext(), "图片上传失败，网络不给力", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                    break;
                }

                // Same dialog and timer cleanup as UPLOAD_SUCCESS, with no view changes.
                case UPLOAD_SUCCESS_ATTACHMENT: {
                    try {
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
                }

                case UPLOAD_FAIL_ATTACHMENT: {
                    try {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog.cancel();
                            loadingDialog = null;
                        }
                        if (timerDialog != null) {
                            timerDialog.cancel();
                            timerDialog = null;
                        }

                        // Like COMMIT_FAIL, but it closes the loading dialog and timer instead of
                        // the inherited dialog before showing the message.
                        String desc = (String) msg.obj;
                        if (StringUtils.isBlank(desc)) {
                            desc = "网络不给力";
                        }
                        showFailedProblem(desc);

                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                    break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qc_deal_fresh_rectify_layout);
        initStutasBar();
        // detailsId may be null when the extra is missing; onResume then skips loading. A missing
        // operationType defaults to 0, which means reassign mode.
        Intent intent = getIntent();
        detailsId = intent.getStringExtra(this.TASK_DETAILS_ID);
        operationType = intent.getIntExtra(this.OPERATION_TYPE, 0);
        // Must run before the mode block below, because initView assigns every view field that
        // block touches.
        initView();

        if (operationType == 0) {
            //改派 显示
            tv_head_title.setText("整改改派");

            // In reassign mode the handler value starts further left (375 instead of 425), which
            // leaves room for the arrow shown next.
            setViewParams(tv_point, 375, null, 300, null);
            iv_nick_name_right_arrows.setVisibility(View.VISIBLE);
            rl_head_button.setVisibility(View.VISIBLE);

            //隐藏处理相关
            rl_button.setVisibility(View.GONE);
            rl_photo_content.setVisibility(View.GONE);
            rl_desc_content.setVisibility(View.GONE);

            //显示改派需要内容
            rl_follower.setVisibility(View.VISIBLE);
            rl_point.setVisibility(View.VISIBLE);
        } else {
            //处理 显示
            tv_head_title.setText("整改处理");

            // In handle mode the value gets the same 425 position used by the other value rows,
            // since no arrow is shown.
            setViewParams(tv_point, Integer.valueOf(425), null, Integer.valueOf(300), null);
            iv_nick_name_right_arrows.setVisibility(View.GONE);
            rl_head_button.setVisibility(View.GONE);

            //隐藏改派内容
            rl_button.setVisibility(View.VISIBLE);
            rl_photo_content.setVisibility(View.VISIBLE);
            rl_desc_content.setVisibility(View.VISIBLE);

            rl_follower.setVisibility(View.GONE);
            rl_point.setVisibility(View.GONE);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Details are fetched on every resume, so coming back from the camera or the photo viewer
        // reloads the task and overwrites the text views.
        if (!StringUtils.isBlank(detailsId)) {
            queryQcRectifyTaskDetails();
        }

    }


    /**
     * 查询整改处理任务数据
     */
    private void queryQcRectifyTaskDetails() {

        if (StringUtils.isBlank(detailsId)) {
            logger.error("queryQcRectifyTaskDetails() - 查询处理任务项失败，任务ID为空.");
            return;
        }
        MallAgent mallAgent = MallAgent.getInstance();
        mallAgent.queryQcRectifyTaskDetails(detailsId, new MallAgent.OnHttpResultListener() {
            @Override
            public void theResult(String result) {
                logger.debug("queryQcRectifyTaskDetails() - result:{}", result);
                try {
                    if (!StringUtils.isBlank(result)) {
                        // If parsing throws, info keeps its previous value, which is null on the
                        // first load.
                        info = JSONObject.parseObject(result, QcDealRectifyDetailsJsonInfo.class);
                    }
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
                // Sent even when the result is blank, so the handler still runs. It does nothing
                // visible while info is null.
                handler.sendEmptyMessage(REFRESH_INFO);
            }
        });
    }


    /**
     * 初始化沉浸式状态栏
     */
    private void initStutasBar() {
        try {
            // When the translucent-bar flag is set, a placeholder view is sized to the status bar
            // height so the content starts below the bar.
            if (Contants.IS_SHOW_TRANSLUCENT_BARS) {
                RelativeLayout rl_stutas_bar = (RelativeLayout) findViewById(R.id.rl_stutas_bar);
                rl_stutas_bar.setVisibility(View.VISIBLE);
                rl_stutas_bar.getLayoutParams().height = UiUtil.getStatusBarHeight(this.getApplicationContext());
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    private void initView() {

        /**
         * 头部
         */
        RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
        setViewParams(rl_head, null, null, null, 100);

        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        setViewParams(rl_back, 10, null, 90, 90);
        rl_back.setOnClickListener(this);

        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        setViewParams(iv_back, null, null, 60, 60);

        tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        // A unit of 0 is TypedValue.COMPLEX_UNIT_PX, so every setTextSize(0, ...) call in this
        // method sets a size in raw pixels scaled by AdaptiveUtil.
        tv_head_title.setTextSize(0, AdaptiveUtil.getFontSize(30, designWidth, dw));


        rl_head_button = (RelativeLayout) findViewById(R.id.rl_head_button);
        setViewParams(rl_head_button, 610, null, 120, 90);
        rl_head_button.setOnClickListener(this);

        TextView tv_head_button_text = (TextView) findViewById(R.id.tv_head_button_text);
        tv_head_button_text.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));


        /**
         * 任务类型
         */
        RelativeLayout rl_type = (RelativeLayout) findViewById(R.id.rl_type);
        setViewParams(rl_type, null, null, null, 100);
        // The type row takes focus when the screen opens, so edt_text does not get initial focus.
        rl_type.setFocusable(true);
        rl_type.setFocusableInTouchMode(true);
        rl_type.requestFocus();

        TextView tv_type_text = (TextView) findViewById(R.id.tv_type_text);
        tv_type_text.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
        setViewParams(tv_type_text, Integer.valueOf(20), null, null, null);

        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_type.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
        setViewParams(tv_type, Integer.valueOf(425), null, Integer.valueOf(300), null);


        /**
         * 任务编号
         */
        RelativeLayout rl_code = (RelativeLayout) findViewById(R.id.rl_code);
        setViewParams(rl_code, null, Integer.valueOf(2), null, Integer.valueOf(100));


        TextView tv_code_text = (TextView) findViewById(R.id.tv_code_text);
        tv_code_text.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
        setViewParams(tv_code_text, Integer.valueOf(20), null, null, null);

        tv_code = (TextView) findViewById(R.id.tv_code);
        tv_code.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
        setViewParams(tv_code, Integer.valueOf(425), null, Integer.valueOf(300), null);


        /**
         * 整改任务编号
         */
        RelativeLayout rl_rectify_code = (RelativeLayout) findViewById(R.id.rl_rectify_code);
        setViewParams(rl_rectify_code, null, Integer.valueOf(2), null, Integer.valueOf(100));


        TextView tv_rectify_code_text = (TextView) findViewById(R.id.tv_rectify_code_text);
        tv_rectify_code_text.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
        setViewParams(tv_rectify_code_text, Integer.valueOf(20), null, null, null);

        tv_rectify_code = (TextView) findViewById(R.id.tv_rectify_code);
        tv_rectify_code.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
        setViewParams(tv_rectify_code, Integer.valueOf(425), null, Integer.valueOf(300), null);


        /**
         * 业务大区
         */
        RelativeLayout rl_score = (RelativeLayout) findViewById(R.id.rl_score);
        setViewParams(rl_score, null, Integer.valueOf(2), null, Integer.valueOf(100));


        TextView tv_score_text = (TextView) findViewById(R.id.tv_score_text);
        tv_score_text.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
        setViewParams(tv_score_text, Integer.valueOf(20), null, null, null);

        tv_score = (TextView) findViewById(R.id.tv_score);
        tv_score.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
        setViewParams(tv_score, Integer.valueOf(425), null, Integer.valueOf(300), null);


        /**
         * 处理经销商/改派处理人
         */
        rl_point = (RelativeLayout) findViewById(R.id.rl_point);
        setViewParams(rl_point, null, Integer.valueOf(2), null, Integer.valueOf(100));
        rl_point.setOnClickListener(this);


        TextView tv_point_text = (TextView) findViewById(R.id.tv_point_text);
        tv_point_text.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
        setViewParams(tv_point_text, Integer.valueOf(20), null, null, null);

        tv_point = (TextView) findViewById(R.id.tv_point);
        tv_point.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
        // This matches the reassign-mode placement; onCreate moves it to 425 in handle mode.
        setViewParams(tv_point, 375, null, 300, null);


        iv_nick_name_right_arrows = (ImageView) findViewById(R.id.iv_nick_name_right_arrows);
        setViewParams(iv_nick_name_right_arrows, null, null, 50, 50);

        /**
         * 跟进人
         */
        rl_follower = (RelativeLayout) findViewById(R.id.rl_follower);
        setViewParams(rl_follower, null, Integer.valueOf(2), null, Integer.valueOf(100));

        TextView tv_follower_text = (TextView) findViewById(R.id.tv_follower_text);
        tv_follower_text.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
        setViewParams(tv_follower_text, Integer.valueOf(20), null, null, null);

        tv_follower = (TextView) findViewById(R.id.tv_follower);
        tv_follower.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
        setViewParams(tv_follower, Integer.valueOf(425), null, Integer.valueOf(300), null);


        /**
         * 是否逾期
         */
        RelativeLayout rl_overdue = (RelativeLayout) findViewById(R.id.rl_overdue);
        setViewParams(rl_overdue, null, Integer.valueOf(2), null, Integer.valueOf(100));


        TextView tv_overdue_text = (TextView) findViewById(R.id.tv_overdue_text);
        tv_overdue_text.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
        setViewParams(tv_overdue_text, Integer.valueOf(20), null, null, null);

        tv_overdue = (TextView) findViewById(R.id.tv_overdue);
        tv_overdue.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
        setViewParams(tv_overdue, Integer.valueOf(425), null, Integer.valueOf(300), null);


        /**
         * 任务生成时间
         */
        RelativeLayout rl_gentime = (RelativeLayout) findViewById(R.id.rl_gentime);
        setViewParams(rl_gentime, null, Integer.valueOf(2), null, Integer.valueOf(100));


        TextView tv_gentime_text = (TextView) findViewById(R.id.tv_gentime_text);
        tv_gentime_text.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
        setViewParams(tv_gentime_text, Integer.valueOf(20), null, null, null);

        tv_gentime = (TextView) findViewById(R.id.tv_gentime);
        tv_gentime.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
        setViewParams(tv_gentime, Integer.valueOf(425), null, Integer.valueOf(300), null);

        /**
         * 任务截止日期
         */
        RelativeLayout rl_endtime = (RelativeLayout) findViewById(R.id.rl_endtime);
        setViewParams(rl_endtime, null, Integer.valueOf(2), null, Integer.valueOf(100));


        TextView tv_endtime_text = (TextView) findViewById(R.id.tv_endtime_text);
        tv_endtime_text.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
        setViewParams(tv_endtime_text, Integer.valueOf(20), null, null, null);

        tv_endtime = (TextView) findViewById(R.id.tv_endtime);
        tv_endtime.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
        setViewParams(tv_endtime, Integer.valueOf(425), null, Integer.valueOf(300), null);


        /**
         * 二类项
         */
        RelativeLayout rl_types = (RelativeLayout) findViewById(R.id.rl_types);
        setViewParams(rl_types, null, Integer.valueOf(2), null, Integer.valueOf(100));


        TextView tv_types_text = (TextView) findViewById(R.id.tv_types_text);
        tv_types_text.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
        setViewParams(tv_types_text, Integer.valueOf(20), null, null, null);

        tv_types = (TextView) findViewById(R.id.tv_types);
        tv_types.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
        setViewParams(tv_types, Integer.valueOf(425), null, Integer.valueOf(300), null);


        /**
         * 操作标准
         */
        RelativeLayout rl_standard = (RelativeLayout) findViewById(R.id.rl_standard);
        setViewParams(rl_standard, null, Integer.valueOf(2), null, Integer.valueOf(100));


        TextView tv_standard_text = (TextView) findViewById(R.id.tv_standard_text);
        tv_standard_text.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
        setViewParams(tv_standard_text, Integer.valueOf(20), null, null, null);

        tv_standard = (TextView) findViewById(R.id.tv_standard);
        tv_standard.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
        setViewParams(tv_standard, Integer.valueOf(425), null, Integer.valueOf(300), null);


        /**
         * 标准内容
         */
        RelativeLayout rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        setViewParams(rl_content, null, Integer.valueOf(2), null, null);


        TextView tv_content_text = (TextView) findViewById(R.id.tv_content_text);
        tv_content_text.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
        setViewParams(tv_content_text, Integer.valueOf(20), Integer.valueOf(20), null, null);

        // One minimum height, scaled from 60 design units, is shared by the four multi-line text
        // views below.
        int minHei = AdaptiveUtil.getScaleH(60, 1.0f, dh, designHeight);

        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_content.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
        setViewParams(tv_content, Integer.valueOf(20), Integer.valueOf(20), null, null);
        tv_content.setMinHeight(minHei);
        // The bottom padding of 20 is in raw pixels and is not scaled like the other sizes.
        tv_content.setPadding(0, 0, 0, 20);


        /**
         * 标准说明
         */
        RelativeLayout rl_info = (RelativeLayout) findViewById(R.id.rl_info);
        setViewParams(rl_info, null, Integer.valueOf(2), null, null);

        TextView tv_info_text = (TextView) findViewById(R.id.tv_info_text);
        tv_info_text.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
        setViewParams(tv_info_text, Integer.valueOf(20), Integer.valueOf(20), null, null);


        tv_info = (TextView) findViewById(R.id.tv_info);
        tv_info.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
        setViewParams(tv_info, Integer.valueOf(20), Integer.valueOf(20), null, null);
        tv_info.setMinHeight(minHei);
        tv_info.setPadding(0, 0, 0, 20);

        /**
         *  整改前处理现场图片
         */
        RelativeLayout rl_before_photo_content = (RelativeLayout) findViewById(R.id.rl_before_photo_content);
        setViewParams(rl_before_photo_content, null, Integer.valueOf(2), null, Integer.valueOf(250));

        TextView tv_before_photo_text = (TextView) findViewById(R.id.tv_before_photo_text);
        tv_before_photo_text.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
        setViewParams(tv_before_photo_text, Integer.valueOf(20), Integer.valueOf(20), null, null);

        /**
         * 暂无数据
         */
        tv_not_data_before_photo = (TextView) findViewById(R.id.tv_not_data_before_photo);
        tv_not_data_before_photo.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
        setViewParams(tv_not_data_before_photo, Integer.valueOf(30), Integer.valueOf(20), null, null);

        // Holds the before-rectification images. REFRESH_INFO gives it an ImageViewAdapter only
        // when img_before is not blank.
        gv_before_aff_img = (GridView) findViewById(R.id.gv_before_aff_img);
        setViewParams(gv_before_aff_img, Integer.valueOf(20), Integer.valueOf(10),Integer.valueOf(370), null);



        /**
         * 整改原因
         */
        RelativeLayout rl_desc_before_content = (RelativeLayout) findViewById(R.id.rl_desc_before_content);
        setViewParams(rl_desc_before_content, null, Integer.valueOf(2), null, null);


        TextView tv_before_desc_text = (TextView) findViewById(R.id.tv_before_desc_text);
        tv_before_desc_text.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
        setViewParams(tv_before_desc_text, Integer.valueOf(20), Integer.valueOf(20), null, null);


        tv_before_desc_info = (TextView) findViewById(R.id.tv_before_desc_info);
        tv_before_desc_info.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
        setViewParams(tv_before_desc_info, Integer.valueOf(20), Integer.valueOf(20), null, null);
        tv_before_desc_info.setMinHeight(minHei);
        tv_before_desc_info.setPadding(0, 0, 0, 20);

        /**
         * 整改地址
         */
        RelativeLayout rl_address_content = (RelativeLayout) findViewById(R.id.rl_address_content);
        setViewParams(rl_address_content, null, Integer.valueOf(2), null, null);


        TextView tv_address_text = (TextView) findViewById(R.id.tv_address_text);
        tv_address_text.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
        setViewParams(tv_address_text, Integer.valueOf(20), Integer.valueOf(20), null, null);


        tv_address_info = (TextView) findViewById(R.id.tv_address_info);
        tv_address_info.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
        setViewParams(tv_address_info, Integer.valueOf(20), Integer.valueOf(20), null, null);
        tv_address_info.setMinHeight(minHei);
        tv_address_info.setPadding(0, 0, 0, 20);



        /**
         * 处理现场图片
         */
        rl_photo_content = (RelativeLayout) findViewById(R.id.rl_photo_content);
        setViewParams(rl_photo_content, null, Integer.valueOf(2), null, Integer.valueOf(250));

        TextView tv_photo_text = (TextView) findViewById(R.id.tv_photo_text);
        tv_photo_text.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
        setViewParams(tv_photo_text, Integer.valueOf(20), Integer.valueOf(20), null, null);


        rl_photo = (RelativeLayout) findViewById(R.id.rl_photo);
        // The three photo slots start hidden; compressImage shows each one as a picture is taken.
        setViewParams(rl_photo, Integer.valueOf(50), null, Integer.valueOf(170), Integer.valueOf(170));

        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        setViewParams(iv_photo, null, null, Integer.valueOf(150), Integer.valueOf(150));
        // Tapping a preview opens the viewer on the local path stored in the view's tag.
        iv_photo.setOnClickListener(this);


        ImageView iv_photo_close = (ImageView) findViewById(R.id.iv_photo_close);
        setViewParams(iv_photo_close, null, null, Integer.valueOf(48), Integer.valueOf(48));
        // Each close button removes its picture from the preview and from fileList in onClick.
        iv_photo_close.setOnClickListener(this);

        rl_photo_two = (RelativeLayout) findViewById(R.id.rl_photo_two);
        setViewParams(rl_photo_two, Integer.valueOf(30), null, Integer.valueOf(170), Integer.valueOf(170));

        iv_photo_two = (ImageView) findViewById(R.id.iv_photo_two);
        setViewParams(iv_photo_two, null, null, Integer.valueOf(150), Integer.valueOf(150));
        iv_photo_two.setOnClickListener(this);


        ImageView iv_photo_two_close = (ImageView) findViewById(R.id.iv_photo_two_close);
        setViewParams(iv_photo_two_close, null, null, Integer.valueOf(48), Integer.valueOf(48));
        iv_photo_two_close.setOnClickListener(this);


        rl_photo_three = (RelativeLayout) findViewById(R.id.rl_photo_three);
        setViewParams(rl_photo_three, Integer.valueOf(30), null, Integer.valueOf(170), Integer.valueOf(170));

        iv_photo_three = (ImageView) findViewById(R.id.iv_photo_three);
        setViewParams(iv_photo_three, null, null, Integer.valueOf(150), Integer.valueOf(150));
        iv_photo_three.setOnClickListener(this);


        ImageView iv_photo_three_close = (ImageView) findViewById(R.id.iv_photo_three_close);
        setViewParams(iv_photo_three_close, null, null, Integer.valueOf(48), Integer.valueOf(48));
        iv_photo_three_close.setOnClickListener(this);

        iv_add_photo = (ImageView) findViewById(R.id.iv_add_photo);
        // Opens the camera; no shown click leads to the gallery picker.
        iv_add_photo.setOnClickListener(this);
        setViewParams(iv_add_photo, Integer.valueOf(30), Integer.valueOf(25), Integer.valueOf(150), Integer.valueOf(150));


        /**
         * 处理内容
         */
        rl_desc_content = (RelativeLayout) findViewById(R.id.rl_desc_content);
        setViewParams(rl_desc_content, null, Integer.valueOf(2), null, Integer.valueOf(250));

        TextView tv_desc_text = (TextView) findViewById(R.id.tv_desc_text);
        tv_desc_text.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
        setViewParams(tv_desc_text, Integer.valueOf(20), Integer.valueOf(20), null, null);


        RelativeLayout rl_desc = (RelativeLayout) findViewById(R.id.rl_desc);
        setViewParams(rl_desc, null, Integer.valueOf(20), Integer.valueOf(730), Integer.valueOf(160));


        edt_text = (EditText) findViewById(R.id.edt_text);
        edt_text.setTextSize(0, AdaptiveUtil.getFontSize(28, designWidth, dw));


        /**
         * 提交按钮
         */
        rl_button = (RelativeLayout) findViewById(R.id.rl_button);
        setViewParams(rl_button, null, Integer.valueOf(70), Integer.valueOf(600), Integer.valueOf(100));
        rl_button.setOnClickListener(this);


        TextView tv_button = (TextView) findViewById(R.id.tv_button);
        tv_button.setTextSize(0, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(tv_button, null, Integer.valueOf(30), null, null);
        setOnClickStyle(rl_button, rl_button, 0.8f);


        RelativeLayout rl_other = (RelativeLayout) findViewById(R.id.rl_other);
        setViewParams(rl_other, null, null, null, Integer.valueOf(100));


    }


    /**
     * Dispatches every listener registered in initView by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // Header button, visible only in reassign mode, that submits the chosen staff member.
            case R.id.rl_head_button://改派提交按钮
                commitDealInfo();
                break;
            // Bottom button, visible only in handle mode, that submits the text and photos.
            case R.id.rl_button://整改处理按钮 提交整改
                commitDealResultInfo();
                break;
            case R.id.rl_point://选择改派处理人员
                createSharePop();
                break;
            case R.id.iv_add_photo://上传图片
                // The camera writes to localCameraPath, and onActivityResult picks up the file
                // there.
                selectImageFromCamera();
                break;
            case R.id.iv_photo://图片
                try {
                    // The tag holds the local source path set by compressImage. A slot that was
                    // never filled has no tag, and the blank check then skips the viewer.
                    String path = (String) iv_photo.getTag();
                    logger.debug("onClick() - path:{}", path);
                    if (!StringUtils.isBlank(path)) {
                        Intent intent = new Intent(QcDealRreshRectifyActivity.this, ShowManyPhotoActivity.class);
                        intent.putExtra("filePath", path);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
                break;
            case R.id.iv_photo_three://图片
                try {
                    String path = (String) iv_photo_three.getTag();
                    logger.debug("onClick() three - path:{}", path);
                    if (!StringUtils.isBlank(path)) {
                        Intent intent = new Intent(QcDealRreshRectifyActivity.this, ShowManyPhotoActivity.class);
                        intent.putExtra("filePath", path);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
                break;
            case R.id.iv_photo_two://图片
                try {
                    String path = (String) iv_photo_two.getTag();
                    logger.debug("onClick() two - path:{}", path);
                    if (!StringUtils.isBlank(path)) {
                        Intent intent = new Intent(QcDealRreshRectifyActivity.this, ShowManyPhotoActivity.class);
                        intent.putExtra("filePath", path);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
                break;
            case R.id.iv_photo_close://删除图片
                try {
                    // shiftPhotosFrom receives the removed index and the three slot layouts and
                    // images in order. fileList then drops its first entry, so later uploads keep
                    // matching the later slots.
                    shiftPhotosFrom(0, new RelativeLayout[]{rl_photo, rl_photo_two, rl_photo_three},
                            new ImageView[]{iv_photo, iv_photo_two, iv_photo_three});
                    if (iv_add_photo.getVisibility() == View.GONE) {
                        iv_add_photo.setVisibility(View.VISIBLE);
                    }
                    // On an empty fileList, remove(0) throws IndexOutOfBoundsException, which the
                    // catch below logs.
                    fileList.remove(0);
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
                break;
            case R.id.iv_photo_three_close://删除图片
                try {
                    iv_photo_three.setImageBitmap(null);
                    rl_photo_three.setVisibility(View.GONE);
                    if (iv_add_photo.getVisibility() == View.GONE) {
                        iv_add_photo.setVisibility(View.VISIBLE);
                    }
                    // Removes the last entry whatever the list size. For example, size 3 removes
                    // index 2, size 2 removes index 1, and size 1 removes index 0.
                    if (fileList.size() > 2) {
                        fileList.remove(2);
                    } else if (fileList.size() > 1) {
                        fileList.remove(1);
                    } else {
                        fileList.remove(0);
                    }
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
                break;
            case R.id.iv_photo_two_close://删除图片
                try {
                    // Same pattern as the first close button, starting at index 1. When fileList
                    // holds a single entry, index 0 is removed instead.
                    shiftPhotosFrom(1, new RelativeLayout[]{rl_photo, rl_photo_two, rl_photo_three},
                            new ImageView[]{iv_photo, iv_photo_two, iv_photo_three});
                    if (iv_add_photo.getVisibility() == View.GONE) {
                        iv_add_photo.setVisibility(View.VISIBLE);
                    }
                    if (fileList.size() > 1) {
                        fileList.remove(1);
                    } else {
                        fileList.remove(0);
                    }
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
                break;
        }
    }


    /**
     * Submits the handling result. It checks, in order, that details are loaded, that the text is
     * not blank and that at least one photo was uploaded, and it shows a toast for whichever check
     * fails first.
     */
    private void commitDealResultInfo() {
        if (info == null) {
            logger.error("commitDealResultInfo() - info is null.");

        } else {
            String detail_info = edt_text.getText().toString();
            if (StringUtils.isBlank(detail_info)) {
                Toast.makeText(getApplicationContext(), "请输入整改措施", Toast.LENGTH_SHORT).show();
            } else {
                // 附件列表
                if (fileList == null || fileList.size() == 0) {
                    Toast.makeText(getApplicationContext(), "请选择现场图片", Toast.LENGTH_SHORT).show();
                } else {
                    // The COMMIT_SUCCESS and COMMIT_FAIL branches dismiss the inherited dialog
                    // field when the reply arrives.
                    startDialog("网络不给力，请稍候重试");
                    StringBuffer imgStr = new StringBuffer();
                    if (fileList != null && fileList.size() > 0) {
                        // Joins the uploaded paths with commas and no trailing comma. For example
                        // ["u1", "u2", "u3"] becomes "u1,u2,u3".
                        for (int i = 0; i < fileList.size(); i++) {
                            imgStr.append(fileList.get(i));
                            if (i != fileList.size() - 1) {
                                imgStr.append(",");
                            }
                        }
                    }

                    MallAgent mallAgent = MallAgent.getInstance();
                    // Sends the details id, the task id from the loaded info, the typed text and
                    // the joined paths.
                    mallAgent.commitQcRectifyTaskItem(detailsId, info.getTask_id(), detail_info, imgStr.toString(), new MallAgent.OnHttpResultListener() {
                        @Override
                        public void theResult(String result) {
                            logger.debug("commitQcRectifyTaskItem() - result:{}", result);
                            try {
                                if (!StringUtils.isBlank(result)) {
                                    // getBoolean returns a Boolean. If the key is missing,
                                    // unboxing it throws, the catch logs it, and the second block
                                    // below still checks the reply code.
                                    boolean re = JSONObject.parseObject(result).getBoolean("result");
                                    if (re) {
                                        handler.sendEmptyMessage(COMMIT_SUCCESS);
                                    }
                                }
                            } catch (Exception e) {
                                logger.error(e.getMessage(), e);
                            }

                            // This block is independent of the one above, so a reply lacking the
                            // result flag can still be reported. Only a parsed reply whose code
                            // differs from the success code sends COMMIT_FAIL.
                            try {
                                OperateResult operateResult = JSONObject.parseObject(result, OperateResult.class);
                                if (operateResult != null && operateResult.getCode() != OperateResult.RESULT_CODE_SUCCEED.intValue()) {
                                    Message message = new Message();
                                    message.what = COMMIT_FAIL;
                                    message.obj = operateResult.getError_msg();
                                    handler.sendMessage(message);

                                }
                            } catch (Exception e) {
                                logger.error(e.getMessage(), e);
                            }
                        }
                    });
                }

            }
        }


    }

    /**
     * 提交整改改派信息
     */
    private void commitDealInfo() {

        // Reassignment needs a staff member picked from the popup first.
        if (dealStaffInfoJson == null) {
            Toast.makeText(getApplicationContext(), "请选择改派人员", Toast.LENGTH_SHORT).show();
        } else {
            MallAgent mallAgent = MallAgent.getInstance();
            // Sends the details id with the picked person's id, name and phone. The reply is read
            // the same two ways as in commitDealResultInfo.
            mallAgent.commitQcRectifyTaskDealerInfo(detailsId, dealStaffInfoJson.getStaff_id(), dealStaffInfoJson.getUser_name(), dealStaffInfoJson.getPhone(), new MallAgent.OnHttpResultListener() {
                @Override
                public void theResult(String result) {
                    logger.debug("commitDealInfo() - result:{}", result);
                    try {
                        if (!StringUtils.isBlank(result)) {
                            boolean re = JSONObject.parseObject(result).getBoolean("result");
                            if (re) {
                                handler.sendEmptyMessage(COMMIT_SUCCESS);
                            }
                        }
                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }

                    try {
                        OperateResult operateResult = JSONObject.parseObject(result, OperateResult.class);
                        if (operateResult != null && operateResult.getCode() != OperateResult.RESULT_CODE_SUCCEED.intValue()) {
                            Message message = new Message();
                            message.what = COMMIT_FAIL;
                            message.obj = operateResult.getError_msg();
                            handler.sendMessage(message);

                        }
                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                }
            });
        }

    }

    /**
     * 选择提交改派人员
     */
    private void createSharePop() {

        // The popup needs the area id from the loaded task, so nothing opens before the details
        // arrive.
        if (info == null) {
            return;
        }

        // The popup gets its own list filled with the current staff entries. It is empty if the
        // staff query has not returned yet.
        List<QcStaffJsonInfo> data = new ArrayList<>();
        if (staffInfoJsons != null && staffInfoJsons.size() > 0) {
            for (int i = 0; i < staffInfoJsons.size(); i++) {
                data.add(staffInfoJsons.get(i));
            }
        }

        // Passes the area id as text with a title, along with dw and dh. The last argument is
        // null.
        QcDealUserListPopupWindow menuWindow = new QcDealUserListPopupWindow(this, data, info.getArea_id() + "", "改派处理人", dw, dh, null);
        //显示窗口
        menuWindow.showAtLocation((View) this.findViewById(R.id.rl_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
        menuWindow.setListener(new QcDealUserListPopupWindow.QcDealUserListPopupWindowListener() {
            @Override
            public void onItemClick(QcStaffJsonInfo staffInfoJson) {
                try {

                    logger.debug("onItemClick() - staffInfoJson:{}", staffInfoJson);

                    // A non-null pick becomes the person that commitDealInfo will send, and its
                    // name replaces the handler row's text.
                    if (staffInfoJson != null) {
                        dealStaffInfoJson = staffInfoJson;
                        tv_point.setText(staffInfoJson.getUser_name());
                    }
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
            }
        });
    }


    /**
     * 查询区域下人员信息
     *
     * @param areaId
     * @param kw
     */
    private void queryQcTaskStaffList(String areaId, String kw) {
        // Loads the staff of an area, with kw passed through as given; REFRESH_INFO passes null.
        MallAgent mallAgent = MallAgent.getInstance();
        mallAgent.queryQcTaskStaffList(areaId, kw, new MallAgent.OnHttpResultListener() {
            @Override
            public void theResult(String result) {
                try {
                    logger.debug("queryQcTaskStaffList() - result:{}", result);
                    if (!StringUtils.isBlank(result)) {
                        OperateResult operateResult = JSONObject.parseObject(result, OperateResult.class);
                        // The reply must parse as an OperateResult whose code equals the success
                        // code. Only then are the rows read from the same JSON.
                        if (operateResult != null && OperateResult.RESULT_CODE_SUCCEED.equals(operateResult.getCode())) {
                            JSONArray jsonList = JSONObject.parseObject(result).getJSONArray("rows");
                            // An empty or missing rows array leaves the previous staffInfoJsons in
                            // place.
                            if (jsonList != null && jsonList.size() > 0) {
                                staffInfoJsons = new ArrayList<>();
                                for (int i = 0; i < jsonList.size(); i++) {
                                    QcStaffJsonInfo infoJson = jsonList.getObject(i, QcStaffJsonInfo.class);
                                    staffInfoJsons.add(infoJson);
                                    logger.debug("queryQcTaskStaffList() - infoJson:{}", infoJson);
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
            }
        });
    }


    /**
     * 从相机获取图片
     */
    public void selectImageFromCamera() {
        // EXTRA_OUTPUT asks the camera app to write the full-size picture to localCameraPath
        // instead of returning a thumbnail.
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri = Uri.fromFile(new File(localCameraPath));
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, TAKE_CAMERA_REQUEST);
    }

    /**
     * 从本地获取图片
     */
    public void selectImageFromLocal() {
        // Below API 19 the code uses ACTION_GET_CONTENT through a chooser. From API 19 it uses
        // ACTION_OPEN_DOCUMENT under a separate request code, so onActivityResult knows to take a
        // persistable permission.
        if (Build.VERSION.SDK_INT < 19) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "选择图片"), GALLERY_REQUEST);
        } else {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(intent, GALLERY_KITKAT_REQUEST);
        }
    }


    /**
     * NewApi is suppressed because takePersistableUriPermission is only reached for
     * GALLERY_KITKAT_REQUEST, which is only issued on API 19 and above.
     */
    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        logger.debug("onActivityResult() - requestCode:{}, resultCode:{},data:{}", requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled camera or picker returns another result code and is ignored, so no preview
        // or upload starts.
        if (resultCode == RESULT_OK) {
            //图库访问返回数据
            if (requestCode == GALLERY_REQUEST || requestCode == GALLERY_KITKAT_REQUEST) {
                Uri uri;
                if (requestCode == GALLERY_REQUEST) {
                    uri = data.getData();
                } else {//4.4以上
                    uri = data.getData();
                    // 保存权限
                    int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    getContentResolver().takePersistableUriPermission(uri, takeFlags);
                }
                logger.error("onActivityResult() - uri:{}", uri);
                // saveCropAvatar compresses a copy for the preview but returns the resolved source
                // path, so that source file is what gets uploaded.
                String path = saveCropAvatar(data);
                logger.error("onActivityResult() - path:{}", path);
                if (path != null) {
                    uploadPhoto(path);
                }
            } else if (requestCode == TAKE_CAMERA_REQUEST) {//相机
                logger.debug("onActivityResult() - localCameraPath:{}", localCameraPath);
                // Camera pictures are always compressed to the same a.png, which each new shot
                // overwrites. That compressed file is what gets uploaded.
                String path = compressImage(localCameraPath, Contants.SDUrl + "/a.png");
                if (path != null) {
                    uploadPhoto(path);
                }
            }
        }

    }

    /**
     * 上传图片
     *
     * @param fileName
     */
    private void uploadPhoto(String fileName) {
        // Each upload shows a loading dialog with its own 5-second timer before the request
        // starts.
        showLoadDialog("Loading");
        SharedPreferences preferences = getSharedPreferences(Contants.SP_FILE_NAME, MODE_PRIVATE);
        // The upload token is read from the app's private preferences; it is null if it was never
        // saved.
        String token = preferences.getString("up_token", null);
        PhotoUtils.UploadImage(fileName, token, new PhotoUtils.UploadImageListener() {
            @Override
            public void onUploadImageResult(int result, String filePath) {
                logger.debug("onUploadImageResult() - result:{}, filePath:{}", result, filePath);
                // A result of 0 counts as success. The returned path is appended, which moves the
                // next preview to the following slot.
                if (result == 0) {
                    fileList.add(filePath);
                    handler.sendEmptyMessage(UPLOAD_SUCCESS);

                } else {
                    handler.sendEmptyMessage(UPLOAD_FAIL);
                }
                // Sent after every outcome as well, so the dialog closes even if the success or
                // failure message was already handled.
                handler.sendEmptyMessage(REQUEST_TIMEOUT);
            }
        });
    }


    /**
     * Shared between showLoadDialog and handler. Every handler branch that closes the dialog also
     * cancels and clears the timer.
     */
    private SweetAlertDialog loadingDialog = null;
    private Timer timerDialog = null;

    /**
     * 显示Loading dialog
     *
     * @param msg
     */
    public void showLoadDialog(String msg) {

        // Works only when no loading dialog is open. A second call while one is open neither adds
        // a dialog nor restarts the timer.
        if (loadingDialog == null) {
            // 5：进度样式
            loadingDialog = new SweetAlertDialog(this, 5).setTitleText(msg);
            loadingDialog.show();
            loadingDialog.setCancelable(false);
            loadingDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.blue_btn_bg_color));

            if (timerDialog != null) {
                timerDialog.cancel();
                timerDialog = null;
            }
            // After 5000 ms the timer sends REQUEST_TIMEOUT, which closes the dialog even if the
            // upload has not answered yet.
            timerDialog = new Timer();
            timerDialog.schedule(new TimerTask() {
                public void run() {
                    handler.sendEmptyMessage(REQUEST_TIMEOUT);
                }
            }, 5000);
        }
    }


    /**
     * Read once when the activity is constructed. Every camera request writes to this same path.
     */
    private String localCameraPath = PathUtils.getTmpPath();

    /**
     * The three request codes are distinct so onActivityResult can tell camera, old-style gallery
     * and document picker results apart.
     */
    private static final int TAKE_CAMERA_REQUEST = 13;

    private static final int GALLERY_REQUEST = 100;

    private static final int GALLERY_KITKAT_REQUEST = 103;

    /**
     * Resolves the picked URI to a file path and compresses a timestamp-named copy, which also
     * fills the next preview slot. It returns the resolved source path, not the compressed one.
     */
    private String saveCropAvatar(Intent data) {
        String localSelectPath = ProviderPathUtils.getPath(this, data.getData());
        String path = compressImage(localSelectPath, Contants.SDUrl + "/" + System.currentTimeMillis() + ".png");
        logger.error("saveCropAvatar() - path:{}", path);
        return localSelectPath;
    }


    /**
     * Shrinks the image at path, writes it to newPath as JPEG, shows it in the next free preview
     * slot and returns newPath. It returns null when the image cannot be decoded.
     */
    @SuppressLint("NewApi")
    public String compressImage(String path, String newPath) {

        logger.debug("compressImage() - path:{}, newPath:{}", path, newPath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, this first decode only fills outWidth and outHeight without
        // allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        int maxSize = 800;
        int maxHeiSize = 600;
        logger.debug("compressImage() - outWidth:{}, outHeight:{}", options.outWidth, options.outHeight);
        if (options.outWidth > maxSize || options.outHeight > maxHeiSize) {
            // Both scales divide by 800, including the height scale. For example, 3000x2000 gives
            // ceil(3.75)=4 and ceil(2.5)=3, so inSampleSize is 4 and the image decodes at about
            // 750x500. An image within 800x600 keeps a sample size of 1.
            int widthScale = (int) Math.ceil(options.outWidth * 1.0 / maxSize);
            int heightScale = (int) Math.ceil(options.outHeight * 1.0 / maxSize);
            inSampleSize = Math.max(widthScale, heightScale);
        }
        logger.debug("inSampleSize=" + inSampleSize);
        //根据计算的值重新读取图片
        options.inJustDecodeBounds = false;
        // The decoder rounds inSampleSize down to a power of two. For example, 2400x1800 gives a
        // sample size of 3, which the decoder uses as 2, so the result is 1200x900.
        options.inSampleSize = inSampleSize;
        // 压缩长宽 和 压缩率
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A missing or unreadable file decodes to null, so the caller gets null and starts no
        // upload.
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        logger.debug("compressImage() - w:{}, h:{}", w, h);
        int newW = w, newH = h;
        // Scales the longer side to 800 and keeps the aspect ratio. For example, 1200x900 becomes
        // 800x600, since 900*800/1200 is 600. Bitmaps already within 800 on both sides are only
        // copied at the same size.
        if (w > maxSize || h > maxSize) {
            if (w > h) {
                newW = maxSize;
                newH = (int) (h * 800 * 1.0 / w);
            } else {
                newH = maxSize;
                newW = (int) (w * 800 * 1.0 / h);
            }
        }

        Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, newW, newH, false);

        logger.debug("bitmap width=" + newBitmap.getWidth() + " h=" + newBitmap.getHeight());
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(newPath);
            // Encoded as JPEG at quality 80 whatever extension newPath has.
            newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (FileNotFoundException e) {
            logger.error(e.getMessage(), e);
        } finally {
            if (out != null)
                try {
                    out.close();
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
        }

        // The slot is chosen by the current number of uploaded paths. With three already uploaded
        // no slot matches, but the add button is hidden by then.
        if (fileList.size() == 0) {
            if (iv_photo != null && newBitmap != null) {
                rl_photo.setVisibility(View.VISIBLE);
                iv_photo.setImageBitmap(newBitmap);
                // The tag keeps the original path, so the viewer opens the source image rather
                // than the compressed copy.
                iv_photo.setTag(path);
            }
        } else if (fileList.size() == 1) {
            if (iv_photo_two != null && newBitmap != null) {
                rl_photo_two.setVisibility(View.VISIBLE);
                iv_photo_two.setImageBitmap(newBitmap);
                iv_photo_two.setTag(path);
            }
        } else if (fileList.size() == 2) {
            if (iv_photo_three != null && newBitmap != null) {
                rl_photo_three.setVisibility(View.VISIBLE);
                iv_photo_three.setImageBitmap(newBitmap);
                // Filling the third slot hides the add button so no fourth picture can be taken.
                iv_add_photo.setVisibility(View.GONE);
                iv_photo_three.setTag(path);
            }
        }

        return newPath;
    }
}
