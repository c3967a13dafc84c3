// Stands in for the IDE platform, which no registry here serves: only the members this project calls.
package com.intellij.openapi.vcs.changes.ui

import com.intellij.openapi.vcs.FilePath
import com.intellij.openapi.vcs.changes.ChangeViewDiffRequestProcessor
import com.intellij.openapi.vcs.changes.ChangeViewDiffRequestProcessor.Wrapper

interface PresentableChange {
  val filePath: FilePath
}

open class TreeHandlerDiffRequestProcessor(private val changes: List<Wrapper>) : ChangeViewDiffRequestProcessor() {
  /** The change selected in the tree. */
  var selectedChange: Wrapper? = null

  fun iterateAllChanges(): List<Wrapper> = changes

  open fun showChange(filePath: FilePath): Boolean {
    val change = changes.find { it.filePath.path == filePath.path } ?: return false
    selectedChange = change
    setCurrentChange(change)
    return true
  }
}
