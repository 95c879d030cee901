/*
 * Shows one repair affair's details, its voice and image attachments, and its processing timeline,
 * and can start a camera or gallery pick for adding a picture. onCreate lays out the views, reads
 * the affair id from the launching Intent and starts two independent MallAgent requests. Each
 * callback parses its JSON into a field and then posts a message to the handler, which fills the
 * matching section. The two responses can arrive in either order, because each message type
 * touches only its own views and field.
 */
package com.norsarix.smartwyemployee.ui.repairs;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.adapter.ImageAndVoiceViewAdapter;
import com.norsarix.smartwyemployee.adapter.TimeLineListAdapter;
import com.norsarix.smartwyemployee.pojo.MyRepairsFollowInfo;
import com.norsarix.smartwyemployee.view.MyScrollView;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.pojo.json.AffairAttachmentsInfoJson;
import com.norsarix.smartwylib.pojo.json.AffairDetailMobileDto;
import com.norsarix.smartwylib.pojo.json.TimeLineInfoJson;
import com.norsarix.smartwylib.util.PathUtils;
import com.norsarix.smartwylib.util.UiUtil;
import com.norsarix.smartwylib.view.PhotoPicPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements View.OnClickListener so that the back button can name the activity itself as its
 * listener in initView.
 */
public class MyRepairsDetailActivity extends BaseActivity implements View.OnClickListener  {
    private static Logger logger = LoggerFactory.getLogger(MyRepairsDetailActivity.class);
    private TextView tv_status = null;
    private int isSuggest = 0;
    private ListView ll_job_list = null;
    private TextView tv_type_text = null;
    private  TextView tv_info_text_content = null;
    private TextView tv_time_text_content = null;
    private TextView tv_desc_text_content = null;
    private TextView tv_not_data_voice = null;
    private GridView gv_aff_voice;
    private TextView tv_not_data_photo = null;
    private GridView gv_aff_img = null;


    /**
     * Intent extra keys that onCreate reads: REPAIR_ID names the affair to load, and
     * TYPE_IS_SUGGEST is read as an int with 0 as the default.
     */
    public static final String REPAIR_ID = "repairId";
    public static final String TYPE_IS_SUGGEST = "isSuggest";
    public static final String TYPE_CHOOSE_RESULT_TYPE_NAME = "typeName";
    // 选择维修类型的请求码
    public static final int TYPE_CHOOSE_REQUEST_CODE = 301;
    /**
     * The two gallery request codes differ so that a result can show which of the two pick paths
     * in selectImageFromLocal produced it.
     */
    private static final int GALLERY_REQUEST = 100;
    private static final int GALLERY_KITKAT_REQUEST = 103;
    private static final int TAKE_CAMERA_REQUEST = 13;

    // 服务器返回消息
    private final int REFRESH_INFO=0;
    /**
     * Handler message codes, one per network response.
     */
    private final int REFRESH_TIME_LINE=1;

    /**
     * Written by the request callbacks and read by the handler, with the posted message as the
     * hand-off. A null here means the detail request failed or returned an error code, and the
     * handler then leaves the views untouched.
     */
    private AffairDetailMobileDto repairsInfoDetailJson = null;
    private List<TimeLineInfoJson> timeLineInfoJsons = null;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage does its view updates there, whatever thread the MallAgent callbacks run on.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_INFO:
                    try {
                        // Any exception while binding is caught and logged below, so a malformed
                        // response leaves part of the screen unfilled rather than ending the
                        // activity.
                        logger.debug("handle - repairsInfoDetailJson:{}", repairsInfoDetailJson);
                        if(repairsInfoDetailJson != null) {
                            // 初始化信息
                            // 加载报账信息, 加载图片
                            StringBuffer title = new StringBuffer();
                            // The heading joins type and subtype with a dash, so "Water" and
                            // "Leak" give "Water-Leak". StringBuffer.append writes a null name as
                            // the text "null".
                            title.append(repairsInfoDetailJson.getAffairTypeName());
                            title.append("-");
                            title.append(repairsInfoDetailJson.getAffairSubtypeName());
                            tv_info_text_content.setText(title.toString());

                            // Blank times and notes are skipped, so these views keep whatever text
                            // the layout gave them.
                            if(!StringUtils.isBlank(repairsInfoDetailJson.getCreateTime())) {
                                tv_time_text_content.setText(repairsInfoDetailJson.getCreateTime());
                            }
                            if(!StringUtils.isBlank(repairsInfoDetailJson.getNote())) {
                                tv_desc_text_content.setText(repairsInfoDetailJson.getNote());
                            }
                            List<AffairAttachmentsInfoJson> attachmentsInfoJsons = repairsInfoDetailJson.getAffairAttachments();
                            // A null or empty attachment list goes to the else branch, which shows
                            // both "no data" labels.
                            if(attachmentsInfoJsons != null && attachmentsInfoJsons.size() >0) {
                                List<AffairAttachmentsInfoJson> voiceList = new ArrayList<AffairAttachmentsInfoJson>();
                                List<AffairAttachmentsInfoJson> imgList = new ArrayList<AffairAttachmentsInfoJson>();
                                for (int i = 0; i < attachmentsInfoJsons.size(); i++) {
                                    AffairAttachmentsInfoJson attachmentsInfoJson = attachmentsInfoJsons.get(i);
                                    // Attachments are split by source type: 6 or 7 go to the voice
                                    // grid, 1 goes to the image grid, and any other type is
                                    // dropped. For source types [1, 6, 3] the result is one image,
                                    // one voice entry, and the third item discarded.
                                    if(attachmentsInfoJson.getSource_type() == 6 || attachmentsInfoJson.getSource_type() == 7) {
                                        voiceList.add(attachmentsInfoJson);
                                    } else if(attachmentsInfoJson.getSource_type() == 1) {
                                        imgList.add(attachmentsInfoJson);
                                    }
                                }
                                // A section with no matches keeps its "no data" label visible and
                                // gets no adapter, so the grid stays empty.
                                if(voiceList.size() >0) {
                                    tv_not_data_voice.setVisibility(View.GONE);
                                    final ImageAndVoiceViewAdapter imageViewAdapter = new ImageAndVoiceViewAdapter(MyRepairsDetailActivity.this, voiceList, dw, dh);
                                    gv_aff_voice.setAdapter(imageViewAdapter);
                                }
                                else {
                                    tv_not_data_voice.setVisibility(View.VISIBLE);
                                }
                                if(imgList.size() >0) {
                                    tv_not_data_photo.setVisibility(View.GONE);
                                    final ImageAndVoiceViewAdapter imageViewAdapter = new ImageAndVoiceViewAdapter(MyRepairsDetailActivity.this, imgList, dw, dh);
                                    gv_aff_img.setAdapter(imageViewAdapter);
                                }
                                else {
                                    tv_not_data_photo.setVisibility(View.VISIBLE);
                                }
                            }
                            else {
                                tv_not_data_voice.setVisibility(View.VISIBLE);
                                tv_not_data_photo.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                    break;
                case REFRESH_TIME_LINE:
                    try {
                        // If the timeline request failed or returned an empty array the field
                        // stays null and the list is left as it is.
                        if(timeLineInfoJsons != null && timeLineInfoJsons.size() > 0) {
                            // A new adapter is built on each refresh. Afterwards the ListView
                            // height is recomputed from its new rows, because it sits inside the
                            // scroll view.
                            final TimeLineListAdapter timeLineListAdapter=new TimeLineListAdapter(MyRepairsDetailActivity.this, timeLineInfoJsons, dw, dh);
                            ll_job_list.setAdapter(timeLineListAdapter);
                            timeLineListAdapter.notifyDataSetChanged();
                            UiUtil.setListViewHeightBasedOnChildren(ll_job_list);
                        }
                    } catch (Exception e) {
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
        // initView must run before either query starts, because the handler writes into the view
        // fields that initView assigns.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.my_repairs_detail_layout);
        // 初始化透明状态栏
        initStutasBar();
        // 初始化View
        initView();

        Intent intent=getIntent();
        isSuggest = intent.getIntExtra(TYPE_IS_SUGGEST,0);
        String repairId = intent.getStringExtra(REPAIR_ID);
        logger.debug("onCreate() - repairId:{}, isSuggest:{}", repairId, isSuggest);
        // Both requests are sent in parallel with the same id. Each one reports back separately
        // through its own handler message.
        queryAllAffairDetails(repairId);
        queryRepairTimeLineList(repairId);
    }

    /**
     * 根据报账id查询报账基本信息及其附件
     */
    private void queryAllAffairDetails(String repairId) {
        MallAgent mallAgent = MallAgent.getInstance();
        // Concatenating with "" turns a missing id extra into the string "null" instead of passing
        // a null to the agent.
        mallAgent.queryAllAffairDetails(""+repairId, new MallAgent.OnHttpResultListener() {
            @Override
            public void theResult(String result) {
                logger.debug("queryAllAffairDetails() - result:{}", result);
                if(!StringUtils.isBlank(result)) {
                    // The same response string is parsed twice. First it is read as OperateResult
                    // to check the code, then as AffairDetailMobileDto, so the detail fields are
                    // read from the same top-level object that carries the code.
                    OperateResult operateResult = JSONObject.parseObject(result, OperateResult.class);
                    logger.debug("queryAllAffairDetails() - operateResult:{}", operateResult);
                    if(operateResult != null && OperateResult.RESULT_CODE_SUCCEED.equals(operateResult.getCode())) {
                        repairsInfoDetailJson = JSONObject.parseObject(result, AffairDetailMobileDto.class);
                        logger.debug("queryAllAffairDetails() - repairsInfoDetailJson:{}", repairsInfoDetailJson);
                    }
                }
                // The refresh message is posted even on failure, so the handler always runs once
                // per response and returns early on its null check.
                handler.sendEmptyMessage(REFRESH_INFO);
            }
        });
    }
    /**
     * 根据报账Id查询报账时间线
     */
    private void queryRepairTimeLineList(String affair_id) {
        MallAgent mallAgent = MallAgent.getInstance();
        mallAgent.queryRepairsTimeLineList(""+affair_id, new MallAgent.OnHttpResultListener() {
            @Override
            public void theResult(String result) {
                try {
                    logger.debug("queryRepairTimeLineList() - result:{}", result);
                    if (!StringUtils.isBlank(result)) {
                        // The response is expected to be a top-level JSON array. Each element is
                        // converted to TimeLineInfoJson in server order.
                        JSONArray jsonList = JSONObject.parseArray(result);
                        if (jsonList != null && jsonList.size() > 0) {
                            logger.debug("queryRepairTimeLineList() - jsonList:{}", jsonList);

                            timeLineInfoJsons = new ArrayList<TimeLineInfoJson>();
                            for (int i = 0; i < jsonList.size(); i++) {
                                TimeLineInfoJson timeLineInfoJson = jsonList.getObject(i, TimeLineInfoJson.class);
                                logger.debug("queryRepairTimeLineList() - repairsTypeInfo:{}", timeLineInfoJson);
                                timeLineInfoJsons.add(timeLineInfoJson);
                            }
                        }
                    }
                    // If parsing throws, the catch below logs it and no refresh message is posted,
                    // so the timeline section stays as initialised.
                    handler.sendEmptyMessage(REFRESH_TIME_LINE);
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
            }
        });
    }


    /**
     * 初始化透明状态栏
     */
    private void initStutasBar() {
        try {
            // The status-bar spacer is shown and sized to the height UiUtil reports only when the
            // shared flag is set. Any exception, such as the view being absent from the layout, is
            // logged so that onCreate can go on.
            if(Contants.IS_SHOW_TRANSLUCENT_BARS) {
                RelativeLayout rl_stutas_bar = (RelativeLayout) findViewById(R.id.rl_stutas_bar);
                rl_stutas_bar.setVisibility(View.VISIBLE);
                rl_stutas_bar.getLayoutParams().height = UiUtil.getStatusBarHeight(getApplicationContext());
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    private void initView () {

        // 头部
        RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
        // Every view's size and margins are set in code through setViewParams, and text sizes
        // through AdaptiveUtil from designWidth and dw, so the layout scales with the screen
        // instead of relying on the XML dimensions.
        setViewParams(rl_head, null, null, null, 100);

        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        setViewParams(rl_back, 10, null, 90, 90);
        // rl_back is the only view in initView that gets a click listener. It is handled in
        // onClick.
        rl_back.setOnClickListener(this);

        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        setViewParams(iv_back, null, null, 48, 48);

        final TextView tv_head_name = (TextView) findViewById(R.id.tv_head_name);
        tv_head_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));

        // size is used for every label and content text, and sizeMin only for the two "no data"
        // labels.
        int size = AdaptiveUtil.getFontSize(28, designWidth, dw); // 28px
        int sizeMin = AdaptiveUtil.getFontSize(25, designWidth, dw); // 25px

        // 维修类型
        RelativeLayout rl_type = (RelativeLayout) findViewById(R.id.rl_type);
        setViewParams(rl_type, null, null, null, 100);

        tv_type_text = (TextView) findViewById(R.id.tv_type_text);
        tv_type_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        setViewParams(tv_type_text, 20, null, null, null);
        tv_status = (TextView) findViewById(R.id.tv_status);

        tv_status.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        setViewParams(tv_status, 630, null, null, null);

        // 报账基本信息
        RelativeLayout rl_info = (RelativeLayout) findViewById(R.id.rl_info);
        setViewParams(rl_info, null, null, null, 100);

        TextView tv_info_text = (TextView) findViewById(R.id.tv_info_text);
        tv_info_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        setViewParams(tv_info_text, 30, null, null, null);

        tv_info_text_content = (TextView) findViewById(R.id.tv_info_text_content);
        tv_info_text_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        setViewParams(tv_info_text_content, 30, null, null, null);

        // 报账时间
        RelativeLayout rl_time = (RelativeLayout) findViewById(R.id.rl_time);
        setViewParams(rl_time, null, null, null, 100);

        TextView tv_time_text = (TextView) findViewById(R.id.tv_time_text);
        tv_time_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        setViewParams(tv_time_text, 30, null, null, null);

        tv_time_text_content = (TextView) findViewById(R.id.tv_time_text_content);
        tv_time_text_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        setViewParams(tv_time_text_content, 30, null, null, null);

        // 音频
        RelativeLayout rl_content_voice = (RelativeLayout) findViewById(R.id.rl_content_voice);
        setViewParams(rl_content_voice, null, null, null, 150);

        TextView tv_voice_text = (TextView) findViewById(R.id.tv_voice_text);
        tv_voice_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        setViewParams(tv_voice_text, 30, null, null, null);

        tv_not_data_voice = (TextView) findViewById(R.id.tv_not_data_voice);
        tv_not_data_voice.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeMin);
        setViewParams(tv_not_data_voice, 30, null, null, null);

        gv_aff_voice = (GridView) findViewById(R.id.gv_aff_voice);
        setViewParams(gv_aff_voice, 5, null, null, null);

        // 描述
        RelativeLayout rl_desc = (RelativeLayout) findViewById(R.id.rl_desc);
        setViewParams(rl_desc, null, null, null, 200);

        TextView tv_desc_text = (TextView) findViewById(R.id.tv_desc_text);
        tv_desc_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        setViewParams(tv_desc_text, 30, null, null, null);

        tv_desc_text_content = (TextView) findViewById(R.id.tv_desc_text_content);
        tv_desc_text_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        setViewParams(tv_desc_text_content, 30, null, null, null);

        // 图片
        RelativeLayout rl_content_photo = (RelativeLayout) findViewById(R.id.rl_content_photo);
        setViewParams(rl_content_photo, null, null, null, 150);

        TextView tv_photo_text = (TextView) findViewById(R.id.tv_photo_text);
        tv_photo_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        setViewParams(tv_photo_text, 30, null, null, null);

        tv_not_data_photo = (TextView) findViewById(R.id.tv_not_data_photo);
        tv_not_data_photo.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeMin);
        setViewParams(tv_not_data_photo, 30, null, null, null);

        gv_aff_img = (GridView) findViewById(R.id.gv_aff_img);
        setViewParams(gv_aff_img, 5, null, null, null);

        // 维修流程
        RelativeLayout rl_order_follow_line = (RelativeLayout) findViewById(R.id.rl_order_follow_line);
        setViewParams(rl_order_follow_line, null, null, null, 20);

        // 维修流程title
        RelativeLayout rl_of_title = (RelativeLayout) findViewById(R.id.rl_of_title);
        setViewParams(rl_of_title, null, null, null, 100);

        TextView tv_of_title_text = (TextView) findViewById(R.id.tv_of_title_text);
        tv_of_title_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);

        // 维修流程 list
        ll_job_list = (ListView) findViewById(R.id.ll_of_list);
        ll_job_list.setFocusable(false); // 取消ListView 的焦点

        MyScrollView sv_content = (MyScrollView) findViewById(R.id.sv_content);
        // Scroll position changes are ignored. Each onChanged callback calls hideInput, whatever
        // the isShow value.
        sv_content.setScrollChangedListener(new MyScrollView.ScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {

            }

            @Override
            public void onChanged(boolean isShow) {
                hideInput();
            }
        });

        // Called here while the list has no adapter yet, and again in the handler once timeline
        // rows arrive.
        UiUtil.setListViewHeightBasedOnChildren(ll_job_list);
    }

    private List<MyRepairsFollowInfo> getRepairsFollowInfos() {
        List<MyRepairsFollowInfo> infos = new ArrayList<MyRepairsFollowInfo>();
        infos.add(new MyRepairsFollowInfo(1, "评价完成, 订单结束", "2017-08-16 20:15:23"));
        infos.add(new MyRepairsFollowInfo(1, "员工002170完成维修并提交相关信息", "2017-08-14 20:15:23"));
        infos.add(new MyRepairsFollowInfo(1, "工号002170员工接单", "2017-08-13 10:15:23"));
        infos.add(new MyRepairsFollowInfo(1, "电器维修订单提交成功", "2017-08-12 20:15:23"));
        return infos;
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id: back finishes the activity, and iv_add_photo opens the photo
        // popup.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_add_photo:
                createSharePop();
                break;
            default:
                break;
        }
    }

    /**
     * Holds the photo popup only while it is showing. The item listener dismisses it and sets it
     * to null before acting.
     */
    private PhotoPicPopupWindow menuWindow = null;

    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener(){

        // The popup is dismissed before either branch runs, so the nested null checks below find
        // it already cleared.
        public void onClick(View v) {
            if (menuWindow != null) {
                menuWindow.dismiss();
                menuWindow = null;
            }
            switch (v.getId()) {
                // rl_take_photo starts the camera, rl_pick_photo opens the gallery picker, and
                // other ids only close the popup.
                case R.id.rl_take_photo:
                    if (menuWindow != null) {
                        menuWindow.dismiss();
                        menuWindow = null;
                    }
                    selectImageFromCamera();
                    break;
                case R.id.rl_pick_photo:
                    if (menuWindow != null) {
                        menuWindow.dismiss();
                        menuWindow = null;
                    }
                    selectImageFromLocal();
                default:
                    break;
            }
        }

    };

    private void createSharePop() {
        // The popup receives dw and dh and itemsOnClick, and is anchored to rl_main at the bottom
        // centre of the screen.
        menuWindow = new PhotoPicPopupWindow(this, "添加图片", dw, dh, itemsOnClick);
        menuWindow.showAtLocation((View) this.findViewById(R.id.rl_main), Gravity.BOTTOM| Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Evaluated once, when the activity is constructed. The camera is asked to write its full-size
     * image to this path.
     */
    private String localCameraPath = PathUtils.getTmpPath();

    /**
     * 拍照获取图片
     */
    public void selectImageFromCamera() {

        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera app save the image to the given file URI, and the result
        // comes back under TAKE_CAMERA_REQUEST.
        Uri imageUri = Uri.fromFile(new File(localCameraPath));

        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, TAKE_CAMERA_REQUEST);
    }

    /**
     * 选择图库图片
     */
    public void selectImageFromLocal() {

        // Below API 19 the image is picked through ACTION_GET_CONTENT wrapped in a chooser. From
        // API 19 on, ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE is used, so that only content
        // that can be opened as a stream is offered.
        if (Build.VERSION.SDK_INT < 19) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "选择图片"), GALLERY_REQUEST);
        } else {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            // This path reports back under GALLERY_KITKAT_REQUEST rather than GALLERY_REQUEST.
            startActivityForResult(intent, GALLERY_KITKAT_REQUEST);
        }

    }
}
