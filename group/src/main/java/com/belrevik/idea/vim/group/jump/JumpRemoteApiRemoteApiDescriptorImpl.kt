/*
 * Describes the JumpRemoteApi RPC interface to the fleet.rpc runtime. It maps a method name to a
 * serializable signature, dispatches an incoming call's untyped argument array onto a concrete
 * implementation, and builds a client stub that forwards calls to a proxy function. The method
 * names and argument positions in getSignature and call must match each other.
 */
package com.belrevik.idea.vim.group.jump

import com.intellij.platform.project.ProjectId

import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature

import kotlin.coroutines.Continuation

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
public object JumpRemoteApiRemoteApiDescriptorImpl : RemoteApiDescriptor<JumpRemoteApi> {
  /**
   * Any name other than includeCurrentCommandAsNavigation fails through error with an
   * IllegalStateException.
   */
  public override fun getSignature(methodName: String): RpcSignature =
      when (methodName) {
        "includeCurrentCommandAsNavigation" -> {
          val parameterDescriptors = arrayOf(
              ParameterDescriptor(name = "projectId",
              remoteKind = RemoteKind.Data(elementType = ProjectId.serializer().nullable))
          )
          RpcSignature(fqn = "includeCurrentCommandAsNavigation", parameters = parameterDescriptors,
              returnType = RemoteKind.Data(elementType = Unit.serializer()))
        }
        else -> error("com.belrevik.idea.vim.group.jump.JumpRemoteApi does not have method $methodName")
      }

  public override suspend fun call(impl: JumpRemoteApi, methodName: String, args: Array<Any?>):
      Any? = when (methodName) {
        "includeCurrentCommandAsNavigation" -> {
          // args[0] is cast to ProjectId?, so a null project id passes through, while a value of
          // another type throws ClassCastException.
          impl.includeCurrentCommandAsNavigation(projectId = args[0] as
              ProjectId?)
        }
        else -> error("com.belrevik.idea.vim.group.jump.JumpRemoteApi does not have method $methodName")
      }

  public override fun clientStub(proxy: (String, Array<Any?>, Continuation<Any?>) -> Any?): JumpRemoteApi =
      JumpRemoteApiClientStub(invocationHandler = proxy)

  public override fun getApiFqn(): String = "com.belrevik.idea.vim.group.jump.JumpRemoteApi"
}
