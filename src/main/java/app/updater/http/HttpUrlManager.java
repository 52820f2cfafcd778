/*
 * Downloads a URL to a file with HttpURLConnection on an AsyncTask. download creates a new
 * DownloadTask per call, and the task reports start with the URL, then cumulative byte progress,
 * then either the saved file or the stored exception through the DownloadCallback. The timeout, in
 * milliseconds, is shared by all tasks of one manager and applied to both connect and read.
 */
package app.updater.http;

import android.os.AsyncTask;

import com.king.app.updater.http.IHttpManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 使用HttpUrlConnection下载文件
 *
 */
public class HttpUrlManager implements IHttpManager {

    public static HttpUrlManager instance;

    /**
     * Lazily creates one shared instance with the 20-second default timeout.
     */
    public static HttpUrlManager getInstance() {
        if (instance == null) {
            synchronized (HttpUrlManager.class) {
                instance = new HttpUrlManager();
            }
        }
        return instance;
    }

    public int timeout = 20 * 1000;

    public HttpUrlManager() {
        this(20 * 1000);
    }

    public HttpUrlManager(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public void download(String url, String saveDirectory, String fileName, DownloadCallback callback) {
        DownloadTask task = new DownloadTask(url, saveDirectory, fileName, callback);
        task.execute();
    }

    @NBSInstrumented
    public class DownloadTask extends AsyncTask<Void, Integer, File> {
        /**
         * Each task keeps its own request and callback; error is written by doInBackground on the
         * worker thread and read in onPostExecute on the main thread.
         */
        public String url, saveDirectory, fileName;
        public DownloadCallback callback;
        public Exception error;

        public DownloadTask(String url, String saveDirectory, String fileName, DownloadCallback callback) {
            this.url = url;
            this.saveDirectory = saveDirectory;
            this.fileName = fileName;
            this.callback = callback;
        }

        @Override
        public File doInBackground(Void... params) {
            InputStream is = null;
            FileOutputStream fos = null;
            HttpURLConnection httpCon = null;

            try {
                URL serverUrl = new URL(url);
                httpCon = (HttpURLConnection) NBSInstrumentation.openConnection(serverUrl.openConnection());
                httpCon.setRequestMethod("GET");
                httpCon.setReadTimeout(timeout);
                httpCon.setConnectTimeout(timeout);
                httpCon.connect();
                int code = httpCon.getResponseCode();
                // Any status other than 200 becomes a ConnectException that the catch below turns
                // into a null result and so an onError call.
                if (code != HttpURLConnection.HTTP_OK)
                    throw new ConnectException(String.format("responseCode = %d", code));

                is = httpCon.getInputStream();
                // getContentLength gives -1 when the server sends no length, and that -1 is passed
                // on as total.
                int total = httpCon.getContentLength();
                int read, progress = 0;
                final int BUFFER_SIZE = 1024 * 4;
                byte[] buf = new byte[BUFFER_SIZE];

                File file = new File(saveDirectory, fileName);
                fos = new FileOutputStream(file);
                // progress is the running byte count, published after every chunk; a 10000-byte
                // body read in full 4096-byte chunks reports 4096, 8192 and 10000.
                while ((read = is.read(buf)) != -1) {
                    fos.write(buf, 0, read);
                    //更新进度
                    progress += read;
                    //通知进度更新
                    publishProgress(progress, total);
                }
                fos.flush();
                fos.close();
                is.close();
                httpCon.disconnect();
                return file;
            } catch (Exception e) {
                this.error = e;
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(File apk) {
            super.onPostExecute(apk);
            if (callback != null) {
                if (apk != null) {
                    callback.onFinish(apk);
                } else {
                    callback.onError(error);
                }
            }
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            if (callback != null) {
                callback.onProgress(values[0], values[1]);
            }
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            if (callback != null) {
                callback.onCancel();
            }
        }

        /**
         * Runs on the main thread before doInBackground, passing the URL as the onStart argument.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (callback != null) {
                callback.onStart(url);
            }
        }
    }
}
