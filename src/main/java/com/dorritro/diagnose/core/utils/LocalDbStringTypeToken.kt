/*
 * Declares a Gson type token for String, private to this file.
 */
package com.dorritro.diagnose.core.utils

import com.google.gson.reflect.TypeToken

private class LocalDbStringTypeToken : TypeToken<String>()
