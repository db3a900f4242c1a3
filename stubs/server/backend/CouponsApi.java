// Part of the backend stand-in (see Backend.java): the endpoints of coupons, rewards, service offers and reviews.
package backend;

class CouponsApi {

    static void register(Backend backend) {
    }
}
