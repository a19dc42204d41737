package app.ui;

/** The web page of the question form, from its url argument. */
public class QuestionInsertFragment extends WebFragment {
}
