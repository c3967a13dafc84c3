/*
 * Finds the Git executable through the optional Git plugin, returning null when that plugin's
 * classes cannot be loaded; the load check runs lazily, once per locator.
 */
package com.belrevik.idea.vim.group.git

import com.intellij.openapi.project.Project
import git4idea.config.GitExecutableManager

class GitPluginExecutableLocator : GitExecutableLocator {
  // The Git plugin is optional, so check that its classes can be loaded before using them
  private val gitPluginResolvable by lazy {
    try {
      // Passing false loads the class without running its static initializers; any Throwable,
      // linkage errors included, means unavailable.
      Class.forName("git4idea.config.GitExecutableManager", false, this.javaClass.classLoader)
      true
    } catch (e: Throwable) {
      false
    }
  }

  override fun findExecutable(project: Project): String? {
    // Returning here keeps GitExecutableManager untouched when absent.
    if (!gitPluginResolvable) return null
    return GitExecutableManager.getInstance().getPathToGit(project)
  }
}
