package server;

class AgentRoutes {

    static void register(StubServer server) {
    }
}
