package com.quavarex.lego;

/**
 * What the adapter needs to tell models apart when it diffs a new list: each model class's key,
 * content comparison and content hash.
 */
public interface LegoModelFactory {

    Class[] getModelClasses();

    Object getModelKey(Object model, Class clazz);

    boolean isModelSame(Object oldItem, Object newItem);

    boolean isModelContentSame(Object oldItem, Object newItem, Class clazz);

    double getModelHash(Object item);

    double getModelHashByClass(Object item, Class clazz);
}
