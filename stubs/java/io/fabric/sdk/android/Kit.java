// Stand-in for the Fabric SDK (io.fabric.sdk.android), written for this project from its callers;
// not the library's code. The real library is not served by any registry this build can reach.
package io.fabric.sdk.android;

/**
 * Base class of everything that can be handed to {@link Fabric#with}.
 */
public abstract class Kit {
}
