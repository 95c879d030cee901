/*
 * A progress dialog that the user cannot cancel, which shows a message from a string resource in
 * its own layout and lets callers change that text and its size later. The text view is looked up
 * only in onCreate, so the setters work only after the dialog has been shown.
 */
package com.norsarix.appkits.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.norsarix.appkits.R;

/**
 * 
 * 说明:加载框
 */
public class LoadDialog extends ProgressDialog {
	/**
	 * Static, so it holds the context from the most recent factory call and is shared by all
	 * instances.
	 */
	private static Context mContext = null;
	TextView text;
	int textid=0;
	
	public static LoadDialog createProgressDialog(Context context,int textid) {

		mContext = context;
		/*
		 * we create a new instance
		 * */
		LoadDialog oaProgressDialog = new LoadDialog(context,textid);
		return oaProgressDialog;
	}
	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	public LoadDialog(Context context,int textid) {
		super(context);
		this.textid=textid;
	}
	
	public LoadDialog(Context context) {
		super(context);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);
	
		this.setContentView(R.layout.dialog_white);
		text = (TextView) findViewById(R.id.oaprogresstitle);
		
		// A textid of 0 means no message, which is what the one-argument constructor leaves, so
		// the layout's own text stays.
		if (textid != 0) {
			text.setText(textid);
		}
	}
	
	public void setTitle(String msg){//ProgressDialog 获取焦点，动态改变显示内容
		// The text field is null until onCreate runs, so calling this before show throws a
		// NullPointerException.
		text.setText(msg);
	}
	@Override
	public void setTitle(int msg){//ProgressDialog 获取焦点，动态改变显示内容
	   text.setText(msg);	
	}
	
	/*changeTextSize*/
	public void setTextSize(float i){
		text.setTextSize(i);
	}
	
	/*show the dialog that has been created*/
	public void showDialog(){
		this.show();
	}


}
