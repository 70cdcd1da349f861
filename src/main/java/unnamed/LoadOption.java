/*
 * Flags passed with a load; ItemLoader records NO_FAILURE on the status it requests.
 */
package unnamed;

public enum LoadOption
{
  NO_FAILURE,  PASSIVE;
}
