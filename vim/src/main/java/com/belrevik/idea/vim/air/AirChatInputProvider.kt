/*
 * Decides whether an editor hosts a chat prompt input and whether a keystroke is bound to a chat
 * prompt action, and supplies the chat newline action. Chat input is detected by an explicit
 * document flag first, then by the backing file's name prefix; chat keys are found by scanning the
 * active keymap's action ids for the prompt prefix.
 */
package com.belrevik.idea.vim.air

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.keymap.KeymapManager
import com.belrevik.idea.vim.helper.NamedKey
import com.belrevik.idea.vim.ide.ChatInputProvider
import javax.swing.KeyStroke

/**
 * Provides logic to check if editor belongs to the chat input document
 */
class AirChatInputProvider : ChatInputProvider {
  private companion object {
    val PROMPT_DOCUMENT_KEY: NamedKey<Boolean> = NamedKey("AIR_PROMPT_INPUT_DOCUMENT")

    const val PROMPT_FILE_NAME_PREFIX = "AirPrompt-"
    const val PROMPT_ACTION_ID_PREFIX = "Air.Chat.Prompt."
    /**
     * Built from the prompt prefix, so this action id also passes the prefix test in isChatKey.
     */
    const val NEW_LINE_ACTION_ID = "${PROMPT_ACTION_ID_PREFIX}NewLine"
  }

  override fun isChatInput(editor: Editor): Boolean {
    // 1. Check user data that is set for chat input document explicitly
    if (PROMPT_DOCUMENT_KEY.getUserData(editor.document) == true) {
      return true
    }
    // 2. Check whether the file name starts with the chat prompt prefix
    val virtualFile = FileDocumentManager.getInstance().getFile(editor.document) ?: return false
    return virtualFile.name.startsWith(PROMPT_FILE_NAME_PREFIX)
  }

  override fun isChatKey(editor: Editor, keyStroke: KeyStroke): Boolean {
    // With no keymap manager or active keymap, no keystroke counts as a chat key.
    val activeKeymap = KeymapManager.getInstance()?.activeKeymap ?: return false
    // Return true if any of actions bound to this keystroke belongs to chat input
    return activeKeymap.getActionIds(keyStroke)
      .any { actionId -> actionId.startsWith(PROMPT_ACTION_ID_PREFIX) }
  }

  /**
   * Returns an action that will be used for line breaks
   */
  override fun getLineBreakAction(editor: Editor): AnAction? {
    // Null when no action is registered under this id.
    return ActionManager.getInstance().getAction(NEW_LINE_ACTION_ID)
  }
}
