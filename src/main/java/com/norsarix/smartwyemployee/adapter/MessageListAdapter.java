/*
 * Backs a list of message categories. Each row shows an icon, a type title, a content line, a date
 * and a count badge, all taken from one MyMessageTypeInfo. A caller hands over the rows with
 * setDatas, and the list view then asks getCount and getView for them. getView inflates a row only
 * when no recycled view is given. It sizes the row's children once through the inherited
 * setViewParams and font scaling, caches them in a ListItem tag, and rebinds the row's data on
 * every call.
 */
package com.norsarix.smartwyemployee.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.pojo.MyMessageTypeInfo;
import com.norsarix.smartwylib.base.BaseAdapterNew;

import java.util.List;

public class MessageListAdapter extends BaseAdapterNew {

    /**
     * Used only to inflate row layouts in getView.
     */
    private Context context = null;
    /**
     * Backing rows, held by reference; null counts as an empty list.
     */
    private List<MyMessageTypeInfo> datas = null;

    /**
     * dw and dh go into inherited fields; dw feeds every font-size calculation in getView.
     */
    public MessageListAdapter(Context context, int dw, int dh) {
        this.context = context;
        this.dw = dw;
        this.dh = dh;
    }

    /**
     * Returning 0 for a null list stops the list view from calling getView, which reads datas
     * without a null check.
     */
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public Object getItem(int position) {
        return datas == null ? null : datas.get(position);
    }

    /**
     * The position doubles as the id, so an id follows the slot, not the message, after setDatas
     * swaps the list.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ListItem listItem = null;
        // Setup runs only for freshly inflated rows; recycled rows keep their sizing and are just
        // rebound below.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.message_item_layout, null);
            listItem = new ListItem();
            listItem.rl_type_item_main = (RelativeLayout) convertView.findViewById(R.id.rl_type_item_main);
            setViewParams(listItem.rl_type_item_main, null, null, null, 180);
            listItem.rl_content = (RelativeLayout) convertView.findViewById(R.id.rl_content);
            setViewParams(listItem.rl_content, null, null, null, 180);
            listItem.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            setViewParams(listItem.iv_icon, 30, null, 44, 44);
            listItem.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
            // The size comes from AdaptiveUtil using the design size, designWidth and dw, and is
            // applied in raw pixels so no further unit scaling is added.
            listItem.tv_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
            setViewParams(listItem.tv_text, 30, 40, null, null);
            listItem.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            listItem.tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(26, designWidth, dw));
            setViewParams(listItem.tv_content, 30, 30, 510, null);
            listItem.rl_right = (RelativeLayout) convertView.findViewById(R.id.rl_right);
            setViewParams(listItem.rl_right, 610, null, 120, null);
            listItem.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            listItem.tv_date.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(26, designWidth, dw));
            setViewParams(listItem.tv_date, null, 40, null, null);
            listItem.tv_value = (TextView) convertView.findViewById(R.id.tv_value);
            listItem.tv_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
            setViewParams(listItem.tv_value, null, 30, 50, 50);
            // Storing the holder as the tag is what lets the else branch skip every findViewById
            // lookup.
            convertView.setTag(listItem);
        } else {
            listItem = (ListItem) convertView.getTag();
        }
        MyMessageTypeInfo typeInfo = datas.get(position);
        listItem.iv_icon.setBackgroundResource(typeInfo.getResId());
        listItem.tv_text.setText(typeInfo.getMessageType());
        listItem.tv_content.setText(typeInfo.getMessageContent());
        listItem.tv_date.setText(typeInfo.getDate());
        // Both branches set visibility because a recycled row may still carry the previous row's
        // badge state. A count of 3 shows "3"; 0 or less hides the badge with INVISIBLE, which
        // keeps its space so the row does not shift.
        if (typeInfo.getCount() > 0) {
            listItem.tv_value.setVisibility(View.VISIBLE);
            listItem.tv_value.setText(typeInfo.getCount() + "");
        } else {
            listItem.tv_value.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public List<MyMessageTypeInfo> getDatas() {
        return datas;
    }

    /**
     * Only swaps the reference; nothing here refreshes the list, so new data appears once the
     * adapter is notified or the list is reloaded.
     */
    public void setDatas(List<MyMessageTypeInfo> datas) {
        this.datas = datas;
    }

    /**
     * Holder for one row's views, filled once in getView and kept as the row's tag; the
     * RelativeLayout fields are used only for sizing at creation.
     */
    class ListItem {
        public RelativeLayout rl_type_item_main;
        public RelativeLayout rl_content;
        public ImageView iv_icon;
        public TextView tv_text;
        public TextView tv_content;
        public TextView tv_date;
        public TextView tv_value;
        public RelativeLayout rl_right;
    }

}
