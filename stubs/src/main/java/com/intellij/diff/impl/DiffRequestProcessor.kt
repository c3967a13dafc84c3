// Stands in for the IDE platform, which no registry here serves: only the members this project calls.
package com.intellij.diff.impl

abstract class DiffRequestProcessor

class DiffRequestChain(val requests: List<Any>)

class CacheDiffRequestChainProcessor(val requestChain: DiffRequestChain) : DiffRequestProcessor() {
  var currentRequest = 0
}
