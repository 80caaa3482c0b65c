package com.solnelor.cityshopuser.net.api;

/**
 * The user's requests. The pages load the user's screens from the web site, so none is made
 * natively.
 */
public interface UserApi {
}
