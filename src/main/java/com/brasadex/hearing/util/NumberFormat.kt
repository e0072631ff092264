package com.brasadex.hearing.util

import kotlin.math.roundToLong

/**
 * The value rounded to a whole number, e.g. 1234.56 gives "1235".
 */
fun Double.toHumanString(): String = roundToLong().toString()
