/*
 * Carries three optional timeout values, connect, read and write, each defaulting to null.
 */
package com.dorritro.lms.sdk.network

class HttpTimeout(val connect: Int? = null,val  read: Int? = null,val write: Int? = null)
