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
import com.norsarix.smartwylib.base.BaseAdapterNew;
import com.norsarix.smartwylib.pojo.MainMenuInfo;

import java.util.List;

public class MessageTypeListAdapter extends BaseAdapterNew {

    private Context context = null;
    private List<MainMenuInfo> datas = null;

    public MessageTypeListAdapter(Context context, int dw, int dh) {
        this.context = context;
        this.dw = dw;
        this.dh = dh;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public Object getItem(int position) {
        return datas == null ? null : datas.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ListItem listItem = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.message_type_item_layout, null);
            listItem = new ListItem();
            listItem.rl_type_item_main = (RelativeLayout) convertView.findViewById(R.id.rl_type_item_main);
            setViewParams(listItem.rl_type_item_main, null, null, null, 130);
            listItem.rl_content = (RelativeLayout) convertView.findViewById(R.id.rl_content);
            listItem.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            setViewParams(listItem.iv_icon, 20, null, 48, 48);
            listItem.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
            listItem.tv_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
            setViewParams(listItem.tv_text, 20, null, null, null);
            listItem.tv_value = (TextView) convertView.findViewById(R.id.tv_value);
            listItem.tv_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
            setViewParams(listItem.tv_value, 55, 35, 12, 12);
            convertView.setTag(listItem);
        } else {
            listItem = (ListItem) convertView.getTag();
        }
        MainMenuInfo typeInfo = datas.get(position);
        listItem.iv_icon.setBackgroundResource(typeInfo.getIconResId());
        listItem.tv_text.setText(typeInfo.getName());
        if (typeInfo.getMessageCount() > 0) {
            listItem.tv_value.setVisibility(View.VISIBLE);
        } else {
            listItem.tv_value.setVisibility(View.GONE);
        }
        return convertView;
    }

    public List<MainMenuInfo> getDatas() {
        return datas;
    }

    public void setDatas(List<MainMenuInfo> datas) {
        if (this.datas != null) {
            this.datas.clear();
        }
        this.datas = datas;
    }

    class ListItem {
        public RelativeLayout rl_type_item_main;
        public RelativeLayout rl_content;
        public ImageView iv_icon;
        public TextView tv_text;
        public TextView tv_value;
    }

}
