/*
 * Stand-in for the Mintegral ad SDK's video listener; nothing here calls it.
 */
package com.mintegral.msdk.videocommon.listener;

public interface VideoListener {
}
