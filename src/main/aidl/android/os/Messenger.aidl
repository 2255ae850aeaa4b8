// Declares the framework's Messenger for Debian's aidl, which has no framework .aidl files.
package android.os;

parcelable Messenger;
