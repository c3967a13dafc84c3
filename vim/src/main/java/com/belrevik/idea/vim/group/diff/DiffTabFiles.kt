package com.belrevik.idea.vim.group.diff

import com.intellij.diff.impl.DiffRequestProcessor

/** The files of a diff viewer, each shown by its path. */
interface DiffTabFiles {
  fun canShow(path: String): Boolean

  /** Brings the file with this path to the front; false where there is none. */
  fun show(path: String): Boolean
}

interface DiffTabFilesProvider {
  /** Null for processors this provider does not handle. */
  fun filesOf(processor: DiffRequestProcessor): DiffTabFiles?
}
