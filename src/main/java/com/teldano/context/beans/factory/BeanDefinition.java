/*
 * Mutable description of one bean, built by the container while scanning and read later to create
 * instances. It holds the name, class, scope, parent definition and property settings. The
 * defaults describe an annotation-registered singleton with no parent and no properties.
 */
package com.teldano.context.beans.factory;

import com.teldano.context.beans.annotation.Property;

/**
 * bean的定义描述
 */
public class BeanDefinition {

    private String name;
    private Class<?> beanClass;
    /**
     * Singleton unless overridden; only singleton definitions are created eagerly and cached by
     * the container.
     */
    private String scope = FactoryBean.SCOPE_SINGLETON;
    /**
     * An empty parent name normally finds no definition, so only this definition's own properties
     * are applied.
     */
    private String parent = "";
    private Property[] propertys = {};
    private int flag = FactoryBean.CONTEXT_BEAN_FLAG_ANNOS;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Class<?> getBeanClass() {
        return beanClass;
    }

    public void setBeanClass(Class<?> beanClass) {
        this.beanClass = beanClass;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public Property[] getPropertys() {
        return propertys;
    }

    public void setPropertys(Property[] propertys) {
        this.propertys = propertys;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
