/*
 * JUnit tests that build a container over this package before each test and check naming, scopes,
 * injection, property setting, callback order, destruction order and failure wrapping. Static
 * nested classes serve as the scanned beans, and their callbacks append markers to the shared LOG,
 * which the tests read back.
 */
package com.teldano.context.support;

import com.teldano.context.annotation.*;
import com.teldano.context.beans.annotation.*;
import com.teldano.context.beans.exception.*;
import com.teldano.context.beans.extend.*;
import com.teldano.context.beans.extend.annotation.*;
import com.teldano.context.beans.factory.*;
import org.junit.*;

import java.util.*;

import static org.junit.Assert.*;

public class ApplicationContextTest {

    /**
     * Shared by all beans and tests; it is cleared before each context is built, so it records
     * only that context's callbacks.
     */
    static final List<String> LOG = new ArrayList<>();

    /**
     * Injects its own name, which works only because the singleton is registered before its fields
     * are injected.
     */
    @Service("worker")
    public static class Worker implements FactoryBeanAware, InitializingBean, DisposableBean {
        @Inject("settings")
        Settings settings;
        /**
         * No name is given, so the field is resolved by type to ProcessorB; ProcessorA is its
         * superclass and does not fit the field.
         */
        @Inject
        ProcessorB processor;
        @Inject("worker")
        Worker self;

        public void setFactoryBean(FactoryBean factoryBean) { LOG.add("aware"); }

        public void afterPropertiesSet() { LOG.add("afterPropertiesSet"); }

        @InitMethod
        void init() { LOG.add("init"); }

        public void destroy() { LOG.add("destroy"); }

        @DestoryMethod
        void close() { LOG.add("close"); }
    }

    @Component
    public static class ProcessorA implements BeanPostProcessor {
        public int getOrder() { return 2; }

        public Object postProcessBeforeInitialization(Object bean, String beanName) {
            LOG.add("before" + getOrder());
            return bean;
        }

        public Object postProcessAfterInitialization(Object bean, String beanName) {
            LOG.add("after" + getOrder());
            return bean;
        }
    }

    /**
     * Interceptor registers the class under its class name; its getOrder of 1 makes it run before
     * ProcessorA.
     */
    @Interceptor(order = 1, path = "/*")
    public static class ProcessorB extends ProcessorA {
        public int getOrder() { return 1; }
    }

    /**
     * Registered as "/made" through Action and a second time as "custom" through CustomResolve;
     * both produce the string "made".
     */
    @Action("/made")
    public static class Maker implements RealityBean<String> {
        public String getObject() { return "made"; }
    }

    /**
     * Resolver that renames to "custom" the definition created for each class annotated with
     * Action.
     */
    @Dao
    public static class CustomResolve implements RegisterAnnotationResolve {
        public Class<?> getAnnotationClass() { return Action.class; }

        public BeanDefinition process(BeanDefinition bdf) {
            bdf.setName("custom");
            return bdf;
        }
    }

    @Beans
    public static class Settings {
        /**
         * classes gives the nested binary name with $, so a field typed Object defines a Settings
         * bean; prototype scope makes each lookup a fresh instance with count 3.
         */
        @Bean(name = "base", classes = "com.teldano.context.support.ApplicationContextTest$Settings",
                scope = FactoryBean.SCOPE_PROTOTYPE, propertys = @Property(name = "count", value = "3"))
        Object base;

        /**
         * Inherits count=3 from base, then adds a reference, a list and a map, all set on the same
         * Settings instance.
         */
        @Bean(name = "settings", parent = "base", propertys = {
                @Property(name = "made", ref = "/made"),
                @Property(name = "names", list = {@Element("a"), @Element("b")}),
                @Property(name = "map", map = @Entry(key = "k", value = "v"))})
        Settings settings;

        /**
         * Names a field Settings lacks, so creation fails; prototype scope keeps the failure out
         * of the constructor's eager pass.
         */
        @Bean(name = "broken", scope = FactoryBean.SCOPE_PROTOTYPE, propertys = @Property(name = "none"))
        Settings broken;

        int count;
        String made;
        List<String> names;
        Map<String, String> map;

        @DestoryMethod
        void close() { LOG.add("settings"); }
    }

    private ApplicationContext context;

    @Before
    public void start() {
        LOG.clear();
        context = new ApplicationContext("com.teldano.context.support");
    }

    @Test
    public void handsOutBeansByNameAndScope() {
        assertEquals("made", context.getBean("/made"));
        assertEquals("made", context.getBean("custom"));
        assertNull(context.getBean("none"));
        // Prototype scope: two lookups give two distinct instances.
        assertNotSame(context.getBean("base"), context.getBean("base"));
    }

    @Test
    public void injectsAndSetsPropertys() {
        Worker worker = (Worker) context.getBean("worker");
        Settings settings = worker.settings;
        assertSame(context.getBean("settings"), settings);
        assertTrue(worker.processor instanceof ProcessorB);
        assertSame(worker, worker.self);
        assertEquals(3, settings.count);
        assertEquals("made", settings.made);
        assertEquals(Arrays.asList("a", "b"), settings.names);
        assertEquals("v", settings.map.get("k"));
    }

    @Test
    public void initialisesWorkerInOrder() {
        // Only Worker logs "aware", so its callbacks are located from that marker; processors also
        // log for other beans they handle.
        int aware = LOG.indexOf("aware");
        // The sorted processors run order 1 before order 2 in both phases; aware comes first, and
        // afterPropertiesSet runs before the init method.
        assertEquals(Arrays.asList("aware", "before1", "before2", "afterPropertiesSet", "init", "after1", "after2"),
                LOG.subList(aware, aware + 7));
    }

    @Test
    public void closeDestroysDependentsFirst() throws Exception {
        LOG.clear();
        context.close();
        // Worker completed after settings, so it is destroyed first (interface destroy, then the
        // annotated close); the other singletons log nothing.
        assertEquals(Arrays.asList("destroy", "close", "settings"), LOG);
    }

    @Test
    public void propertyNamingNoFieldFails() {
        // The NoSuchFieldException for "none" surfaces wrapped, with the bean name in the message.
        BeanInitializeException e = assertThrows(BeanInitializeException.class, () -> context.getBean("broken"));
        assertTrue(e.getMessage().contains("broken"));
    }
}
