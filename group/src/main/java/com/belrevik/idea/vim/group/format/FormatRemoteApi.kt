/*
 * Declares the RPC contract for formatting text in an editor identified by EditorId, and resolves
 * the implementation through RemoteApiProviderService.
 */
package com.belrevik.idea.vim.group.format

import com.intellij.openapi.editor.impl.EditorId
import com.intellij.platform.rpc.RemoteApiProviderService
import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import fleet.rpc.remoteApiDescriptor
import org.jetbrains.annotations.ApiStatus

@Rpc
@ApiStatus.Internal
interface FormatRemoteApi : RemoteApi<Unit> {
  /**
   * Range bounds are sent as two separate lists, not as pairs.
   */
  suspend fun format(editorId: EditorId, startOffsets: List<Int>, endOffsets: List<Int>)

  companion object {
    @JvmStatic
    suspend fun getInstance(): FormatRemoteApi =
      RemoteApiProviderService.resolve(remoteApiDescriptor<FormatRemoteApi>())
  }
}
