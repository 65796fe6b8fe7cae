/*
 * Creates service implementations through reflection and keeps them in ServiceRegistry, keyed by
 * the simple name of the service interface. register reads the implementation class name from the
 * interface's ServiceDefinition annotation, creates an instance, runs the first method marked
 * CaptureStatusMap on it, and then stores it. create looks the instance up again by the same key,
 * so register must run first.
 */
package com.lorrenia.zeldaplugin.provider

import android.util.Log
import com.quavarex.service.annotation.api.CaptureStatusMap
import com.quavarex.service.annotation.api.ServiceDefinition

interface IService {
    companion object {
        private const val TAG = "IService"

        fun <T : IService> register(clazz: Class<T>) {
            try {
                clazz.getAnnotation(ServiceDefinition::class.java)?.let {
                    val clazzAbsName = it.value
                    // An empty class name is skipped, and so is a simple name already in the
                    // registry, so a repeated register call keeps the first instance.
                    if (!clazzAbsName.isEmpty() && !ServiceRegistry.instance.isRegistered(clazz.simpleName)) {
                        val t = Class.forName(clazzAbsName).newInstance() as T
                        // run the first method marked as the service's init hook
                        clazz.methods.find { it.getAnnotation(CaptureStatusMap::class.java) != null }?.invoke(t)
                        ServiceRegistry.instance.register(clazz.simpleName, t)
                    }
                }


            } catch (e: InstantiationException) {
                // Only these three reflective failures are logged and swallowed; others, such as
                // an exception thrown inside the init hook, reach the caller.
                Log.e(TAG, e.message.toString())
            } catch (e: IllegalAccessException) {
                Log.e(TAG, e.message.toString())
            } catch (e: ClassNotFoundException) {
                Log.e(TAG, e.message.toString())
            }

        }

        fun <T : IService> create(clazz: Class<T>): T? {
            val service = ServiceRegistry.instance.find(clazz.simpleName)
            if (null == service) {
                Log.e(TAG, "${clazz.simpleName} Service must register!!!")

            }
            return service as T
        }
    }

}
