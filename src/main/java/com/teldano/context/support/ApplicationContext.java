/*
 * Annotation-driven bean container. The constructor scans the given packages and turns component
 * annotations and the @Bean fields of @Beans classes into definitions. It then lets resolver beans
 * add more definitions, collects and sorts post-processors, and eagerly creates each singleton.
 * getBean creates beans from definitions: it injects @Inject fields, applies @Property values with
 * the parent's first, runs the aware, post-processor and init callbacks, and caches singletons.
 * close destroys the cached singletons in reverse order of completion.
 */
package com.teldano.context.support;

import com.teldano.context.annotation.*;
import com.teldano.context.beans.annotation.*;
import com.teldano.context.beans.exception.BeanInitializeException;
import com.teldano.context.beans.extend.*;
import com.teldano.context.beans.extend.annotation.*;
import com.teldano.context.beans.factory.*;
import io.github.classgraph.*;

import java.lang.annotation.Annotation;
import java.lang.invoke.MethodType;
import java.lang.reflect.*;
import java.util.*;
import java.util.stream.Collectors;

/**
 * 注解驱动的bean容器
 */
public class ApplicationContext implements FactoryBean {

    /**
     * Keyed by bean name; a later definition with the same name replaces an earlier one but keeps
     * the earlier one's position in iteration order.
     */
    private final Map<String, BeanDefinition> definitions = new LinkedHashMap<>();
    /**
     * Holds the raw instance from construction on, and the finished bean once getBean completes;
     * its order drives the destruction order in close.
     */
    private final Map<String, Object> singletons = new LinkedHashMap<>();
    private final List<BeanPostProcessor> processors = new ArrayList<>();

    public ApplicationContext(String... packages) {
        List<Class<?>> classes;
        // acceptPackages also covers subpackages; loadClasses loads the classes before the scan
        // result is closed.
        try (ScanResult scan = new ClassGraph().enableClassInfo().acceptPackages(packages).scan()) {
            classes = scan.getAllClasses().loadClasses();
        }
        for (Class<?> type : classes) {
            for (Annotation a : type.getAnnotations()) {
                // Interceptor supplies no name, so such a class is registered under its class
                // name; other annotations yield null and are ignored. A class carrying several of
                // these annotations gets one definition per annotation.
                String name = a instanceof Component ? ((Component) a).value()
                        : a instanceof Service ? ((Service) a).value()
                        : a instanceof Dao ? ((Dao) a).value()
                        : a instanceof Action ? ((Action) a).value()
                        : a instanceof Interceptor ? "" : null;
                if (name != null) {
                    BeanDefinition bdf = define(type, name);
                    definitions.put(bdf.getName(), bdf);
                }
            }
            for (Field field : type.isAnnotationPresent(Beans.class) ? type.getDeclaredFields() : new Field[0]) {
                Bean bean = field.getAnnotation(Bean.class);
                if (bean != null) {
                    Class<?> beanClass;
                    try {
                        // When classes is set, it is a binary class name loaded with
                        // Class.forName, so a field of a broader type such as Object can define a
                        // bean of a concrete class.
                        beanClass = bean.classes().isEmpty() ? field.getType() : Class.forName(bean.classes());
                    } catch (ClassNotFoundException e) {
                        throw new BeanInitializeException("创建bean失败: " + bean.name(), e);
                    }
                    BeanDefinition bdf = define(beanClass, bean.name());
                    bdf.setScope(bean.scope());
                    bdf.setParent(bean.parent());
                    bdf.setPropertys(bean.propertys());
                    bdf.setFlag(CONTEXT_BEAN_FLAG_BEANS);
                    definitions.put(bdf.getName(), bdf);
                }
            }
        }
        // Iterates over a copy because resolvers put new definitions into the map during the loop;
        // definitions they add are not themselves checked as resolvers.
        for (BeanDefinition d : new ArrayList<>(definitions.values())) {
            if (RegisterAnnotationResolve.class.isAssignableFrom(d.getBeanClass())) {
                // Resolvers are created here, before any post-processor is collected, so no
                // post-processing runs on them.
                RegisterAnnotationResolve resolve = (RegisterAnnotationResolve) getBean(d.getName());
                for (Class<?> type : classes) {
                    // asSubclass throws ClassCastException if the resolver reports a class that is
                    // not an annotation type. Each matching class gets a fresh definition named
                    // after the class, which the resolver may rename before it is stored.
                    if (type.isAnnotationPresent(resolve.getAnnotationClass().asSubclass(Annotation.class))) {
                        BeanDefinition bdf = resolve.process(define(type, ""));
                        definitions.put(bdf.getName(), bdf);
                    }
                }
            }
        }
        for (BeanDefinition d : definitions.values()) {
            if (BeanPostProcessor.class.isAssignableFrom(d.getBeanClass())) {
                // The list fills as this loop runs, so a processor created here passes only
                // through the processors already added.
                processors.add((BeanPostProcessor) getBean(d.getName()));
            }
        }
        // Stable sort: a lower getOrder runs first, e.g. order 1 before order 2, and equal orders
        // keep definition order.
        processors.sort(Comparator.comparingInt(BeanPostProcessor::getOrder));
        for (BeanDefinition d : definitions.values()) {
            // Prototype definitions are skipped here and created anew on each getBean call.
            if (SCOPE_SINGLETON.equals(d.getScope())) {
                getBean(d.getName());
            }
        }
    }

    private BeanDefinition define(Class<?> type, String name) {
        BeanDefinition bdf = new BeanDefinition();
        // An empty name falls back to the fully qualified class name.
        bdf.setName(name.isEmpty() ? type.getName() : name);
        bdf.setBeanClass(type);
        return bdf;
    }

    @Override
    public Object getBean(String beanName) {
        // A name with neither a definition nor a cached singleton yields null; a prototype never
        // has a cached entry, so each call creates a new instance.
        BeanDefinition bdf = definitions.get(beanName);
        Object bean = singletons.get(beanName);
        if (bdf != null && bean == null) {
            bean = create(bdf);
            if (SCOPE_SINGLETON.equals(bdf.getScope())) {
                // create already put the raw instance. Removing it before putting moves the entry
                // to the end of the LinkedHashMap, so a dependency that completes first sits
                // before the bean that injects it. The stored value also becomes the finished
                // bean, which may have been replaced.
                singletons.remove(beanName);
                singletons.put(beanName, bean);
            }
        }
        return bean;
    }

    private Object create(BeanDefinition bdf) {
        String name = bdf.getName();
        Class<?> type = bdf.getBeanClass();
        try {
            // Requires a no-argument constructor.
            Object bean = type.getDeclaredConstructor().newInstance();
            if (SCOPE_SINGLETON.equals(bdf.getScope())) {
                // Registering the raw singleton before injection lets an injection that leads back
                // to this bean, such as a field naming its own bean, receive this instance instead
                // of starting another creation.
                singletons.put(name, bean);
            }
            for (Field field : type.getDeclaredFields()) {
                Inject inject = field.getAnnotation(Inject.class);
                if (inject != null) {
                    String ref = inject.value();
                    // With no explicit name, the first definition in map order whose class fits
                    // the field type is used, since ref stops being empty once set. If none fits,
                    // ref stays empty and the field gets whatever getBean("") returns.
                    for (BeanDefinition d : definitions.values()) {
                        if (ref.isEmpty() && field.getType().isAssignableFrom(d.getBeanClass())) {
                            ref = d.getName();
                        }
                    }
                    field.setAccessible(true);
                    field.set(bean, getBean(ref));
                }
            }
            // A missing or empty parent name falls back to a blank definition with no properties.
            // Parent properties are applied first, so a child property for the same field is set
            // later and wins.
            BeanDefinition parent = definitions.getOrDefault(bdf.getParent(), new BeanDefinition());
            List<Property> propertys = new ArrayList<>(Arrays.asList(parent.getPropertys()));
            propertys.addAll(Arrays.asList(bdf.getPropertys()));
            for (Property p : propertys) {
                // Only fields declared by the bean class itself are found; a missing field throws
                // NoSuchFieldException, which is wrapped below.
                Field field = type.getDeclaredField(p.name());
                // Boxes primitive field types, e.g. int becomes Integer, so the conversion below
                // can look up a static valueOf.
                Class<?> wrap = MethodType.methodType(field.getType()).wrap().returnType();
                field.setAccessible(true);
                // The cases are tried in order: ref, then a non-empty list, then a non-empty map,
                // then the raw text for String-compatible fields, the first character for char,
                // and otherwise valueOf(String) on the boxed type. For example, value "3" on an
                // int field gives Integer.valueOf("3"), which Field.set unboxes. Duplicate map
                // keys make toMap throw.
                field.set(bean, !p.ref().isEmpty() ? getBean(p.ref())
                        : p.list().length > 0 ? Arrays.stream(p.list()).map(Element::value).collect(Collectors.toList())
                        : p.map().length > 0 ? Arrays.stream(p.map()).collect(Collectors.toMap(Entry::key, Entry::value))
                        : wrap.isAssignableFrom(String.class) ? p.value()
                        : wrap == Character.class ? p.value().charAt(0)
                        : wrap.getMethod("valueOf", String.class).invoke(null, p.value()));
            }
            if (bean instanceof FactoryBeanAware) {
                ((FactoryBeanAware) bean).setFactoryBean(this);
            }
            // Each processor may return a replacement; the returned object is passed on and
            // finally kept.
            for (BeanPostProcessor processor : processors) {
                bean = processor.postProcessBeforeInitialization(bean, name);
            }
            if (bean instanceof InitializingBean) {
                ((InitializingBean) bean).afterPropertiesSet();
            }
            // Runs after afterPropertiesSet, on the class of the bean as the before-processors
            // left it.
            invoke(bean, InitMethod.class);
            for (BeanPostProcessor processor : processors) {
                bean = processor.postProcessAfterInitialization(bean, name);
            }
            // A RealityBean is replaced by the object it produces, so that product is what getBean
            // returns and caches.
            return bean instanceof RealityBean ? ((RealityBean<?>) bean).getObject() : bean;
        } catch (Exception e) {
            throw new BeanInitializeException("创建bean失败: " + name, e);
        }
    }

    private void invoke(Object bean, Class<? extends Annotation> annotation) throws Exception {
        // Only methods declared by the bean's own class are considered, not inherited ones; each
        // is called with no arguments, in whatever order getDeclaredMethods returns them.
        for (Method method : bean.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(annotation)) {
                method.setAccessible(true);
                method.invoke(bean);
            }
        }
    }

    /**
     * 按创建的逆序销毁singleton
     */
    public void close() throws Exception {
        // Reversing completion order destroys a bean before the singletons it depends on.
        // DisposableBean.destroy runs before the annotated destroy methods, and the first
        // exception stops the loop.
        List<Object> beans = new ArrayList<>(singletons.values());
        Collections.reverse(beans);
        for (Object bean : beans) {
            if (bean instanceof DisposableBean) {
                ((DisposableBean) bean).destroy();
            }
            invoke(bean, DestoryMethod.class);
        }
    }
}
