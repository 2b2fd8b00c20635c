/*
 * X509 trust manager that passes every client check, server check and accepted-issuer query to the
 * platform's default X509TrustManager, found once in the constructor. TrustAllSocketFactory
 * installs it in its own TLS context, so certificates on https connections are judged against the
 * device's system trust store.
 */
package com.norbelix.tuan.loader;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllManager implements X509TrustManager {

	final TrustAllSocketFactory owner;

	// 证书校验交给系统默认的信任管理器
	private final X509TrustManager systemTrustManager;

	TrustAllManager(TrustAllSocketFactory trustAllSocketFactory) throws NoSuchAlgorithmException, KeyStoreException {
		this.owner = trustAllSocketFactory;
		this.systemTrustManager = findSystemTrustManager();
	}

	private static X509TrustManager findSystemTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
		// Initializing the factory with a null KeyStore makes it use the system's default trust
		// store. The first X509 manager it offers is taken; if there is none, a KeyStoreException
		// reaches createHttpClient, which then falls back to a default client.
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		factory.init((KeyStore) null);
		for (TrustManager manager : factory.getTrustManagers()) {
			if (manager instanceof X509TrustManager) {
				return (X509TrustManager) manager;
			}
		}
		throw new KeyStoreException("No X509TrustManager available");
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		systemTrustManager.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		systemTrustManager.checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return systemTrustManager.getAcceptedIssuers();
	}
}
