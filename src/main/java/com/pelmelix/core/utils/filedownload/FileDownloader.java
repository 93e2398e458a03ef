package com.pelmelix.core.utils.filedownload;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads one file over HTTP into a folder, split over a number of threads that each fetch
 * a byte range, and reports the bytes downloaded as it goes.
 */
public class FileDownloader {

    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;
    private static final int REPORT_INTERVAL = 500;

    /** 最近一次下载保存的文件名: 下载地址的最后一段 */
    public static String appName;

    private final String downloadUrl;
    private final File saveFile;
    private final int threadNum;
    private final int fileSize;
    private final AtomicInteger downloadSize = new AtomicInteger();
    private volatile boolean exited;
    private volatile Exception failure;
    private int reportedSize = -1;

    /**
     * Asks the server for the file's size; fails when it answers other than 200 or gives no
     * size. The file will be saved in saveDir under the last segment of downloadUrl.
     */
    public FileDownloader(Context context, String downloadUrl, File saveDir, int threadNum) throws IOException {
        this.downloadUrl = downloadUrl;
        this.threadNum = threadNum;
        HttpURLConnection conn = open();
        try {
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("server answered " + code + " for " + downloadUrl);
            }
            fileSize = conn.getContentLength();
        } finally {
            conn.disconnect();
        }
        if (fileSize <= 0) {
            throw new IOException("unknown file size for " + downloadUrl);
        }
        String path = new URL(downloadUrl).getPath();
        appName = path.substring(path.lastIndexOf('/') + 1);
        saveDir.mkdirs();
        saveFile = new File(saveDir, appName);
    }

    public int getFileSize() {
        return fileSize;
    }

    /** 停止下载: 各下载线程在读完当前一块数据后结束 */
    public void exit() {
        exited = true;
    }

    /**
     * Downloads the whole file, calling listener with the bytes downloaded whenever that number
     * has grown (the last call gives the file size). Returns the bytes downloaded, fewer than
     * the file size when exit was called; throws the first error a thread met.
     */
    public int download(DownloadProgressListener listener) throws Exception {
        RandomAccessFile file = new RandomAccessFile(saveFile, "rw");
        try {
            file.setLength(fileSize);
        } finally {
            file.close();
        }
        int block = (fileSize + threadNum - 1) / threadNum;
        List<Thread> threads = new ArrayList<Thread>();
        for (int i = 0; i < threadNum; i++) {
            final int start = i * block;
            final int end = Math.min(fileSize, start + block) - 1;
            if (start > end) {
                break;
            }
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        downloadRange(start, end);
                    } catch (Exception e) {
                        if (failure == null) {
                            failure = e;
                        }
                    }
                }
            }, "FileDownloader-" + i);
            threads.add(thread);
            thread.start();
        }
        for (Thread thread : threads) {
            while (thread.isAlive()) {
                thread.join(REPORT_INTERVAL);
                report(listener);
            }
        }
        if (failure != null) {
            throw failure;
        }
        report(listener);
        return downloadSize.get();
    }

    private void report(DownloadProgressListener listener) {
        int size = downloadSize.get();
        if (listener != null && size != reportedSize) {
            reportedSize = size;
            listener.onDownloadSize(size);
        }
    }

    private void downloadRange(int start, int end) throws IOException {
        HttpURLConnection conn = open();
        conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
        RandomAccessFile file = new RandomAccessFile(saveFile, "rw");
        try {
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_PARTIAL && code != HttpURLConnection.HTTP_OK) {
                throw new IOException("server answered " + code + " for " + downloadUrl);
            }
            InputStream in = conn.getInputStream();
            try {
                if (code == HttpURLConnection.HTTP_OK) {
                    skipFully(in, start);
                }
                file.seek(start);
                byte[] buffer = new byte[8192];
                int remaining = end - start + 1;
                while (remaining > 0 && !exited) {
                    int read = in.read(buffer, 0, Math.min(buffer.length, remaining));
                    if (read == -1) {
                        throw new IOException("connection closed before the end of " + downloadUrl);
                    }
                    file.write(buffer, 0, read);
                    remaining -= read;
                    downloadSize.addAndGet(read);
                }
            } finally {
                in.close();
            }
        } finally {
            file.close();
            conn.disconnect();
        }
    }

    private static void skipFully(InputStream in, long count) throws IOException {
        while (count > 0) {
            long skipped = in.skip(count);
            if (skipped <= 0) {
                if (in.read() == -1) {
                    throw new IOException("connection closed while skipping");
                }
                skipped = 1;
            }
            count -= skipped;
        }
    }

    private HttpURLConnection open() throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        conn.setRequestMethod("GET");
        return conn;
    }
}
