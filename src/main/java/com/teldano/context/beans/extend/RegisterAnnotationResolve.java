/*
 * Each implementer exposes a Class<?> key and a step that takes a BeanDefinition and returns a
 * BeanDefinition.
 */
package com.teldano.context.beans.extend;

import com.teldano.context.beans.factory.BeanDefinition;

/**
 * 接口注册注解扫描，
 * 1，进入后通过getAnnotationClass函数判断自己处理的类型
 * 2，如果正确，则调用process函数处理，返回最新的对象
 */
public interface RegisterAnnotationResolve {

    Class<?> getAnnotationClass();

    BeanDefinition process(BeanDefinition bdf);
}
