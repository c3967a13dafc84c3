// Stands in for the IDE platform, which no registry here serves: only the members this project calls.
package com.intellij.openapi.vcs.changes

import com.intellij.diff.impl.DiffRequestProcessor
import com.intellij.openapi.vcs.FilePath
import com.intellij.openapi.vcs.changes.ui.PresentableChange

abstract class ChangeViewDiffRequestProcessor : DiffRequestProcessor() {
  private var currentChange: Wrapper? = null

  fun getCurrentChange() = currentChange

  fun setCurrentChange(change: Wrapper) {
    currentChange = change
  }

  class Wrapper(override val filePath: FilePath) : PresentableChange
}
