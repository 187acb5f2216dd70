/*
 * Runtime-retained field annotation whose optional string value defaults to empty; reflection can
 * read it from each annotated field.
 */
package com.teldano.context.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 其实是一个描述依赖注入的注解，用于字段上
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Inject {
    String value() default "";
}
