// Part of the backend stand-in (see Backend.java): the endpoints of orders, invoices, payment history and deposits.
package backend;

class OrdersApi {

    static void register(Backend backend) {
    }
}
