/*
 * Lets a delivery worker act on one order. onCreate reads the order and delivery ids from the
 * Intent, wires the two action buttons and requests the order detail. Every network result comes
 * back through handler, where arg1 carries the request code (DETAIL, QUHUO, SONGDA, DEL or CANCEL)
 * that says which call answered. The detail reply fills the list and sets flag, and the button
 * listeners read flag to choose between pickup, delivery with a code, cancel, delete or a phone
 * call. Until that reply arrives flag is 0 and the buttons do nothing.
 */
package com.norsarix.smartwyemployee.ui.shop.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.ui.shop.adapter.OrderDetailAdapter;
import com.norsarix.smartwyemployee.ui.shop.baseactivitys.KLBaseActivity;
import com.norsarix.smartwyemployee.ui.shop.bean.DingDanXiangQingBean;
import com.norsarix.smartwyemployee.ui.shop.bean.DingDanXiangQingInfo;
import com.norsarix.smartwyemployee.ui.shop.utils.HttpHelper;
import com.norsarix.smartwyemployee.ui.shop.utils.JsonUtils;
import com.norsarix.smartwyemployee.ui.shop.view.EnterVerrficationDialog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DingDanDaiQueRenActivity extends KLBaseActivity {
    private static Logger logger = LoggerFactory.getLogger(DingDanDaiQueRenActivity.class);
    Context context;
    @ViewInject(R.id.title)
    private LinearLayout titleView;
    @ViewInject(R.id.title_view_left_icon)
    private ImageView back;
    @ViewInject(R.id.title_view_tv)
    TextView title;
    @ViewInject(R.id.querenquhuo)
    TextView querenquhuo;
    @ViewInject(R.id.lianxi)
    TextView lianxi;
    private OrderDetailAdapter adapter;
    // 订单详情数据  需要网络获取
    private DingDanXiangQingInfo detail;

    /**
     * Order id from the launching Intent; it is sent with the detail, delete and cancel requests.
     */
    String orderID;
    String calltel = "";
    /**
     * The empty default lasts only until onCreate overwrites it with the Intent extra, which is
     * null if the extra is absent.
     */
    String DELIVERY_ID = "";
    /**
     * Stays 0 until a detail reply matches one of the three status combinations in handler; both
     * listeners ignore any value other than 1, 2 or 3.
     */
    int flag = 0; //显示确认取单还是送达

    @ViewInject(R.id.order_detail_center_view)
    private RecyclerView mRecyclerview;

    /**
     * Request codes passed to HttpHelper and returned in msg.arg1, so handler can tell the replies
     * apart.
     */
    private static final int DETAIL = 1;
    private static final int QUHUO = 2;
    private static final int SONGDA = 3;
    private static final int DEL = 4;
    private static final int CANCEL = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingdan_daiqueren);
        context = this;
        x.view().inject(this);
        Intent intent = getIntent();
        orderID = intent.getStringExtra("order_id");
        DELIVERY_ID = intent.getStringExtra("DELIVERY_ID");
        title.setText("订单确认");
        if (Build.VERSION.SDK_INT >= 19) {
            titleView.setPadding(0, getStatusHeight(this), 0, 0);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Contact button: with flag 1 it sends a cancel request for this delivery rather than a
        // call, with flag 2 it dials calltel, and with flag 3 it deletes the order.
        lianxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logger.debug("onClick() -  flag:{}", flag);
                if (flag == 1) {//有人接单，未取货,联系员工
                HttpHelper.CancelDeliverOrder(handler,
                        context, DELIVERY_ID, orderID, CANCEL);
            } else if (flag == 2) {// 已经取单，未配送，联系配送员
                makeACall(calltel);

            }else if (flag == 3) { // 已经配送,无配送员
                logger.debug("onClick() - orderID:{}", orderID);
                HttpHelper.DelDeliverOrder(handler, context, orderID, DEL);
            }
        }
        }

        );

        // Main action button: flag 1 confirms pickup at once, and flag 2 first asks for a
        // verification code before confirming delivery.
        querenquhuo.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                logger.debug("onClick() - flag:{}", flag);
                if (flag == 1) {//已经接单，未取货
                    quhuo();
                } else if (flag == 2) {// 已经取单，未配送
                    songda();

                }

            }
        }

        );
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));

        // The only request made on start; its DETAIL reply sets the adapter and flag.
        HttpHelper.getOrderDetail(handler, orderID, this, DETAIL);
    }

    /**
     * Confirms delivery by having the dialog collect the verification code, which is sent with the
     * order id from detail; the dialog is dismissed on both paths, and the result returns under
     * SONGDA.
     */
    private void songda() {
        EnterVerrficationDialog dialog = new EnterVerrficationDialog(context, R.style.MyDialog_style);
        dialog.setYesClickListener(new EnterVerrficationDialog.OnYesClickListener() {
            @Override
            public void onYesClick(String verificationCode) {
                logger.debug("songda() - onYesClick()");
                // An empty code is rejected here with a toast, and no request is sent.
                if ("".equals(verificationCode)) {
                    Toast.makeText(context, "请输入完整的验证码", Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                }else{
                    logger.debug("songda() - detail:{}, DELIVERY_ID:{}", detail.getORDER_ID(), DELIVERY_ID);
                    HttpHelper.makeSureVerificationCode(handler, detail.getORDER_ID(),
                            DELIVERY_ID, verificationCode, context, SONGDA);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Sends the pickup confirmation for the loaded order, with its reply coming back as QUHUO; it
     * reads detail, which is set whenever flag is 1.
     */
    private void quhuo() {

        HttpHelper.confirmPickUp(handler, detail.getORDER_ID(),
                DELIVERY_ID, context, QUHUO);
    }


    /**
     * 收到消息后及时处理；
     */
    Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);


            // what 1 carries a JSON reply string in obj and the request code in arg1; what 2 means
            // the request itself failed and closes the screen.
            switch (msg.what) {
                case 1:
                    String result = (String) msg.obj;
                    int gg = msg.arg1;
                    JSONObject object = JSON.parseObject(result);
                    // Every reply is read as an object with SUCCESS and MSG; a false SUCCESS shows
                    // MSG and closes the activity, whichever request it answers.
                    boolean isTrue = object.getBoolean("SUCCESS");
                    String s = object.getString("MSG");
                    if (isTrue) {
                        // Delete and cancel end this screen after showing the message, while
                        // pickup and delivery confirmations only show it and keep the screen open.
                        if (gg == DEL) {
                            showToast(s);
                            finish();
                        }
                        if (gg == CANCEL) {
                            showToast(s);
                            finish();
                        }
                        if (gg == QUHUO) {
                            showToast(s);
                        }
                        if (gg == SONGDA) {
                            showToast(s);
                        }
                        if (gg == DETAIL) {
                            // The same reply string is parsed a second time into the bean to reach
                            // the order object.
                            DingDanXiangQingBean orderBean = JsonUtils.fromJson(result, DingDanXiangQingBean.class);
                            Log.i("tag", (orderBean == null) + "------------->" + result);
                            detail = orderBean.getOBJECT();
                            if (detail != null) {
                                adapter = new OrderDetailAdapter(context, detail);
                                mRecyclerview.setAdapter(adapter);
                                // ORDERSTATUS is parsed up front but used only by the third test.
                                // Example: PAYSTATUS "2", SHIPPINGSTATUS "0", ORDERSTATUS "3"
                                // gives flag 1 and keeps the screen open. SHIPPINGSTATUS "1" with
                                // ORDERSTATUS "3" gives flag 2, and SHIPPINGSTATUS "2" with
                                // ORDERSTATUS 3 or higher gives flag 3; both report the order as
                                // handled and close. Any other combination leaves flag unchanged
                                // and the list showing.
                                int ordertype = Integer.parseInt(detail.getORDERSTATUS());
                                if ("2".equals(detail.getPAYSTATUS()) && "0".equals
                                        (detail.getSHIPPINGSTATUS()) && "3".equals(detail.getORDERSTATUS())) {
                                    flag = 1;
                                    // calltel is assigned only here, in the flag 1 branch.
                                    calltel = detail.getTEL();
                                } else if ("2".equals(detail.getPAYSTATUS()) && "1".equals(detail.getSHIPPINGSTATUS()) &&
                                        "3".equals(detail.getORDERSTATUS())
                                        ) { // 已经接单
                                    flag = 2;
                                    showToast("此订单已处理");
                                    finish();

                                } else if ("2".equals(detail.getPAYSTATUS()) && "2".equals(detail.getSHIPPINGSTATUS()) &&
                                        ordertype >= 3
                                        ) {
                                    flag = 3;
                                    showToast("此订单已处理");
                                    finish();

                                }


                            }
                        }


                    } else {
                        showToast(s);
                        finish();
                    }

                    break;

                case 2:
                    showToast("请求失败");
                    finish();
                    break;
            }
        }
    };

    /**
     * Asks for confirmation, then starts a direct ACTION_CALL in a new task kept out of recents.
     * Any exception from starting it becomes the permission toast, and the cancel button only
     * closes the dialog.
     */
    private void makeACall(final String tel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("是否拨打").setMessage(tel)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_CALL);
                            Uri uri = Uri.parse("tel:" + tel);
                            intent.setData(uri);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            Toast.makeText(context, "缺少拨号权限", Toast.LENGTH_LONG).show();
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setCancelable(true);
        AlertDialog dia = builder.create();
        dia.show();
    }


}
