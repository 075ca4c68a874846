// Stand-in for the Appnext ad SDK: serves no ad.
package com.appnext.core;

public class AppnextError {
    public AppnextError(String message) {
    }
}
