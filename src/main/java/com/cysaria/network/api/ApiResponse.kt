/*
 * Wraps an API payload with error details; an error code of zero or less counts as success.
 */
package com.cysaria.network.api

data class ApiResponse<T>(
  val response: T? = null,
  val authUserId: Long = 0,
  val error: List<String>? = null,
  val errorCode: Int = 0,
  val atoms: List<String>? = null,
) {

  val isSuccessful: Boolean
    get() = errorCode <= 0

  @Transient
  var requestId: String? = null
}
