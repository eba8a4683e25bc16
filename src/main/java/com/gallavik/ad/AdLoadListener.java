/*
 * Load outcome callback; onError carries the SDK's error text.
 */
package com.gallavik.ad;

public interface AdLoadListener {

    void onLoaded();

    void onError(String e);

    void onTimeout();
}
