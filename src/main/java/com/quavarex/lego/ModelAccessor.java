package com.quavarex.lego;

/**
 * The same for the common components' models: each one's id field, equality and hash.
 */
public interface ModelAccessor {

    Class[] getSupportedClasses();

    Object getField(Object object, Class clazz);

    boolean isEqual(Object obj1, Object obj2);

    boolean isEqual(Object obj1, Object obj2, Class clazz);

    double getHash(Object object);

    double getHash(Object object, Class clazz);
}
