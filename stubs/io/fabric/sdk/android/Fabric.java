// Stand-in for the Fabric SDK, which no registry serves: starting it with its kits needs nothing more here.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    private Fabric() {
    }

    public static void with(Context context, Kit... kits) {
    }
}
