/*
 * These tests check that GitPluginExecutableLocator returns GitExecutableManager's path when the
 * Git plugin's classes are available. When they cannot be loaded, it must return null rather than
 * fail; the test arranges that by loading the locator through a class loader that refuses git4idea
 * classes.
 */
package com.belrevik.idea.vim.group.git

import com.intellij.openapi.project.Project
import git4idea.config.GitExecutableManager
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull

class GitPluginExecutableLocatorTest {
  private val project = Project()

  @Test
  fun `findExecutable gives the Git plugin's path to Git`() {
    assertEquals(GitExecutableManager.getInstance().getPathToGit(project), GitPluginExecutableLocator().findExecutable(project))
  }

  @Test
  fun `findExecutable gives null where the Git plugin's classes can't be loaded`() {
    // git4idea classes always throw ClassNotFoundException, and other unrelated classes go to the
    // parent. Classes whose names start with the locator's name are defined here from the parent's
    // bytes, so their references to git4idea resolve through this loader and fail. findLoadedClass
    // stops the same class from being defined twice.
    val withoutGit = object : ClassLoader(javaClass.classLoader) {
      override fun loadClass(name: String, resolve: Boolean): Class<*> = when {
        name.startsWith("git4idea.") -> throw ClassNotFoundException(name)
        !name.startsWith(GitPluginExecutableLocator::class.java.name) -> super.loadClass(name, resolve)
        else -> findLoadedClass(name) ?: parent.getResourceAsStream(name.replace('.', '/') + ".class")!!.readBytes()
          .let { defineClass(name, it, 0, it.size) }
      }
    }
    val locator = withoutGit.loadClass(GitPluginExecutableLocator::class.java.name).getDeclaredConstructor().newInstance()
    // The cast works because GitExecutableLocator comes from the parent loader and is shared with
    // the test, and the expected result is null rather than a thrown error.
    assertNull((locator as GitExecutableLocator).findExecutable(project))
  }
}
