/*
 * Unchecked exception the container throws when a bean cannot be created, carrying the underlying
 * cause.
 */
package com.teldano.context.beans.exception;

/**
 * bean创建或初始化失败时抛出
 */
public class BeanInitializeException extends RuntimeException {

    public BeanInitializeException(String message, Throwable cause) {
        super(message, cause);
    }
}
