/*
 * Lifecycle callbacks for one request; onSuccess receives the raw response body.
 */
package com.dravevel.jingguan.http;

public interface OnRequestListener {

    void onBefore();

    void onAfter();

    void onFaile();

    void onSuccess(String response);
}
