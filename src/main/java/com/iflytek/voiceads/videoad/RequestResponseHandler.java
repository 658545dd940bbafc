/*
 * Receives the HTTP outcome of a VideoAdRequest and turns it into a listener callback. Transport
 * errors become an AdError with the given code. A response body is decoded as UTF-8 and passed to
 * handleResponse.
 */
package com.iflytek.voiceads.videoad;

import com.iflytek.voiceads.AdError;
import com.iflytek.voiceads.request.AdHttpRequest;
import com.iflytek.voiceads.util.LogUtil;

import org.apache.http.util.EncodingUtils;

class RequestResponseHandler implements AdHttpRequest.Listener {
    final VideoAdRequest owner;

    RequestResponseHandler(VideoAdRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Exception exception, int errorCode) {
        owner.listener.onFailed(new AdError(errorCode));
    }

    @Override
    public void onChunk(byte[] data) {

    }

    @Override
    public void onResponse(byte[] data) {
        try {
            if (data != null) {
                String responseBody = EncodingUtils.getString(data, "utf-8");
                owner.handleResponse(responseBody);
                return;
            }
            // A null body is only logged, and the listener gets no callback.
            LogUtil.error("Ad_Android_SDK", "Invalid response data!");
            return;
        } catch (AdError e) {
            owner.listener.onFailed(e);
            return;
        } catch (Exception e) {
            owner.listener.onFailed(new AdError(71003));
            e.printStackTrace();
            return;
        }

    }
}
