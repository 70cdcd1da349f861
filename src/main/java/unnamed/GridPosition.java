package unnamed;

/**
 * Immutable row and column of a cell in the grid.
 */
public final class GridPosition
{
  public final int row;
  public final int column;
  
  public GridPosition(int paramInt1, int paramInt2)
  {
    row = paramInt1;
    column = paramInt2;
  }
}
