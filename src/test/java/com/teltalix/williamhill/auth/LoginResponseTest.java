/*
 * Tests how LoginManager turns a login reply into a response object; its callback records each
 * script and error in calls so their order can be checked.
 */
package com.teltalix.williamhill.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.teltalix.williamhill.auth.cas.ServiceTicketLogin;
import com.teltalix.williamhill.auth.token.TokenLoginResponse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginResponseTest {
    private final List<String> calls = new ArrayList<String>();
    private final LoginManager manager = new LoginManager("agent", RuntimeEnvironment.getApplication(), new LoginCallback() {
        @Override
        public void evaluateScript(String script) {
            calls.add(script);
        }

        @Override
        public void showError(String message) {
            calls.add("error " + message);
        }
    });

    @Test
    public void tokenWinsOverTicketAndErrorsAreReported() {
        LoginResponse both = manager.parseResponse("{\"oxi_token\":\"t\",\"serviceTicket\":\"s\"}");
        assertTrue(both instanceof TokenLoginResponse);
        assertTrue(manager.parseResponse("{\"serviceTicket\":\"s\"}") instanceof ServiceTicketLogin);
        // An error field, unknown fields and text that is not JSON all give null, and of those
        // only the error field reaches showError, which is why calls begins with "error locked".
        assertNull(manager.parseResponse("{\"error\":\"locked\"}"));
        assertNull(manager.parseResponse("{\"other\":1}"));
        assertNull(manager.parseResponse("not json"));
        both.applyLogin(manager.callback);
        assertEquals(List.of("error locked", "javascript:window.Util.loginByToken('t');"), calls);
        // The existing query is kept and native=1 plus appVersion with the version name 1.0 are
        // appended.
        assertEquals("http://x/?a=1&native=1&appVersion=1.0", manager.appendAppVersion("http://x/?a=1"));
    }
}
