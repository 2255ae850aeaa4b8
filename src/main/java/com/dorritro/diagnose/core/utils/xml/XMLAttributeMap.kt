package com.dorritro.diagnose.core.utils.xml

/**
 * The type XML attribute map.
 */
class XMLAttributeMap(var xmlAttributeName: String, var htmlAttributeName: String, var isStyle: Boolean)
