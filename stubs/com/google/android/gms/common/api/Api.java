// Stand-in for Play services' Api (no registry here serves Play services): names an API to add to a client.
package com.google.android.gms.common.api;

public final class Api {
    public Api() {
    }
}
