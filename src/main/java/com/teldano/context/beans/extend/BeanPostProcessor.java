/*
 * Each method receives a bean with its name and returns an Object, and both may throw
 * BeanInitializeException; getOrder supplies an int rank.
 */
package com.teldano.context.beans.extend;

import com.teldano.context.beans.exception.BeanInitializeException;

/**
 * 对所有的bean在初始化前后进行处理
 */
public interface BeanPostProcessor {

    int getOrder();
    Object postProcessBeforeInitialization(Object bean, String beanName)
            throws BeanInitializeException;

    Object postProcessAfterInitialization(Object bean, String beanName)
            throws BeanInitializeException;
}
