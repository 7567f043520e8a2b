/*
 * Checks the ways HTTPConnection talks to the stubs server that ServerCase starts for each test.
 * doPOST reports to a two-argument listener that gets a status code and a result string. doGet and
 * doUpload report to a one-argument listener that gets the raw body. Each test clears a field,
 * sends the request, then lets waitFor run the main looper until the listener has filled the
 * field. Stopping the server first shows what a failed call delivers.
 */
package io.dcloud.H53CF7286.Net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lidroid.xutils.http.RequestParams;

import io.dcloud.H53CF7286.Model.Interface.GetResourceRequest;
import io.dcloud.H53CF7286.ServerCase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HTTPConnectionTest extends ServerCase {
    private Integer status;
    private String object;
    private String body;

    /**
     * Clears status so waitFor can't take an earlier reply for this one. The listener is set after
     * doPOST, and it still gets the reply because answers only come through the main looper, which
     * runs inside waitFor.
     */
    private void post(String path, Object request) {
        status = null;
        HTTPConnection conn = new HTTPConnection();
        conn.doPOST(path, request, null);
        conn.setOnResultListener(new OnGetResultListenerV2() {
            @Override
            public void reDraw(int code, String result) {
                status = code;
                object = result;
            }
        });
        waitFor(() -> status != null);
    }

    @Test
    public void postReachesTheListenerWithTheServersResultAndObject() throws Exception {
        post("/public/getResource", new GetResourceRequest());
        assertEquals(200, (int) status);
        JSONObject resource = new JSONObject(object);
        // The resource's "str" is the same server key that the goods tests pass to
        // MyApp.setMD5Key.
        assertEquals(server.key(), resource.getString("str"));
        assertTrue(resource.getString("imgBasisPath").startsWith(server.baseUrl()));
    }

    @Test
    public void aServerThatIsDownGivesCodeZero() {
        // With nothing listening, the listener gets code 0 instead of an HTTP status.
        server.stop();
        post("/public/getResource", new GetResourceRequest());
        assertEquals(0, (int) status);
    }

    /**
     * Clears body for the same reason post clears status, and returns the connection so one call
     * can be made on it.
     */
    private HTTPConnection plain() {
        body = null;
        HTTPConnection conn = new HTTPConnection();
        conn.setOnResultListener(new OnGetResultListener() {
            @Override
            public void reDraw(String result) {
                body = result;
            }
        });
        return conn;
    }

    @Test
    public void getSendsItsParametersInTheQueryString() throws Exception {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("str", "wq2016");
        plain().doGet(server.baseUrl() + "/public/getResource", params);
        waitFor(() -> body != null);
        assertEquals(200, new JSONObject(body).getInt("result"));
    }

    @Test
    public void aFailedUploadReachesTheListener() throws Exception {
        server.stop();
        // Even a failed upload reaches the listener, as a JSON body whose "success" is false.
        plain().doUpload(server.baseUrl() + "/user/uploadHeadImg", null, new RequestParams());
        waitFor(() -> body != null);
        assertFalse(new JSONObject(body).getBoolean("success"));
    }
}
