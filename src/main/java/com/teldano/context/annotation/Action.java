package com.teldano.context.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 该注解用于描述一个请求的基本信息描述
 * 用法如下，
 * <code>
 *     @Action("/test")
 *     public class Test{
 *
 *     };
 * </code>
 *
 * @Target 表示这个注解可以注释那些程序元素，值类型的注解，
 * ElementType.TYPE:用来修饰 类，接口，枚举，注解
 * ElementType.METHOD 修饰方法
 * .....系统预设了一些其他的值
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Action {

    /**
     * 这里定义这个注解是一个单成员注解，这样可以直接这样用
     * <code>
     * @Action("/test")
     * </code>
     */
    String value() default "";
}
