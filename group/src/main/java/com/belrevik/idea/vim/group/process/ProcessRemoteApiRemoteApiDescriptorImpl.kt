/*
 * Bridges ProcessRemoteApi to the fleet.rpc runtime for its single executeCommand method.
 * getSignature lists the seven parameters with their serializers and the ProcessResult return
 * type. call unpacks a positional argument array back into named arguments on an implementation,
 * and clientStub wraps a proxy function in a stub. The parameter order in getSignature and the
 * indexes in call must stay aligned, or arguments reach the wrong parameter.
 */
package com.belrevik.idea.vim.group.process

import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature

import kotlin.coroutines.Continuation

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
public object ProcessRemoteApiRemoteApiDescriptorImpl : RemoteApiDescriptor<ProcessRemoteApi> {
  public override fun getSignature(methodName: String): RpcSignature = when (methodName) {
    "executeCommand" -> {
      // Only input and currentDirectoryPath use nullable serializers, so the other five strings
      // must be non-null.
      val parameterDescriptors = arrayOf(ParameterDescriptor(name = "command", remoteKind =
          RemoteKind.Data(elementType = String.serializer())),
          ParameterDescriptor(name = "input", remoteKind = RemoteKind.Data(elementType =
          String.serializer().nullable)),
          ParameterDescriptor(name = "currentDirectoryPath", remoteKind = RemoteKind.Data(elementType
          = String.serializer().nullable)),
          ParameterDescriptor(name = "shell", remoteKind = RemoteKind.Data(elementType =
          String.serializer())),
          ParameterDescriptor(name = "shellcmdflag", remoteKind = RemoteKind.Data(elementType =
          String.serializer())),
          ParameterDescriptor(name = "shellxescape", remoteKind = RemoteKind.Data(elementType =
          String.serializer())),
          ParameterDescriptor(name = "shellxquote", remoteKind = RemoteKind.Data(elementType =
          String.serializer())))
      RpcSignature(fqn = "executeCommand", parameters = parameterDescriptors, returnType =
          RemoteKind.Data(elementType = ProcessResult.serializer()))
    }
    else -> error("com.belrevik.idea.vim.group.process.ProcessRemoteApi does not have method $methodName")
  }

  public override suspend fun call(impl: ProcessRemoteApi, methodName: String, args: Array<Any?>):
      Any? = when (methodName) {
        "executeCommand" -> {
          // Casts are positional: args[1] and args[2] accept null, while a null or non-String
          // value at any other index throws at the cast.
          impl.executeCommand(command = args[0] as String, input = args[1] as
              String?, currentDirectoryPath = args[2] as String?, shell = args[3] as String,
              shellcmdflag = args[4] as String, shellxescape = args[5] as String, shellxquote =
              args[6] as String)
        }
        else -> error("com.belrevik.idea.vim.group.process.ProcessRemoteApi does not have method $methodName")
      }

  public override fun clientStub(proxy: (String, Array<Any?>, Continuation<Any?>) -> Any?): ProcessRemoteApi =
      ProcessRemoteApiClientStub(invocationHandler = proxy)

  public override fun getApiFqn(): String = "com.belrevik.idea.vim.group.process.ProcessRemoteApi"
}
