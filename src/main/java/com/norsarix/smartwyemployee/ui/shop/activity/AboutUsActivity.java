/*
 * Shows a fixed web page under a custom title bar. onCreate inflates the layout, binds the
 * annotated views and loads the page URL into the WebView. Tapping the back icon closes the
 * activity.
 */
package com.norsarix.smartwyemployee.ui.shop.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.ui.shop.baseactivitys.KLBaseActivity;
import com.norsarix.smartwyemployee.ui.shop.utils.HttpURL;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AboutUsActivity extends KLBaseActivity implements View.OnClickListener {
    @ViewInject(R.id.title)
    private LinearLayout titleView;
    @ViewInject(R.id.title_view_tv)
    private TextView title;
    @ViewInject(R.id.about_us_webview)
    private WebView webView;
    @ViewInject(R.id.title_view_left_icon)
    private ImageView back;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Fills the @ViewInject fields from the layout just set; it must follow setContentView,
        // and every field used below is null until it runs.
        x.view().inject(this);
        back.setOnClickListener(this);
        title.setText("关于我们");
        back.setImageResource(R.drawable.back_icon_2x);
        webView.loadUrl(HttpURL.AboutUsURL);
        // On API 19 and above the title bar is padded at the top by the value getStatusHeight
        // returns, so its content sits below the status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            titleView.setPadding(0, getStatusHeight(this), 0, 0);
        }
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_view_left_icon:
                finish();
                break;

        }

    }
}
