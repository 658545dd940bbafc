/*
 * Each instance is configured with setRequestType and setRequest and then sent by execute. Every
 * execute call starts a new thread, and the listener is called on that thread, not the UI thread.
 * send does the blocking work and signals a non-200 reply by throwing StatusException. The run
 * loop turns that into the status code; any other failure keeps the default code.
 */
package com.iflytek.voiceads.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * One HTTP exchange on its own thread: type 1 posts the body, any other type GETs. The listener,
 * if any, gets the whole body, or the HTTP status when it is not 200, or 71003 when the server
 * cannot be reached.
 */
public class AdHttpRequest {

    public interface Listener {
        void onError(Exception e, int errorCode);

        void onChunk(byte[] data);

        void onResponse(byte[] data);
    }

    private int requestType;
    private String url;
    private Map<String, String> headers;
    private byte[] body;

    public void setRequestType(int type) {
        requestType = type;
    }

    public void setRequest(String url, Map<String, String> headers, byte[] body) {
        this.url = url;
        this.headers = headers;
        this.body = body;
    }

    public void execute(final Listener listener) {
        new Thread() {
            @Override
            public void run() {
                // This default stays for every failure that is not a StatusException, such as a
                // timeout, an unreachable host or a bad URL.
                int code = 71003;
                byte[] data;
                try {
                    data = send();
                } catch (Exception e) {
                    // A non-200 reply replaces the code with the HTTP status, so a 404 reaches
                    // onError as 404.
                    if (e instanceof StatusException) {
                        code = ((StatusException) e).status;
                    }
                    if (listener != null) {
                        listener.onError(e, code);
                    }
                    return;
                }
                if (listener != null) {
                    listener.onResponse(data);
                }
            }
        }.start();
    }

    private byte[] send() throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connecting and reading each give up after 20 seconds. The timeout exception is then
            // reported with the default code.
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            // For type 1 the body must not be null, since writing it would throw. That failure is
            // caught in run and reported with the default code.
            if (requestType == 1) {
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            // For a GET, this call is what actually sends the request.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new StatusException(conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // The reply is read in 4096-byte pieces until end of stream and held in memory in full
            // before the listener sees it.
            for (int n; (n = in.read(buffer)) != -1;) {
                all.write(buffer, 0, n);
            }
            in.close();
            return all.toByteArray();
        } finally {
            // The connection is released in every case, including a status error or a read
            // failure.
            conn.disconnect();
        }
    }

    /**
     * Extending IOException lets send declare a single exception type while still carrying the
     * status.
     */
    static class StatusException extends IOException {
        final int status;

        StatusException(int status) {
            super("http status " + status);
            this.status = status;
        }
    }
}
