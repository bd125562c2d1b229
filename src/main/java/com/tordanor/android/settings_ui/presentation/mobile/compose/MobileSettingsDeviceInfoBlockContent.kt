/*
 * Builds two column-scoped composable lambdas that list device and account details from
 * SettingsUiModel as header-and-value rows separated by dividers. Every value is read from
 * settingsDataDTO through safe calls. When the DTO is null, each row is passed null text rather
 * than throwing.
 */
package com.tordanor.android.settings_ui.presentation.mobile.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.tordanor.android.base_core.DateFormatUtils.formatTo
import com.tordanor.android.base_core.DateFormatUtils.toDate
import com.tordanor.android.settings_ui.presentation.mobile.SettingsUiModel
import com.thundernettvgo.android.R

/**
 * Seven rows in a fixed order: model, serial, MAC, device ID, external IP, ISP and timezone, with
 * six dividers between them.
 */
internal fun mobileSettingsDeviceInfoBlockContent(
    model: SettingsUiModel
): @Composable ColumnScope.() -> Unit = {

    MobileSettingsInfoItem(
        header = stringResource(id = R.string.stb_settings_device_information_model_header_content),
        text = model.settingsDataDTO?.deviceModel
    )

    MobileSettingsDivider()

    MobileSettingsInfoItem(
        header = stringResource(id = R.string.stb_settings_device_information_serial_header_content),
        text = model.settingsDataDTO?.serial
    )

    MobileSettingsDivider()

    MobileSettingsInfoItem(
        header = stringResource(id = R.string.stb_settings_device_information_mac_header_content),
        text = model.settingsDataDTO?.mac
    )

    MobileSettingsDivider()

    MobileSettingsInfoItem(
        header = stringResource(id = R.string.stb_settings_device_information_id_header_content),
        text = model.settingsDataDTO?.deviceId
    )

    MobileSettingsDivider()

    MobileSettingsInfoItem(
        header = stringResource(id = R.string.stb_settings_device_information_external_ip_header_content),
        text = model.settingsDataDTO?.externalIp
    )

    MobileSettingsDivider()

    MobileSettingsInfoItem(
        header = stringResource(id = R.string.stb_settings_device_information_isp_header_content),
        text = model.settingsDataDTO?.isp
    )

    MobileSettingsDivider()

    MobileSettingsInfoItem(
        header = stringResource(id = R.string.stb_settings_device_information_timezone_header_content),
        text = model.settingsDataDTO?.timezone
    )
}

/**
 * Four rows with three dividers. Only the expiration time is transformed before display; the other
 * values are passed as stored.
 */
internal fun mobileSettingsAccountInfoBlockContent(
    model: SettingsUiModel
): @Composable ColumnScope.() -> Unit = {

    MobileSettingsInfoItem(
        header = stringResource(id = R.string.stb_settings_account_information_expiration_time_header_content),
        text = try {
            // Parses the stored expiration value and reformats it as an abbreviated month, a
            // two-digit day and a four-digit year. A null DTO or a null expirationTime
            // short-circuits to null without throwing.
            model.settingsDataDTO?.expirationTime?.toDate()?.formatTo(dateFormat = "MMM dd, yyyy")
        } catch (cause: Exception) {
            // If parsing or formatting throws any Exception, the row shows the raw stored value
            // instead.
            model.settingsDataDTO?.expirationTime
        }
    )

    MobileSettingsDivider()

    MobileSettingsInfoItem(
        header = stringResource(id = R.string.stb_settings_account_information_id_header_content),
        text = model.settingsDataDTO?.accountId
    )

    MobileSettingsDivider()

    MobileSettingsInfoItem(
        header = stringResource(id = R.string.stb_settings_account_information_package_header_content),
        text = model.settingsDataDTO?.packageName
    )

    MobileSettingsDivider()

    MobileSettingsInfoItem(
        header = stringResource(id = R.string.stb_settings_account_information_devices_header_content),
        text = model.settingsDataDTO?.devices
    )
}
