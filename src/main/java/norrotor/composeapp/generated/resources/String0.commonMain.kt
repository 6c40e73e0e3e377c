@file:OptIn(InternalResourceApi::class)

package norrotor.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

private fun string(key: String, offset: Long, size: Long) = StringResource(
    "string:$key", key, setOf(ResourceItem(setOf(), "composeResources/norrotor.composeapp.generated.resources/values/strings.commonMain.cvr", offset, size))
)

val Res.string.action_back: StringResource by lazy { string("action_back", 10, 27) }
val Res.string.action_change_event: StringResource by lazy { string("action_change_event", 38, 67) }
val Res.string.action_reload: StringResource by lazy { string("action_reload", 106, 29) }
val Res.string.action_reload_events: StringResource by lazy { string("action_reload_events", 136, 48) }
val Res.string.action_settings: StringResource by lazy { string("action_settings", 185, 35) }
val Res.string.action_stats: StringResource by lazy { string("action_stats", 221, 44) }
val Res.string.advanced_mode: StringResource by lazy { string("advanced_mode", 266, 41) }
val Res.string.advanced_mode_description: StringResource by lazy { string("advanced_mode_description", 308, 93) }
val Res.string.app_name: StringResource by lazy { string("app_name", 402, 40) }
val Res.string.badge_printing_not_available: StringResource by lazy { string("badge_printing_not_available", 443, 76) }
val Res.string.cancel: StringResource by lazy { string("cancel", 520, 22) }
val Res.string.first_scanned: StringResource by lazy { string("first_scanned", 543, 41) }
val Res.string.no_available_cameras: StringResource by lazy { string("no_available_cameras", 585, 56) }
val Res.string.operation_select_event: StringResource by lazy { string("operation_select_event", 642, 50) }
val Res.string.operation_select_list: StringResource by lazy { string("operation_select_list", 693, 61) }
val Res.string.result_error: StringResource by lazy { string("result_error", 755, 28) }
val Res.string.result_exit: StringResource by lazy { string("result_exit", 784, 39) }
val Res.string.result_invalid: StringResource by lazy { string("result_invalid", 824, 42) }
val Res.string.result_questions: StringResource by lazy { string("result_questions", 867, 60) }
val Res.string.result_used: StringResource by lazy { string("result_used", 928, 35) }
val Res.string.scan_type_entry: StringResource by lazy { string("scan_type_entry", 964, 31) }
val Res.string.scan_type_exit: StringResource by lazy { string("scan_type_exit", 996, 30) }
val Res.string.search_hint: StringResource by lazy { string("search_hint", 1027, 67) }
val Res.string.select_camera: StringResource by lazy { string("select_camera", 1095, 41) }
val Res.string.server_unreachable: StringResource by lazy { string("server_unreachable", 1137, 66) }
val Res.string.stats_checked_in: StringResource by lazy { string("stats_checked_in", 1204, 48) }
val Res.string.stats_tickets: StringResource by lazy { string("stats_tickets", 1253, 41) }
val Res.string.status_canceled: StringResource by lazy { string("status_canceled", 1295, 35) }
val Res.string.status_redeemed: StringResource by lazy { string("status_redeemed", 1331, 35) }
val Res.string.status_unpaid: StringResource by lazy { string("status_unpaid", 1367, 29) }
val Res.string.status_valid: StringResource by lazy { string("status_valid", 1397, 28) }
val Res.string.sync_failed: StringResource by lazy { string("sync_failed", 1426, 43) }
val Res.string.sync_running: StringResource by lazy { string("sync_running", 1470, 36) }
val Res.string.take_a_photo: StringResource by lazy { string("take_a_photo", 1507, 36) }
val Res.string.text_action_select: StringResource by lazy { string("text_action_select", 1544, 34) }
val Res.string.ticket_attention: StringResource by lazy { string("ticket_attention", 1579, 60) }
val Res.string.welcome_action_setup: StringResource by lazy { string("welcome_action_setup", 1640, 36) }
val Res.string.welcome_error_empty: StringResource by lazy { string("welcome_error_empty", 1677, 83) }
val Res.string.welcome_server_url: StringResource by lazy { string("welcome_server_url", 1761, 42) }
val Res.string.welcome_setup_token: StringResource by lazy { string("welcome_setup_token", 1804, 43) }
val Res.string.welcome_title: StringResource by lazy { string("welcome_title", 1848, 45) }

internal fun _collectCommonMainString0Resources(map: MutableMap<String, StringResource>) {
    map.put("action_back", Res.string.action_back)
    map.put("action_reload_events", Res.string.action_reload_events)
    map.put("advanced_mode", Res.string.advanced_mode)
    map.put("badge_printing_not_available", Res.string.badge_printing_not_available)
    map.put("no_available_cameras", Res.string.no_available_cameras)
    map.put("result_error", Res.string.result_error)
    map.put("result_questions", Res.string.result_questions)
    map.put("scan_type_exit", Res.string.scan_type_exit)
    map.put("server_unreachable", Res.string.server_unreachable)
    map.put("status_canceled", Res.string.status_canceled)
    map.put("status_valid", Res.string.status_valid)
    map.put("take_a_photo", Res.string.take_a_photo)
    map.put("welcome_action_setup", Res.string.welcome_action_setup)
    map.put("welcome_setup_token", Res.string.welcome_setup_token)
}

internal fun _collectCommonMainString1Resources(map: MutableMap<String, StringResource>) {
    map.put("action_change_event", Res.string.action_change_event)
    map.put("action_settings", Res.string.action_settings)
    map.put("advanced_mode_description", Res.string.advanced_mode_description)
    map.put("cancel", Res.string.cancel)
    map.put("operation_select_event", Res.string.operation_select_event)
    map.put("result_exit", Res.string.result_exit)
    map.put("result_used", Res.string.result_used)
    map.put("search_hint", Res.string.search_hint)
    map.put("stats_checked_in", Res.string.stats_checked_in)
    map.put("status_redeemed", Res.string.status_redeemed)
    map.put("sync_failed", Res.string.sync_failed)
    map.put("text_action_select", Res.string.text_action_select)
    map.put("welcome_error_empty", Res.string.welcome_error_empty)
    map.put("welcome_title", Res.string.welcome_title)
}

internal fun _collectCommonMainString2Resources(map: MutableMap<String, StringResource>) {
    map.put("action_reload", Res.string.action_reload)
    map.put("action_stats", Res.string.action_stats)
    map.put("app_name", Res.string.app_name)
    map.put("first_scanned", Res.string.first_scanned)
    map.put("operation_select_list", Res.string.operation_select_list)
    map.put("result_invalid", Res.string.result_invalid)
    map.put("scan_type_entry", Res.string.scan_type_entry)
    map.put("select_camera", Res.string.select_camera)
    map.put("stats_tickets", Res.string.stats_tickets)
    map.put("status_unpaid", Res.string.status_unpaid)
    map.put("sync_running", Res.string.sync_running)
    map.put("ticket_attention", Res.string.ticket_attention)
    map.put("welcome_server_url", Res.string.welcome_server_url)
}
