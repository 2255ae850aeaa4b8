/*
 * Wraps one ObjectBox store, named after the app's package, and hands out typed boxes from it.
 * Instances come only through from(), which builds the store with the application context rather
 * than the caller's context.
 */
package com.dorritro.box

import android.content.Context
import io.objectbox.Box
import io.objectbox.BoxStore

class ObjectBox private constructor(context: Context)
{
    val store: BoxStore = MyObjectBox.createBoxStoreBuilder()
        .androidContext(context)
        .name(context.packageName)
        .build()

    fun <M> getBox(entityClass: Class<M>): Box<M>
    {
        return store.boxFor(entityClass)
    }

    fun close()
    {
        // Thread resources are released before the store itself is closed.
        store.closeThreadResources()
        store.close()
    }

    companion object
    {
        fun from(context: Context): ObjectBox
        {
            val appContext: Context = context.applicationContext
            return ObjectBox(appContext!!)
        }
    }
}
