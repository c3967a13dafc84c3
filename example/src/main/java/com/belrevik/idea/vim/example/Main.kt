/*
 * Does the host's part: loads the extensions that META-INF/plugin.xml registers and calls them on
 * the stand-in host's objects, then serves and calls the remote APIs in-process.
 */
package com.belrevik.idea.vim.example

import com.belrevik.idea.vim.group.diff.DiffTabFilesProvider
import com.belrevik.idea.vim.group.format.FormatRemoteApi
import com.belrevik.idea.vim.group.format.FormatRemoteApiRemoteApiDescriptorImpl
import com.belrevik.idea.vim.group.git.GitExecutableLocator
import com.belrevik.idea.vim.group.jump.JUMP_REMOTE_TOPIC
import com.belrevik.idea.vim.group.jump.JumpInfo
import com.belrevik.idea.vim.group.jump.JumpRemoteApi
import com.belrevik.idea.vim.group.jump.JumpRemoteApiRemoteApiDescriptorImpl
import com.belrevik.idea.vim.group.process.ProcessRemoteApi
import com.belrevik.idea.vim.group.process.ProcessRemoteApiRemoteApiDescriptorImpl
import com.belrevik.idea.vim.group.process.ProcessResult
import com.belrevik.idea.vim.ide.ChatInputProvider
import com.intellij.diff.impl.CacheDiffRequestChainProcessor
import com.intellij.diff.impl.DiffRequestChain
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.impl.EditorId
import com.intellij.openapi.keymap.KeymapManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.vcs.FilePath
import com.intellij.openapi.vcs.changes.ChangeViewDiffRequestProcessor.Wrapper
import com.intellij.openapi.vcs.changes.ui.TreeHandlerDiffRequestProcessor
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.project.ProjectId
import com.intellij.platform.rpc.RemoteApiProviderService
import javax.swing.KeyStroke
import javax.xml.parsers.DocumentBuilderFactory
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.w3c.dom.Element

/**
 * Everything runs inside runBlocking because the remote API methods called further down are
 * suspend functions. The body is one straight sequence, and each section sets up host state such
 * as keymaps, actions and registrations before it queries that state.
 */
fun main() = runBlocking {
  // The parse reads META-INF/plugin.xml from the classpath through ChatInputProvider's class, so
  // it finds the copy that sits beside the plugin's own classes; if that resource is absent, the
  // parse throws before anything is printed.
  val plugin = DocumentBuilderFactory.newInstance().newDocumentBuilder()
    .parse(ChatInputProvider::class.java.getResourceAsStream("/META-INF/plugin.xml"))
  // Only the first extensions element is read, and its child nodes include the whitespace text
  // between tags, not just the elements.
  val registered = plugin.getElementsByTagName("extensions").item(0).childNodes
  // Filtering to Element drops those text nodes. Each remaining tag becomes a map entry from its
  // tag name to a new instance of the class named in its implementation attribute, which needs an
  // accessible no-argument constructor. If two tags share a name, associate keeps the later one.
  val extensions = (0 until registered.length).map { registered.item(it) }.filterIsInstance<Element>()
    .associate { it.tagName to Class.forName(it.getAttribute("implementation")).getDeclaredConstructor().newInstance() }

  // If plugin.xml has no chatInputProvider tag, the lookup yields null and this cast throws.
  val chat = extensions["chatInputProvider"] as ChatInputProvider
  // Key.create records the key under its name, so a lookup by "AIR_PROMPT_INPUT_DOCUMENT" finds
  // this exact key; another create with the same name would replace it in that registry.
  val flagged = Document().apply { putUserData(Key.create("AIR_PROMPT_INPUT_DOCUMENT"), true) }
  // The three cases are a flagged document with no file, an unflagged file named AirPrompt-1, and
  // an unflagged Main.kt. The flagged one has no file, so the printed label falls back to "flagged
  // document".
  for (document in listOf(flagged, Document(VirtualFile("AirPrompt-1")), Document(VirtualFile("Main.kt")))) {
    println("isChatInput(${document.file?.name ?: "flagged document"}): ${chat.isChatInput(Editor(document))}")
  }
  val editor = Editor(flagged)
  val shiftEnter = KeyStroke.getKeyStroke("shift ENTER")
  // The shortcut goes into the active keymap before the queries below, so shift ENTER is bound to
  // the NewLine action id. Ctrl ENTER is left unbound, which gives the contrasting case. Either !!
  // throws if the keymap manager or its active keymap is null.
  KeymapManager.getInstance()!!.activeKeymap!!.addShortcut("Air.Chat.Prompt.NewLine", shiftEnter)
  for (keyStroke in listOf(shiftEnter, KeyStroke.getKeyStroke("ctrl ENTER"))) {
    println("isChatKey($keyStroke): ${chat.isChatKey(editor, keyStroke)}")
  }
  // Overriding toString makes the printed action readable. The action is registered under the same
  // id as the shortcut, and registration must come before getLineBreakAction so the lookup can
  // find it.
  val newLine = object : AnAction() { override fun toString() = "NewLine action" }
  ActionManager.getInstance().registerAction("Air.Chat.Prompt.NewLine", newLine)
  println("getLineBreakAction: ${chat.getLineBreakAction(editor)}")

  val diff = extensions["diffTabFilesProvider"] as DiffTabFilesProvider
  val tree = TreeHandlerDiffRequestProcessor(listOf(Wrapper(FilePath("src/A.kt")), Wrapper(FilePath("src/B.kt"))))
  // The template is evaluated left to right, so show runs before getCurrentChange is read and the
  // printed current change reflects it. If the provider does not handle this processor, the safe
  // call prints null.
  println("changes tree, show src/B.kt: ${diff.filesOf(tree)?.show("src/B.kt")}, current: ${tree.getCurrentChange()?.filePath?.path}")
  // The first request is not a change, so showing src/B.kt should move currentRequest past it to
  // index 2.
  val chain = CacheDiffRequestChainProcessor(DiffRequestChain(listOf("a request that is no change", Wrapper(FilePath("src/A.kt")), Wrapper(FilePath("src/B.kt")))))
  println("chain of changes, show src/B.kt: ${diff.filesOf(chain)?.show("src/B.kt")}, current request: ${chain.currentRequest}")

  println("path to Git: ${(extensions["gitExecutableLocator"] as GitExecutableLocator).findExecutable(Project())}")

  RemoteApiProviderService.register(FormatRemoteApiRemoteApiDescriptorImpl, object : FormatRemoteApi {
    override suspend fun format(editorId: EditorId, startOffsets: List<Int>, endOffsets: List<Int>) =
      println("format arrived: $editorId, ranges ${startOffsets.zip(endOffsets)}")
  })
  RemoteApiProviderService.register(JumpRemoteApiRemoteApiDescriptorImpl, object : JumpRemoteApi {
    override suspend fun includeCurrentCommandAsNavigation(projectId: ProjectId?) =
      println("includeCurrentCommandAsNavigation arrived: $projectId")
  })
  RemoteApiProviderService.register(ProcessRemoteApiRemoteApiDescriptorImpl, object : ProcessRemoteApi {
    // The reply echoes its arguments, so the print shows where each one landed. With the values
    // below, the output is "sh -c 'ls' < input in /tmp" with exit code 0.
    override suspend fun executeCommand(command: String, input: String?, currentDirectoryPath: String?, shell: String, shellcmdflag: String, shellxescape: String, shellxquote: String) =
      ProcessResult("$shell $shellcmdflag $shellxquote$command$shellxquote < $input in $currentDirectoryPath", 0)
  })
  // The two lists pair up by index, so the printed ranges are (0, 10) and (5, 20).
  FormatRemoteApi.getInstance().format(EditorId(1), listOf(0, 5), listOf(10, 20))
  JumpRemoteApi.getInstance().includeCurrentCommandAsNavigation(ProjectId("example"))
  println("executeCommand: ${ProcessRemoteApi.getInstance().executeCommand("ls", "input", "/tmp", "sh", "-c", "", "'")}")

  // The value goes through the topic's own serializer to JSON and back, and the line prints the
  // topic id, the JSON text and the decoded value.
  val json = Json.encodeToString(JUMP_REMOTE_TOPIC.serializer, JumpInfo(3, 7, "src/A.kt", "file", true, 1L))
  println("${JUMP_REMOTE_TOPIC.id}: $json -> ${Json.decodeFromString(JUMP_REMOTE_TOPIC.serializer, json)}")
}
