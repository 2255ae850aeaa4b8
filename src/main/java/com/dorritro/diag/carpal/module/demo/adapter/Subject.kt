/*
 * Row data for SubjectViewDelegate, which displays only the name; the level is not read there.
 */
package com.dorritro.diag.carpal.module.demo.adapter

data class Subject(val level: Int, val name: String)
