/*
 * Serializable result of a remote command, where both output and exitCode default to null when
 * absent.
 */
package com.belrevik.idea.vim.group.process

import kotlinx.serialization.Serializable

@Serializable
data class ProcessResult(val output: String? = null, val exitCode: Int? = null)
