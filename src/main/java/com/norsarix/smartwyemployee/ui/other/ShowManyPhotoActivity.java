/*
 * Shows a single picture full screen, taken from a local file path or a URL passed as intent
 * extras, and closes when the background layout is tapped. onCreate reads both extras, decodes any
 * file path straight into the image view, and then hands any URL to the inherited imageLoad. When
 * both extras are given, the URL load is started last. A static helper scales a bitmap by one
 * factor so it covers a target box.
 */
package com.norsarix.smartwyemployee.ui.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norsarix.appkits.system.StringUtils;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwylib.base.BaseActivity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 大图显示
 */
public class ShowManyPhotoActivity extends BaseActivity implements View.OnClickListener {
	private static Logger logger = LoggerFactory
			.getLogger(ShowManyPhotoActivity.class);
	/**
	 * Intent extra keys a caller sets before starting this activity; either, both or neither may
	 * be present.
	 */
	public final static String FILE_PATH = "filePath";
	public final static String FILE_URL = "fileUrl";

	private ImageView iv_photo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_many_photo_layout);

		RelativeLayout rl_main = (RelativeLayout) findViewById(R.id.rl_main);
		rl_main.setOnClickListener(this);

		iv_photo = (ImageView) findViewById(R.id.iv_photo);

		Intent intent = getIntent();
		String filePath = intent.getStringExtra(FILE_PATH);
		String fileUrl = intent.getStringExtra(FILE_URL);
		logger.debug("onCreate() - filePath:{}, fileUrl:{}", filePath, fileUrl);

		// Blank or absent extras are skipped; a file that cannot be decoded gives a null bitmap,
		// which leaves the view empty.
		try {
			if (!StringUtils.isBlank(filePath)) {
				Bitmap bitmap = BitmapFactory.decodeFile(filePath);
				iv_photo.setImageBitmap(bitmap);
			}
			if (!StringUtils.isBlank(fileUrl)) {
				imageLoad(iv_photo, fileUrl);
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

	/**
	 * 按比例来缩放图片
	 * 
	 * @param context
	 * @param bmp
	 * @param desWidth
	 * @param desHeight
	 * @return
	 */
	public static Bitmap upImageSize(Context context, Bitmap bmp, int desWidth, int desHeight) {
		if(bmp == null) {
			return null;
		}
		Bitmap mBitmap = null;
		float widthScale = (float) desWidth / (float) bmp.getWidth();
		float heigthScale = (float) desHeight / (float) bmp.getHeight();
		int newWidth = 0;
		int newHeight = 0;
		// The larger ratio wins, so the result covers the whole target box while keeping its
		// aspect; e.g. 100x200 into 300x300 gives ratios 3 and 1.5, so the width ratio is used and
		// the result is 300x600.
		if (widthScale > heigthScale) {
			// 采用宽度的比率对图片进行伸缩
			newWidth = (int) ((float) bmp.getWidth() * widthScale);
			newHeight = (int) ((float) bmp.getHeight() * widthScale);
		} else {
			// 采用高度的比率对图片进行伸缩
			if (widthScale <= heigthScale) {
				newWidth = (int) ((float) bmp.getWidth() * heigthScale);
				newHeight = (int) ((float) bmp.getHeight() * heigthScale);
			}
		}
		mBitmap = Bitmap.createScaledBitmap(bmp, newWidth, newHeight, true);
		return mBitmap;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_main:
			finish();
			break;
		default:
			break;
		}
	}
}
