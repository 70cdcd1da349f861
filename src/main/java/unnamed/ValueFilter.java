/*
 * Turns one HttpResponseData into another through its single apply method.
 */
package unnamed;

interface ValueFilter {
    HttpResponseData apply(HttpResponseData response);
}
