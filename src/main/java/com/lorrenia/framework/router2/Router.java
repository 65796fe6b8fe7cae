package com.lorrenia.framework.router2;

import android.net.Uri;
import android.support.v4.util.ArrayMap;

import com.lorrenia.framework.utils.LogUtils2;

import java.util.Arrays;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class Router implements UriHandler {
    private Router() {
    }

    public static final Router INSTANCE = new Router();

    private static final ArrayMap<String, ModuleProvider> modules = new ArrayMap<>();

    public final void registerModule(ModuleProvider moduleProvider) {
        Intrinsics.checkParameterIsNotNull(moduleProvider, "moduleProvider");
        // a provider is initialised only the first time its name is registered
        if (modules.get(moduleProvider.getName()) == null) {
            moduleProvider.init();
        }
        // Registering a second provider under an existing name replaces the first one without
        // calling its init.
        modules.put(moduleProvider.getName(), moduleProvider);
    }

    @Override
    public Object route(Uri uri, Object... params) {
        Intrinsics.checkParameterIsNotNull(uri, "uri");
        Intrinsics.checkParameterIsNotNull(params, "params");
        LogUtils2.logDebug("uri=" + uri);
        String host = uri.getHost();
        LogUtils2.logDebug("host = " + host);
        ModuleProvider moduleProvider = modules.get(host);
        if (moduleProvider != null) {
            LogUtils2.logDebug("2 params = " + ArraysKt.joinToString(params, (CharSequence) ",", "", "", -1, "...", null));
            return moduleProvider.route(uri, Arrays.copyOf(params, params.length));
        }
        return null;
    }

    public final Object routeByPath(String moduleName, String path, Object... params) {
        Intrinsics.checkParameterIsNotNull(moduleName, "moduleName");
        Intrinsics.checkParameterIsNotNull(path, "path");
        Intrinsics.checkParameterIsNotNull(params, "params");
        LogUtils2.logDebug("1 params = " + ArraysKt.joinToString(params, (CharSequence) ",", "", "", -1, "...", null));
        String url = StringsKt.replace(moduleName + '/' + path, "//", "/", false);
        Uri uri = Uri.parse("app://" + url);
        Intrinsics.checkExpressionValueIsNotNull(uri, "uri");
        return route(uri, Arrays.copyOf(params, params.length));
    }
}
