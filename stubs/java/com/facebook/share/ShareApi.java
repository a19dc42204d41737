/*
 * Stand-in for the Facebook SDK's direct share, which can't be had here: there is no network to
 * reach Facebook, so every share ends in an error to the callback.
 */
package com.facebook.share;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareLinkContent;

public final class ShareApi {

    private ShareApi() {
    }

    public static void share(ShareLinkContent shareContent,
            FacebookCallback<Sharer.Result> callback) {
        callback.onError(new FacebookException(
                "Sharing is not available: Facebook can't be reached from here"));
    }
}
