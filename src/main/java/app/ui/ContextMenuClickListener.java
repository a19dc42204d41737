/*
 * Makes a plain click open the clicked view's own context menu.
 */
package app.ui;

import android.view.View;

final class ContextMenuClickListener implements View.OnClickListener{
	private MenuProvider owner;

	ContextMenuClickListener(MenuProvider owner){
		this.owner = owner;
	}


	@Override
	public final void onClick(View v) {
		v.showContextMenu();
	}

}
