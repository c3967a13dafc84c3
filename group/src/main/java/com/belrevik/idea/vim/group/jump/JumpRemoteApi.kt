/*
 * Declares the RPC contract that asks the other side to treat the current command as navigation,
 * optionally for a project, and resolves the implementation through RemoteApiProviderService.
 */
package com.belrevik.idea.vim.group.jump

import com.intellij.platform.project.ProjectId
import com.intellij.platform.rpc.RemoteApiProviderService
import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import fleet.rpc.remoteApiDescriptor
import org.jetbrains.annotations.ApiStatus

@Rpc
@ApiStatus.Internal
interface JumpRemoteApi : RemoteApi<Unit> {
  suspend fun includeCurrentCommandAsNavigation(projectId: ProjectId?)

  companion object {
    @JvmStatic
    suspend fun getInstance(): JumpRemoteApi =
      RemoteApiProviderService.resolve(remoteApiDescriptor<JumpRemoteApi>())
  }
}
