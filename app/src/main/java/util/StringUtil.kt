package util

/** The date formats by the name some callers use for them. */
typealias StringUtil = DateFormatter
