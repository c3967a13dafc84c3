package com.belrevik.idea.vim.ide

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.editor.Editor
import javax.swing.KeyStroke

/** Tells chat prompt editors and their keys apart from ordinary editors. */
interface ChatInputProvider {
  fun isChatInput(editor: Editor): Boolean

  fun isChatKey(editor: Editor, keyStroke: KeyStroke): Boolean

  fun getLineBreakAction(editor: Editor): AnAction?
}
