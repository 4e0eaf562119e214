package server;

class HomeRoutes {

    static void register(StubServer server) {
    }
}
