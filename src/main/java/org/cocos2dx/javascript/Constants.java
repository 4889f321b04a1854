/*
 * Holds the shared log tag, which is the same text as the cpk2apk class name.
 */
package org.cocos2dx.javascript;

public class Constants {
    public static final String TAG = "cpk2apk";
}
