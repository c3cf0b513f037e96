// Stand-in for the backend's Poet endpoints.
package standin;

import java.util.Map;

final class PoetApi {
    static void register(Map<String, StubServer.Handler> routes) {
    }
}
