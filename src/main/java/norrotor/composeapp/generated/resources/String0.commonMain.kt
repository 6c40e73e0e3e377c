/*
 * Declares every text string of the app as a lazily built StringResource and lists them all by key
 * for lookup. Each handle points to one byte range in a single compiled strings file. string
 * builds a handle from the key, the range's offset and its size, and the properties appear in
 * alphabetical key order with offsets rising to match. The three collector functions below put
 * each handle into a caller's map under its key, and together they cover every declared string.
 */
@file:OptIn(InternalResourceApi::class)

package norrotor.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Every string shares the same file and item list and differs only in its byte range; the id is
 * the key prefixed with string:. Throughout this file the property name, the key passed here and
 * the map key are the same word.
 */
private fun string(key: String, offset: Long, size: Long) = StringResource(
    "string:$key", key, setOf(ResourceItem(setOf(), "composeResources/norrotor.composeapp.generated.resources/values/strings.commonMain.cvr", offset, size))
)

/**
 * The first range starts at byte 10, not 0, and covers bytes 10 through 76, since 10 + 67 - 1 =
 * 76.
 */
val Res.string.action_change_event: StringResource by lazy { string("action_change_event", 10, 67) }
/**
 * Starts at 78 = 10 + 67 + 1; every entry begins one byte past the end of the one before, with no
 * gap or overlap in declaration order.
 */
val Res.string.action_reload_events: StringResource by lazy { string("action_reload_events", 78, 48) }
val Res.string.action_settings: StringResource by lazy { string("action_settings", 127, 35) }
val Res.string.action_stats: StringResource by lazy { string("action_stats", 163, 44) }
val Res.string.advanced_mode: StringResource by lazy { string("advanced_mode", 208, 41) }
val Res.string.advanced_mode_description: StringResource by lazy { string("advanced_mode_description", 250, 93) }
/**
 * app_name sits at 344 because the long advanced_mode_description comes before it: 250 + 93 + 1 =
 * 344.
 */
val Res.string.app_name: StringResource by lazy { string("app_name", 344, 40) }
val Res.string.auto_print_always: StringResource by lazy { string("auto_print_always", 385, 45) }
val Res.string.auto_print_never: StringResource by lazy { string("auto_print_never", 431, 32) }
val Res.string.auto_print_success: StringResource by lazy { string("auto_print_success", 464, 46) }
val Res.string.back: StringResource by lazy { string("back", 511, 20) }
val Res.string.badge_layout_landscape: StringResource by lazy { string("badge_layout_landscape", 532, 42) }
val Res.string.badge_layout_portrait: StringResource by lazy { string("badge_layout_portrait", 575, 41) }
val Res.string.badge_printing_not_available: StringResource by lazy { string("badge_printing_not_available", 617, 76) }
/**
 * cancel, used by the unpaid dialog's button bar, reads 22 bytes starting at 694, which is 617 +
 * 76 + 1 after badge_printing_not_available.
 */
val Res.string.cancel: StringResource by lazy { string("cancel", 694, 22) }
val Res.string.error_badge_printing_failed: StringResource by lazy { string("error_badge_printing_failed", 717, 75) }
val Res.string.error_no_badge_layout: StringResource by lazy { string("error_no_badge_layout", 793, 85) }
val Res.string.error_no_printer_chosen: StringResource by lazy { string("error_no_printer_chosen", 879, 83) }
val Res.string.error_no_printers: StringResource by lazy { string("error_no_printers", 963, 53) }
val Res.string.error_printer_not_available: StringResource by lazy { string("error_printer_not_available", 1017, 83) }
val Res.string.first_scanned: StringResource by lazy { string("first_scanned", 1101, 41) }
val Res.string.logout: StringResource by lazy { string("logout", 1143, 26) }
/**
 * no and ok share the smallest size, 14 bytes, while others reach 98, so no entry's length can be
 * assumed from another's.
 */
val Res.string.no: StringResource by lazy { string("no", 1170, 14) }
val Res.string.no_available_cameras: StringResource by lazy { string("no_available_cameras", 1185, 56) }
val Res.string.ok: StringResource by lazy { string("ok", 1242, 14) }
val Res.string.operation_select_event: StringResource by lazy { string("operation_select_event", 1257, 50) }
val Res.string.operation_select_list: StringResource by lazy { string("operation_select_list", 1308, 61) }
val Res.string.question_required: StringResource by lazy { string("question_required", 1370, 57) }
val Res.string.result_error: StringResource by lazy { string("result_error", 1428, 28) }
val Res.string.result_exit: StringResource by lazy { string("result_exit", 1457, 39) }
val Res.string.result_invalid: StringResource by lazy { string("result_invalid", 1497, 42) }
val Res.string.result_questions: StringResource by lazy { string("result_questions", 1540, 60) }
val Res.string.result_used: StringResource by lazy { string("result_used", 1601, 35) }
val Res.string.scan_type_entry: StringResource by lazy { string("scan_type_entry", 1637, 31) }
val Res.string.scan_type_exit: StringResource by lazy { string("scan_type_exit", 1669, 30) }
/**
 * search_hint, the placeholder of the ticket search field, spans bytes 1700 to 1766; 1700 is 1669
 * + 30 + 1 from scan_type_exit just above.
 */
val Res.string.search_hint: StringResource by lazy { string("search_hint", 1700, 67) }
val Res.string.select_camera: StringResource by lazy { string("select_camera", 1768, 41) }
val Res.string.server_unreachable: StringResource by lazy { string("server_unreachable", 1810, 66) }
/**
 * settings without a suffix sorts before settings_auto_print, and the byte order follows that
 * alphabetical key order too: 1877 + 28 + 1 gives the next entry's 1906.
 */
val Res.string.settings: StringResource by lazy { string("settings", 1877, 28) }
val Res.string.settings_auto_print: StringResource by lazy { string("settings_auto_print", 1906, 63) }
val Res.string.settings_badge_layout: StringResource by lazy { string("settings_badge_layout", 1970, 45) }
val Res.string.settings_badge_printer: StringResource by lazy { string("settings_badge_printer", 2016, 50) }
val Res.string.settings_camera: StringResource by lazy { string("settings_camera", 2067, 31) }
val Res.string.settings_hide_names: StringResource by lazy { string("settings_hide_names", 2099, 55) }
val Res.string.settings_offline_mode: StringResource by lazy { string("settings_offline_mode", 2155, 45) }
val Res.string.settings_play_sounds: StringResource by lazy { string("settings_play_sounds", 2201, 44) }
val Res.string.settings_print_badges: StringResource by lazy { string("settings_print_badges", 2246, 45) }
val Res.string.settings_print_badges_twice: StringResource by lazy { string("settings_print_badges_twice", 2292, 67) }
val Res.string.settings_reduce_motion: StringResource by lazy { string("settings_reduce_motion", 2360, 50) }
val Res.string.settings_sync_auto: StringResource by lazy { string("settings_sync_auto", 2411, 50) }
val Res.string.settings_unpaid_ask: StringResource by lazy { string("settings_unpaid_ask", 2462, 79) }
val Res.string.stats_checked_in: StringResource by lazy { string("stats_checked_in", 2542, 48) }
val Res.string.stats_tickets: StringResource by lazy { string("stats_tickets", 2591, 41) }
val Res.string.status_canceled: StringResource by lazy { string("status_canceled", 2633, 35) }
val Res.string.status_redeemed: StringResource by lazy { string("status_redeemed", 2669, 35) }
val Res.string.status_unpaid: StringResource by lazy { string("status_unpaid", 2705, 29) }
val Res.string.status_valid: StringResource by lazy { string("status_valid", 2735, 28) }
val Res.string.sync_failed: StringResource by lazy { string("sync_failed", 2764, 43) }
val Res.string.sync_running: StringResource by lazy { string("sync_running", 2808, 36) }
val Res.string.take_a_photo: StringResource by lazy { string("take_a_photo", 2845, 36) }
val Res.string.text_action_select: StringResource by lazy { string("text_action_select", 2882, 34) }
val Res.string.ticket_attention: StringResource by lazy { string("ticket_attention", 2917, 60) }
val Res.string.unpaid_confirm: StringResource by lazy { string("unpaid_confirm", 2978, 42) }
/**
 * unpaid_message is the largest range at 98 bytes, which is why upload_failed after it starts at
 * 3120 = 3021 + 98 + 1.
 */
val Res.string.unpaid_message: StringResource by lazy { string("unpaid_message", 3021, 98) }
val Res.string.upload_failed: StringResource by lazy { string("upload_failed", 3120, 65) }
val Res.string.welcome_action_setup: StringResource by lazy { string("welcome_action_setup", 3186, 36) }
/**
 * WelcomeViewModel reads this one through the suspending getString inside setup rather than
 * through stringResource, because it is needed outside composition.
 */
val Res.string.welcome_error_empty: StringResource by lazy { string("welcome_error_empty", 3223, 83) }
val Res.string.welcome_server_url: StringResource by lazy { string("welcome_server_url", 3307, 42) }
val Res.string.welcome_setup_token: StringResource by lazy { string("welcome_setup_token", 3350, 43) }
val Res.string.welcome_title: StringResource by lazy { string("welcome_title", 3394, 45) }
/**
 * The last range ends at byte 3454, from 3440 + 15 - 1, so the file must hold at least 3455 bytes
 * for every lookup here to succeed.
 */
val Res.string.yes: StringResource by lazy { string("yes", 3440, 15) }

/**
 * The 71 strings are split across three collectors of 24, 24 and 23 entries, and every key appears
 * in exactly one of them, so the map is complete only after all three have run. The split does not
 * follow declaration order: action_reload_events lands here while action_change_event goes to the
 * next collector.
 */
internal fun _collectCommonMainString0Resources(map: MutableMap<String, StringResource>) {
    map.put("action_reload_events", Res.string.action_reload_events)
    map.put("advanced_mode", Res.string.advanced_mode)
    map.put("auto_print_always", Res.string.auto_print_always)
    map.put("back", Res.string.back)
    map.put("badge_printing_not_available", Res.string.badge_printing_not_available)
    map.put("error_no_badge_layout", Res.string.error_no_badge_layout)
    map.put("error_printer_not_available", Res.string.error_printer_not_available)
    map.put("no", Res.string.no)
    map.put("operation_select_event", Res.string.operation_select_event)
    map.put("result_error", Res.string.result_error)
    map.put("result_questions", Res.string.result_questions)
    map.put("scan_type_exit", Res.string.scan_type_exit)
    map.put("server_unreachable", Res.string.server_unreachable)
    map.put("settings_badge_layout", Res.string.settings_badge_layout)
    map.put("settings_hide_names", Res.string.settings_hide_names)
    map.put("settings_print_badges", Res.string.settings_print_badges)
    map.put("settings_sync_auto", Res.string.settings_sync_auto)
    map.put("stats_tickets", Res.string.stats_tickets)
    map.put("status_unpaid", Res.string.status_unpaid)
    map.put("sync_running", Res.string.sync_running)
    map.put("ticket_attention", Res.string.ticket_attention)
    map.put("upload_failed", Res.string.upload_failed)
    map.put("welcome_server_url", Res.string.welcome_server_url)
    map.put("yes", Res.string.yes)
}

/**
 * Second of the three, again a scattered subset that includes cancel and search_hint; putting a
 * key that is already in the map replaces its value rather than adding a duplicate.
 */
internal fun _collectCommonMainString1Resources(map: MutableMap<String, StringResource>) {
    map.put("action_change_event", Res.string.action_change_event)
    map.put("action_settings", Res.string.action_settings)
    map.put("advanced_mode_description", Res.string.advanced_mode_description)
    map.put("auto_print_never", Res.string.auto_print_never)
    map.put("badge_layout_landscape", Res.string.badge_layout_landscape)
    map.put("cancel", Res.string.cancel)
    map.put("error_no_printer_chosen", Res.string.error_no_printer_chosen)
    map.put("first_scanned", Res.string.first_scanned)
    map.put("no_available_cameras", Res.string.no_available_cameras)
    map.put("operation_select_list", Res.string.operation_select_list)
    map.put("result_exit", Res.string.result_exit)
    map.put("result_used", Res.string.result_used)
    map.put("search_hint", Res.string.search_hint)
    map.put("settings", Res.string.settings)
    map.put("settings_badge_printer", Res.string.settings_badge_printer)
    map.put("settings_offline_mode", Res.string.settings_offline_mode)
    map.put("settings_print_badges_twice", Res.string.settings_print_badges_twice)
    map.put("settings_unpaid_ask", Res.string.settings_unpaid_ask)
    map.put("status_canceled", Res.string.status_canceled)
    map.put("status_valid", Res.string.status_valid)
    map.put("take_a_photo", Res.string.take_a_photo)
    map.put("unpaid_confirm", Res.string.unpaid_confirm)
    map.put("welcome_action_setup", Res.string.welcome_action_setup)
    map.put("welcome_setup_token", Res.string.welcome_setup_token)
}

/**
 * Third collector, with 23 entries that include welcome_title and welcome_error_empty; like the
 * others, each put reads its lazy property and so builds that StringResource if nothing has done
 * so yet.
 */
internal fun _collectCommonMainString2Resources(map: MutableMap<String, StringResource>) {
    map.put("action_stats", Res.string.action_stats)
    map.put("app_name", Res.string.app_name)
    map.put("auto_print_success", Res.string.auto_print_success)
    map.put("badge_layout_portrait", Res.string.badge_layout_portrait)
    map.put("error_badge_printing_failed", Res.string.error_badge_printing_failed)
    map.put("error_no_printers", Res.string.error_no_printers)
    map.put("logout", Res.string.logout)
    map.put("ok", Res.string.ok)
    map.put("question_required", Res.string.question_required)
    map.put("result_invalid", Res.string.result_invalid)
    map.put("scan_type_entry", Res.string.scan_type_entry)
    map.put("select_camera", Res.string.select_camera)
    map.put("settings_auto_print", Res.string.settings_auto_print)
    map.put("settings_camera", Res.string.settings_camera)
    map.put("settings_play_sounds", Res.string.settings_play_sounds)
    map.put("settings_reduce_motion", Res.string.settings_reduce_motion)
    map.put("stats_checked_in", Res.string.stats_checked_in)
    map.put("status_redeemed", Res.string.status_redeemed)
    map.put("sync_failed", Res.string.sync_failed)
    map.put("text_action_select", Res.string.text_action_select)
    map.put("unpaid_message", Res.string.unpaid_message)
    map.put("welcome_error_empty", Res.string.welcome_error_empty)
    map.put("welcome_title", Res.string.welcome_title)
}
