package app.ui;

/** The member zone that the side menu's welcome row opens. */
public class MemberZoneFragment extends BaseFragment {
}
