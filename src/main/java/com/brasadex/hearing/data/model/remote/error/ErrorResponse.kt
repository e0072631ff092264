/*
 * Holds an error body; both fields default to null when absent.
 */
package com.brasadex.hearing.data.model.remote.error

import androidx.annotation.Keep

@Keep
data class ErrorResponse(
    val messages: List<String>? = null,
    val code: String? = null,
)
