/*
 * Project-scoped remote topic "ideavim.jump" carrying messages serialized with JumpInfo's
 * serializer.
 */
package com.belrevik.idea.vim.group.jump

import com.intellij.platform.rpc.topics.ProjectRemoteTopic

val JUMP_REMOTE_TOPIC = ProjectRemoteTopic("ideavim.jump", JumpInfo.serializer())
