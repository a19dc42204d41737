// Stand-in for the shop's web site, which can't be had here: the terms-of-service page that the
// register screen links to.
package stubserver;

final class MemberRoutes {
    private MemberRoutes() {
    }

    static void register(ShopApiServer s) {
        s.route("GET", "/v2/terms", r -> "<html><body><h1>服務條款</h1><p>會員服務使用條款。</p></body></html>");
    }
}
