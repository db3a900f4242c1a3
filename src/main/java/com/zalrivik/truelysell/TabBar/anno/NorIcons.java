/*
 * A marker annotation for fields, with no elements; runtime retention lets reflection see it on a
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
 * 反射获取没有被选中的图标
 */
public @interface NorIcons {
}
