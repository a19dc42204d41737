package app.ui;

/** The owner of a collapsing view's fade (FadeAnimatorListener). */
final class CollapseController {
}
