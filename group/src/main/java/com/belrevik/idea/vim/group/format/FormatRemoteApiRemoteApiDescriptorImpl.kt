/*
 * Describes FormatRemoteApi to the RPC layer. It gives the interface's fully qualified name and
 * dispatches an incoming call by method name onto a local implementation. It also builds the
 * calling-side stub and lists the serializers for each parameter and the result. call and
 * getSignature match on the same method name string, so adding a method means extending both
 * branches in step with the stub.
 */
package com.belrevik.idea.vim.group.format

import com.intellij.openapi.editor.impl.EditorId
import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature
import kotlin.coroutines.Continuation
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
object FormatRemoteApiRemoteApiDescriptorImpl : RemoteApiDescriptor<FormatRemoteApi> {
  override fun getApiFqn(): String = "com.belrevik.idea.vim.group.format.FormatRemoteApi"

  @Suppress("UNCHECKED_CAST")
  override suspend fun call(
    impl: FormatRemoteApi,
    methodName: String,
    args: Array<Any?>,
  ): Any? {
    // Arguments are cast by position with no checks, so an array that is out of order fails with
    // ClassCastException.
    when (methodName) {
      "format" -> return impl.format(
        args[0] as EditorId, args[1] as List<Int>, args[2] as List<Int>)
      else -> throw IllegalStateException("com.belrevik.idea.vim.group.format.FormatRemoteApi does not have method ${methodName}")
    }
  }

  /**
   * Wraps the transport proxy in FormatRemoteApiClientStub so callers use a plain FormatRemoteApi.
   */
  override fun clientStub(proxy: (
    methodName: String,
    args: Array<Any?>,
    continuation: Continuation<Any?>) -> Any?,
  ): FormatRemoteApi = FormatRemoteApiClientStub(proxy)

  override fun getSignature(methodName: String): RpcSignature {
    // Descriptors follow the same order as the args array, and Unit.serializer covers the empty
    // result.
    when (methodName) {
      "format" -> return RpcSignature("format", arrayOf<ParameterDescriptor>(
        ParameterDescriptor("editorId", RemoteKind.Data(EditorId.serializer())),
        ParameterDescriptor("startOffsets", RemoteKind.Data(ListSerializer(Int.serializer()))),
        ParameterDescriptor("endOffsets", RemoteKind.Data(ListSerializer(Int.serializer()))),
      ), RemoteKind.Data(Unit.serializer()))
      else -> throw IllegalStateException("com.belrevik.idea.vim.group.format.FormatRemoteApi does not have method ${methodName}")
    }
  }
}
