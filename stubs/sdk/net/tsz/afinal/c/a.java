package net.tsz.afinal.c;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the afinal key/value cache (obfuscated name c.a). A value is kept under the text of
 * its key (so two equal request maps find the same entry): in memory, shared by all caches, and in a
 * file per key under the app's cache dir, which holds only Serializable values.
 */
public class a {
	private static final Map<String, Object> memory = Collections.synchronizedMap(new HashMap<String, Object>());

	private final File dir;

	private a(Context context) {
		dir = new File(context.getCacheDir(), "afinal_cache");
	}

	public static a a(Context context) {
		return new a(context);
	}

	public void a(Object key, Object value) {
		String name = String.valueOf(key);
		memory.put(name, value);
		File tmp = null;
		try {
			dir.mkdirs();
			tmp = File.createTempFile("put", null, dir);
			try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
				out.writeObject(value);
			}
			tmp.renameTo(file(name));
		} catch (Exception e) {
			// A value that cannot be written stays in memory only.
			e.printStackTrace();
		} finally {
			if (tmp != null) {
				tmp.delete();
			}
		}
	}

	/** The value kept under the key, or null. */
	public Object a(Object key) {
		String name = String.valueOf(key);
		synchronized (memory) {
			Object value = memory.get(name);
			File file = file(name);
			if (value == null && file.exists()) {
				try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
					value = in.readObject();
					memory.put(name, value);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return value;
		}
	}

	/** The text kept under the key, or null. */
	public String a(String key) {
		Object value = a((Object) key);
		return value instanceof String ? (String) value : null;
	}

	/** Clears the memory and the file cache. */
	public void b() {
		synchronized (memory) {
			memory.clear();
			File[] files = dir.listFiles();
			if (files != null) {
				for (File file : files) {
					file.delete();
				}
			}
		}
	}

	public void put(Object key, Object value) {
		a(key, value);
	}

	public Object get(Object key) {
		return a(key);
	}

	public void saveShortUrl(String longUrl, String shortUrl) {
		a(longUrl, shortUrl);
	}

	private File file(String name) {
		try {
			return new File(dir, new BigInteger(1, MessageDigest.getInstance("MD5").digest(name.getBytes(StandardCharsets.UTF_8))).toString(16));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
