// Stand-in for Fabric (not rebuilt): it only keeps the kits it is given.
package io.fabric.sdk.android;

public abstract class Kit {
}
