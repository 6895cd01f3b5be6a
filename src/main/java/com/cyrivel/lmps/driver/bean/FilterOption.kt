/*
 * Pairs an integer key with a string value; equality compares both.
 */
package com.cyrivel.lmps.driver.bean

data class FilterOption(val key: Int, val value: String)
