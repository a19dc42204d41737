/*
 * Builds one store's page from the LocationListItem passed in the fragment arguments under
 * "o2oStore": the store's image, name, address and phone are filled into fragment_shop_store, and
 * the host activity's title becomes the store name.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.data.model.o2o.LocationListItem;

/** One store's page, shown by the redirect activity: the store handed in "o2oStore". */
public class ShopActivity extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_store, container, false);
        // The fragment must be created with a store under "o2oStore" in its arguments.
        LocationListItem store = getArguments().getParcelable("o2oStore");
        ImageLoader.getInstance(getActivity()).displayImage(store.getImageUrl(), (ImageView) view.findViewById(R.id.shop_store_image));
        ((TextView) view.findViewById(R.id.shop_store_name)).setText(store.getName());
        ((TextView) view.findViewById(R.id.shop_store_address)).setText(store.getAddress());
        TextView tel = (TextView) view.findViewById(R.id.shop_store_tel);
        // With prefix "02" and number "1234" the text is "(02)1234"; an empty prefix leaves the
        // bare number.
        tel.setText(TextHelper.isEmpty(store.getTelPrepend()) ? store.getTel() : "(" + store.getTelPrepend() + ")" + store.getTel());
        // The phone line is hidden whenever the number itself is empty, even if a prefix exists.
        tel.setVisibility(TextHelper.isEmpty(store.getTel()) ? View.GONE : View.VISIBLE);
        getActivity().setTitle(store.getName());
        return view;
    }
}
