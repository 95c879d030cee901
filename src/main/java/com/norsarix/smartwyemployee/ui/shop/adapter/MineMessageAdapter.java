/*
 * Builds rows for a list of message entries on BaseAdapterNew. It shows one empty-state row when
 * there are no entries and a message row layout otherwise. Each getView call inflates a fresh
 * view; for message rows it wraps the view in MviewHolder, which looks up the sender, content,
 * avatar, date and read-flag views by id.
 */
package com.norsarix.smartwyemployee.ui.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.ui.shop.bean.MessagesEntity;
import com.norsarix.smartwylib.base.BaseAdapterNew;

import java.util.List;

public class MineMessageAdapter extends BaseAdapterNew {

    private Context context;
    private List<MessagesEntity> messagesEntities;
    LayoutInflater inflater;

    public MineMessageAdapter(Context context, List<MessagesEntity> messagesEntities) {
        this.context = context;
        this.messagesEntities = messagesEntities;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Reports one row for a null or empty list so the empty-state layout still appears; for
        // example, three entries give 3 and none give 1.
        return messagesEntities == null || messagesEntities.isEmpty() ? 1 : messagesEntities.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View view1;
        // Each call inflates anew with a null parent and ignores the recycled view passed in.
        if (messagesEntities == null || messagesEntities.isEmpty()){
            view1 = inflater.inflate(R.layout.empty_order_list_view, null);
        }else {
            view1 = inflater.inflate(R.layout.mine_message_list_item_view,null);
            MviewHolder viewHolder = new MviewHolder(view1);
        }

        return view1;
    }


    class MviewHolder extends RecyclerView.ViewHolder {

        private TextView sender;
        private TextView content;
        private ImageView head;
        private TextView time;
        private TextView flag;
        public MviewHolder(View itemView) {
            super(itemView);
            sender = itemView.findViewById(R.id.mine_message_sender_name_tv);
            content = itemView.findViewById(R.id.mine_message_content);
            head = itemView.findViewById(R.id.mine_message_img);
            time = itemView.findViewById(R.id.mine_message_date_tv);
            flag = itemView.findViewById(R.id.mine_message_read_flag);
        }
    }
}
