package com.norsarix.smartwylib.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.UUID;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.qiniu.http.Response;
import com.qiniu.storage.Configuration;
import com.qiniu.storage.Region;
import com.qiniu.storage.UploadManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 图片显示（Universal Image Loader）与图片/语音上传（七牛表单上传，上传地址为 sys.properties 的 UPLOAD_HOST）
 */
public class PhotoUtils {
	private static final Logger logger = LoggerFactory.getLogger(PhotoUtils.class);

	/** 上传成功 */
	private static final int UPLOAD_SUCCEED = 0;
	/** 上传失败 */
	private static final int UPLOAD_FAILED = -1;

	private static UploadManager uploadManager = null;

	/**
	 * 上传结果回调（在上传线程中调用）
	 */
	public interface UploadImageListener {
		/**
		 * @param result 0：成功，-1：失败
		 * @param filePath 成功时为七牛返回的文件 key（失败时为 null）
		 */
		void onUploadImageResult(int result, String filePath);
	}

	/**
	 * 上传图片
	 *
	 * @param file 本地文件路径
	 * @param upToken 七牛上传凭证
	 */
	public static void UploadImage(String file, String upToken, UploadImageListener listener) {
		upload(file, upToken, listener);
	}

	/**
	 * 上传语音
	 *
	 * @param file 本地文件路径
	 * @param upToken 七牛上传凭证
	 */
	public static void UploadVoice(String file, String upToken, UploadImageListener listener) {
		upload(file, upToken, listener);
	}

	private static void upload(final String file, final String upToken, final UploadImageListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				int result = UPLOAD_FAILED;
				String key = null;
				try {
					Response response = getUploadManager().put(new File(file), newKey(file), upToken);
					logger.debug("upload() - file:{}, response:{}", file, response);
					if (response.isOK()) {
						key = JSON.parseObject(response.bodyString()).getString("key");
						result = UPLOAD_SUCCEED;
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
				listener.onUploadImageResult(result, key);
			}
		}).start();
	}

	/**
	 * 文件 key：随机串 + 本地文件扩展名
	 */
	private static String newKey(String file) {
		String name = new File(file).getName();
		int index = name.lastIndexOf('.');
		String ext = index < 0 ? "" : name.substring(index);
		return UUID.randomUUID().toString().replace("-", "") + ext;
	}

	/**
	 * 七牛上传客户端：表单上传到 http://UPLOAD_HOST/
	 */
	private static synchronized UploadManager getUploadManager() throws IOException {
		if (uploadManager == null) {
			Properties pro = new Properties();
			InputStream in = PhotoUtils.class.getResourceAsStream("/assets/sys.properties");
			try {
				pro.load(in);
			} finally {
				in.close();
			}
			String host = pro.getProperty("UPLOAD_HOST");
			Region region = new Region.Builder().srcUpHost(host).accUpHost(host).build();
			Configuration config = new Configuration(region);
			config.useHttpsDomains = false;
			uploadManager = new UploadManager(config);
		}
		return uploadManager;
	}

	/**
	 * 显示网络图片（先取内存/磁盘缓存，没有再从网络下载）
	 *
	 * @param imagePath 本地缓存路径（调用方都传同一个文件，不用于按图片缓存；缓存由 ImageLoader 的磁盘缓存负责）
	 * @param imageUrl 图片地址
	 * @param listener 加载监听，可为 null
	 */
	public static void displayImageCacheElseNetworkl(ImageView imageView, String imagePath, String imageUrl,
			ImageLoadingListener listener) {
		ImageLoader.getInstance().displayImage(imageUrl, imageView, listener);
	}

	/**
	 * 显示网络图片（先取内存/磁盘缓存，没有再从网络下载）
	 *
	 * @param imagePath 本地缓存路径（同上，不使用）
	 * @param imageUrl 图片地址
	 */
	public static void displayImageCacheElseNetwork(ImageView imageView, String imagePath, String imageUrl) {
		ImageLoader.getInstance().displayImage(imageUrl, imageView);
	}

	/**
	 * ImageLoader 配置：磁盘缓存在 cacheDir，默认显示选项使用内存和磁盘缓存
	 */
	public static ImageLoaderConfiguration getImageLoaderConfig(Context context, File cacheDir) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		return new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCache(new UnlimitedDiskCache(cacheDir))
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(options)
				.build();
	}
}
