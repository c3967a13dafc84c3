/*
 * These tests check that each remote API, once registered with RemoteApiProviderService, receives
 * its arguments and returns its result through getInstance, which runs in-process with every value
 * passing through JSON. The registry is a static map keyed by API name, so registrations outlive a
 * test; each test therefore registers its own implementation before calling, replacing any earlier
 * one. A final check drives each descriptor directly and expects unknown method names to be
 * refused.
 */
package com.belrevik.idea.vim.group

import com.belrevik.idea.vim.group.format.FormatRemoteApi
import com.belrevik.idea.vim.group.format.FormatRemoteApiRemoteApiDescriptorImpl
import com.belrevik.idea.vim.group.jump.JUMP_REMOTE_TOPIC
import com.belrevik.idea.vim.group.jump.JumpInfo
import com.belrevik.idea.vim.group.jump.JumpRemoteApi
import com.belrevik.idea.vim.group.jump.JumpRemoteApiRemoteApiDescriptorImpl
import com.belrevik.idea.vim.group.process.ProcessRemoteApi
import com.belrevik.idea.vim.group.process.ProcessRemoteApiRemoteApiDescriptorImpl
import com.belrevik.idea.vim.group.process.ProcessResult
import com.intellij.openapi.editor.impl.EditorId
import com.intellij.platform.project.ProjectId
import com.intellij.platform.rpc.RemoteApiProviderService
import fleet.rpc.RemoteApi
import fleet.rpc.RemoteApiDescriptor
import kotlin.test.Test
import kotlin.test.assertContains
import kotlin.test.assertEquals
import kotlin.test.assertFails
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json

class RemoteApiTest {
  /**
   * This records arguments in the order they arrive. Each assertion compares the whole list, so
   * both the order of calls and the number of calls matter.
   */
  private val arrived = mutableListOf<Any?>()

  @Test
  fun `format arrives with the editor id and both offset lists in order`() = runBlocking<Unit> {
    RemoteApiProviderService.register(FormatRemoteApiRemoteApiDescriptorImpl, object : FormatRemoteApi {
      override suspend fun format(editorId: EditorId, startOffsets: List<Int>, endOffsets: List<Int>) {
        arrived.addAll(listOf(editorId, startOffsets, endOffsets))
      }
    })
    // The arguments reach the implementation after a JSON round trip, so the assertion depends on
    // equality, which EditorId gets as a data class, rather than on identity.
    FormatRemoteApi.getInstance().format(EditorId(7), listOf(0, 5), listOf(10, 20))
    assertEquals<List<Any?>>(listOf(EditorId(7), listOf(0, 5), listOf(10, 20)), arrived)
  }

  @Test
  fun `includeCurrentCommandAsNavigation arrives with a project id and with null`() = runBlocking<Unit> {
    RemoteApiProviderService.register(JumpRemoteApiRemoteApiDescriptorImpl, object : JumpRemoteApi {
      override suspend fun includeCurrentCommandAsNavigation(projectId: ProjectId?) {
        arrived += projectId
      }
    })
    JumpRemoteApi.getInstance().includeCurrentCommandAsNavigation(ProjectId("p"))
    // A null ProjectId has to survive the round trip as null, because the parameter's serializer
    // must accept the nullable value.
    JumpRemoteApi.getInstance().includeCurrentCommandAsNavigation(null)
    assertEquals<List<Any?>>(listOf(ProjectId("p"), null), arrived)
  }

  @Test
  fun `executeCommand arrives with each argument in its place and its result comes back`() = runBlocking<Unit> {
    // Results are handed out in call order: the first call gets ProcessResult("out", 0) and the
    // second gets the default one.
    val results = ArrayDeque(listOf(ProcessResult("out", 0), ProcessResult()))
    RemoteApiProviderService.register(ProcessRemoteApiRemoteApiDescriptorImpl, object : ProcessRemoteApi {
      override suspend fun executeCommand(command: String, input: String?, currentDirectoryPath: String?, shell: String, shellcmdflag: String, shellxescape: String, shellxquote: String): ProcessResult {
        // Because of the delay, the implementation really suspends. The call then completes later
        // through the continuation rather than returning its value directly from the client stub.
        delay(1)
        arrived.add(listOf(command, input, currentDirectoryPath, shell, shellcmdflag, shellxescape, shellxquote))
        return results.removeFirst()
      }
    })
    val process = ProcessRemoteApi.getInstance()
    // "\\" is a single backslash and "\"" is a double quote, so the round trip must keep
    // characters that JSON escapes.
    assertEquals(ProcessResult("out", 0), process.executeCommand("ls", "in", "/tmp", "sh", "-c", "\\", "'"))
    assertEquals(ProcessResult(), process.executeCommand("pwd", null, null, "bash", "-lc", "^", "\""))
    assertEquals<List<Any?>>(listOf(listOf("ls", "in", "/tmp", "sh", "-c", "\\", "'"), listOf("pwd", null, null, "bash", "-lc", "^", "\"")), arrived)
  }

  @Test
  fun `a JumpInfo encoded with the topic's serializer decodes equal`() {
    val info = JumpInfo(3, 7, "src/A.kt", "file", true, 42L)
    assertEquals(info, Json.decodeFromString(JUMP_REMOTE_TOPIC.serializer, Json.encodeToString(JUMP_REMOTE_TOPIC.serializer, info)))
  }

  @Test
  fun `each descriptor refuses an unknown method, naming its API`() = runBlocking<Unit> {
    refusesUnknownMethod(FormatRemoteApiRemoteApiDescriptorImpl)
    refusesUnknownMethod(JumpRemoteApiRemoteApiDescriptorImpl)
    refusesUnknownMethod(ProcessRemoteApiRemoteApiDescriptorImpl)
  }

  /**
   * The client stub's proxy throws if it is ever invoked. Only getSignature and call are exercised
   * here, so it never runs.
   */
  private suspend fun <T : RemoteApi<*>> refusesUnknownMethod(descriptor: RemoteApiDescriptor<T>) {
    val impl = descriptor.clientStub { _, _, _ -> error("not called") }
    // assertFails is inline, which is why the suspend call below may sit inside its block and why
    // this helper is itself suspend. A throwable with no message makes the !! fail the test.
    assertContains(assertFails { descriptor.getSignature("unknown") }.message!!, descriptor.getApiFqn())
    assertContains(assertFails { descriptor.call(impl, "unknown", arrayOf()) }.message!!, descriptor.getApiFqn())
  }
}
