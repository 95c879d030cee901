/*
 * Backs a list of repair messages. Each row shows a date, a title, a content line and an optional
 * photo area, taken from one MyMessageRepairsInfo. Rows come in through setDatas, and the list
 * view reads them through getCount and getView. getView inflates and sizes a row only when no
 * recycled view is offered, and caches the child views in a ListItem tag. On every call it binds
 * the three text fields and toggles the photo area by whether the item has files.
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
import com.norsarix.smartwyemployee.pojo.MyMessageRepairsInfo;
import com.norsarix.smartwylib.base.BaseAdapterNew;

import java.util.List;

public class MessageRepairsListAdapter extends BaseAdapterNew {

    /**
     * Used only to inflate message_repairs_item_layout.
     */
    private Context context = null;
    /**
     * Rows held by reference; null is treated as empty by getCount and getItem.
     */
    private List<MyMessageRepairsInfo> datas = null;

    /**
     * dw is kept for font scaling in getView; dh is only stored.
     */
    public MessageRepairsListAdapter(Context context, int dw, int dh) {
        this.context = context;
        this.dw = dw;
        this.dh = dh;
    }

    /**
     * A zero count for null data is what keeps getView, which calls datas.get directly, from
     * running with no list.
     */
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public Object getItem(int position) {
        return datas == null ? null : datas.get(position);
    }

    /**
     * Ids are positions, so they change meaning whenever the list is replaced or reordered.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ListItem listItem = null;
        // Creation path: every child is looked up, sized and font-scaled once here, so changes to
        // the row's look belong in this branch.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.message_repairs_item_layout, null);
            listItem = new ListItem();
            listItem.rl_type_item_main = (RelativeLayout) convertView.findViewById(R.id.rl_type_item_main);
            setViewParams(listItem.rl_type_item_main, null, null, null, 400);
            listItem.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            // Font sizes are scaled from design sizes with designWidth and dw, then set in pixels.
            listItem.tv_date.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(26, designWidth, dw));
            setViewParams(listItem.tv_date, null, 30, null, null);
            listItem.rl_content = (RelativeLayout) convertView.findViewById(R.id.rl_content);
            setViewParams(listItem.rl_content, null, 30, 700, null);
            listItem.rl_text = (RelativeLayout) convertView.findViewById(R.id.rl_text);
            setViewParams(listItem.rl_text, null, null, null, 100);
            listItem.tv_type_text = (TextView) convertView.findViewById(R.id.tv_type_text);
            listItem.tv_type_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
            setViewParams(listItem.tv_type_text, 30, 40, null, null);
            listItem.iv_type_line = (ImageView) convertView.findViewById(R.id.iv_type_line);
            // tv_type_text, iv_type_line, tv_overdue and tv_detail are sized here but get no
            // per-row data below, so their content comes from the inflated layout on every row.
            setViewParams(listItem.iv_type_line, 10, 35, null, 30);
            listItem.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
            listItem.tv_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
            setViewParams(listItem.tv_text, 10, 40, null, null);
            listItem.tv_overdue = (TextView) convertView.findViewById(R.id.tv_overdue);
            listItem.tv_overdue.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
            setViewParams(listItem.tv_overdue, 550, 40, null, null);
            listItem.rl_photo = (RelativeLayout) convertView.findViewById(R.id.rl_photo);
            setViewParams(listItem.rl_photo, null, null, null, 100);
            listItem.rl_content_text = (RelativeLayout) convertView.findViewById(R.id.rl_content_text);
            setViewParams(listItem.rl_content_text, null, null, null, 110);
            listItem.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            listItem.tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(26, designWidth, dw));
            setViewParams(listItem.tv_content, 30, null, 510, null);
            listItem.rl_detail = (RelativeLayout) convertView.findViewById(R.id.rl_detail);
            setViewParams(listItem.rl_detail, null, null, null, 100);
            listItem.tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
            listItem.tv_detail.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(26, designWidth, dw));
            setViewParams(listItem.tv_detail, 30, null, null, null);
            // The tag lets a recycled row skip inflation and lookups.
            convertView.setTag(listItem);
        } else {
            listItem = (ListItem) convertView.getTag();
        }
        // position must be within datas, which holds while getCount reports datas.size().
        MyMessageRepairsInfo typeInfo = datas.get(position);
        listItem.tv_text.setText(typeInfo.getTitle());
        listItem.tv_content.setText(typeInfo.getContent());
        listItem.tv_date.setText(typeInfo.getDate());
        // A null or empty file list hides the photo area; one or more files show it. GONE removes
        // the area from layout, so rows without photos are shorter. Setting visibility in both
        // branches clears state left by a recycled row.
        if (typeInfo.getFiles() != null && typeInfo.getFiles().size() > 0) {
            listItem.rl_photo.setVisibility(View.VISIBLE);
        } else {
            listItem.rl_photo.setVisibility(View.GONE);
        }
        return convertView;
    }

    public List<MyMessageRepairsInfo> getDatas() {
        return datas;
    }

    /**
     * Replaces the reference only; the list shows the new rows once the adapter is notified or the
     * list reloads.
     */
    public void setDatas(List<MyMessageRepairsInfo> datas) {
        this.datas = datas;
    }

    /**
     * Per-row view cache created in getView and reused through the row's tag; the layout
     * containers are kept only for the sizing done at creation.
     */
    class ListItem {
        public RelativeLayout rl_type_item_main;
        public TextView tv_date;
        public RelativeLayout rl_content;
        public RelativeLayout rl_text;
        public TextView tv_type_text;
        public ImageView iv_type_line;
        public TextView tv_text;
        public TextView tv_overdue;
        public RelativeLayout rl_photo;
        public RelativeLayout rl_content_text;
        public TextView tv_content;
        public RelativeLayout rl_detail;
        public TextView tv_detail;
    }

}
