/*
 * Supplies shop home template view holders in two forms: a flippable shop header banner bound
 * through ShopHeaderBinder, or a single clickable banner image loaded from the first template data
 * entry. Which form you get depends only on the constructor called.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;
import com.torlanix.data.model.shopinfo.ShopIntroduceEntity;

public class BannerViewHolder<T> extends ShopHomeAdapter.TemplateViewHolder<Object> {

    public BannerViewHolder(FragmentActivity activity, ViewPager viewPager, ImageFlipperLayout bannerView, ShopIntroduceEntity data) {
        super(bannerView);
        // Auto flipping is turned off, and the parent ViewPager is passed in so the banner knows
        // which pager contains it.
        bannerView.setIsAutoFlippable(false);
        bannerView.setBackgroundColor(-657931);
        bannerView.setParentViewPager(viewPager);
        new ShopHeaderBinder().bind(bannerView, data, activity);
    }

    public BannerViewHolder(ImageView view, LayoutTemplateCodeAndData data) {
        super(view);
        // The first Data entry becomes the view tag for the click listener, so an empty Data list
        // makes get(0) throw here.
        view.setTag(data.Data.get(0));
        view.setOnClickListener(new BannerClickListener(this));
        String url = data.Data.get(0).PicturePath.FullUrl;
        ImageLoader.with(view.getContext()).cache.clear(view);
        // The full URL from AppSession.toFullUrl gets the "http:" prefix before loading.
        ImageLoader.with(view.getContext()).load("http:" + AppSession.toFullUrl(url), view);
    }
}
