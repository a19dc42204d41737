/*
 * When templates finish loading, shows the first template's picture in the host's banner. It hides
 * the banner if there is no template or no URL formatter. It then forces the soft keyboard open
 * for the host's input view.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.torlanix.data.model.layout.LayoutTemplateData;

import java.util.ArrayList;

public final class LayoutTemplateCallback implements LayoutTemplateLoader.Callback
{
	private RegisterFragment host;

	LayoutTemplateCallback(RegisterFragment host) {
		this.host = host;
	}

	@Override
	public final void onTemplatesLoaded(ArrayList<LayoutTemplateData> templates)
	{
		if (templates != null && templates.size() > 0 && host.urlFormatter != null) {
			ImageLoaderHolder loaderHolder = RegisterFragment.getImageLoaderHolder();
			// The stored FullUrl gets an http: prefix before formatting, so it forms a valid URL
			// only when it starts with //.
			String url = host.urlFormatter.formatImageUrl("http:" + templates.get(0).PicturePath.FullUrl);
			ImageView imageView = host.bannerImageView;
			if (loaderHolder.imageLoader != null) {
				loaderHolder.imageLoader.displayImage(url, imageView);
			}
			host.bannerImageView.setVisibility(View.VISIBLE);
		} else {
			host.bannerImageView.setVisibility(View.GONE);
		}

		((InputMethodManager) host.context.getSystemService(Context.INPUT_METHOD_SERVICE))
				.showSoftInput(host.inputView, InputMethodManager.SHOW_FORCED);
	}
}
