/*
 * Binds a list of employees to rows showing each one's icon, name and a checked or unchecked mark
 * taken from the item's isCheck flag. Row views are inflated and sized once, then reused through a
 * ListItem holder kept in the view's tag. The adapter handles no selection itself; callers change
 * the items and refresh.
 */
package com.norsarix.smartwyemployee.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwylib.base.BaseAdapterNew;
import com.norsarix.smartwylib.pojo.EmployeeInfo;

import java.util.List;

public class MtPlanEmployeeListAdapter extends BaseAdapterNew
{
    private Context context = null;
    private List<EmployeeInfo> datas = null;

    public MtPlanEmployeeListAdapter(Context context, final int dw, final int dh)
    {
        this.context = context;
        this.dw = dw;
        this.dh = dh;
    }

    @Override
    public int getCount()
    {
        // Zero while no list is set, which keeps getView from reading a null datas.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int index)
    {
        return datas == null ? null : datas.get(index);
    }

    @Override
    public long getItemId(int index)
    {
        return index;
    }

    @Override
    public View getView(final int index, View contentView, ViewGroup parent)
    {
        ListItem listItem = null;

        // Sizing happens only for freshly inflated rows; recycled rows keep it, and only their
        // content is rebound below.
        if (contentView == null)
        {
            contentView = View.inflate(this.context, R.layout.mt_employee_item_layout, null);
            listItem = new ListItem();

            listItem.rl_type_item_main = (RelativeLayout) contentView.findViewById(R.id.rl_type_item_main);
            setViewParams(listItem.rl_type_item_main, null, null, null, 120);

            listItem.rl_content = (RelativeLayout) contentView.findViewById(R.id.rl_content);
            setViewParams(listItem.rl_content, null, null, 720, 110);

            listItem.iv_icon = (ImageView) contentView.findViewById(R.id.iv_icon);
            setViewParams(listItem.iv_icon, 20, null, 50, 50);

            listItem.tv_text = (TextView) contentView.findViewById(R.id.tv_text);
            listItem.tv_text.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
            setViewParams(listItem.tv_text, 30, null, null, null);

            listItem.iv_check = (ImageView) contentView.findViewById(R.id.iv_check);
            setViewParams(listItem.iv_check, 600, null, 48, 48);

            contentView.setTag(listItem);
        }
        else
        {
            listItem = (ListItem) contentView.getTag();
        }


        final EmployeeInfo typeInfo = datas.get(index);
        listItem.iv_icon.setBackgroundResource(typeInfo.getIconResId());
        listItem.tv_text.setText(typeInfo.getName());
        if(typeInfo.isCheck())
        {
            // The mark is set in both branches, so a recycled row never keeps the previous
            // employee's mark.
            listItem.iv_check.setBackgroundResource(R.drawable.img_check_icon);
        }
        else
        {
            listItem.iv_check.setBackgroundResource(R.drawable.img_not_check_icon);
        }

        return contentView;
    }

    public List<EmployeeInfo> getDatas()
    {
        return datas;
    }

    public void setDatas(List<EmployeeInfo> datas)
    {
        // Replacing the list empties the previously held one in place, so a caller still holding
        // that old list sees it cleared; passing the same instance again skips the clear and keeps
        // its contents. Nothing redraws until notifyDataSetChanged.
        if(this.datas != null && this.datas != datas)
            this.datas.clear();
        this.datas = datas;
    }

    /**
     * Holder for a row's child views, stored in the row's tag.
     */
    class ListItem
    {
        public RelativeLayout rl_type_item_main;
        public RelativeLayout rl_content;
        public ImageView iv_icon;
        public TextView tv_text;
        public ImageView iv_check;
    }
}
