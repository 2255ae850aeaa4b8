/*
 * Holds the shared settings for merging tables: the column names listed per table, the identifier
 * quoting used by the clause builders, and per-channel naming. Each channel's tag, marker and
 * merge id are derived from its constructor values.
 */
package com.dorritro.framework.db

object RhinovyDatabaseMerge {
    /**
     * Lists each table's column names in a fixed order. The LinkedHashMap keeps the tables in
     * insertion order when iterated, and two tables have empty lists.
     */
    private val TABLE_COLUMNS: LinkedHashMap<String, List<String>> = linkedMapOf(
            "DEVICE_SNBEAN" to listOf("DORRITRO_ID", "SN", "EN_URL", "SN_TYPE"),
            "DOWN_FILE_STATE_BEAN" to listOf("USER_ID", "SN", "LANGUAGE", "SOFT_CODE", "DOWN_TYPE", "VERSION"),
            "HISTORY_RECORD_DIAG_BEAN" to emptyList(),
            "INPUT_HISTORY_BEAN" to listOf("UNIQUE"),
            "LIVE_DATA_RECORD_DB" to listOf("FILE_NAME", "SORT"),
            "LIVE_DATA_RECORD_FILE_NAME_TAG_DB" to listOf("SN", "TAG_NAME"),
            "LOCAL_VEHICLE_INFO_BEAN" to listOf("DORRITRO_ID", "SN", "LANGUAGE", "SOFT_CODE", "AREA", "DOWN_TYPE"),
            "PER_TESTING_REPORT_DBBEAN" to listOf("DORRITRO_ID", "USER_NAME", "CURR_TIME"),
            "RECENTLY_BEAN" to listOf("DORRITRO_ID", "SN", "LANGUAGE", "SOFT_CODE", "DOWN_TYPE"),
            "REPORT_DBBEAN" to listOf("SN", "REPORT_NUMBER"),
            "SQLDOWN_LOAD_INFO" to listOf("USER_ID", "SN", "LANGUAGE", "TASK_ID", "PACKAGE_TYPE", "VERSION", "CURRENT_INDEX"),
            "SOFT_FILE_MD5_BEAN" to listOf("USER_ID", "SN", "SOFT_CODE", "DOWN_TYPE", "PATH", "PACKAGE_TYPE", "VERSION", "CURRENT_INDEX"),
            "UPLOAD_LOG_BEAN" to emptyList(),
            "VCI_LOCK_BEAN" to listOf("DORRITRO_ID", "SN"),
            "VEHICLE_SOFT_DBBEAN" to listOf("DORRITRO_ID", "SN", "LANGUAGE", "SOFT_CODE", "DOWN_TYPE"),
    )

    /** Quotes an SQL identifier, doubling any embedded double quotes. */
    fun quote(s: String): String {
        // Doubling embedded quotes stops a name from ending the identifier early: a"b becomes
        // "a""b".
        return "\"" + s.replace("\"", "\"\"") + "\""
    }

    enum class Channel(
            val sourceName: String,
            val targetName: String,
            val prefix: String,
    ) {
        RHINOVY("Northvale", "Northvale OBD", "northvale"),
        GOOLOO("Ridgecast", "RIDGECAST OBD", "ridgecast");

        /**
         * Derived once at construction, like marker and mergeId, so each depends only on
         * sourceName or prefix.
         */
        val tag: String = "${sourceName}DbMerge"

        /**
         * uppercase() is locale-independent, so prefix x always gives X_DATABASE_MERGE, and
         * mergeId gives x-to-obd-v1.
         */
        val marker: String = "${prefix.uppercase()}_DATABASE_MERGE"

        val mergeId: String = "$prefix-to-obd-v1"
    }
}
