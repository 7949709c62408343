package app.api

/** The settings upload (ApiCall kind 1), under the name the account jobs build it by. */
internal typealias SaveSettingsCall = ApiCall
