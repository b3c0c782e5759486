/*
 * Lazily creates and caches one instance per class, keyed by the class object, under one global
 * lock so that concurrent first calls still share a single instance.
 */
package com.evralix.tqb.hy.net.logic;

import java.util.HashMap;
import java.util.Map;

/**
 * 进程内的单例表: 每个类只创建一个实例(用其无参构造), 服务与界面共用。
 */
public class BeanFactory {

    private static final Map<Class<?>, Object> BEANS = new HashMap<>();

    private BeanFactory() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getBean(Class<T> clazz) {
        Object bean = BEANS.get(clazz);
        if (bean == null) {
            try {
                // Needs an accessible no-arg constructor; a missing, inaccessible or throwing one
                // raises IllegalStateException and nothing is cached, so the next call tries
                // again.
                bean = clazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + clazz.getName(), e);
            }
            BEANS.put(clazz, bean);
        }
        return (T) bean;
    }
}
