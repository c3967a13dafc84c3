// Stands in for the IDE platform, which no registry here serves: only the members this project calls.
package com.intellij.openapi.util

import java.util.concurrent.ConcurrentHashMap

class Key<T> private constructor(val name: String) {
  companion object {
    private val keys = ConcurrentHashMap<String, Key<*>>()

    fun <T> create(name: String): Key<T> = Key<T>(name).also { keys[name] = it }

    fun findKeyByName(name: String): Key<*>? = keys[name]
  }
}

interface UserDataHolder {
  fun <T> getUserData(key: Key<T>): T?
  fun <T> putUserData(key: Key<T>, value: T?)
}
