/*
 * One public static HashMap from string keys to string values, shared through the class.
 */
package com.teldano.context.support;

import java.util.HashMap;
import java.util.Map;

/**
 * application的配置属性
 */
public class ApplicationProperties {

    public static Map<String,String> properties = new HashMap<>();
}
