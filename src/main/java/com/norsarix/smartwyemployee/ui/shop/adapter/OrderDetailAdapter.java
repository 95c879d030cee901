/*
 * Shows one order's details in a RecyclerView as three kinds of row: a header with buyer and store
 * details, one row per ordered item, and a footer with order id, quantity and timestamps.
 * getItemCount and getItemViewType together map positions to these kinds. onCreateViewHolder picks
 * the layout and holder constructor for each kind, and onBindViewHolder fills the holder from the
 * shared DingDanXiangQingInfo. The header's contact icon opens a confirmation dialog that calls
 * the store number.
 */
package com.norsarix.smartwyemployee.ui.shop.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.ui.shop.bean.DingDanXiangQingInfo;
import com.norsarix.smartwyemployee.ui.shop.bean.OrderShangpinLiebiao;

public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.MViewHolder> {

    /**
     * Negative view types keep the header and footer apart from item rows, which get
     * RecyclerView.Adapter's default type 0.
     */
    private static final int LAYOUT_HEADER = -1;
    private static final int LAYOUT_FOOTER = -2;

    private Context context;
    private DingDanXiangQingInfo info;

    public OrderDetailAdapter(Context context, DingDanXiangQingInfo info) {
        this.context = context;
        this.info = info;

    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MViewHolder vh;
        LayoutInflater inflater = LayoutInflater.from(context);
        // The int passed to MViewHolder selects which ids it looks up: 1 for the header and 2 for
        // the footer; item rows use the one-argument constructor.
        if (viewType == LAYOUT_HEADER) {
            vh = new MViewHolder(inflater.inflate(R.layout.order_detail_center_headview, parent, false), 1);
        } else if (viewType == LAYOUT_FOOTER) {
            vh = new MViewHolder(inflater.inflate(R.layout.order_detail_center_foot_view, parent, false), 2);
        } else {
            vh = new MViewHolder(inflater.inflate(R.layout.order_detail_goods_item_view, parent, false));
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(MViewHolder holder, int position) {
        Log.i("tag","----onBindViewHolder------->"+(holder == null));
        // Each branch touches only the fields its holder kind filled in, so the view type here
        // must match the one used at creation.
        if (getItemViewType(position) == LAYOUT_HEADER) {
            holder.buyerName.setText(info.getCONSIGNEE());
            holder.buyerTel.setText(info.getCONSIGNEETEL());
            // Prefixes "Address:" and joins province, city, district and street with no
            // separators.
            holder.buyerAddress.setText("地址:" + info.getPROVINCENAME() + info.getCITYNAME() + info.getDISTRICTNAME() + info.getADDRESS());
            holder.storeName.setText(info.getSTORENAME());
            holder.contactService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    makeACall(info.getTEL());
                }
            });
        } else if (getItemViewType(position) == LAYOUT_FOOTER) {
            holder.totalNum.setText(info.getNUM() + "件");
            holder.orderID.setText(info.getORDER_ID());
            // ORDERSTATUS must parse as an int, or Integer.parseInt throws NumberFormatException
            // while binding; it feeds the >= 3 test in the third case.
            int ordertype = Integer.parseInt(info.getORDERSTATUS());
            // The status triple picks which timestamps appear. PAYSTATUS "2" and ORDERSTATUS "3"
            // with SHIPPINGSTATUS "0" set only the buy time, and with SHIPPINGSTATUS "1" they add
            // the pickup time. SHIPPINGSTATUS "2" with an order status of 3 or more also adds the
            // receive time. Any other combination leaves all three as the layout defines them.
            if ("2".equals(info.getPAYSTATUS()) && "0".equals(info.getSHIPPINGSTATUS()) && "3".equals(info.getORDERSTATUS())) {
                holder.buyTime.setText(info.getADDTIME());
            } else if ("2".equals(info.getPAYSTATUS()) && "1".equals(info.getSHIPPINGSTATUS()) && "3".equals(info.getORDERSTATUS())) {
                holder.pickUpTime.setText(info.getSHIPPINGTIME());
                holder.buyTime.setText(info.getADDTIME());
            } else if ("2".equals(info.getPAYSTATUS()) && "2".equals(info.getSHIPPINGSTATUS()) && ordertype >= 3) {
                holder.pickUpTime.setText(info.getSHIPPINGTIME());
                holder.buyTime.setText(info.getADDTIME());
                holder.dealTime.setText(info.getRECEIVETIME());
            }
        } else {
            // Item rows sit between header and footer, so the list index is position minus one;
            // with three goods, positions 1, 2 and 3 read indices 0, 1 and 2.
            OrderShangpinLiebiao biao = (OrderShangpinLiebiao) info.getGOODSLIST().get(position - 1);
            holder.goodsName.setText(biao.getGOODSNAME());
            holder.goodsNum.setText(biao.getAMOUNT() + "x");
        }
    }


    /**
     * Only swaps the reference; the row count and bound text change on screen once the adapter is
     * notified.
     */
    public void setData(DingDanXiangQingInfo details) {
        this.info = details;
    }

    @Override
    public int getItemCount() {

        // Adds two rows for header and footer; with no info or an empty goods list, only those two
        // exist, so 3 goods give 5 and none give 2.
        return (info != null && info.getGOODSLIST() != null && info.getGOODSLIST().size() > 0) ? info.getGOODSLIST().size() + 2 : 2;
    }

    @Override
    public int getItemViewType(int position) {

        // Relies on getItemCount, so the footer always takes the last position: with 5 rows, 0 is
        // the header, 4 the footer and 1 to 3 items.
        return position == 0 ? LAYOUT_HEADER : position == getItemCount() - 1 ? LAYOUT_FOOTER : super.getItemViewType(position);
    }

    class MViewHolder extends RecyclerView.ViewHolder {

        private TextView buyerAddress;
        private TextView buyerName;
        private TextView buyerTel;
        private TextView storeName;
        private ImageView contactService;

        private TextView goodsName;
        private TextView goodsNum;

        private TextView orderID;
        private TextView buyTime;
        private TextView pickUpTime;
        private TextView dealTime;
        private TextView totalNum;


        public MViewHolder(View itemView, int type) {
            super(itemView);

            if (type == 1) {
                buyerAddress = (TextView) itemView.findViewById(R.id.order_detail_headview_buyer_adress);
                buyerName = (TextView) itemView.findViewById(R.id.order_detail_headview_buyer_name);
                buyerTel = (TextView) itemView.findViewById(R.id.order_detail_headview_buyer_tel);
                storeName = (TextView) itemView.findViewById(R.id.order_detail_headview_store_name);
                contactService = (ImageView) itemView.findViewById(R.id.order_detail_headview_contact_seller);
            } else {
                orderID = (TextView) itemView.findViewById(R.id.order_detail_footview_order_id);
                buyTime = (TextView) itemView.findViewById(R.id.order_detail_foot_view_buy_time);
                pickUpTime = (TextView) itemView.findViewById(R.id.order_detail_foot_view_pickup_time);
                dealTime = (TextView) itemView.findViewById(R.id.order_detail_foot_view_arrive_time);
                totalNum = (TextView) itemView.findViewById(R.id.order_detail_footview_num);
            }
        }


        public MViewHolder(View itemView) {
            super(itemView);
            goodsName = (TextView) itemView.findViewById(R.id.goods_name);
            goodsNum = (TextView) itemView.findViewById(R.id.goods_num);
        }
    }


    /**
     * Asks for confirmation, showing the number, before dialing; Cancel or dismissing does
     * nothing.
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
                            // ACTION_CALL dials directly and needs the call permission; a
                            // SecurityException from startActivity lands in the catch and shows
                            // the missing-permission toast.
                            intent.setAction(Intent.ACTION_CALL);
                            Uri uri = Uri.parse("tel" + ":" + tel);
                            intent.setData(uri);
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is
                            // not an Activity.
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
}
