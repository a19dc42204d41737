/*
 * Immutable event carrying one status string; receivers tell the two states apart by comparing it
 * as plain text.
 */
package com.torlanix.event;

/** The beacon connection's state after the checks: "bluetoothIsConnect" or "bluetoothIsDisconnect". */
public class LocationWizardConnectEvent {
    private final String currentStatus;

    public LocationWizardConnectEvent(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }
}
