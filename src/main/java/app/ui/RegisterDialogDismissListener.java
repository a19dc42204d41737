/*
 * Works for any dialog and any button: which is ignored, so every button closes the dialog.
 */
package app.ui;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog. The host reference is kept but not read here.
 */
final class RegisterDialogDismissListener implements DialogInterface.OnClickListener
{
	private RegisterFragment host;
	RegisterDialogDismissListener(RegisterFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
