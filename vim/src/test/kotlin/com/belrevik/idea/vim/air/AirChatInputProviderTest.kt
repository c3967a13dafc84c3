/*
 * These tests exercise AirChatInputProvider against the host's editor, keymap and action
 * registries: the document flag and file name, key strokes bound in the active keymap, and the
 * registered NewLine action. The keymap and action manager are process-wide objects, so bindings
 * and actions added by one test remain visible afterwards.
 */
package com.belrevik.idea.vim.air

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.keymap.KeymapManager
import com.intellij.openapi.util.Key
import com.intellij.openapi.vfs.VirtualFile
import javax.swing.KeyStroke
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue

class AirChatInputProviderTest {
  private val provider = AirChatInputProvider()
  /**
   * Creating the key records it under this name, so a lookup by name finds this instance.
   */
  private val promptFlag = Key.create<Boolean>("AIR_PROMPT_INPUT_DOCUMENT")

  /**
   * Putting a null flag removes the entry, so editor(name) leaves the document without the flag at
   * all.
   */
  private fun editor(fileName: String?, flag: Boolean? = null) =
    Editor(Document(fileName?.let(::VirtualFile)).apply { putUserData(promptFlag, flag) })

  @Test
  fun `isChatInput takes the flag first, then the file name`() {
    // The flag alone is enough without a file, and the name AirPrompt-1 alone is enough without
    // the flag. An explicit false flag on Main.kt, or no file and no flag at all, gives false.
    assertTrue(provider.isChatInput(editor(null, flag = true)))
    assertTrue(provider.isChatInput(editor("AirPrompt-1")))
    assertFalse(provider.isChatInput(editor("Main.kt")))
    assertFalse(provider.isChatInput(editor("Main.kt", flag = false)))
    assertFalse(provider.isChatInput(editor(null)))
  }

  @Test
  fun `isChatKey is true for a key stroke bound to a chat prompt action`() {
    val keymap = KeymapManager.getInstance()!!.activeKeymap!!
    val shiftEnter = KeyStroke.getKeyStroke("shift ENTER")
    val ctrlEnter = KeyStroke.getKeyStroke("ctrl ENTER")
    // Shift ENTER is bound to two ids and counts as a chat key because one of them is a chat
    // prompt action. Ctrl ENTER has only EditorSplitLine, and alt ENTER has no binding, so its
    // lookup returns an empty list.
    keymap.addShortcut("EditorSplitLine", shiftEnter)
    keymap.addShortcut("Air.Chat.Prompt.Send", shiftEnter)
    keymap.addShortcut("EditorSplitLine", ctrlEnter)
    assertTrue(provider.isChatKey(editor(null), shiftEnter))
    assertFalse(provider.isChatKey(editor(null), ctrlEnter))
    assertFalse(provider.isChatKey(editor(null), KeyStroke.getKeyStroke("alt ENTER")))
  }

  @Test
  fun `getLineBreakAction is the registered NewLine action`() {
    // This assertion holds only while nothing has yet been registered under
    // Air.Chat.Prompt.NewLine in this process.
    assertNull(provider.getLineBreakAction(editor(null)))
    val newLine = AnAction()
    ActionManager.getInstance().registerAction("Air.Chat.Prompt.NewLine", newLine)
    assertEquals(newLine, provider.getLineBreakAction(editor(null)))
  }
}
