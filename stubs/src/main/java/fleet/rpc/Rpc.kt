// Stands in for the IDE platform, which no registry here serves: only the members this project calls.
package fleet.rpc

import kotlin.coroutines.Continuation
import kotlinx.serialization.KSerializer

annotation class Rpc

interface RemoteApi<Metadata>

interface RemoteApiDescriptor<T : RemoteApi<*>> {
  fun getApiFqn(): String
  suspend fun call(impl: T, methodName: String, args: Array<Any?>): Any?
  fun clientStub(proxy: (String, Array<Any?>, Continuation<Any?>) -> Any?): T
  fun getSignature(methodName: String): RpcSignature
}

class RpcSignature(val fqn: String, val parameters: Array<ParameterDescriptor>, val returnType: RemoteKind)

class ParameterDescriptor(val name: String, val remoteKind: RemoteKind)

sealed class RemoteKind {
  class Data(val elementType: KSerializer<*>) : RemoteKind()
}

/** The object named after the interface with the suffix RemoteApiDescriptorImpl. */
@Suppress("UNCHECKED_CAST")
inline fun <reified T : RemoteApi<*>> remoteApiDescriptor(): RemoteApiDescriptor<T> =
  Class.forName(T::class.java.name + "RemoteApiDescriptorImpl").getField("INSTANCE").get(null) as RemoteApiDescriptor<T>
