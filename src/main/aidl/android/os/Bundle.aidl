// Declares the framework's Bundle for Debian's aidl, which has no framework .aidl files.
package android.os;

parcelable Bundle;
