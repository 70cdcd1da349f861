/*
 * Open modes for an article, each pairing a numeric id with the string that ShowArticleRequest
 * writes to bundles and streams.
 */
package unnamed;

public enum ArticleOpenType
{
  ORIGINAL(1, "original"),  TRANSCODED(2, "transcoded"),  AUTO(3, "auto"),  NONE(0, "");
  
  public final int id;
  public final String value;
  
  private ArticleOpenType(int id, String value)
  {
    this.id = id;
    this.value = value;
  }
  
  /**
   * Anything other than original or transcoded maps to AUTO, including null and NONE's empty
   * value, so NONE is never returned.
   */
  static ArticleOpenType fromValue(String value)
  {
    return "original".equals(value) ? ORIGINAL : "transcoded".equals(value) ? TRANSCODED : AUTO;
  }
}
