package com.norsarix.smartwyemployee.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwylib.base.BaseAdapterNew;
import com.norsarix.smartwylib.pojo.json.RepairsTypeInfoJson;

import java.util.List;

/**
 * 报修类别-适配器
 */
@SuppressLint("InflateParams")
public class RepairsTypeAdapter extends BaseAdapterNew {

	private List<RepairsTypeInfoJson> data = null;
	private Context context;

	public RepairsTypeAdapter(Context context, List<RepairsTypeInfoJson> data, int dw,
			int dh) {

		this.context = context;
		this.data = data;

		this.dw = dw;
		this.dh = dh;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data == null ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ListItem listItem;
		if (view == null) {
			listItem = new ListItem();
			view = View.inflate(context, R.layout.repairs_type_item_layout, null);

			listItem.rl_item_main = (RelativeLayout) view.findViewById(R.id.rl_item_main);
			setViewParams(listItem.rl_item_main, null, null, null, 190);

			listItem.tv_name = (TextView) view.findViewById(R.id.tv_name);
			listItem.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
			setViewParams(listItem.tv_name, null, 10, null, null);

			listItem.iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
			setViewParams(listItem.iv_icon, null, null, 94, 94);

			view.setTag(listItem);
		} else {
			listItem = (ListItem) view.getTag();
		}

		RepairsTypeInfoJson typeInfo = data.get(position);

		listItem.tv_name.setText(typeInfo.getSubtype_name());

		if (!StringUtils.isBlank(typeInfo.getIcon_url())) {
			imageLoad(listItem.iv_icon, typeInfo.getIcon_url());
		} else {
			int iconId = R.drawable.img_repairs_type_qt;
			listItem.iv_icon.setBackgroundResource(iconId);
		}

		return view;
	}
	
	public List<RepairsTypeInfoJson> getData() {
		return data;
	}

	public void setData(List<RepairsTypeInfoJson> data) {
		this.data = data;
	}


	class ListItem {

		public RelativeLayout rl_item_main;
		public TextView tv_name;
		public ImageView iv_icon;

	}
}
