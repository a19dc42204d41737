package com.torlanix.event;

/** The member zone badge of the side menu changed. */
public class SideBarMemberZoneBadgeEvent {
}
