/*
 * Generic supplier whose getObject returns a T and may throw Exception.
 */
package com.teldano.context.beans.extend;

/**
 * 该接口用于，注入其他额外属性的bean
 */
public interface RealityBean<T> {

    T getObject() throws Exception;
}
