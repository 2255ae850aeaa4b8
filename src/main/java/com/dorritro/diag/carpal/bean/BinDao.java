/*
 * Plain holder for a bin file's header values and body string. It does no parsing of its own.
 */
package com.dorritro.diag.carpal.bean;

public class BinDao {

    // 字符串表示bin文件头
    public String binHead;
    // 字符串表示bin文件版本
    public String binVersion;
    public int binTotal;
    // bin文件校验和
    public int checkSum;
    // 截取掉头部之后的内容
    public String binStrBody;

    /**
     * binStrBody is left out, so the printed text shows only the header fields.
     */
    @Override
    public String toString() {
        return "BinDao{" +
                "binHead='" + binHead + '\'' +
                ", binVersion='" + binVersion + '\'' +
                ", binTotal=" + binTotal +
                ", checkSum=" + checkSum +
                '}';
    }
}
