/*
 * Stand-in for the Facebook share dialog, which can't be had here: the Facebook app is not on
 * this device, so it can never show; show() only keeps the content.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.facebook.share.model.ShareLinkContent;

public final class ShareDialog {
    private ShareLinkContent content;

    public ShareDialog(Activity activity) {
    }

    public ShareDialog(Fragment fragment) {
    }

    public static boolean canShow(Class<?> contentType) {
        return false;
    }

    public void show(ShareLinkContent content) {
        this.content = content;
    }
}
