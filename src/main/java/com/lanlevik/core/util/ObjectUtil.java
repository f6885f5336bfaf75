package com.lanlevik.core.util;

import java.lang.reflect.Field;

public class ObjectUtil {
    /**
     * 把source 的 属性值 逐字段的 覆盖 target 的属性值，
     *
     * （属性值为空的 source 字段 不会覆盖 target 的 对应字段）
     *
     * @param target
     * @param source
     */
    public static void overwrite(Object target, Object source) {
        if (target == null || source == null) {
            return;
        }
        Class<?> sourceClass = source.getClass();

        // Only fields declared on source's own class are copied, not inherited ones. A null value
        // never overwrites, so a field cannot be cleared this way. A target of another class takes
        // each field by name from its own declared fields; if it lacks one, the error is printed
        // and the field is skipped.
        Field[] declaredFields = sourceClass.getDeclaredFields();
        for (Field field : declaredFields) {
            field.setAccessible(true);
            try {
                Object value = field.get(source);
                if (value != null) {
                    Field targetField = sourceClass.isInstance(target) ? field
                            : target.getClass().getDeclaredField(field.getName());
                    targetField.setAccessible(true);
                    targetField.set(target, value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
