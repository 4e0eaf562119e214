package server;

class MyRoutes {

    static void register(StubServer server) {
    }
}
