package app.ui;

/** The favourites that the side menu's welcome row opens. */
public class FavFragment extends BaseFragment {
}
