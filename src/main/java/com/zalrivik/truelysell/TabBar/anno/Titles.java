/*
 * An element-free marker for fields; because it is retained at runtime, reflection can find the
 * fields that carry it.
 */
package com.zalrivik.truelysell.TabBar.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
/**
 * 反射获取标题文字
 */
public @interface Titles {
}
