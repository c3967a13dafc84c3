// Stands in for the IDE platform, which no registry here serves: only the members this project calls.
package com.intellij.openapi.project

class Project
