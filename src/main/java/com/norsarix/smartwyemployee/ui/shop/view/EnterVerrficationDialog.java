/*
 * Dialog that collects a four-character code through four EditTexts and passes the joined string
 * to an OnYesClickListener. onCreate sets the content view before initView looks up the fields.
 * etList is then filled in display order before the watchers are attached, since each watcher
 * moves focus by list index. Cancel dismisses the dialog, while confirm joins the fields and
 * passes an empty string when fewer than four characters were entered. setTitle writes to a view
 * found in onCreate, so it only works once the dialog has been created.
 */
package com.norsarix.smartwyemployee.ui.shop.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norsarix.smartwyemployee.R;

import java.util.ArrayList;
import java.util.List;

public class EnterVerrficationDialog extends Dialog {

    private TextView cancle;
    private Button yes;
    private TextView notify;
    private EditText et1, et2, et3, et4;
    /**
     * Holds the four fields in order; their indexes drive the focus hopping in
     * moveCouserAfterInput.
     */
    private List<EditText> etList = new ArrayList<EditText>();

    public EnterVerrficationDialog(@NonNull Context context) {
        super(context);
    }

    public EnterVerrficationDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enter_verification_dialog_view);
        setCanceledOnTouchOutside(true);
        initView();
        // Filled after initView, so each slot holds a looked-up field rather than null.
        etList.add(0, et1);
        etList.add(1, et2);
        etList.add(2, et3);
        etList.add(3, et4);
        moveCouserAfterInput();
        initEvent();
    }

    private void initView() {
        cancle = (TextView) findViewById(R.id.my_dialog_cancle);
        yes = (Button) findViewById(R.id.my_dialog_yes);
        notify = (TextView) findViewById(R.id.my_dialog_title_tv);
        et1 = (EditText) findViewById(R.id.my_dialog_et1);
        et2 = (EditText) findViewById(R.id.my_dialog_et2);
        et3 = (EditText) findViewById(R.id.my_dialog_et3);
        et4 = (EditText) findViewById(R.id.my_dialog_et4);
    }

    /**
     * Called before onCreate has run, notify is still null and this throws a NullPointerException.
     */
    public void setTitle(String title) {
        notify.setText(title);
    }

    private void moveCouserAfterInput() {
        for (int i = 0; i < etList.size(); i++) {
            // Copied into a final local so that each anonymous watcher keeps its own index.
            final int finalI = i;
            etList.get(i).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Once field i is non-empty, focus jumps to field i+1. Index 3 is excluded, so
                    // i+1 never passes the end of the list. Clearing a field does not move focus
                    // back.
                    if (!"".equals(etList.get(finalI).getText().toString()) && finalI != 3) {
                        etList.get(finalI + 1).requestFocus();
                    }
                }
            });
        }
    }

    private void initEvent() {
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EnterVerrficationDialog.this.dismiss();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, the confirm button does nothing. The dialog is not dismissed
                // here in either case.
                if (yesClickListener != null) {
                    String verificationCode = et1.getText().toString() + et2.getText().toString()
                            + et3.getText().toString() + et4.getText().toString();
                    // A total shorter than four counts as incomplete. For example, fields "1",
                    // "2", "" and "4" join to "124" (length 3), so the listener receives "".
                    if (verificationCode.length() < 4) {
                        verificationCode = "";
                    }
                    yesClickListener.onYesClick(verificationCode);
                }
            }
        });
    }

    private OnYesClickListener yesClickListener;

    public void setYesClickListener(OnYesClickListener listener) {
        // A null argument is ignored, so this setter cannot clear a listener that is already set.
        if (listener != null) {
            yesClickListener = listener;
        }
    }

    public interface OnYesClickListener {
        void onYesClick(String code);
    }
}
