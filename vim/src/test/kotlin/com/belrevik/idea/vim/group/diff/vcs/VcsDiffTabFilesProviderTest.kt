/*
 * These tests check which diff processors VcsDiffTabFilesProvider handles and how showing a path
 * moves each one. For a changes tree, showing a path must make that change current even when the
 * tree's own showChange refuses or throws. For a request chain, it moves currentRequest to the
 * first matching change, and the provider offers nothing when the chain holds no change or the
 * processor is of another kind.
 */
package com.belrevik.idea.vim.group.diff.vcs

import com.intellij.diff.impl.CacheDiffRequestChainProcessor
import com.intellij.diff.impl.DiffRequestChain
import com.intellij.diff.impl.DiffRequestProcessor
import com.intellij.openapi.vcs.FilePath
import com.intellij.openapi.vcs.changes.ChangeViewDiffRequestProcessor.Wrapper
import com.intellij.openapi.vcs.changes.ui.TreeHandlerDiffRequestProcessor
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue

class VcsDiffTabFilesProviderTest {
  private val provider = VcsDiffTabFilesProvider()
  private val a = Wrapper(FilePath("src/A.kt"))
  private val b = Wrapper(FilePath("src/B.kt"))

  @Test
  fun `a changes tree shows a change by its path and selects it in the tree`() {
    val tree = TreeHandlerDiffRequestProcessor(listOf(a, b))
    val files = provider.filesOf(tree)!!
    // With ||, show still runs when canShow is false, so both calls must return false for
    // src/C.kt. The current change then stays null.
    assertFalse(files.canShow("src/C.kt") || files.show("src/C.kt"))
    assertNull(tree.getCurrentChange())
    // With &&, both calls run for src/B.kt, after which the tree's current change and its
    // selection both point at b.
    assertTrue(files.canShow("src/B.kt") && files.show("src/B.kt"))
    assertEquals(b, tree.getCurrentChange())
    assertEquals(b, tree.selectedChange)
  }

  @Test
  fun `a changes tree whose showChange fails still shows the change`() {
    // One tree refuses and the other throws from showChange. For both, show must still return true
    // and set the current change; the selection is not checked here.
    val refusing = object : TreeHandlerDiffRequestProcessor(listOf(a, b)) {
      override fun showChange(filePath: FilePath) = false
    }
    val throwing = object : TreeHandlerDiffRequestProcessor(listOf(a, b)) {
      override fun showChange(filePath: FilePath): Boolean = error("no tree")
    }
    for (tree in listOf(refusing, throwing)) {
      assertTrue(provider.filesOf(tree)!!.show("src/B.kt"))
      assertEquals(b, tree.getCurrentChange())
    }
  }

  @Test
  fun `a chain shows the first request with the path, passing over requests that are no change`() {
    // The chain holds a non-change at index 0, a at 1, b at 2, and a second src/B.kt at 3. Showing
    // src/B.kt therefore lands on index 2, and a failed show of src/C.kt leaves that index
    // unchanged.
    val chain = CacheDiffRequestChainProcessor(DiffRequestChain(listOf("no change", a, b, Wrapper(FilePath("src/B.kt")))))
    val files = provider.filesOf(chain)!!
    assertTrue(files.show("src/B.kt"))
    assertEquals(2, chain.currentRequest)
    assertFalse(files.show("src/C.kt"))
    assertEquals(2, chain.currentRequest)
  }

  @Test
  fun `no files for a chain with no change or another kind of processor`() {
    // A chain whose only request is not a change gives null, just as a processor of an unrelated
    // kind does.
    assertNull(provider.filesOf(CacheDiffRequestChainProcessor(DiffRequestChain(listOf("no change")))))
    assertNull(provider.filesOf(object : DiffRequestProcessor() {}))
  }
}
