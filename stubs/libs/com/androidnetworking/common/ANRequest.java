// Stand-in for Fast Android Networking (ANRequest): a GET done with one shared OkHttpClient (enqueue);
// the JSON array result or an ANError is delivered on the main thread. No caching, no priority queue.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.json.JSONArray;
import org.json.JSONException;

public class ANRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String url;
    private final Priority priority;

    private ANRequest(String url, Priority priority) {
        this.url = url;
        this.priority = priority;
    }

    public void getAsJSONArray(JSONArrayRequestListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        final Request request;
        try {
            request = new Request.Builder().url(url).get().build();
        } catch (IllegalArgumentException | NullPointerException e) {
            main.post(() -> listener.onError(new ANError(e)));
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onError(new ANError(e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                ANError error;
                try (ResponseBody body = response.body()) {
                    String text = body == null ? "" : body.string();
                    if (!response.isSuccessful()) {
                        // Unlike Fast Android Networking, which keeps the server's body apart as
                        // the error body and sets the detail to just responseFromServerError, this
                        // stub appends the body text to the detail.
                        error = new ANError(response.code(), "responseFromServerError: " + text);
                    } else {
                        JSONArray array = new JSONArray(text);
                        main.post(() -> listener.onResponse(array));
                        return;
                    }
                } catch (JSONException e) {
                    error = new ANError(response.code(), "parseError: " + e.getMessage());
                } catch (IOException e) {
                    error = new ANError(e);
                }
                final ANError failure = error;
                main.post(() -> listener.onError(failure));
            }
        });
    }

    public static class GetRequestBuilder {
        private final String url;
        private Priority priority = Priority.MEDIUM;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public GetRequestBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(url, priority);
        }
    }
}
