// Part of the backend stand-in (see Backend.java): the endpoints of booking a service: availability, guests, coupons, summary and payment.
package backend;

class BookingApi {

    static void register(Backend backend) {
    }
}
