/*
 * Single no-argument callback that may throw any Exception.
 */
package com.teldano.context.beans.extend;

/**
 * 该接口用于，相对于一个bean有init属性一样
 */
public interface InitializingBean {

    void afterPropertiesSet() throws Exception;
}
