/*
 * Stand-in for the Hyphenate helpdesk SDK (com.hyphenate.helpdesk): outcome of a helpdesk call.
 */
package com.hyphenate.helpdesk.callback;

public interface Callback {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
