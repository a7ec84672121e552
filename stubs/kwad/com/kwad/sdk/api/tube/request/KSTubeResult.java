/*
 * Stand-in for the content SDK's load result (the SDK is served by no registry).
 */
package com.kwad.sdk.api.tube.request;

import com.kwad.sdk.api.tube.KSTubeChannelData;

import java.util.List;

public class KSTubeResult {

    public List<KSTubeChannelData> tubeList;
}
