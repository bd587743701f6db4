/*
 * Turns a request action into an OkHttp form body by reflection. Each instance field declared
 * below BaseAction becomes a form entry named after the field, with its value as a string.
 */
package com.ZALDEZA.USUNCloud.net.utils;

import com.ZALDEZA.USUNCloud.net.bean.BaseAction;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import okhttp3.FormBody;

/**
 * 从请求实体中提取请求参数
 */
public class ExtractUtils {

    /**
     * 把 action 中声明的字段（含父类中 BaseAction 以下的字段）按 字段名=值 放进表单。
     * 静态、transient 和编译器生成的字段不是请求参数；值为 null 的字段不发送。
     *
     * @param action 请求实体
     * @return 表单请求体
     */
    public static FormBody getFormBodyToOk(BaseAction action) {
        FormBody.Builder builder = new FormBody.Builder();
        Class<?> clazz = action.getClass();
        // The walk starts at the concrete class and goes up, stopping before BaseAction, so
        // BaseAction's own fields are never sent. A subclass field and a parent field with the
        // same name are both added.
        while (clazz != null && clazz != BaseAction.class && clazz != Object.class) {
            for (Field field : clazz.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                try {
                    // setAccessible lets private fields such as notificationId be read.
                    field.setAccessible(true);
                    Object value = field.get(action);
                    if (value != null) {
                        // String.valueOf gives "true" for a boolean true and "10" for an Integer
                        // 10. An empty string is still added, unlike null.
                        builder.add(field.getName(), String.valueOf(value));
                    }
                } catch (IllegalAccessException e) {
                    // A field that cannot be read is skipped after the trace is printed, and the
                    // rest of the form is still built.
                    e.printStackTrace();
                }
            }
            clazz = clazz.getSuperclass();
        }
        return builder.build();
    }
}
