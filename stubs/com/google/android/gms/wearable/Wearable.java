// Stand-in for Play services' Wearable API: messages and nodes reach the watches of PairedWatch.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.Collections;
import java.util.List;

public final class Wearable {
    public static final Api API = new Api();

    public static final MessageApi MessageApi = new MessageApi() {
        @Override
        public PendingResult<SendMessageResult> sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data) {
            final Status status;
            if (!client.isConnected()) {
                status = new Status(Status.API_NOT_CONNECTED);
            } else if (!PairedWatch.deliver(nodeId, path)) {
                status = new Status(Status.TARGET_NODE_NOT_CONNECTED);
            } else {
                status = new Status(Status.SUCCESS);
            }
            return new PendingResult<SendMessageResult>(new SendMessageResult() {
                @Override
                public Status getStatus() {
                    return status;
                }
            });
        }
    };

    public static final NodeApi NodeApi = new NodeApi() {
        @Override
        public PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
            final boolean connected = client.isConnected();
            final List<Node> nodes = connected ? PairedWatch.connectedNodes() : Collections.<Node>emptyList();
            return new PendingResult<GetConnectedNodesResult>(new GetConnectedNodesResult() {
                @Override
                public Status getStatus() {
                    return new Status(connected ? Status.SUCCESS : Status.API_NOT_CONNECTED);
                }

                @Override
                public List<Node> getNodes() {
                    return nodes;
                }
            });
        }
    };

    private Wearable() {
    }
}
