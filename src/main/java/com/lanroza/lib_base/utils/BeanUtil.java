/*
 * Reflection helpers that read and write object fields directly. copyByName copies instance fields
 * with the same name and type from one object to another. getCopyList applies it to a new instance
 * for each list element, and setParam assigns an array of values to a new object's fields in
 * declaration order. All three work on fields declared by the runtime class itself rather than on
 * getters or setters.
 */
package com.lanroza.lib_base.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BeanUtil {

    public static void copyByName(Object source, Object target) {

        if (source == null || target == null) {
            return;
        }

        try {
            // Only fields declared on each object's own runtime class are gathered, so fields
            // inherited from superclasses are never copied.
            Map<String, Field> sourceFieldsMap = getAssignableFieldsMap(source);

            Map<String, Field> targetFieldsMap = getAssignableFieldsMap(target);

            for (String name : sourceFieldsMap.keySet()) {
                // find target field with the same name and type
                Field sourceField = sourceFieldsMap.get(name);
                if (null == sourceField) {
                    continue;
                }

                if (!targetFieldsMap.keySet().contains(name)) {
                    continue;
                }
                Field targetField = targetFieldsMap.get(name);
                if (null == targetField) {
                    continue;
                }

                Class<?> sourceType = sourceField.getType();
                Class<?> targetType = targetField.getType();
                // Types must match exactly, so int to Integer, or a field typed as a subclass, is
                // skipped.
                if (!sourceType.equals(targetType)) {
                    continue;
                }

                // This is a shallow copy: the target receives the same reference, so lists and
                // nested objects end up shared.
                Object sourceValue = sourceField.get(source);
                targetField.set(target, sourceValue);
            }
        } catch (Exception e) {
            // An exception stops the loop and is only logged. Fields copied before it stay set,
            // and the rest are left untouched.
            LogUtils.e(BeanUtil.class, e.getMessage());
        }
    }

    private static Map<String, Field> getAssignableFieldsMap(Object obj) {
        if (obj == null) {
            return new HashMap<>();
        }

        Map<String, Field> map = new HashMap<>();
        Class<?> clazz = obj.getClass();
        for (Field field : clazz.getDeclaredFields()) {
            boolean isStatic = Modifier.isStatic(field.getModifiers());
            boolean isFinal = Modifier.isFinal(field.getModifiers());

            // Static and final fields are left out, so constants and final members are never
            // overwritten.
            if (!isStatic && !isFinal) {
                field.setAccessible(true);
                map.put(field.getName(), field);
            }
        }

        return map;
    }

    /**
     * 通过创建对象，进行复制list
     */
    public static <T> List<T> getCopyList(List<T> datalist, Class<T> cls) {
        if (datalist == null || datalist.size() == 0) {
            return new ArrayList<>();
        }

        try {
            List<T> list = new ArrayList<T>(datalist.size());
            for (T source : datalist) {
                // cls needs an accessible no-argument constructor. If creation fails for any
                // element, the caller gets an empty list rather than a partial one.
                T target = cls.newInstance();
                copyByName(source, target);
                list.add(target);
            }
            return list;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }


    /**
     * 通过反射创建对象，并按字段声明顺序依次用所传参数赋值
     *
     * @param tClass      待赋值的类
     * @param paramValues 所传参数
     * @param <T>         待赋值的泛型
     * @return 已赋值的泛型
     * @throws Exception 抛出的异常
     */
    public static <T> T setParam(Class<T> tClass, Object[] paramValues)
            throws Exception {
        if (tClass == null || paramValues == null) {
            throw new IllegalArgumentException();
        }
        T t = tClass.newInstance();
        Field[] fields = tClass.getDeclaredFields();
        List<Field> assignable = new ArrayList<>();
        for (Field field : fields) {
            // Unlike copyByName, final instance fields are included here; only static fields are
            // skipped.
            if (!Modifier.isStatic(field.getModifiers())) {
                assignable.add(field);
            }
        }
        // Fewer values than fields throws, and extra values are ignored. Example: fields a and b
        // with values {1, "x", "y"} set a=1 and b="x".
        if (assignable.size() > paramValues.length) {
            throw new IndexOutOfBoundsException();
        }

        for (int i = 0; i < assignable.size(); i++) {
            Field field = assignable.get(i);
            field.setAccessible(true);
            // A value of the wrong type for its field makes Field.set throw
            // IllegalArgumentException, which propagates to the caller.
            field.set(t, paramValues[i]);
        }

        return t;
    }
}
