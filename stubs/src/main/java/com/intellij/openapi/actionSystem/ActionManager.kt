// Stands in for the IDE platform, which no registry here serves: only the members this project calls.
package com.intellij.openapi.actionSystem

import java.util.concurrent.ConcurrentHashMap

open class AnAction

object ActionManager {
  private val actions = ConcurrentHashMap<String, AnAction>()

  fun getInstance() = this

  fun registerAction(actionId: String, action: AnAction) {
    actions[actionId] = action
  }

  fun getAction(actionId: String): AnAction? = actions[actionId]
}
