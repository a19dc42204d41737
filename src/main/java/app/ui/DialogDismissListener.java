/*
 * Dialog button listener whose handler does nothing, so a press only triggers the dialog's own
 * default behaviour.
 */
package app.ui;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener{
	private MenuProvider owner;

	DialogDismissListener(MenuProvider owner){
		this.owner = owner;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

}
