/*
 * Implements JumpRemoteApi on the calling side. includeCurrentCommandAsNavigation hands its method
 * name, a one-element argument array and the raw continuation to invocationHandler, and that
 * handler's return value becomes the call's result.
 */
package com.belrevik.idea.vim.group.jump

import com.intellij.platform.project.ProjectId
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
class JumpRemoteApiClientStub(
  val invocationHandler: (methodName: String,
                                            args: Array<Any?>,
                                            continuation: Continuation<Any?>,
  ) -> Any?,
) : JumpRemoteApi {
  @Suppress("UNCHECKED_CAST")
  override suspend fun includeCurrentCommandAsNavigation(projectId: ProjectId?): Unit =
    // The handler receives the raw continuation and may return COROUTINE_SUSPENDED
    suspendCoroutineUninterceptedOrReturn {
      // The array always holds one slot, even when projectId is null, so the receiving side sees a
      // fixed argument count.
      invocationHandler.invoke(
        "includeCurrentCommandAsNavigation",
        arrayOf(projectId),
        it as Continuation<Any?>)
    }
}
