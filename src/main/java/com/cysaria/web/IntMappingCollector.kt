/*
 * Emits each ImageAttachLimit's uploadImagesCount, and any other value fails the cast.
 */
package com.cysaria.web

import kotlinx.coroutines.flow.FlowCollector
import limits.ImageAttachLimit

class IntMappingCollector(val upstream: FlowCollector<Int>) : FlowCollector<Any> {
  override suspend fun emit(value: Any) {
    upstream.emit((value as ImageAttachLimit).uploadImagesCount)
  }
}
