package com.norsarix.smartwylib.util;

import java.io.File;

import com.norsarix.smartwylib.comm.Contants;

/**
 * 本地文件路径
 */
public class PathUtils {

	/**
	 * 拍照原图的临时保存路径，每次拍照都会被替换（目录不存在时创建）
	 */
	public static String getTmpPath() {
		File dir = new File(Contants.SDUrl);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return Contants.SDUrl + "/tmp.jpg";
	}
}
