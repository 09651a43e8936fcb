/*
 * Gives Java and Kotlin one shared way to log the boolean result of a call.
 */
@file:JvmName("FeedbackUtils")

package com.branevia.cheese.utils

import timber.log.Timber

/**
 * Logs the result of a fire-and-forget call (a feedback mail intent, a posted runnable). Java
 * calls it as FeedbackUtils.logResult(sent), Kotlin as sent.ok().
 */
@JvmName("logResult")
fun Boolean?.ok() {
    Timber.d("Result: %s", this)
}
