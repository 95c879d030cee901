/*
 * Binds each user evaluation to a reused row view: goods name with specification, time text and a
 * rating bar.
 */
package com.norsarix.smartwyemployee.ui.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.ui.shop.bean.UserEvaluation;
import com.norsarix.smartwylib.base.BaseAdapterNew;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户评价列表: 商品名与规格、评分(DIMENSION4)、评价时间
 */
public class UserEvaluationAdapter extends BaseAdapterNew {

    private final LayoutInflater inflater;
    private List<UserEvaluation> data = new ArrayList<UserEvaluation>();

    public UserEvaluationAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Swaps the list reference without notifying; the caller must refresh the list view. The list
     * must not be null, since getCount reads its size.
     */
    public void setData(List<UserEvaluation> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.user_evaluation_list_item_view, parent, false);
        UserEvaluation e = data.get(position);
        // A null specification adds nothing; otherwise it is appended after a space, e.g. "Tea"
        // and "500g" give "Tea 500g".
        String specs = e.getSPECIFICATIONS() == null ? "" : " " + e.getSPECIFICATIONS();
        ((TextView) view.findViewById(R.id.user_evaluation_goods_name)).setText(e.getGOODSNAME() + specs);
        ((TextView) view.findViewById(R.id.user_evaluation_time_tv)).setText(e.getADDTIME());
        RatingBar stars = (RatingBar) view.findViewById(R.id.user_evaluation_star_view);
        try {
            // DIMENSION4 is a string: "4.5" shows 4.5 stars, while null or non-numeric text falls
            // back to 0.
            stars.setRating(Float.parseFloat(e.getDIMENSION4()));
        } catch (Exception ex) {
            stars.setRating(0);
        }
        return view;
    }
}
