// Stand-in for the backend's Session endpoints.
package standin;

import java.util.Map;

final class SessionApi {
    static void register(Map<String, StubServer.Handler> routes) {
    }
}
