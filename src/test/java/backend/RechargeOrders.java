package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Test code alone: the recharge orders the stand-in holds, unpaid ones included, and the one way
 * an order becomes paid (no payment service answers here).
 */
public final class RechargeOrders {

    private RechargeOrders() {
    }

    /** The device's orders, newest first. */
    public static List<JsonObject> all(BackendServer server, String device) {
        synchronized (server.store) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : server.store.deviceByIdOrCode(device).recharges) {
                out.add(0, o.deepCopy());
            }
            return out;
        }
    }

    public static void markPaid(BackendServer server, String device, String outTradeNo) {
        synchronized (server.store) {
            for (JsonObject o : server.store.deviceByIdOrCode(device).recharges) {
                if (outTradeNo.equals(Json.str(o, "outTradeNo"))) {
                    o.addProperty("payStatus", 1);
                }
            }
        }
    }
}
