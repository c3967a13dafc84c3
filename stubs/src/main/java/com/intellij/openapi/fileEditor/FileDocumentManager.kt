// Stands in for the IDE platform, which no registry here serves: only the members this project calls.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.editor.Document

object FileDocumentManager {
  fun getInstance() = this

  fun getFile(document: Document) = document.file
}
