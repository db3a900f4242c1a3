// Part of the backend stand-in (see Backend.java): the endpoints of account security: email and phone change with one-time codes, password, documents.
package backend;

class SecurityApi {

    static void register(Backend backend) {
    }
}
