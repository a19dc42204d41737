/*
 * Stand-in for the Facebook share dialog, which can't be had here: like the SDK's it can show
 * link content (the SDK falls back to the web), but show() only keeps the content, sends nothing.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.facebook.share.model.ShareLinkContent;

public final class ShareDialog {
    private static ShareLinkContent content;

    public ShareDialog(Activity activity) {
    }

    public ShareDialog(Fragment fragment) {
    }

    public static boolean canShow(Class<?> contentType) {
        return contentType == ShareLinkContent.class;
    }

    public void show(ShareLinkContent content) {
        ShareDialog.content = content;
    }

    /**
     * Not in the real SDK: the content shown last, null before any.
     */
    public static ShareLinkContent getShownContent() {
        return content;
    }
}
