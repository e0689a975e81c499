package app.selrirex;

import static org.junit.Assert.assertEquals;

import com.u51.android.jsbridgeweb.plugin.database.HybridDatabaseError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
public class DatabaseQueryUseCaseTest {

    private TestSubscriber<String> run(String command) {
        TestSubscriber<String> subscriber = new TestSubscriber<>();
        new DatabaseQueryUseCase(new HybridDatabaseHelper(RuntimeEnvironment.getApplication()), command)
                .buildUseCaseObservable().subscribe(subscriber);
        return subscriber;
    }

    @Test
    public void tableAndRowCommandsRunOnSqlite() {
        run("{\"command\":\"create_table\",\"table\":\"notes\",\"columns\":[{\"name\":\"title\",\"type\":\"text\"},{\"name\":\"n\",\"type\":\"integer\"}]}").assertNoErrors();
        run("{\"command\":\"insert\",\"table\":\"notes\",\"data\":{\"title\":\"a\",\"n\":1}}").assertNoErrors();
        run("{\"command\":\"insert\",\"table\":\"notes\",\"data\":{\"title\":\"b\",\"n\":2}}").assertNoErrors();
        run("{\"command\":\"delete\",\"table\":\"notes\",\"where\":\"n = 1\"}").assertNoErrors();
        assertEquals("[{\"title\":\"b\",\"n\":2}]", run("{\"command\":\"select\",\"table\":\"notes\"}").getOnNextEvents().get(0));
    }

    @Test
    public void anUnknownCommandIsADatabaseError() {
        TestSubscriber<String> subscriber = run("{\"command\":\"truncate\",\"table\":\"notes\"}");
        subscriber.assertError(HybridDatabaseError.class);
        assertEquals(-1, ((HybridDatabaseError) subscriber.getOnErrorEvents().get(0)).type);
    }
}
