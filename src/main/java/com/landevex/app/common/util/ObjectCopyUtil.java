/*
 * Copies field values between objects of possibly unrelated classes by matching field names
 * through reflection. getFields collects each class's non-static, non-final, non-synthetic fields
 * up to Object, isCompatible decides whether a value may cross, and copyProperty copies what both
 * sides share. copyObject first builds the target with its no-argument constructor.
 */
package com.landevex.app.common.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 按字段名复制对象属性。只复制两边同名、类型相容(基本类型与其包装类视为相容)的字段,
 * 静态和 final 字段不复制。
 */
public class ObjectCopyUtil {

    /**
     * 新建 targetClass 的实例(需无参构造)并复制 source 的同名字段; source 为 null 或无法创建时返回 null
     */
    public static <T> T copyObject(Object source, Class<T> targetClass) {
        if (source == null || targetClass == null) {
            return null;
        }
        try {
            // getDeclaredConstructor also finds a private constructor, which setAccessible then
            // opens; a class without a no-argument constructor throws here, and the method returns
            // null.
            java.lang.reflect.Constructor<T> constructor = targetClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T target = constructor.newInstance();
            copyProperty(source, target);
            return target;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 把 source 的同名字段复制到已有的 target 上
     */
    public static void copyProperty(Object source, Object target) {
        if (source == null || target == null) {
            return;
        }
        Map<String, Field> sourceFields = getFields(source.getClass());
        for (Field targetField : getFields(target.getClass()).values()) {
            Field sourceField = sourceFields.get(targetField.getName());
            // Types are compared after boxing, so int to Integer and Integer to int both copy, but
            // int to long is skipped because Integer is not a Long.
            if (sourceField == null || !isCompatible(sourceField.getType(), targetField.getType())) {
                continue;
            }
            try {
                Object value = sourceField.get(source);
                // A null boxed value can't go into a primitive field, so the target keeps its
                // current value.
                if (value == null && targetField.getType().isPrimitive()) {
                    continue;
                }
                targetField.set(target, value);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    private static Map<String, Field> getFields(Class<?> clazz) {
        Map<String, Field> fields = new HashMap<>();
        // Subclass fields win over hidden superclass fields of the same name.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Synthetic fields, such as an inner class's reference to its outer instance, are
                // left out, as are statics and finals.
                if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || field.isSynthetic()
                        || fields.containsKey(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                fields.put(field.getName(), field);
            }
        }
        return fields;
    }

    private static boolean isCompatible(Class<?> sourceType, Class<?> targetType) {
        return wrap(targetType).isAssignableFrom(wrap(sourceType));
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        // void is the only primitive left, and it comes back unchanged.
        return type;
    }
}
