// Stands in for the IDE platform, which no registry here serves: only the members this project calls.
package com.intellij.openapi.editor.impl

import kotlinx.serialization.Serializable

@Serializable
data class EditorId(val id: Long)
