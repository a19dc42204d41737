package app.ui;

import android.view.View;

import com.torlanix.data.model.layout.LayoutTemplateData;

import java.util.ArrayList;

/**
 * Only the first loaded template is forwarded. The click does nothing when templates are null or
 * empty, or no listener is set.
 */
final class LayoutItemClickListener implements View.OnClickListener
{
	private RegisterFragment host;
	LayoutItemClickListener(RegisterFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(View v)
	{
		ArrayList<LayoutTemplateData> arrayList = host.templateLoader.templates;
		if (arrayList != null && arrayList.size() > 0 && host.templateClickListener != null)
		{
			host.templateClickListener.onTemplateClick(arrayList.get(0));
		}
	}
}
