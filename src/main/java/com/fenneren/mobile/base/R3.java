/*
 * Looks up this library's resource IDs by name at run time and keeps them in public static int
 * fields, grouped into nested classes that follow the usual generated R layout: anim, color,
 * dimen, drawable, layout, id, string and style. init takes a Context and reads its Resources and
 * package name once. It then calls Resources.getIdentifier for every field, passing the field's
 * resource name and one of the private type strings. Other code reads the nested fields directly,
 * so init must run before any read; until then every field holds its default 0. A name the package
 * lacks also yields 0 without an exception, and the miss only shows when that 0 reaches a
 * Resources or view call.
 */
package com.fenneren.mobile.base;

import android.content.Context;
import android.content.res.Resources;

/**
 * Never instantiated for its state; all it holds is static: the type strings below and the ints in
 * the nested classes. init writes them and every caller in the process shares them.
 */
public final class R3 {

	/**
	 * Type argument passed to getIdentifier for the anim group. getIdentifier looks a name up
	 * within one resource type, so a type string that matched no type would return 0 for every
	 * name in the group.
	 */
	private static String animType = "anim";

	/**
	 * Type string for the color group. The fields it fills hold resource IDs, not ARGB values, so
	 * the color itself still has to be read through Resources with that ID.
	 */
	private static String colorType = "color";

	/**
	 * Type string for the dimen group. Lookups give an ID; the size in pixels needs a further
	 * Resources call such as getDimensionPixelSize.
	 */
	private static String dimenType = "dimen";

	/**
	 * Type string for the drawable group in init; nothing else reads it.
	 */
	private static String drawableType = "drawable";

	/**
	 * Type string for the layout group; the IDs it yields are the ones layout inflation takes.
	 */
	private static String layoutType = "layout";

	/**
	 * Type string for view IDs. An "id" resource exists once a layout or values file in the
	 * package declares it, and only then does this lookup return nonzero.
	 */
	private static String idType = "id";

	/**
	 * Type string for the style group; the resulting IDs are style or theme references rather than
	 * values.
	 */
	private static String styleType = "style";

	/**
	 * Type string for the string group, the largest set of lookups in init.
	 */
	private static String stringType = "string";

	/**
	 * Fills every static field below in one pass. Each assignment is an independent lookup, so
	 * their order has no effect, and a missing resource leaves only its own field at 0 while the
	 * others still resolve. Calling init again repeats every lookup and overwrites the fields; for
	 * the same package the values come out the same, because they come from that package's
	 * compiled resource table. Keeping the results in fields means later reads cost only a field
	 * access instead of a name search.
	 */
	public static void init(Context context) {
		// The Resources of the given Context decide which resource table is searched, and all
		// lookups in this method share this one object.
		Resources res = context.getResources();
		// getIdentifier searches only the package named here. Resources with these names in
		// another package, such as the framework's android package, are not found. A Context
		// belonging to this app's package finds the resources compiled into that package.
		String packageName = context.getPackageName();

		// One lookup traced: getIdentifier("tfz_topbar_ret", "string", packageName) returns the ID
		// of the string resource with that name in the package, or 0 if there is none. The result
		// goes into string.tfz_topbar_ret unchecked, so a 0 stays there until a caller uses it,
		// and Resources.getString(0) then throws Resources.NotFoundException.
		string.tfz_topbar_ret = res.getIdentifier("tfz_topbar_ret", stringType, packageName);
		string.tfz_network_error = res.getIdentifier("tfz_network_error", stringType, packageName);
		string.tfz_show_cancel = res.getIdentifier("tfz_show_cancel", stringType, packageName);
		string.tfz_show_ensure = res.getIdentifier("tfz_show_ensure", stringType, packageName);
		string.tfz_title_back = res.getIdentifier("tfz_title_back", stringType, packageName);
		string.tfz_title_exit = res.getIdentifier("tfz_title_exit", stringType, packageName);
		string.tfz_important_update = res.getIdentifier("tfz_important_update", stringType, packageName);
		// The name with the _2 suffix and the one without it are two separate resources with two
		// lookups and two fields; neither is derived from the other.
		string.tfz_version_force_normal_2 = res.getIdentifier("tfz_version_force_normal_2", stringType,
				packageName);
		string.tfz_version_force_normal = res.getIdentifier("tfz_version_force_normal", stringType, packageName);
		string.tfz_version_intro_normal_2 = res.getIdentifier("tfz_version_intro_normal_2", stringType,
				packageName);
		string.tfz_version_intro_normal = res.getIdentifier("tfz_version_intro_normal", stringType, packageName);
		string.tfz_update_tip = res.getIdentifier("tfz_update_tip", stringType, packageName);
		string.tfz_update_now = res.getIdentifier("tfz_update_now", stringType, packageName);
		string.tfz_cancel = res.getIdentifier("tfz_cancel", stringType, packageName);
		// Each numbered progress name is a separate resource and field. Adding another takes two
		// edits: a field in the string class below and a lookup line here. A declared field that
		// init never assigns stays 0 and fails only where it is used.
		string.tfz_app_download_progress_1 = res.getIdentifier("tfz_app_download_progress_1", stringType,
				packageName);
		string.tfz_app_download_progress_2 = res.getIdentifier("tfz_app_download_progress_2", stringType,
				packageName);
		string.tfz_app_download_progress_3 = res.getIdentifier("tfz_app_download_progress_3", stringType,
				packageName);
		string.tfz_version_update_download_percent = res.getIdentifier("tfz_version_update_download_percent",
				stringType, packageName);
		string.tfz_downapp_finish_instant = res.getIdentifier("tfz_downapp_finish_instant", stringType,
				packageName);
		string.tfz_downapp_install_confirm_title = res.getIdentifier("tfz_downapp_install_confirm_title",
				stringType, packageName);
		string.tfz_instant = res.getIdentifier("tfz_instant", stringType, packageName);
		string.tfz_version_update_loaded = res.getIdentifier("tfz_version_update_loaded", stringType, packageName);
		string.tfz_version_update_loading = res.getIdentifier("tfz_version_update_loading", stringType,
				packageName);
		string.tfz_version_download_progress = res.getIdentifier("tfz_version_download_progress", stringType,
				packageName);
		string.tfz_version_download_progress_2 = res.getIdentifier("tfz_version_download_progress_2",
				stringType, packageName);
		// Like every entry in this group, the quoted name must match the resource name exactly,
		// case included. A typo in the quoted string compiles fine and leaves the field at 0.
		string.tfz_operation_frequently = res.getIdentifier("tfz_operation_frequently", stringType, packageName);
		string.tfz_personal_center_bindphone_no = res.getIdentifier("tfz_personal_center_bindphone_no",
				stringType, packageName);
		string.tfz_access_method_prompt0 = res.getIdentifier("tfz_access_method_prompt0", stringType,
				packageName);
		string.tfz_access_method_prompt1 = res.getIdentifier("tfz_access_method_prompt1", stringType,
				packageName);
		string.tfz_network_anomaly = res.getIdentifier("tfz_network_anomaly", stringType, packageName);
		string.tfz_getting_order_number = res.getIdentifier("tfz_getting_order_number", stringType, packageName);
		string.tfz_failed_to_get_order_number = res.getIdentifier("tfz_failed_to_get_order_number", stringType,
				packageName);
		string.tfz_recharge_amount_is_too_large = res.getIdentifier("tfz_recharge_amount_is_too_large",
				stringType, packageName);
		string.tfz_exit_confirmation = res.getIdentifier("tfz_exit_confirmation", stringType, packageName);
		string.tfz_logging_game_server = res.getIdentifier("tfz_logging_game_server", stringType, packageName);
		string.tfz_payment_successful = res.getIdentifier("tfz_payment_successful", stringType, packageName);
		string.tfz_payment_cancel = res.getIdentifier("tfz_payment_cancel", stringType, packageName);
		string.tfz_payment_result = res.getIdentifier("tfz_payment_result", stringType, packageName);
		string.tfz_dialog_closedown = res.getIdentifier("tfz_dialog_closedown", stringType, packageName);

		string.tfz_forget_password_methon_one = res.getIdentifier("tfz_forget_password_methon_one",
				stringType, packageName);
		string.tfz_forget_password_methon_two = res.getIdentifier("tfz_forget_password_methon_two",
				stringType, packageName);
		string.tfz_login_account_rule_prompt = res.getIdentifier("tfz_login_account_rule_prompt", stringType,
				packageName);
		string.tfz_wrong_password_length = res.getIdentifier("tfz_wrong_password_length", stringType,
				packageName);
		string.tfz_wrong_format = res.getIdentifier("tfz_wrong_format", stringType, packageName);
		string.tfz_username_or_password_is_wrong = res.getIdentifier("tfz_username_or_password_is_wrong",
				stringType, packageName);

		// The blank lines between groups only aid reading; init treats every line the same, and
		// the grouping has no effect on which IDs are found.
		string.tfz_game_introduction = res.getIdentifier("tfz_game_introduction", stringType, packageName);
		string.tfz_remaining = res.getIdentifier("tfz_remaining", stringType, packageName);
		string.tfz_deadline = res.getIdentifier("tfz_deadline", stringType, packageName);
		string.tfz_received = res.getIdentifier("tfz_received", stringType, packageName);
		string.tfz_have_finished = res.getIdentifier("tfz_have_finished", stringType, packageName);
		string.tfz_receive = res.getIdentifier("tfz_receive", stringType, packageName);

		// Renaming a resource means updating the quoted name here. The field name may stay as it
		// is, since the lookup, not the field name, decides which resource is found.
		string.tfz_return_to_previous_page = res.getIdentifier("tfz_return_to_previous_page", stringType,
				packageName);
		string.tfz_dear_tfz_user = res.getIdentifier("tfz_dear_tfz_user", stringType, packageName);
		string.tfz_logout = res.getIdentifier("tfz_logout", stringType, packageName);
		string.tfz_bind = res.getIdentifier("tfz_bind", stringType, packageName);
		string.tfz_unbound = res.getIdentifier("tfz_unbound", stringType, packageName);

		string.tfz_started_downloading = res.getIdentifier("tfz_started_downloading", stringType, packageName);
		string.tfz_network_is_abnormal_and_the_collection_failed = res.getIdentifier(
				"tfz_network_is_abnormal_and_the_collection_failed", stringType, packageName);
		string.tfz_failed_to_receive = res.getIdentifier("tfz_failed_to_receive", stringType, packageName);
		string.tfz_successful_copy = res.getIdentifier("tfz_successful_copy", stringType, packageName);

		string.tfz_download_failed_please_try_again = res.getIdentifier("tfz_download_failed_please_try_again",
				stringType, packageName);
		string.tfz_download_completed_click_to_install = res.getIdentifier(
				"tfz_download_completed_click_to_install", stringType, packageName);

		string.tfz_forum = res.getIdentifier("tfz_forum", stringType, packageName);
		string.tfz_game_area = res.getIdentifier("tfz_game_area", stringType, packageName);

		// string.tfz_loading and id.tfz_loading, at the end of init, share a name but use
		// different type strings. They are two separate lookups giving two unrelated IDs, and each
		// lands in its own nested class.
		string.tfz_loading = res.getIdentifier("tfz_loading", stringType, packageName);

		string.tfz_binding_phone = res.getIdentifier("tfz_binding_phone", stringType, packageName);
		string.tfz_hello = res.getIdentifier("tfz_hello", stringType, packageName);

		string.tfz_bind_mobile_phone_number_to_secure_account = res
				.getIdentifier("tfz_bind_mobile_phone_number_to_secure_account", stringType, packageName);

		string.tfz_please_enter_the_phone_number = res.getIdentifier("tfz_please_enter_the_phone_number",
				stringType, packageName);
		string.tfz_please_enter_verification_code = res.getIdentifier("tfz_please_enter_verification_code",
				stringType, packageName);
		string.tfz_registering = res.getIdentifier("tfz_registering", stringType, packageName);
		string.tfz_verification_code_sent = res.getIdentifier("tfz_verification_code_sent", stringType,
				packageName);
		string.tfz_binding_success = res.getIdentifier("tfz_binding_success", stringType, packageName);

		string.tfz_phone_number_format_is_incorrect = res.getIdentifier(
				"tfz_phone_number_format_is_incorrect", stringType, packageName);
		string.tfz_failed_to_send_mobile_verification_code_information = res.getIdentifier(
				"tfz_failed_to_send_mobile_verification_code_information", stringType, packageName);
		string.tfz_request_failed = res.getIdentifier("tfz_request_failed", stringType, packageName);

		// Every field is a plain int, so the compiler cannot tell a string ID from a layout or
		// view ID. A field taken from the wrong nested class compiles and is caught, if at all,
		// only when Resources or a view rejects it at run time.
		string.tfz_change_assword = res.getIdentifier("tfz_change_assword", stringType, packageName);
		string.tfz_old_password_cannot_be_empty = res.getIdentifier("tfz_old_password_cannot_be_empty",
				stringType, packageName);
		string.tfz_new_password_cannot_be_empty = res.getIdentifier("tfz_new_password_cannot_be_empty",
				stringType, packageName);
		string.tfz_confirm_password_can_not_be_blank = res.getIdentifier(
				"tfz_confirm_password_can_not_be_blank", stringType, packageName);
		string.tfz_inconsistent_password = res.getIdentifier("tfz_inconsistent_password", stringType,
				packageName);
		string.tfz_password_has_been_updated = res.getIdentifier("tfz_password_has_been_updated", stringType,
				packageName);
		string.tfz_password_change_failed = res.getIdentifier("tfz_password_change_failed", stringType,
				packageName);
		string.tfz_please_log_in_before_proceeding = res.getIdentifier(
				"tfz_please_log_in_before_proceeding", stringType, packageName);

		string.tfz_password_format_does_not_meet_the_requirements = res.getIdentifier(
				"tfz_password_format_does_not_meet_the_requirements", stringType, packageName);
		string.tfz_old_password_input_error = res.getIdentifier("tfz_old_password_input_error", stringType,
				packageName);

		// These payment-related strings are resolved like all the others. The fields hold IDs
		// only; the text is read from Resources wherever it is used.
		string.tfz_yuan = res.getIdentifier("tfz_yuan", stringType, packageName);
		string.tfz_pay_immediately = res.getIdentifier("tfz_pay_immediately", stringType, packageName);
		string.tfz_alipay = res.getIdentifier("tfz_alipay", stringType, packageName);
		string.tfz_wechat = res.getIdentifier("tfz_wechat", stringType, packageName);
		string.tfz_unionpay_payment = res.getIdentifier("tfz_unionpay_payment", stringType, packageName);
		string.tfz_you_have_not_installed_alipay = res.getIdentifier("tfz_you_have_not_installed_alipay",
				stringType, packageName);
		string.tfz_failed_to_submit_data = res.getIdentifier("tfz_failed_to_submit_data", stringType,
				packageName);
		string.tfz_you_have_not_installed_weChat = res.getIdentifier(
				"tfz_you_have_not_installed_weChat", stringType, packageName);

		string.tfz_forget_password = res.getIdentifier("tfz_forget_password", stringType, packageName);
		string.tfz_forget_password1 = res.getIdentifier("tfz_forget_password1", stringType, packageName);
		string.tfz_verification_code_must_be_filled = res.getIdentifier(
				"tfz_verification_code_must_be_filled", stringType, packageName);
		string.tfz_username_can_not_be_empty = res.getIdentifier("tfz_username_can_not_be_empty", stringType,
				packageName);
		string.tfz_cellphone_number = res.getIdentifier("tfz_cellphone_number", stringType, packageName);

		string.tfz_successfully_obtained_verification_code = res.getIdentifier(
				"tfz_successfully_obtained_verification_code", stringType, packageName);
		string.tfz_successful_verification = res.getIdentifier("tfz_successful_verification", stringType,
				packageName);

		string.tfz_mobile_phone_verification_code_input_error = res.getIdentifier(
				"tfz_mobile_phone_verification_code_input_error", stringType, packageName);
		string.tfz_mobile_number_is_inconsistent_with_the_bound_mobile_numbert = res.getIdentifier(
				"tfz_mobile_number_is_inconsistent_with_the_bound_mobile_numbert", stringType, packageName);
		string.tfz_account_is_not_bound_to_the_mobile_number = res.getIdentifier(
				"tfz_account_is_not_bound_to_the_mobile_number", stringType, packageName);
		string.tfz_only_three_phone_verification_codes_can_be_sent = res.getIdentifier(
				"tfz_only_three_phone_verification_codes_can_be_sent", stringType, packageName);
		// A lookup for a name the package does not define returns 0 without throwing, so init
		// finishes even if several resources in this group are absent.
		string.tfz_send_request_failed = res.getIdentifier("tfz_send_request_failed", stringType, packageName);

		string.tfz_payment_is_successful_check_the_goods = res.getIdentifier(
				"tfz_payment_is_successful_check_the_goods", stringType, packageName);
		string.tfz_order_has_been_submitted_check_the_goods = res.getIdentifier(
				"tfz_order_has_been_submitted_check_the_goods", stringType, packageName);

		string.tfz_account_management = res.getIdentifier("tfz_account_management", stringType, packageName);

		string.tfz_reset_successful = res.getIdentifier("tfz_reset_successful", stringType, packageName);
		string.tfz_reset_password = res.getIdentifier("tfz_reset_password", stringType, packageName);

		string.tfz_phone_number_cannot_be_empty = res.getIdentifier("tfz_phone_number_cannot_be_empty",
				stringType, packageName);
		string.tfz_password_can_not_be_blank = res.getIdentifier("tfz_password_can_not_be_blank", stringType,
				packageName);
		string.tfz_please_fill_in_cell_phone_number = res.getIdentifier(
				"tfz_please_fill_in_cell_phone_number", stringType, packageName);
		string.tfz_mobile_number_needs_to_be_eleven_digits = res.getIdentifier(
				"tfz_mobile_number_needs_to_be_eleven_digits", stringType, packageName);
		string.tfz_registered = res.getIdentifier("tfz_registered", stringType, packageName);

		string.tfz_send_verification_code_successfully = res.getIdentifier(
				"tfz_send_verification_code_successfully", stringType, packageName);

		string.tfz_registration_success = res.getIdentifier("tfz_registration_success", stringType,
				packageName);

		string.tfz_register_rule_methon_tips = res.getIdentifier("tfz_register_rule_methon_tips", stringType,
				packageName);

		string.tfz_username = res.getIdentifier("tfz_username", stringType, packageName);
		string.tfz_limited_to_letters_numbers_underscores = res.getIdentifier(
				"tfz_limited_to_letters_numbers_underscores", stringType, packageName);

		string.tfz_password = res.getIdentifier("tfz_password", stringType, packageName);
		string.tfz_limited_to_at_least_six_characters = res.getIdentifier(
				"tfz_limited_to_at_least_six_characters", stringType, packageName);

		string.tfz_show_password = res.getIdentifier("tfz_show_password", stringType, packageName);
		string.tfz_random_account = res.getIdentifier("tfz_random_account", stringType, packageName);

		string.tfz_please_enter_your_username_or_password = res.getIdentifier(
				"tfz_please_enter_your_username_or_password", stringType, packageName);
		string.tfz_logging_in = res.getIdentifier("tfz_logging_in", stringType, packageName);
		string.tfz_account_already_exists = res.getIdentifier("tfz_account_already_exists", stringType,
				packageName);
		string.tfz_isername_or_password_is_malformed = res.getIdentifier(
				"tfz_isername_or_password_is_malformed", stringType, packageName);
		string.tfz_unknown_mistake = res.getIdentifier("tfz_unknown_mistake", stringType, packageName);
		string.tfz_the_network_is_abnormal_please_check_and_try_again = res.getIdentifier(
				"tfz_the_network_is_abnormal_please_check_and_try_again", stringType, packageName);
		string.tfz_did_not_get_the_default_account = res.getIdentifier("tfz_did_not_get_the_default_account",
				stringType, packageName);

		// Single-word names here follow the same rule as the long ones: the whole quoted string is
		// the resource name, with no prefix added by this code.
		string.tfz_payment_center = res.getIdentifier("tfz_payment_center", stringType, packageName);

		string.tfz_customer_service_hotline = res.getIdentifier("tfz_customer_service_hotline", stringType,
				packageName);

		string.tfz_not_logged_in = res.getIdentifier("tfz_not_logged_in", stringType, packageName);
		string.tfz_check_account = res.getIdentifier("tfz_check_account", stringType, packageName);
		string.tfz_ordering_please_do_not_repeat = res.getIdentifier("tfz_ordering_please_do_not_repeat",
				stringType, packageName);
		string.tfz_upgrade_immediately = res.getIdentifier("tfz_upgrade_immediately", stringType, packageName);
		string.tfz_network_prompt_information = res.getIdentifier("tfz_network_prompt_information", stringType,
				packageName);
		string.tfz_the_network_is_not_available = res.getIdentifier("tfz_the_network_is_not_available",
				stringType, packageName);
		string.tfz_setting = res.getIdentifier("tfz_setting", stringType, packageName);
		string.tfz_network_dialog_cancel = res.getIdentifier("tfz_network_dialog_cancel", stringType,
				packageName);

		string.tfz_get_verification_code = res.getIdentifier("tfz_get_verification_code", stringType,
				packageName);
		string.tfz_please_enter_your_mobile_number = res.getIdentifier(
				"tfz_please_enter_your_mobile_number", stringType, packageName);
		string.tfz_please_enter_your_password = res.getIdentifier("tfz_please_enter_your_password",
				stringType, packageName);
		string.tfz_zambia_platform_terms_of_service = res.getIdentifier(
				"tfz_zambia_platform_terms_of_service", stringType, packageName);

		string.tfz_please_enter_sms_verification_code = res.getIdentifier(
				"tfz_please_enter_sms_verification_code", stringType, packageName);

		string.tfz_bind_your_phone_now = res.getIdentifier("tfz_bind_your_phone_now", stringType, packageName);

		string.tfz_please_enter_the_old_password = res.getIdentifier("tfz_please_enter_the_old_password",
				stringType, packageName);

		string.tfz_please_enter_the_new_password = res.getIdentifier("tfz_please_enter_the_new_password",
				stringType, packageName);

		string.tfz_please_enter_your_password_repeatedly = res.getIdentifier(
				"tfz_please_enter_your_password_repeatedly", stringType, packageName);

		string.tfz_please_confirm_the_changes = res.getIdentifier("tfz_please_confirm_the_changes", stringType,
				packageName);

		string.tfz_do_you_want_to_download = res.getIdentifier("tfz_do_you_want_to_download", stringType,
				packageName);

		string.tfz_dragon_sword = res.getIdentifier("tfz_dragon_sword", stringType, packageName);

		string.tfz_please_enter_your_real_name = res.getIdentifier("tfz_please_enter_your_real_name",
				stringType, packageName);

		string.tfz_please_enter_the_eighteen_digit_id_number = res.getIdentifier(
				"tfz_please_enter_the_eighteen_digit_id_number", stringType, packageName);

		string.tfz_submit_certification = res.getIdentifier("tfz_submit_certification", stringType,
				packageName);
		// string.tfz_personal_center shares its name with layout.tfz_personal_center. The type
		// argument keeps them apart, and each nested class stores its own result.
		string.tfz_personal_center = res.getIdentifier("tfz_personal_center", stringType, packageName);
		string.tfz_home = res.getIdentifier("tfz_home", stringType, packageName);
		string.tfz_gift_package = res.getIdentifier("tfz_gift_package", stringType, packageName);
		string.tfz_online_service = res.getIdentifier("tfz_online_service", stringType, packageName);
		string.tfz_recommend = res.getIdentifier("tfz_recommend", stringType, packageName);
		string.tfz_message = res.getIdentifier("tfz_message", stringType, packageName);

		string.tfz_password0 = res.getIdentifier("tfz_password0", stringType, packageName);
		string.tfz_i_know = res.getIdentifier("tfz_i_know", stringType, packageName);

		string.tfz_please_enter_platform_account = res.getIdentifier("tfz_please_enter_platform_account",
				stringType, packageName);

		string.tfz_getting_redemption_code = res.getIdentifier("tfz_getting_redemption_code", stringType,
				packageName);

		string.tfz_the_gift_redemption_code_saved_the_lead_package = res.getIdentifier(
				"tfz_the_gift_redemption_code_saved_the_lead_package", stringType, packageName);

		string.tfz_go_and_exchange_it = res.getIdentifier("tfz_go_and_exchange_it", stringType, packageName);

		string.tfz_redemption_code = res.getIdentifier("tfz_redemption_code", stringType, packageName);

		string.tfz_identify_and_copy_the_redemption_code = res.getIdentifier(
				"tfz_identify_and_copy_the_redemption_code", stringType, packageName);

		string.tfz_old_player_return_package = res.getIdentifier("tfz_old_player_return_package", stringType,
				packageName);

		string.tfz_remaining0 = res.getIdentifier("tfz_remaining0", stringType, packageName);

		// Digits in a name are only part of the resource name; this code neither reads nor uses
		// them as a value.
		string.tfz_deadline_2020222 = res.getIdentifier("tfz_deadline_2020222", stringType, packageName);

		string.tfz_view_redemption_code = res.getIdentifier("tfz_view_redemption_code", stringType,
				packageName);

		string.tfz_package_content = res.getIdentifier("tfz_package_content", stringType, packageName);

		string.tfz_package_real_content = res.getIdentifier("tfz_package_real_content", stringType,
				packageName);

		string.tfz_way_of_use = res.getIdentifier("tfz_way_of_use", stringType, packageName);
		string.tfz_enter_the_redemption_code_to_receive_changan_ity = res.getIdentifier(
				"tfz_enter_the_redemption_code_to_receive_changan_ity", stringType, packageName);

		string.tfz_download = res.getIdentifier("tfz_download", stringType, packageName);

		string.tfz_remaining1000 = res.getIdentifier("tfz_remaining1000", stringType, packageName);

		string.tfz_system_information = res.getIdentifier("tfz_system_information", stringType, packageName);

		string.tfz_register_your_phone = res.getIdentifier("tfz_register_your_phone", stringType, packageName);
		string.tfz_quick_registration = res.getIdentifier("tfz_quick_registration", stringType, packageName);
		string.tfz_log_in_immediately = res.getIdentifier("tfz_log_in_immediately", stringType, packageName);
		string.tfz_being_logging_in = res.getIdentifier("tfz_being_logging_in", stringType, packageName);
		string.tfz_unknown_size = res.getIdentifier("tfz_unknown_size", stringType, packageName);
		// The same name is resolved again under idType into id.tfz_current_account; that result is
		// a different ID from this string's.
		string.tfz_current_account = res.getIdentifier("tfz_current_account", stringType, packageName);

		string.tfz_please_select_the_recharge_method = res.getIdentifier(
				"tfz_please_select_the_recharge_method", stringType, packageName);
		string.tfz_please_enter_the_amount = res.getIdentifier("tfz_please_enter_the_amount", stringType,
				packageName);
		string.tfz_you_will_top_up = res.getIdentifier("tfz_you_will_top_up", stringType, packageName);
		string.tfz_confirm_payment = res.getIdentifier("tfz_confirm_payment", stringType, packageName);

		string.tfz_transfer_to_the_alipay_official_page_for_recharge = res.getIdentifier(
				"tfz_transfer_to_the_alipay_official_page_for_recharge", stringType, packageName);

		string.tfz_order_amount = res.getIdentifier("tfz_order_amount", stringType, packageName);
		string.tfz_game = res.getIdentifier("tfz_game", stringType, packageName);
		string.tfz_character = res.getIdentifier("tfz_character", stringType, packageName);
		string.tfz_immediate_payment = res.getIdentifier("tfz_immediate_payment", stringType, packageName);

		string.tfz_customer_service_phone = res.getIdentifier("tfz_customer_service_phone", stringType,
				packageName);

		string.tfz_customer_service_phone02032649920 = res.getIdentifier(
				"tfz_customer_service_phone02032649920", stringType, packageName);

		string.tfz_service_time = res.getIdentifier("tfz_service_time", stringType, packageName);
		string.tfz_exit_the_payment_center = res.getIdentifier("tfz_exit_the_payment_center", stringType,
				packageName);

		// Each line reads the package's resource table afresh; no lookup depends on an earlier
		// one's result.
		string.tfz_being_loading = res.getIdentifier("tfz_being_loading", stringType, packageName);
		string.tfz_cannon_fishing = res.getIdentifier("tfz_cannon_fishing", stringType, packageName);

		string.tfz_all_packagesg = res.getIdentifier("tfz_all_packagesg", stringType, packageName);
		string.tfz_gifted_package = res.getIdentifier("tfz_gifted_package", stringType, packageName);
		string.tfz_personal_information = res.getIdentifier("tfz_personal_information", stringType,
				packageName);
		string.tfz_bind_mailbox = res.getIdentifier("tfz_bind_mailbox", stringType, packageName);
		string.tfz_new_password = res.getIdentifier("tfz_new_password", stringType, packageName);
		string.tfz_confirm_password = res.getIdentifier("tfz_confirm_password", stringType, packageName);
		string.tfz_submit = res.getIdentifier("tfz_submit", stringType, packageName);
		string.tfz_heroes_expedition_game_zone = res.getIdentifier("tfz_heroes_expedition_game_zone",
				stringType, packageName);

		string.tfz_upcoming_events = res.getIdentifier("tfz_upcoming_events", stringType, packageName);
		string.tfz_player_communication = res.getIdentifier("tfz_player_communication", stringType,
				packageName);

		string.tfz_feedback = res.getIdentifier("tfz_feedback", stringType, packageName);
		string.tfz_username1 = res.getIdentifier("tfz_username1", stringType, packageName);
		string.tfz_enter_account = res.getIdentifier("tfz_enter_account", stringType, packageName);
		string.tfz_enter_password = res.getIdentifier("tfz_enter_password", stringType, packageName);

		string.tfz_progress_wait = res.getIdentifier("tfz_progress_wait", stringType, packageName);
		string.tfz_logging_in_to_the_server = res.getIdentifier("tfz_logging_in_to_the_server", stringType,
				packageName);
		string.tfz_network_error1 = res.getIdentifier("tfz_network_error1", stringType, packageName);

		string.tfz_verified = res.getIdentifier("tfz_verified", stringType, packageName);
		string.tfz_not_certified = res.getIdentifier("tfz_not_certified", stringType, packageName);

		string.tfz_network_exception_refresh_list_failed = res.getIdentifier(
				"tfz_network_exception_refresh_list_failed", stringType, packageName);

		string.tfz_realname_verified = res.getIdentifier("tfz_realname_verified", stringType, packageName);
		string.tfz_name_cannot_be_empty = res.getIdentifier("tfz_name_cannot_be_empty", stringType,
				packageName);
		string.tfz_idcard_number_cannot_be_empty = res.getIdentifier("tfz_idcard_number_cannot_be_empty",
				stringType, packageName);

		// -------------------styles start-----------------------------------------
		style.tfz_AppTheme = res.getIdentifier("tfz_AppTheme", styleType, packageName);
		// Style lookups begin here, all using styleType. A style ID is what a Dialog(Context, int)
		// constructor takes, and that constructor treats 0 as a request for the default dialog
		// theme. So a missing style here changes appearance instead of causing a failure.
		style.tfz_LoginDialog = res.getIdentifier("tfz_LoginDialog", styleType, packageName);
		style.tfz_login_input_area = res.getIdentifier("tfz_login_input_area", styleType, packageName);
		// Three numbered help styles, each a separate resource with its own field. The number is
		// part of the name, and nothing relates the levels in code.
		style.tfz_help_1_level_style = res.getIdentifier("tfz_help_1_level_style", styleType, packageName);
		style.tfz_help_2_level_style = res.getIdentifier("tfz_help_2_level_style", styleType, packageName);
		style.tfz_help_3_level_style = res.getIdentifier("tfz_help_3_level_style", styleType, packageName);

		// The outer and inner area styles are looked up independently; one being present says
		// nothing about the other.
		style.tfz_pay_outer_area = res.getIdentifier("tfz_pay_outer_area", styleType, packageName);
		style.tfz_pay_inner_area = res.getIdentifier("tfz_pay_inner_area", styleType, packageName);
		style.tfz_pay_choice_view_style = res.getIdentifier("tfz_pay_choice_view_style", styleType,
				packageName);
		// These pay help levels are separate from the plain help levels above, because their
		// resource names differ.
		style.tfz_pay_help_level_1 = res.getIdentifier("tfz_pay_help_level_1", styleType, packageName);
		style.tfz_pay_help_level_2 = res.getIdentifier("tfz_pay_help_level_2", styleType, packageName);
		style.tfz_pay_help_level_3 = res.getIdentifier("tfz_pay_help_level_3", styleType, packageName);
		
		//文本字体
		style.tfz_title_text_style=res.getIdentifier("tfz_title_text_style", styleType, packageName);
		// The text style entries in this block use the same styleType lookup as the rest; only the
		// names distinguish them.
		style.tfz_title_btn_text_style=res.getIdentifier("tfz_title_btn_text_style", styleType, packageName);
		style.tfz_content_text_style=res.getIdentifier("tfz_content_text_style", styleType, packageName);
		// Shares its name with id.tfz_pay_text_clause. That lookup, later in init, uses idType, so
		// the two fields hold different IDs.
		style.tfz_pay_text_clause=res.getIdentifier("tfz_pay_text_clause", styleType, packageName);
		style.tfz_pay_text_yellow=res.getIdentifier("tfz_pay_text_yellow", styleType, packageName);
		style.tfz_pay_text_yellow_more=res.getIdentifier("tfz_pay_text_yellow_more", styleType, packageName);
		
		//数据项
		style.tfz_option_edittext_style=res.getIdentifier("tfz_option_edittext_style", styleType, packageName);
		// Lookups for the option styles; each stands alone, and a missing one leaves only its own
		// field at 0.
		style.tfz_option_textview_style=res.getIdentifier("tfz_option_textview_style", styleType, packageName);
		style.tfz_option_margin_style=res.getIdentifier("tfz_option_margin_style", styleType, packageName);
		style.tfz_option_item_margin_style=res.getIdentifier("tfz_option_item_margin_style", styleType, packageName);
		style.tfz_textview_0=res.getIdentifier("tfz_textview_0", styleType, packageName);
		// Looked up with styleType and kept in the style class, so it is a style resource and
		// unrelated to the anim group that follows, even though the name mentions animation.
		style.tfz_popwindow_anim_style=res.getIdentifier("tfz_popwindow_anim_style", styleType, packageName);
		// -------------------------animation start------------------------------
		anim.tfz_login_anim = res.getIdentifier("tfz_login_anim", animType, packageName);
		// -------------------------animation end --------------------------------
		// -----------------------------color start----------------------------------
		color.tfz_white = res.getIdentifier("tfz_white", colorType, packageName);
		// Color fields hold IDs; the actual color is read by passing this ID to Resources or a
		// compat helper.
		color.tfz_black = res.getIdentifier("tfz_black", colorType, packageName);
		// Last of the three color lookups; after this line the whole color class is filled.
		color.tfz_blue = res.getIdentifier("tfz_blue", colorType, packageName);
		// ---------------------------color end-----------------------------------------
		// ---------------------------dimen start ----------------------------------------
		dimen.tfz_margin_size = res.getIdentifier("tfz_margin_size", dimenType, packageName);
		// The field holds an ID, not a size.
		// getDimensionPixelSize(dimen.tfz_option_item_marginLeft) turns the stored dimension into
		// pixels for the current display; using the raw field as a margin would apply a pixel
		// count equal to the ID number.
		dimen.tfz_option_item_marginLeft = res
				.getIdentifier("tfz_option_item_marginLeft", dimenType, packageName);
		dimen.tfz_register_agreement_text_size = res.getIdentifier("tfz_register_agreement_text_size",
				dimenType, packageName);
		dimen.tfz_portrait_add_text_size = res.getIdentifier("tfz_portrait_add_text_size", dimenType,
				packageName);
		dimen.tfz_option_margin_top = res.getIdentifier("tfz_option_margin_top", dimenType, packageName);
		dimen.tfz_pay_tip_text_size = res.getIdentifier("tfz_pay_tip_text_size", dimenType, packageName);
		// The dimen group is resolved against the same Resources, so the current configuration at
		// the time of the later value read decides the pixel size; the ID itself does not change.
		dimen.tfz_platform_image_size = res.getIdentifier("tfz_platform_image_size", dimenType, packageName);

		// The digits belong to the resource name; the lookup is by that exact name, and the field
		// still holds an ID, not the number in the name.
		dimen.tfz_20 = res.getIdentifier("tfz_20", dimenType, packageName);
		// -----------------------dimen end--------------------------------------------
		// -----------------------drawable start ------------------------------------------
		drawable.tfz_toolbar_normalbtn_small = res.getIdentifier("tfz_toolbar_normalbtn_small",
				drawableType, packageName);

		// Drawable IDs go to calls such as getDrawable, setImageResource or setBackgroundResource.
		// setBackgroundResource(0) removes the background, so a missing drawable here may quietly
		// show nothing rather than fail.
		drawable.tfz_toolbar_normalbtn = res.getIdentifier("tfz_toolbar_normalbtn", drawableType,
				packageName);
		
		// The check and notice drawables are looked up independently; a selector and the images it
		// refers to are separate resources as far as this code is concerned.
		drawable.tfz_homepage_check = res.getIdentifier("tfz_homepage_check", drawableType, packageName);
		drawable.tfz_download_check = res.getIdentifier("tfz_download_check", drawableType, packageName);
		drawable.tfz_msg_notice = res.getIdentifier("tfz_msg_notice", drawableType, packageName);
		drawable.tfz_msg_notice_already = res
				.getIdentifier("tfz_msg_notice_already", drawableType, packageName);
		drawable.tfz_rbtn_gift_selector = res
				.getIdentifier("tfz_rbtn_gift_selector", drawableType, packageName);
		drawable.tfz_already_gotomsg = res.getIdentifier("tfz_already_gotomsg", drawableType, packageName);
		drawable.tfz_gotomsg = res.getIdentifier("tfz_gotomsg", drawableType, packageName);
		drawable.tfz_login_to_login_selector = res.getIdentifier("tfz_login_to_login_selector",
				drawableType, packageName);
		drawable.tfz_login_to_register_selector = res.getIdentifier("tfz_login_to_register_selector",
				drawableType, packageName);
		drawable.tfz_pay_alipay_bgl = res
				.getIdentifier("tfz_pay_alipay_bgl", drawableType, packageName);
		drawable.tfz_progress_large = res
				.getIdentifier("tfz_progress_large", drawableType, packageName);
		// Every drawable lookup here uses drawableType, so a name defined only as a color or
		// layout would not be found and would return 0.
		drawable.tfz_square_checkbox_button = res.getIdentifier("tfz_square_checkbox_button", drawableType, packageName);
		drawable.tfz_title_back_bg= res.getIdentifier("tfz_title_back_bg", drawableType, packageName);
		drawable.tfz_title_bg = res.getIdentifier("tfz_title_bg", drawableType, packageName);
		drawable.tfz_title_right = res.getIdentifier("tfz_title_right", drawableType, packageName);
		drawable.tfz_top_close = res.getIdentifier("tfz_top_close", drawableType, packageName);
		drawable.tfz_pay_upmp_port = res.getIdentifier("tfz_pay_upmp_port", drawableType, packageName);
		drawable.tfz_inputlayoutbg = res.getIdentifier("tfz_inputlayoutbg", drawableType, packageName);
		drawable.tfz_register_auto_selector = res.getIdentifier("tfz_register_auto_selector", drawableType, packageName);
		drawable.tfz_platform_logo = res.getIdentifier("tfz_platform_logo", drawableType, packageName);
		drawable.tfz_progressdialog_bg = res.getIdentifier("tfz_progressdialog_bg", drawableType, packageName);
		drawable.tfz_progressdialog_icon = res.getIdentifier("tfz_progressdialog_icon", drawableType, packageName);
		drawable.tfz_pop_back  = res.getIdentifier("tfz_pop_back", drawableType, packageName);
		drawable.tfz_alipay_port = res.getIdentifier("tfz_alipay_port", drawableType, packageName);
		// -----------------------drawable end --------------------------------------
		// -----------------------------layout start -----------------------------------
		layout.tfz_service_floatwindow = res.getIdentifier("tfz_service_floatwindow", layoutType,
				packageName);
		// Layout IDs go to LayoutInflater or setContentView. Inflating with 0 throws
		// Resources.NotFoundException, so a missing layout fails the first time it is used, not
		// during init.
		layout.tfz_floatview_right_bg = res.getIdentifier("tfz_floatview_right_bg", layoutType,
				packageName);
		layout.tfz_floatview_left_bg = res.getIdentifier("tfz_floatview_left_bg", layoutType,
				packageName);
		layout.tfz_getgiftcode_pop = res
				.getIdentifier("tfz_getgiftcode_pop", layoutType, packageName);
		// Each layout field is filled from the layout with the identical name; none of them refers
		// to another.
		layout.tfz_fcm_layout = res.getIdentifier("tfz_fcm_layout", layoutType, packageName);
		layout.tfz_downloadgame_sure = res.getIdentifier("tfz_downloadgame_sure", layoutType, packageName);
		layout.tfz_personcenter_gameintroduce = res.getIdentifier("tfz_personcenter_gameintroduce", layoutType, packageName);
		layout.tfz_msg_fragment_detail = res.getIdentifier("tfz_msg_fragment_detail",
				layoutType, packageName);

		layout.tfz_gift_fragment_detail = res.getIdentifier("tfz_gift_fragment_detail",
				layoutType, packageName);
		
		layout.tfz_listview_fragment_personcenter_gift = res.getIdentifier("tfz_listview_fragment_personcenter_gift", layoutType, packageName);
		
		// Resolved like any other layout. The ID stays valid for the life of the process, since it
		// comes from the package's compiled resources.
		layout.tfz_notificationbar = res.getIdentifier("tfz_notificationbar", layoutType, packageName);
		
		layout.tfz_listview_fragment_personcenter_download = res.getIdentifier("tfz_listview_fragment_personcenter_download", layoutType, packageName);
		
		layout.tfz_listview_fragment_personcenter_msg = res.getIdentifier("tfz_listview_fragment_personcenter_msg", layoutType, packageName);
		
		layout.tfz_personcenter_msg_fragment = res.getIdentifier("tfz_personcenter_msg_fragment", layoutType, packageName);
		
		layout.tfz_personcenter_homepage_fragment = res.getIdentifier("tfz_personcenter_homepage_fragment", layoutType, packageName);
		layout.tfz_personcenter_gift_fragment = res.getIdentifier("tfz_personcenter_gift_fragment", layoutType, packageName);
		layout.tfz_personcenter_download_fragment = res.getIdentifier("tfz_personcenter_download_fragment", layoutType, packageName);

		// Shares its name with id.tfz_account_register_quick. The layout and the view ID are
		// separate resources, resolved separately, with different values.
		layout.tfz_account_register_quick = res
				.getIdentifier("tfz_account_register_quick", layoutType, packageName);
		layout.tfz_frame = res.getIdentifier("tfz_frame", layoutType, packageName);
		layout.tfz_login = res.getIdentifier("tfz_login", layoutType, packageName);
		layout.tfz_login_history_popup = res.getIdentifier("tfz_login_history_popup", layoutType,
				packageName);
		layout.tfz_pay_frame = res.getIdentifier("tfz_pay_frame", layoutType, packageName);
		layout.tfz_pay_help_3_item = res.getIdentifier("tfz_pay_help_3_item", layoutType, packageName);
		layout.tfz_pay_intercept = res.getIdentifier("tfz_pay_intercept", layoutType, packageName);
		layout.tfz_progressdialog = res.getIdentifier("tfz_progressdialog", layoutType, packageName);
		layout.tfz_register = res.getIdentifier("tfz_register", layoutType, packageName);
		layout.tfz_register_title = res.getIdentifier("tfz_register_title", layoutType, packageName);
		layout.tfz_set_password = res.getIdentifier("tfz_set_password", layoutType, packageName);
		layout.tfz_title_bar = res.getIdentifier("tfz_title_bar", layoutType, packageName);
		// The layout counterpart of string.tfz_personal_center; the same name under layoutType
		// gives a different ID.
		layout.tfz_personal_center = res.getIdentifier("tfz_personal_center", layoutType, packageName);
		
		layout.tfz_changepwd_layout = res.getIdentifier("tfz_changepwd_layout", layoutType, packageName);
		layout.tfz_bindingphone_layout = res.getIdentifier("tfz_bindingphone_layout", layoutType, packageName);
		layout.tfz_forgetpwd_layout = res.getIdentifier("tfz_forgetpwd_layout", layoutType, packageName);

		layout.tfz_pay_fragement_center = res.getIdentifier("tfz_pay_fragement_center", layoutType,
				packageName);
		layout.tfz_pay_fragement_kinds = res.getIdentifier("tfz_pay_fragement_kinds", layoutType,
				packageName);
		layout.tfz_pay_fragement_money = res.getIdentifier("tfz_pay_fragement_money", layoutType,
				packageName);

		layout.tfz_gamenotice = res.getIdentifier("tfz_gamenotice", layoutType, packageName);

		// Same name as id.tfz_web_recharge, which is resolved later under idType into the id
		// class.
		layout.tfz_web_recharge = res.getIdentifier("tfz_web_recharge", layoutType, packageName);

		layout.tfz_exit_fragment = res.getIdentifier("tfz_exit_fragment", layoutType, packageName);
		
		// Last layout lookup; after it every field in the layout class has been assigned once.
		layout.tfz_web = res.getIdentifier("tfz_web", layoutType,
				packageName);
		
		// -----------------------------layout end -----------------------------------
		// -----------------------------id start -------------------------------------------
		id.tfz_account_register_account = res.getIdentifier("tfz_account_register_account", idType,
				packageName);
		// View IDs from here on, each looked up as an "id" resource. findViewById with one of
		// these searches only the hierarchy it is called on, so a correctly resolved ID can still
		// find no view if that hierarchy does not contain it.
		id.tfz_account_register_password = res.getIdentifier("tfz_account_register_password", idType,
				packageName);
		id.tfz_account_register_is_agree = res.getIdentifier("tfz_account_register_is_agree", idType,
				packageName);
		id.tfz_account_register_show_password = res.getIdentifier("tfz_account_register_show_password",
				idType, packageName);
		// Button and field IDs are resolved one by one; the order here does not need to match the
		// order of the declarations in the id class.
		id.tfz_register_button = res.getIdentifier("tfz_register_button", idType, packageName);
		id.tfz_register_login_button = res.getIdentifier("tfz_register_login_button", idType, packageName);
		id.tfz_topbar = res.getIdentifier("tfz_topbar", idType, packageName);
		id.tfz_titlepanel = res.getIdentifier("tfz_titlepanel", idType, packageName);
		id.tfz_content = res.getIdentifier("tfz_content", idType, packageName);
		id.tfz_account_layout = res.getIdentifier("tfz_account_layout", idType, packageName);
		id.tfz_account_login_account = res.getIdentifier("tfz_account_login_account", idType, packageName);
		id.tfz_account_login_password = res
				.getIdentifier("tfz_account_login_password", idType, packageName);
		id.tfz_account_login_more = res.getIdentifier("tfz_account_login_more", idType, packageName);
		id.tfz_login_forget_password = res.getIdentifier("tfz_login_forget_password", idType, packageName);
		id.tfz_account_login_reg_tips = res.getIdentifier("tfz_account_login_reg_tips", idType,
				packageName);
		id.tfz_account_login_reg = res.getIdentifier("tfz_account_login_reg", idType, packageName);
		id.tfz_account_login_log = res.getIdentifier("tfz_account_login_log", idType, packageName);
		id.tfz_login_progress = res.getIdentifier("tfz_login_progress", idType, packageName);
		id.tfz_login_remote = res.getIdentifier("tfz_login_remote", idType, packageName);
		id.tfz_login_del_account = res.getIdentifier("tfz_login_del_account", idType, packageName);
		id.tfz_login_del_password = res.getIdentifier("tfz_login_del_password", idType, packageName);
		id.tfz_history_account = res.getIdentifier("tfz_history_account", idType, packageName);
		id.tfz_account_is_select = res.getIdentifier("tfz_account_is_select", idType, packageName);
		id.tfz_error_image = res.getIdentifier("tfz_error_image", idType, packageName);
		id.tfz_error_desc = res.getIdentifier("tfz_error_desc", idType, packageName);
		id.tfz_logout_account = res.getIdentifier("tfz_logout_account", idType, packageName);
		// Second lookup of the name tfz_current_account, this time with idType; it is not the same
		// number as string.tfz_current_account.
		id.tfz_current_account = res.getIdentifier("tfz_current_account", idType, packageName);

		id.tfz_alipayButton = res.getIdentifier("tfz_alipayButton", idType, packageName);
		id.tfz_weChatButton = res.getIdentifier("tfz_weChatButton", idType, packageName);
		id.tfz_upmpButton = res.getIdentifier("tfz_upmpButton", idType, packageName);

		id.tfz_web_recharge_layout = res.getIdentifier("tfz_web_recharge_layout", idType, packageName);
		// exchange rate id
		id.tfz_show_exchange_rate_text = res.getIdentifier("tfz_show_exchange_rate_text", idType,
				packageName);
		id.tfz_sure_button = res.getIdentifier("tfz_sure_button", idType, packageName);
		
		// The personcenter IDs below are view IDs, distinct from the personcenter layouts above
		// even where the names overlap in part, because lookup needs the full name and the type.
		id.tfz_personcenter_homepage = res.getIdentifier("tfz_personcenter_homepage",
				idType, packageName);
		
		id.tfz_personcenter_msg = res.getIdentifier("tfz_personcenter_msg",
				idType, packageName);
		id.tfz_personcenter_gift = res.getIdentifier("tfz_personcenter_gift",
				idType, packageName);
		
		id.tfz_personcenter_bbs = res.getIdentifier("tfz_personcenter_bbs",
				idType, packageName);
		id.tfz_frame_scroll = res.getIdentifier("tfz_frame_scroll", idType, packageName);
		id.tfz_help_scroll =  res.getIdentifier("tfz_help_scroll", idType, packageName);
		id.tfz_icon_show_2 = res.getIdentifier("tfz_icon_show_2", idType, packageName);
		id.tfz_text_2 = res.getIdentifier("tfz_text_2", idType, packageName);
		id.tfz_icon_2 = res.getIdentifier("tfz_icon_2", idType, packageName);
		id.tfz_pay_help_3_item_tv = res.getIdentifier("tfz_pay_help_3_item_tv", idType, packageName);
		// field name differs from the resource name it is looked up by
		id.tfz_pay_intercept_okButtom = res.getIdentifier("tfz_pay_intercept_ok", idType, packageName);
		// An id lookup in the usual form: here the quoted name and the field name match.
		id.tfz_pay_intercept_msg = res.getIdentifier("tfz_pay_intercept_msg", idType, packageName);
		id.tfz_icon_show = res.getIdentifier("tfz_icon_show", idType, packageName);
		id.tfz_icon = res.getIdentifier("tfz_icon", idType, packageName);
		id.tfz_login_progress_dialog = res.getIdentifier("tfz_login_progress_dialog", idType, packageName);
		id.tfz_login_remote_dialog = res.getIdentifier("tfz_login_remote_dialog", idType, packageName);
		id.tfz_progressdialog_content= res.getIdentifier("tfz_progressdialog_content", idType, packageName);
		
		// Same name as layout.tfz_account_register_quick, but looked up under idType, so this
		// field holds the view ID and not the layout ID.
		id.tfz_account_register_quick = res.getIdentifier("tfz_account_register_quick", idType, packageName);
		id.tfz_set_password_old = res.getIdentifier("tfz_set_password_old", idType, packageName);
		id.tfz_set_password_new= res.getIdentifier("tfz_set_password_new", idType, packageName);
		id.tfz_set_password_confirm= res.getIdentifier("tfz_set_password_confirm", idType, packageName);
		
		// Each home entry is its own view ID; if one is absent only that field is 0.
		id.tfz_home_game_guide = res.getIdentifier("tfz_home_game_guide", idType, packageName);
		id.tfz_home_game_exchange = res.getIdentifier("tfz_home_game_exchange", idType, packageName);
		id.tfz_home_feedback = res.getIdentifier("tfz_home_feedback", idType, packageName);
		
		id.tfz_bbs_game_icon= res.getIdentifier("tfz_bbs_game_icon", idType, packageName);
		
		// title
		id.tfz_title_bar_button_left = res.getIdentifier("tfz_title_bar_button_left", idType, packageName);
		// These title bar entries differ in name from the tfz_title_*_id entries below, so they
		// are separate lookups and separate fields even where they seem to describe similar views.
		id.tfz_title_bar_title = res.getIdentifier("tfz_title_bar_title", idType, packageName);
		id.tfz_title_bar_progressbar = res.getIdentifier("tfz_title_bar_progressbar", idType, packageName);
		
		// Each _id entry is looked up under its full name, suffix included; the suffix is part of
		// the resource name.
		id.tfz_title_left_btn_id = res.getIdentifier("tfz_title_left_btn_id", idType, packageName);
		id.tfz_title_progress_bar_id = res.getIdentifier("tfz_title_progress_bar_id", idType, packageName);
		id.tfz_title_right_btn_id = res.getIdentifier("tfz_title_right_btn_id", idType, packageName);
		id.tfz_title_txt_id = res.getIdentifier("tfz_title_txt_id", idType, packageName);
		
		id.tfz_webview_control = res.getIdentifier("tfz_webview_control", idType, packageName);
		id.tfz_bbs_game_name = res.getIdentifier("tfz_bbs_game_name", idType, packageName);
		
		id.tfz_frame_service_tel = res.getIdentifier("tfz_frame_service_tel", idType, packageName);
		
		
		// Long names are still looked up whole; a name that differs by a single character from the
		// declared resource gives 0.
		id.tfz_personal_center_changebindphone_layout = res.getIdentifier("tfz_personal_center_changebindphone_layout", idType, packageName);
		id.tfz_personal_center_changebindemail_layout = res.getIdentifier("tfz_personal_center_changebindemail_layout", idType, packageName);
		id.tfz_personal_center_changebindphone_status = res.getIdentifier("tfz_personal_center_changebindphone_status", idType, packageName);
		id.tfz_personal_center_changebindemail_status = res.getIdentifier("tfz_personal_center_changebindemail_status", idType, packageName);
		
		id.tfz_personal_center_changepwd_layout = res.getIdentifier("tfz_personal_center_changepwd_layout", idType, packageName);
		id.tfz_personal_center_persondata_layout = res.getIdentifier("tfz_personal_center_persondata_layout", idType, packageName);
		id.tfz_personal_center_fcm_layout = res.getIdentifier("tfz_personal_center_fcm_layout", idType, packageName);
		
		
		// View IDs for the real-name form, resolved like the others with no check on the result.
		id.tfz_realname_edit = res.getIdentifier("tfz_realname_edit", idType, packageName);
		id.tfz_idCard = res.getIdentifier("tfz_idCard", idType, packageName);
		id.tfz_fcm_confirm_btn = res.getIdentifier("tfz_fcm_confirm_btn", idType, packageName);
		
		
		
		// The change-password IDs are distinct from the set_password IDs above because their names
		// differ, even though both groups cover similar fields.
		id.tfz_changepwd_confirm_btn = res.getIdentifier("tfz_changepwd_confirm_btn", idType, packageName);
		id.tfz_changepwd_confirm_pwd = res.getIdentifier("tfz_changepwd_confirm_pwd", idType, packageName);
		id.tfz_changepwd_new_pwd = res.getIdentifier("tfz_changepwd_new_pwd", idType, packageName);
		id.tfz_changepwd_old_pwd = res.getIdentifier("tfz_changepwd_old_pwd", idType, packageName);
		
		// Lookup is case-sensitive, so the capital letter in tfz_bindingphone_phone_Btn must match
		// the resource name exactly.
		id.tfz_bindingphone_code_btn = res.getIdentifier("tfz_bindingphone_code_btn", idType, packageName);
		id.tfz_bindingphone_code_edit = res.getIdentifier("tfz_bindingphone_code_edit", idType, packageName);
		id.tfz_bindingphone_phone_Btn = res.getIdentifier("tfz_bindingphone_phone_Btn", idType, packageName);
		id.tfz_bindingphone_phone_edit = res.getIdentifier("tfz_bindingphone_phone_edit", idType, packageName);
		id.tfz_bindingphone_tips = res.getIdentifier("tfz_bindingphone_tips", idType, packageName);
		
		
		// Forget-password view IDs; each is resolved independently of the others in its group.
		id.tfz_forgetpwd_account_edit = res.getIdentifier("tfz_forgetpwd_account_edit", idType, packageName);
		id.tfz_forgetpwd_code_btn = res.getIdentifier("tfz_forgetpwd_code_btn", idType, packageName);
		id.tfz_forgetpwd_code_edit = res.getIdentifier("tfz_forgetpwd_code_edit", idType, packageName);
		id.tfz_forgetpwd_phone_btn = res.getIdentifier("tfz_forgetpwd_phone_btn", idType, packageName);
		id.tfz_forgetpwd_phone_edit = res.getIdentifier("tfz_forgetpwd_phone_edit", idType, packageName);

		// Pay view IDs; a screen using them must have inflated a layout containing these IDs for
		// findViewById to return a view.
		id.tfz_pay_kinds = res.getIdentifier("tfz_pay_kinds", idType, packageName);
		id.tfz_pay_money = res.getIdentifier("tfz_pay_money", idType, packageName);
		id.tfz_pay_fragment_pay_money = res
				.getIdentifier("tfz_pay_fragment_pay_money", idType, packageName);
		id.tfz_pay_fragment_pay_game = res
				.getIdentifier("tfz_pay_fragment_pay_game", idType, packageName);
		id.tfz_pay_fragment_pay_account = res.getIdentifier("tfz_pay_fragment_pay_account", idType,
				packageName);
		id.tfz_pay_account_layout = res.getIdentifier("tfz_pay_account_layout", idType, packageName);
		id.tfz_pay_game_layout = res.getIdentifier("tfz_pay_game_layout", idType, packageName);

		// The name is used exactly as written; the lookup does not correct or normalize spelling.
		id.tfz_img_gamenotife  = res.getIdentifier("tfz_img_gamenotife", idType, packageName);
		id.tfz_tv_noticetitle = res.getIdentifier("tfz_tv_noticetitle", idType, packageName);
		id.tfz_img_closegamenotice = res.getIdentifier("tfz_img_closegamenotice", idType, packageName);
		id.tfz_ll_login_progress = res.getIdentifier("tfz_ll_login_progress", idType, packageName);
		
		
		id.tfz_personcenter_fragment = res.getIdentifier("tfz_personcenter_fragment", idType, packageName);
		
		// Message list and detail views get separate IDs because their names differ, such as
		// tfz_tv_msg_title here and the _detail names further down.
		id.tfz_msg_img = res.getIdentifier("tfz_msg_img", idType, packageName);
		id.tfz_tv_msg_title = res.getIdentifier("tfz_tv_msg_title", idType, packageName);
		id.tfz_tv_msg_date = res.getIdentifier("tfz_tv_msg_date", idType, packageName);
		id.tfz_msg_gotomsg = res.getIdentifier("tfz_msg_gotomsg", idType, packageName);
		id.tfz_tv_msg_content = res.getIdentifier("tfz_tv_msg_content", idType, packageName);
		id.tfz_listview_fragment_msg= res.getIdentifier("tfz_listview_fragment_msg", idType, packageName);
		
		id.tfz_listview_fragment_download= res.getIdentifier("tfz_listview_fragment_download", idType, packageName);
		id.tfz_img_gameicon = res.getIdentifier("tfz_img_gameicon", idType, packageName);
		
		id.tfz_tv_gamename= res.getIdentifier("tfz_tv_gamename", idType, packageName);
		id.tfz_tv_game_introduce = res.getIdentifier("tfz_tv_game_introduce", idType, packageName);
		id.tfz_btn_download = res.getIdentifier("tfz_btn_download", idType, packageName);
		
		id.tfz_pay_text_clause = res.getIdentifier("tfz_pay_text_clause", idType, packageName);
		
		id.tfz_personal_center_fcm_status = res.getIdentifier("tfz_personal_center_fcm_status", idType, packageName);
		
		// IDs for the notification-style views; like all id entries they are resolved from this
		// package, whatever process later uses them.
		id.tfz_tv_notify_percentum = res.getIdentifier("tfz_tv_notify_percentum", idType, packageName);
		id.tfz_pb_notify = res.getIdentifier("tfz_pb_notify", idType, packageName);
		id.tfz_tv_notify_apkname = res.getIdentifier("tfz_tv_notify_apkname", idType, packageName);
		id.tfz_tv_notify_apklength = res.getIdentifier("tfz_tv_notify_apklength", idType, packageName);
		id.tfz_tv_notify_speed = res.getIdentifier("tfz_tv_notify_speed", idType, packageName);
		id.tfz_img_notify_gameicon = res.getIdentifier("tfz_img_notify_gameicon", idType, packageName);
		
		// The all-gifts and gifted radio button IDs are separate resources; code that checks which
		// one is selected must compare against these two fields.
		id.tfz_rbtn_gift_allgift = res.getIdentifier("tfz_rbtn_gift_allgift", idType, packageName);
		id.tfz_rbtn_gift_alreadygift = res.getIdentifier("tfz_rbtn_gift_alreadygift", idType, packageName);
		id.tfz_ll_getgiftdata= res.getIdentifier("tfz_ll_getgiftdata", idType, packageName);
		id.tfz_listview_fragment_gift= res.getIdentifier("tfz_listview_fragment_gift", idType, packageName);
		id.tfz_gift_gameicon = res.getIdentifier("tfz_gift_gameicon", idType, packageName);
		id.tfz_tv_gift_name = res.getIdentifier("tfz_tv_gift_name", idType, packageName);
		id.tfz_tv_gift_surplus = res.getIdentifier("tfz_tv_gift_surplus", idType, packageName);
		id.tfz_tv_gift_deadline = res.getIdentifier("tfz_tv_gift_deadline", idType, packageName);
		id.tfz_btn_getgift = res.getIdentifier("tfz_btn_getgift", idType, packageName);
		
		
		// Each _detail ID is distinct from its list counterpart without the suffix, so list and
		// detail views can coexist in one hierarchy without clashing IDs.
		id.tfz_gift_gameicon_detail =  res.getIdentifier("tfz_gift_gameicon_detail", idType, packageName);
		id.tfz_tv_gift_name_detail = res.getIdentifier("tfz_tv_gift_name_detail", idType, packageName);
		id.tfz_tv_gift_surplus_detail = res.getIdentifier("tfz_tv_gift_surplus_detail", idType, packageName);
		id.tfz_tv_gift_deadline_detail = res.getIdentifier("tfz_tv_gift_deadline_detail", idType, packageName);
		id.tfz_tv_back_detail = res.getIdentifier("tfz_tv_back_detail", idType, packageName);
		id.tfz_tv_gift_content_detail = res.getIdentifier("tfz_tv_gift_content_detail", idType, packageName);
		id.tfz_btn_lookforgamecode = res.getIdentifier("tfz_btn_lookforgamecode", idType, packageName);
		id.tfz_tv_gift_getgift_detail = res.getIdentifier("tfz_tv_gift_getgift_detail", idType, packageName);
		
		id.tfz_btn_lookforgamecode_port = res.getIdentifier("tfz_btn_lookforgamecode_port", idType, packageName);
		
		id.tfz_tv_msg_account_detail = res.getIdentifier("tfz_tv_msg_account_detail", idType, packageName);
		id.tfz_tv_msg_content_detail = res.getIdentifier("tfz_tv_msg_content_detail", idType, packageName);
		id.tfz_tv_msg_from_detail = res.getIdentifier("tfz_tv_msg_from_detail", idType, packageName);
		id.tfz_tv_msg_date_detail = res.getIdentifier("tfz_tv_msg_date_detail", idType, packageName);
		id.tfz_tv_msg_back_detail = res.getIdentifier("tfz_tv_msg_back_detail", idType, packageName);
		
		// Detail-screen view IDs, resolved under idType like the rest of this group.
		id.tfz_img_detail_gameicon = res.getIdentifier("tfz_img_detail_gameicon", idType, packageName);
		id.tfz_tv_detail_gamename = res.getIdentifier("tfz_tv_detail_gamename", idType, packageName);
		id.tfz_tv_detail_gameintroduce = res.getIdentifier("tfz_tv_detail_gameintroduce", idType, packageName);
		id.tfz_img_detail_back = res.getIdentifier("tfz_img_detail_back", idType, packageName);
		id.tfz_img_icon_suregame = res.getIdentifier("tfz_img_icon_suregame", idType, packageName);
		id.tfz_tv_gamename_suregame = res.getIdentifier("tfz_tv_gamename_suregame", idType, packageName);
		id.tfz_download_cencal = res.getIdentifier("tfz_download_cencal", idType, packageName);
		id.tfz_download_sure = res.getIdentifier("tfz_download_sure", idType, packageName);
		
		
		// The gift title and code containers are separate view IDs with no link between them in
		// this code.
		id.tfz_relat_gifttitle = res.getIdentifier("tfz_relat_gifttitle", idType, packageName);
		id.tfz_relat_giftcode = res.getIdentifier("tfz_relat_giftcode", idType, packageName);
		
		id.tfz_relat_getgift_getting = res.getIdentifier("tfz_relat_getgift_getting", idType, packageName);
		id.tfz_img_icon_giftdetail = res.getIdentifier("tfz_img_icon_giftdetail", idType, packageName);
		id.tfz_giftname_detail = res.getIdentifier("tfz_giftname_detail", idType, packageName);
		
		id.tfz_tv_giftcode  = res.getIdentifier("tfz_tv_giftcode", idType, packageName);
		id.tfz_getgiftcode_copy = res.getIdentifier("tfz_getgiftcode_copy", idType, packageName);
		
		
		
		id.tfz_rl_float_layout = res.getIdentifier("tfz_rl_float_layout", idType, packageName);
		// Like phone_binding and game_specifiedmsglayout, this name has no tfz_ prefix. It is
		// looked up exactly as written, so the resource must carry the same unprefixed name.
		id.img_floatwindows = res.getIdentifier("img_floatwindows", idType, packageName);
		
		// The id counterpart of layout.tfz_web_recharge; same name, different type, different ID.
		id.tfz_web_recharge = res.getIdentifier("tfz_web_recharge", idType, packageName);
		
		
		// The right-side set of float buttons; the left-side set below uses different names and so
		// different IDs, and code handling one side must read the matching set.
		id.tfz_rbtn_float_homepage_right = res.getIdentifier("tfz_rbtn_float_homepage_right", idType, packageName);
		id.tfz_rbtn_float_msg_right = res.getIdentifier("tfz_rbtn_float_msg_right", idType, packageName);
		id.tfz_rbtn_float_gift_right = res.getIdentifier("tfz_rbtn_float_gift_right", idType, packageName);
		id.tfz_rbtn_float_suggest_right = res.getIdentifier("tfz_rbtn_float_suggest_right", idType, packageName);
		
		
		
		// Left-side counterparts of the right-side IDs above, resolved separately.
		id.tfz_rbtn_float_homepage_left = res.getIdentifier("tfz_rbtn_float_homepage_left", idType, packageName);
		id.tfz_rbtn_float_msg_left = res.getIdentifier("tfz_rbtn_float_msg_left", idType, packageName);
		id.tfz_rbtn_float_gift_left = res.getIdentifier("tfz_rbtn_float_gift_left", idType, packageName);
		id.tfz_rbtn_float_suggest_left = res.getIdentifier("tfz_rbtn_float_suggest_left", idType, packageName);
		
		
		// Right and left radio group IDs, each its own lookup like the buttons inside them.
		id.tfz_rg_float_radiogroup_right = res.getIdentifier("tfz_rg_float_radiogroup_right", idType, packageName);
		id.tfz_rg_float_radiogroup_left = res.getIdentifier("tfz_rg_float_radiogroup_left", idType, packageName);
		
		// The quoted names are taken exactly as written, so any spelling in them must match the
		// resource names.
		id.tfz_contorl_center_promtlayout = res.getIdentifier("tfz_contorl_center_promtlayout", idType, packageName);
		id.tfz_contorl_center_inputlayout = res.getIdentifier("tfz_contorl_center_inputlayout", idType, packageName);
		id.tfz_contorl_center_clauselayout = res.getIdentifier("tfz_contorl_center_clauselayout", idType, packageName);
		id.tfz_contorl_center_buttomlayout = res.getIdentifier("tfz_contorl_center_buttomlayout", idType, packageName);
		
		// tfz_titlebar is a different name from layout.tfz_title_bar and id.tfz_title_bar_title;
		// none of them resolves to another's resource.
		id.tfz_titlebar = res.getIdentifier("tfz_titlebar", idType, packageName);
		
		id.phone_binding = res.getIdentifier("phone_binding", idType, packageName);
		
		id.game_specifiedmsglayout = res.getIdentifier("game_specifiedmsglayout", idType, packageName);
		
		// Exit dialog button IDs; the quoted names must match the resource names exactly.
		id.tfz_exit_sure = res.getIdentifier("tfz_exit_sure", idType, packageName);
		id.tfz_exit_cencal = res.getIdentifier("tfz_exit_cencal", idType, packageName);
		id.tfz_webview = res.getIdentifier("tfz_webview", idType, packageName);
		
		// Final lookup, the id counterpart of string.tfz_loading. When init returns, every field
		// in every nested class has been assigned exactly once during this call.
		id.tfz_loading = res.getIdentifier("tfz_loading", idType, packageName);

		// -----------------------------id end -------------------------------------------
	}

	/**
	 * One nested holder per resource type, so reads take the form R3.anim.tfz_login_anim. The
	 * fields are public, static and not final: init writes them, and any other code could also
	 * overwrite them.
	 */
	public static final class anim {
		/**
		 * Animation ID from the anim lookup. AnimationUtils.loadAnimation with 0 throws
		 * Resources.NotFoundException, so a missing animation fails where it is loaded.
		 */
		public static int tfz_login_anim;
	}

	/**
	 * Holds the three color IDs that the color group of init fills.
	 */
	public static final class color {
		public static int tfz_white;
		public static int tfz_black;

		public static int tfz_blue;
	}

	/**
	 * Dimension IDs; convert them through Resources before using them as sizes.
	 */
	public static final class dimen {
		public static int tfz_margin_size;
		public static int tfz_option_item_marginLeft;
		public static int tfz_register_agreement_text_size;
		public static int tfz_portrait_add_text_size;
		public static int tfz_option_margin_top;
		public static int tfz_pay_tip_text_size;
		public static int tfz_platform_image_size;
		
		public static int tfz_20;
	}

	/**
	 * The drawable fields are declared in a different order from the assignments in init; that is
	 * harmless, since each field is set by name.
	 */
	public static final class drawable {
		public static int tfz_toolbar_normalbtn_small;
		public static int tfz_toolbar_normalbtn;
		public static int tfz_download_check;
		public static int tfz_homepage_check;
		public static int tfz_msg_notice;
		public static int tfz_msg_notice_already;
		public static int tfz_rbtn_gift_selector;
		public static int tfz_gotomsg;
		public static int tfz_already_gotomsg;
		public static int tfz_login_to_login_selector;
		public static int tfz_login_to_register_selector;
		public static int tfz_pay_alipay_bgl;
		public static int tfz_progress_large;

		public static int tfz_square_checkbox_button;

		public static int tfz_title_back_bg;
		public static int tfz_title_bg;
		public static int tfz_title_right;
		public static int tfz_top_close;
		public static int tfz_pay_upmp_port;
		public static int tfz_inputlayoutbg;
		public static int tfz_register_auto_selector;
		public static int tfz_platform_logo;
		public static int tfz_progressdialog_bg;
		public static int tfz_progressdialog_icon;
		public static int tfz_pop_back;
		public static int tfz_alipay_port;
	}

	/**
	 * Layout IDs filled by the layout group of init. A field added here without a matching
	 * assignment there stays 0, and inflating it throws.
	 */
	public static final class layout {
		public static int tfz_service_floatwindow;
		public static int tfz_floatview_right_bg;
		public static int tfz_floatview_left_bg;
		public static int tfz_getgiftcode_pop;
		public static int tfz_fcm_layout;
		public static int tfz_downloadgame_sure;
		public static int tfz_personcenter_gameintroduce;
		public static int tfz_msg_fragment_detail;
		public static int tfz_gift_fragment_detail;
		public static int tfz_listview_fragment_personcenter_gift;
		public static int tfz_notificationbar;
		public static int tfz_listview_fragment_personcenter_download;
		public static int tfz_listview_fragment_personcenter_msg;
		public static int tfz_personcenter_msg_fragment;
		
		public static int tfz_personcenter_homepage_fragment;
		
		public static int tfz_personcenter_gift_fragment;
		public static int tfz_personcenter_download_fragment;

		public static int tfz_account_register_quick;
		public static int tfz_frame;
		public static int tfz_login;
		public static int tfz_login_history_popup;
		public static int tfz_pay_frame;
		public static int tfz_pay_help_3_item;
		public static int tfz_pay_intercept;
		public static int tfz_progressdialog;
		public static int tfz_register;
		public static int tfz_register_title;
		public static int tfz_set_password;
		public static int tfz_title_bar;
		public static int tfz_personal_center;
		public static int tfz_changepwd_layout;
		public static int tfz_bindingphone_layout;
		public static int tfz_forgetpwd_layout;
		public static int tfz_pay_fragement_center;
		public static int tfz_pay_fragement_kinds;
		public static int tfz_pay_fragement_money;
		public static int tfz_gamenotice;
		public static int tfz_web_recharge;
		public static int tfz_exit_fragment;
		public static int tfz_web;

	}

	public static final class id {
		/**
		 * Several IDs are declared in one statement; each is still an independent static int that
		 * init sets on its own.
		 */
		public static int tfz_account_register_account, tfz_account_register_password, tfz_account_register_is_agree,
				tfz_account_register_show_password, tfz_register_button, tfz_register_login_button, tfz_topbar,
				tfz_titlepanel, tfz_content, tfz_account_layout, tfz_account_login_account, tfz_account_login_password,
				tfz_account_login_more, tfz_login_forget_password, tfz_account_login_reg_tips, tfz_account_login_reg,
				tfz_account_login_log, tfz_login_progress, tfz_login_remote, tfz_login_del_account,
				tfz_login_del_password, tfz_history_account, tfz_account_is_select, tfz_error_image, tfz_error_desc,
				tfz_logout_account, tfz_current_account, tfz_alipayButton, tfz_weChatButton, tfz_upmpButton,
				tfz_web_recharge_layout, tfz_show_exchange_rate_text, tfz_sure_button, tfz_personcenter_homepage;
		public static int tfz_personcenter_msg;
		public static int tfz_personcenter_gift;
		public static int tfz_personcenter_bbs;
		public static int tfz_frame_scroll;
		public static int tfz_help_scroll;
		public static int tfz_icon_show_2;
		public static int tfz_text_2;
		public static int tfz_icon_2;
		public static int tfz_pay_help_3_item_tv;
		public static int tfz_pay_intercept_okButtom;
		public static int tfz_pay_intercept_msg;
		public static int tfz_icon_show;
		public static int tfz_icon;
		public static int tfz_login_progress_dialog;
		public static int tfz_login_remote_dialog;
		public static int tfz_progressdialog_content;
		public static int tfz_account_register_quick;
		public static int tfz_set_password_old;
		public static int tfz_set_password_new;
		public static int tfz_set_password_confirm;
		public static int tfz_home_game_guide;
		public static int tfz_home_game_exchange;
		public static int tfz_home_feedback;
		
		public static int tfz_title_bar_button_left;
		public static int tfz_title_bar_title;
		public static int tfz_bbs_game_icon;
		public static int tfz_title_bar_progressbar;
		public static int tfz_title_left_btn_id;
		public static int tfz_title_progress_bar_id;
		public static int tfz_title_right_btn_id;
		public static int tfz_title_txt_id;
		public static int tfz_webview_control;
		public static int tfz_bbs_game_name;
		public static int tfz_frame_service_tel;
		public static int tfz_personal_center_changebindphone_layout;
		public static int tfz_personal_center_changebindemail_layout;
		public static int tfz_personal_center_changebindphone_status;
		public static int tfz_personal_center_changebindemail_status;
		public static int tfz_personal_center_changepwd_layout;
		public static int tfz_personal_center_persondata_layout;
		public static int tfz_personal_center_fcm_layout;
		public static int tfz_realname_edit;
		public static int tfz_idCard;
		public static int tfz_fcm_confirm_btn;
		public static int tfz_changepwd_confirm_btn;
		public static int tfz_changepwd_confirm_pwd;
		public static int tfz_changepwd_new_pwd;
		public static int tfz_changepwd_old_pwd;
		public static int tfz_bindingphone_code_btn;
		public static int tfz_bindingphone_code_edit;
		public static int tfz_bindingphone_phone_Btn;
		public static int tfz_bindingphone_phone_edit;
		public static int tfz_bindingphone_tips;
		public static int tfz_forgetpwd_account_edit;
		public static int tfz_forgetpwd_code_btn;
		public static int tfz_forgetpwd_code_edit;
		public static int tfz_forgetpwd_phone_btn;
		public static int tfz_forgetpwd_phone_edit;
		public static int tfz_pay_kinds;
		public static int tfz_pay_money;
		public static int tfz_pay_fragment_pay_money;
		public static int tfz_pay_fragment_pay_game;
		public static int tfz_pay_fragment_pay_account;
		public static int tfz_pay_account_layout;
		public static int tfz_pay_game_layout;
		public static int tfz_img_gamenotife;
		public static int tfz_tv_noticetitle;
		public static int tfz_img_closegamenotice;
		public static int tfz_ll_login_progress;
		
		public static int tfz_personcenter_fragment;
		
		public static int tfz_msg_img;
		public static int tfz_tv_msg_title;
		public static int tfz_tv_msg_date;
		public static int tfz_msg_gotomsg;
		public static int tfz_tv_msg_content;
		public static int tfz_listview_fragment_msg;
		
		public static int tfz_listview_fragment_download;

		
		
		public static int tfz_img_gameicon;
		
		public static int tfz_tv_gamename;
		
		public static int tfz_tv_game_introduce;
		
		public static int tfz_btn_download;
		
		
		/**
		 * Declared in the middle of the class but assigned near the end of init's id group; where
		 * a field is declared has no bearing on when it is set.
		 */
		public static int game_specifiedmsglayout;
		
		public static int tfz_pay_text_clause;
		
		public static int tfz_personal_center_fcm_status;
		public static int tfz_tv_notify_percentum;
		
		
		public static int tfz_pb_notify;
		
		public static int tfz_tv_notify_apkname;
		
		public static int tfz_tv_notify_apklength;
		
		public static int tfz_tv_notify_speed;
		
		public static int tfz_img_notify_gameicon;
		
		public static int tfz_rbtn_gift_allgift;
		public static int tfz_rbtn_gift_alreadygift;
		public static int tfz_ll_getgiftdata;
		
		public static int tfz_listview_fragment_gift;
		
		public static int tfz_gift_gameicon;
		public static int tfz_tv_gift_name;
		public static int tfz_tv_gift_surplus;
		public static int tfz_tv_gift_deadline;
		public static int tfz_btn_getgift;
		
		public static int tfz_gift_gameicon_detail;
		public static int tfz_tv_gift_name_detail;
		public static int tfz_tv_gift_surplus_detail;
		public static int tfz_tv_gift_deadline_detail;
		public static int tfz_tv_back_detail;
		public static int tfz_tv_gift_content_detail;
		public static int tfz_btn_lookforgamecode;
		public static int tfz_tv_gift_getgift_detail;
		public static int tfz_btn_lookforgamecode_port;
		
		public static int tfz_tv_msg_account_detail;
		public static int tfz_tv_msg_content_detail;
		public static int tfz_tv_msg_from_detail;
		public static int tfz_tv_msg_date_detail;
		public static int tfz_tv_msg_back_detail;
		
		public static int tfz_img_detail_gameicon;
		public static int tfz_tv_detail_gamename;
		public static int tfz_tv_detail_gameintroduce;
		public static int tfz_img_detail_back;
		
		
		public static int tfz_img_icon_suregame;
		public static int tfz_tv_gamename_suregame;
		public static int tfz_download_cencal;
		public static int tfz_download_sure;
		
		public static int tfz_relat_gifttitle;
		
		public static int tfz_relat_giftcode;
		
		public static int tfz_relat_getgift_getting;
		public static int tfz_img_icon_giftdetail;
		public static int tfz_giftname_detail;
		
		public static int tfz_tv_giftcode;
		public static int tfz_getgiftcode_copy;
		
		public static int tfz_rl_float_layout;
		/**
		 * Declared with its unprefixed name to match the unprefixed lookup in init.
		 */
		public static int img_floatwindows;
		
		/**
		 * Holds the view ID; the layout with the same name sits in layout.tfz_web_recharge.
		 */
		public static int tfz_web_recharge;
		
		public static int tfz_rbtn_float_homepage_right;
		
		public static int tfz_rbtn_float_msg_right;
		 
		public static int tfz_rbtn_float_gift_right;
		
		public static int tfz_rbtn_float_suggest_right;
		
		
		public static int tfz_rbtn_float_homepage_left;
		
		public static int tfz_rbtn_float_msg_left;
		
		public static int tfz_rbtn_float_gift_left;
		
		public static int tfz_rbtn_float_suggest_left;
		
		
		public static int tfz_rg_float_radiogroup_right;
		
		public static int tfz_rg_float_radiogroup_left;
		
		public static int tfz_contorl_center_promtlayout;
		
		public static int tfz_contorl_center_inputlayout;
		
		public static int tfz_contorl_center_clauselayout;
		
		public static int tfz_contorl_center_buttomlayout;
		
		public static int tfz_titlebar;
		
		public static int phone_binding;
		
		public static int tfz_exit_sure;
		public static int tfz_exit_cencal;
		public static int tfz_webview;
		
		
		/**
		 * Last id field; it pairs with the final lookup in init.
		 */
		public static int tfz_loading;
	}

	/**
	 * String IDs for Resources.getString. A name declared here but never assigned in init keeps 0,
	 * and getString on it throws Resources.NotFoundException.
	 */
	public static final class string {
		/**
		 * The blank lines inside this list are only formatting; every name belongs to this one int
		 * declaration.
		 */
		public static int tfz_topbar_ret, tfz_network_error, tfz_show_cancel, tfz_show_ensure, tfz_title_back,
				tfz_title_exit, tfz_important_update, tfz_version_force_normal_2, tfz_version_force_normal,
				tfz_version_intro_normal_2, tfz_version_intro_normal, tfz_update_tip, tfz_update_now, tfz_cancel,
				tfz_app_download_progress_1, tfz_app_download_progress_2, tfz_app_download_progress_3,
				tfz_version_update_download_percent, tfz_downapp_finish_instant, tfz_downapp_install_confirm_title,
				tfz_instant, tfz_version_update_loaded, tfz_version_update_loading, tfz_version_download_progress,
				tfz_version_download_progress_2, tfz_operation_frequently, tfz_personal_center_bindphone_no,
				tfz_access_method_prompt0, tfz_access_method_prompt1, tfz_network_anomaly,
				tfz_getting_order_number, tfz_failed_to_get_order_number, tfz_recharge_amount_is_too_large,
				tfz_exit_confirmation, tfz_logging_game_server, tfz_payment_successful, tfz_payment_cancel,
				tfz_payment_result, tfz_dialog_closedown, tfz_forget_password_methon_one, tfz_forget_password_methon_two,
				tfz_login_account_rule_prompt, tfz_wrong_password_length, tfz_wrong_format,
				tfz_username_or_password_is_wrong, tfz_game_introduction, tfz_remaining, tfz_deadline, tfz_received,
				tfz_have_finished, tfz_receive, tfz_return_to_previous_page, tfz_dear_tfz_user, tfz_logout, tfz_bind,
				tfz_unbound, tfz_started_downloading, tfz_network_is_abnormal_and_the_collection_failed,
				tfz_failed_to_receive, tfz_successful_copy, tfz_download_failed_please_try_again,
				tfz_download_completed_click_to_install, tfz_forum, tfz_game_area, tfz_loading, tfz_binding_phone,
				tfz_hello, tfz_bind_mobile_phone_number_to_secure_account, tfz_please_enter_the_phone_number,
				tfz_please_enter_verification_code, tfz_registering, tfz_verification_code_sent, tfz_binding_success,
				tfz_phone_number_format_is_incorrect, tfz_failed_to_send_mobile_verification_code_information,
				tfz_request_failed, tfz_change_assword, tfz_old_password_cannot_be_empty,
				tfz_new_password_cannot_be_empty, tfz_confirm_password_can_not_be_blank, tfz_inconsistent_password,
				tfz_password_has_been_updated, tfz_password_change_failed, tfz_please_log_in_before_proceeding,
				tfz_password_format_does_not_meet_the_requirements, tfz_old_password_input_error, tfz_yuan,
				tfz_pay_immediately, tfz_alipay, tfz_wechat, tfz_unionpay_payment, tfz_you_have_not_installed_alipay,
				tfz_failed_to_submit_data, tfz_you_have_not_installed_weChat, tfz_forget_password, tfz_forget_password1,
				tfz_verification_code_must_be_filled, tfz_username_can_not_be_empty, tfz_cellphone_number,
				tfz_successfully_obtained_verification_code, tfz_successful_verification,
				tfz_mobile_phone_verification_code_input_error,
				tfz_mobile_number_is_inconsistent_with_the_bound_mobile_numbert,
				tfz_account_is_not_bound_to_the_mobile_number, tfz_only_three_phone_verification_codes_can_be_sent,
				tfz_send_request_failed, tfz_payment_is_successful_check_the_goods,
				tfz_order_has_been_submitted_check_the_goods, tfz_account_management, tfz_reset_successful,
				tfz_reset_password, tfz_phone_number_cannot_be_empty, tfz_password_can_not_be_blank,
				tfz_please_fill_in_cell_phone_number, tfz_mobile_number_needs_to_be_eleven_digits, tfz_registered,
				tfz_send_verification_code_successfully, tfz_registration_success, tfz_register_rule_methon_tips,
				tfz_username, tfz_limited_to_letters_numbers_underscores, tfz_password,
				tfz_limited_to_at_least_six_characters, tfz_show_password, tfz_random_account,
				tfz_please_enter_your_username_or_password, tfz_logging_in, tfz_account_already_exists,
				tfz_isername_or_password_is_malformed, tfz_unknown_mistake,
				tfz_the_network_is_abnormal_please_check_and_try_again, tfz_did_not_get_the_default_account,
				tfz_payment_center, tfz_customer_service_hotline, tfz_not_logged_in, tfz_check_account,
				tfz_ordering_please_do_not_repeat, tfz_upgrade_immediately, tfz_network_prompt_information,
				tfz_the_network_is_not_available, tfz_setting, tfz_network_dialog_cancel, tfz_get_verification_code,
				tfz_please_enter_your_mobile_number, tfz_please_enter_your_password, tfz_zambia_platform_terms_of_service,
				tfz_please_enter_sms_verification_code, tfz_bind_your_phone_now,
				tfz_please_enter_the_old_password,tfz_please_enter_the_new_password,
				tfz_please_enter_your_password_repeatedly,tfz_please_confirm_the_changes,
				tfz_do_you_want_to_download,tfz_dragon_sword,
				
				tfz_please_enter_your_real_name,tfz_please_enter_the_eighteen_digit_id_number,
				tfz_submit_certification,
				
				
				tfz_personal_center,
				tfz_home,
				tfz_gift_package, 
				tfz_online_service, 
				tfz_recommend, 
				tfz_message, 
				tfz_password0, 
				tfz_i_know,
				tfz_please_enter_platform_account,
				tfz_getting_redemption_code,
				tfz_the_gift_redemption_code_saved_the_lead_package,
				tfz_go_and_exchange_it, 
				tfz_redemption_code, 
				tfz_identify_and_copy_the_redemption_code,
				tfz_old_player_return_package, 
				tfz_remaining0, 
				tfz_deadline_2020222, 
				tfz_view_redemption_code,
				tfz_package_content, 
				tfz_package_real_content,
				tfz_way_of_use,
				tfz_enter_the_redemption_code_to_receive_changan_ity,
				tfz_download, 
				tfz_remaining1000, 
				tfz_system_information, 
				tfz_register_your_phone,  
				tfz_quick_registration, 
				tfz_log_in_immediately, 
				tfz_being_logging_in, 
				tfz_unknown_size, 
				tfz_current_account,
				tfz_please_select_the_recharge_method,
				tfz_please_enter_the_amount,
				tfz_you_will_top_up, 
				tfz_confirm_payment,
				tfz_transfer_to_the_alipay_official_page_for_recharge,
				tfz_order_amount,
				tfz_game, tfz_character, tfz_immediate_payment,
				tfz_customer_service_phone, tfz_customer_service_phone02032649920, tfz_service_time, tfz_exit_the_payment_center,
				tfz_being_loading, tfz_cannon_fishing, tfz_all_packagesg, tfz_gifted_package, tfz_personal_information, tfz_bind_mailbox,
				tfz_new_password, tfz_confirm_password, tfz_submit, tfz_heroes_expedition_game_zone,
				tfz_upcoming_events, tfz_player_communication, tfz_feedback,
				tfz_username1, tfz_enter_account, tfz_enter_password, tfz_progress_wait, tfz_logging_in_to_the_server, tfz_network_error1,
				tfz_verified, tfz_not_certified, tfz_network_exception_refresh_list_failed,
				tfz_realname_verified,
				tfz_name_cannot_be_empty, tfz_idcard_number_cannot_be_empty;
	}

	// ----------------------------styles--------------------------------------
	public static final class style {
		/**
		 * Style IDs filled by the style group of init, which runs right after the string lookups.
		 */
		public static int tfz_AppTheme;
		public static int tfz_LoginDialog;
		public static int tfz_login_input_area;
		public static int tfz_help_1_level_style;
		public static int tfz_help_2_level_style;
		public static int tfz_help_3_level_style;
		public static int tfz_pay_outer_area;
		public static int tfz_pay_inner_area;
		public static int tfz_pay_choice_view_style;
		public static int tfz_pay_help_level_1;
		public static int tfz_pay_help_level_2;
		public static int tfz_pay_help_level_3;
		public static int tfz_title_text_style;
		public static int tfz_title_btn_text_style;
		public static int tfz_content_text_style;
		public static int tfz_pay_text_clause;
		public static int tfz_pay_text_yellow;
		public static int tfz_pay_text_yellow_more;
		public static int tfz_option_edittext_style;
		public static int tfz_option_textview_style;
		public static int tfz_option_margin_style;
		public static int tfz_option_item_margin_style;
		/**
		 * Resolved with styleType like the others in this class, despite the view-type wording in
		 * its name.
		 */
		public static int tfz_textview_0;
		/**
		 * Filled from the styleType lookup in init, not from the anim group.
		 */
		public static int tfz_popwindow_anim_style;
	}

}
