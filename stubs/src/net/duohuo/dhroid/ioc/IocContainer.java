// Stand-in for dhroid's IocContainer: holds the application Context that Perference and
// InjectUtil need, and the one shared instance per class that InjectUtil hands out.
// The app's Application must call IocContainer.init(this) in onCreate.
package net.duohuo.dhroid.ioc;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public final class IocContainer {

    private static Context context;
    private static final Map<Class<?>, Object> INSTANCES = new HashMap<Class<?>, Object>();

    private IocContainer() {
    }

    /**
     * Keeps the application Context. A different Context than before drops the shared
     * instances, so none of them outlives the application it was built for.
     */
    public static synchronized void init(Context ctx) {
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (app != context) {
            INSTANCES.clear();
        }
        context = app;
    }

    /** The Context given to init, or null before init. */
    public static synchronized Context getContext() {
        return context;
    }

    /** Like getContext, but fails with a clear message before init. */
    public static synchronized Context requireContext() {
        if (context == null) {
            throw new IllegalStateException(
                    "dhroid: IocContainer.init(Context) has not been called (the Application must call it)");
        }
        return context;
    }

    /**
     * The shared instance of type, built on first use by its no-arg constructor or else its
     * (Context) constructor. Interfaces and abstract classes have none: null.
     */
    public static synchronized Object getInstance(Class<?> type) {
        if (type.isInterface() || Modifier.isAbstract(type.getModifiers()) || type.isPrimitive()
                || type.isArray()) {
            return null;
        }
        Object instance = INSTANCES.get(type);
        if (instance == null) {
            instance = create(type);
            INSTANCES.put(type, instance);
        }
        return instance;
    }

    private static Object create(Class<?> type) {
        try {
            try {
                Constructor<?> noArg = type.getDeclaredConstructor();
                noArg.setAccessible(true);
                return noArg.newInstance();
            } catch (NoSuchMethodException e) {
                Constructor<?> withContext = type.getDeclaredConstructor(Context.class);
                withContext.setAccessible(true);
                return withContext.newInstance(requireContext());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("dhroid: cannot create " + type.getName(), e);
        }
    }
}
