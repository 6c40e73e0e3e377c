/*
 * Lists the states a scan's result view can take, and gives each state a colour and a way of being
 * dismissed. Both mappings are when expressions over the enum with no else branch, so a new state
 * does not compile until it has both a colour and a dismiss behaviour.
 */
package eu.dalmedex.scan.tickets.data

import eu.dalmedex.desktop.app.ui.CustomColor
import eu.dalmedex.desktop.app.ui.asColor

enum class ResultState { EMPTY, DIALOG_UNPAID, DIALOG_QUESTIONS, ERROR, WARNING, SUCCESS, SUCCESS_EXIT, LOADING }

enum class DismissBehavior { AutoDismiss, Transient, RequiresUserInteraction }

/**
 * Only the outcomes of a check get their own colour: red for ERROR, orange for WARNING, and green
 * for both success states. The empty, loading and dialog states all share the light grey.
 */
internal fun ResultState.color() = when (this) {
    ResultState.EMPTY -> CustomColor.BrandLightGray.asColor()
    ResultState.DIALOG_UNPAID -> CustomColor.BrandLightGray.asColor()
    ResultState.DIALOG_QUESTIONS -> CustomColor.BrandLightGray.asColor()
    ResultState.ERROR -> CustomColor.BrandRed.asColor()
    ResultState.WARNING -> CustomColor.BrandOrange.asColor()
    ResultState.SUCCESS -> CustomColor.BrandGreen.asColor()
    ResultState.SUCCESS_EXIT -> CustomColor.BrandGreen.asColor()
    ResultState.LOADING -> CustomColor.BrandLightGray.asColor()
}

/**
 * Dismissed automatically:
 * - ERROR, WARNING, SUCCESS, SUCCESS_EXIT
 * User interaction required:
 * - DIALOG_UNPAID, DIALOG_QUESTIONS
 * Transient state:
 * - EMPTY, LOADING
 */
internal fun ResultState.dismissBehavior() = when (this) {
    ResultState.ERROR -> DismissBehavior.AutoDismiss
    ResultState.WARNING -> DismissBehavior.AutoDismiss
    ResultState.SUCCESS -> DismissBehavior.AutoDismiss
    ResultState.SUCCESS_EXIT -> DismissBehavior.AutoDismiss
    ResultState.EMPTY -> DismissBehavior.Transient
    ResultState.LOADING -> DismissBehavior.Transient
    ResultState.DIALOG_UNPAID -> DismissBehavior.RequiresUserInteraction
    ResultState.DIALOG_QUESTIONS -> DismissBehavior.RequiresUserInteraction
}
