/*
 * Stand-in for the vendor's backend, which can't be had: the route table of the stand-in server
 * (method + path template such as api/devices/{deviceId}/alarms).
 */
package backend;

import java.util.ArrayList;
import java.util.List;

/**
 * Matches a request path against templates of the same length. Literal segments must be equal,
 * {name} segments bind a path variable; when several templates match, the one with the most
 * literal segments wins (api/devices/holder/list before api/devices/{deviceId}/info).
 */
final class Router {

    interface Handler {
        Reply handle(Request request);
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String template, Handler handler) {
            this.method = method;
            this.segments = template.split("/");
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    void get(String template, Handler handler) {
        routes.add(new Route("GET", template, handler));
    }

    void post(String template, Handler handler) {
        routes.add(new Route("POST", template, handler));
    }

    void put(String template, Handler handler) {
        routes.add(new Route("PUT", template, handler));
    }

    /**
     * The handler for the request, with its path variables bound, or null.
     */
    Handler find(Request request, String[] pathSegments) {
        Route best = null;
        int bestScore = -1;
        for (Route route : routes) {
            if (!route.method.equals(request.method) || route.segments.length != pathSegments.length) {
                continue;
            }
            int score = score(route, pathSegments);
            if (score > bestScore) {
                best = route;
                bestScore = score;
            }
        }
        if (best == null) {
            return null;
        }
        for (int i = 0; i < best.segments.length; i++) {
            String s = best.segments[i];
            if (s.startsWith("{")) {
                request.vars.put(s.substring(1, s.length() - 1), pathSegments[i]);
            }
        }
        return best.handler;
    }

    /**
     * True when some route has this path with another method.
     */
    boolean knowsPath(String[] pathSegments) {
        for (Route route : routes) {
            if (route.segments.length == pathSegments.length && score(route, pathSegments) >= 0) {
                return true;
            }
        }
        return false;
    }

    private static int score(Route route, String[] pathSegments) {
        int literals = 0;
        for (int i = 0; i < route.segments.length; i++) {
            String s = route.segments[i];
            if (s.startsWith("{")) {
                continue;
            }
            if (!s.equals(pathSegments[i])) {
                return -1;
            }
            literals++;
        }
        return literals;
    }
}
