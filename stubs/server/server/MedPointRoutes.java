package server;

class MedPointRoutes {

    static void register(StubServer server) {
    }
}
