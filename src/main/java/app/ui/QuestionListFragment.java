package app.ui;

import android.support.v4.app.Fragment;

/** The member's questions to customer service. */
public class QuestionListFragment extends Fragment {
}
