/*
 * Stand-in for the Mono for Android runtime, which no registry serves: not the real runtime.
 * The managed program registers a constructor for each of its types; Activate builds an
 * instance's managed peer with it, and each native bound by Runtime.register calls the peer's
 * method named as the native less "n_".
 */
package mono.android;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;

public class TypeManager {

	private static final Map<String, BiFunction<Object, Object[], Object>> constructors = new ConcurrentHashMap<>();
	private static final Map<Object, Object> peers = Collections.synchronizedMap(new WeakHashMap<>());

	/**
	 * Registers the managed type's constructor, which gets the Java instance and the activation
	 * arguments and returns the managed peer. typeName is the type's full name, without assembly.
	 */
	public static void registerType(String typeName, BiFunction<Object, Object[], Object> constructor) {
		constructors.put(typeName, constructor);
	}

	/**
	 * The real TypeManager.Activate is a native call into the Mono runtime, which creates the
	 * managed object there. This stub instead looks up a constructor registered from Java by the
	 * part of typeName before the first comma, stores its result as the peer and throws
	 * IllegalStateException for an unregistered name.
	 */
	public static void Activate(String typeName, String signature, Object instance, Object[] args) {
		String name = typeName.substring(0, typeName.indexOf(','));
		BiFunction<Object, Object[], Object> constructor = constructors.get(name);
		if (constructor == null) {
			throw new IllegalStateException("No managed type registered as " + name);
		}
		peers.put(instance, constructor.apply(instance, args));
	}

	/**
	 * Calls the Java method that the instance's class overrides, non-virtually, as a managed
	 * override's base call does.
	 */
	public static Object callBase(Object instance, String method, Object... args) {
		Class<?> type = instance.getClass();
		for (Class<?> c = type.getSuperclass(); c != null; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				if (m.getName().equals(method) && m.getParameterCount() == args.length
						&& !Modifier.isAbstract(m.getModifiers())) {
					try {
						return MethodHandles.privateLookupIn(type, MethodHandles.lookup())
								.unreflectSpecial(m, type).bindTo(instance).invokeWithArguments(args);
					} catch (RuntimeException | Error e) {
						throw e;
					} catch (Throwable e) {
						throw new RuntimeException(e);
					}
				}
			}
		}
		throw new NoSuchMethodError(type.getName() + " has no base method " + method);
	}

	// Called from the natives that Runtime.register binds; its answer goes back to the Java caller.
	private static Object dispatch(Object instance, String nativeName, Object[] args) throws Throwable {
		Object peer = peers.get(instance);
		if (peer == null) {
			throw new IllegalStateException("No managed peer for " + instance.getClass().getName());
		}
		String name = nativeName.substring("n_".length());
		for (Method m : peer.getClass().getMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				try {
					return m.invoke(peer, args);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
			}
		}
		throw new NoSuchMethodError(peer.getClass().getName() + " has no method " + name);
	}
}
