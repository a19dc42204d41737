package app.ui;

/** The store page that the side menu opens. */
public class StoreFragment extends BaseFragment {
}
