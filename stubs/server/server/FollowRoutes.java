package server;

class FollowRoutes {

    static void register(StubServer server) {
    }
}
