/*
 * Holds an optional lower and upper date bound, each a nullable Long.
 */
package eu.dalmedex.scan.tickets.presentation

data class DateConfig(
    val minDate: Long?,
    val maxDate: Long?,
)
