/*
 * Declares a message-list adapter on BaseAdapterNew that keeps a Context and defines a view holder
 * for message rows; its row count comes entirely from the base class.
 */
package com.norsarix.smartwyemployee.ui.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.ui.shop.view.RoundImageView;
import com.norsarix.smartwylib.base.BaseAdapterNew;

public class MineMessageViewAdapter extends BaseAdapterNew {

    private Context context;

    public MineMessageViewAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getCount() {
        // Defers to BaseAdapterNew, so the count is whatever the base class reports.
        return super.getCount();
    }


    /**
     * Looks up the avatar as a RoundImageView, plus the title, send-time, read-flag and sender
     * text views, from the message row layout by id.
     */
    class viewHolder extends RecyclerView.ViewHolder {
        private RoundImageView messageHead;
        private TextView messageTitle;
        private TextView messageSendTime;
        private TextView messageReadFlag;
        private TextView messageSender;
        public viewHolder(View itemView) {
            super(itemView);
            messageHead = itemView.findViewById(R.id.mine_message_img);
            messageReadFlag = itemView.findViewById(R.id.mine_message_read_flag);
            messageTitle = itemView.findViewById(R.id.mine_message_sender_name_tv);
            messageSendTime = itemView.findViewById(R.id.mine_message_date_tv);
            messageSender = itemView.findViewById(R.id.mine_message_content);
        }
    }
}
