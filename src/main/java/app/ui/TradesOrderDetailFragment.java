package app.ui;

/** The web page of an order, from its url argument. */
public class TradesOrderDetailFragment extends WebFragment {
}
