/*
 * Implements AdwordsSender by only logging each sendAdwords value through VersionInfo.
 */
package app.analytics;

import app.channel.AdwordsSender;

public final class AdwordsChannel implements AdwordsSender {

    @Override
    public void sendAdwords(String value) {
        VersionInfo.log("[Channel]", "sendAdwords", value);
    }
}
