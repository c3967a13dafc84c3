/*
 * Lets a diff request chain made of changes jump to a file by its path. The requests are scanned
 * for the first change with that path, and showing it sets the processor's current request to that
 * index. The factory returns null for chains that hold no change.
 */
package com.belrevik.idea.vim.group.diff.vcs

import com.intellij.diff.impl.CacheDiffRequestChainProcessor
import com.intellij.openapi.vcs.changes.ui.PresentableChange
import com.belrevik.idea.vim.group.diff.DiffTabFiles

/** File tabs in a diff request chain made of changes. */
internal class ChangesChainFiles(
  private val processor: CacheDiffRequestChainProcessor,
) : DiffTabFiles {

  override fun canShow(path: String): Boolean = indexOf(path) != null

  override fun show(path: String): Boolean {
    val index = indexOf(path) ?: return false
    processor.currentRequest = index
    return true
  }

  private fun indexOf(path: String): Int? {
    val changes = processor.requestChain.requests
    // The safe cast skips requests that are not changes. With duplicate paths the first one wins,
    // and the -1 from a miss becomes null below.
    val index = changes.indexOfFirst { (it as? PresentableChange)?.filePath?.path == path }
    return index.takeIf { it >= 0 }
  }

  companion object {
    /** Accepts only chains with at least one request that is a change. */
    fun of(processor: CacheDiffRequestChainProcessor): ChangesChainFiles? {
      val isChainOfChanges = processor.requestChain.requests.any { it is PresentableChange }
      return if (isChainOfChanges) ChangesChainFiles(processor) else null
    }
  }
}
