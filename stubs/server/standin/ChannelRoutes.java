package standin;

/**
 * Stand-in routes of the channel layer's api, stat and GM servers (com.welnevia).
 */
final class ChannelRoutes {

    private ChannelRoutes() {
    }

    static void register() {
    }
}
