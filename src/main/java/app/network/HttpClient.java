package app.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain GET requests. Each request runs on its own thread and the callback runs on that thread,
 * so callers post view changes to the UI thread themselves.
 */
public class HttpClient {

    /**
     * Returns at once. On the new thread, onFailure runs for a non-2xx code or an IOException, and
     * onSuccess runs with the whole body otherwise.
     */
    public void fetch(final String url, final FetchCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    int code = connection.getResponseCode();
                    // Only a 2xx answer counts; its body is read as UTF-8 text.
                    if (code < 200 || code > 299) {
                        callback.onFailure();
                        return;
                    }
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // Reads in 8 KB chunks until read returns -1 at the end of the stream.
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                    // The body is decoded only once it is complete, so a multi-byte character
                    // split across two chunks stays intact.
                    body = out.toString("UTF-8");
                } catch (IOException e) {
                    callback.onFailure();
                    return;
                }
                callback.onSuccess(body);
            }
        }).start();
    }

    public interface FetchCallback {
        void onSuccess(String body);

        void onFailure();
    }
}
