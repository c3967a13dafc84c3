// Stands in for the IDE platform, which no registry here serves: only the members this project calls.
package com.intellij.platform.rpc.topics

import kotlinx.serialization.KSerializer

class ProjectRemoteTopic<E>(val id: String, val serializer: KSerializer<E>)
