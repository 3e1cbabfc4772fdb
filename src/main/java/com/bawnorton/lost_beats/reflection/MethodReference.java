/*
 * Looks a method up once and makes it accessible, then invokes it by reflection on each call.
 * Lookup and invocation failures are rethrown as IllegalStateException.
 */
package com.bawnorton.lost_beats.reflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * An instance method found by name and parameter types, private ones included, invoked reflectively.
 */
public class MethodReference<R> {
    private final Method method;

    private MethodReference(Method method) {
        this.method = method;
    }

    public static <R> MethodReference<R> ofInstance(Class<?> owner, String name, Class<R> returnType, Class<?>... parameterTypes) {
        try {
            // getDeclaredMethod searches only owner itself, not its superclasses, so the method
            // must be declared directly on owner.
            Method method = owner.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return new MethodReference<>(method);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException("Failed to find %s.%s".formatted(owner.getName(), name), e);
        }
    }

    @SuppressWarnings("unchecked")
    public R invoke(Object instance, Object... args) {
        try {
            // The cast is unchecked, because R is fixed only at compile time. An exception thrown
            // by the method itself arrives wrapped in InvocationTargetException.
            return (R) method.invoke(instance, args);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new IllegalStateException("Failed to invoke " + method.getName(), e);
        }
    }
}
