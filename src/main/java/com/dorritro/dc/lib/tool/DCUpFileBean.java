/*
 * Empty abstract type handed to DCFeedbackTool.CallBack.onResponse; it declares no members.
 */
package com.dorritro.dc.lib.tool;

public abstract class DCUpFileBean {

}
