/*
 * Type-level marker annotation with no elements, retained at runtime so it can be read through
 * reflection.
 */
package com.project.renrenlexiang.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BindEventBus {
}
