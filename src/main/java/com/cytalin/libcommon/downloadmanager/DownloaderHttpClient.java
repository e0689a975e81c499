/*
 * Implements the PRDownloader HttpClient interface on top of URLConnection. connect opens the URL,
 * asks with a Range header for the bytes from the already downloaded offset onward, and adds the
 * request's headers. For https URLs it trusts only the CA certificate read from the CERTIFICATE
 * file. The connection is kept in a field, so connect must run before getContentLength,
 * getInputStream, getResponseHeader or getResponseCode. clone returns a fresh instance without a
 * connection.
 */
package com.cytalin.libcommon.downloadmanager;

import android.os.Environment;

import com.downloader.httpclient.HttpClient;
import com.downloader.request.DownloadRequest;
import com.cytalin.libcommon.utility.LogUtil;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class DownloaderHttpClient implements HttpClient {
    private static final String TAG = DownloaderHttpClient.class.getSimpleName();

    // 证书路径，在connect方法中加载
    public static final String CERTIFICATE = Environment.getExternalStorageDirectory().getPath() +
            "/cert/example_ca.crt";

    /**
     * Stays null until connect assigns it.
     */
    private URLConnection connection;

    public DownloaderHttpClient() {

    }

    /**
     * Each value is added as its own property, so a header with several values keeps all of them.
     * A null map or a null value list is skipped. addRequestProperty appends instead of replacing,
     * so a request header named Range adds a second value.
     */
    private void addHeaders(DownloadRequest request) {
        Map<String, List<String>> headersMap = request.getHeaders();
        if (headersMap != null) {
            for (Map.Entry<String, List<String>> entry : headersMap.entrySet()) {
                String name = entry.getKey();
                List<String> values = entry.getValue();
                if (values != null) {
                    for (String value : values) {
                        connection.addRequestProperty(name, value);
                    }
                }
            }
        }
    }

    @Override
    public HttpClient clone() {
        return new DownloaderHttpClient();
    }

    @Override
    public void close() {

    }

    @Override
    public void connect(DownloadRequest request) throws IOException {
        connection = new URL(request.getUrl()).openConnection();

        connection.setReadTimeout(request.getReadTimeout());
        connection.setConnectTimeout(request.getConnectTimeout());

        // Example: 0 downloaded bytes gives "bytes=0-", and 4096 gives "bytes=4096-", which
        // resumes after the saved part. Locale.ENGLISH keeps the digits ASCII.
        String range = String.format(Locale.ENGLISH, "bytes=%d-",
                request.getDownloadedBytes());
        connection.addRequestProperty("Range", range);
        connection.addRequestProperty("User-Agent", request.getUserAgent());

        addHeaders(request);

        // 添加证书
        if (request.getUrl().trim().toLowerCase().startsWith("https")) {
            LogUtil.i(TAG, "HTTPS connection");

            Throwable throwable = null;
            try (InputStream caInput = new BufferedInputStream(new FileInputStream(CERTIFICATE))) {
                Certificate certificate = CertificateFactory.getInstance("X.509")
                        .generateCertificate(caInput);
                LogUtil.d(TAG, "ca=" + ((X509Certificate) certificate).getSubjectDN());
                LogUtil.d(TAG, certificate.getPublicKey()
                        .toString());

                String keyStoreType = KeyStore.getDefaultType();
                KeyStore keyStore = KeyStore.getInstance(keyStoreType);
                // Loading with null creates an empty keystore, so the CA added next is its only
                // trusted entry.
                keyStore.load(null, null);
                keyStore.setCertificateEntry("ca", certificate);

                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                        TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init(keyStore);

                // Null key managers mean no client certificate is sent; only this connection gets
                // the custom socket factory.
                SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
                ((HttpsURLConnection) connection).setSSLSocketFactory(
                        sslContext.getSocketFactory());
            } catch (FileNotFoundException | KeyManagementException | NoSuchAlgorithmException
                    | CertificateException | KeyStoreException e) {
                throwable = e;
                LogUtil.e(TAG, throwable.getLocalizedMessage());
            }

            // The checked security and file exceptions are wrapped in IOException, which connect's
            // signature allows, so callers deal with a single exception type.
            if (throwable != null) {
                throw new IOException(throwable);
            }
        }

        // All request properties must be set before this call, because URLConnection rejects
        // changes to them after it has connected.
        connection.connect();
    }

    @Override
    public long getContentLength() {
        String contentLength = connection.getHeaderField("Content-Length");
        try {
            return Long.parseLong(contentLength);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return connection.getInputStream();
    }

    @Override
    public String getResponseHeader(String name) {
        return connection.getHeaderField(name);
    }

    /**
     * Connections that are not HTTP have no status code and return 0.
     */
    public int getResponseCode() throws IOException {
        if (connection instanceof HttpURLConnection) {
            return ((HttpURLConnection) connection).getResponseCode();
        }
        return 0;
    }
}
