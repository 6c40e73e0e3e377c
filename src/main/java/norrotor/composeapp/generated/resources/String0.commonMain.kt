@file:OptIn(InternalResourceApi::class)

package norrotor.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

private fun string(key: String, offset: Long, size: Long) = StringResource(
    "string:$key", key, setOf(ResourceItem(setOf(), "composeResources/norrotor.composeapp.generated.resources/values/strings.commonMain.cvr", offset, size))
)

val Res.string.action_reload_events: StringResource by lazy { string("action_reload_events", 10, 48) }
val Res.string.advanced_mode: StringResource by lazy { string("advanced_mode", 59, 41) }
val Res.string.advanced_mode_description: StringResource by lazy { string("advanced_mode_description", 101, 93) }
val Res.string.app_name: StringResource by lazy { string("app_name", 195, 40) }
val Res.string.badge_printing_not_available: StringResource by lazy { string("badge_printing_not_available", 236, 76) }
val Res.string.cancel: StringResource by lazy { string("cancel", 313, 22) }
val Res.string.first_scanned: StringResource by lazy { string("first_scanned", 336, 41) }
val Res.string.no: StringResource by lazy { string("no", 378, 14) }
val Res.string.no_available_cameras: StringResource by lazy { string("no_available_cameras", 393, 56) }
val Res.string.ok: StringResource by lazy { string("ok", 450, 14) }
val Res.string.operation_select_event: StringResource by lazy { string("operation_select_event", 465, 50) }
val Res.string.question_required: StringResource by lazy { string("question_required", 516, 57) }
val Res.string.questions_title: StringResource by lazy { string("questions_title", 574, 63) }
val Res.string.select_camera: StringResource by lazy { string("select_camera", 638, 41) }
val Res.string.status_canceled: StringResource by lazy { string("status_canceled", 680, 35) }
val Res.string.status_redeemed: StringResource by lazy { string("status_redeemed", 716, 35) }
val Res.string.status_unpaid: StringResource by lazy { string("status_unpaid", 752, 29) }
val Res.string.status_valid: StringResource by lazy { string("status_valid", 782, 28) }
val Res.string.take_a_photo: StringResource by lazy { string("take_a_photo", 811, 36) }
val Res.string.text_action_select: StringResource by lazy { string("text_action_select", 848, 34) }
val Res.string.ticket_attention: StringResource by lazy { string("ticket_attention", 883, 60) }
val Res.string.unpaid_confirm: StringResource by lazy { string("unpaid_confirm", 944, 42) }
val Res.string.unpaid_message: StringResource by lazy { string("unpaid_message", 987, 98) }
val Res.string.unpaid_title: StringResource by lazy { string("unpaid_title", 1086, 36) }
val Res.string.upload_failed: StringResource by lazy { string("upload_failed", 1123, 65) }
val Res.string.yes: StringResource by lazy { string("yes", 1189, 15) }

internal fun _collectCommonMainString0Resources(map: MutableMap<String, StringResource>) {
    map.put("action_reload_events", Res.string.action_reload_events)
    map.put("app_name", Res.string.app_name)
    map.put("first_scanned", Res.string.first_scanned)
    map.put("ok", Res.string.ok)
    map.put("questions_title", Res.string.questions_title)
    map.put("status_redeemed", Res.string.status_redeemed)
    map.put("take_a_photo", Res.string.take_a_photo)
    map.put("unpaid_confirm", Res.string.unpaid_confirm)
    map.put("upload_failed", Res.string.upload_failed)
}

internal fun _collectCommonMainString1Resources(map: MutableMap<String, StringResource>) {
    map.put("advanced_mode", Res.string.advanced_mode)
    map.put("badge_printing_not_available", Res.string.badge_printing_not_available)
    map.put("no", Res.string.no)
    map.put("operation_select_event", Res.string.operation_select_event)
    map.put("select_camera", Res.string.select_camera)
    map.put("status_unpaid", Res.string.status_unpaid)
    map.put("text_action_select", Res.string.text_action_select)
    map.put("unpaid_message", Res.string.unpaid_message)
    map.put("yes", Res.string.yes)
}

internal fun _collectCommonMainString2Resources(map: MutableMap<String, StringResource>) {
    map.put("advanced_mode_description", Res.string.advanced_mode_description)
    map.put("cancel", Res.string.cancel)
    map.put("no_available_cameras", Res.string.no_available_cameras)
    map.put("question_required", Res.string.question_required)
    map.put("status_canceled", Res.string.status_canceled)
    map.put("status_valid", Res.string.status_valid)
    map.put("ticket_attention", Res.string.ticket_attention)
    map.put("unpaid_title", Res.string.unpaid_title)
}
