/*
 * Receives a downloaded body from AsyncGetContent, only when reading succeeded.
 */
package com.JalraVan.GifWhatssapFunny.controller.async;

public interface AsyncGetContentResponse {
    void onSuccessGetContent(String strMessage);
}
