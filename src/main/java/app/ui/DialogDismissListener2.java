package app.ui;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog. The host reference is kept but not read here.
 */
final class DialogDismissListener2 implements DialogInterface.OnClickListener
{
	private RegisterFragment host;
	DialogDismissListener2(RegisterFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
