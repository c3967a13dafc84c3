package com.belrevik.idea.vim.group.git

import com.intellij.openapi.project.Project

interface GitExecutableLocator {
  /** The path to Git, or null where it cannot be found. */
  fun findExecutable(project: Project): String?
}
