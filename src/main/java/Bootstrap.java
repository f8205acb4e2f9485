public final class Bootstrap {

    // The system property "server", when set, replaces the first game server's address.
    public static void init() {
        String server = System.getProperty("server");
        if (server != null) {
            ServerConfig.servers[0] = server;
        }
    }
}
