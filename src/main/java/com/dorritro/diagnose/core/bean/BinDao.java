/*
 * Public fields hold a bin head, a version, a total, a checksum and a string body, and toString
 * prints all of them except the body.
 */
package com.dorritro.diagnose.core.bean;

public class BinDao {
    public String binHead;
    public String binVersion;
    public int binTotal;
    public int checkSum;
    public String binStrBody;

    @Override
    public String toString() {
        // binStrBody is left out of the string form, so printing the object does not include the
        // body text.
        return "BinDao{" +
                "binHead='" + binHead + '\'' +
                ", binVersion='" + binVersion + '\'' +
                ", binTotal=" + binTotal +
                ", checkSum=" + checkSum +
                '}';
    }
}
