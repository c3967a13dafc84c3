/*
 * Picks a DiffTabFiles implementation from the processor's runtime type and returns null for
 * processors it does not handle. It also holds the per-class reflective lookup that
 * ChangesViewFiles uses.
 */
package com.belrevik.idea.vim.group.diff.vcs

import com.intellij.diff.impl.CacheDiffRequestChainProcessor
import com.intellij.diff.impl.DiffRequestProcessor
import com.intellij.openapi.vcs.FilePath
import com.intellij.openapi.vcs.changes.ui.TreeHandlerDiffRequestProcessor
import com.belrevik.idea.vim.group.diff.DiffTabFiles
import com.belrevik.idea.vim.group.diff.DiffTabFilesProvider
import java.lang.reflect.Method

/**
 * VCS-layer support for [DiffTabFiles]:
 *  - the changes diff tree, backed by `TreeHandlerDiffRequestProcessor`;
 *  - diff request chains made of changes, backed by `CacheDiffRequestChainProcessor`.
 */
class VcsDiffTabFilesProvider : DiffTabFilesProvider {
  override fun filesOf(processor: DiffRequestProcessor): DiffTabFiles? = when (processor) {
    is TreeHandlerDiffRequestProcessor -> ChangesViewFiles(processor)
    is CacheDiffRequestChainProcessor -> ChangesChainFiles.of(processor)
    else -> null
  }
}

// Public `showChange(FilePath)` method of each processor class, looked up by reflection
// and cached per class; null if the class has no such method.
internal val showChangeMethods = object : ClassValue<Method?>() {
  // ClassValue runs this once per class and caches the result, including null. getMethod finds
  // only public methods, inherited ones included.
  override fun computeValue(type: Class<*>): Method? = try {
    // The Boolean result of trySetAccessible is ignored, and apply still returns the Method.
    type.getMethod("showChange", FilePath::class.java).apply { trySetAccessible() }
  } catch (e: NoSuchMethodException) {
    null
  }
}
