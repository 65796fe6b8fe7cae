/*
 * Loads provider plugins by name through reflection and sends URI calls to them. loadPlugin
 * creates the descriptor class ZPlugin_ plus the plugin name, builds its provider class and stores
 * the provider under the descriptor's name. invoke picks a provider by the URI host and returns
 * null when none is loaded.
 */
package com.lorrenia.zeldaplugin.provider

import android.net.Uri
import android.support.v4.util.ArrayMap
import android.util.Log

/**
 * ZeldaProvider Plugin Manager
 */
object PluginManager : ZeldaProvider {
    private val plugins = ArrayMap<String, AbstractZeldaProvider>()

    fun loadPlugin(pluginName: String) {
        try {
            val clazz = Class.forName("com.lorrenia.zeldaplugin.provider.plugins.ZPlugin_$pluginName")
            val factory = clazz.newInstance() as PluginDescriptor
            val plugin = factory.providerClass.newInstance() as AbstractZeldaProvider
            // onRegister runs only the first time a name is loaded; a later load replaces the
            // instance without calling it.
            if (plugins[factory.name] == null) {
                plugin.onRegister()
            }
            plugins[factory.name] = plugin
        } catch (e: Throwable) {
            Log.e("Zelda", "load error", e)

        }
    }


    override fun invoke(uri: Uri, vararg params: Any?): Any? {
        val moduleName = uri.host
        val provider = plugins[moduleName]
        return provider?.invoke(uri, *params)
    }

    fun callModule(moduleName: String, path: String, vararg params: Any?): Any? {
        // For example, "user" and "/profile" join as "user//profile" and become "user/profile", so
        // the host is "user".
        val fixedPath = "$moduleName/$path".replace("//", "/")
        val uri = Uri.parse("app://$fixedPath")
        return invoke(uri, *params)
    }
}
