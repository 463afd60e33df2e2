/*
 * Stand-in for the Mono for Android runtime, which no registry serves: not the real runtime.
 * register binds each native that a class lists in its method table, through JNI and libffi
 * (stubs/native/monodroid.c), to a call of the instance's managed peer through TypeManager.
 */
package mono.android;

public class Runtime {

	static {
		System.loadLibrary("monodroid");
	}

	/**
	 * methods holds one line a native, "n_name:JNI signature:handler[:invoker]". A line that
	 * names no native of nativeClass fails here, with NoSuchMethodError.
	 */
	public static native void register(String managedType, Class nativeClass, String methods);
}
