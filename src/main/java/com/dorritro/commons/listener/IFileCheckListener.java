package com.dorritro.commons.listener;

import java.util.HashMap;

/**
 * Result of reading a vehicle's FileCheck ini: a code (0 read, other values: not found or not
 * readable) and its sections, each a map of key to value.
 */
public interface IFileCheckListener {
    void onFileCheckResult(int code, HashMap<String, HashMap<String, String>> sections);
}
