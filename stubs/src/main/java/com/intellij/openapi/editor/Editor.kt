// Stands in for the IDE platform, which no registry here serves: only the members this project calls.
package com.intellij.openapi.editor

import com.intellij.openapi.util.Key
import com.intellij.openapi.util.UserDataHolder
import com.intellij.openapi.vfs.VirtualFile

class Editor(val document: Document)

class Document(val file: VirtualFile? = null) : UserDataHolder {
  private val userData = HashMap<Key<*>, Any>()

  @Suppress("UNCHECKED_CAST")
  override fun <T> getUserData(key: Key<T>): T? = userData[key] as T?

  override fun <T> putUserData(key: Key<T>, value: T?) {
    if (value == null) userData.remove(key) else userData[key] = value
  }
}
