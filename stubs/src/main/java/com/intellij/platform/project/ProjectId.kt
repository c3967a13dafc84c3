// Stands in for the IDE platform, which no registry here serves: only the members this project calls.
package com.intellij.platform.project

import kotlinx.serialization.Serializable

@Serializable
data class ProjectId(val id: String)
