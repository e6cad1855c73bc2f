/*
 * Serves as a Serializable, Runnable base for key-retrieval requests and shares static TLS
 * helpers. These are a strict hostname verifier and a one-element trust manager array whose
 * manager forwards client and server certificate checks to the platform default. That default
 * manager is looked up again on each check through defaultTrustManager.
 */
package com.ralviria.media.widget.util.drm;

import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.StrictHostnameVerifier;

public abstract class IDRMRetriverRequest implements Serializable, Runnable {
	private static final long serialVersionUID = 1L;
	
	private static final StrictHostnameVerifier hostnameVerifier = new StrictHostnameVerifier();
    private static X509TrustManager[] trustManagers;

    public class DRMFullURL {

	}
    public enum DRMMethod {
        GetCek("GetCek");

        private DRMMethod(String method) {
        }
    }
    
    // Delegates certificate checks to the platform's default trust manager
    private static X509TrustManager trustManager = new X509TrustManager() {
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            defaultTrustManager().checkClientTrusted(chain, authType);
        }
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            defaultTrustManager().checkServerTrusted(chain, authType);
        }
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }
    };
    
    static {
        // Static initializers run in textual order, so trustManager is already set here and the
        // array never holds null.
        trustManagers = new X509TrustManager[1];
        trustManagers[0] = trustManager;
    }

    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trust store.
            factory.init((KeyStore) null);
            // Returns the first X509TrustManager found. Security exceptions are rethrown as
            // CertificateException, so callers only handle one checked type.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        // Reached when the factory offers no X509 manager.
        throw new CertificateException("No default X509TrustManager");
    }
}
