/*
 * A read-only view over an InstallmentShopInstallmentList: each getter returns one of its public
 * fields unchanged. The list passed in must therefore be non-null, and later changes to its fields
 * show through.
 */
package app.ui;

import com.torlanix.data.model.installment.InstallmentShopInstallmentList;

/** What the installment screen shows of a shop's installment offer. */
final class InstallmentModel {
    private final InstallmentShopInstallmentList list;

    InstallmentModel(InstallmentShopInstallmentList list) {
        this.list = list;
    }

    boolean isAvailable() {
        return list.IsAvailable;
    }

    int getCount() {
        return list.InstallmentCount;
    }

    String getName() {
        return list.BankName;
    }

    String getDate() {
        return list.UpdatedDate;
    }
}
