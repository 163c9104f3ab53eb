// Stand-in for the Pgyer SDK's build info (vendor service, not served by any registry).
package com.pgyer.pgyersdk.model;

public class CheckSoftModel {
    private final String downloadURL;
    private final String buildUpdateDescription;

    public CheckSoftModel(String downloadURL, String buildUpdateDescription) {
        this.downloadURL = downloadURL;
        this.buildUpdateDescription = buildUpdateDescription;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public String getBuildUpdateDescription() {
        return buildUpdateDescription;
    }
}
