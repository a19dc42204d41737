/*
 * On click, logs a terms-of-service button event and opens the terms screen. Each step runs only
 * when the holder returned by RegisterFragment has a tracker or a navigator set.
 */
package app.ui;

import android.view.View;

final class TermsClickListener implements View.OnClickListener
{
	private RegisterFragment host;
	TermsClickListener(RegisterFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(View v)
	{
		AnalyticsHolder analytics = RegisterFragment.getAnalyticsHolder();
		if (analytics.tracker != null) {
			analytics.tracker.trackEvent("login_reg", "btn_press", "服務條款");
		}

		NavigatorHolder navigatorHolder = RegisterFragment.getNavigatorHolder();
		if (navigatorHolder.navigator != null) {
			navigatorHolder.navigator.openTerms();
		}
	}
}
