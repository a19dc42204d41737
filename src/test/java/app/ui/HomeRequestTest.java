/*
 * Sends requests straight to the request service with send() and reads each parcelable result by
 * its key, with no UI involved. Each test covers one operation number against the test server's
 * shop data. The homeLayout test covers two operations: the shop's block layout, and the contents
 * of info-module blocks. The helpers ids(), client() and recommend() build inputs or turn results
 * into lists of ids, so the tests compare page ids in order.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.apirequest.InfoModuleOfficialValues;
import com.torlanix.data.model.apirequest.RecommendSalePageListValue;
import com.torlanix.data.model.fanpage.FBData;
import com.torlanix.data.model.infomodule.InfoModuleClientOfficial;
import com.torlanix.data.model.infomodule.InfoModuleData;
import com.torlanix.data.model.infomodule.InfoModuleRecommandation;
import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;
import com.torlanix.data.model.layout.RecommendSalePageListReturnCode;
import com.torlanix.data.model.ranking.SaleRanking;
import com.torlanix.data.model.salepage.SalePageShort;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The home feed's operations (205, 206, 5000, 207, 1603) and the fan page's (1604), through the request service. */
public class HomeRequestTest extends ShopTestCase {

    /**
     * Keeps the result order, so the assertions check the ordering as well as the ids.
     */
    private static List<Integer> ids(List<SalePageShort> pages) {
        List<Integer> ids = new ArrayList<Integer>();
        for (SalePageShort page : pages) {
            ids.add(page.SalePageId);
        }
        return ids;
    }

    @Test
    public void homeLayoutOfTheShopAndItsInfoModuleBlocks() {
        ArrayList<LayoutTemplateCodeAndData> layout = send(new Request(205).put("com.torlanix.extra.shopId", "878"))
                .getParcelableArrayList("com.torlanix.extra.allHomeLayoutList");
        // The shop has five layout blocks, and a shop with no layout gets an empty list rather
        // than an error.
        assertEquals(5, layout.size());
        assertEquals("Banner", layout.get(0).Code);
        assertEquals("//" + server.address() + "/img/home_banner.png", layout.get(0).Data.get(0).PicturePath.FullUrl);
        assertTrue(send(new Request(205).put("com.torlanix.extra.shopId", "1205"))
                .getParcelableArrayList("com.torlanix.extra.allHomeLayoutList").isEmpty());

        // The blocks' contents come back in the blocks' order; a block of another type finds none.
        InfoModuleOfficialValues values = new InfoModuleOfficialValues();
        values.shopId = 878;
        // Three blocks go in but only two contents come back: the order-1 article block with id
        // 7001 comes first and a video comes second.
        values.infoModuleClients.add(client("7101", "Video", 2));
        values.infoModuleClients.add(client("7001", "Article", 1));
        values.infoModuleClients.add(client("7001", "Video", 3));
        ArrayList<InfoModuleData> contents = send(new Request(206).put("com.torlanix.extra.infoModuleValues",
                ApiConfig.gson.toJson(values))).getParcelableArrayList("com.torlanix.extra.infoModuleOfficial");
        assertEquals(2, contents.size());
        assertEquals(7001, contents.get(0).getPubContentId());
        assertEquals("Video", contents.get(1).getType());
    }

    /**
     * Builds one block as the request expects it: an id string, a type and an order.
     */
    private static InfoModuleClientOfficial client(String id, String type, int order) {
        InfoModuleClientOfficial client = new InfoModuleClientOfficial();
        client.InfoModuleId = id;
        client.InfoModuleType = type;
        client.Order = order;
        return client;
    }

    @Test
    public void weeklyRankingIsTheBestSellersUpToTheCount() {
        Request request = new Request(5000).put(SaleRankingOperation.EXTRA_SHOP_ID, 878)
                .put(SaleRankingOperation.EXTRA_PERIOD, "Weekly").put(SaleRankingOperation.EXTRA_COUNT, 4);
        SaleRanking ranking = send(request).getParcelable("com.torlanix.extra.hot.salepage.ranking");
        // The count of 4 caps the result, so only the top four pages of the week come back, in
        // this order.
        assertEquals(Arrays.asList(30003, 30006, 30002, 30005), ids(ranking.data));
    }

    @Test
    public void recommendationsOfTheCategoriesNewestFirstByPage() {
        // Pages from the three categories, newest first; startIndex 2 with maxCount 1 skips the
        // first two and returns only the third, 30001.
        assertEquals(Arrays.asList(30004, 30002, 30001, 30005), ids(recommend(0, 50).Data));
        assertEquals(Arrays.asList(30001), ids(recommend(2, 1).Data));
    }

    /**
     * Asks for the listed categories of shop 878, newest first, starting at startIndex and
     * returning at most maxCount pages.
     */
    private RecommendSalePageListReturnCode recommend(int startIndex, int maxCount) {
        RecommendSalePageListValue value = new RecommendSalePageListValue();
        value.shopId = 878;
        value.orderby = "Newest";
        value.startIndex = startIndex;
        value.maxCount = maxCount;
        value.cidList = new ArrayList<String>(Arrays.asList("101", "103", "105"));
        return send(new Request(207).put(RecommendSalePageListOperation.EXTRA_VALUE, value))
                .getParcelable("com.torlanix.extra.returnCode");
    }

    @Test
    public void infoModuleRecommendationsOfTheShop() {
        InfoModuleRecommandation recommended = send(new Request(1603).put("com.torlanix.extra.shopId", "878"))
                .getParcelable("com.torlanix.extra.infomodule.recommandation");
        assertEquals(3, recommended.getData().size());
        assertEquals("Article", recommended.getData().get(0).getType());
        assertEquals(7201, recommended.getData().get(2).getPubContentId());
    }

    @Test
    public void fanPagePostsNewestFirst() {
        ArrayList<FBData> posts = send(new Request(1604).put("com.torlanix.extra.shopId", "878"))
                .getParcelableArrayList("com.torlanix.extra.fanPagePosts");
        assertEquals(3, posts.size());
        assertEquals("手沖示範 Pour-over demo", posts.get(0).getName());
        // The third post has no message, so its getter returns null.
        assertEquals(null, posts.get(2).getMessage());
    }
}
