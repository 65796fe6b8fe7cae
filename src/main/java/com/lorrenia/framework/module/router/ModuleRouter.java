package com.lorrenia.framework.module.router;

import com.lorrenia.framework.router2.Router;

/**
 * Calls a path of another module (through {@link Router}) and returns what the module answers,
 * null when no module of that name is registered.
 */
public final class ModuleRouter {

    private ModuleRouter() {
    }

    public static Object call(String moduleName, String path, Object... params) {
        return Router.INSTANCE.routeByPath(moduleName, path, params);
    }
}
