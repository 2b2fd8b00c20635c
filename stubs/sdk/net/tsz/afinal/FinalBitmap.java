package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import net.tsz.afinal.b.a.f;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the afinal image loader (FinalBitmap). It fetches the image at a URL on a background
 * thread and sets it on the view on the main thread: as the image of an ImageView, as the background
 * of any other view. Images are kept in a memory cache shared by all loaders and in a file per URL
 * under the app's cache dir.
 */
public class FinalBitmap {
	private static final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String url, Bitmap bitmap) {
			return bitmap.getByteCount();
		}
	};
	private static final ExecutorService pool = Executors.newFixedThreadPool(3);
	/** The URL each view waits for, so a reused list row shows only the image asked for last. */
	private static final Map<View, String> pending = Collections.synchronizedMap(new WeakHashMap<View, String>());

	final Context context;
	private final File dir;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int loadingImage;
	private int failImage;

	FinalBitmap(Context context) {
		this.context = context;
		dir = new File(context.getCacheDir(), "afinal_bitmap");
	}

	public static FinalBitmap create(Context context) {
		return new FinalBitmap(context);
	}

	/** Sets the image shown while loading (0: none). */
	public FinalBitmap configLoadingImage(int resId) {
		loadingImage = resId;
		return this;
	}

	/** Sets the image shown when loading fails (0: none). */
	public FinalBitmap configLoadfailImage(int resId) {
		failImage = resId;
		return this;
	}

	public void display(final View view, final String url) {
		pending.put(view, url);
		Bitmap cached = url == null ? null : memory.get(url);
		if (cached != null) {
			show(view, cached, 0);
			return;
		}
		show(view, null, loadingImage);
		pool.execute(() -> {
			final Bitmap bitmap = a(url, null);
			handler.post(() -> {
				// Another display call may have given the view a newer URL meanwhile.
				if (pending.get(view) == url) {
					show(view, bitmap, failImage);
				}
			});
		});
	}

	public void load(View view, String url) {
		display(view, url);
	}

	/** The cached image for the URL, from memory or disk; null when it is not cached. */
	public Bitmap b(String url) {
		if (url == null) {
			return null;
		}
		Bitmap bitmap = memory.get(url);
		File file = file(url);
		if (bitmap == null && file.exists()) {
			bitmap = BitmapFactory.decodeFile(file.getPath());
			if (bitmap != null) {
				memory.put(url, bitmap);
			} else {
				file.delete();
			}
		}
		return bitmap;
	}

	/** Loads the image at the URL on the calling thread, from the caches or the network; null on failure. */
	public Bitmap a(String url, f config) {
		// The settings argument is ignored, so the image is always decoded at full size; afinal
		// uses the settings to size the decoded image.
		Bitmap bitmap = b(url);
		if (bitmap != null || url == null) {
			return bitmap;
		}
		File tmp = null;
		try {
			URLConnection connection = new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			dir.mkdirs();
			tmp = File.createTempFile("load", null, dir);
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
			}
			tmp.renameTo(file(url));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (tmp != null) {
				tmp.delete();
			}
		}
		return b(url);
	}

	/** Clears the memory and the disk cache, and afinal's key/value cache (c.a). */
	public void a() {
		memory.evictAll();
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
		net.tsz.afinal.c.a.a(context).b();
	}

	private File file(String url) {
		try {
			return new File(dir, new BigInteger(1, MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8))).toString(16));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private void show(View view, Bitmap bitmap, int resId) {
		Drawable drawable = bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : resId != 0 ? context.getDrawable(resId) : null;
		if (drawable == null) {
			return;
		}
		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(drawable);
		} else {
			view.setBackground(drawable);
		}
	}
}
