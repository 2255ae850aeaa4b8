package com.dorritro.diagnose.manager;

/** 诊断代理 */
public interface DiagPoxy {
    /** 内容 */
    String getContent();

    /** 存储 */
    void store(String result, String content);

}
