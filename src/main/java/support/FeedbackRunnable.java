/*
 * Sends a "feedback" analytics event that carries the user id held by the api and the feedback
 * text.
 */
package support;

import com.calrevex.clash.dblock.DblockApi;

import java.util.HashMap;
import java.util.Map;

import app.analytics.AppUtils;

public class FeedbackRunnable implements Runnable {

    private final DblockApi api;
    private final String text;

    public FeedbackRunnable(DblockApi api, String text) {
        this.api = api;
        this.text = text;
    }

    @Override
    public void run() {
        Map<String, String> map = new HashMap<>();
        // The uid is read when run executes, so dblock_sendUID must come before dblock_feedback.
        map.put("uid", api.mUid);
        map.put("text", text);
        AppUtils.onEvent(api.mActivity, "feedback", map);
    }
}
