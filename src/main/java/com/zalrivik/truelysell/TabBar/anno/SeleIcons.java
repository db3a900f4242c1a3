/*
 * A field-only marker with no elements, kept at runtime so reflection can read it back from a
 * field.
 */
package com.zalrivik.truelysell.TabBar.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})


/**
 * 反射获取被选中的图标
 */
public @interface SeleIcons {
}
