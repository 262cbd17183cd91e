/*
 * Loads content for a gallery in two asynchronous steps: onCreate takes the URL from the fragment
 * arguments, startLoading fetches it, and onSuccessGetContent hands the fetched text to a JSON
 * parser whose result comes back through onSuccessParserJSON.
 */
package com.JalraVan.GifWhatssapFunny.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.JalraVan.GifWhatssapFunny.controller.async.AsyncGetContent;
import com.JalraVan.GifWhatssapFunny.controller.async.AsyncGetContentResponse;
import com.JalraVan.GifWhatssapFunny.controller.async.AsyncParserJSON;
import com.JalraVan.GifWhatssapFunny.controller.async.AsyncParserJSONResponse;
import com.JalraVan.GifWhatssapFunny.ulti.Gifs;

import java.util.ArrayList;

public class GalleryFragmentBase extends Fragment implements AsyncGetContentResponse, AsyncParserJSONResponse
{

    private String strURL;

    private AsyncGetContent asyncGetContent;

    private AsyncParserJSON asyncParserJSON;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle =  getArguments();
        // Requires the arguments to carry the URL under "bundleUrl"; startLoading uses it, so
        // onCreate must run first.
        strURL = bundle.getString("bundleUrl");
    }
    public void startLoading()
    {
        asyncGetContent = new AsyncGetContent();
        // The delegate is set before execute so the fetch result reaches onSuccessGetContent.
        asyncGetContent.delegate = this;
        asyncGetContent.execute(strURL);
    }
    @Override
    public void onSuccessParserJSON(ArrayList<Gifs> gifsArr) {

    }

    @Override
    public void onSuccessGetContent(String strMessage) {
        asyncParserJSON = new AsyncParserJSON();
        // Setting the response first routes the parsed list back to onSuccessParserJSON.
        asyncParserJSON.response = this;
        asyncParserJSON.execute(strMessage);
    }
}
