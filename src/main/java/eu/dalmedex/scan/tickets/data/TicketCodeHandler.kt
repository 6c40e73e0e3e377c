/*
 * Turns a scanned secret into a displayable result. It runs the check on the current provider
 * against the configured lists and scan type, then maps the result type to a ResultState and a
 * text, and plays a sound for final states. Finally it builds the ResultStateData the views show.
 * Config flags decide whether unpaid tickets open a dialog, whether names are hidden, whether
 * blinking is allowed and whether a badge is printable. A check that throws is reported to Sentry
 * and turned into an ERROR result instead of propagating.
 */
package eu.dalmedex.scan.tickets.data

import eu.dalmedex.desktop.cache.AppCache
import eu.dalmedex.desktop.cache.DataStoreConfigStore
import eu.dalmedex.libpretixsync.SentryInterface
import eu.dalmedex.libpretixsync.check.TicketCheckProvider
import eu.dalmedex.libpretixsync.check.TicketCheckProvider.CheckResult.Type
import eu.dalmedex.libpretixsync.db.Answer
import eu.iamkonstantin.kotlin.gadulka.GadulkaPlayer
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import norrotor.composeapp.generated.resources.Res
import norrotor.composeapp.generated.resources.result_error
import norrotor.composeapp.generated.resources.result_exit
import norrotor.composeapp.generated.resources.result_invalid
import norrotor.composeapp.generated.resources.result_questions
import norrotor.composeapp.generated.resources.result_used
import norrotor.composeapp.generated.resources.server_unreachable
import norrotor.composeapp.generated.resources.status_canceled
import norrotor.composeapp.generated.resources.status_unpaid
import norrotor.composeapp.generated.resources.status_valid
import org.jetbrains.compose.resources.getString

/** A handled scan: what to show, whether it blinks, and the check's result. */
class HandledTicket(val state: ResultState, val data: ResultStateData, val blink: Boolean, val result: TicketCheckProvider.CheckResult)

/**
 * The provider is a function, so each call to handle uses the provider current at that moment
 * rather than one fixed at construction.
 */
class TicketCodeHandler(
    private val config: DataStoreConfigStore,
    private val appCache: AppCache,
    private val provider: () -> TicketCheckProvider,
    private val player: GadulkaPlayer,
    private val sentry: SentryInterface,
    private val connectivity: ConnectivityHelper,
    private val printLayoutFetcher: PrintLayoutFetcher,
) {
    /** Checks [secret] against every selected list and plays the result's sound. */
    suspend fun handle(secret: String, answers: List<Answer>?, ignoreUnpaid: Boolean): HandledTicket = withContext(Dispatchers.IO) {
        val type = config.scanType
        val exit = type == TicketCheckProvider.CheckInType.EXIT
        val result = try {
            provider().check(config.selectedLists, secret, type, answers, ignoreUnpaid)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            sentry.captureException(e)
            TicketCheckProvider.CheckResult(Type.ERROR, e.message)
        }
        // Exit scans turn valid tickets into SUCCESS_EXIT. An unpaid ticket opens the unpaid
        // dialog only when the config asks for it, else it is an error.
        val state = when (result.type) {
            Type.VALID -> if (exit) ResultState.SUCCESS_EXIT else ResultState.SUCCESS
            Type.USED -> ResultState.WARNING
            Type.UNPAID -> if (config.unpaidAsk) ResultState.DIALOG_UNPAID else ResultState.ERROR
            Type.ANSWERS_REQUIRED -> ResultState.DIALOG_QUESTIONS
            Type.CANCELED, Type.INVALID, Type.ERROR -> ResultState.ERROR
        }
        val text = when (result.type) {
            Type.VALID -> if (exit) Res.string.result_exit else Res.string.status_valid
            Type.USED -> Res.string.result_used
            Type.UNPAID -> Res.string.status_unpaid
            Type.ANSWERS_REQUIRED -> Res.string.result_questions
            Type.CANCELED -> Res.string.status_canceled
            Type.INVALID -> Res.string.result_invalid
            Type.ERROR -> Res.string.result_error
        }
        // Only the final result states get a sound; both dialog states stay silent.
        when (state) {
            ResultState.SUCCESS, ResultState.SUCCESS_EXIT -> sound("valid")
            ResultState.WARNING -> sound("warning")
            ResultState.ERROR -> sound("error")
            else -> {}
        }
        // Printable needs a valid or already used ticket, with a known event and product whose
        // layout lookup returns a layout. A lookup that throws counts as no layout, so printing is
        // not offered.
        val printable = (result.type == Type.VALID || result.type == Type.USED) && config.printBadges &&
            result.eventSlug != null && result.productId != null &&
            runCatching { printLayoutFetcher.layoutFor(result.eventSlug, result.productId) }.getOrNull() != null
        // On an ERROR result in online mode the API host is probed, and if it cannot be reached
        // the server-unreachable text replaces the check's own explanation. Empty joined texts
        // become null so views can leave those rows out.
        val data = ResultStateData(
            resultText = getString(text),
            ticketAndVariationName = listOfNotNull(result.ticket, result.variation).joinToString(" - ").ifEmpty { null },
            reasonExplanation = if (result.type == Type.ERROR && !config.offlineMode && !connectivity.isReachable(config.apiUrl))
                getString(Res.string.server_unreachable) else result.reasonExplanation,
            firstScanned = result.firstScanned?.let(::formatFirstScanned),
            attendeeName = result.attendeeName.takeUnless { config.uiHideNames },
            orderCodeAndPositionId = orderCodeAndPositionId(result.orderCode, result.positionId),
            seat = result.seat,
            questionAndAnswers = result.shownAnswers.filter { it.value != null }
                .joinToString("\n") { "${it.question.question}: ${it.value}" }.ifEmpty { null },
            checkInTexts = result.checkinTexts.joinToString("\n").ifEmpty { null },
            printable = printable,
        )
        // Blinking needs the check's attention flag with reduce-motion turned off.
        HandledTicket(state, data, result.isRequireAttention && !config.uiReduceMotion, result)
    }

    private fun sound(name: String) {
        // A sound file missing from the resources is skipped without error.
        if (config.playSound) javaClass.getResource("/sounds/$name.wav")?.let { player.play(it.toString()) }
    }

    /**
     * The timestamp is shown in the system zone in medium localized form; a value that does not
     * parse as an offset date-time is shown unchanged.
     */
    private fun formatFirstScanned(value: String): String = try {
        OffsetDateTime.parse(value).atZoneSameInstant(ZoneId.systemDefault())
            .format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM))
    } catch (e: Exception) {
        value
    }
}
