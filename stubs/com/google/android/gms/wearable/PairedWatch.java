// Stand-in for a paired watch (a device, not in Play services): a run connects watches here and reads
// the message paths each one received.
package com.google.android.gms.wearable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PairedWatch implements Node {
    private static final Map<String, PairedWatch> CONNECTED = new LinkedHashMap<String, PairedWatch>();

    private final String id;
    private final List<String> received = new ArrayList<String>();

    private PairedWatch(String id) {
        this.id = id;
    }

    /** Connects a new watch with this node id. */
    public static PairedWatch connect(String id) {
        PairedWatch watch = new PairedWatch(id);
        synchronized (CONNECTED) {
            CONNECTED.put(id, watch);
        }
        return watch;
    }

    public static void disconnectAll() {
        synchronized (CONNECTED) {
            CONNECTED.clear();
        }
    }

    static List<Node> connectedNodes() {
        synchronized (CONNECTED) {
            return new ArrayList<Node>(CONNECTED.values());
        }
    }

    /** Delivers the path to the node when it is connected now; answers whether it was. */
    static boolean deliver(String nodeId, String path) {
        PairedWatch watch;
        synchronized (CONNECTED) {
            watch = CONNECTED.get(nodeId);
        }
        if (watch == null) {
            return false;
        }
        synchronized (watch.received) {
            watch.received.add(path);
        }
        return true;
    }

    /** The message paths this watch received, oldest first. */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<String>(received);
        }
    }

    @Override
    public String getId() {
        return id;
    }
}
