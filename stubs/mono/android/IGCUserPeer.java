/*
 * Stand-in for the Mono for Android runtime, which no registry serves: not the real runtime.
 * A Java class with a managed peer keeps, for the runtime's GC bridge, the objects that the peer
 * references.
 */
package mono.android;

public interface IGCUserPeer {

	void monodroidAddReference(Object obj);

	void monodroidClearReferences();
}
