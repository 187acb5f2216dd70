/*
 * Example program that builds a container over this package and adds each command-line argument to
 * the user list held by the injected DAO. It prints that list along with the configuration bean's
 * title and admin list. It then closes the container, which runs the service's annotated destroy
 * method.
 */
package com.teldano.example;

import com.teldano.context.annotation.*;
import com.teldano.context.beans.annotation.*;
import com.teldano.context.beans.extend.annotation.*;
import com.teldano.context.support.ApplicationContext;

import java.util.*;

@Beans
public class Main {

    /**
     * The service's unnamed Inject finds this bean by type, and as a singleton it keeps the names
     * between calls.
     */
    @Dao
    public static class UserDao {
        private final List<String> names = new ArrayList<>();
    }

    @Service("userService")
    public static class UserService {
        @Inject
        private UserDao userDao;

        public void add(String name) {
            userDao.names.add(name);
        }

        public List<String> list() {
            return userDao.names;
        }

        @DestoryMethod
        public void close() {
            System.out.println("userService closed");
        }
    }

    /**
     * Defines a singleton of type Main whose title and admins fields are filled from these
     * properties.
     */
    @Bean(name = "config", propertys = {
            @Property(name = "title", value = "User demo"),
            @Property(name = "admins", list = {@Element("root"), @Element("admin")})})
    private Main config;

    private String title;
    private List<String> admins;

    public static void main(String[] args) throws Exception {
        ApplicationContext context = new ApplicationContext("com.teldano.example");
        UserService userService = (UserService) context.getBean("userService");
        for (String name : args) {
            userService.add(name);
        }
        // Singleton, so this is the instance created eagerly, with title and admins already set.
        Main config = (Main) context.getBean("config");
        System.out.println("users: " + userService.list());
        System.out.println(config.title + ", admins: " + config.admins);
        context.close();
    }
}
