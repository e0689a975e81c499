package app.task;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FetchTextTaskTest {

    private List<String> fetch(String name) throws InterruptedException {
        final List<String> events = new ArrayList<>();
        new FetchTextTask(StandInServer.start().url() + "/files/" + name).execute(new Subscriber<String>() {
            @Override
            public void onCompleted() {
                events.add("completed");
            }

            @Override
            public void onError(Throwable e) {
                events.add("error");
            }

            @Override
            public void onNext(String s) {
                events.add(s);
            }
        });
        for (long end = System.currentTimeMillis() + 10_000;
             !events.contains("completed") && !events.contains("error") && System.currentTimeMillis() < end; Thread.sleep(10)) {
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
        return events;
    }

    @Test
    public void emitsTheBodyText() throws InterruptedException {
        assertEquals("[Stand-in text file.\n, completed]", fetch("text.txt").toString());
    }

    @Test
    public void aMissingFileEndsInAnError() throws InterruptedException {
        assertEquals("[error]", fetch("missing.txt").toString());
    }
}
