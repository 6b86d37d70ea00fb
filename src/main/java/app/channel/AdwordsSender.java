/*
 * Callback that InstallReferrerReceiver hands each received install referrer string to.
 */
package app.channel;

public interface AdwordsSender {

    void sendAdwords(String value);
}
