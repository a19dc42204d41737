/*
 * Maps each request type number to a new operation object, which the DataDroid RequestService runs
 * for that request. The numbers must match those the request builders use, such as 700, 704 and
 * 401 in AnalyticsTracker. A type not listed here throws rather than being dropped.
 */
package app.ui;

import com.foxykeep.datadroid.service.RequestService;

/** The operation of each request type that the app sends. */
public final class AppRequestService extends RequestService {

    @Override
    public Operation getOperationForType(int requestType) {
        // A fresh operation is made on every call, so operations keep no state between requests.
        switch (requestType) {
            case 100:
                return new ShopCategoryOperation();
            case 201:
                return new HomeAdLayoutOperation();
            case 205:
                return new HomeLayoutOperation();
            case 206:
                return new InfoModuleOfficialOperation();
            case 207:
                return new RecommendSalePageListOperation();
            case 401:
                return new SalePageSearchOperation();
            case 600:
                return new RegisterOperation();
            case 700:
                return new AppLoginOperation();
            case 704:
                return new GcmTokenOperation();
            case 706:
                return new NotifyMessageListOperation();
            case 707:
                return new NotifyMessageCountOperation();
            case 708:
                return new AdTrackingRegisterOperation();
            case 709:
                return new OpenAppOperation();
            case 710:
                return new AppProfileOperation();
            case 800:
                return new TraceShopListOperation();
            case 801:
                return new TraceSalePageCountOperation();
            case 802:
                return new TraceShopDeleteOperation();
            case 1101:
                return new ShopIntroductionOperation();
            // Types 1101 and 1102 get the same operation class, so any difference between them
            // must come from the request's extras.
            case 1102:
                return new ShopIntroductionOperation();
            case 1201:
                return new VipMemberItemOperation();
            case 1202:
                return new BirthdayPresentOperation();
            // 1303 is the type that createShopListRequest builds.
            case 1303:
                return new LocationListOperation();
            case 1401:
                return new ECouponOperation();
            case 1501:
                return new StoreCouponListOperation();
            case 1603:
                return new InfoModuleRecommendOperation();
            case 1604:
                return new FanPagePostOperation();
            // 2100 is the activity list that ActivityListOperation fetches.
            case 2100:
                return new ActivityListOperation();
            case 5000:
                return new SaleRankingOperation();
            case 8000:
                return new LocationWizardMemberInfoOperation();
            case 8001:
                return new LocationWizardBeaconInfoOperation();
            // 8002 falls through to 8003, so both run RewardPointOperation.
            case 8002:
            case 8003:
                return new RewardPointOperation();
            case 9000:
                return new RefereeSettingOperation();
            case 9000000:
                return new FreeTrialOperation();
            // An unknown type fails fast with its number in the message; for example, type 999
            // gives "No operation for request type 999".
            default:
                throw new IllegalArgumentException("No operation for request type " + requestType);
        }
    }
}
