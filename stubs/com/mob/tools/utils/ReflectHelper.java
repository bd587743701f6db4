// Stand-in for MobTools' com.mob.tools.utils.ReflectHelper (reflection helper).
package com.mob.tools.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectHelper {
    /** The class of the name. */
    public static Object findClass(String className) throws Exception {
        return Class.forName(className);
    }

    /** Calls the named method (static when target is a Class) with the arguments. */
    public static Object invokeMethod(Object target, String name, Object[] args) throws Exception {
        Class<?> cls = target instanceof Class ? (Class<?>) target : target.getClass();
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                    m.setAccessible(true);
                    return m.invoke(target instanceof Class ? null : target, args);
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** Sets the named field of the target. */
    public static void setInstanceField(Object target, String name, Object value) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                f.set(target, value);
                return;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
