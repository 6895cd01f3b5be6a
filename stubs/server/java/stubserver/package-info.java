/** Stand-in for the app's backend, which can't be had: a small working HTTP server on a loopback port. */
package stubserver;
