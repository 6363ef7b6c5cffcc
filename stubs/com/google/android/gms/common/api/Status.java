// Stand-in for Play services' Status: success, or a failure with its status code.
package com.google.android.gms.common.api;

public final class Status {
    public static final int SUCCESS = 0;
    /** The client was never connected. */
    public static final int API_NOT_CONNECTED = 17;
    /** The node a message was sent to is not connected. */
    public static final int TARGET_NODE_NOT_CONNECTED = 4000;

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode == SUCCESS;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
