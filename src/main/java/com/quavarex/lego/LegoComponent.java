package com.quavarex.lego;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One item type of a {@link LegoAdapter}: it makes the view holder for its models and binds a model
 * into it. The models it takes are those of its model class, M as its subclass names it; a
 * subclass that names no types (a raw one) is matched by the model parameter of its own typed
 * bind method, and failing that it takes any model.
 */
public abstract class LegoComponent<M, VH> {

    private Class<?> modelClass;

    public abstract VH createViewHolder(ViewGroup parent);

    public abstract void bindModel(VH holder, M model);

    /**
     * A bind with the payloads of a partial change; by default a full bind.
     */
    public void bindModel(VH holder, M model, List<Object> payloads) {
        bindModel(holder, model);
    }

    /**
     * The class of the models that this component binds (Object when it takes any).
     */
    public Class<?> getModelClass() {
        if (modelClass == null) {
            Class<?> resolved = resolveGenericModelClass();
            if (resolved == null) {
                resolved = resolveBindMethodModelClass();
            }
            modelClass = resolved != null ? resolved : Object.class;
        }
        return modelClass;
    }

    public boolean isForModel(Object model) {
        return model != null && getModelClass().isInstance(model);
    }

    /**
     * Follows the generic superclasses up to LegoComponent and reads what its M stands for.
     */
    private Class<?> resolveGenericModelClass() {
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        Class<?> clazz = getClass();
        while (clazz != null && clazz != LegoComponent.class) {
            Type superType = clazz.getGenericSuperclass();
            Class<?> superClass = clazz.getSuperclass();
            if (superType instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
                TypeVariable<?>[] vars = superClass.getTypeParameters();
                for (int i = 0; i < vars.length && i < args.length; i++) {
                    Type arg = args[i];
                    while (arg instanceof TypeVariable && bound.containsKey(arg)) {
                        arg = bound.get(arg);
                    }
                    bound.put(vars[i], arg);
                }
            } else if (superClass != null && superClass.getTypeParameters().length > 0) {
                // a raw superclass: its types are not named
                return null;
            }
            clazz = superClass;
        }
        Type model = bound.get(LegoComponent.class.getTypeParameters()[0]);
        if (model instanceof Class) {
            return (Class<?>) model;
        }
        if (model instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) model).getRawType();
        }
        return null;
    }

    /**
     * A raw component binds through a typed method of its own, (SomeHolder holder, SomeModel
     * model): the model class is that method's second parameter.
     */
    private Class<?> resolveBindMethodModelClass() {
        for (Class<?> clazz = getClass(); clazz != null && clazz != LegoComponent.class; clazz = clazz.getSuperclass()) {
            for (Method method : clazz.getDeclaredMethods()) {
                Class<?>[] params = method.getParameterTypes();
                if (method.isSynthetic() || method.isBridge() || Modifier.isStatic(method.getModifiers())
                        || params.length != 2) {
                    continue;
                }
                if (RecyclerView.ViewHolder.class.isAssignableFrom(params[0])
                        && params[0] != RecyclerView.ViewHolder.class
                        && params[1] != Object.class && !params[1].isPrimitive()
                        && !List.class.isAssignableFrom(params[1])) {
                    return params[1];
                }
            }
        }
        return null;
    }
}
