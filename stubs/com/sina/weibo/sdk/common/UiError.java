/* Stand-in for the Weibo SDK and its sign-in service: only what this project calls. */
package com.sina.weibo.sdk.common;

/**
 * The real UiError also carries errorCode and errorDetail.
 */
public class UiError {
    public String errorMessage;

    public UiError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
