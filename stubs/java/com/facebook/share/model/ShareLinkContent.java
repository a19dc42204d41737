/*
 * Stand-in for the Facebook SDK's link content, which can't be had here. The app's code sets
 * nothing on the builder, so it holds nothing.
 */
package com.facebook.share.model;

public final class ShareLinkContent {

    private ShareLinkContent() {
    }

    public static final class Builder {

        public ShareLinkContent build() {
            return new ShareLinkContent();
        }
    }
}
