/*
 * Builder base that turns its URL and the parameters its subclass writes into a POST multipart
 * form request tied to a result listener. Each newRequest call fills a fresh ParamMap.
 */
package unnamed;

abstract class FormRequestBase
    extends BaseRequestBuilder
{
    FormRequestBase(String url)
    {
        super(url);
    }

    public final BaseHttpRequest newRequest(RequestDoneListener callback)
    {
        ParamMap paramMap = new ParamMap();
        buildBody(paramMap);
        return new MultipartFormRequest(this, url, paramMap, callback);
    }
}
