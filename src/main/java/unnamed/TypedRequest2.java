package unnamed;

/**
 * Empty base type; R limits the result to an ApiResult subtype.
 */
public abstract class TypedRequest2<R extends ApiResult>
{
}
