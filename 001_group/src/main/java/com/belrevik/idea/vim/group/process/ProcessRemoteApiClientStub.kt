package com.belrevik.idea.vim.group.process

import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
public class ProcessRemoteApiClientStub(public val invocationHandler: suspend
    (String, Array<Any?>) -> Any?) : ProcessRemoteApi {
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
  ): ProcessResult = invocationHandler("executeCommand", arrayOf(command, input,
      currentDirectoryPath, shell, shellcmdflag, shellxescape, shellxquote)) as ProcessResult
}
