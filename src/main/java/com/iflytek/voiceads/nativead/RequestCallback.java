/*
 * Connects AdHttpRequest results to a NativeAdRequester. Transport errors and response failures
 * are posted to its dispatcher as code 1, and non-null bodies are decoded as UTF-8 and passed to
 * handleResponse.
 */
package com.iflytek.voiceads.nativead;

import com.iflytek.voiceads.AdError;
import com.iflytek.voiceads.request.AdHttpRequest;
import com.iflytek.voiceads.util.LogUtil;

import org.apache.http.util.EncodingUtils;

class RequestCallback
  implements AdHttpRequest.Listener
{
  final NativeAdRequester requester;
  
  RequestCallback(NativeAdRequester requester)
  {
    this.requester = requester;
  }
  
  @Override
  public void onError(Exception e, int errorCode)
  {
    // The transport's error code becomes the AdError code unchanged.
    AdError error = new AdError(errorCode);
    requester.dispatcher.postResult(1, error);
  }
  
  @Override
  public void onResponse(byte[] data)
  {
    try
    {
      if (data != null)
      {
        String str = EncodingUtils.getString(data, "utf-8");
        requester.handleResponse(str);
      }
      else
      {
    	// A null body is only logged, and no result is posted from here.
    	LogUtil.error("Ad_Android_SDK", "Invalid response data!");
        return;
      }
    }
    catch (AdError error)
    {
      // AdErrors from parsing or handleResponse keep their code; any other exception becomes
      // 71003.
      requester.dispatcher.postResult(1, error);
      return;
    }
    catch (Exception e)
    {
      AdError error = new AdError(71003);
      requester.dispatcher.postResult(1, error);
      e.printStackTrace();
      return;
    }
  }
  
  /**
   * Partial data is ignored; only the full body in onResponse is handled.
   */
  @Override
  public void onChunk(byte[] data) {}
}
