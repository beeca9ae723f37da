/*
 * Maps a server error code string to a local string resource id, or returns -1 when no local
 * message exists so that the caller shows the server's own text instead.
 * ChangeObserver.handleError uses it that way. ChangeObserver.onError treats the
 * NumberFormatException this lookup can throw as the same fallback. The lookup is a numeric
 * threshold check followed by a chain of exact string comparisons, and several codes share one
 * resource.
 */
package com.dravonor.common.network;

import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.dravonor.common.R;

/**
 * Holds no state; the only member is the static lookup below.
 */
public class ErrorCodeMapper {

    /**
     * Returns an R.string id or -1. Traces: "20007" passes the threshold and matches, giving
     * http_verification_code_is_error; "404" is below 10000 and gives -1 at once; "99999" passes
     * the threshold, matches no branch and gives -1; "abc", an empty string or null makes
     * Integer.parseInt throw NumberFormatException before any comparison.
     */
    @StringRes
    public static int getErrorMessageRes(String code) {
        // Codes below 10000, negatives included, have no local text. The parse is only a range
        // check and matching below uses the original string, so "010000" passes here yet equals no
        // branch and ends at -1.
        if (Integer.parseInt(code) < 10000) {
            return -1;
        }
        // TextUtils.equals compares the strings exactly, so each branch matches one literal code
        // and any padding or leading zero makes it miss.
        if (TextUtils.equals("10000", code)) {
            return R.string.http_param_error;
        } else if (TextUtils.equals("10001", code)) {
            return R.string.http_signature_exception;
        } else if (TextUtils.equals("10002", code)) {
            return R.string.http_token_exception;
        } else if (TextUtils.equals("10003", code)) {
            return R.string.http_illegal_timestamp;
        } else if (TextUtils.equals("10004", code)) {
            return R.string.http_illegal_operation;
        } else if (TextUtils.equals("13000", code)) {
            return R.string.http_service_type_does_not_exist;
        } else if (TextUtils.equals("13100", code)) {
            return R.string.http_log_record_does_not_exist;
        } else if (TextUtils.equals("13200", code)) {
            return R.string.http_get_file_signature_error;
        } else if (TextUtils.equals("13300", code)) {
            return R.string.http_increase_type_error;
        } else if (TextUtils.equals("13301", code)) {
            return R.string.http_device_id_is_null;
        } else if (TextUtils.equals("13302", code)) {
            return R.string.http_statistic_type_error;
        } else if (TextUtils.equals("13303", code)) {
            return R.string.http_statistic_data_type_error;
        } else if (TextUtils.equals("13304", code)) {
            return R.string.http_start_time_and_end_time_error;
        } else if (TextUtils.equals("13305", code)) {
            return R.string.http_record_not_found;
        } else if (TextUtils.equals("13306", code)) {
            return R.string.http_iot_device_info_error;
        } else if (TextUtils.equals("13307", code)) {
            return R.string.http_device_energy_relation_error;
        } else if (TextUtils.equals("20000", code)) {
            // The 20xxx codes cover login, registration, verification codes and user state, judged
            // by their resources; 20011 and 20012 have no branch and give -1.
            return R.string.http_username_or_password_error;
        } else if (TextUtils.equals("20001", code)) {
            return R.string.http_mobile_error;
        } else if (TextUtils.equals("20002", code)) {
            return R.string.http_cell_phone_number_registered;
        } else if (TextUtils.equals("20003", code)) {
            return R.string.http_cell_phone_number_not_registered;
        } else if (TextUtils.equals("20004", code)) {
            return R.string.http_email_registered;
        } else if (TextUtils.equals("20005", code)) {
            return R.string.http_email_not_registered;
        } else if (TextUtils.equals("20006", code)) {
            return R.string.http_verification_code_has_been_sent;
        } else if (TextUtils.equals("20007", code)) {
            return R.string.http_verification_code_is_error;
        } else if (TextUtils.equals("20008", code)) {
            return R.string.http_verification_code_is_outdated;
        } else if (TextUtils.equals("20009", code)) {
            return R.string.http_user_disabled;
        } else if (TextUtils.equals("20010", code)) {
            return R.string.http_user_not_found;
        } else if (TextUtils.equals("20013", code)) {
            return R.string.user_password_error;
        } else if (TextUtils.equals("20014", code)) {
            return R.string.the_user_not_found;
        } else if (TextUtils.equals("22000", code)) {
            return R.string.http_product_not_found;
        } else if (TextUtils.equals("23000", code)) {
            return R.string.http_create_virtual_device_error;
        } else if (TextUtils.equals("23001", code)) {
            return R.string.http_bind_device_error;
        } else if (TextUtils.equals("23002", code)) {
            return R.string.http_device_offline;
        } else if (TextUtils.equals("23003", code)) {
            return R.string.http_device_not_found;
        } else if (TextUtils.equals("23004", code)) {
            return R.string.http_delete_device_error;
        } else if (TextUtils.equals("23005", code)) {
            return R.string.http_control_device_error;
        } else if (TextUtils.equals("23006", code)) {
            return R.string.http_notify_gateway_open_or_clone_network_error;
        } else if (TextUtils.equals("23007", code)) {
            return R.string.add_device_group_error;
        } else if (TextUtils.equals("23008", code)) {
            return R.string.gateway_is_bound;
        } else if (TextUtils.equals("23009", code)) {
            // Same resource as 23008, so the two codes show the same message.
            return R.string.gateway_is_bound;
        } else if (TextUtils.equals("24010", code)) {
            return R.string.device_updating_txt;
        } else if (TextUtils.equals("24011", code)) {
            return R.string.device_has_bind_intelligentize;
        } else if (TextUtils.equals("24012", code)) {
            return R.string.binding_can_only_be_done_after_unbinding_tip;
        } else if (TextUtils.equals("24014", code)) {
            return R.string.search_device_not_register;

        } else if (TextUtils.equals("25000", code)) {
            // The 25xxx codes cover houses, rooms, members, invitation codes and delivery
            // authorization, judged by the resources they return.
            return R.string.http_house_or_room_not_found;
        } else if (TextUtils.equals("25001", code)) {
            return R.string.http_house_invite_code_is_outdated;
        } else if (TextUtils.equals("25002", code)) {
            return R.string.http_family_members_already_exist;
        } else if (TextUtils.equals("25003", code)) {
            return R.string.the_number_of_house_exceeded_the_limit;
        } else if (TextUtils.equals("25004", code)) {
            return R.string.the_number_of_room_exceeded_the_limit;
        } else if (TextUtils.equals("25005", code)) {
            return R.string.devices_exist_under_room_cannot_deleted;
        } else if (TextUtils.equals("25006", code)) {
            return R.string.house_invitation_code_error;
        } else if (TextUtils.equals("25007", code)) {
            return R.string.invitation_code_used;
        } else if (TextUtils.equals("25008", code)) {
            return R.string.family_members_exceed_the_limit;

        } else if (TextUtils.equals("25009", code)) {
            return R.string.delivery_authorization_code_empty;
        } else if (TextUtils.equals("25010", code)) {
            return R.string.delivery_authorization_code_error;
        } else if (TextUtils.equals("25011", code)) {
            return R.string.house_delivered_txt;

        } else if (TextUtils.equals("26000", code)) {
            return R.string.http_scene_name_exist;
        } else if (TextUtils.equals("26001", code)) {
            return R.string.http_scene_task_invalid;
        } else if (TextUtils.equals("27000", code)) {
            return R.string.http_automation_name_exist;
        } else if (TextUtils.equals("27038", code)) {
            // 27038 and 26025 both map to scene_not_found; branches need not follow numeric order
            // because each test is an exact match.
            return R.string.scene_not_found;
        } else if (TextUtils.equals("27045", code)) {
            return R.string.scene_conflicts_with_multicontrol_group;
        } else if (TextUtils.equals("26025", code)) {
            return R.string.scene_not_found;
        } else if (TextUtils.equals("30000", code)) {
            return R.string.http_bill_is_over_due;
        } else if (TextUtils.equals("27015", code) || TextUtils.equals("26001", code) || TextUtils.equals("26023", code)) {
            // no local message for these codes; falls through to -1
        } else if (TextUtils.equals("28000", code)) {
            // Codes 28000 to 28004 all concern multi-control groups and each has its own resource.
            return R.string.device_related_to_multicontrol_group_empty;
        } else if (TextUtils.equals("28001", code)) {
            return R.string.minimum_of_equipment_related_to_multicontrol_group;
        } else if (TextUtils.equals("28002", code)) {
            return R.string.multicontrol_group_device_conflict;
        } else if (TextUtils.equals("28003", code)) {
            return R.string.multicontrol_group_does_not_exist;
        } else if (TextUtils.equals("28004", code)) {
            return R.string.maximum_of_equipment_related_to_multicontrol_group;
        }
        // Reached by any code of 10000 or more that matches no branch, and by 27015 and 26023
        // through the empty branch above, so the caller falls back to the server text.
        return -1;
    }

}
