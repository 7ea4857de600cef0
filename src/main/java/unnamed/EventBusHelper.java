/*
 * Sends posting and registration to EventBus's default instance. register() first asks
 * hasSubscribeMethods, which scans a class once by reflection and caches the answer for that
 * concrete class.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * EventBus default-instance wrapper. register() skips objects already registered and classes with
 * no @Subscribe method (EventBus 3 throws for those).
 */
public class EventBusHelper {

    /**
     * A concurrent map lets registers from several threads share the cache; two threads racing on
     * the same class may both scan it and store the same answer.
     */
    private static final Map<Class<?>, Boolean> SUBSCRIBER_CACHE = new ConcurrentHashMap<>();

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void register(Object subscriber) {
        if (subscriber == null || !hasSubscribeMethods(subscriber.getClass())) {
            return;
        }
        EventBus bus = EventBus.getDefault();
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        // unregister needs no method check: it acts only when the object is registered.
        if (subscriber == null) {
            return;
        }
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    public static boolean hasSubscribeMethods(Class<?> clazz) {
        Boolean cached = SUBSCRIBER_CACHE.get(clazz);
        if (cached != null) {
            return cached;
        }
        boolean found = false;
        // The walk climbs through superclasses so that inherited @Subscribe methods count, and it
        // stops at android. and java. classes, whose declared methods are never scanned.
        for (Class<?> c = clazz; c != null && !c.getName().startsWith("android.") && !c.getName().startsWith("java."); c = c.getSuperclass()) {
            try {
                for (Method m : c.getDeclaredMethods()) {
                    if (m.isAnnotationPresent(Subscribe.class)) {
                        found = true;
                        break;
                    }
                }
            } catch (Throwable ignored) {
                // a class whose methods cannot be resolved is treated as having none
            }
            if (found) {
                break;
            }
        }
        SUBSCRIBER_CACHE.put(clazz, found);
        return found;
    }
}
