// Stand-in for the Fabric SDK, which no registry serves: a kit that Fabric.with takes.
package io.fabric.sdk.android;

public abstract class Kit {
}
