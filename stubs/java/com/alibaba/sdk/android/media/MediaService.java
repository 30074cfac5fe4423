// Stand-in for Baichuan's media (file upload) service: keeps each uploaded file under the app's files dir
// (resource/namespace/dir/name: callers keep the path from "resource" on) and answers its http:// URL on a loopback server
// that serves those files, as the service's CDN does; loads images from file:// or http(s) URLs.
package com.alibaba.sdk.android.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.media.imageloader.ImageLoaderTask;
import com.alibaba.sdk.android.media.imageloader.ImageOptions;
import com.alibaba.sdk.android.media.imageloader.LoaderOptions;
import com.alibaba.sdk.android.media.imageloader.LoadingListener;
import com.alibaba.sdk.android.media.upload.UploadListener;
import com.alibaba.sdk.android.media.upload.UploadOptions;
import com.alibaba.sdk.android.media.upload.UploadTask;
import com.alibaba.sdk.android.media.utils.FailReason;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class MediaService {
    private final Handler main = new Handler(Looper.getMainLooper());

    public void upload(final File file, final String namespace, final UploadOptions options, final UploadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new FileInputStream(file);
                    try {
                        store(in, file.length(), file.getName(), namespace, options, listener);
                    } finally {
                        in.close();
                    }
                } catch (IOException e) {
                    fail(new UploadTask(0, file.length(), null), e, listener);
                }
            }
        }).start();
    }

    public void upload(final byte[] data, final String fileName, final String namespace, final UploadOptions options,
                       final UploadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    store(new java.io.ByteArrayInputStream(data), data.length, fileName, namespace, options, listener);
                } catch (IOException e) {
                    fail(new UploadTask(0, data.length, null), e, listener);
                }
            }
        }).start();
    }

    public String getImageUri(String url, ImageOptions options) {
        return url;
    }

    public void loadImage(final String url, final LoaderOptions options, final LoadingListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                String error = "no image";
                try {
                    InputStream in = url.startsWith("file://") ? new FileInputStream(Uri.parse(url).getPath()) : new URL(url).openStream();
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                    error = String.valueOf(e.getMessage());
                }
                final ImageLoaderTask task = new ImageLoaderTask(options == null ? null : options.getTag(), bitmap);
                final String message = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (task.getImageInfo().getBitmap() != null) listener.onLoadingComplete(task);
                        else listener.onLoadingFailed(task, message);
                    }
                });
            }
        }).start();
    }

    private void store(InputStream in, long total, String fileName, String namespace, UploadOptions options,
                       final UploadListener listener) throws IOException {
        String name = options != null && options.getAliases() != null ? options.getAliases() : fileName;
        String dir = options != null && options.getDir() != null ? options.getDir() : "";
        File out = new File(new File(new File(context().getFilesDir(), "resource/" + namespace), dir), name);
        out.getParentFile().mkdirs();
        OutputStream os = new FileOutputStream(out);
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
        } finally {
            os.close();
        }
        final UploadTask task = new UploadTask(total, total, base() + "resource/" + namespace + "/" + (dir.isEmpty() ? "" : dir + "/") + name);
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onUploading(task);
                listener.onUploadComplete(task);
            }
        });
    }

    private void fail(final UploadTask task, final IOException e, final UploadListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onUploadFailed(task, new FailReason(String.valueOf(e.getMessage())));
            }
        });
    }

    private static com.sun.net.httpserver.HttpServer http;

    private static synchronized String base() throws IOException {
        if (http == null) {
            http = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
            http.createContext("/resource/", ex -> {
                File f = new File(context().getFilesDir(), ex.getRequestURI().getPath());
                byte[] b = f.isFile() && !ex.getRequestURI().getPath().contains("..") ? java.nio.file.Files.readAllBytes(f.toPath()) : new byte[0];
                ex.sendResponseHeaders(b.length > 0 ? 200 : 404, b.length > 0 ? b.length : -1);
                ex.getResponseBody().write(b);
                ex.close();
            });
            http.start();
        }
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private static Context context() throws IOException {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IOException("no application", e);
        }
    }
}
