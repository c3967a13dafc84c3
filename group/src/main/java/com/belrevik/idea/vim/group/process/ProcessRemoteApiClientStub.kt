/*
 * Client-side proxy for ProcessRemoteApi: executeCommand hands the method name, its seven
 * arguments and the current continuation to invocationHandler, then either returns the handler's
 * value at once or suspends until the handler resumes the continuation.
 */
package com.belrevik.idea.vim.group.process

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
public class ProcessRemoteApiClientStub(public val invocationHandler:
    (String, Array<Any?>, Continuation<Any?>) -> Any?) : ProcessRemoteApi {
  /**
   * Packs arguments in declaration order; the descriptor's call reads them back by index 0 to 6.
   */
  public override suspend fun executeCommand(
    command: String,
    input: String?,
    currentDirectoryPath: String?,
    shell: String,
    shellcmdflag: String,
    shellxescape: String,
    shellxquote: String,
  ): ProcessResult = suspendCoroutineUninterceptedOrReturn {
    // The cast is unchecked because the continuation awaits a ProcessResult, while the handler's
    // type lets it resume with any value.
    @Suppress("UNCHECKED_CAST")
    invocationHandler("executeCommand", arrayOf(command, input,
      currentDirectoryPath, shell, shellcmdflag, shellxescape, shellxquote), it as Continuation<Any?>)
  }
}
