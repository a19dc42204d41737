/*
 * Shows a list of picture URLs as a swipeable pager. createArgs packs the URLs and the start
 * position. onCreateView builds a ViewPager whose adapter makes one ImageView per page and loads
 * its picture through ImageLoader.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/** Pictures to swipe through, starting at the one given. */
public class ImageViewerFragment extends Fragment {
    static final String EXTRA_URLS = "com.torlanix.extra.imageUrls";
    static final String EXTRA_POSITION = "com.torlanix.extra.imagePosition";

    ViewPager pager;

    static Bundle createArgs(ArrayList<String> urls, int position) {
        Bundle args = new Bundle();
        args.putStringArrayList(EXTRA_URLS, urls);
        args.putInt(EXTRA_POSITION, position);
        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment needs the arguments from createArgs; without them getArguments returns null
        // here.
        final ArrayList<String> urls = getArguments().getStringArrayList(EXTRA_URLS);
        pager = new ViewPager(getActivity());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself, so matching by identity is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                ImageLoader.getInstance(container.getContext()).displayImage(urls.get(position), image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages that scroll out of the pager's kept range are removed, then made again and
                // their pictures requested again when they come back.
                container.removeView((View) object);
            }
        });
        // Set after the adapter because ViewPager ignores a current item while it has none. A
        // position out of range is clamped.
        pager.setCurrentItem(getArguments().getInt(EXTRA_POSITION));
        return pager;
    }
}
