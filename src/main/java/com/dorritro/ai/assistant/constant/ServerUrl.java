/*
 * Exposes one shared instance whose getters each append a fixed API path to UrlConstant.BASE_URL.
 * None of the paths starts with a slash, so BASE_URL must end with one for the result to be a
 * valid URL.
 */
package com.dorritro.ai.assistant.constant;

import com.dorritro.lms.sdk.UrlConstant;

public final class ServerUrl {
    public final static ServerUrl INSTANCE = new ServerUrl();
    
    public final String getAskNormal() {
        return UrlConstant.BASE_URL + "api/v1/baseinfo/outBaseInfo/getByAI";
    }

    public final String getLoadLinkURL() {
        return UrlConstant.BASE_URL + "api/v1/oss/file/getDownUrlByFileName";
    }
    
    /**
     * getAskSpecial and getBaseInfo share the faultCode path prefix and differ only in the last
     * segment.
     */
    public final String getAskSpecial() {
        return UrlConstant.BASE_URL + "api/v1/baseinfo/faultCode/getFaultCode";
    }
    
    public final String getBaseInfo() {
        return UrlConstant.BASE_URL + "api/v1/baseinfo/faultCode/getFaultCodeInfo";
    }
    
    public final String getDownLoadXMLFile() {
        return UrlConstant.BASE_URL + "api/v1/oss/file/getDownUrlByNames";
    }
    
    public final String getAnswerLike() {
        return UrlConstant.BASE_URL + "api/v1/baseinfo/outBaseInfo/ai/likes";
    }
    
    public final String getTranslate() {
        return UrlConstant.BASE_URL + "api/v1/baseinfo/outBaseInfo/translate";
    }

    public final String getReceiveCount() {
        return UrlConstant.BASE_URL + "api/v1/pay/outMallOrder/submitTrialOrder";
    }

    /**
     * Private so that INSTANCE is the only way to reach these getters.
     */
    private ServerUrl() {}
}
