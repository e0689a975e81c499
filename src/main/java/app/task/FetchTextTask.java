/*
 * Fetches the body of a URL with a GET request, emits it as one String, and then completes. The
 * InputStreamReader is built without a charset, so characters are decoded with the platform
 * default. The whole body is gathered in memory before anything is emitted.
 */
package app.task;

import com.enniu.android.welvatra.domain.UseCase;

import rx.Observable;
import rx.Subscriber;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class FetchTextTask extends UseCase {
    public String url;

    public FetchTextTask(String url) {
        this.url = url;
    }

    @Override
    public Observable buildUseCaseObservable() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // The builder holds the entire body, so a large response is kept fully in memory
                // until it is emitted.
                StringBuilder result = new StringBuilder();
                HttpURLConnection connection = null;
                InputStream in = null;
                BufferedReader reader = null;
                try {
                    URL httpUrl = new URL(url);
                    connection = (HttpURLConnection) httpUrl.openConnection();
                    connection.setRequestMethod("GET");
                    // Connect and read waits are each limited to 10 seconds, and expiry arrives as
                    // an IOException handled in the catch below.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setDoInput(true);
                    //获取输入流
                    in = connection.getInputStream();
                    // The body is kept as it is, line breaks included.
                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    // Text is read 1024 chars at a time: a 2500-char body is appended as 1024,
                    // 1024 and 452 chars before read returns -1.
                    char[] buffer = new char[1024];
                    int read;
                    while ((read = reader.read(buffer)) != -1) {
                        result.append(buffer, 0, read);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // After an error nothing further is emitted.
                    subscriber.onError(e);
                    return;
                } finally {
                    // Close failures are only printed, so a body that was fully read is still
                    // emitted.
                    try {
                        if (in != null) {
                            in.close();
                        }
                        if (reader != null) {
                            reader.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Reached only when the download succeeded.
                subscriber.onNext(result.toString());
                subscriber.onCompleted();
            }
        });
    }
}
