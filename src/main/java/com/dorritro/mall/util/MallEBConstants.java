/*
 * Event object sent through EventBus. It carries an int code, an optional int type and any data
 * payload, all public and mutable. MallMotoUtil posts one built with code 1071.
 */
package com.dorritro.mall.util;

public class MallEBConstants {

    public int code;

    public int type;
    public Object data;

    public MallEBConstants() {
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public MallEBConstants(int code) {
        this.code = code;
    }

    public MallEBConstants(int code, Object data) {
        this.code = code;
        this.data = data;
    }
}
