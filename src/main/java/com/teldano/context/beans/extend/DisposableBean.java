/*
 * Single-method callback whose destroy may throw any checked Exception.
 */
package com.teldano.context.beans.extend;

/**
 * 实现该接口，如果这个bean已经托管了，
 * 那么关闭的时候会调用destroy，
 *
 * 注：要注意，destroy的方法调用顺序。
 */
public interface DisposableBean {

    void destroy() throws Exception;
}
