/*
 * Renders a delivery order list on BaseAdapterNew. With no orders it shows a sized empty-state
 * view; otherwise each OrderInfo gets a row with store, goods, buyer and pay time, plus two action
 * buttons. The buttons depend on shipping and pickup state and send confirm-pickup, cancel, or
 * code-verified delivery requests through HttpHelper, handing it the Handler and fiy or fiy1.
 * currentPostion remembers the row whose request was sent, so removeCurrentChoosePostion can drop
 * it later. Views are passed through setViewParams, and fonts come from AdaptiveUtil with
 * designWidth and dw from the base class.
 */
package com.norsarix.smartwyemployee.ui.shop.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.ui.shop.bean.GoodsInfo;
import com.norsarix.smartwyemployee.ui.shop.bean.OrderInfo;
import com.norsarix.smartwyemployee.ui.shop.utils.HttpHelper;
import com.norsarix.smartwyemployee.ui.shop.view.EnterVerrficationDialog;
import com.norsarix.smartwylib.base.BaseAdapterNew;

import java.util.List;

public class OrderlistRecyclerViewAdapter extends BaseAdapterNew {
    private Context context;
    private List<OrderInfo> list;

    /**
     * Index of the row whose verification or pickup request was sent most recently; it starts at 0
     * and each later request overwrites it.
     */
    private int currentPostion = 0;
    private Handler handler;
    /**
     * Passed to HttpHelper with the delivery-verification and pickup requests; fiy1 goes with the
     * cancel request instead.
     */
    private int fiy;
    private int fiy1;

    static final int EMPTY = 1;

    LayoutInflater inflater;

    /**
     * dw and dh are not declared here, so these assignments set fields inherited from
     * BaseAdapterNew; the inflater is created once and reused by every getView.
     */
    public OrderlistRecyclerViewAdapter(Context context, List<OrderInfo> list, Handler handler, int fiy, int fiy1,int dw,int dh) {
        this.context = context;
        this.dw=dw;
        this.dh=dh;
        this.list = list;
        this.handler = handler;
        this.fiy = fiy;
        this.fiy1 = fiy1;
        inflater = LayoutInflater.from(context);

    }


    @Override
    public int getCount() {
        // One row for a null or empty list so the empty-state view appears; otherwise one row per
        // order.
        return (list == null || list.isEmpty()) ? 1 : list.size();
    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        View view1;
        // Each call inflates a new view and ignores the recycled one, so no listener or visibility
        // from an earlier row carries over.
        if(list == null || list.isEmpty()) {
            view1 = inflater.inflate(R.layout.empty_order_list_view, null);
            RelativeLayout rl_not_data= (RelativeLayout) view1.findViewById(R.id.rl_not_data);
            setViewParams(rl_not_data,null,null,null,1200);


            ImageView iv_not_data= (ImageView) view1.findViewById(R.id.iv_not_data);
            setViewParams(iv_not_data,null,300,365,365);


            TextView tv_not_data= (TextView) view1.findViewById(R.id.tv_not_data);
            // COMPLEX_UNIT_PX makes the AdaptiveUtil value a raw pixel size rather than sp.
            tv_not_data.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(32,designWidth,dw));
            setViewParams(tv_not_data,null,30,null,null);

        }else {
            view1 = inflater.inflate(R.layout.main_list_item_view, null);

            MyViewHolder holder = new MyViewHolder(view1);

            // position is final so the listeners below capture the row index they were built for.
            final OrderInfo info = list.get(position);

            String name = "";
            String names = "";
            holder.storeName.setText(info.getSTORENAME());
            // Joins goods names with the "、" separator. For goods A, B and C, the first pass sets
            // name to A; later passes set it to "、B" and "、C" because name is then non-empty, so
            // names becomes "A、B、C". getGOODSLIST must be non-null.
            for (int i = 0; i < info.getGOODSLIST().size(); i++) {
                if (name != null && !"".equals(name)) {
                    name = "、" + ((GoodsInfo) info.getGOODSLIST().get(i)).getGOODSNAME();
                } else {
                    name = ((GoodsInfo) info.getGOODSLIST().get(i)).getGOODSNAME();
                }

                names += name;
            }
            holder.goodsDetail.setText(names + "");
            holder.buyerDetail.setText(info.getCONSIGNEE());
            holder.time.setText(info.getPAYTIME());

            // For shipped orders with a pickup time, the left button becomes Confirm delivery and
            // the right one Contact buyer.
            if (info.getSHIPPINGSTATUS() == 1 && info.getPICKUPTIME() != null) {
                holder.receipt.setText("确认送达");
                holder.contact.setText("联系买家");

                holder.receipt.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Acts only on ACTION_UP; other events return false, so the button's own
                        // touch handling still runs.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            final EnterVerrficationDialog dialog = new EnterVerrficationDialog(context, R.style.MyDialog_style);
                            dialog.setYesClickListener(new EnterVerrficationDialog.OnYesClickListener() {
                                @Override
                                public void onYesClick(String verificationCode) {
                                    // An empty code shows a toast asking for the full verification
                                    // code and closes the dialog without sending anything.
                                    if ("".equals(verificationCode)) {
                                        Toast.makeText(context, "请输入完整的验证码", Toast.LENGTH_LONG).show();
                                        dialog.dismiss();
                                    } else {
                                        // Records the row before sending so a later removal
                                        // targets it.
                                        currentPostion = position;
                                        HttpHelper.makeSureVerificationCode(handler, info.getORDER_ID(), info.getDELIVERY_ID(), verificationCode, context, fiy);
                                        dialog.dismiss();
                                    }

                                }
                            });
                            dialog.show();
                            return true;
                        }
                        return false;
                    }
                });


                holder.contact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        makeACall(info.getONSIGNEETEL());
                    }
                });
            }

            // For orders not yet shipped and with no pickup time, the buttons become Confirm
            // pickup and Cancel order. Orders matching neither condition keep the layout's own
            // button text and get no listeners.
            if (info.getSHIPPINGSTATUS() == 0 && info.getPICKUPTIME() == null) {
                holder.receipt.setText("确认取货");
                holder.contact.setText("取消订单");
                holder.receipt.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            currentPostion = position;
                            HttpHelper.confirmPickUp(handler, info.getORDER_ID(), info.getDELIVERY_ID(), context, fiy);
                        }

                        // Returns true for every event, so the button's own press handling never
                        // sees them; the pickup request fires on ACTION_UP.
                        return true;
                    }
                });

                holder.contact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel does not update currentPostion, and its request carries fiy1.
                        HttpHelper.CancelDeliverOrder(handler, context, info.getDELIVERY_ID(), info.getORDER_ID(), fiy1);
                    }
                });

            }

            // Shipped and settled orders show the finished-order text in place of both buttons;
            // every other state shows the buttons.
            if (info.getSHIPPINGSTATUS() == 1 && info.getSETTLEMENTSTATUS() == 1) {
                holder.dealText.setVisibility(View.VISIBLE);
                holder.receipt.setVisibility(View.GONE);
                holder.contact.setVisibility(View.GONE);
            } else {
                holder.dealText.setVisibility(View.GONE);
                holder.receipt.setVisibility(View.VISIBLE);
                holder.contact.setVisibility(View.VISIBLE);
            }
            // The row click is wired only if a listener was registered before this row was built;
            // rows already on screen get it when next redrawn.
            if(listener != null){
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(position);
                    }
                });
            }
        }
        return view1;
    }

    public void removeCurrentChoosePostion() {
        // List.remove(int) drops the element at currentPostion, and then the whole list is
        // redrawn.
        list.remove(currentPostion);
        notifyDataSetChanged();
    }


    /**
     * Serves only as a holder of looked-up views; the constructor also sets text sizes and view
     * dimensions for each row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView storeName;
        private TextView buyerDetail;
        private TextView goodsDetail;
        private TextView time;

        private Button receipt;
        private Button contact;

        private TextView dealText;
        private TextView emptyTV;

        public MyViewHolder(View itemView) {
            super(itemView);
            // One pixel font size from AdaptiveUtil is computed once and shared by every text view
            // in the row.
            int textSize = AdaptiveUtil.getFontSize(28, designWidth, dw);

            goodsDetail = (TextView) itemView.findViewById(R.id.list_item_goods_detail_tv);
            goodsDetail.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            storeName = (TextView) itemView.findViewById(R.id.list_item_store_name);
            storeName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            setViewParams(storeName,15,null,null,null);


            buyerDetail = (TextView) itemView.findViewById(R.id.list_item_buyer_detail_tv);
            buyerDetail.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            time = (TextView) itemView.findViewById(R.id.list_item_time_tv);
            time.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            receipt = (Button) itemView.findViewById(R.id.comfirm_receipt_btn);
            receipt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            setViewParams(receipt,null,null,230,70);


            contact = (Button) itemView.findViewById(R.id.contact_store_btn);
            contact.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            setViewParams(contact,null,null,230,70);

            dealText = (TextView) itemView.findViewById(R.id.list_item_deal_order);
            dealText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            setViewParams(dealText,null,null,350,70);

            RelativeLayout rl_item_main= (RelativeLayout) itemView.findViewById(R.id.rl_item_main);
            setViewParams(rl_item_main,null,null,null,390);

            RelativeLayout rl_item_content= (RelativeLayout) itemView.findViewById(R.id.rl_item_content);
            setViewParams(rl_item_content,null,null,null,360);

            RelativeLayout rl_merchant= (RelativeLayout) itemView.findViewById(R.id.rl_merchant);
            setViewParams(rl_merchant,null,10,730,70);

            TextView list_item_store= (TextView) itemView.findViewById(R.id.list_item_store);
            list_item_store.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            TextView tv_line= (TextView) itemView.findViewById(R.id.tv_line);
            setViewParams(tv_line,15,null,null,40);

            ImageView imageview= (ImageView) itemView.findViewById(R.id.imageview);
            setViewParams(imageview,null,null,38,38);

            RelativeLayout rl_shop= (RelativeLayout) itemView.findViewById(R.id.rl_shop);
            setViewParams(rl_shop,null,null,730,100);

            RelativeLayout rl_owern= (RelativeLayout) itemView.findViewById(R.id.rl_owern);
            setViewParams(rl_owern,null,null,730,70);
            RelativeLayout rl_button= (RelativeLayout) itemView.findViewById(R.id.rl_button);
            setViewParams(rl_button,null,null,730,100);


        }
    }

    /**
     * Shows a confirmation dialog with the number. Confirm starts ACTION_CALL with NEW_TASK so a
     * non-Activity context works, and any exception, such as a denied call permission, shows the
     * missing-permission toast. Cancel does nothing.
     */
    private void makeACall(final String tel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("是否拨打")
                .setMessage(tel)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_CALL);
                            Uri uri = Uri.parse("tel" + ":" + tel);
                            intent.setData(uri);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            Toast.makeText(context, "缺少拨号权限", Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setCancelable(true);
        AlertDialog dia = builder.create();
        dia.show();
    }


    /**
     * Returns the same list the adapter draws from, so changes to it appear after
     * notifyDataSetChanged.
     */
    public List<OrderInfo> getList() {
        return list;
    }

    /**
     * Replaces any earlier listener; rows pass their position to it on click.
     */
    public void addOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
    private OnItemClickListener listener;

}
