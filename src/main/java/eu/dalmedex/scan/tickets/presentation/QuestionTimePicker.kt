/*
 * Shows a read-only time field that opens a dialog with a 24-hour TimePicker, and reports the
 * chosen time as an "HH:mm" string. The incoming value is parsed once into the picker state, and
 * from then on the state decides what gets reported. A LaunchedEffect watches the state's hour and
 * minute and passes each change to onUpdate through formatTime. The expanded flag alone decides
 * whether the dialog shows.
 */
package eu.dalmedex.scan.tickets.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerLayoutType
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import eu.dalmedex.desktop.app.ui.FieldTextInput
import java.time.LocalTime
import java.time.format.DateTimeFormatter

@Composable
fun QuestionTimePicker(modifier: Modifier = Modifier, value: String?, onUpdate: (String) -> Unit, label: String) {
    // Expects "HH:mm"; anything unparsable falls back to 00:00
    val (initialHour, initialMinute) = try {
        // For example, "7:05" gives 7 to 5 and "12:30:00" has three parts so gives 0 to 0. "ab:30"
        // throws NumberFormatException, which is caught below.
        value?.split(":")?.let { parts ->
            if (parts.size == 2) {
                parts[0].toInt() to parts[1].toInt()
            } else (0 to 0)
        } ?: (0 to 0)
    } catch (_: Exception) {
        0 to 0
    }
    var expanded by remember { mutableStateOf(false) }
    // The initial hour and minute are read only when the state is first remembered, so a later
    // change to value does not move the picker.
    val timePickerState = rememberTimePickerState(
        initialHour = initialHour,
        initialMinute = initialMinute,
        is24Hour = true
    )
    val hour = timePickerState.hour
    val minute = timePickerState.minute

    // This also runs on first composition, so a null or unparsable value is reported straight back
    // as "00:00" before the user touches anything.
    LaunchedEffect(hour, minute) {
        onUpdate(formatTime(hour, minute))
    }

    Box(modifier = modifier) {
        FieldTextInput(
            value = formatTimeForDisplay(value),
            onValueChange = {},
            trailingIcon = { Icon(Icons.Default.DateRange, contentDescription = null) },
            enabled = false,
            modifier = Modifier.fillMaxWidth(),
            onClick = { expanded = !expanded })

        if(expanded) {
            Dialog(onDismissRequest = {expanded = false}) {
                Surface(shape = RoundedCornerShape(size = 16.dp)) {
                    Column(Modifier.padding(8.dp), horizontalAlignment = Alignment.Start) {
                        Text(label, maxLines = 2)
                        TimePicker(timePickerState, layoutType = TimePickerLayoutType.Horizontal)
                        Row(
                            Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.Top
                        ) {
                            // This only closes the dialog. The time was already reported while the
                            // picker changed, so pressing OK and dismissing the dialog have the
                            // same effect.
                            Button(onClick = {expanded = false }) {
                                Text("OK")
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Gives zero-padded 24-hour form, for example 9 and 5 give "09:05". LocalTime.of throws
 * DateTimeException for an hour outside 0..23 or a minute outside 0..59.
 */
fun formatTime(hour: Int, minute: Int): String {
    val time = LocalTime.of(hour, minute)

    val formatter = DateTimeFormatter.ofPattern("HH:mm")

    return time.format(formatter)
}
