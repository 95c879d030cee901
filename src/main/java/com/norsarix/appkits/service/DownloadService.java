/*
 * Downloads an APK from the URL in the start intent into the app's external Download directory on
 * a worker thread, then opens the package installer. Progress shows in one ongoing notification,
 * which is swapped for a finished notification on success. onStartCommand checks the URL and
 * starts one thread per start request; each thread runs download and then stopSelf with its own
 * start id. Every run uses NOTIFICATION_ID, so overlapping downloads update and cancel the same
 * notification.
 */
package com.norsarix.appkits.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.norsarix.appkits.R;
import com.norsarix.appkits.update.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 下载新版 APK 到外部存储(应用的 Download 目录)，状态列显示下载进度，完成后打开安装界面
 */
public class DownloadService extends Service {
	private static Logger logger = LoggerFactory.getLogger(DownloadService.class);

	private static final int NOTIFICATION_ID = 0x1001;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final String url = intent == null ? null : intent.getStringExtra(Constants.APK_DOWNLOAD_URL);
		logger.debug("onStartCommand() - url:{}", url);
		// A null intent or empty URL ends this start at once, without a thread.
		if (url == null || url.length() == 0) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		new Thread() {
			@Override
			public void run() {
				download(url);
				// stopSelf(startId) stops the service only if no newer start has arrived, so a
				// download that finishes early does not end a later one still running.
				stopSelf(startId);
			}
		}.start();
		return START_NOT_STICKY;
	}

	/**
	 * 下载(工作线程)
	 */
	private void download(String url) {
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// The bar starts indeterminate because the size is unknown until the server answers.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle(getString(R.string.download_progress))
				.setOngoing(true)
				.setProgress(100, 0, true);
		manager.notify(NOTIFICATION_ID, builder.build());

		File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		if (dir == null) {
			logger.error("download() - external storage not mounted");
			manager.cancel(NOTIFICATION_ID);
			return;
		}
		// The last path segment names the file, e.g. .../app-2.apk gives app-2.apk; with no
		// segment, the package name plus .apk is used, and an existing file of that name is
		// overwritten.
		String name = Uri.parse(url).getLastPathSegment();
		File apk = new File(dir, name == null ? getPackageName() + ".apk" : name);

		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// This is -1 when the server sends no length; the percent branch is then skipped and
			// the bar stays indeterminate.
			int total = conn.getContentLength();
			InputStream is = conn.getInputStream();
			OutputStream os = new FileOutputStream(apk);
			byte[] buffer = new byte[8192];
			long done = 0;
			int lastPercent = -1;
			int n;
			try {
				while ((n = is.read(buffer)) != -1) {
					os.write(buffer, 0, n);
					done += n;
					if (total > 0) {
						// Because done is a long, done * 100 cannot overflow; e.g. 1,048,576 of
						// 4,194,304 bytes gives 25. The notification is rebuilt only when the
						// whole percent changes, so at most 101 times.
						int percent = (int) (done * 100 / total);
						if (percent != lastPercent) {
							lastPercent = percent;
							builder.setProgress(100, percent, false).setContentText(percent + "%");
							manager.notify(NOTIFICATION_ID, builder.build());
						}
					}
				}
			} finally {
				os.close();
				is.close();
			}
		} catch (Exception e) {
			// Any failure removes the progress notification and returns before the installer step.
			logger.error(e.getMessage(), e);
			manager.cancel(NOTIFICATION_ID);
			return;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		logger.debug("download() - saved:{}", apk);

		// 安装
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// This flag is required because the activity is started from a Service context.
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pi = PendingIntent.getActivity(this, 0, install, PendingIntent.FLAG_UPDATE_CURRENT);
		builder = new NotificationCompat.Builder(this)
				.setSmallIcon(android.R.drawable.stat_sys_download_done)
				.setContentTitle(getString(R.string.download_success))
				.setContentText(apk.getName())
				.setAutoCancel(true)
				.setContentIntent(pi);
		manager.notify(NOTIFICATION_ID, builder.build());
		startActivity(install);
	}
}
