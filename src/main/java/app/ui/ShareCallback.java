/*
 * Facebook share callback whose success, cancel and error handlers all do nothing, so errors are
 * neither shown nor logged.
 */
package app.ui;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

/** The outcome of a direct Facebook share of a FacebookShareHelper: nothing follows from it. */
final class ShareCallback implements FacebookCallback<Sharer.Result> {
    private final FacebookShareHelper helper;

    ShareCallback(FacebookShareHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSuccess(Sharer.Result result) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException error) {
    }
}
