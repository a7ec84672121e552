/*
 * Stand-in for the content SDK's channel data (the SDK is served by no registry): a channel's id
 * and name, the members that the history list shows.
 */
package com.kwad.sdk.api.tube;

public class KSTubeChannelData {

    private final long id;
    private final String name;

    public KSTubeChannelData(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
