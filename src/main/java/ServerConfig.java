/**
 * Holds static shared state; loading the class runs Bootstrap.init() and then sets initialized to
 * false.
 */
public final class ServerConfig {
    public static int state;
    public static final String[] servers = {"203.0.113.10"};
    public static boolean initialized;

    static {
        Bootstrap.init();
        initialized = false;
    }

}
