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
val Res.string.no_available_cameras: StringResource by lazy { string("no_available_cameras", 378, 56) }
val Res.string.operation_select_event: StringResource by lazy { string("operation_select_event", 435, 50) }
val Res.string.result_error: StringResource by lazy { string("result_error", 486, 28) }
val Res.string.result_exit: StringResource by lazy { string("result_exit", 515, 39) }
val Res.string.result_invalid: StringResource by lazy { string("result_invalid", 555, 42) }
val Res.string.result_questions: StringResource by lazy { string("result_questions", 598, 60) }
val Res.string.result_used: StringResource by lazy { string("result_used", 659, 35) }
val Res.string.search_hint: StringResource by lazy { string("search_hint", 695, 67) }
val Res.string.select_camera: StringResource by lazy { string("select_camera", 763, 41) }
val Res.string.server_unreachable: StringResource by lazy { string("server_unreachable", 805, 66) }
val Res.string.status_canceled: StringResource by lazy { string("status_canceled", 872, 35) }
val Res.string.status_redeemed: StringResource by lazy { string("status_redeemed", 908, 35) }
val Res.string.status_unpaid: StringResource by lazy { string("status_unpaid", 944, 29) }
val Res.string.status_valid: StringResource by lazy { string("status_valid", 974, 28) }
val Res.string.take_a_photo: StringResource by lazy { string("take_a_photo", 1003, 36) }
val Res.string.text_action_select: StringResource by lazy { string("text_action_select", 1040, 34) }
val Res.string.ticket_attention: StringResource by lazy { string("ticket_attention", 1075, 60) }

internal fun _collectCommonMainString0Resources(map: MutableMap<String, StringResource>) {
    map.put("action_reload_events", Res.string.action_reload_events)
    map.put("app_name", Res.string.app_name)
    map.put("first_scanned", Res.string.first_scanned)
    map.put("result_error", Res.string.result_error)
    map.put("result_questions", Res.string.result_questions)
    map.put("select_camera", Res.string.select_camera)
    map.put("status_redeemed", Res.string.status_redeemed)
    map.put("take_a_photo", Res.string.take_a_photo)
}

internal fun _collectCommonMainString1Resources(map: MutableMap<String, StringResource>) {
    map.put("advanced_mode", Res.string.advanced_mode)
    map.put("badge_printing_not_available", Res.string.badge_printing_not_available)
    map.put("no_available_cameras", Res.string.no_available_cameras)
    map.put("result_exit", Res.string.result_exit)
    map.put("result_used", Res.string.result_used)
    map.put("server_unreachable", Res.string.server_unreachable)
    map.put("status_unpaid", Res.string.status_unpaid)
    map.put("text_action_select", Res.string.text_action_select)
}

internal fun _collectCommonMainString2Resources(map: MutableMap<String, StringResource>) {
    map.put("advanced_mode_description", Res.string.advanced_mode_description)
    map.put("cancel", Res.string.cancel)
    map.put("operation_select_event", Res.string.operation_select_event)
    map.put("result_invalid", Res.string.result_invalid)
    map.put("search_hint", Res.string.search_hint)
    map.put("status_canceled", Res.string.status_canceled)
    map.put("status_valid", Res.string.status_valid)
    map.put("ticket_attention", Res.string.ticket_attention)
}
