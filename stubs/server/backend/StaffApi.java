// Part of the backend stand-in (see Backend.java): the endpoints of staff and the provider's appointment settings.
package backend;

class StaffApi {

    static void register(Backend backend) {
    }
}
