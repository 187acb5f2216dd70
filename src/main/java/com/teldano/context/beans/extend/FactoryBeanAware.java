/*
 * One setter callback through which an implementer receives a FactoryBean.
 */
package com.teldano.context.beans.extend;

import com.teldano.context.beans.factory.FactoryBean;

/**
 * 通过实现该接口，可以取得当前的FactoryBean
 */
public interface FactoryBeanAware {

    void setFactoryBean(FactoryBean factoryBean);
}
