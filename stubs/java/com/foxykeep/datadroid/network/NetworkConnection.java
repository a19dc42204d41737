/*
 * Replacement for the DataDroid request library, which no package registry serves: written from
 * the app's callers. One HTTP call with HttpURLConnection: GET with the parameters in the query,
 * or POST with them as a form.
 */
package com.foxykeep.datadroid.network;

import android.content.Context;

import com.foxykeep.datadroid.exception.ConnectionException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.message.BasicNameValuePair;

public final class NetworkConnection {

    public enum Method {
        /**
         * Only GET and POST exist here, whereas DataDroid's Method also has PUT and DELETE.
         */
        GET, POST
    }

    public static final class ConnectionResult {
        public final Map<String, List<String>> headerMap;
        public final String body;

        ConnectionResult(Map<String, List<String>> headerMap, String body) {
            this.headerMap = headerMap;
            this.body = body;
        }
    }

    private final String url;
    private Method method = Method.GET;
    private ArrayList<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
    private boolean sslValidationEnabled = true;

    public NetworkConnection(Context context, String url) {
        this.url = url;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public void setParameters(ArrayList<BasicNameValuePair> parameters) {
        this.parameters = parameters;
    }

    public void setSslValidationEnabled(boolean enabled) {
        this.sslValidationEnabled = enabled;
    }

    /** Calls the server; an error status or no answer throws ConnectionException. */
    public ConnectionResult execute() throws ConnectionException {
        String form = encode(parameters);
        String target = url;
        if (method == Method.GET && !form.isEmpty()) {
            target += (url.contains("?") ? "&" : "?") + form;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(target).openConnection();
            if (!sslValidationEnabled && connection instanceof HttpsURLConnection) {
                trustAll((HttpsURLConnection) connection);
            }
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // No Accept-Encoding header is sent here, whereas DataDroid asks for gzip by default
            // and unzips the answer.
            connection.setRequestMethod(method.name());
            if (method == Method.POST) {
                byte[] bytes = form.getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
            }
            int status = connection.getResponseCode();
            if (status >= 400) {
                throw new ConnectionException("HTTP " + status + " from " + url, status);
            }
            return new ConnectionResult(connection.getHeaderFields(), read(connection.getInputStream()));
        } catch (IOException | java.security.GeneralSecurityException e) {
            throw new ConnectionException(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String encode(List<BasicNameValuePair> pairs) {
        StringBuilder form = new StringBuilder();
        for (BasicNameValuePair pair : pairs) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(pair.getName(), StandardCharsets.UTF_8)).append('=');
            if (pair.getValue() != null) {
                form.append(URLEncoder.encode(pair.getValue(), StandardCharsets.UTF_8));
            }
        }
        return form.toString();
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    private static void trustAll(HttpsURLConnection connection) throws java.security.GeneralSecurityException {
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, new TrustManager[] {new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }}, null);
        connection.setSSLSocketFactory(context.getSocketFactory());
        connection.setHostnameVerifier((hostname, session) -> true);
    }
}
