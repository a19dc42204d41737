/*
 * Click handler that hands the first template from the host's template loader to the host's
 * template click listener. It does nothing while the templates are null or empty or no listener is
 * set.
 */
package app.ui;

import android.view.View;

import com.torlanix.data.model.layout.LayoutTemplateData;

import java.util.ArrayList;

final class LayoutItemClickListener implements View.OnClickListener
{
	private RegisterFragment host;
	LayoutItemClickListener(RegisterFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(View v)
	{
		ArrayList<LayoutTemplateData> templates = host.templateLoader.templates;
		if (templates != null && templates.size() > 0 && host.templateClickListener != null)
		{
			host.templateClickListener.onTemplateClick(templates.get(0));
		}
	}
}
