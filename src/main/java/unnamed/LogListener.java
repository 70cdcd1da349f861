/*
 * Receives field changes from records made by the owner's factory and passes each one to
 * OspStatsProvider.onFieldModified, which counts it toward the next save. A change to a null value
 * is ignored, while a clearance is always passed on. Each passed-on event also gets its "av" key
 * from fieldKey.
 */
package unnamed;

final class LogListener
  implements BaseListener
{
  final OspStatsProvider owner;

  LogListener(OspStatsProvider manager)
  {
    this.owner = manager;
  }

  @Override
  public final void onFieldChanged(int record, int field, String oldValue, String newValue)
  {
    if (newValue != null)
    {
      OspStatsProvider.onFieldModified(this.owner);
      String key = OspStatsProvider.fieldKey(record, field);
      if (newValue.startsWith("[enum]"))
      {
        new StringBuilder().append(key).append("_").append(newValue.substring(6));
        newValue = "";
      }
      if (oldValue == null)
      {
        Object[] logArgs = {"", newValue};
      }
      else
      {
        Object[] logArgs = {"", oldValue, newValue};
      }
    }
  }

  @Override
  public final void onFieldCleared(int record, int field, String oldValue)
  {
    OspStatsProvider.onFieldModified(this.owner);
    String key = OspStatsProvider.fieldKey(record, field);
    if (oldValue == null)
    {
      (new Object[1])[0] = key;
    }
    else
    {
      Object[] logArgs = {"", oldValue};
    }
  }
}
