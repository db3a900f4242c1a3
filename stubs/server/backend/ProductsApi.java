// Part of the backend stand-in (see Backend.java): the endpoints of products, cart, billing addresses, checkout and order payment.
package backend;

class ProductsApi {

    static void register(Backend backend) {
    }
}
