// Stand-in for the QQ sign-in SDK (com.tencent.tauth), which Maven Central does not serve: just the
// members the app calls, reading the QQ app's answer from the extras of the result intent it would send.
package com.tencent.tauth;

public final class UiError {
    public final int errorCode;
    public final String errorMessage;

    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
