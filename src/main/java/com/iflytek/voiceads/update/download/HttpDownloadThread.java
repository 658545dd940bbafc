/*
 * Runs one HTTP transfer on its own background thread: a GET that can resume from a byte offset,
 * or a POST whose body is a byte array or a gzip file, with the response passed to a Downloader
 * listener. A start method stores the request settings in fields and then starts the thread. run
 * builds an Apache HttpClient and a request, executes it, follows redirects itself, checks the
 * status code and length, and hands headers and data blocks to the listener. A volatile cancel
 * flag is checked between the blocking steps. The finally block of run reports the outcome through
 * onCancel, onComplete or onError.
 */
package com.iflytek.voiceads.update.download;

import android.content.Context;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.os.Process;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.Credentials;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

final class HttpDownloadThread extends Thread
{
    /**
     * Upper bound compared with retryCount in shouldRetry; at 0 the first failure ends the
     * transfer, because retryCount becomes 1 and 1 < 0 is false.
     */
    private int maxRetries = 0;
    
    /**
     * Failures counted since the last start call, which resets it together with redirectCount.
     */
    private int retryCount;
    
    /**
     * Milliseconds slept before each retry.
     */
    private int retryDelay = 1000;
    
    private Context context;
    
    /**
     * Receives headers, data blocks and the final outcome on this thread; the constructor rejects
     * null, so run calls it without checks.
     */
    private Downloader listener;
    
    /**
     * When non-null, set as the default proxy of the client built in createHttpClient.
     */
    private HttpHost proxyHost;
    
    /**
     * When non-null, registered for AuthScope.ANY, so it is offered to any host or realm that asks
     * for authentication.
     */
    private Credentials credentials;
    
    // 1 = GET, 2 = POST of a byte array, otherwise POST of a gzip file
    private int requestMode;
    
    private String url;
    
    private byte[] postBody;
    
    private File file;
    
    /**
     * Bytes the caller already holds; when positive, the GET asks only for the rest, run expects
     * status 206 instead of 200, and the byte count starts from this value.
     */
    private long rangeOffset;
    
    /**
     * Sent as If-Match on a resumed GET, so the server can refuse the range if the resource has
     * changed.
     */
    private String etag;
    
    /**
     * Size of the read buffer allocated in run, and so the largest block passed to onData.
     */
    private int bufferSize;
    
    /**
     * Built at the start of each run, then shut down and set to null in its finally block.
     */
    private HttpClient httpClient;
    
    /**
     * The request currently in use; rebuilt after each redirect and aborted on every failure or
     * cancel path.
     */
    private HttpRequestBase request;
    
    /**
     * Volatile so that cancel, called from another thread, is seen by the loops in run.
     */
    private volatile boolean cancelled;
    
    /**
     * Once it goes past 20, the transfer ends with an error.
     */
    private int redirectCount;
    
    /**
     * Context may be null, in which case run takes no wake lock; a null listener throws at once.
     */
    public HttpDownloadThread(Context context, Downloader listener)
    {
        this.context = context;
        this.listener = listener;
        if (this.listener == null)
        {
            throw new NullPointerException("the OnHttpTransListener object can not be null");
        }
    }
    
    /**
     * Trims and lower-cases a Content-Type and drops everything from the first semicolon; for
     * example " Text/HTML; charset=UTF-8" gives "text/html". A null input reaches the
     * NullPointerException handler and yields null.
     */
    private String parseContentType(String contentType)
    {
        String baseType;
        try
        {
            baseType = contentType.trim().toLowerCase(Locale.ENGLISH);
            int i = baseType.indexOf(';');
            if (i != -1)
            {
                baseType = baseType.substring(0, i);
            }
        }
        catch (NullPointerException npe)
        {
            baseType = null;
        }
        return baseType;
    }
    
    /**
     * Starts the thread only when it is not running; an instance whose run has already ended
     * cannot be started again, because Thread.start then throws IllegalThreadStateException.
     */
    private void ensureStarted()
    {
        if (!isAlive())
        {
            start();
        }
    }
    
    /**
     * Builds a client with 20 second connect and read timeouts, stale checking off and automatic
     * redirects off, so run can count and follow redirects itself; http uses port 80 and https
     * uses port 443.
     */
    private int createHttpClient()
    {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        HttpConnectionParams.setConnectionTimeout(params, 20 * 1000);
        HttpConnectionParams.setSoTimeout(params, 20 * 1000);
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        
        HttpClientParams.setRedirecting(params, false);
        
        HttpProtocolParams.setUserAgent(params, "Android/SpeechService");
        
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        
        ClientConnectionManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);
        HttpClient httpClient = new DefaultHttpClient(manager, params);
        if (proxyHost != null)
        {
            httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxyHost);
        }
        if (credentials != null)
        {
            ((AbstractHttpClient) httpClient).getCredentialsProvider().setCredentials(AuthScope.ANY, credentials);
        }
        this.httpClient = httpClient;
        return 0;
        
    }
    
    /**
     * Builds this.request from the current fields and returns 0, or 801812 when the upload file
     * cannot be opened. run calls it again after each redirect, once url holds the new location,
     * so the body or file stream is recreated too.
     */
    private int createRequest()
    {
        if (requestMode == 1)
        {
            HttpGet request = new HttpGet(url);
            if (rangeOffset > 0)
            {
                if (etag != null)
                {
                    request.addHeader("If-Match", etag);
                }
                // With rangeOffset 1000 the header reads "bytes=1000-", which asks for everything
                // from byte 1000 to the end.
                request.addHeader("Range", "bytes=" + rangeOffset + "-");
            }
            this.request = request;
        }
        else
        {
            HttpPost request = new HttpPost(url);
            
            AbstractHttpEntity requestEntity;
            try
            {
                if (requestMode == 2)
                {
                    requestEntity = new ByteArrayEntity(postBody);
                }
                else
                {
                    // The length comes from file.length() and chunking is turned off, so the
                    // request carries a fixed Content-Length.
                    requestEntity = new InputStreamEntity(new FileInputStream(file), file.length());
                    requestEntity.setContentType("application/x-gzip");
                    requestEntity.setChunked(false);
                }
                request.setEntity(requestEntity);
            }
            catch (FileNotFoundException e)
            {
                return 801812;
            }
            this.request = request;
        }
        return 0;
    }
    
    /**
     * Counts one failure and, while retryCount is still under maxRetries, sleeps retryDelay
     * milliseconds and returns true so the loop executes the same request again; an interrupt
     * during the sleep is printed and the retry still happens.
     */
    private boolean shouldRetry()
    {
        retryCount++;
        
        if (retryCount < maxRetries)
        {
            try
            {
                Thread.sleep(retryDelay);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }
    
    public void cancel()
    {
        cancelled = true;
    }
    
    /**
     * Stores the GET settings and starts the thread; offset 0 means a fresh download. Fields
     * written before Thread.start are visible to run.
     */
    public void startResumeDownload(String url, long offset, String etag, int blockSize)
    {
        requestMode = 1;
        this.url = url;
        bufferSize = blockSize;
        rangeOffset = offset;
        retryCount = redirectCount = 0;
        this.etag = etag;
        ensureStarted();
    }
    
    /**
     * Stores the settings for a POST of postBody and starts the thread.
     */
    public void startUpload(String url, byte[] postBody, int blockSize)
    {
        requestMode = 2;
        this.url = url;
        bufferSize = blockSize;
        this.postBody = postBody;
        retryCount = redirectCount = 0;
        ensureStarted();
    }
    
    @Override
    public void run()
    {
        String errMsg = null;
        int errCode = -1;
        
        // Lowers this thread's priority so the transfer competes less with foreground work.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        
        WakeLock wakeLock = null;
        try
        {
            // A single buffer is reused for every read and onData gets the count of valid bytes,
            // so the listener must copy any data it keeps.
            byte[] buffer = new byte[bufferSize];
            
            // A partial wake lock keeps the CPU running for the whole transfer; the finally block
            // releases it.
            if (context != null)
            {
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Android/SpeechService_HTTP");
                wakeLock.acquire();
            }
            
            int ret = createHttpClient();
            if (ret != 0)
            {
                errCode = ret;
                errMsg = "create http client instance error";
                return;
            }
            if ((ret = createRequest()) != 0)
            {
                errCode = ret;
                errMsg = "create http request instance error";
                return;
            }
            
            // Starts from the resume offset so the final check compares full totals, not just the
            // bytes of this response.
            long downloaded = rangeOffset;
            
            // The label lets the inner read loop end the whole transfer at once.
            transfer:
            while (!cancelled)
            {
                HttpResponse response = null;
                try
                {
                    // Each execution error aborts the request and loops again while shouldRetry
                    // allows; otherwise the loop ends with the error code set.
                    response = httpClient.execute(request);
                }
                catch (IllegalArgumentException e)
                {
                    errMsg = e.getMessage();
                    errCode = 801701;
                    
                    request.abort();
                    if (!shouldRetry())
                    {
                        break;
                    }
                    continue;
                }
                catch (IOException e)
                {
                    errMsg = e.getMessage();
                    errCode = 801702;
                    
                    request.abort();
                    if (!shouldRetry())
                    {
                        break;
                    }
                    continue;
                }
                // After a cancel, the abort frees the connection and continue leads to the loop
                // condition, which then ends the loop.
                if (cancelled)
                {
                    request.abort();
                    continue;
                }
                boolean isRangeRequested = rangeOffset > 0;
                int statusCode = response.getStatusLine().getStatusCode();
                if ((statusCode == 301) || (statusCode == 302) || (statusCode == 303)
                        || (statusCode == 307))
                {
                    redirectCount++;
                    if (redirectCount > 20)
                    {
                        request.abort();
                        errMsg = "redirection exceeds max of " + 20;
                        errCode = 801705;
                        break;
                    }
                    Header locationHeader = response.getFirstHeader("Location");
                    if (locationHeader == null)
                    {
                        request.abort();
                        errMsg = "redirection location is null";
                        errCode = 801703;
                        break;
                    }
                    try
                    {
                        url = new URI(url).resolve(new URI(locationHeader.getValue())).toString();
                    }
                    catch (URISyntaxException e)
                    {
                        errMsg = e.getMessage();
                        errCode = 801703;
                        
                        request.abort();
                        break;
                    }
                    request.abort();
                    ret = createRequest();
                    if (ret != 0)
                    {
                        errMsg = "create http request instance error";
                        errCode = ret;
                        break;
                    }
                    // Clears any message left by an earlier failed attempt before trying the new
                    // location.
                    errMsg = null;
                    continue;
                }
                // A fresh request must answer 200 and a ranged one 206; a server that ignores
                // Range and answers 200 counts as a failure and goes through the retry path.
                if ((!isRangeRequested && statusCode != 200)
                        || (isRangeRequested && statusCode != 206))
                {
                    errMsg = "http status error, please look in relevent RFCs";
                    errCode = statusCode;
                    
                    request.abort();
                    if (!shouldRetry())
                    {
                        break;
                    }
                    continue;
                }
                Header contentDispositionHeader = response
                        .getFirstHeader("Content-Disposition");
                
                String contentDisposition = contentDispositionHeader != null ? contentDispositionHeader
                        .getValue() : null;
                        
                Header contentLocationHeader = response.getFirstHeader("Content-Location");
                String contentLocation = contentLocationHeader != null ? contentLocationHeader
                        .getValue() : null;
                        
                Header contentTypeHeader = response.getFirstHeader("Content-Type");
                String contentType = contentTypeHeader != null ? parseContentType(contentTypeHeader
                        .getValue()) : null;
                        
                Header contentLengthHeader = response.getFirstHeader("Content-Length");
                String contentLength = contentLengthHeader != null ? contentLengthHeader
                        .getValue() : null;
                        
                Header etagHeader = response.getFirstHeader("ETag");
                String etag = etagHeader != null ? etagHeader.getValue() : null;
                
                // For example, offset 1000 with Content-Length 500 gives an expected total of
                // 1500. With no Content-Length on a fresh download the total is 0 and the transfer
                // fails.
                long length = contentLength != null ? Long.parseLong(contentLength) : 0;
                // expected total includes the bytes counted before this response
                if (downloaded > 0)
                {
                    length += downloaded;
                }
                if (length <= 0)
                {
                    errMsg = "http content length is not positive";
                    errCode = 801703;
                    request.abort();
                    break;
                }
                
                InputStream in = null;
                try
                {
                    // The listener sees the headers before any body data; a non-zero return stops
                    // the transfer with the listener's own message and code.
                    if (!cancelled)
                    {
                        ret = listener.onResponseHeaders(length, contentType, url, etag,
                                contentDisposition, contentLocation);
                        if (cancelled)
                        {
                            request.abort();
                            continue;
                        }
                    }
                    else
                    {
                        request.abort();
                        continue;
                    }
                    if (ret != 0)
                    {
                        errMsg = listener.getErrorMessage();
                        errCode = ret;
                        request.abort();
                        break;
                    }
                    in = response.getEntity().getContent();
                    while (!cancelled)
                    {
                        int read = in.read(buffer);
                        if (cancelled)
                        {
                            request.abort();
                            break transfer;
                        }
                        if (read == -1)
                        {
                            break;
                        }
                        // A non-zero return from onData stops the transfer; its code is kept only
                        // when not cancelled, because a cancelled run reports onCancel instead.
                        ret = listener.onData(buffer, read);
                        if (ret != 0)
                        {
                            if (!cancelled)
                            {
                                errMsg = listener.getErrorMessage();
                                errCode = ret;
                            }
                            request.abort();
                            break transfer;
                        }
                        downloaded += read;
                    }
                    
                    // Success requires the counted bytes to equal the expected total; 1000 resumed
                    // plus 500 read matches 1500, while a stream that ends early is reported as an
                    // error.
                    if (cancelled)
                    {
                        request.abort();
                    }
                    else if (downloaded != length)
                    {
                        errMsg = "http content length and downloaded length is not valid";
                        errCode = 801703;
                        request.abort();
                    }
                    else
                    {
                        errMsg = null;
                        errCode = 0;
                    }
                    // A body that was read to its end, whether it passed the check or not, ends
                    // the outer loop without a retry.
                    break;
                }
                catch (IOException e)
                {
                    // A read failure aborts the request and retries the same request while
                    // shouldRetry allows; bytes counted before the failure stay in downloaded.
                    errMsg = e.getMessage();
                    errCode = 801702;
                    request.abort();
                    if (!shouldRetry())
                    {
                        break;
                    }
                }
                finally
                {
                    // Closes the body stream on every exit from the read step, including continue
                    // and labeled breaks.
                    if (in != null)
                    {
                        try
                        {
                            in.close();
                        }
                        catch (IOException ignored)
                        {
                        }
                    }
                }
            }
        }
        finally
        {
            // Runs on every exit, including the early returns, so the wake lock and connections
            // are released and the listener always hears one outcome.
            if (wakeLock != null)
            {
                wakeLock.release();
            }
            if (httpClient != null)
            {
                httpClient.getConnectionManager().shutdown();
                httpClient = null;
            }
            try
            {
                // A cancel takes precedence over any error or success code; an exception thrown by
                // a listener callback is printed, not passed on.
                if (cancelled)
                {
                    listener.onCancel();
                }
                else if (errCode == 0)
                {
                    listener.onComplete();
                }
                else
                {
                    listener.onError(errCode, errMsg);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
