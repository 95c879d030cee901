/*
 * Shows a messages screen that has only a title bar: onCreate inflates the layout, injects the
 * annotated views, sets the title and back icon, and tapping the back icon finishes the activity.
 */
package com.norsarix.smartwyemployee.ui.shop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.ui.shop.baseactivitys.KLBaseActivity;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MineMessageActivity extends KLBaseActivity implements View.OnClickListener {
    @ViewInject(R.id.title_view_left_icon)
    private ImageView back;
    @ViewInject(R.id.title_view_tv)
    private TextView title;
    @ViewInject(R.id.title)
    private LinearLayout titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_message);
        x.view().inject(this);
        title.setText("我的消息");
        // From API 19 the title bar is padded at the top by the height getStatusHeight returns, so
        // its content sits below the status bar.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            titleView.setPadding(0, getStatusHeight(this), 0, 0);
        }
        back.setImageResource(R.drawable.back_icon_2x);
        setListeners();
    }

    private void setListeners() {
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the back icon gets this listener, so its id is the only case.
        switch (view.getId()){
            case R.id.title_view_left_icon:
                finish();
                break;
        }
    }
}
