/*
 * Screen for editing a designation remark. It fills the edit box from the nickName extra. The
 * button returns the edited text under suggestName with RESULT_OK, while back closes the screen
 * without a result. Sizes are scaled from design values through setViewParams and AdaptiveUtil.
 */
package com.norsarix.smartwyemployee.ui.dispose;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.util.UiUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用途：指派备注
 */
public class DesignateSuggestActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Used only to log failures while setting up the status bar strip.
     */
    private static Logger logger = LoggerFactory
            .getLogger(DesignateSuggestActivity.class);
    /**
     * Intent extra key for the text that fills the edit box on open.
     */
    public static final String TAG_NICK_NAME = "nickName";

    private EditText edt_text = null;
    private String nickName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.designate_suggest_layout);
        initStutasBar();
        initView();
        // Must run after initView, which assigns edt_text; before that, setText would be called on
        // null.
        nickName = getIntent().getStringExtra(TAG_NICK_NAME);
        if (!StringUtils.isBlank(nickName)){
            edt_text.setText(nickName);
            // Puts the cursor after the last character, so a four-character text leaves the caret
            // at index 4.
            edt_text.setSelection(nickName.length());
        }
    }

    //显示透明状态栏
    private void initStutasBar() {
        try {
            if (Contants.IS_SHOW_TRANSLUCENT_BARS){
                RelativeLayout rl_stutas_bar = (RelativeLayout) findViewById(R.id.rl_stutas_bar);
                rl_stutas_bar.setVisibility(View.VISIBLE);
                // Resizes the strip through its existing layout params to the status bar height;
                // any exception is caught and logged, so the screen still opens.
                rl_stutas_bar.getLayoutParams().height = UiUtil.getStatusBarHeight(getApplicationContext());
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    private void initView() {
            RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
            setViewParams(rl_head, null, null, null, 100);
            RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
            setViewParams(rl_back, 10, null,90, 90);
            rl_back.setOnClickListener(this);
            ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
            setViewParams(iv_back, null, null,45, 45);
            TextView tv_head_title = (TextView) findViewById(R.id.tv_head_title);
            // Text sizes are applied as raw pixels, because AdaptiveUtil returns a size already
            // scaled for this screen.
            tv_head_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));
            int textSize = AdaptiveUtil.getFontSize(28, designWidth, dw);

            RelativeLayout rl_content = (RelativeLayout) findViewById(R.id.rl_content);
            setViewParams(rl_content, null, 20, null, 300);
            edt_text = (EditText) findViewById(R.id.edt_text);
            edt_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            RelativeLayout rl_button = (RelativeLayout) findViewById(R.id.rl_button);
            setViewParams(rl_button, null, 70, 600, 100);
            rl_button.setOnClickListener(this);
            TextView tv_button = (TextView) findViewById(R.id.tv_button);
            tv_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
            setViewParams(tv_button, null, 30, null,null);
            setOnClickStyle(rl_button, rl_button, 0.8f);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                // No result is set here, so the caller gets RESULT_CANCELED and no data.
                this.finish();
                break;
            case R.id.rl_button:
                nickName = edt_text.getText().toString();
                if (nickName == null){
                    nickName = "";
                }

                // setResult sends this intent back to whichever activity started this one for a
                // result, whatever component it names.
                Intent data = new Intent(DesignateSuggestActivity.this, RepairsDesignateActivity.class);
                data.putExtra("suggestName", nickName);
                // An empty box still returns RESULT_OK with an empty string, so the caller sees a
                // cleared remark rather than a cancel.
                setResult(RESULT_OK, data);
                finish();

                break;
        }
    }

}
