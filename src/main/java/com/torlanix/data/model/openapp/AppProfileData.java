/*
 * Holds the profile's domain and a nested flag object; the flag is reached through that object's
 * getter, then isIsEnabled, and the first step returns null when the object was never set.
 */
package com.torlanix.data.model.openapp;

/** The shop app's profile: its CDN domain and whether the link service is on. */
public class AppProfileData {
    public String CDNDomain;
    public BranchMetricsService BranchMetricsService;

    public String getCDNDomain() {
        return CDNDomain;
    }

    public BranchMetricsService getBranchMetricsService() {
        return BranchMetricsService;
    }

    public static class BranchMetricsService {
        public boolean IsEnabled;

        public boolean isIsEnabled() {
            return IsEnabled;
        }
    }
}
