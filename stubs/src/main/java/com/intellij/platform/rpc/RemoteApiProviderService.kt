// Stands in for the IDE platform, which no registry here serves: only the members this project calls.
package com.intellij.platform.rpc

import fleet.rpc.RemoteApi
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/** Carries each call in-process, through the serializers of the method's signature. */
class RemoteApiProviderService {
  companion object {
    private val implementations = ConcurrentHashMap<String, Any>()

    /** The serving side: [impl] answers the calls to the API of [descriptor]. */
    fun <T : RemoteApi<*>> register(descriptor: RemoteApiDescriptor<T>, impl: T) {
      implementations[descriptor.getApiFqn()] = impl
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : RemoteApi<*>> resolve(descriptor: RemoteApiDescriptor<T>): T = descriptor.clientStub { methodName, args, continuation ->
      val impl = implementations[descriptor.getApiFqn()] as T? ?: error("No implementation is registered for ${descriptor.getApiFqn()}")
      val signature = descriptor.getSignature(methodName)
      val sent = Array(args.size) { transfer(signature.parameters[it].remoteKind, args[it]) }
      suspend { transfer(signature.returnType, descriptor.call(impl, methodName, sent)) }.startCoroutineUninterceptedOrReturn(continuation)
    }

    @Suppress("UNCHECKED_CAST")
    private fun transfer(kind: RemoteKind, value: Any?): Any? {
      val serializer = (kind as RemoteKind.Data).elementType as KSerializer<Any?>
      return Json.decodeFromString(serializer, Json.encodeToString(serializer, value))
    }
  }
}
