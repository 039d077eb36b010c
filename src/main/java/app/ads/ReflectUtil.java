/*
 * Looks up classes and methods by name at runtime and calls them. Every failure, whether a missing
 * class, a missing method or an exception inside the call, is passed up as a checked exception.
 */
package app.ads;

import java.lang.reflect.Method;

/**
 * Reflection helpers. Null types or args mean a method without parameters.
 */
public class ReflectUtil {

    public static Class<?> loadClass(String className) throws ClassNotFoundException {
        // Class.forName initialises the class, so its static initialisers run on the first load.
        return Class.forName(className);
    }

    public static Object invokeStaticMethod(String className, String methodName, Class[] types, Object[] args)
            throws Exception {
        return invokeMethod(loadClass(className), methodName, types, null, args);
    }

    /**
     * Finds a public method (also inherited) first, then one declared in the class itself at any
     * access level. A null target calls a static method.
     */
    public static Object invokeMethod(Class clazz, String methodName, Class[] types, Object target, Object[] args)
            throws Exception {
        // Null and an empty array mean the same thing: a method with no parameters.
        Class[] parameterTypes = types == null ? new Class[0] : types;
        Method method;
        try {
            method = clazz.getMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException e) {
            // A method that neither lookup finds throws NoSuchMethodException up to the caller.
            method = clazz.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
        }
        // A static method ignores target; an exception thrown inside the called method arrives
        // wrapped in InvocationTargetException.
        return method.invoke(target, args == null ? new Object[0] : args);
    }
}
