/*
 * Empty generic base whose type parameter ties a request type to an ApiResult subtype.
 */
package unnamed;

public abstract class TypedRequest<R extends ApiResult>
{
}
