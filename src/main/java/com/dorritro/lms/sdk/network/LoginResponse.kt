/*
 * Holds the login reply's user and token fields and converts them to a PersonInfoBean.
 */
package com.dorritro.lms.sdk.network

import com.alibaba.fastjson.JSON
import com.dorritro.lms.sdk.bean.PersonInfoBean
import java.io.Serializable

/**
 * 登录 返回参数
 */
data class LoginResponse(
    var token: String,
    var avatar: String?,
    var userName: String,
    var phone: String,
    var email: String?,
    var dorritroId: String,
    var refreshToken: String,
    var expiresIn: String,
    var gender: Int?,
    var userId: Int,
) : Serializable {

    /**
     * Round-trips through fastjson, matching fields by JSON name; each read builds a new bean.
     */
    val personInfoBean: PersonInfoBean
        get() = JSON.parseObject(JSON.toJSONString(this), PersonInfoBean::class.java)
}
