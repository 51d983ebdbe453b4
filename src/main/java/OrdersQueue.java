/*
 * First-in first-out queue of Order objects in an ArrayList: AddOrder appends at the end, and
 * GetNextOrder takes from the front.
 */
import java.util.ArrayList;

public class OrdersQueue {
    ArrayList aOrdersQueue = new ArrayList();

    void AddOrder(Order order) {
        aOrdersQueue.add(order);
    }

    Order GetNextOrder() {
        // Returns null when empty; removing index 0 shifts the rest down.
        if (aOrdersQueue.size() == 0)
            return null;

        Order order = (Order) aOrdersQueue.get(0);
        aOrdersQueue.remove(0);
        return order;
    }

    void ClearAllOrders() {
        aOrdersQueue.clear();
    }

    boolean IsEmpty() {
        if (aOrdersQueue.size() == 0)
            return true;
        return false;
    }
}
