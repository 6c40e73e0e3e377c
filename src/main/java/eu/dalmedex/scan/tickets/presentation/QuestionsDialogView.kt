/*
 * Shows a dialog of the questions a ticket check needs answered and collects the answers. The view
 * resets the shared view model for each new question list, draws one field per question chosen by
 * its type code, and its confirm button calls submit. The view model keeps answer strings keyed by
 * question server id, with extra maps for chosen phone countries, validation errors and which
 * values are photo paths. Submit checks required fields, formats phone numbers and uploads photos,
 * and only after that hands the answers to the caller. Picked dates are stored as ISO yyyy-MM-dd
 * strings.
 */
package eu.dalmedex.scan.tickets.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.vanniktech.locale.Country
import eu.dalmedex.desktop.app.ui.DialogBottomBar
import eu.dalmedex.desktop.app.ui.FieldSpinner
import eu.dalmedex.desktop.app.ui.FieldTextInput
import eu.dalmedex.desktop.app.ui.FieldValidationState
import eu.dalmedex.desktop.app.ui.RequiredTextLabel
import eu.dalmedex.desktop.app.ui.SelectableValue
import eu.dalmedex.desktop.app.ui.option
import eu.dalmedex.desktop.cache.DataStoreConfigStore
import eu.dalmedex.desktop.webcam.presentation.WebCam
import eu.dalmedex.libpretixsync.api.DalmedexApi
import eu.dalmedex.libpretixsync.check.TicketCheckProvider
import eu.dalmedex.libpretixsync.db.Answer
import eu.dalmedex.libpretixsync.db.Question
import eu.dalmedex.scan.tickets.data.calculateDefaultCountry
import java.io.File
import java.time.LocalDate
import java.util.logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import norrotor.composeapp.generated.resources.Res
import norrotor.composeapp.generated.resources.cancel
import norrotor.composeapp.generated.resources.no
import norrotor.composeapp.generated.resources.ok
import norrotor.composeapp.generated.resources.question_required
import norrotor.composeapp.generated.resources.take_a_photo
import norrotor.composeapp.generated.resources.upload_failed
import norrotor.composeapp.generated.resources.yes

/**
 * Used only to log failed photo uploads.
 */
private val log = Logger.getLogger("QuestionsDialog")
/**
 * Milliseconds per day, for turning the picker's UTC millis into epoch days and back.
 */
private const val DAY = 86_400_000L

/** Holds the answers being typed; [show] starts over for each new set of questions, as the view model outlives a dialog. */
class QuestionsDialogViewModel(private val config: DataStoreConfigStore, private val api: DalmedexApi) : ViewModel() {
    /**
     * Kept to tell, by identity, whether show gets the same list again.
     */
    private var questions: List<TicketCheckProvider.QuestionAnswer>? = null
    /**
     * Ids of questions whose value is a local photo path that submit must upload instead of
     * sending as text.
     */
    private val photos = mutableSetOf<Long>()
    /**
     * Multiple choice answers hold comma-joined option ids, yes/no answers "true" or "false".
     */
    val values = mutableStateMapOf<Long, String>()
    /**
     * The country code chosen in a phone field; when absent, phoneValue detects one from the
     * number.
     */
    val phoneCountries = mutableStateMapOf<Long, String>()
    /**
     * Cleared and refilled on every submit.
     */
    val errors = mutableStateMapOf<Long, StringResource>()
    /**
     * Disables confirm while submit runs; show and a failed upload set it back to false.
     */
    var busy by mutableStateOf(false)
        private set

    fun show(questions: List<TicketCheckProvider.QuestionAnswer>) {
        // The same list instance keeps what was typed, while a new list, even an equal one, starts
        // over.
        if (questions === this.questions) return
        this.questions = questions
        values.clear()
        phoneCountries.clear()
        errors.clear()
        photos.clear()
        busy = false
        // Prefills the answers the check already has.
        questions.forEach { qa -> qa.value?.let { values[qa.question.server_id] = it } }
    }

    /**
     * The value stays a file path until submit uploads it.
     */
    fun photoTaken(question: Question, path: String) {
        values[question.server_id] = path
        photos += question.server_id
    }

    /** Refuses empty required fields; else uploads new photos off the UI thread and hands over the answers. */
    fun submit(onAnswers: (List<Answer>) -> Unit) {
        // With no list shown nothing is asked, and submit hands over an empty answer list.
        val asked = questions.orEmpty().map { it.question }
        errors.clear()
        // A multiple choice question with every box unticked holds an empty string, so it counts
        // as blank here.
        asked.filter { it.required && values[it.server_id].isNullOrBlank() }.forEach { errors[it.server_id] = Res.string.question_required }
        if (errors.isNotEmpty()) return
        busy = true
        viewModelScope.launch {
            // Blank answers are left out. TEL answers are normalized, and photo answers are
            // replaced by what the upload returns.
            val answers = asked.mapNotNull { q -> values[q.server_id]?.takeIf { it.isNotBlank() }?.let { q to it } }.map { (q, value) ->
                if (q.server_id !in photos) Answer(q, if (q.type == "TEL") phoneValue(value, phoneCountries[q.server_id]) else value)
                else try {
                    Answer(q, withContext(Dispatchers.IO) { api.uploadFile(File(value), "image/png") })
                } catch (e: Exception) {
                    log.warning("Upload of $value failed: $e")
                    errors[q.server_id] = Res.string.upload_failed
                    busy = false
                    return@launch
                }
            }
            // Reached only after every photo upload has finished.
            onAnswers(answers)
        }
    }
}

/** The number in international form, for a national number with the chosen (else the detected) country's code. */
private fun phoneValue(number: String, country: String?): String {
    val util = PhoneNumberUtil.getInstance()
    // With no chosen country, a "+" number yields its own region, others the default locale's
    // country. A number that fails to parse or format for that region is kept as typed.
    val region = country ?: calculateDefaultCountry(number).code
    return runCatching { util.format(util.parse(number, region), PhoneNumberUtil.PhoneNumberFormat.E164) }.getOrDefault(number)
}

@Composable
fun QuestionsDialogView(uiState: TicketHandlingUiState, onAnswers: (List<Answer>) -> Unit, onCancel: () -> Unit) {
    val viewModel = koinViewModel<QuestionsDialogViewModel>()
    // Keyed by the question list, so show runs once per new list rather than on each
    // recomposition.
    remember(uiState.questions) { viewModel.show(uiState.questions) }
    Column {
        Column(Modifier.padding(16.dp)) {
            Text(uiState.data.resultText.orEmpty(), style = MaterialTheme.typography.headlineSmall)
            uiState.data.reasonExplanation?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        }
        // Weight without fill lets the questions shrink and scroll while the header and buttons
        // stay visible.
        Column(
            Modifier.weight(1f, fill = false).verticalScroll(rememberScrollState()).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            uiState.questions.forEach { QuestionField(viewModel, it.question) }
        }
        DialogBottomBar(
            confirmLabel = stringResource(Res.string.ok),
            cancelLabel = stringResource(Res.string.cancel),
            confirmEnabled = !viewModel.busy,
            onCancel = onCancel,
            onConfirm = { viewModel.submit(onAnswers) },
        )
    }
}

@Composable
private fun QuestionField(viewModel: QuestionsDialogViewModel, question: Question) {
    val id = question.server_id
    val value = viewModel.values[id]
    val onValue = { v: String -> viewModel.values[id] = v }
    // A cleared spinner selection (null) leaves the stored value unchanged.
    val onSpinner = { v: SelectableValue? -> v?.let { onValue(it.value) }; Unit }
    // Set only after a submit found a problem with this question.
    val invalid = viewModel.errors[id]?.let { FieldValidationState.Invalid(stringResource(it)) }
    Column {
        RequiredTextLabel(question.question, question.required)
        when (question.type) {
            "B" -> FieldSpinner(Modifier, value, listOf(option("true", stringResource(Res.string.yes)), option("false", stringResource(Res.string.no))), onSpinner)
            "C" -> FieldSpinner(Modifier, value, question.options.map { option(it.server_id.toString(), it.answer) }, onSpinner)
            "CC" -> FieldSpinner(Modifier, value, Country.entries.map { option(it.code, "${it.emoji} ${it.readableName()}") }, onSpinner)
            "M" -> question.options.forEach { option ->
                val ids = value.orEmpty().split(",").filter { it.isNotEmpty() }
                val optionId = option.server_id.toString()
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Example: a value of "3,7" ticks options 3 and 7, and unticking 3 stores "7".
                    Checkbox(optionId in ids, { checked -> onValue((if (checked) ids + optionId else ids - optionId).joinToString(",")) })
                    Text(option.answer)
                }
            }
            "D" -> QuestionDatePicker(value, DateConfig(question.dateMin, question.dateMax), question.question, invalid, onValue)
            "H" -> QuestionTimePicker(value = value, onUpdate = onValue, label = question.question)
            "TEL" -> QuestionPhoneNumber(value, invalid, viewModel.phoneCountries[id]) { number, country ->
                onValue(number)
                // The number and its country are stored apart and only combined by phoneValue on
                // submit.
                viewModel.phoneCountries[id] = country
            }
            "F" -> {
                // The camera dialog's open flag is kept per photo field.
                var camera by remember { mutableStateOf(false) }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Button(onClick = { camera = true }) { Text(stringResource(Res.string.take_a_photo)) }
                    if (!value.isNullOrBlank()) Icon(Icons.Filled.Check, contentDescription = null)
                }
                if (camera) {
                    Dialog(onDismissRequest = { camera = false }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
                        // A taken photo stores its path and closes the camera.
                        WebCam(onCancel = { camera = false }, onPhotoTaken = { viewModel.photoTaken(question, it); camera = false })
                    }
                }
            }
            else -> FieldTextInput(value.orEmpty(), onValue, validationState = invalid)
        }
        // These types get no validation state on their input, so the message is shown as text
        // below. Text, date and phone fields show it through their validation state.
        if (invalid != null && question.type in listOf("B", "C", "CC", "M", "H", "F")) {
            Text(invalid.message, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/** A "yyyy-MM-dd" date picked in a dialog, with the days outside [bounds] not selectable. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun QuestionDatePicker(value: String?, bounds: DateConfig, label: String, invalid: FieldValidationState?, onUpdate: (String) -> Unit) {
    var open by remember { mutableStateOf(false) }
    // Typing is disabled; the click handler opens the picker instead.
    FieldTextInput(
        value.orEmpty(), {}, validationState = invalid, enabled = false, onClick = { open = true },
        trailingIcon = { Icon(Icons.Default.DateRange, contentDescription = label) },
    )
    // The picker and its state exist only while open, so each opening starts again from the stored
    // value.
    if (!open) return
    // Example: epoch day 2 becomes 172800000 ms, midnight UTC. A stored value that does not parse
    // opens with nothing selected.
    val selected = value?.let { runCatching { LocalDate.parse(it).toEpochDay() * DAY }.getOrNull() }
    val state = rememberDatePickerState(
        initialSelectedDateMillis = selected,
        // Opens at the latest allowed month when that is past, e.g. for a date of birth.
        initialDisplayedMonthMillis = selected ?: bounds.maxDate?.coerceAtMost(System.currentTimeMillis()),
        selectableDates = object : SelectableDates {
            override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                // floorDiv keeps negative millis, before 1970, on the right day. Comparing whole
                // days makes both bounds inclusive whatever time of day they carry.
                val day = Math.floorDiv(utcTimeMillis, DAY)
                return (bounds.minDate == null || day >= Math.floorDiv(bounds.minDate, DAY)) &&
                    (bounds.maxDate == null || day <= Math.floorDiv(bounds.maxDate, DAY))
            }
        },
    )
    // Dismissing keeps the old value, and confirming with no day selected only closes the dialog.
    DatePickerDialog(
        onDismissRequest = { open = false },
        confirmButton = {
            TextButton(onClick = {
                state.selectedDateMillis?.let { onUpdate(LocalDate.ofEpochDay(Math.floorDiv(it, DAY)).toString()) }
                open = false
            }) { Text(stringResource(Res.string.ok)) }
        },
    ) { DatePicker(state) }
}

/** "HH:mm" is shown as is; no value shows nothing. */
fun formatTimeForDisplay(value: String?): String = if (value.isNullOrBlank()) "" else value
