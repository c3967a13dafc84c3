/*
 * Lets the changes diff tree jump to a file by its path. The matching change is found among all
 * the processor's changes and shown through a reflected showChange, which also selects it in the
 * tree. If that method is missing, throws or does not return true, setCurrentChange shows the
 * change instead.
 */
package com.belrevik.idea.vim.group.diff.vcs

import com.intellij.openapi.vcs.FilePath
import com.intellij.openapi.vcs.changes.ChangeViewDiffRequestProcessor
import com.intellij.openapi.vcs.changes.ui.TreeHandlerDiffRequestProcessor
import com.belrevik.idea.vim.group.diff.DiffTabFiles

/** File tabs in the changes diff tree. */
internal class ChangesViewFiles(private val processor: TreeHandlerDiffRequestProcessor) : DiffTabFiles {

  override fun canShow(path: String): Boolean = changeOf(path) != null

  override fun show(path: String): Boolean {
    val change = changeOf(path) ?: return false
    if (!showAndSelectInTree(change.filePath)) {
      // Fall back to showing the change without selecting it in the tree.
      processor.setCurrentChange(change)
    }
    return true
  }

  /** Invokes the processor's `showChange(FilePath)` through reflection, if it has one. */
  private fun showAndSelectInTree(path: FilePath): Boolean {
    val showChange = showChangeMethods[processor.javaClass] ?: return false
    return try {
      // Only a Boolean true counts as success. Any other result, including the null from a void
      // method, sends the caller to its fallback.
      showChange.invoke(processor, path) == true
    } catch (e: ReflectiveOperationException) {
      false
    }
  }

  private fun changeOf(path: String): ChangeViewDiffRequestProcessor.Wrapper? =
    processor.iterateAllChanges().find { it.filePath.path == path }
}
