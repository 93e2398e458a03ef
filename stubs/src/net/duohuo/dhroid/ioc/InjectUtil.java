// Stand-in for dhroid's InjectUtil: fills the @Inject fields of an object with the shared
// instances from IocContainer.
package net.duohuo.dhroid.ioc;

import net.duohuo.dhroid.ioc.annotation.Inject;

import java.lang.reflect.Field;

public final class InjectUtil {

    private InjectUtil() {
    }

    /**
     * Sets every @Inject field of target (its class and app superclasses) that is still null to
     * the shared instance of the field's type. Fields of interface type stay null.
     */
    public static void inject(Object target) {
        for (Class<?> c = target.getClass(); c != null && !isPlatformClass(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!field.isAnnotationPresent(Inject.class)) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    if (field.get(target) == null) {
                        Object value = IocContainer.getInstance(field.getType());
                        if (value != null) {
                            field.set(target, value);
                        }
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("dhroid: cannot inject " + field, e);
                }
            }
        }
    }

    /**
     * Would clear view-injected fields; the app has none, so there is nothing to undo.
     */
    public static void unInjectView(Object target) {
    }

    private static boolean isPlatformClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("android.") || name.startsWith("java.") || name.startsWith("javax.");
    }
}
