/*
 * Runtime-retained field annotation that declares one bean through optional members, with scope
 * falling back to the singleton constant defined in FactoryBean.
 */
package com.teldano.context.beans.annotation;

import com.teldano.context.beans.factory.FactoryBean;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Bean {

    /**
     * bean的关键词
     */
    String name() default "";

    /**
     * 目标类的路径
     */
    String classes() default "";

    /**
     * 生命周期，默认singleton
     */
    String scope() default FactoryBean.SCOPE_SINGLETON;

    /**
     * Optional parent reference; it is empty when not given.
     */
    String parent() default "";

    /**
     * Nested property settings for the bean; an empty array when none are given.
     */
    Property[] propertys() default {};

    String remark() default "";

}
