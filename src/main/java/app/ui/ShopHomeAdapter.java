/*
 * Adapts the home feed's HomeItemList to a RecyclerView: each item's viewType picks a holder in
 * onCreateViewHolder, and onBindViewHolder hands the item to that holder's bind. Templates and the
 * shop introduction live in public fields that the owner fills before rows are created, because
 * the banner and header holders take them at construction while the pager holder reads
 * pagerTemplate on each bind. Taps on blocks, titles and cards resolve to a NotifyAction and run
 * it on the FragmentActivity that hosts the view.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.data.model.infomodule.InfoModuleData;
import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.data.model.shopinfo.ShopIntroduceEntity;
import com.torlanix.shop.s000878.R;

import java.util.Locale;

/**
 * The rows of the home feed (ShopHomeFragment): banner, shop header, template pager, layout
 * blocks, section titles, info-module cards, ranking rows and sale-page cells.
 */
public final class ShopHomeAdapter extends RecyclerView.Adapter<ShopHomeAdapter.TemplateViewHolder> {
    /**
     * Static, so every adapter instance shares the one code that was set last.
     */
    private static String recommendLayoutCode;

    private final RecyclerView recyclerView;
    public HomeItemList items;
    public LayoutTemplateCodeAndData bannerTemplate;
    public LayoutTemplateCodeAndData pagerTemplate;
    public ViewPager parentViewPager;
    public FragmentActivity activity;
    public ShopIntroduceEntity shopIntroduce;

    public ShopHomeAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /** The code of the category template, whose column count the recommended cells take. */
    public static void setRecommendLayoutCode(String code) {
        recommendLayoutCode = code;
    }

    public static String getRecommendLayoutCode() {
        return recommendLayoutCode;
    }

    /** Forgets the templates of the last layout; the next layout answer sets them again. */
    public void reset() {
        bannerTemplate = null;
        pagerTemplate = null;
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty feed rather than failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only called for positions below getItemCount, so items is non-null here.
        return items.get(position).viewType;
    }

    @Override
    public TemplateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(recyclerView.getContext());
        switch (viewType) {
            // Banner and header receive their data once here, so bannerTemplate and shopIntroduce
            // must be set before these rows are first created; later changes to those fields do
            // not reach an existing holder through this method.
            case TypedHomeItem.TYPE_BANNER:
                return new BannerViewHolder((ImageView) inflater.inflate(R.layout.item_home_image, parent, false), bannerTemplate);
            case TypedHomeItem.TYPE_HEADER:
                // The header flipper is built in code, with full width and its own content height.
                ImageFlipperLayout header = new ImageFlipperLayout(recyclerView.getContext());
                header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new BannerViewHolder(activity, parentViewPager, header, shopIntroduce);
            case TypedHomeItem.TYPE_PAGER:
                return new PagerHolder(new ImageFlipperLayout(recyclerView.getContext()));
            case TypedHomeItem.TYPE_LAYOUT:
                return new BlockHolder(inflater.inflate(R.layout.item_home_image, parent, false));
            case TypedHomeItem.TYPE_TITLE:
                return new TitleHolder(inflater.inflate(R.layout.item_home_title, parent, false));
            // Every other type, including info modules, ranking rows and sale pages, gets a card,
            // so an unknown type becomes a card too.
            default:
                return new CardHolder(inflater.inflate(R.layout.item_home_card, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(TemplateViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    /** Opens the target of a layout block, when the block names one. */
    static void open(FragmentActivity activity, LayoutTemplateData block) {
        // resolveLayout may return null for a block without a target, and then a tap does nothing.
        NotifyAction target = MainApplication.getInstance().getComponentProvider().resolveLayout(block, ApiConfig.getConfig().shopId);
        if (target != null) {
            target.execute(activity);
        }
    }

    /** A home row's holder; rows bound once at creation leave bind empty. */
    public static class TemplateViewHolder<T> extends RecyclerView.ViewHolder {

        public TemplateViewHolder(View itemView) {
            super(itemView);
        }

        void bind(TypedHomeItem item) {
        }
    }

    /** The blocks of the pager template, flipping by themselves. */
    final class PagerHolder extends TemplateViewHolder<Object> {

        PagerHolder(ImageFlipperLayout flipper) {
            super(flipper);
            // Unlike the other rows, the pager has a fixed height from home_pager_height, so its
            // images crop to fit under CENTER_CROP.
            int height = flipper.getResources().getDimensionPixelSize(R.dimen.home_pager_height);
            flipper.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }

        @Override
        void bind(TypedHomeItem item) {
            ImageFlipperLayout flipper = (ImageFlipperLayout) itemView;
            // Clearing first keeps a recycled or rebound pager from holding the images of an
            // earlier bind.
            flipper.removeAllViews();
            // pagerTemplate must be non-null at bind time; reset() clears it, so a pager row must
            // not be bound between reset and the next layout answer.
            for (final LayoutTemplateData block : pagerTemplate.Data) {
                ImageView image = new ImageView(flipper.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The scheme is put before FullUrl here, so these images load over http.
                ImageLoader.getInstance(image.getContext()).displayImage("http:" + block.PicturePath.FullUrl, image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The view's context is cast to FragmentActivity, so the pager must sit in
                        // such an activity.
                        open((FragmentActivity) view.getContext(), block);
                    }
                });
                flipper.addView(image);
            }
            flipper.setParentViewPager(parentViewPager);
            flipper.setIsAutoFlippable(true);
        }
    }

    /** One block of a layout template; a tap opens its target. */
    static final class BlockHolder extends TemplateViewHolder<Object> implements View.OnClickListener {
        /**
         * Replaced on every bind, so a recycled holder opens the block it last showed.
         */
        private LayoutTemplateData block;

        BlockHolder(View view) {
            super(view);
            // One listener serves the holder's whole lifetime; it reads the block field at tap
            // time.
            view.setOnClickListener(this);
        }

        @Override
        void bind(TypedHomeItem item) {
            block = (LayoutTemplateData) item.data;
            ImageLoader.getInstance(itemView.getContext()).displayImage("http:" + block.PicturePath.FullUrl, (ImageView) itemView);
        }

        @Override
        public void onClick(View view) {
            open((FragmentActivity) view.getContext(), block);
        }
    }

    /** A section title; with an action it shows "more" and a tap runs the action. */
    static final class TitleHolder extends TemplateViewHolder<Object> implements View.OnClickListener {
        private NotifyAction action;

        TitleHolder(View view) {
            super(view);
            view.setOnClickListener(this);
        }

        @Override
        void bind(TypedHomeItem item) {
            // A title row's item must be a SectionTitleItem, or the cast fails. A null action
            // hides "more" and makes taps do nothing.
            action = ((SectionTitleItem) item).action;
            ((TextView) itemView.findViewById(R.id.home_title_text)).setText(item.text);
            itemView.findViewById(R.id.home_title_more).setVisibility(action != null ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View view) {
            if (action != null) {
                action.execute((FragmentActivity) view.getContext());
            }
        }
    }

    /** An info-module card, a ranking row or a sale-page cell; a tap opens the content or sale page. */
    static final class CardHolder extends TemplateViewHolder<Object> implements View.OnClickListener {
        private final ImageView image;
        private final TextView label;
        private final TextView title;
        private final TextView text;
        /**
         * The bound item's data, either InfoModuleData or SalePageShort, kept for onClick.
         */
        private Object data;

        CardHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            image = (ImageView) view.findViewById(R.id.home_card_image);
            label = (TextView) view.findViewById(R.id.home_card_label);
            title = (TextView) view.findViewById(R.id.home_card_title);
            text = (TextView) view.findViewById(R.id.home_card_text);
        }

        @Override
        void bind(TypedHomeItem item) {
            data = item.data;
            label.setText(item.text);
            // A null text hides the label with GONE, so cells without one give it no space.
            label.setVisibility(item.text != null ? View.VISIBLE : View.GONE);
            if (item.data instanceof InfoModuleData) {
                InfoModuleData content = (InfoModuleData) item.data;
                ImageLoader.getInstance(image.getContext()).displayImage(content.getCoverImageUrl(), image);
                title.setText(content.getTitle());
                text.setText(content.getSubtitle());
            } else {
                SalePageShort page = (SalePageShort) item.data;
                ImageLoader.getInstance(image.getContext()).displayImage(page.PicUrl, image);
                title.setText(page.Title);
                text.setText(itemView.getResources().getString(R.string.home_price, (int) page.Price));
            }
        }

        @Override
        public void onClick(View view) {
            NotifyAction target;
            if (data instanceof InfoModuleData) {
                InfoModuleData content = (InfoModuleData) data;
                // The display title comes from the shared module map, keyed by the raw type; a
                // type missing from the map yields an empty title.
                String moduleTitle = o.\u02c9.\u02bc.get(content.getType());
                // Locale.ROOT keeps lower-casing the same on every device, so "Article" always
                // becomes "article", even under a Turkish locale.
                target = MenuProvider.MenuTypes.contentDetail(content.getType().toLowerCase(Locale.ROOT),
                        content.getPubContentId(), moduleTitle == null ? "" : moduleTitle);
            } else {
                // Sale pages open as the shop's own, with -1 and null passed for the remaining
                // arguments.
                target = MenuProvider.MenuTypes.salePage(((SalePageShort) data).SalePageId, -1, ShopType.Shop, null);
            }
            target.execute((FragmentActivity) view.getContext());
        }
    }
}
