/*
 * Holds one payment method's code, icon, title, check state and points.
 */
package com.dorritro.mall.bean

class   MallPayWayBean(var payWay:String,var resId:Int,var titleId:Int,var check:Int = 0,var pointCard:Int = 0)
