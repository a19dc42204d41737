package app.ui;

import com.foxykeep.datadroid.service.RequestService;

/** The operation of each request type that the app sends. */
public final class AppRequestService extends RequestService {

    @Override
    public Operation getOperationForType(int requestType) {
        switch (requestType) {
            case 100:
                return new ShopCategoryOperation();
            case 201:
                return new HomeAdLayoutOperation();
            case 401:
                return new SalePageSearchOperation();
            case 600:
                return new RegisterOperation();
            case 708:
                return new AdTrackingRegisterOperation();
            case 800:
                return new TraceShopListOperation();
            case 802:
                return new TraceShopDeleteOperation();
            case 1201:
                return new VipMemberItemOperation();
            case 1202:
                return new BirthdayPresentOperation();
            case 1401:
                return new ECouponOperation();
            default:
                throw new IllegalArgumentException("No operation for request type " + requestType);
        }
    }
}
