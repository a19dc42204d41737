package app.ui;

/** The web page of the targeted specials, from its url argument. */
public class TargetFragmentArgs extends WebFragment {
}
