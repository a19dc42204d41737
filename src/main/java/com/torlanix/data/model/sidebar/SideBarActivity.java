package com.torlanix.data.model.sidebar;

import app.ui.ItemMenu;

/** The activity menu; its rows are the shop's activities. */
public class SideBarActivity extends ItemMenu {
}
