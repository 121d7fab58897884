package com.elvenor.advlib.__remote__.utils.network;

/**
 * A request of one URL.
 */
public class HttpJobMsg {
    private final String url;

    public HttpJobMsg(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
