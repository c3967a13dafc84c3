/*
 * Serializable record of one jump: position, file, protocol, added flag, timestamp.
 */
package com.belrevik.idea.vim.group.jump

import kotlinx.serialization.Serializable

@Serializable
data class JumpInfo(
  val line: Int,
  val col: Int,
  val filepath: String,
  val protocol: String,
  val added: Boolean,
  val timestamp: Long,
)
