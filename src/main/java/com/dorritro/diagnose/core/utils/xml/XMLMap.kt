package com.dorritro.diagnose.core.utils.xml

/**
 * The type Xml map.
 */
class XMLMap(var xmlName: String, var htmlName: String, var extraContent: String, var extraAttribute: String,
             var extraAttributeList: MutableList<AttData>, var attributeMap: List<XMLAttributeMap>)
