/*
 * Implements FormatRemoteApi on the calling side. Each format call becomes one invocationHandler
 * call with the method name and an argument array, so the handler alone decides how the request
 * travels and when the coroutine resumes.
 */
package com.belrevik.idea.vim.group.format

import com.intellij.openapi.editor.impl.EditorId
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
class FormatRemoteApiClientStub(
  val invocationHandler: (methodName: String,
                                            args: Array<Any?>,
                                            continuation: Continuation<Any?>,
  ) -> Any?,
) : FormatRemoteApi {
  @Suppress("UNCHECKED_CAST")
  override suspend fun format(
    editorId: EditorId, startOffsets: List<Int>, endOffsets: List<Int>): Unit =
    // The handler receives the raw continuation and may return COROUTINE_SUSPENDED
    suspendCoroutineUninterceptedOrReturn {
      // The argument order here must match the indices that the descriptor's call reads: editorId
      // at 0, then startOffsets and endOffsets.
      invocationHandler.invoke(
        "format",
        arrayOf(editorId, startOffsets, endOffsets),
        it as Continuation<Any?>)
    }
}
