/*
 * Base for requests whose parameters, supplied by subclasses through buildBody, are appended to
 * the URL query before a CallbackFormRequest is created.
 */
package unnamed;

abstract class FormRequest extends BaseRequestBuilder {

  FormRequest(String url) {
    super(url);
  }

  public final BaseHttpRequest buildRequest(RequestDoneListener callback) {
    QueryBuilder queryBuilder = new QueryBuilder();
    buildBody(queryBuilder);
    String requestUrl = url;

    if (!queryBuilder.params.isEmpty()) {
      char separator = '?';
      int queryIndex = requestUrl.indexOf(separator);

      int fragPos;
      if (queryIndex < 0) {
        fragPos = requestUrl.indexOf('#');
      } else {
        // URL already has a query: append further parameters with '&'.
        separator = '&';
        fragPos = requestUrl.indexOf('#', queryIndex + 1);
      }

      requestUrl = fragPos < 0
          ? requestUrl + queryBuilder.buildQuery(separator)
          : requestUrl.substring(0, fragPos) + queryBuilder.buildQuery(
              separator) + requestUrl.substring(fragPos);
    }

    return new CallbackFormRequest(this, requestUrl, CacheMode.DEFAULT,
        callback);
  }
}
