/*
 * Direction of a load: newer items, older items, or a refresh.
 */
package unnamed;

public enum LoadMode
{
  NEWER,  OLDER,  REFRESH;
}
