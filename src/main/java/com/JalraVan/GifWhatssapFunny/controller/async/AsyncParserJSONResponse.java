/*
 * Receives the parsed GIF list from AsyncParserJSON, possibly empty, never after a parse failure.
 */
package com.JalraVan.GifWhatssapFunny.controller.async;

import com.JalraVan.GifWhatssapFunny.ulti.Gifs;

import java.util.ArrayList;

public interface AsyncParserJSONResponse {
    void onSuccessParserJSON(ArrayList<Gifs> gifsArr);
}
