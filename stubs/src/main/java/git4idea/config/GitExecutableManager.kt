// Stands in for the IDE platform, which no registry here serves: only the members this project calls.
package git4idea.config

import com.intellij.openapi.project.Project
import java.io.File

object GitExecutableManager {
  fun getInstance() = this

  /** The first `git` on PATH, or plain `git` where PATH has none. */
  fun getPathToGit(project: Project): String =
    System.getenv("PATH").orEmpty().split(File.pathSeparator).map { File(it, "git") }
      .firstOrNull { it.canExecute() }?.absolutePath ?: "git"
}
