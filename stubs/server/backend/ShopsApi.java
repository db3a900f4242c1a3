// Part of the backend stand-in (see Backend.java): the endpoints of shops: the provider's shops, their details, categories and the shop fee.
package backend;

class ShopsApi {

    static void register(Backend backend) {
    }
}
