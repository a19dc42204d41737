/*
 * Shows one installment entry passed in through the fragment arguments. onCreateView unwraps the
 * parcelable into an InstallmentModel, sets the toolbar title, then fills an info line and a date
 * line from that model. The info line gets an available or unavailable icon based on the model.
 * The options menu is rebuilt through a MenuHolder created for each menu.
 */
package app.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.data.model.installment.InstallmentShopInstallmentList;

public class InstallmentShopInstallmentFragment extends BaseToolbarFragment {
    private InstallmentModel installmentModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Arguments must be set and must hold an InstallmentShopInstallmentList under this key.
        Parcelable rawInstallmentModel = args.getParcelable("com.extra.shopinstallmentlist");
        // A missing or differently typed value leaves installmentModel null, and the isAvailable
        // call below then throws a NullPointerException.
        if (rawInstallmentModel instanceof InstallmentShopInstallmentList) {
            this.installmentModel = new InstallmentModel((InstallmentShopInstallmentList) rawInstallmentModel);
        }
        // The title is set only while the fragment is attached, because it reads a string through
        // the activity.
        if (isAdded()) {
            FragmentHelper.setTitle(this.activity.getString(R.string.installment_title), this.activity);
        }
        View rootView = inflater.inflate(R.layout.fragment_installment, container, false);
        TextView installmentInfo = (TextView) rootView.findViewById(R.id.installment_info);
        TextView installmentDate = (TextView) rootView.findViewById(R.id.installment_date);
        if (this.installmentModel.isAvailable()) {
            // The icon goes on the left side, and the three zeros leave the other sides empty.
            installmentInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.installment_available, 0, 0, 0);
        } else {
            installmentInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.installment_unavailable, 0, 0, 0);
        }
        // The format string receives the count first, then the name. Its placeholders must
        // follow that order.
        installmentInfo.setText(String.format(getString(R.string.installment_info_format), this.installmentModel.getCount(), this.installmentModel.getName()));
        // The model's date is written as a four-digit year, two-digit month and two-digit day,
        // separated by slashes.
        installmentDate.setText(DateTimeHelper.Formats.Standard.format(this.installmentModel.getDate(), "yyyy/MM/dd"));
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        this.optionsMenuHelper.refresh(false, false);
    }

    @Override
    public final MenuHolder createMenuHelper(Menu menu) {
        return new MenuHolder(menu);
    }
}
