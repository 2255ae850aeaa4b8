package com.dorritro.diagnose.core.utils.xml

/**
 * An extra attribute that an XMLMap adds to the HTML element it makes.
 */
class AttData
