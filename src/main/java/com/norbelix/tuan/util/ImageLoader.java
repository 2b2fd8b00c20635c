/*
 * Loads images by url for list views: loadBitmap answers from the in-memory cache or queues a
 * download on a two-thread pool, stores the decoded bitmap and posts the callback to the main
 * thread. The cache is shared between callers and download threads, so every access locks on it.
 */
package com.norbelix.tuan.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Image loader: memory cache, background download, callback on the main thread.
 */
public class ImageLoader {

	/** Receives a downloaded image with its url (callers compare it with the view's tag). */
	public interface Callback {
		void onLoaded(Bitmap bitmap, String url);
	}

	final HashMap<String, Bitmap> cache = new HashMap<String, Bitmap>();
	final ExecutorService pool = Executors.newFixedThreadPool(2);
	final Handler handler = new Handler(Looper.getMainLooper());

	/** Returns the cached image at once; otherwise returns null and calls back when the download ends. */
	public Bitmap loadBitmap(final String url, final Callback callback) {
		synchronized (cache) {
			if (cache.containsKey(url))
				return cache.get(url);
		}
		pool.execute(new Runnable() {
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					// Undecodable data stores nothing and never calls back; a failed download is
					// printed in the catch below and likewise never calls back.
					if (bitmap == null)
						return;
					synchronized (cache) {
						cache.put(url, bitmap);
					}
					// Posting to the main looper lets the callback touch views.
					handler.post(new Runnable() {
						public void run() {
							callback.onLoaded(bitmap, url);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		return null;
	}

	public void clear() {
		synchronized (cache) {
			cache.clear();
		}
	}

	/** Stops pending downloads and frees the cached images. */
	public void release() {
		// After this, loadBitmap for an uncached url is rejected by the executor, so release must
		// be the last call.
		pool.shutdownNow();
		clear();
	}
}
