package app.ui.core.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ethereals.lesson.courageous.R;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 请求应用服务器：后台线程 GET，主线程回调
 */
public final class HttpHelper {

    public interface Callback<T> {
        void onSuccess(T body);

        void onError(Exception error);
    }

    /**
     * Opens a GET of url; an answer other than 200 is an IOException.
     */
    public static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // getResponseCode sends the request and blocks, so open must not run on the main thread.
        int code = connection.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            // Released here because the caller never receives the connection.
            connection.disconnect();
            throw new IOException("HTTP " + code + " for " + url);
        }
        return connection;
    }

    /**
     * GETs path of the server's base URL (R.string.server_url) and hands the parsed body back on
     * the main thread.
     */
    public static <T> void get(Context context, String path, final Class<T> type, final Callback<T> callback) {
        // This is plain concatenation: with a base ending in "/", the path "config" becomes
        // "<base>/config".
        final String url = context.getString(R.string.server_url) + path;
        final Handler main = new Handler(Looper.getMainLooper());
        // Each call starts its own thread. Both outcomes are posted to the main looper, so
        // callbacks may touch views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = open(url);
                    try {
                        // An empty body parses to null and reaches onSuccess as null.
                        final T body = new Gson().fromJson(
                                new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8), type);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(body);
                            }
                        });
                    } finally {
                        connection.disconnect();
                    }
                } catch (final IOException | JsonParseException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        }).start();
    }
}
