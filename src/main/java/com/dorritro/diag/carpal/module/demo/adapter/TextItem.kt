/*
 * Row data for TextItemViewDelegate, which shows only the name on a button.
 */
package com.dorritro.diag.carpal.module.demo.adapter

data class TextItem(val level: Int, val name: String)
