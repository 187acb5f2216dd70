/*
 * Declares two scope name constants, two int flags valued 1 and 2, and a lookup by name that
 * returns Object.
 */
package com.teldano.context.beans.factory;

/**
 * 工厂类，获取主要参数
 */
public interface FactoryBean {

    String SCOPE_SINGLETON = "singleton";
    String SCOPE_PROTOTYPE = "prototype";

    int CONTEXT_BEAN_FLAG_ANNOS = 1;
    int CONTEXT_BEAN_FLAG_BEANS = 2;

    /**
     * 获取bean，
     * 由于返回的是object类型，可能会存在类型转化问题
     */
    Object getBean(String beanName);

}
