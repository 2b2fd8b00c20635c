package com.norbelix.tuan;

import com.norbelix.backend.Backend;

import java.net.BindException;
import java.net.URI;

/** Starts the backend replacement once per JVM, on the port that the tuan.backend setting names. */
public final class TestBackend {

	private static Backend backend;

	private TestBackend() {
	}

	public static synchronized void start() throws Exception {
		if (backend != null) {
			return;
		}
		try {
			backend = Backend.start(URI.create(System.getProperty("tuan.backend")).getPort());
		} catch (BindException e) {
			// already serving: started by another Robolectric sandbox's copy of this class
		}
	}
}
