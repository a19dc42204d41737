package app.ui;

/** The shop's category page that the side menu's category row opens. */
public class CategoryListFragment extends BaseFragment {
}
