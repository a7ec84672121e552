/*
 * Stand-in for the content SDK's load listener (the SDK is served by no registry).
 */
package com.kwad.sdk.api.tube.request;

public interface KSTubeLoadListener {

    void onError(int code, String msg);

    void onSuccess(KSTubeResult result);
}
