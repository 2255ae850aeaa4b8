package com.dorritro.dc.lib.type

/**
 * The API environment that the app's base URL points at.
 */
enum class DCAPIEnvironment {
    TEST,
    DEV,
    RELEASE
}
