package com.belrevik.idea.vim.helper

import com.intellij.openapi.util.Key
import com.intellij.openapi.util.UserDataHolder

/**
 * A user data key that another plugin creates; it is found by its name, so this plugin needs no
 * compile-time reference to it.
 */
class NamedKey<T>(private val name: String) {
  @Suppress("UNCHECKED_CAST")
  fun getUserData(holder: UserDataHolder): T? =
    (Key.findKeyByName(name) as Key<T>?)?.let { holder.getUserData(it) }
}
