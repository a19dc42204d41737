/*
 * Immutable event naming what to open: the info-module data type as a string and the content id as
 * an int, both read through getters.
 */
package com.torlanix.event.newsidebarevent;

/** An info-module row was tapped: open that content. */
public class InfoModuleDetailEvent {
    private final String infoModuleDataType;
    private final int contentId;

    public InfoModuleDetailEvent(String infoModuleDataType, int contentId) {
        this.infoModuleDataType = infoModuleDataType;
        this.contentId = contentId;
    }

    public String getInfoModuleDataType() {
        return infoModuleDataType;
    }

    public int getContentId() {
        return contentId;
    }
}
