package unnamed;

public enum ArticleOpenType
{
  ORIGINAL(1, "original"),  TRANSCODED(2, "transcoded"),  AUTO(3, "auto"),  NONE(0, "");
  
  public final int id;
  public final String value;
  
  private ArticleOpenType(int paramInt, String paramString)
  {
    this.id = paramInt;
    this.value = paramString;
  }
  
  static ArticleOpenType fromValue(String paramString)
  {
    // Null, empty or unrecognized values map to AUTO, never to NONE.
    return "original".equals(paramString) ? ORIGINAL : "transcoded".equals(paramString) ? TRANSCODED : AUTO;
  }
}
