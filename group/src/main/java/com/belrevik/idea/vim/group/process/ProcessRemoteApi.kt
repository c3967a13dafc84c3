/*
 * Declares an RPC interface that runs a shell command remotely and returns a ProcessResult.
 * getInstance resolves it through RemoteApiProviderService and throws IllegalStateException when
 * no descriptor is registered.
 */
package com.belrevik.idea.vim.group.process

import com.intellij.platform.rpc.RemoteApiProviderService

import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import fleet.rpc.remoteApiDescriptor

import org.jetbrains.annotations.ApiStatus

@Rpc
@ApiStatus.Internal
interface ProcessRemoteApi : RemoteApi<Unit> {
  suspend fun executeCommand(command: String, input: String?, currentDirectoryPath: String?, shell: String, shellcmdflag: String, shellxescape: String, shellxquote: String): ProcessResult
  
  companion object {
    @JvmStatic
    public suspend fun getInstance(): ProcessRemoteApi = RemoteApiProviderService.resolve(remoteApiDescriptor<ProcessRemoteApi>() ?: error("""Couldn't get remoteApiDescriptor for ${ProcessRemoteApi::class}, enable RPC plugin"""))
  }
}
