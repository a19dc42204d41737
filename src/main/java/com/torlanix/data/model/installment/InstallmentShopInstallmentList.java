/*
 * Installment model: IsAvailable reads false and InstallmentCount 0 when the reply omits them, and
 * the bank name and UpdatedDate are kept as text.
 */
package com.torlanix.data.model.installment;

import com.torlanix.data.model.JsonParcelable;

/** A shop's installment offer: whether it is open, the number of installments, the bank and date. */
public class InstallmentShopInstallmentList extends JsonParcelable {
    public boolean IsAvailable;
    public int InstallmentCount;
    public String BankName;
    public String UpdatedDate;

    public static final Creator<InstallmentShopInstallmentList> CREATOR = new JsonParcelable.Creator<InstallmentShopInstallmentList>(InstallmentShopInstallmentList.class);
}
