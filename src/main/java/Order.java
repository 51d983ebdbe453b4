/**
 * Empty type, held and handed back only by OrdersQueue.
 */
public class Order {
}
