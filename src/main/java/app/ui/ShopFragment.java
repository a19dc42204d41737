package app.ui;

/** The theme setting page that the side menu opens. */
public class ShopFragment extends BaseFragment {
}
