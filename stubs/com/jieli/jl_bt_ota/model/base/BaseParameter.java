// Stand-in for the JieLi OTA SDK's com.jieli.jl_bt_ota.model.base.BaseParameter (the parameter part of a command);
// the code reads none of its members.
package com.jieli.jl_bt_ota.model.base;

public class BaseParameter {
}
