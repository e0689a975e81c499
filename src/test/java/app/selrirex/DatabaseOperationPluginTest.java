package app.selrirex;

import static com.u51.android.u51usersdk.UserCenterManagerTest.smsLogin;
import static org.junit.Assert.assertTrue;

import com.u51.android.jsbridgeweb.activity.H5Pages;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import user.sdk.UserSession;

/** A page keeps rows in its user's SQLite database through u51DatabaseOperation and reads a table's columns. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseOperationPluginTest {

    @BeforeClass
    public static void startServer() {
        H5Pages.allow();
    }

    private static String op(String json) throws InterruptedException {
        return H5Pages.call("u51DatabaseOperation", json);
    }

    @Test
    public void tableAndRowCommandsAnswerThePage() throws Exception {
        smsLogin("13711020002");
        String created = op("{\"command\":\"create_table\",\"table\":\"notes\",\"columns\":[{\"name\":\"title\",\"type\":\"text\"},{\"name\":\"n\",\"type\":\"integer\"}]}");
        assertTrue(created, created.contains("\\\"code\\\":0"));
        op("{\"command\":\"insert\",\"table\":\"notes\",\"data\":{\"title\":\"a\",\"n\":1}}");
        op("{\"command\":\"insert\",\"table\":\"notes\",\"data\":{\"title\":\"b\",\"n\":2}}");
        op("{\"command\":\"delete\",\"table\":\"notes\",\"where\":\"n = 1\"}");
        String rows = op("{\"command\":\"select\",\"table\":\"notes\"}");
        assertTrue(rows, rows.contains("\\\"Result\\\":[{\\\"title\\\":\\\"b\\\",\\\"n\\\":2}]"));
        String info = H5Pages.call("u51GetDatabaseTableInfo", "{\"table\":\"notes\"}");
        assertTrue(info, info.contains("\\\"title\\\":\\\"TEXT\\\"") && info.contains("\\\"n\\\":\\\"INTEGER\\\""));
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath(UserSession.userId() + "hybrid.db").exists());
    }

    @Test
    public void anUnknownCommandAnswersOne() throws Exception {
        String answer = op("{\"command\":\"truncate\",\"table\":\"notes\"}");
        assertTrue(answer, answer.contains("\\\"code\\\":1"));
    }
}
