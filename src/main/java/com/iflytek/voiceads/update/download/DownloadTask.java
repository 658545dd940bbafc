/*
 * Downloads one HTTP resource into a file. It acts both as the command side (start,
 * startWithBytes, cancel) and as the callback target of its HttpDownloadThread engine. start() or
 * startWithBytes() works out saveDir and any resume offset, then hands off to the engine. Once
 * headers arrive, onResponseHeaders() picks a unique name, checks free space and opens an
 * appending stream to a ".tmp" file. onData() then writes each chunk and throttles progress
 * reports, and onComplete(), onError() or onCancel() end the cycle, with resetStream() closing and
 * clearing the stream. The cancelled flag is re-read at many steps, so a cancel() stops work
 * between writes.
 */
package com.iflytek.voiceads.update.download;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.webkit.MimeTypeMap;

import com.iflytek.voiceads.update.download.callback.Downloadable;
import com.iflytek.voiceads.update.download.observer.DownloadObserver;
import com.iflytek.voiceads.update.device.DeviceStorage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 下载的具体实现
 * 
 */
public class DownloadTask implements Downloader, Downloadable
{

    /**
     * Shared by all tasks to pick the random gaps uniquePath() tries when a file name is taken; it
     * is seeded from uptime.
     */
    private static Random random = new Random( SystemClock.uptimeMillis( ) );

    /**
     * 下载操作监听器
     */
    private DownloadObserver listener;

    /**
     * 文件输出流
     */
    private FileOutputStream outputStream;

    /**
     * 已经下载的数据长度
     */
    private long bytesWritten;

    /**
     * 下载详细错误信息
     */
    private String errorMessage;

    /**
     * 下载任务id
     */
    private long id;

    /**
     * 下载总长度
     */
    private long totalSize;

    /**
     * 是否取消下载
     */
    private boolean cancelled;

    /**
     * 是否选择保存的文件名也为下载的文件名
     */
    private boolean useExactName;

    /**
     * 用户选择保存文件的路径
     */
    private String savePath;

    /**
     * 下载文件临时保存路径
     */
    private String tempFilePath;

    /**
     * 文件真实扩展名
     */
    private String extension;

    /**
     * 文件最终保存的文件夹路径
     */
    private String saveDir;

    /**
     * 触发进度更新的数据长度步长（总长度的百分之一）
     */
    private long progressStep;

    /**
     * 上次进度条更新下载长度
     */
    private long lastReportedBytes;

    /**
     * 上次进度条更新时间
     */
    private long lastProgressTime;

    /**
     * Captures the quoted value after "filename=" in a header such as attachment;
     * filename="app.apk", giving app.apk; an unquoted filename does not match.
     */
    private static final Pattern FILENAME_PATTERN = Pattern
            .compile( "attachment;\\s*filename\\s*=\\s*\"([^\"]*)\"" );

    // 下载引擎
    private HttpDownloadThread engine;

    // 下载类型
    private int type;

    // 上下文
    private Context context;

    public DownloadTask( )
    {
        // Uses the current time in milliseconds as the id, type 0 and no context.
        this( System.currentTimeMillis( ), 0, null );
    }

    public DownloadTask( long id, int type, Context context )
    {
        this.id = id;
        this.type = type;
        this.context = context;
        // The engine is given this task, so its header, data, completion and error callbacks land
        // on the methods below.
        this.engine = new HttpDownloadThread( context, this );
    }

    /**
     * 从Content-Disposition头中获取文件名
     * 
     * @param contentDisposition
     *            Content-Disposition头，这里一般是attachment; filename =
     *            "filename.ext"
     * @return 正确的话，会返回文件名，如filename.ext
     */
    private static String parseFileNameFromHeader( String contentDisposition )
    {
        try
        {
            // find() searches anywhere in the header, and only the first match is used.
            Matcher m = FILENAME_PATTERN.matcher( contentDisposition );
            if ( m.find() )
            {
                return m.group( 1 );
            }
        }
        catch ( IllegalStateException ignored )
        {
        }
        // Returned when the header quotes no filename; deriveFileName then falls back to the
        // Location header.
        return null;
    }

    /**
     * 选择一个正确的文件扩展名
     * 
     * @param mimeType
     *            请求返回的mimeType
     * @param filename
     *            文件名
     * @param lastDotIndex
     *            文件扩展名起始位置
     * @return 正确的扩展名
     */
    private static String chooseExtension( String mimeType, String filename,
            int lastDotIndex )
    {
        // Returns an extension with its leading dot. With a mimeType, the name's own extension is
        // kept only when MimeTypeMap maps it back to the same type, ignoring case. Otherwise the
        // type's extension from guessExtension is used, and if that is null too, the name's own
        // extension is kept. Without a mimeType the name's extension is always kept.
        String extension = null;
        if ( mimeType != null )
        {
            // 从文件名中取出可能的扩展名
            extension = filename
                    .substring( lastDotIndex + 1 );
            // 做下正确性判断
            String typeFromExt = MimeTypeMap.getSingleton( )
                    .getMimeTypeFromExtension( extension );
            if ( typeFromExt == null
                    || !typeFromExt.equalsIgnoreCase( mimeType ) )
            {
                // 如果扩展名与mimeType不符，则丢弃，这里认为mimeType更可靠些
                extension = guessExtension( mimeType, false );
            }
            else
            {
                // 扩展名正确，继续使用文件名中的扩展名
                extension = null;
            }
        }
        if ( extension == null )
        {
            // lastDotIndex points at the dot, so the substring keeps it: "app.apk" with index 3
            // gives ".apk".
            return filename.substring( lastDotIndex );
        }
        return extension;
    }

    /**
     * 分析文件最终下载的文件名
     * 
     * @param url
     *            请求地址
     * @param contentDisposition
     *            Content-Disposition头
     * @param location
     *            Location头
     * @return 正确的文件名
     */
    private static String deriveFileName( String url,
            String contentDisposition, String location )
    {
        // Name sources are tried in order: the Content-Disposition filename, the last segment of
        // the decoded Location, the last segment of the decoded request URL, then "downloadfile".
        String fileName = null;

        if ( contentDisposition != null )
        {
            // 获取文件名称
            fileName = parseFileNameFromHeader( contentDisposition );
            if ( fileName != null )
            {
                // 去除服务器返回文件名中潜在的目录信息
                int index = fileName.lastIndexOf( '/' ) + 1;
                if ( index > 0 )
                {
                    fileName = fileName.substring( index );
                }
            }
        }
        // 尝试重定向的url
        if ( fileName == null && location != null )
        {
            String decodedUrl = Uri.decode( location );
            // A URL ending in "/" or carrying a query string is skipped, since its last segment is
            // empty or holds parameters.
            if ( decodedUrl != null && !decodedUrl.endsWith( "/" )
                    && decodedUrl.indexOf( '?' ) < 0 )
            {

                // Attempt to use the last path segment of the location, or the
                // whole location if it has no path segment
                int index = decodedUrl.lastIndexOf( '/' ) + 1;
                if ( index > 0 )
                {
                    fileName = decodedUrl.substring( index );
                }
                else
                {
                    fileName = decodedUrl;
                }
            }
        }
        // If all the other http-related approaches failed, use the plain uri
        if ( fileName == null )
        {
            String decodedUrl = Uri.decode( url );
            // Unlike the Location branch, a request URL without any slash yields no name here.
            if ( decodedUrl != null && !decodedUrl.endsWith( "/" )
                    && decodedUrl.indexOf( '?' ) < 0 )
            {
                int index = decodedUrl.lastIndexOf( '/' ) + 1;
                if ( index > 0 )
                {
                    fileName = decodedUrl.substring( index );
                }
            }
        }
        // 失败，则使用默认值
        if ( fileName == null )
        {
            fileName = "downloadfile";
        }

        // Each of \ / : * ? " < > | becomes an underscore, e.g. "my:app.apk" becomes "my_app.apk".
        fileName = fileName.replaceAll( "[\\\\/:*?\"<>|]", "_" );

        return fileName;
    }

    /**
     * 猜测一个文件扩展名
     * 
     * @param mimeType
     *            mimeType
     * @param useDefaults
     *            没有找到的时候是否使用默认的扩展名
     * @return 可能的扩展名
     */
    private static String guessExtension( String mimeType, boolean useDefaults )
    {
        // The result carries a leading dot. The type is first looked up in MimeTypeMap. If that
        // fails, "text/html" gives ".html", other text types give ".txt" and everything else gives
        // ".bin", but those last two only when useDefaults is true; otherwise the result is null.
        String extension = null;
        if ( mimeType != null )
        {
            // 尝试从mimeType中获取文件扩展名
            extension = MimeTypeMap.getSingleton( )
                    .getExtensionFromMimeType( mimeType );
            if ( extension != null )
            {
                extension = "." + extension;
            }
        }
        // 没有获取到扩展名，根据mimeType再尝试一次
        if ( extension == null )
        {
            if ( mimeType != null && mimeType.toLowerCase( ).startsWith( "text/" ) )
            {
                // 文本文件最常用为html这里不考虑太多，直接给html
                if ( mimeType.equalsIgnoreCase( "text/html" ) )
                {
                    extension = ".html";
                }
                else
                {
                    // 文本文件，默认扩展名.txt
                    if ( useDefaults )
                    {
                        extension = ".txt";
                    }
                }
            }
            else
            {
                // 不知道是什么类型，全部定位为二进制类型
                if ( useDefaults )
                {
                    extension = ".bin";
                } 
            }
        }
        return extension;
    }

    /**
     * 拼接下载文件全路径，并确定文件的真实扩展名
     *
     * @param directory
     *            用户选择保存文件的文件夹
     * @param url
     *            请求地址
     * @param contentDisposition
     *            Content-Disposition头
     * @param location
     *            Location头
     * @param mimeType
     *            mimeType
     * @param suffix
     *            临时文件扩展名
     * @return { 不带扩展名的唯一文件路径, 扩展名 }
     */
    private static String[] buildTargetPaths(final String directory,
            final String url,
            final String contentDisposition, final String location,
            final String mimeType, final String suffix )
    {
        String fullpath;
        String extension;
        // Element 0 is the unique path without extension (null when uniquePath finds none);
        // element 1 is the extension with its dot.
        String fileName = deriveFileName( url, contentDisposition, location );
        int lastDotIndex = fileName.lastIndexOf( '.' );
        if ( lastDotIndex < 0 )
        {
            // With useDefaults set, guessExtension falls through to ".txt" or ".bin", so a dotless
            // name always gets some extension.
            extension = guessExtension( mimeType, true );
        }
        else
        {
            extension = chooseExtension( mimeType, fileName, lastDotIndex );
            // The extension is cut off so uniquePath can test the bare name with both the real and
            // the temporary suffix.
            fileName = fileName.substring( 0, lastDotIndex );
        }
        fullpath = directory;
        // Example: directory "/sdcard/dl" and name "app" give "/sdcard/dl/app".
        if ( !fullpath.endsWith( File.separator ) )
        {
            fullpath += File.separator;
        }
        fullpath += fileName;
        fullpath = uniquePath( fullpath, extension, suffix );
        return new String[] { fullpath, extension };
    }

    /**
     * 为文件找出唯一可用的名字，名字已被占用时在后面追加“-数字”，数字按随机步长递增
     * 
     * @param filePath
     *            不带扩展名的文件路径
     * @param extension
     *            文件扩展名
     * @param tmpExt
     *            临时扩展名
     * @return 可用的唯一文件路径（不带扩展名），找不到时返回null
     */
    private static String uniquePath( String filePath, String extension,
            String tmpExt )
    {
        // A name counts as free only when neither the final file nor its temporary twin exists, so
        // a download still in progress also blocks it.
        File file1 = new File( filePath + extension );
        File file2 = new File( filePath + tmpExt );

        // 如果文件都不存在，可以直接使用
        if ( !file1.exists( ) && !file2.exists( ) )
        {
            return filePath;
        }
        // 该名字不可用，尝试新的名字：名字-数值
        for ( int i = 1, j = 1; j < 1000000000; j *= 10 )
        {
            // 每轮尝试9个数字
            for ( int k = 0; k < 9; k++ )
            {
                // Nine rounds, with j = 1, 10, ..., 100000000, try nine candidates each, 81 in
                // all. The gap after each miss is 1 to j, so round one tries -1 to -9 and later
                // rounds jump further apart. Example: with app-1 through app-9 taken, round two
                // starts at app-10.
                String filename = filePath + "-" + i;
                File filea = new File( filename + extension );
                File fileb = new File( filename + tmpExt );
                // 文件可用
                if ( !filea.exists( ) && !fileb.exists( ) )
                {
                    return filename;
                }
                // 生成下一个数
                i += random.nextInt( j ) + 1;
            }
        }

        // Reached once all 81 candidates are taken; onResponseHeaders then fails with "file name
        // is null".
        return null;
    }

    /**
     * 重设文件输出流
     */
    private void resetStream( )
    {
        // 已经打开，则关掉它
        if ( outputStream != null )
        {
            // A close failure is ignored, and the stream is dropped either way.
            try
            {
                outputStream.close( );
            }
            catch ( IOException ex )
            {
            }
            outputStream = null;
        }
        // Clearing the path makes the next onResponseHeaders pick a fresh name instead of reusing
        // this one.
        tempFilePath = null;
    }

    @Override
    public int onResponseHeaders( long totalSize, String mimeType, String url,
            String etag, String contentDisposition, String location )
    {
        // -2 tells the engine the task was cancelled; the flag is checked again after the slower
        // steps below.
        if ( cancelled )
        {
            return -2;
        }

        // 找出一个可用的名称,如果找不到，就放弃下载这个文件
        String[] paths = buildTargetPaths( saveDir, url, contentDisposition,
                location, mimeType, ".tmp" );
        // A non-null tempFilePath here was set by start() for a resume, and that file stays the
        // write target; otherwise the unique path plus ".tmp" is used.
        if ( tempFilePath == null )
        {
            tempFilePath = paths[0];
            if ( tempFilePath == null )
            {
                errorMessage = "file name is null";
                return 801816;
            }
            tempFilePath += ".tmp";
        }
        // Stored for onComplete, which puts this extension in place of ".tmp".
        extension = paths[1];
        // 获取当前用户选择保存可用空间
        long availableSpace = -1;
        // 优先使用外部存储
        if ( DeviceStorage.isExternalStorageMounted( ) )
        {
            // Space is measured on external storage when it is mounted, otherwise with
            // DeviceStorage.getAvailMemory.
            availableSpace = DeviceStorage.getAvailableBytes( DeviceStorage
                    .getExternalStoragePath( ) );
        }
        // 存储卡不存在，或者存储卡没有权限
        else
        {
            availableSpace = DeviceStorage.getAvailMemory( context );
        }
        // Only the missing part must fit: a total of 10,000,000 with 3,000,000 already on disk
        // needs 7,000,000 free.
        long leftLength = totalSize - bytesWritten;
        if ( availableSpace < leftLength )
        {
            errorMessage = "availableSpace is " + availableSpace
                    + ", while left size is " + leftLength;
            return 801802;
        }
        File dir = new File( saveDir );
        if ( !dir.exists( ) )
        {
            // If the directory still cannot be made, opening the stream below throws
            // FileNotFoundException and 801803 is returned.
            dir.mkdirs( );
        }

        if ( cancelled )
        {
            return -2;
        }

        try
        {
            this.totalSize = totalSize;
            // 每次下载总长度的1%触发界面进度条更新
            progressStep = this.totalSize / 100;
            lastProgressTime = SystemClock.elapsedRealtime( );
            // Starts at 0 even when resuming, so the first chunk after a resume reports as soon as
            // the 40 ms gap has passed.
            lastReportedBytes = 0;
            // 输出流设置成追加模式,即使对应的输出文件并不存在,输出流也是追加方式操作，而不是重建
            this.outputStream = new FileOutputStream( tempFilePath, true );
            if ( cancelled )
            {
                return -2;
            }

            if ( listener != null )
            {
                // The listener gets the temporary path, not the final name.
                listener.onStart( totalSize, mimeType, tempFilePath, etag,
                        this );
            }
        }
        catch ( FileNotFoundException ex )
        {
            errorMessage = ex.getMessage( );
            return 801803;
        }
        // 0 lets the engine go on to send data.
        return 0;
    }

    @Override
    public synchronized void cancel( )
    {
        // The flag is set before the engine is stopped, so callbacks still arriving see it and
        // return -2 or skip the listener.
        cancelled = true;
        engine.cancel( );
    }

    @Override
    public void onCancel( )
    {
        // 下载完毕,释放资源
        resetStream( );
    }

    @Override
    public int onData( byte[] data, int size )
    {
        // Returns 0 to go on, -2 when cancelled, or 801815 with errorMessage set after a write or
        // flush failure.
        if ( cancelled )
        {
            return -2;
        }
        int errorCode = 0;

        try
        {
            // 写进输出流
            outputStream.write( data, 0, size );
            if ( cancelled )
            {
                return -2;
            }
            else
            {
                outputStream.flush( );
            }
            if ( cancelled )
            {
                return -2;
            }
            // Counted only after the flush, so bytesWritten matches what reached the file.
            bytesWritten += size;
            if ( listener != null )
            {
                // 已经下载的数据超出上次通知下载器界面通知的百分之一，则通知下载器新的数据
                long nextTime = SystemClock.elapsedRealtime( );// 系统现在的启动时间
                // Both limits must hold: at least progressStep new bytes and 40 ms since the last
                // report. Example: 25,000 of 1,000,000 bytes after 50 ms reports progress 2, since
                // integer division drops the .5.
                if ( bytesWritten - lastReportedBytes >= progressStep
                        && nextTime - lastProgressTime >= 40 )
                {
                    // 下载百分比
                    int progress = ( int ) ( bytesWritten * 100 / totalSize );
                    listener.onProgress( bytesWritten, progress, this );
                    lastReportedBytes = bytesWritten;
                    lastProgressTime = nextTime;
                }
            }
        }
        catch ( IOException ex )
        {
            errorCode = 801815;
            errorMessage = ex.getMessage( );
        }
        return errorCode;
    }

    @Override
    public void setListener( DownloadObserver listener )
    {
        this.listener = listener;
    }

    @Override
    public void onComplete( )
    {
        // The final name is the caller's savePath when useExactName is set; otherwise it is the
        // temporary path with its last dot part replaced, e.g. "/sdcard/dl/app.tmp" becomes
        // "/sdcard/dl/app.apk".
        String targetName = ( useExactName ? savePath : tempFilePath
                .substring( 0, tempFilePath.lastIndexOf( '.' ) ).concat(
                        extension ) );
        File targetFile = new File( targetName );
        // A resumed download writes into its target itself, so that file is kept.
        if ( targetFile.exists( ) && !targetName.equals( tempFilePath ) )
        {
            // An older file at the final name is deleted so renameTo can put the download there.
            targetFile.delete( );
        }
        File tmpFile = new File( tempFilePath );
        tmpFile.renameTo( targetFile );
        // A cancelled task still has its file renamed, but the listener is not told.
        if ( !cancelled && listener != null )
        {
            listener.onComplete( targetName, this );
        }
        resetStream( );
    }

    @Override
    public void onError( int errorCode, String detail )
    {
        // Same rule as onComplete: there is no callback after a cancel, but the stream is still
        // closed.
        if ( !cancelled && listener != null )
        {
            listener.onError( errorCode, detail, this );
        }
        // 出现异常关闭输出流
        resetStream( );
    }

    @Override
    public void start( String url, String targetName, String targetPath,
            boolean useTargetName, String etag )
    {
        // Cleared so a fresh ".tmp" name is chosen, unless the resume case below sets it.
        this.errorMessage = null;
        this.tempFilePath = null;
        long downloaded = 0;

        // A targetName overrides targetPath and also becomes the exact save path.
        if ( targetName != null )
        {
            targetPath = targetName;
            savePath = targetName;
        }
        else
        {
            savePath = targetPath;
        }

        File file = new File( targetPath );
        if ( file.exists( ) )
        {
            if ( file.isDirectory( ) )
            {
                saveDir = targetPath;
            }
            else
            {
                // An existing file given as targetName is resumed: its length becomes the offset
                // and it is written into directly. An existing file given only as targetPath just
                // supplies the folder.
                saveDir = file.getParentFile( ).getAbsolutePath( );
                if ( targetName != null )
                {
                    downloaded = file.length( );
                    tempFilePath = targetPath;
                }
            }
        }
        else
        {
            // For a path that does not exist yet, "/sdcard/dl/app.apk" gives saveDir "/sdcard/dl",
            // while "/sdcard/dl/" is used whole.
            if ( !targetPath.endsWith( File.separator ) )
            {
                saveDir = targetPath.substring( 0,
                        targetPath.lastIndexOf( File.separator ) );
            }
            else
            {
                saveDir = targetPath;
            }
        }

        this.useExactName = useTargetName;
        this.bytesWritten = downloaded;
        // The engine is told how many bytes are already on disk and the etag, so the download can
        // resume.
        this.engine.startResumeDownload( url, downloaded, etag, 4096 );

    }

    @Override
    public long getId( )
    {
        return id;
    }

    @Override
    public int getType( )
    {
        return type;
    }

    @Override
    public void startWithBytes( String requestUrl, byte[] data,
            String targetPath, boolean useTargetName )
    {
        this.errorMessage = null;
        this.tempFilePath = null;

        // Unlike start(), targetPath is both the save path and the source of the folder, and no
        // existing file is resumed.
        this.savePath = targetPath;

        File file = new File( targetPath );
        if ( file.exists( ) )
        {
            if ( file.isDirectory( ) )
            {
                saveDir = targetPath;
            }
            else
            {
                saveDir = file.getParentFile( ).getAbsolutePath( );
            }
        }
        else
        {
            if ( !targetPath.endsWith( File.separator ) )
            {
                saveDir = targetPath.substring( 0,
                        targetPath.lastIndexOf( File.separator ) );
            }
            else
            {
                saveDir = targetPath;
            }
        }

        this.useExactName = useTargetName;
        // Restarts at 0 because nothing on disk is continued here.
        this.bytesWritten = 0;
        this.engine.startUpload( requestUrl, data, 4096 );
    }

    @Override
    public String getErrorMessage( )
    {
        // Holds the detail of the last failure from onResponseHeaders or onData; start() and
        // startWithBytes() clear it.
        return errorMessage;
    }
}
