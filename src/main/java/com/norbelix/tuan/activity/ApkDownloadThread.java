/*
 * Downloads the update package from UpdateActivity.updateUrl to apkPath on a background thread and
 * reports every step through the activity's updateHandler. Before copying it stores the declared
 * length in apkLength and sends 275. It then adds each chunk to downloadState and sends 265 after
 * every write. A protocol error sends 272 and deletes the partial file, any other I/O error or a
 * non-200 status sends 273, and cancellation deletes the file and sends 274.
 */
package com.norbelix.tuan.activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class ApkDownloadThread extends Thread {
	
	final UpdateActivity activity;

	private File apkFile;

	ApkDownloadThread(UpdateActivity activity) {
		this.activity = activity;
	}

	/**
	 * Checked once per chunk inside the copy loop; when it is true the loop throws
	 * InterruptedException and the cancellation branch runs.
	 */
	private boolean cancelled = false;

	@Override
	public void run() {
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(UpdateActivity.updateUrl);
		InputStream is = null;
		HttpResponse response;
		FileOutputStream fos = null;
		try {
			response = client.execute(get);
			if (response.getStatusLine().getStatusCode() != 200) {
				// A non-200 status is thrown as an IOException, so it ends in the 273 branch, not
				// the 272 one.
				throw new IOException("StatusCode!=200");
			} else {
				HttpEntity entity = response.getEntity();
				// HttpEntity reports a negative length when the server gives none, and then the
				// equality check after the loop cannot hold.
				activity.apkLength = entity.getContentLength();
				activity.updateHandler.sendEmptyMessage(275);
				is = entity.getContent();
				if (is != null) {
					apkFile = new File(activity.apkPath);
					fos = new FileOutputStream(apkFile);
					// Each read returns at most 1024 bytes, so a 10240-byte file produces at least
					// ten 265 progress messages.
					byte[] buffer = new byte[1024];
					int count = 0;
					while ((count = is.read(buffer)) != -1) {
						// 循环内用这个标志位判断是否已被取消
						if (cancelled == true) {
							throw new InterruptedException();
						}
						activity.downloadState += count;
						fos.write(buffer, 0, count);
						activity.updateHandler.sendEmptyMessage(265);
					}
					// 264 is sent only when the bytes received exactly match the declared length.
					if (activity.downloadState == activity.apkLength) {
						activity.updateHandler.sendEmptyMessage(264);
					}
					fos.flush();
					if (fos != null) {
						fos.close();
					}
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			activity.updateHandler.sendEmptyMessage(272);
			if (apkFile != null && apkFile.exists()) {
				apkFile.delete();
			}
		} catch (IOException e) {
			e.printStackTrace();
			activity.updateHandler.sendEmptyMessage(273);
		} catch (InterruptedException e) {
			e.printStackTrace();
			if (apkFile.exists()) {
				apkFile.delete();
			}
			activity.updateHandler.sendEmptyMessage(274);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

}
