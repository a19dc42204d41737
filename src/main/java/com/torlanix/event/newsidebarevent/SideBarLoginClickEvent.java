/*
 * Immutable event carrying which side-menu item was clicked, as a ClickType.SideBarItem read
 * through getClickType.
 */
package com.torlanix.event.newsidebarevent;

import app.ui.ClickType;

/** A button of the side menu's welcome row was clicked. */
public class SideBarLoginClickEvent {
    private final ClickType.SideBarItem clickType;

    public SideBarLoginClickEvent(ClickType.SideBarItem clickType) {
        this.clickType = clickType;
    }

    public ClickType.SideBarItem getClickType() {
        return clickType;
    }
}
