package unnamed;

/**
 * The settings record's storage mode (OspStatsProvider): NONE without a chosen storage, PARTIAL for
 * "system", FULL for "custom".
 */
public enum StatusCode implements CodedEnum
{
  NONE(0), PARTIAL(1), FULL(2);

  private final int code;

  StatusCode(int code)
  {
    this.code = code;
  }

  @Override
  public int getCode()
  {
    return code;
  }
}
