// Stands in for the IDE platform, which no registry here serves: only the members this project calls.
package com.intellij.openapi.keymap

import javax.swing.KeyStroke

object KeymapManager {
  var activeKeymap: Keymap? = Keymap()

  fun getInstance(): KeymapManager? = this
}

class Keymap {
  private val actionIds = HashMap<KeyStroke, MutableList<String>>()

  fun addShortcut(actionId: String, keyStroke: KeyStroke) {
    actionIds.getOrPut(keyStroke) { mutableListOf() } += actionId
  }

  fun getActionIds(keyStroke: KeyStroke): List<String> = actionIds[keyStroke].orEmpty()
}
