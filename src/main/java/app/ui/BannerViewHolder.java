package app.ui;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;
import com.torlanix.data.model.shopinfo.ShopIntroduceEntity;

public class BannerViewHolder<T> extends LayoutTemplateAdapter.TemplateViewHolder<Object> {

    public BannerViewHolder(FragmentActivity activity, ViewPager viewPager, BannerView bannerView, ShopIntroduceEntity data) {
        super(bannerView);
        bannerView.setIsAutoFlippable(false);
        itemView.getResources();
        bannerView.setBackgroundColor(-657931);
        bannerView.setParentViewPager(viewPager);
        new BannerBinder().bind(bannerView, data, activity);
    }

    public BannerViewHolder(ImageView view, LayoutTemplateCodeAndData data) {
        super(view);
        view.setTag(data.Data.get(0));
        view.setOnClickListener(new BannerClickListener(this));
        String url = data.Data.get(0).PicturePath.FullUrl;
        AppImageLoader.with(view.getContext()).cache.clear(view);
        AppImageLoader.with(view.getContext()).load("http:" + AppSession.toFullUrl(url), view);
    }
}
