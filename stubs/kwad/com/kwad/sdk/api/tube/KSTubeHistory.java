/*
 * Stand-in for the content SDK's watched-channel history (the SDK is served by no registry): it
 * answers with the history list, or the error, that its caller set, on the main thread.
 */
package com.kwad.sdk.api.tube;

import android.os.Handler;
import android.os.Looper;

import com.kwad.sdk.api.tube.request.KSTubeLoadListener;
import com.kwad.sdk.api.tube.request.KSTubeResult;

import java.util.ArrayList;
import java.util.List;

public final class KSTubeHistory {

    private static List<KSTubeChannelData> history = new ArrayList<>();
    private static Integer errorCode;
    private static String errorMsg;

    public static void setHistory(List<KSTubeChannelData> channels) {
        history = channels;
        errorCode = null;
    }

    public static void setError(int code, String msg) {
        errorCode = code;
        errorMsg = msg;
    }

    public static void loadHistory(final KSTubeLoadListener listener) {
        final Integer code = errorCode;
        final KSTubeResult result = new KSTubeResult();
        result.tubeList = new ArrayList<>(history);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (code != null) {
                    listener.onError(code, errorMsg);
                } else {
                    listener.onSuccess(result);
                }
            }
        });
    }
}
