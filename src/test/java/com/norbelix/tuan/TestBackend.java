/*
 * Runs one shared Backend for the tests and gives them two ways to use it: plain GET requests
 * built on the tuan.backend URL, and a capture of everything printed to System.out while some test
 * steps run. start must come first, since get only reaches a server that start (or another copy of
 * this class) has bound.
 */
package com.norbelix.tuan;

import com.norbelix.backend.Backend;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.BindException;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;

/** The backend replacement: started once per JVM on the port that the tuan.backend setting names; requests to it and its log. */
public final class TestBackend {

	/**
	 * Stays null until start succeeds in this copy of the class; a copy that hit BindException
	 * keeps it null and uses the server another copy bound.
	 */
	private static Backend backend;

	/** Steps of a test, run while the backend's log is read. */
	public interface Steps {
		void run() throws Exception;
	}

	private TestBackend() {
	}

	public static synchronized void start() throws Exception {
		if (backend != null) {
			return;
		}
		try {
			// Only the port of the tuan.backend URI is taken here; an unset property fails in
			// URI.create.
			backend = Backend.start(URI.create(System.getProperty("tuan.backend")).getPort());
		} catch (BindException e) {
			// already serving: started by another Robolectric sandbox's copy of this class
		}
	}

	/** A plain GET to the backend, with the params (name, value, ...) as its query. */
	public static String get(String path, String... params) throws Exception {
		StringBuilder url = new StringBuilder(System.getProperty("tuan.backend") + path);
		// Params go in name/value pairs: names are appended as given, values URL-encoded in UTF-8,
		// so get("/api/m.php", "m", "listcollect", "qid", "7") asks for
		// <base>/api/m.php?m=listcollect&qid=7. An odd count reads past the array at params[i +
		// 1].
		for (int i = 0; i < params.length; i += 2) {
			url.append(i == 0 ? '?' : '&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		try (InputStream in = new URL(url.toString()).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	/** Runs the steps and returns what the backend printed meanwhile (it prints feedback and SMS codes). */
	public static String log(Steps steps) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Every print in this JVM goes to the buffer until it is restored; autoflush makes each
		// print land in the buffer at once.
		System.setOut(new PrintStream(log, true, "UTF-8"));
		try {
			steps.run();
		} finally {
			// Restored even when the steps throw, in which case no log is returned.
			System.setOut(out);
		}
		return log.toString("UTF-8");
	}
}
